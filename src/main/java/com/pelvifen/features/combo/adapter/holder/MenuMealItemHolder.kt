/*
 * Caches the views of one menu meal row for binding code to fill when the row is shown: the photo,
 * the title and description, the price parts (currency sign, plus sign, amount) and the add
 * control. All ten fields are nullable TextView, ImageView or LinearLayout references to child
 * views.
 */
package com.pelvifen.features.combo.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R

class MenuMealItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    var ivPhoto: ImageView?
    var llPrice: LinearLayout?
    var title: TextView?
    var desc: TextView?
    var llAdd: LinearLayout?
    var ivAddButton: ImageView?
    var llNameAndDescription: LinearLayout?
    var tvSignalMonetary: TextView?
    var tvPlus: TextView?
    var tvPrice: TextView?

    init {
        // Each lookup runs once per holder, so RecyclerView can reuse these references each time
        // the row is rebound; an id missing from the inflated layout leaves its field null.
        title = itemView.findViewById(R.id.tv_view_combo_title) as TextView?
        desc = itemView.findViewById(R.id.tv_view_combo_desc) as TextView?
        ivPhoto = itemView.findViewById(R.id.iv_view_combo) as ImageView?
        llAdd = itemView.findViewById(R.id.ll_add_menu_meal) as LinearLayout?
        llPrice = itemView.findViewById(R.id.ll_menu_meal_item_price) as LinearLayout?
        llNameAndDescription = itemView.findViewById(R.id.ll_name_and_description) as LinearLayout?
        ivAddButton = itemView.findViewById(R.id.iv_add_menu_meal) as ImageView?
        tvPlus = itemView.findViewById(R.id.tv_plus) as TextView?
        tvSignalMonetary = itemView.findViewById(R.id.tv_signal_monetary) as TextView?
        tvPrice = itemView.findViewById(R.id.tv_price) as TextView?
    }
}
