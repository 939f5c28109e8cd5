/*
 * Declares the payments schema for Room: the entity list and version in @Database, the converters
 * in @TypeConverters, and one abstract accessor per DAO. RoomDatabase_Impl overrides each accessor
 * to build its DAO on first use and reuse it afterwards.
 */
package com.pelvifen.features.payments.mercadopago.persistence.database

import androidx.room.Database
import androidx.room.TypeConverters
import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedBillDao
import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedEntity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsAndTotalEntity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsDao
import com.pelvifen.features.payments.mercadopago.models.payment.Converters
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo
import com.pelvifen.features.payments.mercadopago.persistence.dao.PaymentInfoDAO

/**
 * The Room database "database-pelvifen-payments": the checkout payment, the last closed bill and
 * the receipt snapshot of the last order. Room.databaseBuilder finds RoomDatabase_Impl beside it.
 */
@Database(
    entities = [
        PaymentInfo::class,
        CloseBillLastClosedEntity::class,
        OrderReceiptItemsAndTotalEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Registered for the whole database, so any entity field or DAO parameter declared here may use a
 * type that Converters maps.
 */
@TypeConverters(Converters::class)
abstract class RoomDatabase : androidx.room.RoomDatabase() {

    abstract fun paymentInfoDAO(): PaymentInfoDAO

    abstract fun closeBillLastClosedBillDao(): CloseBillLastClosedBillDao

    abstract fun orderReceiptItemsDao(): OrderReceiptItemsDao

    companion object {
        const val NAME = "database-pelvifen-payments"
        const val VERSION = 1
    }
}
