/*
 * Koin factories: every lookup builds a new Gson and repository, whose dao must be bound in
 * another module.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.di

import com.google.gson.Gson
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsRepository
import org.koin.dsl.module

val ordersModule = module {
    factory { Gson() }
    factory { OrderReceiptItemsRepository(get(), get()) }
}
