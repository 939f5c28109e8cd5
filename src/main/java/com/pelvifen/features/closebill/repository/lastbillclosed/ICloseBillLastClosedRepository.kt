/*
 * Domain-level contract: reads return a typed mode or null, and the update method is shared.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

import com.pelvifen.features.closebill.CloseBillOperationMode

interface ICloseBillLastClosedRepository : ICloseBillUpdateLastClosedBill {

    suspend fun getLastBillClosed(number: Int?): CloseBillOperationMode?
}
