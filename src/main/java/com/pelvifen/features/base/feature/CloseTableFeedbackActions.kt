/*
 * Answers the feedback prompt shown after a table is closed, mirroring the tab version. No
 * dismisses the prompt and shows the bill-closed dialog. Yes opens the feedback screen, dismisses
 * the prompt and finishes the host when it is the bill screen.
 */
package com.pelvifen.features.base.feature

import android.content.Intent
import com.pelvifen.R
import com.pelvifen.features.feedback.FeedbackActivity
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackActions
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackDialog
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity

class CloseTableFeedbackActions(
    private val askForFeedback: AskForFeedbackDialog,
    private val baseActivity: BaseActivity
) : AskForFeedbackActions {
    override fun onNoSelected() {
        askForFeedback.dismiss()
        baseActivity.showDialogOrderClosed(baseActivity.resources.getString(R.string.bill_closed))
    }

    override fun onYesSelected() {
        goToFeedbackActivity()
    }

    /**
     * The bill-closed dialog is skipped on this path, because the feedback screen replaces it.
     */
    private fun goToFeedbackActivity() {
        val intent = Intent(baseActivity, FeedbackActivity::class.java)
        baseActivity.startActivity(intent)
        askForFeedback.dismiss()
        val activity = baseActivity as? VisualizeBillActivity
        activity?.finish()
    }
}
