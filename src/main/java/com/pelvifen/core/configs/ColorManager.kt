package com.pelvifen.core.configs

import android.content.Context

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics

/**
 * Reads the three stored colours from Configs through the shared PelvifenStatics database access
 * and returns them as plain Ints.
 */
object ColorManager {
    /**
     * Throws if PelvifenStatics.databaseAccess is still null; an unset color returns 0 instead of
     * null.
     */
    fun getColor1(context: Context) : Int {
        val databaseAccess = PelvifenStatics.databaseAccess!!
        return Configs.getFirstColor(databaseAccess) ?: 0
    }

    /**
     * Same contract as getColor1, for the second colour.
     */
    fun getColor2(context: Context) : Int {
        val databaseAccess = PelvifenStatics.databaseAccess!!
        return Configs.getSecondColor(databaseAccess) ?: 0
    }

    /**
     * Same contract as getColor1, for the third colour.
     */
    fun getColor3(context: Context) : Int {
        val databaseAccess = PelvifenStatics.databaseAccess!!
        return Configs.getThirdColor(databaseAccess) ?: 0
    }
}
