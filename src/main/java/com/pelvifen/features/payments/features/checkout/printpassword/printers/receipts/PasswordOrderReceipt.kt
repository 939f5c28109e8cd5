/*
 * Builds the short password slip. The password block from PasswordReceiptDataCreator comes first,
 * then a header line, the establishment, a separator, and the user, payment type and delivery way
 * blocks, ending with a paper cut. Each block comes from a single creator call, and a block whose
 * creator returns an empty list adds nothing.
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
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators.PasswordReceiptDataCreator

class PasswordOrderReceipt(private val passwordDataCreator: PasswordReceiptDataCreator) : IReceipt {

    override fun buildReceipt(): List<IPrinterEscCommand> {
        val receipt = mutableListOf<IPrinterEscCommand>()

        receipt.apply {
            add(TextGravity(HorizontalGravityTypes.CENTER))

            // The size is reset after the password block, but bold is switched off only after the
            // header text. The header line therefore keeps whatever bold state the password block
            // left.
            addAll(passwordDataCreator.createPassword())

            add(TextSize(0))
            add(Text("Acme"))
            add(TextStyle(false))
            add(RollPaper(1))

            addAll(passwordDataCreator.createEstablishment())

            add(LineSeparator())
            add(RollPaper(1))
            // Start gravity applies to the user, payment type and delivery way lines that follow.
            // The header and establishment above stay centered.
            add(TextGravity(HorizontalGravityTypes.START))

            addAll(passwordDataCreator.createUser())
            addAll(passwordDataCreator.createPaymentType())
            addAll(passwordDataCreator.createDeliveryWay())

            add(CutPaper())
        }

        return receipt
    }
}
