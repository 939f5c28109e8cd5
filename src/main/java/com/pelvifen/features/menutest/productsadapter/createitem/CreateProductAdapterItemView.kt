/*
 * Fills one product row's views from a ProductAdapterItem, and does all of it in the constructor.
 * The init block computes isCombo, then sets the picture, tag, name and description, the minors
 * icon, label chips, rotation message, price and add button in a fixed order. For menu types 5 and
 * 6 it also fills the country and drink-style rows. The image and add-button click listeners pass
 * the item's menuMeal to the optional OpenOrderDialogListener. The picture listener also passes an
 * orientation value that the image loader's callback can change after binding.
 */
package com.pelvifen.features.menutest.productsadapter.createitem

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.pelvifen.R
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.controls.Language
import com.pelvifen.core.extension.capitalizeWords
import com.pelvifen.core.extension.setVisibilityByBooleanGone
import com.pelvifen.core.listeners.OpenOrderDialogListener
import com.pelvifen.features.menu.OrientationImage
import com.pelvifen.features.menuitems.BaseMenuItemAdapter
import com.pelvifen.features.menuitems.CardTag
import com.pelvifen.features.menutest.MenuUtils
import com.pelvifen.features.menutest.Tag
import com.pelvifen.features.menutest.productsadapter.holder.ProductAdapterHolder
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem
import com.pelvifen.features.menutest.productsadapter.item.ProductPriceItem
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * typeOfMenu is not kept as a property, because it is only read once in init to choose the wine or
 * beer rows.
 */
