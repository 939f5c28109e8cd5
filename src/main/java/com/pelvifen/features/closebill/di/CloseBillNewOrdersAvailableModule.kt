/*
 * Registers a Koin factory that builds the new-orders-available repository. A Retrofit service is
 * created against the devices sync base URL read from the database, then wrapped with the helper
 * and pulling attempts in a cloud data source. That data source goes into the repository together
 * with database, session and last-closed dependencies. Because the definition is a factory, each
 * injection builds a new service, data source and repository. Resolving it needs every dependency
 * fetched with get here registered in Koin.
 */
package com.pelvifen.features.closebill.di

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.services.authentication.AuthenticationRepository
import com.pelvifen.core.services.di.createRetrofitService
import com.pelvifen.core.services.di.getDevicesSyncBaseUrl
import com.pelvifen.features.closebill.ICloseBillHelper
import com.pelvifen.features.closebill.PullingAttempts
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository
import com.pelvifen.features.closebill.repository.newordersavailable.CloseBillNewOrdersAvailableRepository
import com.pelvifen.features.closebill.repository.newordersavailable.ICloseBillNewOrdersAvailableDataSource
import com.pelvifen.features.closebill.repository.newordersavailable.cloud.CloseBillNewOrdersAvailableDataSource
import com.pelvifen.features.closebill.repository.newordersavailable.cloud.CloseBillNewOrdersAvailableService
import com.pelvifen.core.session.preferences.SessionPreferences
import org.koin.core.scope.Scope
import org.koin.dsl.module

val closeBillNewOrdersAvailableModule = module {

    factory {

        // Passes this definition's scope so the helper resolves its dependencies from the same
        // container.
        val closeBillNewOrdersAvailableService = createCloseBillNewOrdersAvailableService(this)

        val closeBillHelper = get<ICloseBillHelper>()
        // pullingAttemptsModule registers PullingAttempts as a factory, so each data source
        // receives a new instance.
        val pullingAttempts = get<PullingAttempts>()

        val dataSource: ICloseBillNewOrdersAvailableDataSource = CloseBillNewOrdersAvailableDataSource(
            closeBillNewOrdersAvailableService,
            closeBillHelper,
            pullingAttempts,
            3000L
        )

        CloseBillNewOrdersAvailableRepository(
            dataSource,
            get<DatabaseAccess>(),
            get<SessionPreferences>(),
            get<ICloseBillHelper>(),
            get<ICloseBillLastClosedRepository>()
        )
    }
}

/**
 * The base URL is read from DatabaseAccess once, when the service is created.
 */
internal fun createCloseBillNewOrdersAvailableService(scope: Scope): CloseBillNewOrdersAvailableService {
    return createRetrofitService(
        getDevicesSyncBaseUrl(scope.get<DatabaseAccess>()),
        scope.get<AuthenticationRepository>(),
        true,
        CloseBillNewOrdersAvailableService::class.java
    )
}
