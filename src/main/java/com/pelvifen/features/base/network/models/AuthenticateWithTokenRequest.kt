/*
 * Request value pairing the mdm string with the device's unique identifier.
 */
package com.pelvifen.features.base.network.models

data class AuthenticateWithTokenRequest(
    val mdm: String,
    val deviceUId: String
)
