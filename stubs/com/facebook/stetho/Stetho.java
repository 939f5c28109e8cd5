// Stand-in for Stetho (not served by the registry): the Chrome debugging bridge is not available here.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
