/*
 * Result of a payment; IDLE is the default until a creator sets SUCCESS, FAILURE or
 * CANCELLED_BY_USER.
 */
package com.pelvifen.features.paymentapi.viewstate.states

enum class TransactionStatus{
    IDLE,SUCCESS,FAILURE,CANCELLED_BY_USER
}
