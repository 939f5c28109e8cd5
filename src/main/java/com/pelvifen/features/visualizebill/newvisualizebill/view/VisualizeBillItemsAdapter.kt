/*
 * Renders each VisualizeBillItemViewState as one bill row. The adapter supplies a single layout
 * and wraps each given row view in a ViewHolder, whose bind copies the item's texts and
 * visibilities onto that row's views.
 */
package com.pelvifen.features.visualizebill.newvisualizebill.view

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelvifen.R
import com.pelvifen.features.base.feature.BaseRecyclerViewAdapter
import com.pelvifen.features.visualizebill.newvisualizebill.state.VisualizeBillItemViewState

class VisualizeBillItemsAdapter : BaseRecyclerViewAdapter<VisualizeBillItemViewState, VisualizeBillItemsAdapter.ViewHolder>() {

    override fun getViewHolder(
        view: View,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(view)
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun getLayout(viewType: Int): Int {
        return R.layout.visualize_bill_item_layout
    }

    class ViewHolder(itemView: View) : BaseViewHolder<VisualizeBillItemViewState>(itemView) {
        /**
         * Each view is looked up once, on first use in bind; a missing id makes the non-null cast
         * throw.
         */
        private val tvHours: AppCompatTextView by lazy {
            itemView.findViewById(R.id.tvHours) as AppCompatTextView
        }
        private val tvQuantity: AppCompatTextView by lazy {
            itemView.findViewById(R.id.tvQuantity) as AppCompatTextView
        }
        private val tvProduct: AppCompatTextView by lazy {
            itemView.findViewById(R.id.tvProduct) as AppCompatTextView
        }
        private val tvUnitValue: AppCompatTextView by lazy {
            itemView.findViewById(R.id.tvUnitValue) as AppCompatTextView
        }
        private val tvValue: AppCompatTextView by lazy {
            itemView.findViewById(R.id.tvValue) as AppCompatTextView
        }
        private val vDivider: View by lazy {
            itemView.findViewById(R.id.vDivider) as View
        }

        /**
         * The item decides for each row whether the hour column and both price columns show;
         * quantity and product only receive text and keep the layout's visibility.
         */
        override fun bind(item: VisualizeBillItemViewState) {
            tvHours.apply {
                this.visibility = item.hourVisibility
                this.text = item.hourValue
            }
            tvQuantity.text = item.quantityValue
            tvProduct.text = item.productName
            tvUnitValue.apply {
                this.text = item.unitaryValue
                this.visibility = item.priceVisibility
            }
            tvValue.apply {
                this.text = item.totalValue
                this.visibility = item.priceVisibility
            }
            // The divider's visibility also comes from the item, so a row can leave it out.
            vDivider.apply {
                this.visibility = item.lineVisibility
            }
        }
    }
}
