/*
 * Caches the title text, arrow image and container layout of one category row, so a RecyclerView
 * adapter can bind rows without repeated view lookups.
 */
package com.pelvifen.features.menutest.categoryadapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R

class CategoryAdapterHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each field is null when the row layout has no view with that id.
     */
    var title: TextView? = view.findViewById(R.id.tv_view_category)
    var arrow: ImageView? = view.findViewById(R.id.iv_view_arrow)
    var layout: ConstraintLayout? = view.findViewById(R.id.ll_view_category)
}
