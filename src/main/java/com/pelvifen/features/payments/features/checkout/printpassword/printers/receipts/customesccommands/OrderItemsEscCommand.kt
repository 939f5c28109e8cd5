/*
 * Lays out the order item table of a receipt as Text commands in three columns (quantity, item and
 * price) sized to paperSizeWidth, with ReceiptOrdersListUtils doing the column strings. create
 * emits a bold title row and then handles each item. An item gets one row, or two rows when its
 * name plus code is too long for the second column. Its sub-items follow it, and a one-line feed
 * separates items.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.RollPaper
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.Text
import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.TextStyle
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.OrderItemReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.OderTitleColumn
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils.ReceiptOrdersListUtils

/**
 * An empty orderItems list produces only the three title commands: bold on, the title row and bold
 * off.
 */
class OrderItemsEscCommand(
    private val orderTitleColumn: OderTitleColumn,
    private val paperSizeWidth: Int = ReceiptOrdersListUtils.DEFAULT_PAPER_WIDTH_SIZE,
    private val orderItems: List<OrderItemReceipt>
) {

    fun create(): List<IPrinterEscCommand> {
        val orderItemsEscCommands = mutableListOf<IPrinterEscCommand>()

        addTitleColumn(orderItemsEscCommands)

        orderItems.forEachIndexed { index, it ->
            val productFullName = "${it.productName} ${it.productCode}"
            // The column width depends only on paperSizeWidth, so it is the same for every item.
            val secondColumnLengthAccordingPaperSize =
                ReceiptOrdersListUtils.calculateSecondColumnLengthByPaperWidthSize(paperSizeWidth)

            // The check is strict, so a full name exactly as long as the column stays on one row.
            // For example, name Cafe with code 123 gives Cafe 123, which is eight characters long
            // and splits only when the column is shorter than eight.
            if (isProductFullNameLengthGraterThanMaxAllowed(
                    productFullName.length,
                    secondColumnLengthAccordingPaperSize
                )
            ) {
                createItemSplitInTwoLinesAndAddToList(orderItemsEscCommands, it)
            } else {
                createItemInOneLineAndAddToList(
                    orderItemsEscCommands,
                    it,
                    productFullName
                )
            }

            // Sub-items are emitted before the feed, so they stay grouped with their parent row.
            createSubItemsIfHas(orderItemsEscCommands, it)
            // With three items, the feed is added after indices 0 and 1 but not after 2. No extra
            // blank line comes before whatever the caller appends next.
            if (isNotLastItem(index, (orderItems.size - 1))) {
                orderItemsEscCommands.add(RollPaper(1))
            }

        }

        return orderItemsEscCommands
    }

    /**
     * The title row is wrapped in bold on and bold off, which leaves the item rows in normal
     * weight.
     */
    private fun addTitleColumn(orderItemsEscCommands: MutableList<IPrinterEscCommand>) {
        orderItemsEscCommands.apply {
            add(TextStyle(true))
            add(
                Text(
                    ReceiptOrdersListUtils.createColumnAlignmentStrings(
                        paperSizeWidth,
                        orderTitleColumn.quantity,
                        orderTitleColumn.item,
                        orderTitleColumn.price,
                        2
                    )
                )
            )
            add(TextStyle(false))
        }
    }

    /**
     * Each sub-item name is fitted to a second column computed from a width ten narrower than the
     * paper. The last argument is the length of the parent's quantity token instead of the fixed 2
     * used for item rows. An item with no sub-items adds nothing.
     */
    private fun createSubItemsIfHas(
        orderItemsEscCommands: MutableList<IPrinterEscCommand>,
        orderItem: OrderItemReceipt
    ) {

        orderItem.subItems.forEach {
            orderItemsEscCommands.add(
                Text(
                    ReceiptOrdersListUtils.createColumnAlignmentStrings(
                        paperSizeWidth,
                        it.quantity,
                        ReceiptOrdersListUtils.getSecondColumnStringToken(paperWidthSizeForSubItems(), it.productName),
                        it.productPrice,
                        ReceiptOrdersListUtils.getFirstColumnStringGravityToken(
                            2,
                            orderItem.quantity
                        ).length
                    )
                )
            )
        }
    }

    /**
     * For example, a paper width of 48 gives 38 here.
     */
    private fun paperWidthSizeForSubItems() = paperSizeWidth - 10

    private fun createItemInOneLineAndAddToList(
        orderItemsEscCommands: MutableList<IPrinterEscCommand>,
        it: OrderItemReceipt,
        productFullName: String
    ) {
        orderItemsEscCommands.add(
            Text(
                ReceiptOrdersListUtils.createColumnAlignmentStrings(
                    paperSizeWidth,
                    it.quantity,
                    ReceiptOrdersListUtils.getSecondColumnStringToken(paperSizeWidth, productFullName),
                    it.productPrice,
                    2
                )
            )
        )
    }

    /**
     * The first row carries only the product name, with its quantity and price. The product code
     * goes on a second row with no other columns. That row is prefixed by a left-margin token
     * sized to the quantity token's length plus 2.
     */
    private fun createItemSplitInTwoLinesAndAddToList(
        orderItemsEscCommands: MutableList<IPrinterEscCommand>,
        it: OrderItemReceipt
    ) {
        orderItemsEscCommands.add(
            Text(
                ReceiptOrdersListUtils.createColumnAlignmentStrings(
                    paperSizeWidth,
                    it.quantity,
                    it.productName,
                    it.productPrice,
                    2
                )
            )
        )
        orderItemsEscCommands.add(
            Text(
                createItemMissingProductFullName(
                    ReceiptOrdersListUtils.getFirstColumnStringGravityToken(2, it.quantity).length + 2,
                    it.productCode
                )
            )
        )
    }

    /**
     * Prepends the left-margin token for the given margin to the text. The text itself is not
     * shortened here.
     */
    private fun createItemMissingProductFullName(
        margin: Int,
        missingFullName: String
    ): String {
        return ReceiptOrdersListUtils.getLeftMarginToken(margin) + missingFullName
    }

    private fun isNotLastItem(index: Int, lastItemIndex: Int) = index < lastItemIndex

    private fun isProductFullNameLengthGraterThanMaxAllowed(
        productFullNameLength: Int,
        maxProductNameLengthAllowedLegth: Int
    ) = productFullNameLength > maxProductNameLengthAllowedLegth
}
