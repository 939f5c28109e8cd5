/*
 * Binds a list of menu dishes to rows of an Android list. Each getView call inflates a row or
 * reuses a recycled one, keeps its subviews in a BaseMenuItemHolder stored as the view tag, and
 * then runs a fixed series of setters that show, hide or fill parts of the row from one MenuMeals:
 * section header, photo, tag, name, age mark, labels, rotation message, price, add button and
 * search category chip. Wine and beer menus also get a country and style line. All setters write
 * through the shared baseHolder field, so they are only meaningful while getView is binding that
 * row. The photo click opens a detail dialog, and both the add button and that dialog forward
 * orders to parameters.listener.
 */
package com.pelvifen.features.menuitems

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.lanlelor.interfaces.CategoryInfo
import com.pelvifen.R
import com.pelvifen.core.commons.ListHelper
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.controls.Language
import com.pelvifen.core.entities.ColorManipulate
import com.pelvifen.core.entities.UrlBuilder
import com.pelvifen.core.extension.capitalizeWords
import com.pelvifen.core.extension.isDark
import com.pelvifen.core.extension.visible
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.core.rotations.RotationsControl
import com.pelvifen.core.rotations.RotationsHelper
import com.pelvifen.lanlelor.domain.MealBeerInfos
import com.pelvifen.lanlelor.domain.MealWineInfos
import com.pelvifen.lanlelor.domain.MenuMealPrices
import com.pelvifen.lanlelor.domain.MenuMeals
import com.pelvifen.features.commons.PelvifenToast
import com.pelvifen.features.menu.DishDetailDialog
import com.pelvifen.features.menu.OrientationImage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * typeOfMenu selects which optional parts of a row appear. When isNotTableOrTab is true,
 * setRotationMessage does nothing.
 */
