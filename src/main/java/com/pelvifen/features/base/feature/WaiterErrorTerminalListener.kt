/*
 * Dismisses the one-button dialog on OK and, on a terminal, also ends the client identification
 * flow.
 */
package com.pelvifen.features.base.feature

import com.pelvifen.features.clientidentification.ClientIdentificationActivity
import com.pelvifen.features.dialog.OneButtonDialog

class WaiterErrorTerminalListener(
  private val dialog: OneButtonDialog,
  private val activity: BaseActivity
) : OneButtonDialog.OnClickListener {
  override fun onOK() {
    dialog.dismiss()

    // On a terminal the hosting activity must be a ClientIdentificationActivity, or the cast
    // throws.
    if (activity.isTerminal()) {
      (activity.activity as ClientIdentificationActivity).onErrorFinish()
    }
  }
}
