/*
 * Turns a scanned QR string into an integer, using the password stored in settings when one is
 * set.
 */
package com.pelvifen.features.closebill

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.encryptiontab.EncryptionTab

object EncryptionUtils {
    @Throws(java.lang.Exception::class)
    fun decrypt(dba: DatabaseAccess, qrCodeRead: String?): Int {
        if (qrCodeRead == null) {
            throw Exception("Error on fetchDataForTabMode")
        }

        val settingsHashmap: com.pelvifen.lanlelor.domain.Settings? =
            dba.getSettingsByType("qr_code_password")

        // The stored password is used only when it is non-null and non-empty; otherwise the
        // single-argument decrypt is called.
        val decryptedQRCodeRead = if (settingsHashmap?.value != null && settingsHashmap.value.length > 0) {
            EncryptionTab.decrypt(
                qrCodeRead,
                settingsHashmap.value
            )
        } else {
            EncryptionTab.decrypt(
                qrCodeRead
            )
        }

        // Throws NumberFormatException if the decrypted text is not an integer.
        return decryptedQRCodeRead.toInt()
    }
}
