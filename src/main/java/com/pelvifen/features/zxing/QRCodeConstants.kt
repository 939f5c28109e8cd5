/*
 * Holds the intent action and extra keys used to launch QR scanning.
 */
package com.pelvifen.features.zxing

object QRCodeConstants {
    const val SCAN_MODE = "SCAN_MODE"
    const val QR_CODE_MODE = "QR_CODE_MODE"

    const val QR_CODE_ACTION = "com.pelvifen.android.SCAN"
}
