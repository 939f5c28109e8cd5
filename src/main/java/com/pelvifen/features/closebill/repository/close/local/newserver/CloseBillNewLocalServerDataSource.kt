/*
 * Closes a bill on the local server by choosing the table or tab endpoint of
 * CloseBillNewLocalServerService from the operation mode. Both calls send a default
 * NewLocalServerRequest body and pass the numbers as strings. The result depends only on whether
 * the call throws.
 */
package com.pelvifen.features.closebill.repository.close.local.newserver

import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.close.ICloseBillDataSource

class CloseBillNewLocalServerDataSource(
    private val service: CloseBillNewLocalServerService
) : ICloseBillDataSource {

    override suspend fun closeBill(operationMode: CloseBillOperationMode): CloseBillResult {
        // Any exception from either call becomes Failed, so callers never see the cause. Success
        // is returned only after the call finishes without throwing.
        try {
            // A tab is closed with its number in the path and its table's number as tableCode.
            when (operationMode) {
                is CloseBillOperationMode.Table ->
                    service.closeBillForTable(
                        number = operationMode.number.toString(),
                        request = NewLocalServerRequest()
                    )
                is CloseBillOperationMode.Tab ->
                    service.closeBillForTab(
                        number = operationMode.number.toString(),
                        tableCode = operationMode.tableNumber.toString(),
                        request = NewLocalServerRequest()
                    )
            }
        } catch (e: Exception) {
            return CloseBillResult.Failed
        }
        return CloseBillResult.Success
    }
}
