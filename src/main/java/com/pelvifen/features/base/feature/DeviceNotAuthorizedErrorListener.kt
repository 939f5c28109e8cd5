/*
 * OK handler for the device-not-authorized dialog. It dismisses the dialog, then clears the
 * activity's data and logs out.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.features.dialog.OneButtonDialog

class DeviceNotAuthorizedErrorListener(
    private val dialog: OneButtonDialog,
    private val baseActivity: BaseActivity
    ): OneButtonDialog.OnClickListener {
    override fun onOK() {
        dialog.dismiss()
        baseActivity.clearDataAndLogout()
    }
}
