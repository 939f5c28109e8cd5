/*
 * Assembles the header shared by both receipt kinds: password, establishment name, schedule,
 * client name, CPF, payment type and delivery way. Each field comes from a helper in
 * ClientDataUtils, EstablishmentDataUtils or PasswordDataUtils, with resources supplying label
 * text; this object only routes the inputs to them.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptcreators

import android.content.res.Resources
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.extension.getTypeAsPortugueseString
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.features.checkout.ReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.PasswordOrderReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.UserReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.ClientDataUtils
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.EstablishmentDataUtils
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.PasswordDataUtils
import java.util.Date

object PasswordReceiptCreatorUtils {

    fun createReceipt(
        resources: Resources,
        sessionPreferences: SessionPreferences?,
        receiptData: ReceiptData,
        databaseAccess: DatabaseAccess,
        date: Date
    ): PasswordOrderReceiptData {
        return PasswordOrderReceiptData(
            password = PasswordDataUtils.getPassword(receiptData.password, resources),
            establishmentName = EstablishmentDataUtils.getEstablishmentName(databaseAccess),
            userReceiptData = UserReceiptData(
                orderSchedule = ClientDataUtils.getOrderSchedule(resources, date),
                clientName = ClientDataUtils.getClientName(
                    resources,
                    sessionPreferences
                ),
                cpfNumber = ClientDataUtils.getCPFNumber(resources, sessionPreferences)
            ),
            paymentType = ClientDataUtils.getPaymentType(
                resources,
                receiptData.paymentType?.getTypeAsPortugueseString()
            ),
            deliveryWay = ClientDataUtils.getDeliveryWay(
                resources,
                receiptData.deliveryWay
            ),
        )
    }
}
