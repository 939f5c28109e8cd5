/*
 * Koin wiring for the bill-visualization feature: it registers an items adapter, a mapper, three
 * source repositories (cloud, local server, seller mode), a composite repository built from them,
 * a state creator and a view model. Every definition except the view model is a factory, so each
 * request builds a new instance and nothing is shared between consumers. The view model receives
 * the state creator and the composite repository, which in turn receives the three source
 * repositories.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.di

import com.pelvifen.core.services.di.createRetrofitService
import com.pelvifen.core.services.di.getCustomerLocalServerBaseUrl
import com.pelvifen.core.services.di.getDevicesSyncBaseUrl
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.VisualizeBillRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.VisualizeBillCloudServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.VisualizeBillCloudService
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver.VisualizeBillLocalServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver.VisualizeBillLocalService
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillRepositoryMapper
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.sellermode.VisualizeBillSellerModeRepository
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillStateCreator
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillItemsAdapter
import com.pelvifen.features.visualizebill.newvisualizebill.viewmodel.VisualizeBillViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The module has to be loaded into Koin before any of these types can be resolved.
 */
val visualizeBillModule = module {

        factory {
            VisualizeBillItemsAdapter()
        }

        factory {
            VisualizeBillRepositoryMapper(
                dba = get()
            )
        }

        // The cloud service is built on the devices-sync base URL with authentication turned on,
        // and a new Retrofit service is created each time this factory runs.
        factory {
            VisualizeBillCloudServerRepository(
                mapper = get(),
                dba = get(),
                sessionPreferences = get(),
                cloudService = createRetrofitService(
                    baseUrl = getDevicesSyncBaseUrl(get()),
                    authenticationRepository = get(),
                    includeAuthentication = true,
                    service = VisualizeBillCloudService::class.java
                ),
                lastClosedRepository = get()
            )
        }

        // Built like the cloud service, except it uses the customer local-server base URL, so the
        // two repositories call different hosts.
        factory {
            VisualizeBillLocalServerRepository(
                mapper = get(),
                dba = get(),
                localService = createRetrofitService(
                    baseUrl = getCustomerLocalServerBaseUrl(get()),
                    authenticationRepository = get(),
                    includeAuthentication = true,
                    service = VisualizeBillLocalService::class.java
                )
            )
        }

        factory {
            VisualizeBillSellerModeRepository(
                sessionPreferences = get(),
                dba = get(),
                mapper = get()
            )
        }

        // Koin resolves each source repository by its type from the factories above.
        factory {
            VisualizeBillRepository(
                dba = get(),
                cloudServerRepository = get(),
                localServerRepository = get(),
                sellerModeRepository = get()
            )
        }

        factory {
            VisualizeBillStateCreator(
                resourceManager = get()
            )
        }

        // The dispatcher is passed as Dispatchers.IO directly instead of being fetched with get().
        viewModel {
            VisualizeBillViewModel(
                stateCreator = get(),
                repository = get(),
                dispatcher = Dispatchers.IO
            )
        }
}
