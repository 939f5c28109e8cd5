/*
 * Wires the last-closed-bill repository in Koin: the DAO is resolved from the current scope,
 * wrapped in a data source, and that in turn in the repository.
 */
package com.pelvifen.features.closebill.di

import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedBillDao
import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedDataSource
import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedRepository
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedDataSource
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val closeBillLastClosedBillModule: Module = module {
    // The factory passes its own Scope to the builder, and a new repository is built on every
    // request.
    factory<ICloseBillLastClosedRepository> { getLastClosedBillRepository(this) }
}

fun getLastClosedBillRepository(scope: Scope): ICloseBillLastClosedRepository {
    // Koin throws at resolution time if no CloseBillLastClosedBillDao definition is loaded.
    val dao = scope.get<CloseBillLastClosedBillDao>()
    val dataSource: ICloseBillLastClosedDataSource =
        CloseBillLastClosedDataSource(dao)
    return CloseBillLastClosedRepository(dataSource)
}
