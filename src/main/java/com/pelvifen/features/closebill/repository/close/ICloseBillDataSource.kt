/*
 * Holds the single suspending close call shared by the local and cloud sources that the repository
 * switches between.
 */
package com.pelvifen.features.closebill.repository.close

import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.repository.CloseBillResult

internal interface ICloseBillDataSource {
    suspend fun closeBill(operationMode: CloseBillOperationMode): CloseBillResult
}
