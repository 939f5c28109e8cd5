/*
 * Holds the header row views of a RecyclerView, each looked up by id once when the holder is
 * created so binding code can reuse them.
 */
package com.pelvifen.features.menutest.productsadapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvifen.R
import com.rishabhharit.roundedimageview.RoundedImageView

class HeaderProductAdapterHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A lookup yields null if the inflated layout lacks that id, so every field is nullable and
     * must be checked before use.
     */
    var imageHeader: RoundedImageView? = view.findViewById(R.id.image_header)
    var textHeaderTitle: TextView? = view.findViewById(R.id.text_header_title)
    var textHeaderDescription: TextView? = view.findViewById(R.id.text_header_description)
    var layoutHeader: LinearLayout? = view.findViewById(R.id.layout_header)
    var viewWithdrawal: View? = view.findViewById(R.id.view_withdrawal)

}
