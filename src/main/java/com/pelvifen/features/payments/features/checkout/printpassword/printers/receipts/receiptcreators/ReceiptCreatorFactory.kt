/*
 * Chooses the receipt builder from receiptData.receiptTypes. Password-only yields the password
 * strategy, the two order types yield the order strategy, and any other value yields null, which
 * callers must handle. For order-only receipts it first strips the password from the data.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptcreators

import android.content.res.Resources
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.OrderReceiptTypes
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.features.checkout.ReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderReceiptItemsAndTotal
import java.util.Date

object ReceiptCreatorFactory {

    fun getReceipt(
        sessionPreferences: SessionPreferences?,
        resources: Resources,
        receiptData: ReceiptData,
        orderReceiptItemsAndTotal: OrderReceiptItemsAndTotal,
        databaseAccess: DatabaseAccess,
        date: Date
    ): IReceiptCreatorStrategy? {
        return when(receiptData.receiptTypes) {
            OrderReceiptTypes.RECEIPT_ONLY_PASS -> {
                // receiptData goes in untouched, so the password is kept.
                PasswordReceiptCreatorStrategy(
                    sessionPreferences = sessionPreferences,
                    resources = resources,
                    receiptData = receiptData,
                    databaseAccess = databaseAccess,
                    date = date
                )
            }

            OrderReceiptTypes.RECEIPT_ORDER_AND_PASS -> {
                OrderReceiptCreatorStrategy(
                    resources = resources,
                    sessionPreferences = sessionPreferences,
                    receiptData = manageReceiptDataToHidePasswordInReceipt(
                        receiptType = receiptData.receiptTypes,
                        receiptData = receiptData
                    ),
                    databaseAccess = databaseAccess,
                    orderReceiptItemsAndTotal = orderReceiptItemsAndTotal,
                    date = date
                )
            }

            OrderReceiptTypes.RECEIPT_ONLY_ORDER -> {
                OrderReceiptCreatorStrategy(
                    resources = resources,
                    sessionPreferences = sessionPreferences,
                    receiptData = manageReceiptDataToHidePasswordInReceipt(
                        receiptType = receiptData.receiptTypes,
                        receiptData = receiptData
                    ),
                    databaseAccess = databaseAccess,
                    orderReceiptItemsAndTotal = orderReceiptItemsAndTotal,
                    date = date
                )
            }

            else -> null
        }
    }

    /**
     * Returns receiptData itself for any type except RECEIPT_ONLY_ORDER. For that type it returns
     * a copy with only password set to null, leaving the caller's object unchanged. Example: with
     * password 42 and RECEIPT_ORDER_AND_PASS, takeIf keeps the object and the result still has 42.
     * With RECEIPT_ONLY_ORDER, takeIf gives null, the elvis branch copies it, and the result's
     * password is null.
     */
    private fun manageReceiptDataToHidePasswordInReceipt(
        receiptType: OrderReceiptTypes,
        receiptData: ReceiptData
    ): ReceiptData {
        return receiptData.takeIf { receiptType != OrderReceiptTypes.RECEIPT_ONLY_ORDER } ?: receiptData.copy(
            password =  null
        )
    }
}
