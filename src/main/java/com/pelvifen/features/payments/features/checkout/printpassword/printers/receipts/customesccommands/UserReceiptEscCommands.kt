/*
 * Builds the customer block of a receipt. The order schedule line always comes first, followed by
 * the client name and then the CPF number, each added only when it is non-null.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.UserReceiptData

class UserReceiptEscCommands(val mUserReceiptData: UserReceiptData) {

    fun create(): List<IPrinterEscCommand> {
        return mutableListOf<IPrinterEscCommand>(Text(mUserReceiptData.orderSchedule)).apply {
            mUserReceiptData.clientName?.let {
                add(Text(it))
            }
            mUserReceiptData.cpfNumber?.let {
                add(Text(it))
            }
        }
    }
}
