/*
 * Turns the data source's map into a typed operation mode and passes updates through unchanged.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

import com.pelvifen.features.closebill.CloseBillOperationMode

class CloseBillLastClosedRepository(
    private val dataSource: ICloseBillLastClosedDataSource
): ICloseBillLastClosedRepository {

    override suspend fun getLastBillClosed(number: Int?): CloseBillOperationMode? {
        // An empty map from the data source has a null mode, so this returns null.
        return dataSource.getLastClosedBill(number).takeIf { it.operationMode != null }?.let { map ->
            getOperationModeByEntity(map)
        }
    }

    private fun getOperationModeByEntity(map: CloseBillLastClosedMap): CloseBillOperationMode? {
        // For example, mode "tab" with number 5 gives Tab(5); any other stored text gives null.
        return when(map.operationMode) {
            "table" -> CloseBillOperationMode.Table(map.number)
            "tab" -> CloseBillOperationMode.Tab(map.number)
            else -> null
        }
    }

    override suspend fun updateLastClosedBill(number: Int?, operationMode: String?) {
        dataSource.updateLastClosedBill(number, operationMode)
    }
}
