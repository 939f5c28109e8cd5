/*
 * Keeps the name and detail text views of a header row, found once when the holder is built so a
 * recycled row can be rebound without new lookups.
 */
package com.pelvifen.features.combo.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R

class HeaderItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    var title: TextView?
    var desc: TextView?

    init {
        title = itemView.findViewById(R.id.tv_item_header_overview_name) as TextView?
        desc = itemView.findViewById(R.id.tv_item_header_overview_detail) as TextView?
    }
}
