/*
 * Runs app start-up in a fixed order: font names and the main font are loaded, HourManager is
 * initialised, the analytics instance is fetched, Crashlytics is tagged with the stored user, and
 * HourManagerService is started. refreshLocalServerIp() is called on its own and copies the local
 * server address and port from Configs into UrlRequestBuilder.
 */
package com.pelvifen.core.commons

import android.content.Context
import android.content.Intent
import android.os.Build

import br.com.pelvifen.web.api.builders.UrlRequestBuilder

import com.lanlelor.DatabaseAccess
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.hourmanager.HourManager
import com.pelvifen.core.hourmanager.HourManagerService

public class InitialSetup(
    private val context: Context,
    private val dba: DatabaseAccess
) {
    /**
     * Set only by init(); reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    public fun init() {
        Configs.loadAssetsFontsName(context)
        HourManager.init(dba)
        Configs.getMainFont(dba)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        logUser()
        startHourManagerService()
    }

    public fun refreshLocalServerIp() {
        // Refresh comes first so the two reads below see the updated values.
        Configs.refreshIpLocal(dba)
        UrlRequestBuilder.localIp = Configs.getIpLocal(dba)
        UrlRequestBuilder.serverPort = Configs.getLocalServerPort(dba)
    }

    private fun logUser() {

        // Any failure while reading the user is printed and treated as no user, so start-up goes
        // on without Crashlytics tags.
        val user = try {
            dba.user
        }
        catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (user != null) {
            FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
            FirebaseCrashlytics.getInstance().setCustomKey("EMAIL", user.email)
        }
    }

    private fun startHourManagerService() {
        val serviceIntent = Intent(context, HourManagerService::class.java)

        // From Android O a service is started with startForegroundService, and the service must
        // then call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.startForegroundService(serviceIntent)
        else
            context.startService(serviceIntent)
    }
}
