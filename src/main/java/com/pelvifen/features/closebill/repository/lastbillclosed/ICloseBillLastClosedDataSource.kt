/*
 * Data-level contract: reads return a map, and updates come from the shared interface.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

interface ICloseBillLastClosedDataSource : ICloseBillUpdateLastClosedBill {

    suspend fun getLastClosedBill(number: Int?): CloseBillLastClosedMap
}
