/*
 * Action bar button whose title is the formatted table text from the database. Both update and
 * build clear the existing child views before the superclass build runs.
 */
package com.pelvifen.features.actionbar.bar.buttons

import android.content.Context

import com.lanlelor.DatabaseAccess
import com.pelvifen.core.utils.Utils

class TableButton(context: Context, private val dba: DatabaseAccess) : CustomButton(context, dba),
    ButtonActions {

    override fun build(): CustomButton {
        removeAllViews()
        setTitle(Utils.getTableStringFormatted(resources, dba))

        return super.build()
    }

    override fun update() {
        removeAllViews();
        build()
    }

}
