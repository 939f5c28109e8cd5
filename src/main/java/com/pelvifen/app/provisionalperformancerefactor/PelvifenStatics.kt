package com.pelvifen.app.provisionalperformancerefactor

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import com.pelvifen.features.payments.preferences.PaymentsPreferences

/**
 * Assigned by createStaticsInstance during Application.onCreate.
 */
object PelvifenStatics {
    /**
     * Exposed to Java as a plain static field.
     */
    @JvmField
    var databaseAccess: DatabaseAccess? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @get:JvmName("roomDatabase")
    lateinit var roomDatabase: RoomDatabase

    @get:JvmName("pelvifenTracker")
    lateinit var pelvifenTracker: PelvifenTracker
    @JvmField
    var paymentsPreferences: PaymentsPreferences? = null
    @JvmField
    var sessionPreferences: SessionPreferences? = null

    // Kotlin callers use these accessor forms; the property getters above are renamed for the JVM
    // so the two do not clash.
    fun getRoomDatabase(): RoomDatabase = roomDatabase

    fun getPelvifenTracker(): PelvifenTracker = pelvifenTracker
}
