/*
 * Shared string keys naming QR code modes, the scan result and the scan action.
 */
package com.pelvifen.features

object FeaturesConstants {
    const val QR_CODE_MODE = "QR_CODE_MODE"
    const val QR_CODE_SCAN_RESULT = "SCAN_RESULT"
    const val SCAN_QR_CODE_MODE = "SCAN_MODE"
    const val ACTION_QR_CODE = "com.pelvifen.android.SCAN"
}
