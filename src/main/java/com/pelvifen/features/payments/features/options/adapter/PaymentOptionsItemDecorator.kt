package com.pelvifen.features.payments.features.options.adapter

import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the payment method cards of the horizontal list: a gap between neighbours, none before
 * the first card or after the last one.
 */
class PaymentOptionsItemDecorator : RecyclerView.ItemDecoration() {

    private companion object {
        const val SPACE_DP = 16f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position > 0) {
            outRect.left = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                SPACE_DP,
                view.resources.displayMetrics
            ).toInt()
        }
    }
}
