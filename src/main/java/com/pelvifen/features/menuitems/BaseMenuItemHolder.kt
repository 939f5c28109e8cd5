/*
 * Bundles the widgets of one menu item, from the header, meal image and tag through country, drink
 * type and the price area, into one object that code binding an item can pass around.
 */
package com.pelvifen.features.menuitems

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.flexbox.FlexboxLayout
import com.rishabhharit.roundedimageview.RoundedImageView

/**
 * Holds only read-only references handed in at construction; it creates, inflates and changes no
 * views itself, so whoever builds it decides which widget fills each slot.
 */
class BaseMenuItemHolder(
    val imageHeader: RoundedImageView,
    val textHeaderTitle: TextView,
    val textHeaderDescription: TextView,
    val layoutHeader: LinearLayout,
    val imageMeal: PelvifenImageView,
    val layoutTag: LinearLayout,
    val imageStarTag: ImageView,
    val textTag: TextView,
    val textMealName: TextView,
    val imageProhibitedMinors_18: ImageView,
    val textMealDescription: TextView,
    val layoutFlexboxLabels: FlexboxLayout,
    val textRotationMessage: TextView,
    val textCountry: TextView,
    val imageCountry: ImageView,
    val textTypeOfDrink: TextView,
    val imageTypeOfDrink: ImageView,
    val viewWithdrawal: View,
    val viewMenuItemSimpleGroup: ConstraintLayout,
    val viewMenuItemSimpleText: TextView,
    val imageInfo: ConstraintLayout,
    val container_1: ConstraintLayout,
    val layoutPrice_1: LinearLayout,
    val buttonAdd_1: TextView
)
