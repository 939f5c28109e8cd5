/*
 * A RecyclerView adapter that shows a fixed list of OverviewAdapterItem entries as header rows or
 * meal rows. getItemViewType picks the row kind from each item's type, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder then builds a CreateHeaderItem or
 * CreateMenuMealItem from that holder, the item, and the fonts, colors, listener and database
 * access given to the constructor. The created objects are not stored.
 */
package com.pelvifen.features.combo.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.features.combo.MenuMealItemOverview
import com.pelvifen.features.combo.adapter.createitem.CreateHeaderItem
import com.pelvifen.features.combo.adapter.createitem.CreateMenuMealItem
import com.pelvifen.features.combo.adapter.holder.HeaderItemHolder
import com.pelvifen.features.combo.adapter.holder.MenuMealItemHolder

class OverviewAdapter(
    private val itemsList: List<OverviewAdapterItem>,
    private val context: Context?,
    private val dba: DatabaseAccess?,
    private val tfLight: Typeface?,
    private val tfStrong: Typeface?,
    private val listener: MenuMealItemOverview.MenuMealItemOverviewListener?,
    private val canShowPlus: Boolean?,
    private val colorButton: Int?,
    private val colorButtonText: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 0 and 1 match the type values set by OverviewAdapterItem's header and meal constructors.
     */
    private var VIEWTYPE_HEADER = 0
    private val VIEWTYPE_MEAL = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        if (viewType == VIEWTYPE_HEADER) {
            val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_header_item_overview, parent, false)
            holder = HeaderItemHolder(headerView)
        } else {
            val mealView = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_menu_meal_item_overview, parent, false)
            holder = MenuMealItemHolder(mealView)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is looked up by the holder's adapter position, and that same index is passed to
        // the meal row.
        val item = itemsList[holder.adapterPosition]
        // This uses the same test as getItemViewType, so each cast matches the holder class that
        // onCreateViewHolder created for that view type.
        if (item.type == null || item.type != VIEWTYPE_HEADER) {

            val createMealItem = CreateMenuMealItem(
                context,
                holder as MenuMealItemHolder,
                item,
                dba,
                tfLight,
                tfStrong,
                holder.adapterPosition,
                listener,
                canShowPlus,
                colorButton,
                colorButtonText
            )

        } else {
            val createHeader = CreateHeaderItem(
                context,
                holder as HeaderItemHolder,
                item,
                tfLight,
                tfStrong
            )
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = itemsList[position]

        // A null type or any value other than 0 becomes a meal row. For example, type 1 or null
        // gives VIEWTYPE_MEAL, and type 0 gives VIEWTYPE_HEADER.
        return if (item.type == null || item.type != VIEWTYPE_HEADER) {

            VIEWTYPE_MEAL
        } else {

            VIEWTYPE_HEADER
        }
    }
}
