/*
 * Holds the icon and two line views of a separator row, looked up once when the holder is created.
 */
package com.pelvifen.features.menutest.categoryadapter.holder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R

class SeparatorAdapterHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Null if the inflated row lacks this id.
     */
    var image: ImageView? = view.findViewById(R.id.iv_icon_category)
    var viewLine1: View? = view.findViewById(R.id.view_line_1)
    var viewLine2: View? = view.findViewById(R.id.view_line_2)
}
