/*
 * Decrypts text with Jasypt's BasicTextEncryptor, building a new encryptor on each call; the
 * one-argument overload uses a fixed built-in password, and the other takes the password from the
 * caller.
 */
package com.pelvifen.core.encryptiontab

import org.jasypt.util.text.BasicTextEncryptor

object EncryptionTab {

    @JvmStatic
    fun decrypt(textToDecrypt: String?): String {
        val textEncryptor = BasicTextEncryptor()
        textEncryptor.setPassword("<text-encryptor-password>")
        return textEncryptor.decrypt(textToDecrypt)
    }

    @JvmStatic
    fun decrypt(textToDecrypt: String?, password: String?): String {
        val textEncryptor = BasicTextEncryptor()
        textEncryptor.setPassword(password)
        return textEncryptor.decrypt(textToDecrypt)
    }

}
