/*
 * Fetches a tab's or table's order data on a background IO coroutine and passes it to a callback.
 * Each call to getHistory builds a new VisualizeBillRepository from three data sources: the cloud,
 * the customer's local server and seller mode. Each source gets its own mapper and
 * SessionPreferences, and the two network sources get their own Retrofit services. The context and
 * DatabaseAccess given at construction feed every one of these objects.
 */
package com.pelvifen.core.rotations

import android.content.Context

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.services.authentication.AuthenticationRepository
import com.pelvifen.core.services.authentication.AuthenticationService
import com.pelvifen.core.services.di.createRetrofitService
import com.pelvifen.core.services.di.getCustomerLocalServerBaseUrl
import com.pelvifen.core.services.di.getDevicesSyncBaseUrl
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedDataSource
import com.pelvifen.features.closebill.repository.lastbillclosed.CloseBillLastClosedRepository
import com.pelvifen.features.payments.mercadopago.persistence.database.di.getRoomDatabase
import com.pelvifen.features.visualizebill.newvisualizebill.navigator.VisualizeBillOrdersDataSource
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.VisualizeBillRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.VisualizeBillCloudServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.VisualizeBillCloudService
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver.VisualizeBillLocalServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver.VisualizeBillLocalService
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.IVisualizeBillMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillRepositoryMapper
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.sellermode.VisualizeBillSellerModeRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The tab decides which data source mode is requested; it is read each time getHistory runs.
 */
class OrderHistory(
    private val context: Context,
    private val databaseAccess: DatabaseAccess,
    private val tab: Tab
) {
    /**
     * Returns at once; the callback runs on an IO dispatcher thread, so UI work inside it must
     * switch to the main thread. If anything throws, the stack trace is printed and the callback
     * is not called.
     */
    fun getHistory(callback: OrderHistoryCallback) {

        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Repositories and services are rebuilt on every call, and getRepository always
                // returns an instance, so fetchData is always reached.
                val response = getRepository()?.fetchData(getVisualizeBillOrdersDataSource())
                callback.onFetchHistory(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A tab with a code is fetched in tab mode, passing the code as its integer text. A null code
     * falls back to table mode. This runs inside the coroutine, so an exception here is caught in
     * getHistory.
     */
    private fun getVisualizeBillOrdersDataSource() = tab.code?.let {
        VisualizeBillOrdersDataSource.TabMode(it.toInt().toString())
    } ?: VisualizeBillOrdersDataSource.TableMode

    /**
     * Combines the cloud, local server and seller-mode repositories built below with
     * DatabaseAccess into one VisualizeBillRepository.
     */
    private fun getRepository(): VisualizeBillRepository? {
        return VisualizeBillRepository(
            dba = databaseAccess,
            cloudServerRepository = getCloudServerRepository(),
            localServerRepository = getLocalServerRepository(),
            sellerModeRepository = getSellerModeRepository()
        )
    }

    /**
     * Uses the devices-sync base URL with authentication on; last closed bill data comes from the
     * Room database's closeBillLastClosedBillDao.
     */
    private fun getCloudServerRepository(): VisualizeBillCloudServerRepository {
        return VisualizeBillCloudServerRepository(
            mapper = VisualizeBillRepositoryMapper(databaseAccess),
            dba = databaseAccess,
            sessionPreferences = SessionPreferences(context),
            cloudService = createRetrofitService(
                baseUrl = getDevicesSyncBaseUrl(databaseAccess),
                authenticationRepository = getAuthenticationRepository(),
                includeAuthentication = true,
                service = VisualizeBillCloudService::class.java
            ),
            lastClosedRepository = CloseBillLastClosedRepository(
                CloseBillLastClosedDataSource(context.getRoomDatabase().closeBillLastClosedBillDao())
            )
        )

    }

    /**
     * Its service is created with includeAuthentication false and no authentication repository.
     * Both the cloud and local server builders call this, so each getRepository call creates two
     * separate instances.
     */
    private fun getAuthenticationRepository(): AuthenticationRepository {
        val service = createRetrofitService(
            baseUrl = getDevicesSyncBaseUrl(databaseAccess),
            authenticationRepository = null,
            includeAuthentication = false,
            service = AuthenticationService::class.java
        )
        val sessionPreferences = SessionPreferences(context)
        return AuthenticationRepository(sessionPreferences, service)
    }

    /**
     * Same mapper and authentication setup as the cloud repository, but it points at the
     * customer's local server base URL.
     */
    private fun getLocalServerRepository(): VisualizeBillLocalServerRepository {
        return VisualizeBillLocalServerRepository(
            mapper = VisualizeBillRepositoryMapper(databaseAccess),
            dba = databaseAccess,
            localService = createRetrofitService(
                baseUrl = getCustomerLocalServerBaseUrl(databaseAccess),
                authenticationRepository = getAuthenticationRepository(),
                includeAuthentication = true,
                service = VisualizeBillLocalService::class.java
            )
        )
    }

    /**
     * Takes only preferences, the database and a mapper, with no Retrofit service.
     */
    private fun getSellerModeRepository(): VisualizeBillSellerModeRepository {
        return VisualizeBillSellerModeRepository(
            sessionPreferences = SessionPreferences(context),
            dba = databaseAccess,
            mapper = VisualizeBillRepositoryMapper(databaseAccess)
        )
    }

    /**
     * Called at most once per getHistory call, from the background thread; the parameter type
     * allows null.
     */
    interface OrderHistoryCallback {
        fun onFetchHistory(visualizeBillMap: IVisualizeBillMap?)
    }
}
