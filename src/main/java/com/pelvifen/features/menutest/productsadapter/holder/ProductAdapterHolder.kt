/*
 * Caches the views of one product row in a RecyclerView, each found by id once at construction,
 * and keeps the Context and DatabaseAccess the holder was built with. Binding code fills these
 * views and can ask the holder whether ordering is enabled, which it answers from the stored
 * DatabaseAccess.
 */
package com.pelvifen.features.menutest.productsadapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.lanlelor.DatabaseAccess
import com.google.android.flexbox.FlexboxLayout
import com.pelvifen.R
import com.pelvifen.components.text.PelvifenTextView
import com.pelvifen.core.configs.Configs
import com.pelvifen.features.menuitems.PelvifenImageView

class ProductAdapterHolder(view: View, val context: Context, val dba: DatabaseAccess) : RecyclerView.ViewHolder(view) {
    /**
     * Like every lookup here, this is null when the row layout has no view with this id.
     */
    var imageMeal: PelvifenImageView? = view.findViewById(R.id.image_meal)
    var tag: PelvifenTextView? = view.findViewById(R.id.tag)
    var textMealName: TextView? = view.findViewById(R.id.text_name)
    var imageProhibitedMinors_18: ImageView? = view.findViewById(R.id.image_prohibited_minors_18)
    var textMealDescription: TextView? = view.findViewById(R.id.text_description)
    var layoutFlexboxLabels: FlexboxLayout? = view.findViewById(R.id.flex_box_labels)
    var textRotationMessage: TextView? = view.findViewById(R.id.text_rotation_message)
    var textCountry: TextView? = view.findViewById(R.id.text_country)
    var imageCountry: ImageView? = view.findViewById(R.id.image_country)
    var textTypeOfDrink: TextView? = view.findViewById(R.id.text_type_of_drink)
    var imageTypeOfDrink: ImageView? = view.findViewById(R.id.image_type_of_drink)
    var textLabelPrice: TextView? = view.findViewById(R.id.text_label_price)
    var textPriceValue: TextView? = view.findViewById(R.id.text_price_value)
    var buttonAdd: AppCompatButton? = view.findViewById(R.id.button_add)

    /**
     * Delegates to Configs with this holder's DatabaseAccess and is evaluated again on every call,
     * so the answer is never cached per holder.
     */
    fun isOrderEnabled(): Boolean {
        return Configs.isOrderEnabled(dba)
    }
}
