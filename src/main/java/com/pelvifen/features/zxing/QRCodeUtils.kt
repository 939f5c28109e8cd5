/*
 * Builds the explicit intent that opens QRCodeCaptureActivity in QR code scan mode and carries the
 * caller's message along.
 */
package com.pelvifen.features.zxing

import android.content.Context
import android.content.Intent

object QRCodeUtils {

    @JvmStatic
    fun getQRCodeIntent(context: Context, message: String): Intent {
        val intent = Intent(context, QRCodeCaptureActivity::class.java)
        intent.action = QRCodeConstants.QR_CODE_ACTION
        intent.putExtra(QRCodeConstants.SCAN_MODE, QRCodeConstants.QR_CODE_MODE)
        // Any reader must use this same literal key, because it is not one of the QRCodeConstants
        // entries.
        intent.putExtra("READ_MESSAGE_FORMAT_KEY", message)
        return intent
    }

}
