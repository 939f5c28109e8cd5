/*
 * Provides one shared cache of Typefaces keyed by font name. getFont reads the names "font1" and
 * "font2" from files in the app's external download folder and reads any other name from the
 * "fonts/" assets folder. A successful load is cached, while a failed one starts UpdateFontService
 * and returns null. clearFontMap empties the cache so the next lookups read the files again;
 * UpdateFont calls it after saving a new font.
 */
package com.pelvifen.core.fonts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;

import com.pelvifen.core.fonts.googlefont.UpdateFontService;

import java.io.File;
import java.util.HashMap;

public class FontFactory {
    private final String TAG = this.getClass().getSimpleName();
    private static FontFactory instance = new FontFactory();
    private HashMap<String, Typeface> fontMap = new HashMap<>();
    private static String DIR = "/Android/data/com.pelvifen/files/Download/";

    private FontFactory() {

    }

    public static FontFactory getInstance() {
        return instance;
    }

    public Typeface getFont(Context context, String name) {
        // A null name skips both the lookup and the download service, and the method returns null.
        Typeface typeface = name !=null?fontMap.get(name):null;
        if (typeface == null && name != null) {
            // These two names are read from the folder that SaveFont writes into, not from the
            // packaged assets.
            if (name.equals("font1") || name.equals("font2")) {
                try {
                    typeface = createFromExternalFile(context, name);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + name);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Failures are not cached, so every later call for a missing font tries the load again
            // and starts the service again.
            if (typeface == null) {
                // Font missing: start the service that downloads the fonts
                Intent intent = new Intent(context, UpdateFontService.class);
                // From Android O onward, an app in the background must use startForegroundService
                // to start a service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } else {
                fontMap.put(name, typeface);
            }
        }

        return typeface;
    }

    protected Typeface createFromExternalFile(Context context, String name) {
        Typeface  tf = null;
        String resource = Environment.getExternalStorageDirectory().getPath() + DIR;

        File font = new File(resource + name);
        if (font.exists()) {
            try {
                tf = Typeface.createFromFile(font.getPath());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // A missing file gives null, which makes getFont start the download service.
            return null;
        }
        return tf;
    }

    public void clearFontMap() {
        this.fontMap.clear();
    }
}
