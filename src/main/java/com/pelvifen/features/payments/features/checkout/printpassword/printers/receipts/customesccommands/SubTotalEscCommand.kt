/*
 * Builds the subtotal and total lines of a receipt from TotalToPayReceiptData. Each line is laid
 * out in three columns across the paper width, with the label first, an empty middle and the value
 * last. A line is emitted only when its value is non-null, so the result holds zero, one or two
 * Text commands, with the subtotal first.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.TotalToPayReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.ReceiptOrdersListUtils

/**
 * paperSizeWidth is passed to every column call. Like OrderItemsEscCommand, it defaults to
 * ReceiptOrdersListUtils.DEFAULT_PAPER_WIDTH_SIZE.
 */
class SubTotalEscCommand(
    private val totalReceiptData: TotalToPayReceiptData,
    private val paperSizeWidth: Int = ReceiptOrdersListUtils.DEFAULT_PAPER_WIDTH_SIZE
) {

    fun create(): List<IPrinterEscCommand> {
        val subTotalEscCommand = mutableListOf<IPrinterEscCommand>()

        totalReceiptData.subTotalValue?.let {
            subTotalEscCommand.add(
                Text(
                    ReceiptOrdersListUtils.createColumnAlignmentStrings(
                        paperSizeWidth,
                        totalReceiptData.subTotal,
                        "",
                        it,
                        2
                    )
                )
            )
        }

        totalReceiptData.totalValue?.let {
            subTotalEscCommand.add(
                Text(
                    ReceiptOrdersListUtils.createColumnAlignmentStrings(
                        paperSizeWidth,
                        totalReceiptData.total,
                        "",
                        it,
                        2
                    )
                )
            )
        }

        return subTotalEscCommand
    }
}
