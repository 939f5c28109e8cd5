/*
 * Saves and restores one OrderReceiptItemsAndTotal by turning it into JSON with Gson and keeping
 * that text as the lone row in Room; get reads back whatever persist last stored.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository

import com.google.gson.Gson
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderReceiptItemsAndTotal

class OrderReceiptItemsRepository(
    private val gson: Gson,
    private val dao: OrderReceiptItemsDao
) {

    fun persist(orderReceiptItemsAndTotal: OrderReceiptItemsAndTotal) {
        // Clearing first leaves at most this one row, so the dao's LIMIT 1 read returns the
        // snapshot just saved.
        dao.clear()

        dao.persist(
            OrderReceiptItemsAndTotalEntity(
                value = gson.toJson(orderReceiptItemsAndTotal)
            )
        )
    }

    fun get(): OrderReceiptItemsAndTotal {
        return gson.fromJson(dao.getData().value, OrderReceiptItemsAndTotal::class.java)
    }

}
