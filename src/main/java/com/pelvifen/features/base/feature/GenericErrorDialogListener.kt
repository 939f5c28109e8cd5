/*
 * OK handler for a generic one-button error dialog; pressing OK only dismisses it.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.features.dialog.OneButtonDialog

class GenericErrorDialogListener(
    private val dialog: OneButtonDialog
) : OneButtonDialog.OnClickListener {
    override fun onOK() {
        dialog.dismiss()
    }
}
