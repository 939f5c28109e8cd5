/*
 * Runs the process-wide start-up. It sets the locale, refreshes the security provider for TLS and
 * configures the image loader. It then initializes the UUID helpers, starts dependency injection,
 * begins the remote config fetch and sets up file logging. Finally it builds the shared statics
 * and the themed components. Order matters at the end, because the statics must exist before the
 * component module reads fonts and colours from them.
 */
package com.pelvifen.app

import android.graphics.Bitmap
import androidx.multidex.MultiDexApplication
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenModules
import com.pelvifen.app.provisionalperformancerefactor.createStaticsInstance
import com.pelvifen.app.provisionalperformancerefactor.initializeStatics
import com.pelvifen.core.debug.filelog.SnitchCleaner
import com.pelvifen.core.debug.filelog.SnitchInitializer
import com.pelvifen.utils.UUIDUtils
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

class Pelvifen : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // The texts start in Language.lang (Portuguese), not in the device's locale, now that values-en/-es exist.
        resources.updateConfiguration(android.content.res.Configuration(resources.configuration)
            .apply { locale = java.util.Locale(com.pelvifen.core.controls.Language.currentLangCode) }, resources.displayMetrics)
        // Updates the platform security provider through Google Play services and probes TLS 1.2;
        // any failure is only printed, so start-up continues with the provider the device already
        // has.
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
            val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
            // The null arguments make the context use the default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }

        //UIL Initialization
        val options: DisplayImageOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build()

        val config: ImageLoaderConfiguration = ImageLoaderConfiguration.Builder(applicationContext)
            .writeDebugLogs()
            .defaultDisplayImageOptions(options)
            .build()

        // Must happen before any ImageLoader display call, since the singleton refuses to work
        // until it is initialized.
        ImageLoader.getInstance().init(config)

        //UUID Utils Initialization
        UUIDUtils.initializeUUIDUtils(applicationContext)

        // Passes the Application itself, so injected objects get a context that lives as long as
        // the process.
        Koin.initializeKoin(this)

        initializeRemoteConfig()
        initializeFileLogging()

        // Must run before initializeStatics and updateComponentsModule, because both read the
        // PelvifenStatics fields set here.
        createStaticsInstance()
        initializeStatics(this)

        PelvifenModules.updateComponentsModule(this)
    }

    private fun initializeFileLogging() {
        SnitchInitializer().init()
        SnitchCleaner().clean()
    }

    private fun initializeRemoteConfig() {
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Neither call is awaited: defaults and fetched values load in the background, so early
        // reads see the defaults or the previously activated values.
        remoteConfig.fetchAndActivate()
    }

    companion object {
        const val TIME_INTERVAL_FOR_UPDATES: Long = 300000L
        const val MINIMUM_FETCH_INTERVAL_DEBUG_MODE: Long = 60L
    }
}
