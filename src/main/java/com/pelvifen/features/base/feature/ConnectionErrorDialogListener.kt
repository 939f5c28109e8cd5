/*
 * OK handler for a one-button connection-error dialog; it only dismisses the dialog.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.features.dialog.OneButtonDialog

class ConnectionErrorDialogListener(
    private val dialog: OneButtonDialog
) : OneButtonDialog.OnClickListener {
    override fun onOK() {
        dialog.dismiss()
    }
}
