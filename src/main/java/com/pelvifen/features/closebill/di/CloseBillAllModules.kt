/*
 * Gathers the close-bill Koin modules into one list so they can be loaded together.
 */
package com.pelvifen.features.closebill.di

import org.koin.core.module.Module

val closeBillModules: List<Module> = listOf(
    closeBillModule,
    closeBillNewOrdersAvailableModule,
    closeBillLastClosedBillModule,
    closeBillHelperModule,
    pullingAttemptsModule,
)
