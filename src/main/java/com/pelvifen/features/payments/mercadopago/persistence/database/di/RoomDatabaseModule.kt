package com.pelvifen.features.payments.mercadopago.persistence.database.di

import android.content.Context
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.payments.mercadopago.persistence.database.RoomDatabase
import org.koin.dsl.module

/**
 * The payments Room database and its DAOs, for injection. The DAOs come from the one database
 * that Pelvifen.onCreate opens (createStaticsInstance), so Koin users and PelvifenStatics users
 * share it.
 */
val roomDatabaseModule = module {
    single { get<Context>().getRoomDatabase() }
    factory { get<RoomDatabase>().paymentInfoDAO() }
    factory { get<RoomDatabase>().closeBillLastClosedBillDao() }
    factory { get<RoomDatabase>().orderReceiptItemsDao() }
}

/**
 * The application's payments database ("database-pelvifen-payments").
 */
fun Context.getRoomDatabase(): RoomDatabase = PelvifenStatics.roomDatabase
