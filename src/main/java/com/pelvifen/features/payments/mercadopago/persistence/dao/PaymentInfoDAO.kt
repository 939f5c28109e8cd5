package com.pelvifen.features.payments.mercadopago.persistence.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

/**
 * The payment of the current checkout. PaymentInfoDAO_Impl is the implementation.
 */
@Dao
interface PaymentInfoDAO {

    /**
     * REPLACE overwrites the row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(info: PaymentInfo)

    @Delete
    fun delete(info: PaymentInfo)

    @Query("SELECT * FROM paymentinfo")
    fun getAll(): List<PaymentInfo>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM paymentinfo WHERE id = :id;")
    fun getById(id: Int): PaymentInfo?
}
