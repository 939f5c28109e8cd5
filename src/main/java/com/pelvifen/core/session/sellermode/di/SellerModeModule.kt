/*
 * Registers SellerModeRepository as a Koin factory, so each injection builds a new instance from
 * the Context.
 */
package com.pelvifen.core.session.sellermode.di

import android.content.Context
import com.pelvifen.core.session.sellermode.repository.SellerModeRepository
import org.koin.dsl.module

val sellerModeModule = module {
    factory { SellerModeRepository(get<Context>()) }
}
