package com.pelvifen.features.closebill.repository.close.local.newserver

import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.close.ICloseBillDataSource

class CloseBillNewLocalServerDataSource(
    private val service: CloseBillNewLocalServerService
) : ICloseBillDataSource {

    override suspend fun closeBill(operationMode: CloseBillOperationMode): CloseBillResult {
        try {
            // Every mode other than Table is closed as a tab, with its number sent as both path
            // and tableCode.
            when (operationMode) {
                is CloseBillOperationMode.Table ->
                    service.closeBillForTable(
                        number = operationMode.number.toString(),
                        request = NewLocalServerRequest()
                    )
                else ->
                    service.closeBillForTab(
                        number = operationMode.number.toString(),
                        tableCode = operationMode.number.toString(),
                        request = NewLocalServerRequest()
                    )
            }
        } catch (e: Exception) {
            // Any exception, including an HTTP error status thrown by Retrofit, becomes a plain
            // Failed with no detail kept.
            return CloseBillResult.Failed
        }
        return CloseBillResult.Success
    }
}
