/*
 * Pairs a waiter's numeric id with a password for authentication.
 */
package com.pelvifen.features.base.network.models

data class AuthenticateWaiterRequest(
    val id: Int,
    val password: String
)
