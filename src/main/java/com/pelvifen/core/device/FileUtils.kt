/*
 * Checks whether downloaded APK files are present in the app's Download folder on external
 * storage. The lock APK has one special case: when the name to install is "lock-default.apk", it
 * counts as present only while com.pelvifen.goomerlauncher is not installed.
 */
package com.pelvifen.core.device

import android.content.Context
import android.os.Environment
import com.pelvifen.core.downloadmanager.utils.DownloadManagerUtils
import java.io.File

object FileUtils {

    @JvmStatic
    fun lockSoftwareFileExists(context: Context): Boolean {
        if (DownloadManagerUtils.getLockVersionToInstall(context)
            == "lock-default.apk") {
            return (fileExists(DownloadManagerUtils.getLockVersionToInstall(context)) &&
                    !DeviceUtils.isPackageInstalled(
                        "com.pelvifen.goomerlauncher", context.packageManager))
        }

        return fileExists(DownloadManagerUtils.getLockVersionToInstall(context))
    }

    @JvmStatic
    fun pelvifenSoftwareFileExists(context: Context): Boolean {
        // A null version from DownloadManagerUtils means there is no file to look for, so the
        // result is false.
        val version = DownloadManagerUtils.getPelvifenVersionToInstall(context) ?: return false
        return fileExists(version)
    }

    @JvmStatic
    fun supportSoftwareFileExists(context: Context): Boolean {
        return fileExists(
            "teamviewer.apk"
        )
    }

    /**
     * The name is appended to a fixed Download directory path, so it must be a bare file name or a
     * path relative to that directory.
     */
    private fun fileExists(file: String): Boolean {
        return File(
            Environment.getExternalStorageDirectory().path + "/Android/data/com.pelvifen/files/Download/"
                    + file
        ).exists()

    }
}
