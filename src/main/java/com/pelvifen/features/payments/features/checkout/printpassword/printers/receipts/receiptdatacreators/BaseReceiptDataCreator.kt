/*
 * Turns a PasswordOrderReceiptData into lists of printer ESC commands, one receipt section at a
 * time. The constructor splits the data into five section command objects, each given one field or
 * the user sub-object. Each create method returns the list from its matching command. Subclasses
 * add more sections, and callers choose which create methods to call and in what order.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdatacreators

import com.pelvifen.features.payments.features.checkout.printpassword.printers.esccommands.IPrinterEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands.DeliveryWayEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands.EstablishmentEscCommands
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands.PasswordEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands.PaymentTypeEscCommand
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.customesccommands.UserReceiptEscCommands
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.receiptdata.PasswordOrderReceiptData

/**
 * Abstract even though it declares no abstract members, so it can only be built through a
 * subclass.
 */
abstract class BaseReceiptDataCreator(passwordOrderReceiptData: PasswordOrderReceiptData) {
    /**
     * All five commands are built once from the data given at construction, and later create calls
     * reuse these same objects.
     */
    private val passwordEscCommand: PasswordEscCommand = PasswordEscCommand(passwordOrderReceiptData.password)

    private val establishmentEscCommands: EstablishmentEscCommands =
        EstablishmentEscCommands(passwordOrderReceiptData.establishmentName)

    private val userReceiptEscCommands: UserReceiptEscCommands =
        UserReceiptEscCommands(passwordOrderReceiptData.userReceiptData)

    private val paymentTypeEscCommand: PaymentTypeEscCommand =
        PaymentTypeEscCommand(passwordOrderReceiptData.paymentType)

    private val deliveryWayEscCommand: DeliveryWayEscCommand =
        DeliveryWayEscCommand(passwordOrderReceiptData.deliveryWay)

    fun createPassword(): List<IPrinterEscCommand> = passwordEscCommand.create()

    fun createEstablishment(): List<IPrinterEscCommand> = establishmentEscCommands.create()

    fun createUser(): List<IPrinterEscCommand> = userReceiptEscCommands.create()

    fun createPaymentType(): List<IPrinterEscCommand> = paymentTypeEscCommand.create()

    fun createDeliveryWay(): List<IPrinterEscCommand> = deliveryWayEscCommand.create()
}
