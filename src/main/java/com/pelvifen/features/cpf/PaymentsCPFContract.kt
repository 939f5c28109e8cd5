/*
 * Declares empty View and Presenter interfaces for the CPF payment screen.
 */
package com.pelvifen.features.cpf

interface PaymentsCPFContract {

    interface View
    interface Presenter
}
