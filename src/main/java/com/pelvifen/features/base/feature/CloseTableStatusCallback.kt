package com.pelvifen.features.base.feature

import com.pelvifen.R
import com.pelvifen.core.connectionnewapi.newtasks.NewGetOrderTableIdCloseTask
import com.pelvifen.lanlelor.domain.Settings
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackDialog

/**
 * Reacts to the close-table request result. Both branches cancel the sending dialog first. Success
 * shows either the feedback prompt, wired to CloseTableFeedbackActions, or the bill-closed dialog,
 * depending on a stored setting. An error shows a wait-for-the-waiter message.
 */
class CloseTableStatusCallback(private val baseActivity: BaseActivity) :
    NewGetOrderTableIdCloseTask.OrderTableCloseCallbackStatus {

    /**
     * statusResult is not read, so every call here counts as a closed table.
     */
    override fun onTableClosed(statusResult: Int?) {
        baseActivity.sendingOrderDialog?.cancel()
        var settings: Settings? = null
        try{
            // The same close_tab_prompt_feedback setting is used as in the tab callback, so one
            // switch governs both prompts. A failed lookup leaves settings null.
            settings = baseActivity.databaseAccess.getSettingsByType("close_tab_prompt_feedback")
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        if((settings != null) && settings.isEnabled){
            baseActivity.activity.runOnUiThread {
                val dialog = AskForFeedbackDialog(baseActivity, baseActivity.databaseAccess)
                dialog.setAskForFeedbackActions(CloseTableFeedbackActions(dialog, baseActivity))
                dialog.show()
            }
        } else {
            // Unlike the tab callback, the bill-closed dialog is also posted to the UI thread
            // here.
            baseActivity.activity.runOnUiThread { baseActivity.showDialogOrderClosed(baseActivity.resources.getString(R.string.bill_closed)) }
        }
    }

    override fun onTableError(error: Int?) {
        baseActivity.sendingOrderDialog?.cancel()
        val message = baseActivity.resources.getString(R.string.request_error_wait_waiter)
        baseActivity.showDialogOrderError(message)
    }
}
