/*
 * A generic RecyclerView adapter that keeps its own item list and lets subclasses supply a layout
 * and a view holder for each view type. onCreateViewHolder inflates getLayout(viewType) without
 * attaching it to the parent, and onBindViewHolder hands each holder its item.
 */
package com.pelvifen.features.base.feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<I, VH : BaseRecyclerViewAdapter.BaseViewHolder<I>> : RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder<I>>() {

  private val items = mutableListOf<I>()

  abstract fun getLayout(viewType: Int): Int

  abstract fun getViewHolder(view: View, viewType: Int): BaseViewHolder<I>

  open fun getItemViewType(item: I): Int = 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<I> {
    return getViewHolder(
      LayoutInflater.from(parent.context).inflate(getLayout(viewType), parent, false), viewType
    )
  }

  override fun onBindViewHolder(holder: BaseViewHolder<I>, position: Int) {
    holder.bind(items[position])
  }

  /**
   * Delegates to the item-based overload, which returns 0 by default, so every row uses one layout
   * unless a subclass overrides it.
   */
  override fun getItemViewType(position: Int) = getItemViewType(items[position])

  override fun getItemCount(): Int = items.size

  /**
   * Replaces the whole list and redraws every row. The elements are copied into the internal list,
   * so later changes to the argument's list are not seen.
   */
  fun setItems(items: List<I>) {
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }

  abstract class BaseViewHolder<I>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: I)
  }
}
