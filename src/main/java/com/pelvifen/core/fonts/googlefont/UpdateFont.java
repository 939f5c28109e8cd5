/*
 * Downloads font files through Android's downloadable-fonts provider and stores them where
 * FontFactory can load them. update goes through the font records from DatabaseAccess and requests
 * each one that is not yet marked updated. On success the record is marked and saved, so later
 * runs skip it. requestDownload builds a query, fetches the family, rejects any result that
 * reports a problem, and saves the best match through SaveFont under the record's target name. It
 * then clears FontFactory's cache and reports the outcome to an optional callback, with numbered
 * failure types.
 */
package com.pelvifen.core.fonts.googlefont;

import android.content.Context;

import androidx.core.provider.FontRequest;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.Fonts;

import java.util.List;

public class UpdateFont {
    private final String TAG = this.getClass().getSimpleName();

    public UpdateFont() {

    }

    public interface UpdateFontCallback {
        void onSuccess();
        void onFailure(int type);
    }

    public void update(Context context, final DatabaseAccess dba) {
        List<Fonts> fontsList = null;
        try {
            // A failed load is printed and leaves the list null; the loop runs only when
            // ListHelper.INSTANCE.verify accepts the list.
            fontsList = dba.getFonts();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (ListHelper.INSTANCE.verify(fontsList)) {
            for (final Fonts font : fontsList) {
                if (!font.isUpdated()) {
                    try {
                        requestDownload(context, font.getFamilyName(), font.getWidth(), font.getWeight(),
                                font.getItalic(), font.getBestEffort(), font.getTarget(), new UpdateFontCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // The flag is set before saving so that the stored record
                                        // carries it; if the save fails, only the in-memory record
                                        // stays marked.
                                        font.setUpdated(true);
                                        try {
                                            dba.saveFonts(font);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    // Failures are ignored, so the record stays unmarked and is
                                    // requested again on the next update.
                                    @Override
                                    public void onFailure(int type) {
                                    }
                                });
                    } catch (Exception ex) {
                        // Catching each font separately keeps one failed request from stopping the
                        // loop over the remaining fonts.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void requestDownload(Context context, String familyName, int width, int weight,
                                float italic, boolean bestEffort, String dirSave, UpdateFontCallback
                                        updateFontCallback) throws Exception {
        QueryBuilder query = new QueryBuilder(familyName);
        String queryString = query.withWidth(width).withWeight(weight).withItalic(italic).
                withBestEffort(bestEffort).build();

        // The arguments are the provider authority, its package, the query, and the certificate
        // array used to verify the provider.
        FontRequest fontRequest = new FontRequest("com.google.android.gms.fonts",
                "com.google.android.gms", queryString, R.array.com_google_android_gms_fonts_certs);

        RequestFont fonts = new RequestFont();
        FontFamilyResult result = fonts.fetchFonts(context, null, fontRequest);

        if (result.getStatusCode() == FontFamilyResult.STATUS_OK) {
            FontInfo[] fontInfos = result.getFonts();

            // Failure type 1 means the provider reported success but returned no fonts.
            if (fontInfos == null || fontInfos.length == 0) {
                if (updateFontCallback != null)
                    updateFontCallback.onFailure(1);
                return;
            }

            for (FontInfo fontInfo : fontInfos) {
                // Any non-zero result code stops the whole family before anything is saved: a
                // negative code gives type 2 and a positive one gives type 3.
                if (fontInfo.getResultCode() != 0) {
                    if (fontInfo.getResultCode() < 0) {
                        if (updateFontCallback != null)
                            updateFontCallback.onFailure(2);
                    } else {
                        if (updateFontCallback != null)
                            updateFontCallback.onFailure(3);
                    }
                    return;
                }
            }

            SaveFont saveFont = new SaveFont();
            // Style 0 asks SaveFont for the font closest to 400 upright, and dirSave becomes the
            // saved file's name.
            if (saveFont.save(context, fontInfos, 0, dirSave)) {
                // Clearing the cache makes FontFactory read the new file instead of returning an
                // earlier Typeface.
                FontFactory.getInstance().clearFontMap();
                if (updateFontCallback != null)
                    updateFontCallback.onSuccess();
            } else {
                if (updateFontCallback != null)
                    updateFontCallback.onFailure(4);
            }
        } else {
            // Type 5 covers any provider status other than STATUS_OK.
            if (updateFontCallback != null)
                updateFontCallback.onFailure(5);
        }
    }
}
