/*
 * Builds the full order receipt as an ordered list of printer commands, taking each data block
 * from an OrderWithItemsReceiptDataCreator. buildReceipt starts a fresh list, lets
 * addOrderItemsToReceipt fill it from top to bottom, and ends it with a paper cut. Sections are
 * split by a separator followed by a one-line feed. Gravity is set once before each block rather
 * than on every line.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.CutPaper
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.HorizontalGravityTypes
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.LineSeparator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.RollPaper
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextGravity
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextSize
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextStyle
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators.OrderWithItemsReceiptDataCreator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.OrderReceiptUtils

class OrderReceipt(private val orderWithItemsReceiptCreator: OrderWithItemsReceiptDataCreator) :
    IReceipt {
    /**
     * Each call builds a new list. The cut is appended last so it follows every printed line.
     */
    override fun buildReceipt(): List<IPrinterEscCommand> {
        val receipt = mutableListOf<IPrinterEscCommand>()

        addOrderItemsToReceipt(receipt)

        receipt.add(CutPaper())

        return receipt
    }

    /**
     * Appends in a fixed order: the centered bold header, the establishment, the user data at
     * start gravity, a centered notice, the item list, the totals, whatever the two
     * OrderReceiptUtils calls add, and a centered footer. The creator is asked for each of its
     * blocks exactly once.
     */
    private fun addOrderItemsToReceipt(receipt: MutableList<IPrinterEscCommand>) {
        receipt.apply {
            add(TextGravity(HorizontalGravityTypes.CENTER))
            add(TextSize(0))
            add(TextStyle(true))
            add(Text("Acme"))
            // Bold is switched off right after the header text, so the establishment lines that
            // follow are not bold.
            add(TextStyle(false))

            add(RollPaper(1))
            addAll(orderWithItemsReceiptCreator.createEstablishment())
            add(LineSeparator())
            add(RollPaper(1))

            add(TextGravity(HorizontalGravityTypes.START))
            addAll(orderWithItemsReceiptCreator.createUser())

            add(RollPaper(1))

            add(TextGravity(HorizontalGravityTypes.CENTER))
            add(Text("NAO E UM DOCUMENTO FISCAL"))

            add(TextGravity(HorizontalGravityTypes.START))

            add(LineSeparator())
            add(RollPaper(1))
        }

        receipt.addAll(orderWithItemsReceiptCreator.createItemsList())

        receipt.apply {
            add(LineSeparator())
            add(RollPaper(1))
        }

        receipt.addAll(orderWithItemsReceiptCreator.createSubTotal())

        receipt.apply {
            add(LineSeparator())
            add(RollPaper(1))
        }
        // These two calls receive the receipt list itself and the creator, so they may append to
        // it. They run in this order, after the totals and before the footer.
        OrderReceiptUtils.decideLineSeparatorByPaymentTypeAndDeliveryWay(receipt, orderWithItemsReceiptCreator)

        OrderReceiptUtils.decideLineSeparatorByPassword(receipt, orderWithItemsReceiptCreator)

        receipt.apply {
            add(RollPaper(1))
            add(TextGravity(HorizontalGravityTypes.CENTER))
            // Style is set here whatever the two calls above appended, so the footer text prints
            // non-bold.
            add(TextStyle(false))
            add(Text("www.acme.example"))
        }
    }
}
