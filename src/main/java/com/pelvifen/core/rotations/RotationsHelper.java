/*
 * Reports whether rotations are enabled, based on the stored settings rows for "rotations".
 */
package com.pelvifen.core.rotations;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.lanlelor.domain.Settings;

import java.util.List;

public class RotationsHelper {

    public static final int ROTATION_TYPE_UNLIMITED = -1;

    public static boolean isRotationsEnabled(DatabaseAccess dba) {
        boolean result = false;
        List<Settings> lSettings = null;
        try {
            lSettings = dba.getSettings("rotations");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only rows whose type is "rotations" count, and the last one decides. A failed query or
        // no such row gives false.
        if (lSettings != null) {
            for (Settings settings : lSettings) {
                if (settings.getType().equals("rotations")) {
                    result = settings.isEnabled();
                }
            }
        }
        return result;
    }
}
