/*
 * Single update method that both the repository and data-source contracts inherit.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

interface ICloseBillUpdateLastClosedBill {
    suspend fun updateLastClosedBill(number: Int?, operationMode: String?)
}
