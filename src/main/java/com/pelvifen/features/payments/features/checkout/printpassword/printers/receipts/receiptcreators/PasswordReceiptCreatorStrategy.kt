/*
 * Builds a receipt that carries only the header data (password, establishment, client, payment and
 * delivery) and no item list. It does this by wrapping PasswordReceiptCreatorUtils output in
 * PasswordReceiptDataCreator and then PasswordOrderReceipt.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptcreators

import android.content.res.Resources
import com.lanlelor.DatabaseAccess
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.payments.features.checkout.ReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.PasswordOrderReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators.PasswordReceiptDataCreator
import java.util.Date

/**
 * The factory passes receiptData unchanged, so the password stays as given; sessionPreferences may
 * be null and is passed on as is.
 */
class PasswordReceiptCreatorStrategy(
    private val sessionPreferences: SessionPreferences?,
    private val resources: Resources,
    private val receiptData: ReceiptData,
    private val databaseAccess: DatabaseAccess,
    private val date: Date
): IReceiptCreatorStrategy {

    override fun createReceipt(): IReceipt {
        return PasswordOrderReceipt(
            PasswordReceiptDataCreator(
                PasswordReceiptCreatorUtils.createReceipt(
                    resources = resources,
                    sessionPreferences = sessionPreferences,
                    receiptData = receiptData,
                    databaseAccess = databaseAccess,
                    date = date
                )
            )
        )
    }
}
