/*
 * Lists the three order sources the navigator can choose: a seller's cart orders, the plain table,
 * or a scanned tab code.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.navigator

import com.pelvifen.features.cart.order.CartOrder

sealed class VisualizeBillOrdersDataSource {
    class SellerMode(
        val cardOrderList: List<CartOrder>
    ) : VisualizeBillOrdersDataSource()
    object TableMode : VisualizeBillOrdersDataSource()
    class TabMode(
        val qrCodeRead: String?
    ) : VisualizeBillOrdersDataSource()
}
