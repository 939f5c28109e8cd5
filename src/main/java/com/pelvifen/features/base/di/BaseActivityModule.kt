/*
 * Registers a Koin module that supplies a BaseViewModel built from three repositories resolved
 * from the Koin graph.
 */
package com.pelvifen.features.base.di

import com.pelvifen.features.base.feature.BaseViewModel
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository
import com.pelvifen.features.closebill.repository.newordersavailable.CloseBillNewOrdersAvailableRepository
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.order.repository.OrderReceiptItemsRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val baseActivityModule = module {
    // Each get call must find its type declared in a loaded module, or resolution throws when the
    // view model is first requested.
    viewModel {
        BaseViewModel(
            get<CloseBillNewOrdersAvailableRepository>(),
            get<ICloseBillLastClosedRepository>(),
            get<OrderReceiptItemsRepository>()
        )
    }
}
