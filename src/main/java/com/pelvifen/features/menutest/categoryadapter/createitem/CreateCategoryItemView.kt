/*
 * Styles one category row as soon as it is constructed; all the work runs in init. It sets the
 * title, then applies either the selected look or the plain look tinted with baseColor. Finally it
 * wires a click that reports the item and its position to the callback, if there is one.
 */
package com.pelvifen.features.menutest.categoryadapter.createitem

import android.graphics.Color
import android.view.View
import android.view.animation.OvershootInterpolator

import com.pelvifen.R
import com.pelvifen.features.menutest.categoryadapter.CategoryAdapterCallback
import com.pelvifen.features.menutest.categoryadapter.holder.CategoryAdapterHolder
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem

class CreateCategoryItemView(
        val holder: CategoryAdapterHolder,
        val item: CategoryAdapterItem,
        val position: Int,
        val baseColor: Int,
        val isSelected: Boolean = false,
        val callback: CategoryAdapterCallback? = null
) {

    init {
        holder.title?.text = item.name
        if (isSelected) {
            holder.layout?.setBackgroundResource(R.drawable.bg_view_category_selected)
            holder.arrow?.visibility = View.VISIBLE
            holder.title?.setTextColor(Color.parseColor("#FFFFFF"))
            // Rotating to 360 degrees over 600 ms with an overshoot flips the row once and lets it
            // settle. The layout is read with !!, so a selected row must have one.
            holder.layout!!.animate()
                    .rotationX(360f)
                    .rotationY(0f)
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(600)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(OvershootInterpolator())
                    .start()
        } else {
            // The plain branch resets the background, the arrow and the title color because a
            // recycled holder may still carry the selected look.
            holder.layout?.setBackgroundResource(R.drawable.bg_view_category)
            holder.arrow?.visibility = View.GONE
            holder.title?.setTextColor(baseColor)
        }

        holder.layout?.setOnClickListener { callback?.itemSelected(item, position) }
    }
}
