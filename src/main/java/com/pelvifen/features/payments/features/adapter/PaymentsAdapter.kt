/*
 * Shows a list of payments as cards, one per Payment, colouring each by its state: red with the
 * name centred and no value for an error, green for a highlighted client, a green-to-gray fade for
 * a newly added last item, and plain otherwise. onBindViewHolder looks up the item's views afresh
 * on every bind and stores them in shared fields before writing to them. The caller marks an
 * addition with setLastWasNew before the list is refreshed. The flag is consumed by the next bind
 * of the last position that is neither an error nor a highlight.
 */
package com.pelvifen.features.payments.features.adapter

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R
import com.pelvifen.core.extension.formatToCurrencyPrefix
import com.pelvifen.core.extension.gone
import com.pelvifen.features.payments.mercadopago.models.localserver.Payment

class PaymentsAdapter(private val payments: List<Payment>, private val context: Context) : RecyclerView.Adapter<PaymentsAdapter.ViewHolder>() {

    /**
     * These hold the views of the holder being bound. onBindViewHolder sets them from the holder
     * passed in before writing through them.
     */
    private lateinit var clientName: TextView
    private lateinit var clientValue: TextView
    private lateinit var background: ConstraintLayout
    private lateinit var cardView: CardView

    /**
     * Set by setLastWasNew and cleared when the last item takes the fade branch, so the fade plays
     * once per call. Binding any other position leaves it set.
     */
    private var lastWasNew: Boolean = false

    class ViewHolder(itemLayoutView: View): RecyclerView.ViewHolder(itemLayoutView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val listItemView: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_payments, parent, false)

        clientName = listItemView.findViewById(R.id.list_item_payments_client_name)
        clientValue = listItemView.findViewById(R.id.list_item_payments_client_value)
        background = listItemView.findViewById(R.id.list_item_payments_background)
        cardView = listItemView.findViewById(R.id.list_item_payments_card_view)
        return ViewHolder(listItemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        clientName = holder.itemView.findViewById(R.id.list_item_payments_client_name)
        clientValue = holder.itemView.findViewById(R.id.list_item_payments_client_value)
        background = holder.itemView.findViewById(R.id.list_item_payments_background)
        cardView = holder.itemView.findViewById(R.id.list_item_payments_card_view)

        clientName.text = payments[position].customerName

        // Branch order decides precedence: isError wins over isClientHighlight, and both win over
        // the new-item fade, so an error or highlighted last item keeps the flag set.
        if (payments[position].isError) {

            background.setBackgroundResource(R.drawable.button_rounded_red)
            clientValue.gone()
            clientName.isAllCaps = false
            clientName.textAlignment = View.TEXT_ALIGNMENT_CENTER

        } else if (payments[position].isClientHighlight) {

            clientValue.text = payments[position].value.formatToCurrencyPrefix()
            background.setBackgroundResource(R.drawable.button_rounded_green)

        } else if (lastWasNew && position == payments.size - 1) {

            lastWasNew = false
            clientValue.text = payments[position].value.formatToCurrencyPrefix()
            background.setBackgroundResource(R.drawable.button_rounded_green)
            cardView.cardElevation = 0.0f

            // Fade the newly added last item from green to gray
            val drawables = arrayOf(
                ContextCompat.getDrawable(context, R.drawable.button_rounded_green),
                ContextCompat.getDrawable(context, R.drawable.button_rounded_gray)
            )

            val crossFadeDrawable = TransitionDrawable(drawables)
            background.background = crossFadeDrawable
            crossFadeDrawable.startTransition(300)

        } else {
            cardView.cardElevation = 0.0f
            clientValue.text = payments[position].value.formatToCurrencyPrefix()
        }

        // Holders are never recycled, so changes made by one branch, such as the hidden value, the
        // red background or the centred text, are not carried onto another payment's card through
        // reuse.
        holder.setIsRecyclable(false)
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    fun setLastWasNew() {
        lastWasNew = true
    }
}
