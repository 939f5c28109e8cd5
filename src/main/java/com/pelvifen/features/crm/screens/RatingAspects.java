/*
 * Shows an aspect-rating question as a scrollable list of Aspects rows under a title. create
 * inflates the layout and adds one row per InfoAspect; the first row to report its width on attach
 * sets the title's width. When the view is attached, it measures the scroll area and the title.
 * select marks a rate on a row, animates the scroll so the following row comes fully into view,
 * and notifies the feedback listener. The completion check, answer building and
 * getAllAspectsSelected all read the rows' selection state. create must precede attachment,
 * because onAttachedToWindow uses the views it looks up.
 */
package com.pelvifen.features.crm.screens;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.QuestionAnswer;
import com.pelvifen.features.crm.CRMFragment;
import com.pelvifen.features.crm.auxiliary_classes.InfoAspect;
import com.pelvifen.features.crm.auxiliary_classes.QuestionAction;
import com.pelvifen.features.crm.auxiliary_classes.QuestionQ;
import com.pelvifen.features.crm.screens.components.Aspects;
import com.pelvifen.features.crm.screens.components.NewAspect;

import java.util.ArrayList;
import java.util.List;

public class RatingAspects extends LinearLayout implements QuestionAction{
    private QuestionQ questionQ;
    private List<Aspects> aspectsList = null;
    private ScrollView svAspects = null;
    /**
     * Starts at -1; select replaces it with the ScrollView's current height before each use.
     */
    private int screenHeight = -1;
    /**
     * Measured title height, used as the top offset of the first row inside the scroll content.
     */
    private int heightTitle = -1;

    /**
     * One-shot flag, so only the first Aspects row that reports its width resizes the title.
     */
    private boolean configureWidth = true;

    private CRMFragment.FeedbackFragmentListener feedbackFragmentListener;
    private TextView tvTitle;

    private boolean mandatory;

    public RatingAspects(Context context) {
        super(context);
    }

    public RatingAspects(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingAspects(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void create(int colorButton, int colorButtonText, DatabaseAccess databaseAccess, NewAspect.AspectNoteListener aspectNoteListener, QuestionQ questionQ) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_rating_aspects, this, true);
        this.mandatory = questionQ.isMandatoryStep();

        this.questionQ = questionQ;

        tvTitle = (TextView) findViewById(R.id.tv_text_principal);
        tvTitle.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));
        tvTitle.setText(this.questionQ.getTitle());

        LinearLayout llAspects = (LinearLayout) findViewById(R.id.ll_aspects);
        svAspects = (ScrollView) findViewById(R.id.sv_aspects);
        svAspects.setSmoothScrollingEnabled(true);

        List<InfoAspect> infoAspectList = questionQ.getAspectsInfoList();

        this.aspectsList = new ArrayList<>();
        Aspects aspect;
        // The loop index is the row's position and its index in aspectsList, which is how select
        // finds the row to mark.
        for (int i = 0; i < infoAspectList.size(); i++) {
            aspect = new Aspects(getContext(), databaseAccess, colorButton, colorButtonText, i, aspectNoteListener, infoAspectList.get(i), new Aspects.AspectsListener() {
                @Override
                public void onAttachedToWindow(int width) {
                    if (configureWidth) {
                        configureWidth = false;
                        ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
                        layoutParams.width = width;
                        tvTitle.setLayoutParams(layoutParams);
                    }
                }
            });
            this.aspectsList.add(aspect);
            llAspects.addView(aspect);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Measured here so heightTitle is known before the first select computes row offsets.
        svAspects.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tvTitle.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        screenHeight = svAspects.getMeasuredHeight();
        heightTitle = tvTitle.getMeasuredHeight();
    }

    /**
     * position must be a valid row index; the row is marked before any scrolling is computed.
     */
    public void select(int position, int rate) {
        this.aspectsList.get(position).select(rate);

        int nextPosition = position + 1;

        screenHeight = svAspects.getHeight();
        if(screenHeight != -1 && nextPosition < aspectsList.size()){
            int scrollY = svAspects.getScrollY();
            int lastVisibleHeight = screenHeight + scrollY;

            // The top of the next row is the title height plus the heights of rows 0 through
            // position.
            int totalHeight = heightTitle;

            for(int i = 0; i < nextPosition; i++){
                totalHeight += aspectsList.get(i).getHeight();
            }
            // Bottom edge of the next row in scroll-content coordinates.
            int lastHeight = aspectsList.get(nextPosition).getHeight() + totalHeight;

            // Example: title 100, rows 200 each, select at position 1 gives top 500 and bottom
            // 700; with a 600 viewport at scrollY 0 the bottom is hidden, so the target becomes 0
            // + (700 - 600) + 100 = 200.
            if(totalHeight <= scrollY || lastHeight >= lastVisibleHeight){// nao esta completamete visivel
                scrollY = scrollY + (lastHeight - lastVisibleHeight) + (heightTitle);
                ObjectAnimator animator = ObjectAnimator.ofInt(svAspects, "scrollY", scrollY);
                // The scroll is animated over 585 ms instead of jumping.
                animator.setDuration(585);
                animator.start();
            }
        }

        // The listener is told on every select, whether or not a scroll happened.
        if (feedbackFragmentListener != null) feedbackFragmentListener.configButtonNext();

    }

    @Override
    public boolean isStepCompleted() {
        // Mandatory steps require every row to be selected; an empty row list or a non-mandatory
        // step always passes.
        if(this.mandatory){
            for(Aspects aspects : this.aspectsList){
                if(!aspects.isSelected()){
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getErrorMessage() {
        return getContext().getResources().getString(R.string.error_rate_aspect_not_informed);
    }

    @Override
    public QuestionAnswer getQuestionAnswer() {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        questionAnswer.setQuestion_id(this.questionQ.getQuestion().getId());
        // One rating answer per row in display order, added whether or not the row was selected.
        for(Aspects aspects : this.aspectsList){
            questionAnswer.addRatingAnswer(aspects.getAnswer());
        }
        return questionAnswer;
    }

    /**
     * Same test as the mandatory branch of isStepCompleted, but applied regardless of the
     * mandatory flag.
     */
    public boolean getAllAspectsSelected(){
        for (Aspects aspects : aspectsList){
            if(!aspects.isSelected()){
                return false;
            }
        }
        return true;
    }


    public void setFeedbackFragmentListener(CRMFragment.FeedbackFragmentListener feedbackFragmentListener){
        this.feedbackFragmentListener = feedbackFragmentListener;
    }
}
