/*
 * Start-closing POST body; tab is set only for tab modes.
 */
package com.pelvifen.features.closebill.repository.close.cloud

data class CloseBillRequest(
    val operation: String = "",
    val table: Int? = null,
    val tab: Int? = null,
)
