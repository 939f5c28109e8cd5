/*
 * Fills a recycled header row in place, since building the object runs setHeader once. setHeader
 * first pads only the first row and hides the withdrawal view. It then styles the title and
 * description with the two configured fonts and a text colour based on colour 1. Next it loads the
 * menu picture or hides the image, and last it shows the localised name and description. item.menu
 * must be non-null and must be a CategoryInfo, or binding throws.
 */
package com.pelvifen.features.menutest.productsadapter.createitem

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlelor.DatabaseAccess
import com.lanlelor.interfaces.CategoryInfo
import com.pelvifen.R
import com.pelvifen.core.commons.DIPtoPixel
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.controls.Language
import com.pelvifen.core.entities.ColorManipulate
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.extension.capitalizeWords
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.features.menutest.productsadapter.holder.HeaderProductAdapterHolder
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer

class CreateHeaderProductAdapterItemView(
    private val baseHolder: HeaderProductAdapterHolder,
    private val item: ProductAdapterItem,
    private val dba: DatabaseAccess,
    private val context: Context,
    private val position: Int
) {
    /**
     * This is the process-wide loader, not the adapter's imageLoader.
     */
    val imageLoader: ImageLoader = ImageLoader.getInstance()

    private val tfStrong = FontFactory.getInstance().getFont(context, Configs.getMainFont(dba))

    private val tfLight = FontFactory.getInstance().getFont(context, Configs.getSecondFont(dba))

    /**
     * Must stay below the font properties, because Kotlin runs initialisers and init blocks in
     * source order and setHeader reads tfStrong and tfLight.
     */
    init {
        setHeader()
    }

    private fun setHeader() {
        baseHolder.layoutHeader?.run {
            addToPaddingIfFirstItem(this, position)
            visibility = View.VISIBLE
        }
        baseHolder.viewWithdrawal?.visibility = View.GONE
        baseHolder.textHeaderTitle?.run {
            typeface = tfStrong
            setTextColor(ColorManipulate.getTextColor(ColorManager.getColor1(context), context))
        }
        baseHolder.textHeaderDescription?.run {
            typeface = tfLight
            setTextColor(ColorManipulate.getTextColor(ColorManager.getColor1(context), context))
        }

        // A HEADER item without a menu throws here.
        val menu = item.menu!!

        // A null hasPicture counts as no picture, so the image is hidden.
        if (menu.hasPicture != null && menu.hasPicture == true) {
            baseHolder.imageHeader?.visibility = View.VISIBLE
            // The URL is built from the "Menu" kind and the menu id converted to Int.
            val url: String = UrlBuilder.buildUrl(dba, "Menu", menu.id.toInt())
            val colorDrawable = ColorDrawable(0x22000000)
            // resetViewBeforeLoading keeps a recycled holder from showing the previous menu's
            // image while this one loads. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
            // Images are cached in memory and on disk and fade in over 200 ms.
            imageLoader.displayImage(
                url,
                baseHolder.imageHeader,
                DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.img_menu_error)
                    .showImageOnLoading(colorDrawable)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true)
                    .displayer(FadeInBitmapDisplayer(200))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build()
            )
        } else baseHolder.imageHeader?.visibility = View.GONE
        // Unlike the safe calls above, these !! make a missing title or description view throw.
        showCategoryNameAndDescription(
            baseHolder.textHeaderTitle!!,
            baseHolder.textHeaderDescription!!,
            menu as CategoryInfo
        )
    }

    /**
     * Position 0 gets a top padding of product_header_top, converted from dp to pixels. Every
     * other row is reset to zero, because a recycled layout keeps the padding of the row it last
     * showed.
     */
    private fun addToPaddingIfFirstItem(layout: LinearLayout, position: Int) {
        if (position == 0) {
            layout.setPadding(
                0,
                DIPtoPixel.convertDIPtoPIXEL(
                    context,
                    context.resources.getInteger(R.integer.product_header_top)
                ),
                0,
                0
            )
        } else {
            layout.setPadding(0, 0, 0, 0)
        }
    }

    private fun showCategoryNameAndDescription(
        name: TextView,
        desc: TextView,
        category: CategoryInfo
    ) {
        try {
            val categoryName = category.getName(Language.lang)
            val categoryDescription =
                category.getDescription(Language.lang)
            // The name shows only if canShowName allows it and the text is not blank; otherwise
            // both views are hidden, so a description never appears without a name.
            if (category.canShowName() && categoryName != null && categoryName.trim().isNotEmpty()) {
                name.visibility = View.VISIBLE
                name.text = categoryName.capitalizeWords()
                // A null or blank description hides the description view while the name stays
                // visible.
                if (categoryDescription != null && categoryDescription.trim().isNotEmpty()) {
                    if (categoryDescription.isNotEmpty()) {
                        desc.visibility = View.VISIBLE
                        desc.text = categoryDescription
                    } else {
                        desc.visibility = View.GONE
                        desc.text = ""
                    }
                } else {
                    desc.visibility = View.GONE
                }
            } else {
                name.visibility = View.GONE
                desc.visibility = View.GONE
            }
        } catch (e: Exception) {
            name.visibility = View.GONE
            desc.visibility = View.GONE
            e.printStackTrace()
        }
    }
}
