/*
 * Handles the two answers of the ask-for-feedback dialog after a waiter call. No only closes the
 * dialog. Yes opens the feedback screen, closes the dialog and, when the host is the bill screen,
 * finishes that screen too.
 */
package com.pelvifen.features.base.feature

import android.content.Intent
import com.pelvifen.features.feedback.FeedbackActivity
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackActions
import com.pelvifen.features.visualizebill.dialogaskforfeedback.AskForFeedbackDialog
import com.pelvifen.features.visualizebill.newvisualizebill.view.VisualizeBillActivity

class CallWaiterFeedbackActions(
    private val askForFeedback: AskForFeedbackDialog,
    private val baseActivity: BaseActivity
) : AskForFeedbackActions {
    override fun onNoSelected() {
        askForFeedback.dismiss()
    }

    override fun onYesSelected() {
        goToFeedbackActivity()
    }

    private fun goToFeedbackActivity() {
        val intent = Intent(baseActivity, FeedbackActivity::class.java)
        baseActivity.startActivity(intent)
        askForFeedback.dismiss()
        // The safe cast yields null for any other host, which is then left running.
        val activity = baseActivity as? VisualizeBillActivity
        activity?.finish()
    }
}
