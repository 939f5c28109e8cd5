/*
 * Closes a bill in the cloud in two phases: it posts a start-closing request, then polls the
 * closing status until the integration status leaves IN_PROCESS. Tab modes send both the table and
 * tab numbers, while other modes send the mode number as the table. Each poll waits delayRetryTime
 * first. Each IN_PROCESS answer calls pullingAttempts.validateRetry before polling again, and
 * nothing else in this class limits the retries.
 */
package com.pelvifen.features.closebill.repository.close.cloud

import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.ICloseBillHelper
import com.pelvifen.features.closebill.PullingAttempts
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.close.ICloseBillDataSource
import kotlinx.coroutines.delay

internal class CloseBillCloudServerDataSource(
    private val service: CloseBillCloudService,
    private val pullingService: CloseBillPullingService,
    private val pullingAttempts: PullingAttempts,
    private val delayRetryTime: Long,
    private val helper: ICloseBillHelper
) : ICloseBillDataSource {

    override suspend fun closeBill(operationMode: CloseBillOperationMode): CloseBillResult {
        val request = createRequest(operationMode)
        // The start call returns nothing, so its outcome is learned only from the polls that
        // follow; an exception here ends the close before any poll.
        service.closeBill(request)
        return pullingCloseBillStatus(operationMode)
    }

    private fun createRequest(operationMode: CloseBillOperationMode): CloseBillRequest {
        // For example, a Tab with tableNumber 5 and number 12 gives table 5 and tab 12, and a
        // non-tab mode with number 7 gives table 7 with tab null.
        return if (operationMode is CloseBillOperationMode.Tab) {
            createRequestTab(operationMode)
        } else {
            createRequestTable(operationMode)
        }
    }

    private fun createRequestTab(operationMode: CloseBillOperationMode.Tab): CloseBillRequest {
        val mode = helper.getOperationModeAsString(operationMode)
        val table = operationMode.tableNumber
        val number = operationMode.number
        return CloseBillRequest(mode, table, number)
    }

    private fun createRequestTable(operationMode: CloseBillOperationMode): CloseBillRequest {
        val mode = helper.getOperationModeAsString(operationMode)
        return CloseBillRequest(mode, operationMode.number, null)
    }

    private suspend fun pullingCloseBillStatus(operationMode: CloseBillOperationMode): CloseBillResult {
        val getResponse: CloseBillStatusResponse
        if (operationMode is CloseBillOperationMode.Tab) {
            val mode = helper.getOperationModeAsString(operationMode)
            val table = operationMode.tableNumber
            val tab = operationMode.number
            delay(delayRetryTime)
            getResponse = pullingService.startPullingCloseBillTab(mode, table, tab)
        } else {
            // Table polls wait delayRetryTime, including on every retry, as tab polls do.
            delay(delayRetryTime)
            val mode = helper.getOperationModeAsString(operationMode)
            getResponse = pullingService.startPullingCloseBillTable(mode, operationMode.number)
        }
        return giveResult(getResponse, operationMode)
    }

    private suspend fun giveResult(getResponse: CloseBillStatusResponse, operationMode: CloseBillOperationMode): CloseBillResult {
        val response = getResponse.integrationStatus
        // Only the exact string PROCESSED gives Success, and any other value besides IN_PROCESS
        // gives Failed. IN_PROCESS re-polls by recursion, so each retry nests one more call.
        return if (response == "IN_PROCESS") {
            pullingAttempts.validateRetry()
            pullingCloseBillStatus(operationMode)
        } else if (response == "PROCESSED") {
            CloseBillResult.Success
        } else {
            CloseBillResult.Failed
        }
    }
}
