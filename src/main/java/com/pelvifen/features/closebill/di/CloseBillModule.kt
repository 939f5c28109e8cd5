/*
 * Defines the Koin bindings for closing a bill. The view model receives a CloseBillRepository that
 * combines an old local-server data source, a new local-server data source and a cloud data
 * source. Each data source gets its own authenticated Retrofit service. The local-server services
 * use the customer local-server base URL, and the cloud and pulling services use the devices-sync
 * base URL, both read through DatabaseAccess. Because the repository is a factory, every
 * resolution rebuilds its data sources and services.
 */
package com.pelvifen.features.closebill.di

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.services.di.createRetrofitService
import com.pelvifen.core.services.di.getCustomerLocalServerBaseUrl
import com.pelvifen.core.services.di.getDevicesSyncBaseUrl
import com.pelvifen.features.closebill.repository.close.CloseBillRepository
import com.pelvifen.features.closebill.repository.close.cloud.CloseBillCloudServerDataSource
import com.pelvifen.features.closebill.repository.close.cloud.CloseBillCloudService
import com.pelvifen.features.closebill.repository.close.cloud.CloseBillPullingService
import com.pelvifen.features.closebill.repository.close.local.newserver.CloseBillNewLocalServerDataSource
import com.pelvifen.features.closebill.repository.close.local.newserver.CloseBillNewLocalServerService
import com.pelvifen.features.closebill.repository.close.local.oldserver.CloseBillOldLocalServerDataSource
import com.pelvifen.features.closebill.repository.close.local.oldserver.CloseBillOldLocalServerService
import com.pelvifen.features.closebill.viewmodel.CloseBillViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

val closeBillModule: Module = module {

    // get() resolves the CloseBillRepository factory below, so each view model instance gets its
    // own repository.
    viewModel {
        CloseBillViewModel(
            closeBillRepository = get(),
            dispatcher = Dispatchers.IO,
        )
    }

    // The three data sources are built inline with this scope, so their Retrofit services are
    // recreated whenever the repository is requested. The database access, session preferences,
    // helper, pulling attempts and last-closed-bill repository are resolved from other
    // definitions.
    factory {
        CloseBillRepository(
            oldLocalServerDataSource = CloseBillOldLocalServerDataSource(
                service = createCloseBillOldLocalServerService(this),
                dba = get(),
            ),
            newLocalServerDataSource = CloseBillNewLocalServerDataSource(
                service = createCloseBillNewLocalService(this)
            ),
            cloudDataSource = CloseBillCloudServerDataSource(
                service = createCloseBillCloudService(this),
                pullingService = createCloseBillPullingService(this),
                pullingAttempts = get(),
                delayRetryTime = 3000L,
                helper = get(),
            ),
            dba = get(),
            sessionPreferences = get(),
            helper = get(),
            lastClosedBillRepository = get(),
        )
    }

}

/**
 * Uses the same base URL and authentication setup as the new local-server service; only the
 * Retrofit interface differs.
 */
fun createCloseBillOldLocalServerService(scope: Scope): CloseBillOldLocalServerService {
    return createRetrofitService(
        baseUrl = getCustomerLocalServerBaseUrl(scope.get<DatabaseAccess>()),
        authenticationRepository = scope.get(),
        includeAuthentication = true,
        service = CloseBillOldLocalServerService::class.java,
    )
}

fun createCloseBillNewLocalService(scope: Scope): CloseBillNewLocalServerService {
    return createRetrofitService(
        baseUrl = getCustomerLocalServerBaseUrl(scope.get<DatabaseAccess>()),
        authenticationRepository = scope.get(),
        includeAuthentication = true,
        service = CloseBillNewLocalServerService::class.java,
    )
}

/**
 * Uses the devices-sync base URL instead of the local-server one, and is internal, so it is
 * visible only inside this Kotlin module.
 */
internal fun createCloseBillCloudService(scope: Scope): CloseBillCloudService {
    return createRetrofitService(
        baseUrl = getDevicesSyncBaseUrl(scope.get<DatabaseAccess>()),
        authenticationRepository = scope.get(),
        includeAuthentication = true,
        service = CloseBillCloudService::class.java,
    )
}

/**
 * Uses the same host as the cloud service but a separate Retrofit interface. The cloud data source
 * receives it together with the pulling attempts and the fixed retry delay.
 */
internal fun createCloseBillPullingService(scope: Scope): CloseBillPullingService {
    return createRetrofitService(
        baseUrl = getDevicesSyncBaseUrl(scope.get<DatabaseAccess>()),
        authenticationRepository = scope.get(),
        includeAuthentication = true,
        service = CloseBillPullingService::class.java,
    )
}
