/*
 * LinearLayout that inflates the operation container layout into itself from every constructor and
 * styles TextViews passed in as selected or unselected options. It keeps no selection state, so
 * the caller decides which TextView is selected and has to deselect the others itself.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.view.operationmode.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;

public class OperationContainerView extends LinearLayout {

    public OperationContainerView(Context context) {
        super(context);
        init();
    }

    public OperationContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OperationContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public OperationContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_operation_container, this, true);
    }

    /**
     * Uses the same drawables and colours as ModeView's select and deselect, so both kinds of
     * option look alike.
     */
    public void select(TextView textView) {
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_mode_selected));
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    public void deselect(TextView textView) {
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_mode_unselected));
        textView.setTextColor(Color.parseColor("#7F8F9F"));
    }

}
