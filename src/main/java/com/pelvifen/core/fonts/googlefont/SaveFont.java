/*
 * Takes the list of fonts a provider returned, picks the best match for a requested style, and
 * copies its content into a file in the app's external download folder. save stores the target
 * file name in a field that createFontFile reads later, so the copy depends on save having set it
 * first. The method returns false for an empty result or an I/O failure while opening or copying.
 */
package com.pelvifen.core.fonts.googlefont;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SaveFont {
    private String fileName;
    private static String DIR = "/Android/data/com.pelvifen/files/Download/";

    public boolean save(Context context, FontInfo[] fonts, int weight, String fileName) {
        this.fileName = fileName;

        // Null or empty input returns false without touching storage.
        if (fonts == null || fonts.length < 1) {
            return false;
        }

        // The result is never null here, because the array is non-empty and the first element
        // always becomes the initial best.
        FontInfo info = findBestInfo(fonts, weight);

        try {
            // try-with-resources closes the provider stream even when the copy throws; a stream
            // that cannot be opened raises an IOException, which gives false.
            try (InputStream in = context.getContentResolver().openInputStream(info.getUri())) {
                createFontFile(context, in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private FontInfo findBestInfo(FontInfo[] fonts, int weight) {
        return findBestFont(fonts, weight, new StyleExtractor<FontInfo>() {
            @Override
            public int getWeight(FontInfo fontInfo) {
                return fontInfo.getWeight();
            }

            @Override
            public boolean isItalic(FontInfo fontInfo) {
                return fontInfo.isItalic();
            }
        });
    }

    private <T> T findBestFont(T[] array, int weight, StyleExtractor<T> styleExtractor) {
        // weight is a style bit mask. Bit 0 selects 700 instead of 400, and bit 1 selects italic;
        // for example, 3 means 700 italic, and the 0 that UpdateFont passes means 400 upright.
        int targetWeight = (weight & 1) == 0 ? 400 : 700;
        boolean targetItalic = (weight & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;

        for (T font : array) {
            // Weight distance counts double, so it outweighs an italic mismatch, which adds 1.
            // Against 400 upright, a 400 italic font scores 1 and a 500 upright font scores 200.
            int score = Math.abs(styleExtractor.getWeight(font) - targetWeight) * 2;

            if (styleExtractor.isItalic(font) != targetItalic) {
                score++;
            }

            // The strict comparison keeps the earliest of several fonts that tie on score.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }

        return best;
    }

    private void createFontFile(Context context, InputStream inputStream) throws IOException {
        String resource = Environment.getExternalStorageDirectory().getPath() + DIR;

        File output = new File(resource + fileName);
        // An existing file is kept and then overwritten, because copyToFile opens it without
        // append. A missing parent folder makes createNewFile throw, and save then returns false.
        output.createNewFile();
        try {
            // A failed copy becomes an IOException that reaches save, which returns false. A
            // RuntimeException is only printed, so save still returns true.
            if (!copyToFile(output, inputStream)) {
                throw new IOException("Failed to copy font to " + output.getPath());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies in 1 KB chunks until read returns -1, and reports an I/O error as false instead of
     * throwing.
     */
    private boolean copyToFile(File file, InputStream in) {
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private interface StyleExtractor<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }
}
