/*
 * Builds the bill data for the visualize-bill screen, choosing the source by the given data source
 * mode. Table mode uses the stored tab's table number, tab mode uses the number in the scanned QR
 * code, and seller mode builds a map from the cart orders. Table and tab modes both pass through
 * decideByCloudOrLocalService, where Configs picks the cloud or local server repository.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.visualizebill.newvisualizebill.navigator.VisualizeBillOrdersDataSource
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.VisualizeBillCloudServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.localserver.VisualizeBillLocalServerRepository
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.IVisualizeBillMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillLocalMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.sellermode.VisualizeBillSellerModeRepository

class VisualizeBillRepository(private val dba: DatabaseAccess,
                              private val cloudServerRepository: VisualizeBillCloudServerRepository,
                              private val localServerRepository: VisualizeBillLocalServerRepository,
                              private val sellerModeRepository: VisualizeBillSellerModeRepository) {

    suspend fun fetchData(dataSource: VisualizeBillOrdersDataSource) : IVisualizeBillMap
    {
        // Checked before any branch, so no mode loads data while dba.user is null.
        if (dba.user == null)
            throw Exception("Error on fetchData")

        return when (dataSource) {
            is VisualizeBillOrdersDataSource.TableMode ->
                fetDataForTableMode()
            is VisualizeBillOrdersDataSource.SellerMode ->
                fetchDataForSellerMode(dataSource.cardOrderList)
            is VisualizeBillOrdersDataSource.TabMode ->
                fetchDataForTabMode(dataSource.qrCodeRead)
        }
    }

    private fun fetchDataForSellerMode(cardOrderList : List<CartOrder>) : VisualizeBillLocalMap
    {
        // Seller mode reads only the given cart list and never asks the cloud or local server.
        return sellerModeRepository.fetchDataFromCart(cardOrderList)
    }

    private suspend fun fetDataForTableMode() : IVisualizeBillMap {
        // A missing stored tab makes table mode throw instead of returning an empty map.
        val tab = OrderStorage.getTab(dba) ?: throw Exception("Error on fetDataForTableMode")

        val table = tab.table

        return decideByCloudOrLocalService(table)

    }

    // The QR code read in tab mode carries the tab number
    private suspend fun fetchDataForTabMode(qrCodeRead: String?) : IVisualizeBillMap {
        // A null code fails at !! and a non-numeric one fails at toInt, so only codes such as "12"
        // reach the lookup, as number 12.
        return decideByCloudOrLocalService(qrCodeRead!!.toInt(), true)
    }

    private suspend fun decideByCloudOrLocalService(number: Int, isTabMode: Boolean = false) : IVisualizeBillMap {
        // Only the cloud call receives isTabMode, so the local server gets the bare number in both
        // table and tab modes.
        return if (Configs.isRequestToCloud(dba))
            return cloudServerRepository.fetchDataFromCloudServer(number, isTabMode)
        else
            localServerRepository.fetchDataFromLocalServer(number)
    }


}
