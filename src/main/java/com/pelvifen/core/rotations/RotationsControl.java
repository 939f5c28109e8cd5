/*
 * Holds the rotation list, rotation count and active rotation id in static fields, so every caller
 * in the process shares one copy with no synchronization. Setting the active id also clears the
 * cache entry keyed by the rotation menu type, so that cached data is built again. The enabled
 * check passes straight to RotationsHelper.
 */
package com.pelvifen.core.rotations;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.lanlelor.domain.Rotations;
import com.pelvifen.features.menu.cacheinformation.CacheManager;
import com.pelvifen.features.menutest.loadinformation.constant.MenuType;

import java.util.ArrayList;
import java.util.List;

public class RotationsControl {

    private static List<Rotations> rotationsList = new ArrayList<>();
    private static int numberOfRotations = 0;
    private static Integer activeRotationId;

    private static String TAG = "rotationsControl";

    public static final int ROTATION_TYPE_LIMITED_TOTAL = 0;

    public static boolean isRotationsEnable(DatabaseAccess dba) {
        return RotationsHelper.isRotationsEnabled(dba);
    }

    public static List<Rotations> getRotationsList() {
        return rotationsList;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the stored one; null
     * or empty gives a new empty list.
     */
    public static void setRotationsList(List<Rotations> rList) {
        if (rList != null && rList.size() > 0){
            rotationsList = new ArrayList<>();
            rotationsList.addAll(rList);
        } else {
            rotationsList = new ArrayList<>();
        }
    }

    public static int getNumberOfRotations() {
        return numberOfRotations;
    }

    public static void setNumberOfRotations(int numberOfRotations) {
        RotationsControl.numberOfRotations = numberOfRotations;
    }

    public static Integer getActiveRotationId() {
        return activeRotationId;
    }

    public static void setActiveRotationId(Integer activeRotationId) {
        RotationsControl.activeRotationId = activeRotationId;
        // The cache is cleared on every call, even when the id is unchanged.
        CacheManager.clearCacheByKey(MenuType.ROTATION.getConstantMenuType());
    }
}
