/*
 * Static helpers for querying installed packages, launching another app, and starting an APK
 * install. The installed check relies on getPackageInfo throwing NameNotFoundException for unknown
 * packages, and the version lookup runs that check before fetching the package info a second time.
 * requestApkInstall builds a content URI through a FileProvider on Android N and later, where
 * exposing a file URI to another app raises an exception, and uses a plain file URI on older
 * versions.
 */
package com.pelvifen.core.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object DeviceUtils {

    @JvmStatic
    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            // Flags of 0 request no extra info, because only the lookup's success matters.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (ex: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun getPackageVersionName(packageName: String, packageManager: PackageManager): String {
        return if (isPackageInstalled(packageName, packageManager)) {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } else {
            ""
        }
    }

    @JvmStatic
    fun openExternalApp(packageName: String, packageManager: PackageManager, activity: Activity) {
        // This returns null when the package is not installed or has no launch activity, and in
        // that case nothing is started.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            activity.startActivity(launchIntent)
        }
    }

    @JvmStatic
    fun requestApkInstall(apkPath: String, context: Context) {
        val file = File(apkPath)
        // A missing APK ends the call silently, without starting any activity.
        if (file.exists()) {
            val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context,
                    "com.pelvifen" + DeviceUtilsConstants.PROVIDER, file
                )
            } else {
                Uri.fromFile(file)
            }

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(apkUri, DeviceUtilsConstants.INSTALL_TYPE)
            // Assigning flags replaces any existing flags, so NEW_TASK is set first and the read
            // grant is added afterwards; NEW_TASK lets a non-Activity context start the installer.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // This gives the installer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }
    }

    object DeviceUtilsConstants {
        const val PROVIDER = ".provider"
        const val INSTALL_TYPE = "application/vnd.android.package-archive"
    }

}
