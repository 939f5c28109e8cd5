/*
 * Builds the order receipt, with item lines and totals, from an item-and-total snapshot plus the
 * shared header data. Column titles and total labels come from string resources, and the amount
 * and items come from the snapshot. The header (password, establishment, client, payment,
 * delivery) is built by PasswordReceiptCreatorUtils from receiptData. Nothing is cached, so each
 * createReceipt call reads resources again and rebuilds every part.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptcreators

import android.content.res.Resources
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.features.checkout.ReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.OrderReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderReceiptItemsAndTotal
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.TotalToPayReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators.OrderWithItemsReceiptDataCreator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.OderTitleColumn
import java.util.Date

class OrderReceiptCreatorStrategy(
    private val resources: Resources,
    private val sessionPreferences: SessionPreferences?,
    private val receiptData: ReceiptData,
    private val databaseAccess: DatabaseAccess,
    private val orderReceiptItemsAndTotal: OrderReceiptItemsAndTotal,
    private val date: Date
): IReceiptCreatorStrategy {

    override fun createReceipt(): IReceipt {
        return OrderReceipt(
            OrderWithItemsReceiptDataCreator(
                orderTitleColumn = OderTitleColumn(
                    quantity = resources.getString(R.string.payments_printing_quantity),
                    item = resources.getString(R.string.payments_printing_item),
                    price = resources.getString(R.string.payments_printing_price)
                ),
                totalToPayReceiptData = TotalToPayReceiptData(
                    subTotal = resources.getString(R.string.payments_printing_subtotal),
                    total = resources.getString(R.string.payments_printing_total),
                    totalValue = orderReceiptItemsAndTotal.totalValue
                ),
                passwordOrderReceiptData = PasswordReceiptCreatorUtils.createReceipt(
                    resources = resources,
                    sessionPreferences = sessionPreferences,
                    receiptData = receiptData,
                    databaseAccess = databaseAccess,
                    date = date
                ),
                orderItems = orderReceiptItemsAndTotal.orderItemsReceipt
            )
        )
    }
}
