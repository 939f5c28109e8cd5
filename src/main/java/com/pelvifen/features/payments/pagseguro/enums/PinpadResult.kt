/*
 * Outcome the pinpad tasks pass to the checkout presenter's post-payment callbacks.
 */
package com.pelvifen.features.payments.pagseguro.enums

enum class PinpadResult {

    SUCCESS,

    ERROR
}
