/*
 * Builds the ESC command lists for a receipt that also lists ordered items and totals. It inherits
 * the password, establishment, user, payment type and delivery way sections and adds an items
 * section and a subtotal section. Both added sections are laid out against the same paper width.
 * As in the base class, each create method only forwards to a command object built once in the
 * constructor.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands.OrderItemsEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands.SubTotalEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderItemReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.PasswordOrderReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.TotalToPayReceiptData
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.OderTitleColumn
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.ReceiptOrdersListUtils

/**
 * paperSizeWidth has a default but comes before orderItems, so a caller who leaves it out must
 * pass orderItems by name.
 */
class OrderWithItemsReceiptDataCreator(
    orderTitleColumn: OderTitleColumn,
    totalToPayReceiptData: TotalToPayReceiptData,
    passwordOrderReceiptData: PasswordOrderReceiptData,
    paperSizeWidth: Int = ReceiptOrdersListUtils.DEFAULT_PAPER_WIDTH_SIZE,
    orderItems: List<OrderItemReceipt>
) : BaseReceiptDataCreator(passwordOrderReceiptData) {
    private val orderItemsEscCommand: OrderItemsEscCommand =
        OrderItemsEscCommand(orderTitleColumn, paperSizeWidth, orderItems)

    /**
     * Uses the same paperSizeWidth as the items command, so both sections are laid out to one
     * width.
     */
    private val subTotalEscCommand: SubTotalEscCommand =
        SubTotalEscCommand(totalToPayReceiptData, paperSizeWidth)


    fun createItemsList(): List<IPrinterEscCommand> = orderItemsEscCommand.create()

    fun createSubTotal(): List<IPrinterEscCommand> = subTotalEscCommand.create()
}
