/*
 * Supplies the localized header labels for the quantity, item and price columns of the receipt's
 * order list, reading each one from resources on every call.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

import android.content.res.Resources
import com.pelvifen.R

object ReceiptOrderTitleColumn {

    fun getQuantityString(resources: Resources) =
        resources.getString(R.string.checkout_password_order_column_quantity)

    fun getItemString(resources: Resources) =
        resources.getString(R.string.checkout_password_order_column_item)

    fun getPriceString(resources: Resources) =
        resources.getString(R.string.checkout_password_order_column_price)
}
