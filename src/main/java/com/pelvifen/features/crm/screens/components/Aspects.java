/*
 * Builds one rating row, a title above five NewAspect options, and tracks which option, if any, is
 * chosen. The constructor creates the options with indexes 0 to 4. Once attached, it sizes the
 * title to the row's natural width and reports that width to an optional listener. select keeps at
 * most one option marked, and getAnswer turns the chosen index into a rate from 1 to 5 for the
 * rating.
 */
package com.pelvifen.features.crm.screens.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.RatingAnswer;
import com.pelvifen.features.crm.auxiliary_classes.InfoAspect;

import java.util.ArrayList;
import java.util.List;

public class Aspects extends LinearLayout {

    private List<NewAspect> noteAspectList = null;
    /**
     * Index of the chosen option, or -1 when none is chosen.
     */
    private int selected = -1;
    private InfoAspect infoAspect;

    public Aspects(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Aspects(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Aspects(final Context context, DatabaseAccess databaseAccess, int colorButton, int colorButtonText, int indexList, NewAspect.AspectNoteListener listener, InfoAspect infoAspect, final AspectsListener aspectLayoutListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_aspects, this, true);

        this.infoAspect = infoAspect;

        // title of aspect layout
        final TextView tv = (TextView) findViewById(R.id.tv_text_principal);
        tv.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));
        tv.setText(infoAspect.getPrincipalText());

        final LinearLayout llNote = (LinearLayout) findViewById(R.id.ll_rating);
        noteAspectList = new ArrayList<>();
        // Creates exactly five options, each receiving its loop index twice. The emoji style
        // applies only when the aspect type trims to "Emojis".
        for (int i = 0; i < 5; i++) {
            String aspectType = infoAspect.getAspectType();
            boolean isEmoji = aspectType != null && aspectType.trim().equals("Emojis");
            NewAspect noteAspect = new NewAspect(context, databaseAccess, i, colorButton, colorButtonText, indexList, i, listener, isEmoji);
            noteAspectList.add(noteAspect);
            llNote.addView(noteAspect);
        }

        llNote.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Measuring with UNSPECIFIED specs gives the row's width without parent limits.
                // The title takes that width so it spans the options.
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                llNote.measure(unspecified, unspecified);
                int measuredWidth = llNote.getMeasuredWidth();
                ViewGroup.LayoutParams mLParams = tv.getLayoutParams();
                mLParams.width = measuredWidth;
                tv.setLayoutParams(mLParams);

                if (aspectLayoutListener != null)
                    aspectLayoutListener.onAttachedToWindow(measuredWidth);


            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // getView() returns this, because a bare this here would refer to the listener
                // object.
                getView().measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    /**
     * Deselects the previous choice first. An index outside the list, such as -1, clears the
     * selection.
     */
    public void select(int selected) {
        if (this.selected > -1)
            noteAspectList.get(this.selected).deselect();
        if (selected > -1 && selected < noteAspectList.size()) {
            noteAspectList.get(selected).select();
            this.selected = selected;
        } else {
            this.selected = -1;
        }
    }

    public RatingAnswer getAnswer() {
        RatingAnswer ratingAnswer = new RatingAnswer();
        ratingAnswer.setRating_id(infoAspect.getRating().getId());
        // Index 0 to 4 becomes rate 1 to 5; with nothing chosen the rate is 0.
        ratingAnswer.setRate(selected + 1);

        return ratingAnswer;
    }

    /**
     * Overrides View.isSelected to mean that an option is chosen, rather than the view's own
     * selected state.
     */
    @Override
    public boolean isSelected() {
        return selected != -1;
    }

    public Aspects getView() {
        return this;
    }

    public interface AspectsListener {
        void onAttachedToWindow(int width);
    }
}
