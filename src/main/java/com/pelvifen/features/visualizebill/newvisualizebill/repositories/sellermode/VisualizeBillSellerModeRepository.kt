/*
 * Turns a list of cart orders into the data a bill screen shows, in seller mode. fetchDataFromCart
 * first flattens the orders into bill item rows through getItemsFromCartOderList. It then hands
 * those rows to VisualizeBillUtils to be grouped and sorted by ordered time. Finally it adds the
 * bill message, the barcodes without tax, the display flags and the service tax percent, all read
 * from Configs through dba.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.repositories.sellermode

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.controls.Language
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.cart.order.CartOrder
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillLocalMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillRepositoryMapper

/**
 * Class seller mode of visualize bill data repository.
 */
class VisualizeBillSellerModeRepository(
    val sessionPreferences: SessionPreferences,
    val dba: DatabaseAccess,
    val mapper: VisualizeBillRepositoryMapper
) {

    /**
     * Each call reads every config value fresh from dba, so config changes show up on the next
     * fetch. An empty cartOrderList still yields a full map, with only the item list empty.
     */
    fun fetchDataFromCart(cartOrderList: List<CartOrder>): VisualizeBillLocalMap {
        return VisualizeBillLocalMap(
            items = VisualizeBillUtils.getItemsGroupSortedByOrderedTime(
                list = getItemsFromCartOderList(
                    cartOrderList = cartOrderList
                )
            ),
            messageVisualizeBill = VisualizeBillUtils.getVisualizeBillMessageByIdiom(
                languageCode = Configs.getVisualizeBillMessage(dba)
            ),
            itemsWithoutTax = VisualizeBillUtils.deserializeBarcodeWithoutTax(
                barcodeCode = Configs.getItemsWithoutTax(dba)
            ),
            canShowPrice = Configs.canShowPriceOnVisualizeBill(dba),
            canShowCloseBillButton = Configs.canShowCloseBillButton(dba),
            canShowHour = Configs.canShowHourOnVisualizeBill(dba),
            taxServicePercent = Configs.getVisualizeBillTax(dba)
        )
    }


    /**
     * Keeps each order's row directly before its choice rows, so sorting by ordered time sees them
     * in cart order.
     */
    private fun getItemsFromCartOderList(
        cartOrderList: List<CartOrder>
    ): List<VisualizeBillItemMap> {
        return mutableListOf<VisualizeBillItemMap>().apply {
            // An order with quantity 2 and two chosen options yields three rows, all with quantity
            // 2. Only the product row gets a barcode argument, so the option rows never carry the
            // order's barcode.
            cartOrderList.forEach { cartOrder ->
                this.add(
                    VisualizeBillItemMap(
                        productName = cartOrder.orderName,
                        quantity = cartOrder.quantity,
                        unityPrice = cartOrder.unitPrice,
                        barcode = cartOrder.barcode
                    )
                )
                // Each chosen option is listed as its own line, using the order's quantity
                cartOrder.orderedChoice.forEach { choice ->
                    this.add(
                        VisualizeBillItemMap(
                            productName = choice.getName(Language.lang),
                            quantity = cartOrder.quantity,
                            unityPrice = choice.price
                        )
                    )
                }
            }
        }
    }
}
