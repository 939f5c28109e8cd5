/*
 * Builds download URLs and local destination paths for APK files, and picks which APK file name to
 * fetch by comparing a control version on the tablet record with the installed package's version
 * name. Both pickers read the control version through PelvifenStatics.databaseAccess, fall back to
 * an empty string on any exception, and pass the comparison to
 * isControlVersionMoreThanCurrentVersion, which reports failures to the Firebase wrapper. The app
 * picker yields null when no update is due, while the lock picker always yields a name.
 */
package com.pelvifen.core.downloadmanager.utils

import android.content.Context
import android.os.Environment
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.firebase.FirebaseWrapperImpl
import com.pelvifen.core.analytics.firebase.IFirebaseWrapper
import com.pelvifen.core.device.DeviceUtils

object DownloadManagerUtils {

    /**
     * Kotlin's split with a String treats it as a literal delimiter, not a regex, so "2.1.0"
     * splits into 2, 1 and 0.
     */
    private const val REGEX_TO_SPLIT_VERSION = "."
    private const val DEFAULT = "default"

    fun createDownloadRequestUrl(fileName: String): String {
        return "https://download.tabletmenu.example/$fileName"
    }

    @JvmStatic
    fun createDestinyDirectoryPath(fileName: String): String {
        return "${Environment.getExternalStorageDirectory().path}/Android/data/com.pelvifen/files/Download/$fileName"
    }

    @JvmStatic
    fun getPelvifenVersionToInstall(context: Context): String? {
        val currentAppVersion by lazy {
            DeviceUtils.getPackageVersionName("com.pelvifen", context.packageManager)
        }

        // A missing database, tablet or version, or any exception while reading, gives an empty
        // string, which leads to null below.
        val controlVersion = try {
            PelvifenStatics.databaseAccess?.tablet?.versionControl ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        val controlVersionMoreThanCurrentVersion =
            isControlVersionMoreThanCurrentVersion(controlVersion, currentAppVersion, FirebaseWrapperImpl())

        // Null when there is no control version or it is not newer; control "2.1.0" gives
        // "pelvifen-2.1.0.apk".
        return if (verifyVersions(controlVersion) && controlVersionMoreThanCurrentVersion) {
            "pelvifen-$controlVersion.apk"
        } else null
    }

    @JvmStatic
    fun getLockVersionToInstall(context: Context): String {
        val currentAppVersion = DeviceUtils.getPackageVersionName("com.pelvifen.goomerlauncher", context.packageManager)

        val controlVersion = try {
            PelvifenStatics.databaseAccess?.tablet?.lockVersionControl ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        // With neither version known, the default lock file is returned at once and no comparison
        // is made.
        if (!verifyVersions(currentAppVersion) && !verifyVersions(controlVersion)) return "lock-default.apk"

        val controlVersionMoreThanCurrentVersion =
            isControlVersionMoreThanCurrentVersion(controlVersion, currentAppVersion, FirebaseWrapperImpl())

        // A newer control "3.2" replaces "default" in the name, giving "lock-3.2.apk"; otherwise
        // the default name stays.
        return if (verifyVersions(controlVersion) && controlVersionMoreThanCurrentVersion) {
            "lock-default.apk".replace(DEFAULT, controlVersion)
        } else "lock-default.apk"
    }

    private fun verifyVersions(version: String?) : Boolean {
        return version != null && version.isNotEmpty()
    }

    // Compares the dotted version numbers part by part; parse failures are reported and treated as "not newer".
    @JvmStatic
    fun isControlVersionMoreThanCurrentVersion(controlVersion: String, currentVersion: String, firebase: IFirebaseWrapper): Boolean {
        // An unknown installed version with a known control version counts as newer, so the update
        // is offered.
        if (!verifyVersions(currentVersion) && verifyVersions(controlVersion))
            return true

        try {
            val tmpCurrentVersion = currentVersion.split(REGEX_TO_SPLIT_VERSION)
            val tmpControlVersion = controlVersion.split(REGEX_TO_SPLIT_VERSION)

            tmpCurrentVersion.forEachIndexed { index, value ->
                if (value == "" || tmpControlVersion[index] == "") return false
                val currentVersionCode = value.toInt()
                val controlVersionCode = tmpControlVersion[index].toInt()
                // The first differing part decides: control "2.2" against current "2.1.0" gives
                // true at the second part, while equal versions finish the loop and reach false.
                if (controlVersionCode > currentVersionCode) return true
                if (controlVersionCode < currentVersionCode) return false
            }
        } catch (e: Exception) {
            firebase.recordException(e)
            e.printStackTrace()
        }
        return false
    }
}
