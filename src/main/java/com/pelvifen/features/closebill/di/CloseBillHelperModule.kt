/*
 * Registers ICloseBillHelper in Koin, backed by CloseBillHelperImpl.
 */
package com.pelvifen.features.closebill.di

import com.pelvifen.features.closebill.CloseBillHelperImpl
import com.pelvifen.features.closebill.ICloseBillHelper
import org.koin.core.module.Module
import org.koin.dsl.module

val closeBillHelperModule: Module = module {
    // As a factory, each injection gets a new helper instance.
    factory<ICloseBillHelper> { getCloseBillHelper() }
}

private fun getCloseBillHelper(): ICloseBillHelper {
    return CloseBillHelperImpl()
}
