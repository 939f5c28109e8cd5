/*
 * Compound view used as a register button: it inflates view_button, shows a white label on a
 * rounded background, and can swap the label for a white progress spinner. The label text comes
 * from the constructor argument or from the XML attributes. startProcessing hides the label, shows
 * the spinner and disables the view. stopProcessing reverses all three, so the two calls are meant
 * to alternate.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvifen.R;

public class Button extends LinearLayout {

    private TextView labelRegister;

    private ProgressBar processing;

    public Button(Context context, String text) {
        super(context);
        init(text);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getTextAttr(attrs));
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getTextAttr(attrs));
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(getTextAttr(attrs));
    }

    private String getTextAttr(AttributeSet attrs) {
        // Reads index 1 of the R.styleable.Attributes array, which is the second attribute
        // declared there. If the attribute is not set, getString returns null and the label starts
        // without text. The finally block recycles the TypedArray even if getString throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Attributes, 0, 0);
        try {
            return ta.getString(1);
        } finally {
            ta.recycle();
        }
    }

    private void init(String text) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
        // Attaches the inflated layout to this view, so the findViewById calls below search the
        // new children.
        li.inflate(R.layout.view_button, this, true);

        labelRegister = (TextView) findViewById(R.id.label_register);
        processing = (ProgressBar) findViewById(R.id.processing);

        LinearLayout buttonRegister = (LinearLayout) findViewById(R.id.button_register);
        labelRegister.setTextColor(Color.WHITE);
        labelRegister.setText(text);
        // The progress spinner's indeterminate drawable is tinted white, so it matches the white
        // label it replaces during processing.
        processing.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        buttonRegister.setBackgroundResource(R.drawable.rounded_button_waiter_interaction);
    }

    public void startProcessing() {
        labelRegister.setVisibility(View.GONE);
        processing.setVisibility(View.VISIBLE);

        // Only this LinearLayout is disabled; LinearLayout.setEnabled does not pass the state on
        // to the inflated children.
        this.setEnabled(false);
    }

    public void stopProcessing() {
        labelRegister.setVisibility(View.VISIBLE);
        processing.setVisibility(View.GONE);

        this.setEnabled(true);
    }

    public void setText(String text) {
        labelRegister.setText(text);
    }
}
