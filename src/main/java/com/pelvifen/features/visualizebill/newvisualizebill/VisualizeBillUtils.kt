/*
 * Helpers for the bill screen: they pick a localized message, map booleans to view visibility,
 * compute item subtotal, service tax and total, read the tax-exempt barcode list, and group items
 * by ordered hour.
 */
package com.pelvifen.features.visualizebill.newvisualizebill

import android.view.View
import com.pelvifen.core.controls.Language
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillConstants.EMPTY
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillConstants.PERCENT_DIVISOR
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillConstants.VISUALIZE_BILL_AVOID_PRODUCT_TAX_SEPARATOR
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillConstants.VISUALIZE_BILL_MESSAGE_SEPARATOR
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillConstants.ZERO_VALUE
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap

object VisualizeBillUtils {
    /**
     * The text holds variants separated by || and Language.lang counts from one, so "Hi||Olá" with
     * lang 2 gives Olá; an index with no matching variant gives an empty string.
     */
    fun getVisualizeBillMessageByIdiom(languageCode: String?): String =
        languageCode?.let {
            var message: String = EMPTY
            it.split(VISUALIZE_BILL_MESSAGE_SEPARATOR)
                .forEachIndexed { index, string -> run {
                    if (index == (Language.lang - 1)) {
                        message = string
                        return@forEachIndexed
                    }
                } }
            // Returns from the whole function rather than only from the lambda, since let is
            // inline.
            return message
        } ?: VisualizeBillConstants.EMPTY

    fun getVisibilityByBooleanInvisible(bool: Boolean) = if(bool) View.VISIBLE else View.INVISIBLE

    /**
     * Unlike INVISIBLE, GONE also frees the view's layout space.
     */
    fun getVisibilityByBooleanGone(bool: Boolean) = if(bool) View.VISIBLE else View.GONE

    fun getTaxValueFromItem(
        establishmentServiceTax: Float?, itemMap: VisualizeBillItemMap, itemsWithoutTax: List<String>
    ): Float =
        if(establishmentServiceTax != null){
            // With unit price 20, quantity 2 and a 10 percent rate, tax is 40 * 10 / 100 = 4; a
            // null rate or an exempt barcode gives 0.
            if(!itemsWithoutTax.contains(itemMap.barcode))
                (getSubTotalValueFromItem(itemMap) * establishmentServiceTax / PERCENT_DIVISOR)
            else ZERO_VALUE
        } else ZERO_VALUE

    fun getSubTotalValueFromItem(itemMap: VisualizeBillItemMap): Float =
        itemMap.run { unityPrice * quantity }

    fun isItemIncludedOnTaxSum(item: VisualizeBillItemMap, barcodeItemsWithoutTax: List<String>) =
        !barcodeItemsWithoutTax.contains(item.barcode)

    fun getTotalBillValue(subTotal: Float, tax: Float): Float = subTotal + tax

    /**
     * Null gives an empty list; otherwise the barcodes are separated by semicolons, so "A;B" gives
     * A and B.
     */
    fun deserializeBarcodeWithoutTax(barcodeCode: String?) = barcodeCode?.let {
        it.split(VISUALIZE_BILL_AVOID_PRODUCT_TAX_SEPARATOR)
    } ?: listOf()

    /**
     * Groups items that share an orderedHour: the first item of each hour becomes the pair's key,
     * and later items with that hour go into its list, so the key is not repeated there. Sorting
     * puts null hours first, and each null-hour item forms its own group with an empty list.
     */
    fun getItemsGroupSortedByOrderedTime(
        list: List<VisualizeBillItemMap>
    ): List<Pair<VisualizeBillItemMap, MutableList<VisualizeBillItemMap>>> {
        val itemMapGroupList: MutableList<Pair<VisualizeBillItemMap, MutableList<VisualizeBillItemMap>>> = mutableListOf()

        list.sortedBy {
            it.orderedHour
        }.forEach { visualizeBillItemMap ->
            visualizeBillItemMap.orderedHour?.let { itemHour ->
                itemMapGroupList.firstOrNull { it.first.orderedHour == itemHour }
                    ?.let {
                        it.second.add(visualizeBillItemMap)
                    } ?: run {
                    itemMapGroupList.add(
                        Pair(visualizeBillItemMap, mutableListOf())
                    )
                }
            } ?: itemMapGroupList.add(
                Pair(visualizeBillItemMap, mutableListOf())
            )
        }

        // Copies only the outer list; the grouped inner lists stay mutable.
        return itemMapGroupList.toList()
    }
}
