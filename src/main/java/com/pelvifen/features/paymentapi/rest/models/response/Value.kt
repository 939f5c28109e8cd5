/*
 * Holds three required, non-null strings: externalReference, nameInPos and serialPos.
 */
package com.pelvifen.features.paymentapi.rest.models.response

data class Value(
    val externalReference: String,
    val nameInPos: String,
    val serialPos: String
)
