/*
 * Koin module that wires the network printer configuration screen. The state creator is a factory
 * that receives ResourceManager from the container. The ViewModel combines that creator and the
 * shared-preferences repository with a printer, a test receipt, an IP validator and the IO
 * dispatcher, all created directly.
 */
package com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.di

import com.pelvifen.core.utils.ResourceManager
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.NetworkPrinter
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.IpValidator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.PrintTestReceipt
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.statecreator.NetworkPrinterConfigStateCreator
import com.pelvifen.features.payments.features.checkout.printpassword.printers.network.tutorial.viewmodel.NetworkPrinterConfigViewModel
import com.pelvifen.features.payments.features.checkout.printpassword.printers.receipts.IReceipt
import com.pelvifen.utils.PelvifenSharedPreferencesRepository
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val networkPrinterModule = module {

    // factory returns a new instance on every get, and resolution fails at runtime if
    // ResourceManager is not registered in any loaded module.
    factory { NetworkPrinterConfigStateCreator(get<ResourceManager>()) }
    viewModel {
        // Only the state creator and the repository are resolved from the container. The printer,
        // receipt and validator are created here, so each ViewModel instance gets its own.
        NetworkPrinterConfigViewModel(
            stateCreator = get<NetworkPrinterConfigStateCreator>(),
            repository = get<PelvifenSharedPreferencesRepository>(),
            printer = NetworkPrinter(),
            receipt = createTestReceipt(),
            ipValidator = IpValidator(),
            dispatcher = Dispatchers.IO
        )
    }
}

/**
 * Exposes the test receipt only as IReceipt, so the ViewModel sees buildReceipt and nothing else.
 */
private fun createTestReceipt(): IReceipt {
    return PrintTestReceipt()
}
