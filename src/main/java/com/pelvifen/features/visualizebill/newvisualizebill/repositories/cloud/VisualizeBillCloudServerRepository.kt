/*
 * Loads a bill from a cloud service in two phases: a start-query request that must answer
 * IN_PROCESS, then delayed polls until the service reports PROCESSED. Tab mode sends the given
 * number as the tab and takes the table from the stored tab, while table mode sends the number as
 * the table. On PROCESSED it may update the last-closed record through the last-closed repository,
 * then flattens products and their optionals into items sorted by ordered time and combines them
 * with the mapper's template flags. The retry counter lives on the instance and is reset at the
 * start of each fetch.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.closebill.repository.lastbillclosed.ICloseBillLastClosedRepository
import com.pelvifen.features.orders.OrderStorage
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillConstants
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillItemUtils
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.Product
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.StartQueryBody
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.cloud.service.VisualizeBillCloudService
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.IVisualizeBillMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillCloudMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillRepositoryMapper
import kotlinx.coroutines.delay
import java.util.Locale

class VisualizeBillCloudServerRepository(
    private val mapper: VisualizeBillRepositoryMapper,
    private val dba: DatabaseAccess,
    private val sessionPreferences: SessionPreferences,
    private val cloudService: VisualizeBillCloudService,
    private val lastClosedRepository: ICloseBillLastClosedRepository,
) {
    /**
     * Counter shared by every call on this instance. Each fetch starts it again from 0, and it is
     * also reset when the limit is hit or an unexpected status arrives.
     */
    private var currentPullingRetryTimes = 0

    /**
     * Entry point, and the only public method. Any start-query status other than IN_PROCESS throws
     * at once, so polling is never reached.
     */
    suspend fun fetchDataFromCloudServer(number: Int, isTabMode: Boolean): IVisualizeBillMap {
        currentPullingRetryTimes = 0
        val requestCloudBody = createCloudRequestBody(number, isTabMode)
        val response = cloudService.startQuery(startQueryBody = requestCloudBody)
        if (response.status != "IN_PROCESS") {
            throw Exception("Error on get process status: ${response.status}")
        }

        return startPulling(number, isTabMode)
    }

    // Polls the cloud service every 3 seconds until the bill has been processed
    private suspend fun startPulling(number: Int, isTabMode: Boolean): IVisualizeBillMap {
        // The wait happens before every poll, including the first, so even a bill that is already
        // processed is returned only after one interval.
        delay(VisualizeBillConstants.DELAY_PULLING_CLOUD_REQUEST)

        val setupMode = sessionPreferences.setupModeAsString().lowercase(Locale.ROOT)
        // Example: tab mode with number 12 polls with table taken from OrderStorage.getTab and tab
        // 12; table mode with number 5 polls with table 5 and no tab.
        val table = if (isTabMode) OrderStorage.getTab(dba).table else number
        val tab = if (isTabMode) number else null
        val response = cloudService.pulling(operation = setupMode, table = table, tab = tab)

        when (val status = response.status) {
            "IN_PROCESS" -> {
                // The counter is checked before recursing, so the depth of the suspend recursion
                // is bounded by PULLING_RETRY_MAX_TIMES.
                validateRetry()
                return startPulling(number, isTabMode)
            }
            "PROCESSED" -> {
                val operationMode = if (isTabMode) {
                    "tab"
                } else {
                    "table"
                }
                val status = response.bill.status
                // Read before processBillByStatus runs, while hasBillClosed below is read again
                // afterwards, so the returned flag reflects any update made there.
                val billClosedAlready = getHasBillClosed(number)
                processBillByStatus(operationMode, number, status, billClosedAlready)

                val templateMap = mapper.getVisualizeBillTemplateMap()
                val list = getItemsFromCloudResponse(response.bill.products)
                val items = VisualizeBillUtils.getItemsGroupSortedByOrderedTime(list)

                return VisualizeBillCloudMap(
                    items = items,
                    messageVisualizeBill = templateMap.messageVisualizeBill,
                    canShowPrice = templateMap.canShowPrice,
                    canShowCloseBillButton = templateMap.canShowCloseBillButton,
                    canShowHour = templateMap.canShowHour,
                    total = response.bill.total,
                    subtotal = response.bill.subtotal,
                    service = response.bill.service,
                    discount = response.bill.discount,
                    hasBillClosed = getHasBillClosed(number),
                )
            }
            else -> {
                currentPullingRetryTimes = 0
                throw Exception(VisualizeBillConstants.EXCEPTION_ERROR_ON_PULLING_PROCESS + response.status)
            }
        }
    }

    private suspend fun processBillByStatus(
        operationMode: String,
        number: Int,
        status: String,
        billClosedAlready: Boolean
    ) {
        // && binds tighter than ||, so the update runs for CONSUMING with a bill already recorded
        // as closed, or for CLOSING with none recorded.
        if (status == "CONSUMING" && billClosedAlready || status == "CLOSING" && !billClosedAlready) {
            lastClosedRepository.updateLastClosedBill(number, operationMode)
        }
    }

    private suspend fun getHasBillClosed(number: Int): Boolean {
        // A null result from the repository yields null, which never equals number, so there is no
        // record gives false.
        return lastClosedRepository.getLastBillClosed(number)?.number == number
    }

    private fun getItemsFromCloudResponse(productList: List<Product>?): List<VisualizeBillItemMap> {
        val list = mutableListOf<VisualizeBillItemMap>()
        // map is used only for iteration and its result is discarded. A null product list yields
        // an empty result, and each product's row is followed by its optionals' rows.
        productList.orEmpty().map { product ->
            list.add(
                VisualizeBillItemMap(
                    orderedHour = VisualizeBillItemUtils.customParseCloudServiceDate(product.date),
                    productName = product.name,
                    quantity = product.quantity,
                    unityPrice = product.price,
                    barcode = product.code.toString()
                )
            )
            // Optional rows reuse the product's date, carry no barcode and scale by the product
            // quantity, e.g. product quantity 2 with optional quantity 3 gives 6.
            product.optionals.forEach { optional ->
                list.add(
                    VisualizeBillItemMap(
                        orderedHour = VisualizeBillItemUtils.customParseCloudServiceDate(product.date),
                        productName = optional.name,
                        quantity = product.quantity * optional.quantity,
                        unityPrice = optional.price
                    )
                )
            }
        }
        return list
    }

    /**
     * Carries the same table and tab choice as the polls, but as strings, plus the establishment
     * id from the database access.
     */
    private fun createCloudRequestBody(number: Int, isTabMode: Boolean) = StartQueryBody(
        establishmentId = dba.establishmentId,
        tab = if (isTabMode) number.toString() else null,
        operation =  sessionPreferences.setupModeAsString().lowercase(Locale.ROOT),
        table = if (isTabMode) OrderStorage.getTab(dba).table.toString()
                else number.toString()
    )

    private fun validateRetry() {
        // Checked before incrementing: with a limit of 2, the first two IN_PROCESS polls raise the
        // counter to 2 and the third throws.
        if (currentPullingRetryTimes >= VisualizeBillConstants.PULLING_RETRY_MAX_TIMES) {
            currentPullingRetryTimes = 0
            throw Exception("Max try pulling")
        }
        currentPullingRetryTimes++
    }
}
