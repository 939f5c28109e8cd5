package com.pelvifen.core.utils

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.features.payments.mercadopago.models.payment.PaymentInfo

object PaymentUtils {

    /**
     * Both values are read once, when this object is first used. Later changes in PelvifenStatics go
     * unseen.
     */
    private val roomDatabase = PelvifenStatics.roomDatabase

    private val paymentsPreferences = PelvifenStatics.paymentsPreferences

	fun savePaymentInRoomDatabase(paymentInfo: PaymentInfo) {
		roomDatabase.paymentInfoDAO().save(paymentInfo)
	}

	fun savePaymentInfoIdInSharedPreferences(id: Int) {
		// Nothing is saved if paymentsPreferences was null at initialisation.
		paymentsPreferences?.setPaymentInfoId(id)
    }

}