class BaseMenuItemAdapter(
    private val parameters: ListMenuItemsAdapterParameters,
    private val typeOfMenu: TypeOfMenu,
    private val isNotTableOrTab: Boolean
) : BaseAdapter() {

    /**
     * View type codes returned by getItemViewType. Both types use the same layout and holder, so a
     * header row and a plain row can be recycled into each other.
     */
    private var TYPE_ITEM: Int = 0
    private val TYPE_HEADER = 1
    /**
     * A null value means the photo motion setting has not been read yet. isPhotoMotion() fills it
     * on first use and caches it, including a false value caused by a failed lookup.
     */
    private var isPhotoMotion: Boolean? = null
    /**
     * Holder of the row currently being bound. getView reassigns it on every call, and every set*
     * method reads it, so these methods must only run inside getView after the assignment.
     */
    private lateinit var baseHolder: BaseMenuItemHolder
    /**
     * Set per row in getView before setPrice runs, because getListOfPrices reads it to build a
     * combo price.
     */
    private var isCombo = false
    /**
     * Cache for the rotations description, filled by the no-argument getRotationDesc().
     */
    private var rotationDescription: String? = null
    val imageLoader: ImageLoader = ImageLoader.getInstance()
    private val inflater: LayoutInflater =
        parameters.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Both fonts are resolved once per adapter from the dba configuration. tfStrong is used for
     * titles, names and the button, and tfLight for descriptions, tags, country and style text.
     */
    private val tfStrong =
        FontFactory.getInstance().getFont(parameters.context, Configs.getMainFont(parameters.dba))
    private val tfLight =
        FontFactory.getInstance().getFont(parameters.context, Configs.getSecondFont(parameters.dba))

    override fun getCount(): Int {

        // A null dishes list yields zero rows instead of failing.
        return parameters.dishes?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // Returns the position itself, not the dish. Callers that need the dish must read
        // parameters.dishes.
        return position
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // A position is a header when parameters.sections lists it. A header row still shows its
        // dish, with the section header drawn above it by setHeader.
        return if (parameters.sections.contains(position)) TYPE_HEADER else TYPE_ITEM
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view: View
        // Every entry in dishes must be a MenuMeals; any other type makes this cast throw
        // ClassCastException.
        val menuMeal = parameters.dishes[position] as MenuMeals


        // A recycled view is reused only if it carries a holder in its tag. Otherwise a fresh row
        // is inflated and its subviews are looked up once.
        if (convertView == null || convertView.tag == null) {

            view = inflater.inflate(R.layout.layout_base_menu_item_adapter, null)

            baseHolder = BaseMenuItemHolder(
                imageHeader = view.findViewById(R.id.image_header),
                textHeaderTitle = view.findViewById(R.id.text_header_title),
                textHeaderDescription = view.findViewById(R.id.text_header_description),
                layoutHeader = view.findViewById(R.id.layout_header),

                imageMeal = view.findViewById(R.id.image_meal),
                layoutTag = view.findViewById(R.id.layout_tag),
                imageStarTag = view.findViewById(R.id.image_star_tag),
                textTag = view.findViewById(R.id.text_tag),

                textMealName = view.findViewById(R.id.text_name),
                imageProhibitedMinors_18 = view.findViewById(R.id.image_prohibited_minors_18),
                textMealDescription = view.findViewById(R.id.text_description),

                layoutFlexboxLabels = view.findViewById(R.id.flex_box_labels),

                textRotationMessage = view.findViewById(R.id.text_rotation_message),


                textCountry = view.findViewById(R.id.text_country),
                imageCountry = view.findViewById(R.id.image_country),
                textTypeOfDrink = view.findViewById(R.id.text_type_of_drink),
                imageTypeOfDrink = view.findViewById(R.id.image_type_of_drink),
                viewWithdrawal = view.findViewById(R.id.view_withdrawal),
                viewMenuItemSimpleGroup = view.findViewById(R.id.view_menu_item_simple_group),
                viewMenuItemSimpleText = view.findViewById(R.id.view_menu_item_simple_group_text),


                imageInfo = view.findViewById(R.id.image_info),

                container_1 = view.findViewById(R.id.container_1),

                layoutPrice_1 = view.findViewById(R.id.layout_price_1),

                buttonAdd_1 = view.findViewById(R.id.button_add_1)
            )

        } else {

            view = convertView
            // Recycled rows keep every visibility, text and listener from their previous dish. For
            // this reason each setter below must set or reset the views it touches on both of its
            // branches.
            baseHolder = convertView.tag as BaseMenuItemHolder
        }

        isCombo = menuMeal.combo != null
        // Hidden first for every row. setProhibitedForMinors, wineCountryAndProducer and
        // beerCountry may show it again, so an info icon left on a recycled row cannot survive.
        baseHolder.imageInfo.visibility = View.GONE

        // Setter order matters only where state is shared: isCombo must already be set before
        // setPrice, and imageInfo must be reset before the setters that can show it.
        setHeader(position)
        setMealImage(menuMeal)
        setTag(menuMeal)
        setNameAndDescription(menuMeal)
        setProhibitedForMinors(menuMeal)
        setFlexBoxLabels(menuMeal)
        setRotationMessage(menuMeal)
        setPrice(menuMeal)
        setButton(menuMeal)
        setSearch(position)

        // Country and style views are filled only for WINE and BEER menus. Other menu types leave
        // those views as they were.
        if (typeOfMenu == TypeOfMenu.WINE) {
            wineCountryAndProducer(position)
        } else if (typeOfMenu == TypeOfMenu.BEER) {
            beerCountry(position)
        }

        // Storing the holder lets the next recycle of this view skip the findViewById lookups. For
        // a newly inflated view, this is where its tag is set for the first time.
        view.tag = baseHolder

        return view
    }

    private fun setHeader(position: Int) {

        // A SEARCH menu never shows section headers, even at positions listed in sections.
        val isHeader = getItemViewType(position) == TYPE_HEADER

        if (isHeader && typeOfMenu != TypeOfMenu.SEARCH) {

            baseHolder.layoutHeader.visibility = View.VISIBLE
            // The withdrawal view appears only above the header at position 0.
            baseHolder.viewWithdrawal.visibility = if (position == 0) View.VISIBLE else View.GONE

            baseHolder.textHeaderTitle.setTypeface(tfStrong)
            baseHolder.textHeaderDescription.setTypeface(tfLight)

            baseHolder.textHeaderTitle.setTextColor(ColorManager.getColor1(parameters.context))
            baseHolder.textHeaderDescription.setTextColor(ColorManager.getColor1(parameters.context))

            // The position's index within sections is used as an index into menus, so both lists
            // must be in the same order. For example, with sections [0, 5, 9], position 5 gives
            // index 1 and reads menus[1].
            val index = parameters.sections.indexOf(position)
            val categoryId = parameters.menus[index].categoryId
            val hasPicture = parameters.menus[index].hasPicture

            // hasPicture is nullable, and null is treated as false.
            if (hasPicture != null && hasPicture) {

                baseHolder.imageHeader.visibility = View.VISIBLE

                val url = UrlBuilder.buildUrl(parameters.dba, "Menu", categoryId)

                // 34 shl 24 puts 34 in the alpha byte with zero RGB (0x22000000), a faint
                // translucent black shown while the header image loads.
                val drawable = ColorDrawable(34 shl 24)

                // resetViewBeforeLoading clears the previous image of a recycled row. RGB_565
                // stores 2 bytes per pixel instead of 4, and results are cached in memory and on
                // disk.
                imageLoader.displayImage(
                    url,
                    baseHolder.imageHeader as ImageView?,
                    DisplayImageOptions.Builder().showImageOnFail(R.drawable.img_menu_error)

                        .showImageOnLoading(drawable).resetViewBeforeLoading(true)
                        .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(true).displayer(FadeInBitmapDisplayer(200))
                        .imageScaleType(ImageScaleType.EXACTLY).build()
                )
            } else {
                baseHolder.imageHeader.visibility = View.GONE
            }

            showCategoryNameAndDescription(
                baseHolder.textHeaderTitle,
                baseHolder.textHeaderDescription,
                parameters.menus[index]
            )

        } else {
            baseHolder.layoutHeader.visibility = View.GONE
        }
    }

    private fun setMealImage(menuMeal: MenuMeals) {

        // A null hasPicture counts as no picture. In that case the photo view is hidden and gets
        // no click listener.
        val hasPicture = menuMeal.meal.hasPicture ?: false

        if (hasPicture) {

            baseHolder.imageMeal.visibility = View.VISIBLE
            // The !! throws if a meal reports a picture but has no id.
            val url = UrlBuilder.buildUrl(parameters.dba, "Meal", menuMeal.meal.id!!)

            val drawable = if (menuMeal.meal.color != null) {
                // If color holds only RGB bits with a zero alpha byte, subtracting 1 shl 24
                // borrows into that byte: 0x00336699 becomes 0xFF336699, an opaque placeholder in
                // the meal's color.
                val c = menuMeal.meal.color!! - (1 shl 24)
                ColorDrawable(c)
            } else {
                // Without a meal color, the placeholder is 0x11000000, a fainter black than the
                // one used for headers.
                ColorDrawable(17 shl 24)
            }

            // Resume or pause is applied on every bind, because a recycled row keeps the state
            // from its last dish.
            if (isPhotoMotion())
                baseHolder.imageMeal.resume()
            else
                baseHolder.imageMeal.pause()

            // LANDSCAPE is the default. The listener overwrites it when loading completes, and the
            // click lambda reads the variable at click time. A click before loading finishes, or
            // after a failed load, therefore opens the dialog as LANDSCAPE.
            var orientationImage = OrientationImage.LANDSCAPE

            imageLoader.displayImage(url, baseHolder.imageMeal as ImageView?,
                DisplayImageOptions.Builder().showImageOnFail(R.drawable.img_menu_error)
                    .showImageOnLoading(drawable).resetViewBeforeLoading(true)
                    .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true).displayer(FadeInBitmapDisplayer(200))
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build(),

                object : ImageLoadingListener {

                    override fun onLoadingStarted(imageUri: String?, view: View?) {}

                    override fun onLoadingFailed(
                        imageUri: String?,
                        view: View?,
                        failReason: FailReason?
                    ) {
                    }

                    override fun onLoadingComplete(
                        imageUri: String?,
                        view: View?,
                        loadedImage: Bitmap?
                    ) {

                        // Only a strictly wider bitmap counts as landscape. A square 800x800 image
                        // gives PORTRAIT.
                        orientationImage = if (loadedImage!!.width > loadedImage.height) {
                            OrientationImage.LANDSCAPE
                        } else {
                            OrientationImage.PORTRAIT
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {}
                })

            baseHolder.imageMeal.setOnClickListener { openDialogDetail(menuMeal, orientationImage) }

        } else {
            baseHolder.imageMeal.visibility = View.GONE
        }
    }

    private fun setTag(menuMeal: MenuMeals) {

        // Only the first entry of menuMealTags is displayed, even when the dish has several tags.
        val hasTags = ListHelper.verify(menuMeal.menuMealTags)


        if (hasTags) {

            val bgShape = GradientDrawable()
            bgShape.setColor(ColorManager.getColor3(parameters.context))
            // The radius is in pixels, not dp.
            bgShape.cornerRadius = 32f

            // The setBackground property needs API 16 (JELLY_BEAN). Older devices use the
            // deprecated setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                baseHolder.layoutTag.background = bgShape
            else
                @Suppress("DEPRECATION")
                baseHolder.layoutTag.setBackgroundDrawable(bgShape)

            // White is used on a dark accent color and the gray text color on a light one, so the
            // star and the text stay readable on the tag background.
            val color =  if (ColorManager.getColor3(parameters.context).isDark()) Color.WHITE else ContextCompat.getColor(parameters.context, R.color.text_gray)

            baseHolder.imageStarTag.setColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
            baseHolder.textTag.typeface = tfLight
            baseHolder.textTag.text = (
                menuMeal.menuMealTags[0].tag.getTagName(Language.lang)
            ).capitalizeWords()

            val colorText =  if (ColorManager.getColor3(parameters.context).isDark()) Color.WHITE else ContextCompat.getColor(parameters.context, R.color.text_gray)
            baseHolder.textTag.setTextColor(colorText)

            baseHolder.layoutTag.visibility = View.VISIBLE

        } else {
            baseHolder.layoutTag.visibility = View.GONE
        }
    }

    private fun setProhibitedForMinors(menuMeal: MenuMeals) {
        // The age mark also turns on the info icon. The else branch does not hide that icon,
        // because getView already reset it for this row.
        if (menuMeal.meal.limitAge != null && menuMeal.meal.limitAge == true) {
            baseHolder.imageProhibitedMinors_18.visibility  = View.VISIBLE
            baseHolder.imageInfo.visibility = View.VISIBLE
        } else
            baseHolder.imageProhibitedMinors_18.visibility  = View.GONE
    }

    private fun setCountry(producingRegion: String? = null, country: String?, countryId: Int?) {

        // Builds "region, country" when both are present, and otherwise whichever one exists. Both
        // null gives "".
        val description = if (country != null) {
            if (producingRegion != null) {
                "$producingRegion, $country"
            } else {
                country
            }
        }else {
            producingRegion ?: ""
        }
        baseHolder.textCountry.text = description.trim()
        baseHolder.textCountry.typeface = tfLight
        // Made visible on every bind, which undoes an INVISIBLE left by an earlier failed flag
        // load on a recycled row.
        baseHolder.imageCountry.visibility = View.VISIBLE

        if (countryId != null) {
            val url = UrlBuilder.buildUrl(parameters.dba, "Country", countryId)
            imageLoader.displayImage(
                url,
                baseHolder.imageCountry,
                object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String, view: View) {
                    }

                    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
                        // INVISIBLE instead of GONE keeps the flag's space, so the text does not
                        // shift when a flag fails to load.
                        view.visibility = View.INVISIBLE
                    }

                    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    }

                    override fun onLoadingCancelled(imageUri: String, view: View) {
                    }

                })
        } else {
            // With no country id, any pending load for this recycled view is cancelled and the old
            // flag is cleared, so it cannot appear under the wrong dish.
            imageLoader.cancelDisplayTask(baseHolder.imageCountry)
            baseHolder.imageCountry.setImageDrawable(null)
        }
    }

    private fun setTypeOfDrink(type: TypeOfDrink, nameOfType: String?) {

        // A null style name shows as empty text, but the drink icon is still set.
        val description = nameOfType ?: ""
        baseHolder.textTypeOfDrink.text = description
        baseHolder.textTypeOfDrink.typeface = tfLight

        when (type) {
            TypeOfDrink.BEER -> baseHolder.imageTypeOfDrink.setImageResource(R.drawable.icon_beer_style)
            TypeOfDrink.WINE -> baseHolder.imageTypeOfDrink.setImageResource(R.drawable.icon_wine_style)
            else -> {
            }
        }
    }

    private fun setNameAndDescription(menuMeal: MenuMeals) {
        var mealName: String? = null
        var mealDescription: String? = null

        // The loop does not stop at a match, so the last translation in the current Language.lang
        // wins. With no match, the name is empty and the description is hidden.
        for (translation in menuMeal.meal.translations) {

            if (translation.language != null && translation.language?.id == Language.lang) {
                mealName = translation.name
                mealDescription = translation.description
            }
        }

        baseHolder.textMealName.setTextColor(Color.parseColor("#30333C"))
        baseHolder.textMealName.typeface = tfStrong

        if (mealName != null) {
            baseHolder.textMealName.text = mealName.capitalizeWords()
        } else {
            baseHolder.textMealName.text = ""
        }

        // An empty description hides the view, but a whitespace-only one is still shown.
        if (mealDescription != null && mealDescription.isNotEmpty()) {
            baseHolder.textMealDescription.text = mealDescription
            baseHolder.textMealDescription.typeface = tfLight
            baseHolder.textMealDescription.visibility = View.VISIBLE
        } else
            baseHolder.textMealDescription.visibility = View.GONE
    }

    private fun setFlexBoxLabels(menuMeal: MenuMeals) {

        val hasLabels = ListHelper.verify(menuMeal.labelMenuMeals)

        if (hasLabels) {

            // Old labels are removed before adding new ones, so a recycled row does not accumulate
            // labels from earlier dishes.
            baseHolder.layoutFlexboxLabels.removeAllViews()
            baseHolder.layoutFlexboxLabels.visibility = View.VISIBLE

            // One CardTag is added per label, in list order, with the label name in the current
            // language.
            for (meal in menuMeal.labelMenuMeals) {
                baseHolder.layoutFlexboxLabels.addView(
                    CardTag(
                        parameters.context,
                        inflater,
                        meal.label.url,
                        meal.label.getName(Language.lang)
                    )
                )
            }
        } else {
            baseHolder.layoutFlexboxLabels.visibility = View.GONE
        }
    }

    private fun setRotationMessage(menuMeal: MenuMeals) {

        val resources = parameters.context.resources
        val descriptionRotation = getRotationDesc()
        val enabledRotation = RotationsHelper.isRotationsEnabled(parameters.dba)

        // The message is handled only when rotations are enabled, the screen is a table or tab,
        // and the menu type is ROTATION or NORMAL. Otherwise the method leaves the message view as
        // it is.
        if (enabledRotation && !isNotTableOrTab) {

            if (typeOfMenu == TypeOfMenu.ROTATION || typeOfMenu == TypeOfMenu.NORMAL) {

                var message = ""

                if (menuMeal.menu.isFromRotation) {

                    // The rotations description is split per language, lowercased and wrapped in
                    // parentheses after the valid_only_on text. An empty description falls back to
                    // the included_only_on_rotation text.
                    message = if (!descriptionRotation.isNullOrEmpty() && descriptionRotation.isNotEmpty()) {
                        var rotationDescription = getRotationDesc(descriptionRotation)
                        rotationDescription = rotationDescription.lowercase()
                        "(" + resources.getString(R.string.valid_only_on) + " " + rotationDescription + ")"
                    } else {
                        "(" + resources.getString(R.string.included_only_on_rotation) + ")"
                    }
                } else if (typeOfMenu == TypeOfMenu.ROTATION || typeOfMenu == TypeOfMenu.NORMAL) {
                    // This else-if repeats the enclosing condition, so every dish not from
                    // rotation gets the not_included_on_rotation message.
                    message = "(" + parameters.context.resources.getString(R.string.not_included_on_rotation) + ")"
                }

                // A message that is blank after trimming hides the view, for example when the
                // chosen string resource is empty.
                if (message.trim().isNotEmpty()) {
                    baseHolder.textRotationMessage.text  = message
                    baseHolder.textRotationMessage.visibility = View.VISIBLE
                } else {
                    baseHolder.textRotationMessage.visibility = View.GONE
                }

            }
        }
    }

    private fun getListOfPrices(menuMeal: MenuMeals): List<MenuMealPrices> {

        // A combo is priced as a single synthesized, available entry holding the combo's minimum
        // price. menuMeal.combo is non-null here, because isCombo was set from that check.
        return if (isCombo) {
            val menuMealPrices = MenuMealPrices()
            menuMealPrices.price = menuMeal.combo.minimumPrice
            menuMealPrices.isAvailable = true
            mutableListOf(menuMealPrices)
        } else {
            // Unavailable prices are dropped, so the result may be empty.
            menuMeal.menuMealPrices.filter { it.isAvailable }
        }
    }

    private fun setPrice(menuMeal: MenuMeals) {

        // Cleared first, so that rotation dishes, which return early, show no price, and recycled
        // rows do not keep old price views.
        baseHolder.layoutPrice_1.removeAllViews()

        if (menuMeal.menu.isFromRotation) {
            return
        }


        val hasNewOptional = Configs.enableNewOptional(parameters.dba)
        // This is the smallest extra coming from choice options. It is added on top of whichever
        // base price is shown below.
        val price = menuMeal.getSmallerChoicePrice(hasNewOptional)

        val availableChoiceGroups = menuMeal.getAvailableChoiceGroups(hasNewOptional)
        val hasOptional = availableChoiceGroups.any { it.required > 0 }

        val listOfPrices = getListOfPrices(menuMeal)

        // A "from" prefix is shown when the real price can vary: a combo, several available sizes,
        // or any choice group with required > 0.
        if (isCombo || listOfPrices.size > 1 || hasOptional) {
            val smallerMealPrice = listOfPrices.minByOrNull { it.price }

            smallerMealPrice?.let {
                val fromDescription = parameters.context.resources.getString(R.string.order_from) + " "
                // Example: available prices 12.0 and 9.5 with a choice extra of 2.0 show the
                // order_from text followed by 11.5.
                baseHolder.layoutPrice_1.addView(ViewPriceBaseMenuItem(fromDescription, smallerMealPrice.price + price, parameters.context, parameters.dba))
            }
        } else {
            // This branch expects at most one available price. An empty list shows no price.
            listOfPrices.firstOrNull()?.let {
                // Example: a single price of 10.0 with no choice extra shows 10.0 without a
                // prefix.
                baseHolder.layoutPrice_1.addView(ViewPriceBaseMenuItem("", it.price + price, parameters.context, parameters.dba))
            }
        }
    }

    private fun setButton(menuMeal: MenuMeals) {

        // Rotation dishes cannot be ordered until at least one rotation exists, so the button is
        // hidden and no listener is set.
        if (menuMeal.menu.isFromRotation && RotationsControl.getNumberOfRotations() < 1) {
            baseHolder.buttonAdd_1.visibility = View.GONE
            return
        }


        baseHolder.buttonAdd_1.visibility = View.VISIBLE
        baseHolder.buttonAdd_1.setTextColor(Color.WHITE)
        baseHolder.buttonAdd_1.typeface = tfStrong


        val backNormal = GradientDrawable()
        backNormal.cornerRadius = 6f
        backNormal.setColor(ColorManager.getColor2(parameters.context))

        // The pressed color comes from ColorManipulate.getShadowColor applied to the same accent
        // color as the normal background.
        val backPressed = GradientDrawable()
        backPressed.cornerRadius = 6f

        backPressed.setColor(
            ColorManipulate.getShadowColor(
                ColorManager.getColor2(parameters.context),
                2
            )
        )

        val states = StateListDrawable()
        // The pressed state must be added before WILD_CARD. StateListDrawable uses the first
        // matching entry, and WILD_CARD matches every state, so placing it first would hide the
        // pressed look.
        states.addState(intArrayOf(android.R.attr.state_pressed), backPressed)
        states.addState(StateSet.WILD_CARD, backNormal)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            baseHolder.buttonAdd_1.background = states
        else
            @Suppress("DEPRECATION")
            baseHolder.buttonAdd_1.setBackgroundDrawable(states)



        baseHolder.buttonAdd_1.setOnClickListener {
            // If no listener is set, the click does nothing. isSearchScreen is passed along so the
            // order dialog knows which screen it came from.
            parameters.listener?.openOrderDialog(
                menuMeal,
                parameters.isSearchScreen
            )
        }
    }

    // The description holds one text per language, separated by "||"
    private fun getRotationDesc(description: String): String {
        // Examples with "A||B||C": language 1 gives "A", 2 gives "B", 3 gives "C", and any other
        // language gives the whole string. With only "A||B", language 2 calls substring(3, 1),
        // which throws, so the catch returns "A||B". With no separator, language 1 throws and
        // language 3 returns the whole string.
        return try {

            when (Language.lang) {
                1 -> description.substring(0, description.indexOf("||"))
                2 -> description.substring(description.indexOf("||") + 2, description.lastIndexOf("||"))
                3 -> if (description.lastIndexOf("||") < 0) description else description.substring(description.lastIndexOf("||") + 2)
                else -> description
            }


        } catch (e: Exception) {
            e.printStackTrace()
            description
        }
    }

    private fun openDialogDetail(dish: MenuMeals, orientationImage: OrientationImage) {

        val hasRotationsVerifyUpdate = ListHelper.verify(dish.rotationMenuMeals)

        // Outside the rotation screen, details always open. On it, details are refused only when
        // the orders setting is not an enabled "qr_code_tab" and the dish has rotation entries but
        // no rotation has been requested.
        val hasValue = if (parameters.isRotationScreen) {
            val mSetting = try {
                parameters.dba.getSettingByType("orders")
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A failed settings lookup is treated as having no setting, so the decision falls
                // through to the rotation check.
                null
            }

            var hashValue = true

            if (mSetting != null && mSetting.isEnabled && mSetting.value == "qr_code_tab") {
                hashValue = true
            } else {
                if (hasRotationsVerifyUpdate && RotationsControl.getNumberOfRotations() == 0) {
                    hashValue = false
                }
            }
            hashValue
        } else {
            true
        }

        if (hasValue) {

            // A rotation dish opens with ordering enabled only after at least one rotation exists.
            // All other dishes are always enabled.
            val enable = if (dish.menu.isFromRotation) {
                dish.menu.isFromRotation && RotationsControl.getNumberOfRotations() > 0
            } else {
                true
            }

            val dialog = DishDetailDialog(
                parameters.context,
                dish,
                parameters.dba,
                Configs.hasOrders(parameters.dba),
                hasRotationsVerifyUpdate,
                enable,
                orientationImage
            )

            if (!dialog.isShowing) {
                dialog.setOnDismissListener {

                }
                // Ordering from the dialog goes to the same listener call as the row's add button.
                dialog.setDishDialogListener {
                    parameters.listener?.openOrderDialog(dish, parameters.isSearchScreen)
                }
                dialog.show()
            }
        } else {

            // Shown when details are refused, asking the user to request a rotation from the
            // waiter.
            PelvifenToast.makeToast(
                parameters.context,
                parameters.context.resources.getString(R.string.request_rotation_to_waiter),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showCategoryNameAndDescription(
        textHeaderTitle: TextView,
        textHeaderDescription: TextView,
        category: CategoryInfo
    ) {

        try {
            val name = category.getName(Language.lang)
            val description = category.getDescription(Language.lang)

            // The title needs canShowName and a non-blank name. The description is shown only
            // together with a title and only when it is not blank.
            if (category.canShowName() && name != null && name.trim().isNotEmpty()) {

                textHeaderTitle.text = name.capitalizeWords()
                textHeaderTitle.visibility = View.VISIBLE

                if (description != null && description.trim().isNotEmpty()) {
                    if (description.isNotEmpty()) {
                        textHeaderDescription.visibility = View.VISIBLE
                        textHeaderDescription.text = description
                    } else {
                        textHeaderDescription.visibility = View.GONE
                        textHeaderDescription.text = ""
                    }
                } else {
                    textHeaderDescription.visibility = View.GONE
                }
            } else {
                textHeaderTitle.visibility = View.GONE
                textHeaderDescription.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any exception from the category getters hides both texts instead of failing the row.
            textHeaderTitle.visibility = View.GONE
            textHeaderDescription.visibility = View.GONE
            e.printStackTrace()
        }

    }

    private fun wineCountryAndProducer(position: Int) {

        val wineInfoList = ((parameters.dishes[position]) as MenuMeals).meal.mealWineInfos
        val wineList = ((parameters.dishes[position]) as MenuMeals).meal.mealWines

        var winePrice: MealWineInfos? = null

        var country: String? = null
        var style: String? = null
        var producer: String? = null
        var producingRegionId: Int? = null

        // A linked wine record is preferred, with its names resolved in the current language.
        // producingRegionId is filled from the wine's country id and passed to setCountry as the
        // flag id.
        if (ListHelper.verify(wineList)) {

            val wine = wineList[0].wine

            if (wine != null) {
                producer = wine.producingRegion?.getName(Language.lang)
                country = wine.country?.getName(Language.lang)
                producingRegionId = wine.country?.id
                style = wine.style?.getName(Language.lang)
            }

        } else if (wineInfoList != null && wineInfoList.isNotEmpty()) {
            // Fallback: the first info entry supplies defaults. Then the last entry whose
            // languageId matches Language.lang overrides each field it has as non-null.
            country = wineInfoList[0].country
            producingRegionId = wineInfoList[0].countryId
            style = wineInfoList[0].style

            for (wineInfo in wineInfoList.indices) {
                if ((wineInfoList[wineInfo].languageId != null) && wineInfoList[wineInfo].languageId == Language.lang) {
                    winePrice = wineInfoList[wineInfo]
                }
            }


            if (winePrice != null) {

                style = winePrice.style ?: style
                country = winePrice.country ?: country
                producingRegionId = winePrice.countryId ?: producingRegionId
                // The producer is taken only from the language-matched entry, with no default from
                // the first entry.
                producer = winePrice.producingRegion
            }
        }

        // If neither list has data, every value is null: the country text becomes empty and the
        // flag is cleared.
        setCountry(producer, country, producingRegionId)
        setTypeOfDrink(TypeOfDrink.WINE, style)
        baseHolder.imageInfo.visibility = View.VISIBLE
    }

    private fun beerCountry(position: Int) {

        val beerInfoList = ((parameters.dishes[position]) as MenuMeals).meal.mealBeerInfos
        val beerList = ((parameters.dishes[position]) as MenuMeals).meal.mealBeers

        var beerPrice: MealBeerInfos? = null

        var country: String? = null
        var countryId: Int? = null
        var style: String? = null

        // Same preference as for wines: the first linked beer record wins. Otherwise info entries
        // are used, with the last language match overriding non-null fields. Beers have no
        // producer, so setCountry gets only the country.
        if (ListHelper.verify(beerList)) {

            val beer = beerList[0].beer

            if (beer != null) {
                country = beer.country?.getName(Language.lang)
                countryId = beer.country?.id
                style = beer.style?.getName(Language.lang)
            }

        } else if (beerInfoList != null && beerInfoList.isNotEmpty()) {

            style = beerInfoList[0].style
            country = beerInfoList[0].country
            countryId = beerInfoList[0].countryId
            style = beerInfoList[0].style

            for (wineInfo in beerInfoList.indices) {
                if ((beerInfoList[wineInfo].languageId != null) && beerInfoList[wineInfo].languageId == Language.lang) {
                    beerPrice = beerInfoList[wineInfo]
                }
            }


            if (beerPrice != null) {

                style = beerPrice.style ?: style
                country = beerPrice.country ?: country
                countryId = beerPrice.countryId ?: countryId
            }
        }

        setCountry(country = country, countryId = countryId)
        setTypeOfDrink(TypeOfDrink.BEER, style)
        baseHolder.imageInfo.visibility = View.VISIBLE
    }

    private fun setSearch(position: Int) {

        // Outside SEARCH menus this method changes nothing.
        if (typeOfMenu == TypeOfMenu.SEARCH) {
            baseHolder.viewMenuItemSimpleGroup.visible()

            val colorGray = Color.parseColor("#7F8F9F")

            baseHolder.viewMenuItemSimpleText.setTextColor(colorGray)

            var category: CategoryInfo? = null

            // The loop keeps the last menu whose categoryId matches the dish's category. The !!
            // below throws if none matches.
            for (cat in parameters.menus) {

                if (cat.categoryId == (parameters.dishes[position] as MenuMeals).menu.categoryId) {
                    category = cat
                }
            }

            baseHolder.viewMenuItemSimpleText.text = category!!.getName(Language.lang)

            val bg = ContextCompat.getDrawable(
                parameters.context,
                R.drawable.bg_view_menu_item_simple_group
            ) as GradientDrawable
            // Draws a 2-pixel gray border around the category chip, in the same gray as its text.
            bg.setStroke(2, colorGray)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                baseHolder.viewMenuItemSimpleGroup.background = bg
            else
                @Suppress("DEPRECATION")
                baseHolder.viewMenuItemSimpleGroup.setBackgroundDrawable(bg)
        }
    }

    private fun isPhotoMotion(): Boolean {
        // Read once per adapter. An exception during the lookup caches false, so the lookup is not
        // retried.
        if (isPhotoMotion == null) {
            isPhotoMotion = try {
                val settings = parameters.dba.getSettingsByType("enable_photo_motion")
                settings.isEnabled
            } catch (ex: Exception) {
                false
            }
        }

        return isPhotoMotion!!
    }

    private fun getRotationDesc(): String {
        // Reads Configs.getRotationsDescription once and keeps it for the adapter's lifetime. The
        // one-argument overload then picks the language segment from it.
        if (rotationDescription == null) {
            rotationDescription = Configs.getRotationsDescription(parameters.dba)

        }

        return rotationDescription!!
    }

    /**
     * Chooses the style icon shown next to the drink's style name.
     */
    enum class TypeOfDrink {
        BEER, WINE
    }

    /**
     * SEARCH hides section headers and shows the category chip. WINE and BEER add country and
     * style. ROTATION and NORMAL are the only types that get rotation messages.
     */
    enum class TypeOfMenu {
        BEER, WINE, ROTATION, NORMAL, SEARCH
    }
}
