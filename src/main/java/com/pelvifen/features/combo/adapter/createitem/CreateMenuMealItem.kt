/*
 * Binds one meal row of the combo overview to its holder during construction. The init block
 * decides whether the price block and photo are shown, wires the add button's click to the
 * listener, then fills the name and description and styles the add button. The three background
 * helpers return drawables that setAddButton combines into a pressed/normal state list, choosing
 * the normal size by the screen's size class. Context and holder are kept as properties because
 * showMealName and setAddButton read them; the other constructor values are used only inside init.
 */
package com.pelvifen.features.combo.adapter.createitem

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.StateSet
import android.view.View
import android.widget.TextView
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.controls.Language
import com.pelvifen.core.entities.ColorManipulate
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.lanlelor.domain.Meals
import com.pelvifen.features.combo.ComboControl
import com.pelvifen.features.combo.MenuMealItemOverview
import com.pelvifen.features.combo.adapter.OverviewAdapterItem
import com.pelvifen.features.combo.adapter.holder.MenuMealItemHolder
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer

class CreateMenuMealItem(val context: Context?, val holder: MenuMealItemHolder?, item: OverviewAdapterItem?, dba: DatabaseAccess?, tfLight: Typeface?, tfStrong: Typeface?, listViewPosition: Int?,
                         listener: MenuMealItemOverview.MenuMealItemOverviewListener?, canShowPlus: Boolean?, colorButton : Int?, colorButtonText : Int?) {

    init {
        //Show or hide price header
        if (item?.price!! > ComboControl.SYMBOLIC_VALUE && !item.hidden!!) {
            holder?.llPrice?.visibility = View.VISIBLE
            // canShowPlus only decides whether the plus sign stays visible; when it does, it gets
            // the same light font as the price.
            if (canShowPlus!!) {
                holder?.tvPlus!!.typeface = tfLight
            } else {
                holder?.tvPlus!!.visibility = View.GONE
            }
            holder.tvSignalMonetary!!.typeface = tfLight
            holder.tvPrice!!.typeface = tfLight
            // Two decimals in the default locale, so 12.5 shows as 12.50, or as 12,50 where the
            // locale uses a comma.
            holder.tvPrice!!.text = String.format("%.2f", item.price)
        } else {
            holder?.llPrice?.visibility = View.GONE
        }

        //Make items fonts
        holder?.title?.typeface = tfStrong
        holder?.desc?.typeface = tfLight

        // The click reports this row's item position and menu meal id, both taken from the item
        // given to the constructor.
        holder?.llAdd?.setOnClickListener(View.OnClickListener {
            listener?.onMenuMealItemSelected(item.position!!, item.menuMeals?.id!!)
        })

        //Show cofigured image
        val hasPicture = item.menuMeals?.meal?.hasPicture!!
        if (hasPicture) {
            val imageLoader = ImageLoader.getInstance() // Get singleton instance

            // Failed loads show img_menu_error. Resetting the view before loading keeps a recycled
            // row from briefly showing an older photo, and RGB_565 uses half the memory of
            // ARGB_8888 but has no alpha.
            val options = DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.img_menu_error)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .displayer(FadeInBitmapDisplayer(200))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build()

            val config = ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(1)
                .writeDebugLogs()
                .build()

            // displayImage needs an initialised loader, so the configuration is applied here each
            // time a row with a picture is built.
            ImageLoader.getInstance().init(config)

            holder?.ivPhoto?.visibility = View.VISIBLE
            // The photo URL comes from UrlBuilder, built from the database access, the string
            // "Meal" and the meal id.
            imageLoader.displayImage(UrlBuilder.buildUrl(dba!!, "Meal", item.menuMeals?.meal?.id!!), holder?.ivPhoto, options)
        } else {
            holder?.ivPhoto?.visibility = View.GONE
        }

        //Set items content
        showMealName(holder?.title!!, holder.desc!!, item.menuMeals?.meal!!, item.name)

        //Set add button
        setAddButton(colorButton!!, colorButtonText!!)
    }

    /**
     * Apply background in xlarge screens
     */
    private fun bgNormalButtonLarge(colorButton : Int): LayerDrawable {
        //set background normal
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#FF000000"),
                Color.parseColor("#AA000000"),
                Color.parseColor("#00000000")
            )
        )
        // The radial gradient runs from opaque to transparent black, with the radius in pixels. It
        // is the bottom layer, so it shows around the colored oval as a shadow; the radius is 42.5
        // here and 34.5 on smaller screens.
        gradient.gradientRadius = 42.5f
        gradient.gradientType = GradientDrawable.RADIAL_GRADIENT

        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(colorButton)

        // Insets are in pixels; the 8 px bottom inset against 3 px at the top leaves more gradient
        // visible below the oval.
        val inset = InsetDrawable(circle, 5, 3, 5, 8)

        return LayerDrawable(arrayOf<Drawable>(gradient, inset))
    }

    /**
     * Apply background in screens smaller than xlarge
     */
    private fun bgNormalButtonNormal(colorButton : Int): LayerDrawable {
        //set background normal
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor("#FF000000"),
                Color.parseColor("#AA000000"),
                Color.parseColor("#00000000")
            )
        )
        // Smaller radius and insets (4, 3, 4, 5) for the button on screens below xlarge.
        gradient.gradientRadius = 34.5f
        gradient.gradientType = GradientDrawable.RADIAL_GRADIENT


        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(colorButton)

        val inset = InsetDrawable(circle, 4, 3, 4, 5)

        return LayerDrawable(arrayOf<Drawable>(gradient, inset))
    }

    /**
     * Apply background in the pressed
     */
    private fun bgPressedButton(colorButton : Int): InsetDrawable {
        //set background pressed
        val shadowCircle = GradientDrawable()
        shadowCircle.shape = GradientDrawable.OVAL
        // The pressed state is a single oval in the shadow color derived from colorButton, with no
        // gradient layer and the same insets as the xlarge normal background.
        shadowCircle.setColor(ColorManipulate.getShadowColor(colorButton, 2))
        return InsetDrawable(shadowCircle, 5, 3, 5, 8)
    }

    /**
     * Customize add button
     */
    private fun setAddButton(colorButton : Int, colorButtonText : Int) {
        val bgPressed = bgPressedButton(colorButton)

        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class; only XLARGE
        // gets the larger background.
        val bgNormal: LayerDrawable = if (context?.resources?.configuration?.screenLayout!! and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            bgNormalButtonLarge(colorButton)
        } else {
            bgNormalButtonNormal(colorButton)
        }

        //set background state list
        val states = StateListDrawable()
        // StateListDrawable uses the first entry that matches, so the pressed entry must precede
        // WILD_CARD, which matches every state.
        states.addState(intArrayOf(android.R.attr.state_pressed), bgPressed)
        states.addState(StateSet.WILD_CARD, bgNormal)
        // setBackground exists only from API 16 (Jelly Bean), so older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            holder?.llAdd?.setBackgroundDrawable(states)
        } else {
            holder?.llAdd?.background = states
        }
        // SRC_IN keeps the icon's shape from its alpha and paints it entirely in colorButtonText.
        holder?.ivAddButton?.setColorFilter(colorButtonText, PorterDuff.Mode.SRC_IN)
    }

    private fun showMealName(tv: TextView, tvD: TextView, m: Meals, priceName: String?) {
        // Name and description are read for Language.lang and trimmed, so text made only of
        // whitespace counts as empty and hides its view.
        val mealName = m.getMealName(Language.lang).trim()
        val description = m.getMealDescription(Language.lang).trim()
        if (mealName.isEmpty()) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            if(priceName != null && priceName.isNotEmpty()){
                // For example, the meal name "Soup" with priceName "Large" gives "Soup Large".
                tv.text = mealName + " " + priceName
            } else {
                tv.text = mealName
            }
        }
        if (description.isEmpty()) {
            tvD.visibility = View.GONE
        } else {
            tvD.visibility = View.VISIBLE
            tvD.text = description
        }
        // Rows without a picture get 20 px of left padding because the photo view is GONE; rows
        // with a picture get none.
        if (!m.hasPicture) {
            holder?.llNameAndDescription?.setPadding(20, 0, 0, 0)
        } else {
            holder?.llNameAndDescription?.setPadding(0, 0, 0, 0)
        }
    }
}
