/*
 * The dialog's yes or no choice; one callback per button.
 */
package com.pelvifen.features.visualizebill.dialogaskforfeedback;

public interface AskForFeedbackActions {
    void onYesSelected();
    void onNoSelected();
}
