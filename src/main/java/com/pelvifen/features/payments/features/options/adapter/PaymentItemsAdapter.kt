/*
 * Shows the payment options as a list whose rows take one of two layouts, chosen by each item's
 * viewType. A view type equal to VIEW_TYPE_RECEIVE_CUSTOMER_COLOR gets the customer-colored layout
 * and PaymentItemsViewHolder, which paints its name, button, icon and spinner from a
 * DynamicPaymentState. Any other value gets the other layout and PaymentItemsNonDynamicViewHolder,
 * which only wires the button. getLayout and getViewHolder must apply the same test, because each
 * holder casts views it finds by id in the inflated layout. Both holders send taps to the one
 * shared listener with the bound item's payment type.
 */
package com.pelvifen.features.payments.features.options.adapter

import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.pelvifen.R
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton
import com.pelvifen.features.base.feature.BaseRecyclerViewAdapter
import com.pelvifen.features.payments.features.options.adapter.PaymentViewTypeConstants.VIEW_TYPE_RECEIVE_CUSTOMER_COLOR
import com.pelvifen.features.payments.features.options.state.DynamicPaymentState

class PaymentItemsAdapter(val listener: PaymentItemClickListener)
    : BaseRecyclerViewAdapter<IPaymentItemAdapter, PaymentItemsAdapter.PaymentItemsViewHolder>() {

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<IPaymentItemAdapter> {
        // Only the value 0 takes the dynamic branch; 1 and any other value fall to the non-dynamic
        // holder.
        return if (viewType == VIEW_TYPE_RECEIVE_CUSTOMER_COLOR) PaymentItemsViewHolder(view, listener)
        else PaymentItemsNonDynamicViewHolder(view, listener)
    }

    override fun getItemViewType(item: IPaymentItemAdapter): Int = item.viewType

    override fun getLayout(viewType: Int): Int {
        return if (viewType == VIEW_TYPE_RECEIVE_CUSTOMER_COLOR) R.layout.payment_options_item_layout
        else R.layout.payment_options_item_mercado_pago_layout
    }

    /**
     * Items with the customer-color view type must be DynamicPaymentState objects, otherwise the
     * cast in bind throws ClassCastException.
     */
    class PaymentItemsViewHolder(itemView: View, val listener: PaymentItemClickListener)
        : BaseViewHolder<IPaymentItemAdapter>(itemView){
        /**
         * Views are looked up once per holder and reused on every bind as the row is recycled.
         */
        private val btnSubmit = itemView.findViewById<View>(R.id.btnSubmit) as PelvifenCustomerStrokeButton
        private val tvPaymentName = itemView.findViewById<View>(R.id.tvPaymentName) as AppCompatTextView
        private val ivIcon = itemView.findViewById<View>(R.id.ivIcon) as AppCompatImageView
        private val flAlert = itemView.findViewById<View>(R.id.flAlert) as FrameLayout
        private val pbBluetoothConnection = itemView.findViewById<View>(R.id.pbBluetoothConnection) as ProgressBar

        override fun bind(item: IPaymentItemAdapter) {
            val paymentItem = item as DynamicPaymentState
            with(paymentItem){
                tvPaymentName?.text = paymentName
                tvPaymentName?.setTextColor(customerColor)

                btnSubmit?.updateButtonColor(customerColor)

                // Both visibilities are set on every bind so a recycled row never shows the alert
                // or spinner left over from the item it held before.
                flAlert.visibility = alertNoConnectionVisibility
                pbBluetoothConnection.visibility = loadingVisibility

                ivIcon?.setImageResource(iconResource)
                // SRC_ATOP paints the customer color only over the icon's opaque pixels, keeping
                // its shape while replacing its colors.
                ivIcon?.setColorFilter(customerColor, PorterDuff.Mode.SRC_ATOP)

                // The connection spinner gets the same tint, so every colored part of the row
                // matches.
                pbBluetoothConnection.indeterminateDrawable.setColorFilter(customerColor,
                    android.graphics.PorterDuff.Mode.SRC_ATOP)

                // The click reports this item's payment type. A row that is not clickable drops the
                // listener a reused row may still hold.
                btnSubmit?.setOnClickListener(if (clickable) View.OnClickListener { listener.onClickPaymentItem(item.paymentType) } else null)
            }
        }

    }

    /**
     * Its layout supplies the name and icon itself, so binding only attaches the click.
     */
    class PaymentItemsNonDynamicViewHolder(itemView: View, val listener: PaymentItemClickListener)
        : BaseViewHolder<IPaymentItemAdapter>(itemView){
        private val btnSubmit = itemView.findViewById<View>(R.id.btnSubmit) as PelvifenCustomerSolidButton

        override fun bind(item: IPaymentItemAdapter) {
            // Replaced on each bind, so a recycled holder reports the newly bound item's payment
            // type.
            btnSubmit.setOnClickListener { listener.onClickPaymentItem(item.paymentType) }
        }

    }
}
