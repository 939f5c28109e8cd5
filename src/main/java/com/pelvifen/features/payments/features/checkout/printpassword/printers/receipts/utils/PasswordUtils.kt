/*
 * Reads the configured order receipt type through Configs to decide whether the password view is
 * shown and whether printing is attempted at all.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.utils

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.configs.OrderReceiptTypes
import com.pelvifen.core.configs.remote.RemoteConfigsInterface

object PasswordUtils {
    /**
     * True only for RECEIPT_ONLY_PASS or RECEIPT_ORDER_AND_PASS; the configured type is looked up
     * separately for each comparison.
     */
    fun isShowPasswordView(
        remoteConfigsRepository: RemoteConfigsInterface,
        databaseAccess: DatabaseAccess
    ): Boolean =
        Configs.orderPasswordTypes(remoteConfigsRepository, databaseAccess) == OrderReceiptTypes.RECEIPT_ONLY_PASS
                || Configs.orderPasswordTypes(remoteConfigsRepository, databaseAccess) == OrderReceiptTypes.RECEIPT_ORDER_AND_PASS

    fun needsTryToPrintReceipt(
        remoteConfigsRepository: RemoteConfigsInterface,
        databaseAccess: DatabaseAccess
    ): Boolean =
        Configs.orderPasswordTypes(remoteConfigsRepository, databaseAccess) != OrderReceiptTypes.NO_RECEIPT


}
