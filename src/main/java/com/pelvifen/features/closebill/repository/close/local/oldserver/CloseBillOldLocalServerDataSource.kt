/*
 * Closes a bill on the older local server by posting a full Orders object to its waiter-call
 * endpoint. The order has one meal line that carries the close-bill observation and uses the
 * waiter code as its barcode, with quantity 1 and unit price 0. Its tab is built from the
 * operation number plus the table and waiter of the tab kept in OrderStorage. Any exception
 * becomes Failed, and otherwise the result is Success.
 */
package com.pelvifen.features.closebill.repository.close.local.oldserver

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.OrderedMeals
import com.pelvifen.lanlelor.domain.Orders
import com.pelvifen.lanlelor.domain.Tab
import com.pelvifen.lanlelor.domain.TabletsOrders
import com.pelvifen.features.closebill.CloseBillOperationMode
import com.pelvifen.features.closebill.repository.CloseBillResult
import com.pelvifen.features.closebill.repository.close.ICloseBillDataSource
import com.pelvifen.features.orders.OrderStorage

class CloseBillOldLocalServerDataSource(
    private val service: CloseBillOldLocalServerService,
    private val dba: DatabaseAccess,
) : ICloseBillDataSource {

    override suspend fun closeBill(operationMode: CloseBillOperationMode): CloseBillResult {
        try {
            // The close request is sent as a waiter call order carrying the close-bill observation
            service.closeBill(
                Orders().also {
                    it.orderedMeals = listOf(
                        OrderedMeals().also {
                            it.observations = OBSERVATION_CLOSE_BILL
                            it.meal = Meals()
                            it.menuMealPrice = MenuMealPrices().also {
                                // The configured waiter code is read from the database each time
                                // closeBill runs.
                                it.barcode = Configs.getWaiterCode(dba)
                            }
                            it.quantity = 1F
                            it.unitPrice = 0F
                        },
                    )
                    it.tablets = TabletsOrders().also {
                        it.code = 1
                    }
                    it.status = "OK"
                    // Only the mode's number comes from the operation mode, so a Tab's tableNumber
                    // is not used. The table and waiter come from the stored tab, which is read
                    // twice through dba.
                    it.tab = Tab().let { tab ->
                        tab.code = operationMode.number
                        tab.table = OrderStorage.getTab(dba).table
                        tab.waiter = OrderStorage.getTab(dba).waiter
                        tab.establishment = dba.establishment.also {
                            // Sets updatedAt to null on whatever object dba.establishment returns,
                            // before that object goes into the tab.
                            it.updatedAt = null
                        }
                        tab.quantRotations = 0
                        tab.status = "Open"
                        tab
                    }
                }
            )
        } catch (e: Exception) {
            return CloseBillResult.Failed
        }

        return CloseBillResult.Success
    }

    companion object {
        /**
         * Observation text that marks this waiter call as a request to close the bill.
         */
        const val OBSERVATION_CLOSE_BILL = "Fechar Conta"
    }
}
