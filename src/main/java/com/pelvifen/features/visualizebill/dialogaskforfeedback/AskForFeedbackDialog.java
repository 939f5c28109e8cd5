/*
 * Dialog asking a yes-or-no feedback question, with no title and a transparent window. onCreate
 * inflates the layout, lets ViewHolder style it, and forwards each button tap to an
 * AskForFeedbackActions listener. That listener comes from the constructor or from
 * setAskForFeedbackActions. Neither tap dismisses the dialog here.
 */
package com.pelvifen.features.visualizebill.dialogaskforfeedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;

public class AskForFeedbackDialog extends Dialog {

    private AskForFeedbackActions askForFeedbackActions;
    private DatabaseAccess dba;

    public AskForFeedbackDialog(final Context context, DatabaseAccess dba,
                                AskForFeedbackActions askForFeedbackActions) {
        // Both constructors store dba; the listener may stay null until set later.
        this(context, dba);
        this.askForFeedbackActions = askForFeedbackActions;
    }

    public AskForFeedbackDialog(final Context context, DatabaseAccess dba) {
        super(context);
        this.dba = dba;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ask_for_feedback);

        Window window = getWindow();
        // Transparent so only the layout's own shapes show around the content.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Built after setContentView because it looks up views inside this dialog.
        ViewHolder viewHolder = new ViewHolder(this, dba);

        viewHolder.getLinearLayoutNo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored.
                if (askForFeedbackActions != null) {
                    askForFeedbackActions.onNoSelected();
                }
            }
        });

        viewHolder.getLinearLayoutYes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (askForFeedbackActions != null) {
                    askForFeedbackActions.onYesSelected();
                }
            }
        });
    }

    public void setAskForFeedbackActions(AskForFeedbackActions askForFeedbackActions) {
        this.askForFeedbackActions = askForFeedbackActions;
    }
}
