/*
 * Room access to the snapshot table: an insert that replaces on conflict, a read of one row, and a
 * wipe of all rows.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OrderReceiptItemsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun persist(orderReceiptItemsAndTotalEntity: OrderReceiptItemsAndTotalEntity)

    /**
     * There is no ORDER BY, so if several rows exist, which one comes back is not defined.
     */
    @Query("SELECT * FROM OrderReceiptItemsAndTotalEntity LIMIT 1")
    fun getData(): OrderReceiptItemsAndTotalEntity

    @Query("DELETE FROM OrderReceiptItemsAndTotalEntity")
    fun clear()
}
