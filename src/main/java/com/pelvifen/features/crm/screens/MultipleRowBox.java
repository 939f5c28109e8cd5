/*
 * Shows a free-text question as a titled multi-line box. The three-argument constructor inflates
 * the layout and sets fonts. It also makes a tap anywhere on the box focus the EditText, move the
 * cursor to the end and force the soft keyboard. It then sizes the box once the field is attached.
 * The two-argument and three-argument constructors used for XML inflation leave editText and
 * questionQ null, so only the DatabaseAccess constructor yields a usable view.
 */
package com.pelvifen.features.crm.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class MultipleRowBox extends LinearLayout implements QuestionAction{

    private QuestionQ questionQ;
    private EditText editText = null;
    /**
     * Read once from the QuestionQ at construction; isStepCompleted uses it.
     */
    private boolean mandatory;

    public MultipleRowBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleRowBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultipleRowBox(final Context context, DatabaseAccess dba, QuestionQ questionQ) {
        super(context);
        mandatory = questionQ.isMandatoryStep();
        this.questionQ = questionQ;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_box_multiple_rows, this, true);
        TextView tvTitle = (TextView) findViewById(R.id.tv_text_principal);
        editText = (EditText) findViewById(R.id.cet_text);
        final LinearLayout linearLayoutEditText = (LinearLayout) findViewById(R.id.ll_edit_text);

        tvTitle.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
        tvTitle.setText(this.questionQ.getTitle());

        editText.clearFocus();
        editText.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));

        // The whole container is the tap target, so a tap outside the field still puts focus and
        // cursor in it.
        linearLayoutEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                editText.setSelection(editText.getText().toString().length());
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        editText.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The box height is set to twice the EditText's measured height, e.g. 48 px gives
                // 96 px, reserving room for more than one row.
                editText.measure(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                int itemHeight = v.getMeasuredHeight();
                ViewGroup.LayoutParams lp = linearLayoutEditText.getLayoutParams();
                int k = 2;
                lp.height = k*(itemHeight);
                linearLayoutEditText.setLayoutParams(lp);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    public int insertedTextSize(){
        return editText.getText().toString().length();
    }

    @Override
    public boolean isStepCompleted() {
        // Length is tested without trimming, so a mandatory step passes even when only spaces are
        // entered.
        return (!mandatory) || (editText.getText().toString().length() > 0 );
    }

    @Override
    public String getErrorMessage() {
        return getContext().getResources().getString(R.string.error_empty_field);
    }

    @Override
    public QuestionAnswer getQuestionAnswer() {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        // Content is sent untrimmed, exactly as typed.
        questionAnswer.setContent(editText.getText().toString());
        questionAnswer.setQuestion_id(questionQ.getQuestion().getId());
        return questionAnswer;
    }

    public void setFeedbackFragmentListener(CRMFragment.FeedbackFragmentListener feedbackFragmentListener){
        // The listener is not stored; it is handed to a MaskWatcher with an empty mask that reacts
        // to text changes, and each call adds another watcher.
        MaskWatcher maskWatcher = new MaskWatcher("" , feedbackFragmentListener);
        editText.addTextChangedListener(maskWatcher);
    }
}
