/*
 * Room row holding one text value; id defaults to 0, so rows built with the default share a key.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class OrderReceiptItemsAndTotalEntity (
    @PrimaryKey
    val id: Int = 0,
    val value: String
)