class CreateProductAdapterItemView(private val baseHolder: ProductAdapterHolder, private val item: ProductAdapterItem, private val context: Context, private val imageLoader: ImageLoader, typeOfMenu: Int, private val isTab: Boolean, private val listener: OpenOrderDialogListener?) {
    /**
     * True only when the item has a menuMeal and that meal has a non-null combo.
     */
    var isCombo: Boolean
    init {
        isCombo = item.menuMeal?.combo != null
        setMealImage()
        Tag.setTag(item, baseHolder, context)
        setNameAndDescription()
        setProhibitedForMinors()
        setFlexBoxLabels()
        setRotationMessage()
        setPrice()
        // The holder must have buttonAdd set here, because a null button throws at this call.
        setButton(baseHolder.buttonAdd!!)
        // 5 is the wine menu, 6 the beer menu
        when (typeOfMenu) {
            // Wine menu: sets the country and drink-style data first, then makes both drink-style
            // views visible.
            5 -> {
                setCountry(item.wineProduceRegion, item.wineCountry, item.wineCountryId, item.wineUrlCountry ?: "")
                setTypeOfDrink(BaseMenuItemAdapter.TypeOfDrink.WINE, item.wineStyle)
                baseHolder.imageTypeOfDrink?.visibility = View.VISIBLE
                baseHolder.textTypeOfDrink?.visibility = View.VISIBLE
            }
            6 -> {
                setCountry(item.beerProduceRegion, item.beerCountry, item.beerCountryId, item.beerUrlCountry ?: "")
                setTypeOfDrink(BaseMenuItemAdapter.TypeOfDrink.BEER, item.beerStyle)
                baseHolder.imageTypeOfDrink?.visibility = View.VISIBLE
                baseHolder.textTypeOfDrink?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the first price entry is shown. With two entries, only index 0's name and price appear.
     * The price string is parsed as HTML, so markup in it is rendered rather than printed.
     */
    private fun setPrice() {
        if (item.pricesItem.size > 0) {
            val priceItem: ProductPriceItem = item.pricesItem[0]
            baseHolder.textLabelPrice!!.visibility = View.VISIBLE
            baseHolder.textPriceValue!!.visibility = View.VISIBLE
            baseHolder.textLabelPrice!!.text = priceItem.name ?: ""
            baseHolder.textPriceValue!!.text = Html.fromHtml(priceItem.priceString)
        } else {
            baseHolder.textLabelPrice!!.visibility = View.GONE
            baseHolder.textPriceValue!!.visibility = View.GONE
        }
    }

    private fun setMealImage() {
        // Items without a picture have the image view hidden and get no click listener from this
        // method.
        if (item.hasPicture) {
            baseHolder.imageMeal?.visibility = View.VISIBLE
            // Motion photos are resumed and still ones are paused, so a reused view stops any
            // animation left from a previous item.
            if (item.isPhotoMotion) baseHolder.imageMeal?.resume()
            else baseHolder.imageMeal?.pause()
            // Updated once the image has loaded, then handed to the detail dialog
            var orientationImage = OrientationImage.LANDSCAPE
            // The item's colorDrawable shows while loading and img_menu_error shows on failure.
            // The image is cached in memory and on disk, decoded as RGB_565, stretched to the view
            // and faded in over 200 ms.
            imageLoader.displayImage(item.urlToPicture,
                    baseHolder.imageMeal,
                    DisplayImageOptions
                            .Builder()
                            .showImageOnFail(R.drawable.img_menu_error)
                            .showImageOnLoading(item.colorDrawable)
                            .resetViewBeforeLoading(true)
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .cacheOnDisk(true)
                            .displayer(FadeInBitmapDisplayer(200))
                            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            .build(),
                    object : ImageLoadingListener {
                        override fun onLoadingStarted(imageUri: String?, view: View?) { }
                        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) { }
                        override fun onLoadingCancelled(imageUri: String?, view: View?) { }

                        // Only a strictly wider image counts as landscape. A 500×500 square gives
                        // PORTRAIT, and 800×600 gives LANDSCAPE.
                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            orientationImage = if (loadedImage!!.width > loadedImage.height) OrientationImage.LANDSCAPE
                            else OrientationImage.PORTRAIT
                        }
                    }
            )
            baseHolder.imageMeal?.setOnClickListener {
                // This is false only when the item is from rotation and hasNotRotation is true.
                // For example, isFromRotation=true and hasNotRotation=true give false, and any
                // other pair gives true.
                val descriptionIsCanceled = !item.isFromRotation || !item.hasNotRotation
                // Reads orientationImage when the click happens, so it gets whatever value the
                // load callback has set by then.
                listener?.openDishDetailDialog(item.menuMeal!!, descriptionIsCanceled, orientationImage)
            }
        } else {
            baseHolder.imageMeal?.visibility = View.GONE
        }
    }

    private fun setNameAndDescription() {
        baseHolder.textMealName?.text = item.itemName.capitalizeWords()
        // A description of only spaces, such as "   ", trims to empty and hides the view.
        if (item.itemDescription.trim().length > 0) {
            baseHolder.textMealDescription?.apply { text = item.itemDescription }
            baseHolder.textMealDescription?.visibility = View.VISIBLE
        } else baseHolder.textMealDescription?.visibility = View.GONE
    }

    private fun setProhibitedForMinors() {
        if (item.isProhibitedForMinors)
            baseHolder.imageProhibitedMinors_18?.visibility = View.VISIBLE
        else
            baseHolder.imageProhibitedMinors_18?.visibility = View.GONE
    }

    private fun setFlexBoxLabels() {
        if (ListHelper.verify(item.labels)) {
            // Existing chips are removed first, so labels from an earlier bind of this holder
            // don't pile up with the new ones.
            baseHolder.layoutFlexboxLabels?.removeAllViews()
            baseHolder.layoutFlexboxLabels?.visibility = View.VISIBLE
            for (mLabel in item.labels) {
                // Each chip shows the label's image URL and its name in the current Language.lang.
                baseHolder.layoutFlexboxLabels?.addView(
                        CardTag(context, LayoutInflater.from(context), mLabel.label.url, mLabel.label.getName(Language.lang), Handler())
                )
            }
        } else baseHolder.layoutFlexboxLabels?.visibility = View.GONE
    }

    private fun setRotationMessage() {
        // Returning early hides textRotationMessage.
        if (!item.canShowRotationMessage) {
            baseHolder.textRotationMessage?.visibility = View.GONE
            return
        }
        // The message is shown only if it still has characters after trimming. For example, "  "
        // is hidden.
        val hasRotationMessage = item.rotationMessage?.trim()?.isNotEmpty()!!
        if (hasRotationMessage) {
            baseHolder.textRotationMessage?.text = item.rotationMessage
            baseHolder.textRotationMessage?.visibility = View.VISIBLE
        } else {
            baseHolder.textRotationMessage?.visibility = View.GONE
        }
    }

    private fun setButton(buttonAdd: TextView) {
        // Visibility depends on rotation origin, the inverse of hasNotRotation, the holder's order
        // flag and whether this is a tab layout, all passed to MenuUtils.
        buttonAdd.setVisibilityByBooleanGone(MenuUtils.isButtonAddItemEnabled(item.isFromRotation, !item.hasNotRotation, baseHolder.isOrderEnabled(), isTab))
        buttonAdd.setOnClickListener {
            // Opens the order dialog for this meal with false as the second argument. The
            // detail-image click uses openDishDetailDialog instead.
            listener?.openOrderDialog(item.menuMeal!!, false)
        }
    }

    /**
     * Builds the "region, country" text. For example, "Mendoza" and "Argentina" give "Mendoza,
     * Argentina", a country alone gives the country, and neither gives an empty string.
     * textCountry is made visible in every case, even when its text is empty.
     */
    private fun setCountry(producingRegion: String? = null, country: String?, countryId: Int?, urlCountry: String) {
        var region: String? = producingRegion
        if (country != null) {
            if (region != null) region += ", $country"
            else region = country
        } else {
            if (region == null) region = ""
        }
        baseHolder.textCountry?.text = region.trim()
        baseHolder.textCountry?.visibility = View.VISIBLE
        // The flag is only requested when countryId is set, and is hidden otherwise. Its visibility
        // then changes in the callbacks below: shown on success, hidden on failure.
        if (countryId == null) baseHolder.imageCountry?.visibility = View.GONE
        countryId?.let {
            imageLoader.displayImage(urlCountry,
                    baseHolder.imageCountry!!,
                    object : ImageLoadingListener {
                        override fun onLoadingStarted(imageUri: String, view: View) { }
                        override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) { baseHolder.imageCountry?.visibility = View.GONE }
                        override fun onLoadingCancelled(imageUri: String, view: View) { }
                        override fun onLoadingComplete(imageUri: String, view: View, bitmap: Bitmap) { baseHolder.imageCountry?.visibility = View.VISIBLE }
                    }
            )
        }
    }

    /**
     * Sets the style name, or empty text when it is null, and the matching beer or wine icon. Any
     * other drink type leaves the icon unchanged.
     */
    private fun setTypeOfDrink(type: BaseMenuItemAdapter.TypeOfDrink, nameOfType: String?) {
        baseHolder.textTypeOfDrink?.text = nameOfType ?: ""
        when (type) {
            BaseMenuItemAdapter.TypeOfDrink.BEER -> baseHolder.imageTypeOfDrink?.setImageResource(R.drawable.icon_beer_style)
            BaseMenuItemAdapter.TypeOfDrink.WINE -> baseHolder.imageTypeOfDrink?.setImageResource(R.drawable.icon_wine_style)
            else -> {}
        }
    }
}
