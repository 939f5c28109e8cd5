/*
 * Room queries over the last-closed-bill table: insert a row, delete by number and mode or delete
 * every row, and read one row by number.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CloseBillLastClosedBillDao {
    @Insert
    fun insertLastClosedBill(entity: CloseBillLastClosedEntity)

    @Query("DELETE FROM CloseBillLastClosedEntity WHERE number = :number AND operationMode = :operationMode")
    fun deleteBillCloseById(number: Int?, operationMode: String?)

    @Query("DELETE FROM CloseBillLastClosedEntity")
    fun deleteAll()

    /**
     * A null number compares equal to no row in SQL, so this returns null.
     */
    @Query("SELECT * FROM CloseBillLastClosedEntity WHERE number = :number")
    fun getLastClosedBill(number: Int?): CloseBillLastClosedEntity?
}
