/*
 * Holds a View visibility constant for each bill screen element, plus an enabled flag for the
 * request-bill button.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.state

import android.view.View

/**
 * The defaults show the headers, close button and backgrounds, and hide the loading, error and
 * empty-list views.
 */
data class VisualizeBillViewStateVisibilities (
    val noItemsMessageVisibility: Int = View.GONE,
    val itemsHeaderVisibility: Int = View.VISIBLE,
    val hourHeaderVisibility: Int = View.VISIBLE,
    val priceHeaderVisibility: Int = View.VISIBLE,
    val loadingItemsVisibility: Int = View.GONE,
    val loadingRightVisibility: Int = View.GONE,
    val btnCloseBillVisibility: Int = View.VISIBLE,
    val textErrorVisibility: Int = View.GONE,
    val backgroundWhiteItemsVisibility: Int = View.VISIBLE,
    val backgroundWhiteRightVisibility: Int = View.VISIBLE,
    val btnRequestBillEnabled: Boolean = false,
)
