/*
 * Body sent by both close endpoints, with one string field that takes its default value.
 */
package com.pelvifen.features.closebill.repository.close.local.newserver

data class NewLocalServerRequest(
    val empty: String = ""
)
