/*
 * Three string constants naming login modes, each value equal to its name.
 */
package com.pelvifen.features.login

object LoginMode {
    const val DEFAULT_LOGIN_MODE = "DEFAULT_LOGIN_MODE"
    const val ASK_LOGIN_MODE_ON_TABLET = "ASK_LOGIN_MODE_ON_TABLET"
    const val OBLIGATORY_AUTOMATIC_LOGIN = "OBLIGATORY_AUTOMATIC_LOGIN"
}
