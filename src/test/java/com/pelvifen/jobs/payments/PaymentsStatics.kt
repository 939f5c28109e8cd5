package com.pelvifen.jobs.payments

import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.utils.PaymentUtils

/**
 * PaymentUtils keeps the Room database and payments preferences it saw first, which in one test JVM is the first
 * test's application; on a tablet there is one application. Points it at this test's application.
 */
object PaymentsStatics {
    fun followThisApplication() {
        val unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = unsafeField.get(null) as sun.misc.Unsafe
        for ((name, value) in listOf("roomDatabase" to PelvifenStatics.roomDatabase, "paymentsPreferences" to PelvifenStatics.paymentsPreferences)) {
            val f = PaymentUtils::class.java.getDeclaredField(name)
            @Suppress("DEPRECATION")
            unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value)
        }
    }
}
