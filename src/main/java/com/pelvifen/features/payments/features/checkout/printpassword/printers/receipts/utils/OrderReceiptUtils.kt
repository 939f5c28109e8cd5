/*
 * Appends optional receipt sections to a shared list of printer commands, each section followed by
 * a line separator and a one-step paper roll. Both methods change printerList in place, so their
 * call order sets the order of sections on the printed receipt.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.LineSeparator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.RollPaper
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators.OrderWithItemsReceiptDataCreator

object OrderReceiptUtils {

    fun decideLineSeparatorByPaymentTypeAndDeliveryWay(
        printerList: MutableList<IPrinterEscCommand>,
        orderWithItemsReceiptDataCreator: OrderWithItemsReceiptDataCreator
    ) {
        // The delivery way is appended only when the payment-type commands are non-empty. An order
        // without a payment type therefore also loses its delivery way and separator, and nothing
        // is added.
        orderWithItemsReceiptDataCreator.createPaymentType()
            .let { paymentTypeString ->
                if (paymentTypeString.isNotEmpty()) {
                    printerList.apply {
                        addAll(paymentTypeString)
                        addAll(orderWithItemsReceiptDataCreator.createDeliveryWay())
                        add(LineSeparator())
                        add(RollPaper(1))
                    }
                }
            }
    }

    fun decideLineSeparatorByPassword(
        printerList: MutableList<IPrinterEscCommand>,
        orderWithItemsReceiptDataCreator: OrderWithItemsReceiptDataCreator
    ) {
        // An empty password result adds nothing, so no stray separator or roll is printed.
        orderWithItemsReceiptDataCreator.createPassword()
            .let { passwordString ->
                if (passwordString.isNotEmpty()) {
                    printerList.apply {
                        addAll(passwordString)
                        add(LineSeparator())
                        add(RollPaper(1))
                    }
                }
            }
    }
}
