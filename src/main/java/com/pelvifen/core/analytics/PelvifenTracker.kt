/*
 * Sends app events to Firebase Analytics and, when the remote config flag "mixpanel_activate" is
 * true, also to Mixpanel. The constructor loads the establishment id from the database, registers
 * it with both tools, and then identifies the stored user in both. Events arrive as Event objects:
 * trackEvent passes their name and JSON properties to Mixpanel unchanged and converts them into a
 * string Bundle for Firebase. Nothing is sent unless the app is in establishment mode, and flush
 * only affects Mixpanel.
 */
package com.pelvifen.core.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.Event
import com.pelvifen.core.entities.UserMode
import com.pelvifen.lanlelor.domain.Users
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class PelvifenTracker(private val context: Context) {

    companion object {
        private const val TAG = "PelvifenTracker"
        private const val ESTABLISHMENT = "establishment"
        private const val ESTABLISHMENT_ID = "establishment_id"
        private const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"

        private const val SET_NAME = "SET_NAME"
        private const val SET_VALUE = "SET_VALUE"

        private const val USER_ID = "user_id"
    }

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val mixpanel = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN)

    /**
     * Stays 0 when there is no database access, no establishment, or the lookup throws.
     */
    private var establishmentId = 0

    init {
        try {
            establishmentId = PelvifenStatics.databaseAccess?.getEstablishment()?.id ?: 0
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // The order matters because both calls read establishmentId, so it must be loaded first.
        setSuperProperties()
        setUserAndGroup()
    }

    private fun setSuperProperties() {
        // The flag is read on every call rather than cached, so a changed remote value applies to
        // later calls.
        if (remoteConfig.getBoolean("mixpanel_activate")) {
            try {
                val setProperties = JSONObject()
                setProperties.put(ESTABLISHMENT_ID, establishmentId)
                mixpanel.registerSuperProperties(setProperties)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        try {
            // Firebase receives the id as a string, so a missing establishment becomes "0".
            firebaseAnalytics.setUserProperty(ESTABLISHMENT_ID, establishmentId.toString())
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun setUserAndGroup() {
        var users: Users? = null
        try {
            users = PelvifenStatics.databaseAccess?.getUser()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // If no user is found or the lookup fails, neither tool gets an identity.
        users?.let { user ->
            if (remoteConfig.getBoolean("mixpanel_activate")) {
                mixpanel.setGroup(ESTABLISHMENT, user.id.toString())
                mixpanel.getGroup(ESTABLISHMENT, user.id.toString())[SET_NAME] = SET_VALUE

                mixpanel.identify(user.id.toString())
                mixpanel.people.identify(user.id.toString())

                // people.append adds to a list property, so every new tracker adds another entry.
                mixpanel.people.append(ESTABLISHMENT_ID, establishmentId.toString())
            }
            firebaseAnalytics.setUserProperty(USER_ID, user.id.toString())
        }
    }

    /*
     * Events are only sent in establishment mode; Mixpanel only when enabled by remote config.
     */
    fun trackEvent(event: Event) {
        // databaseAccess must be set before tracking, because the !! throws NullPointerException
        // when it is null.
        if (UserMode.isEstablishmentMode(PelvifenStatics.databaseAccess!!)) {
            if (remoteConfig.getBoolean("mixpanel_activate"))
                mixpanel.track(event.getEventName(), event.getProperties())
            firebaseAnalytics.logEvent(event.getEventName(), generateBundleFromEvent(event))
        }
    }

    /**
     * The bundle carries only strings: each JSON value is read back with getString, so true
     * becomes "true" and 12.5 becomes "12.5". Keys put with a null value are absent, because
     * org.json removes them.
     */
    private fun generateBundleFromEvent(event: Event): Bundle {
        val bundle = Bundle()
        event.getProperties().apply {
            keys().forEach { key ->
                bundle.putString(key, event.getProperties().getString(key))
            }
        }
        return bundle
    }

    /**
     * Firebase Analytics is not flushed by this method.
     */
    fun flush() {
        if (remoteConfig.getBoolean("mixpanel_activate"))
            mixpanel.flush()
    }
}
