/*
 * Builds a multiple-choice question screen. create inflates the layout and adds one OptionView per
 * option of the QuestionQ, plus an optional free-text custom option. Each view reports check,
 * uncheck and text input back here through a listener. The two option callbacks keep
 * countOfSelected in step with the checked views and refuse a check once maxSelection is reached.
 * isStepCompleted and getQuestionAnswer then read the same view list. create must run before any
 * other method, since it sets the list, question and counters; the feedback listener is optional
 * and is null-checked at each use.
 */
package com.pelvifen.features.crm.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.Option;
import com.pelvifen.lanlelor.domain.OptionAnswer;
import com.pelvifen.lanlelor.domain.Question;
import com.pelvifen.lanlelor.domain.QuestionAnswer;
import com.pelvifen.features.commons.PelvifenToast;
import com.pelvifen.features.crm.CRMFragment;
import com.pelvifen.features.crm.auxiliary_classes.QuestionAction;
import com.pelvifen.features.crm.auxiliary_classes.QuestionQ;
import com.pelvifen.features.crm.screens.components.OptionView;

import java.util.ArrayList;
import java.util.List;

public class Multiple extends LinearLayout implements QuestionAction {
    /**
     * Built in create in display order, so index n holds the view created with position n; when
     * enabled, the custom option is the last entry.
     */
    private List<OptionView> optionViewList = null;
    private QuestionQ questionQ;
    private Question question;
    private int maxSelection;
    /**
     * Number of checks accepted by onOptionChecked minus unchecks; only the two option callbacks
     * change it.
     */
    private int countOfSelected;
    private DatabaseAccess dba;

    private CRMFragment.FeedbackFragmentListener feedbackFragmentListener;

    public Multiple(Context context) {
        super(context);
    }

    public void create(int color, DatabaseAccess databaseAccess, QuestionQ questionQ) {
        // Running position handed to each OptionView; it increments in step with
        // optionViewList.add, so a position reported back by a view is also its index in the list.
        int itemCount = 0;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_multiple_choice, this, true);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        LinearLayout llOptions = (LinearLayout) findViewById(R.id.ll_options);
        ScrollView svOptions = (ScrollView) findViewById(R.id.sv_options);

        this.countOfSelected = 0;

        List<Option> optionList = questionQ.getListOfOption();

        this.optionViewList = new ArrayList<>();
        this.question = questionQ.getQuestion();
        // A value of 0 disables the limit in onOptionChecked.
        this.maxSelection = this.question.getMax_selection();

        this.questionQ = questionQ;
        this.dba = databaseAccess;

