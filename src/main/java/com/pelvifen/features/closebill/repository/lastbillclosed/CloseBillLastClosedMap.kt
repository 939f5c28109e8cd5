/*
 * Plain copy of a row; both fields null means no row was found.
 */
package com.pelvifen.features.closebill.repository.lastbillclosed

data class CloseBillLastClosedMap(
    val number: Int? = null,
    val operationMode: String? = null
)
