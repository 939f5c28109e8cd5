/*
 * Reads version-control values, installed package info and settings through DatabaseAccess and the
 * PackageManager. The tablet record is read once at construction, so both version getters return
 * that snapshot. A null databaseAccess throws NullPointerException as soon as the object is built.
 */
package com.pelvifen.features.waiterinteraction

import android.content.Context
import android.content.pm.PackageInfo

import com.lanlelor.DatabaseAccess
import com.pelvifen.lanlelor.domain.Settings
import com.pelvifen.lanlelor.domain.Tablets

class UpdateProcessDialogRepository(private val databaseAccess: DatabaseAccess?) {

    private var tablets: Tablets = databaseAccess!!.tablet

    fun getPelvifenVersionControl(): String = tablets.versionControl

    fun getLockVersionControl(): String = tablets.lockVersionControl

    /**
     * A failed lookup, for example when the package is not installed, is printed and turned into
     * null by returning from inside the catch.
     */
    fun getPackageInfoLock(context: Context): PackageInfo? {
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo("com.pelvifen.goomerlauncher", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return packageInfo
    }

    fun getPackageInfoPelvifen(context: Context): PackageInfo? {
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo("com.pelvifen", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return packageInfo
    }

    /**
     * Exceptions from the settings lookup are printed and reported as null, the same way the
     * package lookups report them.
     */
    fun getSettingsByType(type: String): Settings? {
        var settings: Settings? = null

        settings = try {
            databaseAccess!!.getSettingsByType(type)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return settings
    }

    fun saveSettings(list: List<Settings>) {
        databaseAccess!!.saveSettings(list)
    }
}