        tvTitle.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));
        tvTitle.setText(this.questionQ.getTitle());

        svOptions.setSmoothScrollingEnabled(true);

        // With a null or empty option list no regular views are added, leaving at most the custom
        // option.
        if (optionList != null && optionList.size() > 0) {
            OptionView optionView;
            for (int i = 0; i < optionList.size(); i++) {
                optionView = new OptionView(getContext(), databaseAccess, color, optionList.get(i), itemCount++, new OptionView.OptionViewListener() {
                    @Override
                    public void onCheck(int position) {
                        Multiple.this.onOptionChecked(position);
                    }

                    @Override
                    public void onUncheck(int position) {
                        Multiple.this.onOptionUnchecked(position);
                    }

                    @Override
                    public void onInputText(int position) {
                        if (feedbackFragmentListener != null) feedbackFragmentListener.configButtonNext();
                    }
                });
                this.optionViewList.add(optionView);
                llOptions.addView(optionView);
            }
        }

        // The null test comes first because unboxing a null Boolean would throw; the custom view
        // gets a null Option and the next position, so it always ends up last.
        if (this.question.getEnable_custom_option() != null && this.question.getEnable_custom_option()) {
            OptionView optionView = new OptionView(getContext(), databaseAccess, color, null, itemCount++, new OptionView.OptionViewListener() {
                @Override
                public void onCheck(int position) {
                    Multiple.this.onOptionChecked(position);
                }

                @Override
                public void onUncheck(int position) {
                    Multiple.this.onOptionUnchecked(position);
                }

                @Override
                public void onInputText(int position) {
                    if (feedbackFragmentListener != null) feedbackFragmentListener.configButtonNext();
                }
            });
            this.optionViewList.add(optionView);
            llOptions.addView(optionView);
        }
    }

    public int getCountOfSelected() {
        return countOfSelected;
    }

    private synchronized void onOptionChecked(int position) {
        // For example, with maxSelection 3 and countOfSelected 3, a fourth check shows a toast
        // ending in "3" plus the plural string and the view stays unchecked; with maxSelection 1
        // the singular string is used.
        if (this.maxSelection != 0 && this.countOfSelected >= this.maxSelection) {
            String message = getResources().getString(R.string.max_selection) + " " + maxSelection + " ";
            if (this.maxSelection > 1) message = message.concat(getResources().getString(R.string.options));
            else message = message.concat(getResources().getString(R.string.option));
            PelvifenToast.makeToast(getContext(), message, Toast.LENGTH_LONG).show();
        } else {
            // The count rises and the view is checked together, only after the limit test passes,
            // so a refused check leaves both unchanged.
            countOfSelected++;
            this.optionViewList.get(position).check();
            if (feedbackFragmentListener != null) feedbackFragmentListener.configButtonNext();
        }
    }

    private synchronized void onOptionUnchecked(int position) {
        // No lower bound is applied; the count stays correct only while uncheck is reported for a
        // view that was counted as checked.
        countOfSelected--;
        this.optionViewList.get(position).uncheck();

        if (feedbackFragmentListener != null) feedbackFragmentListener.configButtonNext();
    }

    @Override
    public boolean isStepCompleted() {
        // A non-mandatory step always passes; a mandatory one needs at least one accepted check.
        if (this.questionQ.isMandatoryStep()) {
            if (countOfSelected == 0) {
                return false;
            } else if (question.getRequired_custom_option()) {//OPÇÃO CUSTOMIZADA EH OBRIGATORIA
//                verifica se alguma custom esta preenchida
                int index = optionViewList.size() - 1;
                if (optionViewList.get(index).isCustomOption()) {
                    String content = optionViewList.get(index).getContent();
                    if (content == null || content.trim().isEmpty()) return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public String getErrorMessage() {
        // The same string resource is used by RatingAspects.
        return getContext().getResources().getString(R.string.error_rate_aspect_not_informed);
    }

    @Override
    public QuestionAnswer getQuestionAnswer() {
        QuestionAnswer questionAnswer;
        List<OptionAnswer> optionAnswerList = new ArrayList<>();
        OptionAnswer optionAnswer;
        boolean isCustomOption = false;
        String content = "";
        // Each checked view backed by an Option adds its id; a checked custom view instead
        // supplies the text content and sets the custom flag, and content stays "" when none is
        // checked.
        for (OptionView optionView : this.optionViewList) {
            if (optionView.isChecked()) {
                if (optionView.getOption() != null) {
                    optionAnswer = new OptionAnswer();
                    optionAnswer.setOption_id(optionView.getOption().getId());
                    optionAnswerList.add(optionAnswer);
                }
                if (optionView.isCustomOption()) {
                    content = optionView.getContent();
                    isCustomOption = true;
                }
            }
        }

        questionAnswer = new QuestionAnswer();
        questionAnswer.setQuestion_id(question.getId());
        questionAnswer.setOptions(optionAnswerList);
        questionAnswer.setContent(content);
        questionAnswer.setCustom_option(isCustomOption);

        return questionAnswer;
    }

    public void setFeedbackFragmentListener(CRMFragment.FeedbackFragmentListener feedbackFragmentListener) {
        this.feedbackFragmentListener = feedbackFragmentListener;
    }
}
