package com.pelvifen.core.fonts.googlefont;

import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Immutable description of one font returned by the font provider. UpdateFont treats a result code
 * of 0 as usable, negative and positive codes as separate failures.
 */
public class FontInfo {
    private final Uri mUri;
    private final int mTtcIndex;
    private final int mWeight;
    private final boolean mItalic;
    private final int mResultCode;

    /**
     * Only uri is checked. The ttcIndex and weight ranges are annotations and are not enforced
     * here.
     */
    public FontInfo(Uri uri, @IntRange(from = 0) int ttcIndex, @IntRange(from = 1, to = 1000) int
            weight, boolean italic, int resultCode) {
        mUri = checkNotNull(uri);
        mTtcIndex = ttcIndex;
        mWeight = weight;
        mItalic = italic;
        mResultCode = resultCode;
    }

    /**
     * Throws a NullPointerException with no message for a null argument and otherwise returns the
     * argument unchanged.
     */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Returns the URI of the font content.
     */
    @NonNull
    public Uri getUri() {
        return mUri;
    }

    /**
     * Returns a TTC index of this font.
     */
    @IntRange(from = 0)
    public int getTtcIndex() {
        return mTtcIndex;
    }

    /**
     * Returns a weight value of this font.
     */
    @IntRange(from = 1, to = 1000)
    public int getWeight() {
        return mWeight;
    }

    /**
     * Returns an italic information of this font.
     */
    public boolean isItalic() {
        return mItalic;
    }

    /**
     * Returns the result code
     */
    public int getResultCode() {
        return mResultCode;
    }
}
