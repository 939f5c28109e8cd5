package com.pelvifen.features.cpf

/**
 * Presenter for the CPF screen; it implements the empty contract and holds no logic.
 */
class PaymentsCPFPresenter : PaymentsCPFContract.Presenter
