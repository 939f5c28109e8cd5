/*
 * Turns a bill map into the formatted strings, item rows and View visibility flags of the bill
 * screen, and also builds the initial, error, split-bill and total states. createResponseState
 * first runs createItemsForRecyclerView, which flattens every main item and its grouped sub-items
 * into rows. For a saved local bill it sums the subtotal and service tax itself; for a cloud bill
 * it takes these figures from the map. The totals are formatted for display and also returned raw,
 * so a split or total state can later be built from them.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.state

import android.view.View
import com.pelvifen.R
import com.pelvifen.core.extension.formatToCurrency
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.core.utils.ResourceManager
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillItemUtils.formatHourToItemFormat
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillItemUtils.getQuantityFormatted
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils.getSubTotalValueFromItem
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils.getTaxValueFromItem
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils.getTotalBillValue
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils.getVisibilityByBooleanGone
import com.pelvifen.features.visualizebill.newvisualizebill.VisualizeBillUtils.getVisibilityByBooleanInvisible
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.IVisualizeBillMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillCloudMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillItemMap
import com.pelvifen.features.visualizebill.newvisualizebill.repositories.map.VisualizeBillLocalMap

class VisualizeBillStateCreator(
    private val resourceManager: ResourceManager
) {

    /**
     * Before any data arrives, the bill values and split-bill groups are shown (under the white
     * loading frames, with both progress bars running).
     */
    fun createInitialState(): VisualizeBillViewState {
        return VisualizeBillViewState(
            itemsVisibilities = VisualizeBillViewStateVisibilities(
                loadingItemsVisibility = View.VISIBLE,
                loadingRightVisibility = View.VISIBLE
            )
        )
    }

    /**
     * Returns the raw totalValue and subTotal next to the formatted view state, so later steps can
     * reuse the numbers without parsing currency strings.
     */
    fun createResponseState(mapFormatted: IVisualizeBillMap): VisualizeBillResponseState {
        val itemsResult = createItemsForRecyclerView(mapFormatted)

        // One emptiness check drives several flags in opposite directions. The no-items message
        // and the white background frames follow items.isEmpty(), while the headers follow
        // isNotEmpty(). The hour and price headers also need their map flag, and the close button
        // needs canShowCloseBillButton.
        return VisualizeBillResponseState(
            viewState = VisualizeBillViewState(
                subTotalStr = itemsResult.subTotal.formatToCurrencyPrefix(),
                taxOfServiceStr = getTaxOfService(mapFormatted, itemsResult.totalTaxOfService),
                messageVisualizeBillStr = mapFormatted.messageVisualizeBill,
                totalStr = itemsResult.totalValue.formatToCurrencyPrefix(),
                itemsStateList = itemsResult.items,
                itemsVisibilities = VisualizeBillViewStateVisibilities(
                    btnCloseBillVisibility = getVisibilityByBooleanGone(
                        itemsResult.items.isNotEmpty() && mapFormatted.canShowCloseBillButton
                    ),
                    noItemsMessageVisibility = getVisibilityByBooleanInvisible(itemsResult.items.isEmpty()),
                    itemsHeaderVisibility = getVisibilityByBooleanInvisible(itemsResult.items.isNotEmpty()),
                    hourHeaderVisibility = getVisibilityByBooleanInvisible(mapFormatted.canShowHour && itemsResult.items.isNotEmpty()),
                    priceHeaderVisibility = getVisibilityByBooleanInvisible(mapFormatted.canShowPrice && itemsResult.items.isNotEmpty()),
                    backgroundWhiteItemsVisibility = getVisibilityByBooleanInvisible(itemsResult.items.isEmpty()),
                    backgroundWhiteRightVisibility = getVisibilityByBooleanInvisible(itemsResult.items.isEmpty()),
                    btnRequestBillEnabled = getBtnRequestBillEnabled(mapFormatted)
                )
            ),
            totalValue = itemsResult.totalValue,
            subTotal = itemsResult.subTotal
        )
    }

    /**
     * Only a cloud map can disable the request-bill button, when its bill is already closed; any
     * other map type leaves the button enabled.
     */
    private fun getBtnRequestBillEnabled(mapFormatted: IVisualizeBillMap): Boolean {
        return if (mapFormatted is VisualizeBillCloudMap) !mapFormatted.hasBillClosed else true
    }

    private fun getTaxOfService(
        map: IVisualizeBillMap,
        totalTaxOfService: Float
    ): String {
        // For a saved local bill, a null taxServicePercent shows the no_charge text in place of
        // the summed amount. A cloud bill always shows the amount it was given.
        return if(map is VisualizeBillLocalMap) {
            if(map.taxServicePercent != null) {
                getTaxOfServiceString(totalTaxOfService)
            } else {
                getTaxOfServiceString(null)
            }
        } else {
            getTaxOfServiceString(totalTaxOfService)
        }
    }

    private fun getTaxOfServiceString(taxOfService: Float?): String {
        // A null amount falls back to the localized no_charge string.
        return taxOfService?.formatToCurrencyPrefix() ?: resourceManager.getString(R.string.no_charge)
    }

    private fun createItemsForRecyclerView(
        map: IVisualizeBillMap
    ): ItemsResult {
        // This flag is true exactly for local maps. The repeated type checks inside the loop let
        // the compiler smart-cast, so taxServicePercent and itemsWithoutTax can be read.
        val isFromSavedBill = map is VisualizeBillLocalMap
        var totalBillValue = 0f
        var subTotalValue = 0f
        var taxOfServiceValue = 0f

        val list = mutableListOf<VisualizeBillItemViewState>()

        // Each pair holds a main item (first) and its grouped sub-items (second). The main row
        // gets a divider only when it has no sub-items; otherwise the last sub-item carries it, so
        // each group ends with one line. For example, a main item with 2 sub-items yields main (no
        // line), sub0 (no line), sub1 (line).
        map.items.map { pair ->
            if(isFromSavedBill && map is VisualizeBillLocalMap) {
                // Subtotal and tax are accumulated here only for saved bills, item by item, for
                // the main item and each sub-item alike.
                taxOfServiceValue += getTaxValueFromItem(map.taxServicePercent, pair.first, map.itemsWithoutTax)
                subTotalValue += getSubTotalValueFromItem(pair.first)
            }
            list.add(
                createItemViewState(
                    mapFormatted = map,
                    map = pair.first,
                    isGroupedItem = false,
                    enableLineDivisor = pair.second.isEmpty()
                )
            )
            pair.second.forEachIndexed { index, it ->
                if(isFromSavedBill && map is VisualizeBillLocalMap) {
                    taxOfServiceValue += getTaxValueFromItem(map.taxServicePercent, it, map.itemsWithoutTax)
                    subTotalValue += getSubTotalValueFromItem(it)
                }
                list.add(
                    createItemViewState(
                        mapFormatted = map,
                        map = it,
                        isGroupedItem = true,
                        enableLineDivisor = index == pair.second.size - 1
                    )
                )
            }
        }

        if(isFromSavedBill) {
            // For a saved bill, the total is derived from the two running sums.
            totalBillValue = getTotalBillValue(subTotalValue, taxOfServiceValue)
        } else {
            // Any non-local map is treated as a cloud map, and its precomputed total, subtotal and
            // service replace the running sums, which stayed at zero.
            map as VisualizeBillCloudMap
            totalBillValue = map.total
            subTotalValue = map.subtotal
            taxOfServiceValue = map.service
        }

        return ItemsResult(
            items = list,
            totalValue = totalBillValue,
            subTotal = subTotalValue,
            totalTaxOfService = taxOfServiceValue
        )
    }

    /**
     * Builds one row. The row total comes from the same getSubTotalValueFromItem used for the bill
     * subtotal, so the rows and the subtotal agree.
     */
    private fun createItemViewState(
        mapFormatted: IVisualizeBillMap,
        map: VisualizeBillItemMap,
        isGroupedItem: Boolean,
        enableLineDivisor: Boolean
    ): VisualizeBillItemViewState {
        return VisualizeBillItemViewState(
            hourValue = formatHourToItemFormat(map.orderedHour),
            quantityValue = getQuantityFormatted(map.quantity),
            productName = map.productName,
            unitaryValue = map.unityPrice.formatToCurrency(),
            totalValue = getSubTotalValueFromItem(map).formatToCurrency(),
            hourVisibility = if (mapFormatted.canShowHour) {
                // Only main items show their hour; grouped rows hide it.
                getHourVisibility(isGroupedItem)
            } else {
                getVisibilityByBooleanInvisible(false)
            },
            lineVisibility = getVisibilityByBooleanInvisible(enableLineDivisor),
            priceVisibility = getVisibilityByBooleanInvisible(mapFormatted.canShowPrice)
        )
    }

    /**
     * The people count is truncated for display, but the division uses the full float. For
     * example, 3 people and a total of 90 give "3" and 30 formatted with the currency prefix.
     */
    fun createSplitBillState(
        numberOfPeople: Float,
        totalValue: Float
    ): VisualizeBillSplitViewState = VisualizeBillSplitViewState(
        pelvifenSplitBillPeopleValue = numberOfPeople.toInt().toString(),
        pelvifenSplitBillValue = (totalValue / numberOfPeople).formatToCurrencyPrefix()
    )

    fun createTotalValue(
        totalValue: Float
    ): VisualizeBillTotalValueViewState = VisualizeBillTotalValueViewState(
        totalValue = totalValue.formatToCurrencyPrefix()
    )

    /**
     * Only the item header is hidden and the error text shown; every other field keeps its empty
     * default.
     */
    fun createErrorState(): VisualizeBillViewState {
        return VisualizeBillViewState(
            itemsVisibilities = VisualizeBillViewStateVisibilities(
                itemsHeaderVisibility = View.INVISIBLE,
                textErrorVisibility = View.VISIBLE
            )
        )
    }

    private fun getHourVisibility(isGroupedItem: Boolean): Int {
        // INVISIBLE rather than GONE keeps the space of the hour column, so grouped rows stay
        // aligned with their main row.
        return if (isGroupedItem) View.INVISIBLE else View.VISIBLE
    }
}
