/*
 * Shows an NPS question: a row of eleven score buttons, a title matched to the row's width, and an
 * optional comment box. select keeps a single chosen score, deselecting the previous button. The
 * first time a score is picked with showTextEditor on, select reveals the box and attaches a text
 * watcher. getQuestionAnswer sends the score and, only when the box is visible, its trimmed text.
 * setFeedbackFragmentListener should be called before the first select, since the watcher created
 * there captures whatever listener is set at that moment.
 */
package com.pelvifen.features.crm.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.QuestionAnswer;
import com.pelvifen.features.crm.CRMFragment;
import com.pelvifen.features.crm.auxiliary_classes.MaskWatcher;
import com.pelvifen.features.crm.auxiliary_classes.QuestionAction;
import com.pelvifen.features.crm.auxiliary_classes.QuestionQ;
import com.pelvifen.features.crm.screens.components.CustomEditText;
import com.pelvifen.features.crm.screens.components.NoteNPS;

import java.util.ArrayList;
import java.util.List;

public class RatingNPS extends LinearLayout implements QuestionAction{

    private List<NoteNPS> listNoteNPS = null;
    /**
     * -1 means no score chosen; otherwise it is the index 0 to 10, which is also the score.
     */
    private int selected = -1;
    private LinearLayout llTextBox = null;
    private CustomEditText customEditText = null;

    private boolean mandatoryStep;
    private boolean mandatoryAnswerQuestion;
    private boolean showTextEditor = false;
    private QuestionQ questionQ;

    private CRMFragment.FeedbackFragmentListener feedbackFragmentListener;

    public RatingNPS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RatingNPS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingNPS(Context context) {
        super(context);
    }

    public void create(int colorButton, int colorButtonText, DatabaseAccess databaseAccess, NoteNPS.NoteNPSListener noteNPSListener, QuestionQ questionQ) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_rating_nps, this, true);
        this.mandatoryStep = questionQ.isMandatoryStep();
        this.mandatoryAnswerQuestion = questionQ.isMandatoryStep();
        this.showTextEditor = questionQ.isShowTextEditor();
        this.questionQ = questionQ;
        llTextBox = (LinearLayout) findViewById(R.id.ll_text_box);
        customEditText = (CustomEditText) findViewById(R.id.cet_text);
        final LinearLayout linearLayoutEditText = (LinearLayout) findViewById(R.id.ll_edit_text);
        TextView textView = (TextView) findViewById(R.id.tv_text_principal);
        TextView tvTitle2 = (TextView) findViewById(R.id.tv_text_title);

        tvTitle2.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));
        textView.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));

        textView.setText(questionQ.getTitle());
        tvTitle2.setText(getResources().getString(R.string.message_default_nps));

        linearLayoutEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customEditText.requestFocus();
                customEditText.setSelection(customEditText.getText().toString().length());
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        customEditText.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));

        customEditText.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                customEditText.measure(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                int itemHeight = v.getMeasuredHeight();
                ViewGroup.LayoutParams lp = linearLayoutEditText.getLayoutParams();
                // The comment box is 2.2 times the EditText's measured height, truncated, e.g. 40
                // px gives 88 px.
                double k = 2.2;
                lp.height = (int) (k*itemHeight);
                linearLayoutEditText.setLayoutParams(lp);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        LinearLayout llNota = (LinearLayout) findViewById(R.id.ll_rating);
        this.listNoteNPS = new ArrayList<>();
        NoteNPS noteNPS;
        // Exactly eleven buttons, indices 0 to 10; each index is both the position passed to
        // NoteNPS and the score it represents.
        for (int i = 0; i < 11; i++) {
            noteNPS = new NoteNPS(getContext(), i, colorButton, colorButtonText, databaseAccess, noteNPSListener);
            listNoteNPS.add(noteNPS);
            llNota.addView(noteNPS);
        }

        customEditText.clearFocus();


        // After attach, the title is given the rating row's natural width, so the text lines up
        // with the buttons.
        llNota.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                llNota.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                int itemWidth = llNota.getMeasuredWidth();
                ViewGroup.LayoutParams lp = textView.getLayoutParams();
                lp.width = itemWidth;
                textView.setLayoutParams(lp);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    public void select(int option) {
        // The previous button is deselected before the range check, so an out-of-range option
        // unmarks it while selected keeps its old value.
        if (this.selected > -1) this.listNoteNPS.get(this.selected).deselect();

        if (option > -1 && option < listNoteNPS.size()) {
            this.listNoteNPS.get(option).select();
            this.selected = option;
            // The visibility test makes the reveal and watcher attachment happen only once, on the
            // first valid selection.
            if (this.showTextEditor && llTextBox.getVisibility() != VISIBLE) {
                llTextBox.setVisibility(VISIBLE);
                MaskWatcher maskWatcher = new MaskWatcher("", feedbackFragmentListener);
                customEditText.addTextChangedListener(maskWatcher);
            }
        }

        // The listener is told only when the step counts as complete, which is every time for a
        // non-mandatory step.
        if (feedbackFragmentListener != null) {
            if(isStepCompleted()) {
                feedbackFragmentListener.configButtonNext();
            }
        }

    }

    @Override
    public boolean isStepCompleted() {
        // Any chosen score, including 0, completes a mandatory step.
        return ( (!this.mandatoryStep) ||  this.selected != -1);
    }

    @Override
    public String getErrorMessage() {
        String errorMessage = "";
        // Returns an empty string once a score has been chosen.
        if (this.selected == -1) {
            errorMessage = getContext().getResources().getString(R.string.error_rate_not_informed);
        }
        return errorMessage;
    }

    @Override
    public QuestionAnswer getQuestionAnswer() {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        questionAnswer.setQuestion_id(this.questionQ.getQuestion().getId());
        // A non-mandatory step with no choice sends a rate of -1.
        questionAnswer.setRate(this.selected);
        // Comment text is only sent when the box was revealed; otherwise content is left unset.
        if (this.llTextBox.getVisibility() == VISIBLE)
            questionAnswer.setContent(this.customEditText.getText().toString().trim());
        return questionAnswer;
    }

    public boolean isNPSSelected(){
        return (this.selected != -1);
    }

    public void setFeedbackFragmentListener(CRMFragment.FeedbackFragmentListener feedbackFragmentListener) {
        this.feedbackFragmentListener = feedbackFragmentListener;
    }
}
