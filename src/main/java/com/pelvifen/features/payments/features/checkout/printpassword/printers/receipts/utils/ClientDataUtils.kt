/*
 * Builds the localized client lines of an order receipt from string resources: delivery way, order
 * date, client name, CPF and payment type. Each builder returns null instead of a line when its
 * input is missing or not recognized, so callers can leave that line out. Name and CPF share one
 * formatting helper.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

import android.content.res.Resources
import com.pelvifen.R
import com.pelvifen.core.extension.getCurrentDateAsFormatYYYYMMDDHHMMSS
import com.pelvifen.core.session.preferences.SessionPreferences
import java.util.Date

object ClientDataUtils {
    const val EMPTY = ""

    /**
     * Matches way exactly and case-sensitively. "onsite" or "takeaway" gets the shared
     * delivery-way label, one space, then the matching localized word. Any other value, including
     * null, gives null.
     */
    fun getDeliveryWay(resources: Resources, way: String?): String? {
        return if (way == "onsite") "${resources.getString(R.string.checkout_password_order_delivery_way)} ${resources.getString(R.string.onsite)}"
        else if (way == "takeaway") "${resources.getString(R.string.checkout_password_order_delivery_way)} ${resources.getString(R.string.takeaway)}"
        else null
    }

    fun getOrderSchedule(resources: Resources, date: Date): String =
        String.format(
            resources.getString(R.string.checkout_date_receipt_order),
            date.getCurrentDateAsFormatYYYYMMDDHHMMSS()
        )


    fun getClientName(resources: Resources, sessionPreferences: SessionPreferences?): String? =
        getClientData(
            sessionPreferences?.clientName,
            R.string.checkout_client_receipt_order,
            resources
        )

    fun getCPFNumber(resources: Resources, sessionPreferences: SessionPreferences?): String? =
        getClientData(
            sessionPreferences?.clientCPF,
            R.string.checkout_cpf_receipt_order,
            resources
        )

    /**
     * A null or empty value gives null, so a blank name or CPF never prints a bare label;
     * otherwise the value fills the template behind resourceRef.
     */
    private fun getClientData(value: String?, resourceRef: Int, resources: Resources): String? =
        if (value.isNullOrEmpty()) null else String.format(resources.getString(resourceRef), value)

    fun getPaymentType(resources: Resources, paymentType: String?): String? {
        return if (paymentType.isNullOrEmpty()) null else String.format(
            resources.getString(
                R.string.checkout_password_order_payment
            ), paymentType
        )
    }
}
