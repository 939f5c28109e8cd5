package com.pelvifen.core.fonts.googlefont

import android.content.Context
import android.os.CancellationSignal
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

/**
 * Asks the font provider named in the request for the matching font files, through
 * FontsContractCompat, and copies the answer into this package's FontFamilyResult and FontInfo.
 * Runs synchronously, so it must not be called on the main thread.
 */
class RequestFont {

    @Throws(Exception::class)
    fun fetchFonts(context: Context, cancellationSignal: CancellationSignal?, request: FontRequest): FontFamilyResult {
        val result = FontsContractCompat.fetchFonts(context, cancellationSignal, request)
        val fonts = result.fonts?.map {
            FontInfo(it.uri, it.ttcIndex, it.weight, it.isItalic, it.resultCode)
        }?.toTypedArray() ?: emptyArray()
        return FontFamilyResult(result.statusCode, fonts)
    }
}
