/*
 * Fills a combo header row's holder once, while the object is constructed. It sets the fonts, then
 * shows the item name as the title, or hides the title when the name is null or empty. It then
 * builds the description line from the item's required count and maxQuant. The class keeps no
 * state, and all work runs in init from the constructor arguments.
 */
package com.pelvifen.features.combo.adapter.createitem

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.pelvifen.R
import com.pelvifen.features.combo.adapter.OverviewAdapterItem
import com.pelvifen.features.combo.adapter.holder.HeaderItemHolder

class CreateHeaderItem(context: Context?, holder: HeaderItemHolder?, item: OverviewAdapterItem?, tfLight: Typeface?, tfStrong: Typeface?) {
    init {
        //Make items fonts
        holder?.title?.setTypeface(tfStrong)
        holder?.desc?.setTypeface(tfLight)

        //Make items title text
        val text: String?
        if (item?.name != null && item.name?.length!! > 0) {
            holder?.title?.text = item.name
            holder?.title?.visibility = View.VISIBLE
        } else {
            holder?.title?.visibility = View.GONE
        }

        //Make items description text
        val requiredItem = item?.required != null && item.required == 0
        text = if (requiredItem) {
            // maxQuant above 1 picks the plural options string. For example, 3f gives the ate
            // string, " 3 ", message_options, " (", optional and ")"; toInt drops any fraction.
            if (item.maxQuant!! > 1) {
                (context!!.resources.getString(R.string.ate))
                    .plus(" ")
                    .plus(item.maxQuant!!.toInt())
                    .plus(" ")
                    .plus(context.resources.getString(R.string.message_options))
                    .plus(" (")
                    .plus(context.resources.getString(R.string.optional))
                    .plus(")")
            } else {
                (context!!.resources.getString(R.string.ate))
                    .plus(" ")
                    .plus(item.maxQuant!!.toInt())
                    .plus(" ")
                    .plus(context.resources.getString(R.string.message_option))
                    .plus(" (")
                    .plus(context.resources.getString(R.string.optional))
                    .plus(")")
            }
        } else {
            // Exactly one required choice out of a maximum of one shows only the required string,
            // with no count.
            if (item?.required != null && item.required == 1 && item.maxQuant == 1f) {
                context!!.resources.getString(R.string.required)
            } else {
                // Equal counts, such as 2 and 2f, give the select string, " 2 " and
                // message_options; otherwise required 1 with maxQuant 3f gives minimum 1 maximum
                // 3.
                if (item?.required?.toFloat() == item?.maxQuant) {
                    (context!!.resources.getString(R.string.select))
                        .plus(" ")
                        .plus(item?.required)
                        .plus(" ")
                        .plus(context.resources.getString(R.string.message_options))
                } else {
                    (context!!.resources.getString(R.string.minimum))
                        .plus(" ")
                        .plus(item?.required)
                        .plus(" ")
                        .plus(context.resources.getString(R.string.maximum))
                        .plus(" ")
                        .plus(item?.maxQuant!!.toInt())
                }
            }
        }
        holder?.desc?.text = text
    }
}
