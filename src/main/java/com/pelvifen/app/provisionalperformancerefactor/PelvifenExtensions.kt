/*
 * Builds the shared persistence and preference objects and stores them in PelvifenStatics for
 * later readers.
 */
package com.pelvifen.app.provisionalperformancerefactor

import androidx.room.Room
import com.lanlelor.DatabaseAccess
import com.pelvifen.app.Pelvifen
import com.pelvifen.core.analytics.PelvifenTracker
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import com.pelvifen.features.payments.preferences.PaymentsPreferences

fun Pelvifen.createStaticsInstance() {
    val roomDatabase: RoomDatabase = Room.databaseBuilder(
        this,
        RoomDatabase::class.java,
        "database-pelvifen-payments"
    )
        .allowMainThreadQueries()
        .fallbackToDestructiveMigration()
        .build()
    PelvifenStatics.roomDatabase = roomDatabase

    PelvifenStatics.databaseAccess = DatabaseAccess(this)
    PelvifenStatics.pelvifenTracker = PelvifenTracker(this)
    PelvifenStatics.paymentsPreferences = PaymentsPreferences(this)
    PelvifenStatics.sessionPreferences = SessionPreferences(this)
}
