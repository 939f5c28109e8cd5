/*
 * Lets the repository ask whether a bill in a given operation mode accepts new orders.
 */
package com.pelvifen.features.closebill.repository.newordersavailable

import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.repository.CloseBillResult

internal interface ICloseBillNewOrdersAvailableDataSource {
    suspend fun checkNewOrdersAvailable(operationMode: CloseBillOperationMode): CloseBillResult
}
