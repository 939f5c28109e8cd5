/*
 * Builds the highlight tag shown on a product row and applies it to the row's view. createTag
 * works out the tag's look from the current ColorManager color and stores it on the item: a tinted
 * background drawable, the capitalized name of the first meal tag, and one shared color for text
 * and star. setTag then either hides the holder's tag view when the item has no tags, or copies
 * those stored values onto it. setTag rebuilds the stored values first whenever isChangedColor
 * reports a difference. createTag must have filled the fields before createViewTag reads them with
 * !!.
 */
package com.pelvifen.features.menutest

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.pelvifen.R
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.controls.Language
import com.pelvifen.core.extension.capitalizeWords
import com.pelvifen.core.extension.isDark
import com.pelvifen.lanlelor.domain.MenuMealTags
import com.pelvifen.features.menutest.productsadapter.holder.ProductAdapterHolder
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem

object Tag {

    fun createTag(item: ProductAdapterItem, context: Context) {
        setBackgroundTag(item, context)
        setTextTag(item)
        setTextColorTag(item, context)
        setStarColorTag(item, context)
    }

    private fun setBackgroundTag(item: ProductAdapterItem, context: Context) {
        val background = AppCompatResources.getDrawable(context, R.drawable.highlight_tag_background) as GradientDrawable
        // SRC_IN keeps the drawable's shape and alpha but paints it entirely in the current theme
        // color.
        background.colorFilter = PorterDuffColorFilter(ColorManager.getColor3(context), PorterDuff.Mode.SRC_IN)
        item.backgroundTag = background
    }

    private fun setTextTag(item: ProductAdapterItem) {
        item.menuMeal?.run {
            // Only the first entry of menuMealTags is used. The list must be non-empty and start
            // with a MenuMealTags, or this line throws.
            val tag = (menuMealTags[0] as MenuMealTags).tag
            item.textTag = tag.getTagName(Language.lang).capitalizeWords()
        }
    }

    private fun setTextColorTag(item: ProductAdapterItem, context: Context) {
        item.textColor = getColor(context)
    }

    private fun setStarColorTag(item: ProductAdapterItem, context: Context) {
        item.starColor = getColor(context)
    }

    private fun getColor(context: Context): Int {
        // Text and star share this color: white when the theme color is dark, so they contrast
        // with the tinted background, otherwise text_gray.
        return if (ColorManager.getColor3(context).isDark()) Color.WHITE else ContextCompat.getColor(context, R.color.text_gray)
    }

    fun setTag(item: ProductAdapterItem, baseHolder: ProductAdapterHolder, context: Context) {
        if (!item.hasTags) {
            hideTag(baseHolder)
            return
        }

        // When the check reports a difference, all stored tag values are rebuilt from the current
        // theme color before they are shown.
        if (isChangedColor(item, context)) {
            updateTag(item, context)
        }

        createViewTag(item, baseHolder, context)
    }

    private fun hideTag(baseHolder: ProductAdapterHolder) {
        baseHolder.tag?.visibility = View.GONE
    }

    private fun isChangedColor(item: ProductAdapterItem, context: Context): Boolean {
        return item.backgroundTag != ColorDrawable(ColorManager.getColor3(context))
    }

    private fun updateTag(item: ProductAdapterItem, context: Context) {
        createTag(item, context)
    }

    private fun createViewTag(item: ProductAdapterItem, baseHolder: ProductAdapterHolder, context: Context) {
        // backgroundTag, starColor and textColor are read with !!, so they must have been set by
        // createTag, or this throws.
        baseHolder.tag?.background = item.backgroundTag!!
        // The star is loaded again on each bind, tinted with starColor and placed at the start
        // side of the text.
        val drawableLeft = AppCompatResources.getDrawable(context, R.drawable.ic_star)
        drawableLeft?.colorFilter = PorterDuffColorFilter(item.starColor!!, PorterDuff.Mode.SRC_IN)
        baseHolder.tag?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, null, null, null)
        baseHolder.tag?.text = item.textTag
        baseHolder.tag?.setTextColor(item.textColor!!)
        baseHolder.tag?.visibility = View.VISIBLE
    }
}
