/*
 * Polls the bill status endpoint until the cloud finishes processing, then maps the answer to a
 * result. Tab modes query by tab number and every other mode by table number. An in-process reply
 * waits delayRetryTime, calls validateRetry and polls again through a recursive call.
 */
package com.pelvifen.features.closebill.repository.newordersavailable.cloud

import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.ICloseBillHelper
import com.pelvifen.features.closebill.PullingAttempts
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.newordersavailable.ICloseBillNewOrdersAvailableDataSource

import kotlinx.coroutines.delay

internal class CloseBillNewOrdersAvailableDataSource(
    private val service: CloseBillNewOrdersAvailableService,
    private val helper: ICloseBillHelper,
    private val pullingAttempts: PullingAttempts,
    private val delayRetryTime: Long
) : ICloseBillNewOrdersAvailableDataSource {

    companion object {
        /**
         * Status value that, once processed, means the bill accepts new orders.
         */
        const val STATUS_FREE_FOR_NEW_ORDERS = "open"
    }

    override suspend fun checkNewOrdersAvailable(operationMode: CloseBillOperationMode): CloseBillResult {
        return pullingCloseBillStatus(operationMode)
    }

    private suspend fun pullingCloseBillStatus(operationMode: CloseBillOperationMode): CloseBillResult {
        // Both branches take the mode string from the helper; only the query parameter name
        // differs.
        val response: CloseBillNewOrdersAvailableResponse = when (operationMode) {
            is CloseBillOperationMode.Tab -> {
                service.startPullingCloseBillStatusTab(
                    operation = helper.getOperationModeAsString(operationMode), tab = operationMode.number
                )
            }
            else -> {
                service.startPullingCloseBillStatusTable(
                    operation = helper.getOperationModeAsString(operationMode), table = operationMode.number
                )
            }
        }
        return giveResult(response, operationMode)
    }

    private suspend fun giveResult(response: CloseBillNewOrdersAvailableResponse,
                                   operationMode: CloseBillOperationMode): CloseBillResult {
        when (response.integrationStatus) {
            // Still being processed: wait and poll the status again
            "IN_PROCESS" -> {
                delay(delayRetryTime)
                pullingAttempts.validateRetry()
                return pullingCloseBillStatus(operationMode)
            }
            "PROCESSED" -> return if (response.status == STATUS_FREE_FOR_NEW_ORDERS) {
                CloseBillResult.Success
            } else {
                CloseBillResult.Failed
            }
            else -> return CloseBillResult.Failed
        }
    }
}
