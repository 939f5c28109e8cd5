/*
 * Decides whether a bill can take new orders. It resolves an operation mode from the QR code read,
 * and asks the data source only when requests go to the cloud. On success it records the last
 * closed bill through the last-closed repository.
 */
package com.pelvifen.features.closebill.repository.newordersavailable

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.ICloseBillHelper
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository

internal class CloseBillNewOrdersAvailableRepository(
    private val dataSource: ICloseBillNewOrdersAvailableDataSource,
    private val dba: DatabaseAccess,
    private val sessionPreferences: SessionPreferences,
    private val helper: ICloseBillHelper,
    private val lastClosedBillRepository: ICloseBillLastClosedRepository
) {

    suspend fun checkNewOrdersAvailable(qrCodeRead: String?): CloseBillResult {

        val operationMode: CloseBillOperationMode? = helper.getOperationMode(
            dba, sessionPreferences, qrCodeRead)

        // No operation mode could be resolved, so nothing is queried or recorded.
        if (operationMode == null) return CloseBillResult.Failed

        if (helper.isRequestToCloud(dba)) {
            val result = dataSource.checkNewOrdersAvailable(operationMode)
            when (result) {
                is CloseBillResult.Success -> {
                    // The mode's number and string form are recorded only when the cloud reports
                    // success.
                    lastClosedBillRepository.updateLastClosedBill(
                        operationMode.number, helper.getOperationModeAsString(operationMode)
                    )
                }
                is CloseBillResult.Failed -> return result
                else -> {}
            }
            return result
        } else {
            // Without a cloud request, the last closed bill is cleared and success is assumed.
            lastClosedBillRepository.updateLastClosedBill(null, null)
            return CloseBillResult.Success
        }
    }
}
