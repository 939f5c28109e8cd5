/*
 * RecyclerView adapter that shows a fixed list of category rows and separator rows. Each item's
 * type ordinal serves as the view type. Binding hands the work to CreateSeparatorItemView or
 * CreateCategoryItemView, passing baseColor, and for categories whether the row equals
 * selectedPosition. baseColor must be set, through the constructor or setBaseColor, before any
 * bind, since it is read with !!. Row clicks go to callback. The adapter never changes
 * selectedPosition itself or redraws on its own.
 */
package com.pelvifen.features.menutest.categoryadapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R
import com.pelvifen.features.menutest.categoryadapter.createitem.CreateCategoryItemView
import com.pelvifen.features.menutest.categoryadapter.createitem.CreateSeparatorItemView
import com.pelvifen.features.menutest.categoryadapter.holder.CategoryAdapterHolder
import com.pelvifen.features.menutest.categoryadapter.holder.SeparatorAdapterHolder
import com.pelvifen.features.menutest.categoryadapter.item.CategoryAdapterItem

class CategoryAdapter(
        private val categories: List<CategoryAdapterItem>,
        var baseColor: Int? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var callback: CategoryAdapterCallback? = null
    /**
     * Only the row at this position is drawn as selected. The default is 1, not 0. Changing it
     * shows only after the affected rows are bound again.
     */
    var selectedPosition: Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the SEPARATOR ordinal gets the separator layout. Every other type is inflated as a
        // category row.
        return if (viewType == CategoryAdapterItem.CategoryAdapterItemType.SEPARATOR.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_separator_holder, parent, false)
            SeparatorAdapterHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_category_holder, parent, false)
            CategoryAdapterHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = categories[holder.adapterPosition]
        if (item.type == CategoryAdapterItem.CategoryAdapterItemType.SEPARATOR) {
            CreateSeparatorItemView(holder as SeparatorAdapterHolder, item, baseColor!!)
        } else {
            CreateCategoryItemView(holder as CategoryAdapterHolder, item, position, baseColor!!, position == selectedPosition, callback)
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Returning the enum ordinal keeps this in step with the SEPARATOR check in
        // onCreateViewHolder.
        return categories[position].type.ordinal
    }

    fun setBaseColor(newBaseColor: Int) {
        baseColor = newBaseColor
    }
}
