/*
 * Maps the status strings of a socket to states.
 */
package com.pelvifen.features.payments.mercadopago.models.payment_event

enum class SocketStatus(val status: String) {

    OPENED("opened"),
    CLOSED("closed"),
    ERROR("error");

    companion object {
        /**
         * Matching is exact and case-sensitive, so an unknown string such as "open" falls back to
         * ERROR.
         */
        fun toSocketStatus(status: String): SocketStatus {
            values().forEach {
                if (it.status == status) return it
            }

            return ERROR
        }
    }

}
