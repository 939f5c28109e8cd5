package com.pelvifen.host

import android.app.AppOpsManager
import android.content.Context
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import com.squareup.picasso.Picasso
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * What a set-up tablet has and Robolectric leaves unset: an (empty) managed-app restrictions bundle, where Robolectric
 * answers null, a default input method, a charged battery, and the permissions and special accesses the app asks for at set-up, granted.
 */
object TabletHost {
    fun prepare() {
        val app = RuntimeEnvironment.getApplication()
        val restrictions = app.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        shadowOf(restrictions).setApplicationRestrictions(Bundle())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME")
        val permissions = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*permissions!!)
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // A charged battery: Robolectric's reads as Integer.MIN_VALUE percent.
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        // Picasso 2.71828 resizes its own pool on every connectivity change, setCorePoolSize before
        // setMaximumPoolSize: Android's ThreadPoolExecutor allows that, this JVM's throws (and the app's crash handler
        // exits). Here Picasso gets a plain pool of its default size, which it leaves as it is.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Picasso.setSingletonInstance(Picasso.Builder(app).executor(Executors.newFixedThreadPool(3)).build())
    }
}
