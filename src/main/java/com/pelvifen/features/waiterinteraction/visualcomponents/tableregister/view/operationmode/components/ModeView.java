/*
 * Custom LinearLayout that inflates a single mode option, labels it with text from its XML
 * attributes in the app's main font, and switches between selected and unselected styles.
 * Construction reads the label, inflates the layout and then starts deselected, so select has to
 * be called to highlight it.
 */
package com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.view.operationmode.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;

public class ModeView extends LinearLayout {

    private LinearLayout mode;
    private TextView titleMode;

    public ModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String text = getTextAttr(attrs);
        init(text);
    }

    public ModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        String text = getTextAttr(attrs);
        init(text);
    }

    /**
     * Reads index 1 of the Attributes styleable and returns null when that attribute is absent.
     * The finally block recycles the TypedArray after the value has been taken.
     */
    private String getTextAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.Attributes,
                0, 0);
        try {
            return typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }
    }

    private void init(String text) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view is what lets the findViewById calls below find mode and
        // title_mode.
        inflater.inflate(R.layout.view_mode, this, true);

        mode = (LinearLayout) findViewById(R.id.mode);
        titleMode = (TextView) findViewById(R.id.title_mode);

        // The main font is looked up through the shared static DatabaseAccess rather than one
        // passed in.
        DatabaseAccess database = PelvifenStatics.databaseAccess;
        Typeface tf = FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(database));
        titleMode.setTypeface(tf);
        titleMode.setText(text);
        deselect();
    }

    /**
     * Selected style is the selected background with white text; deselect restores the unselected
     * background and grey text.
     */
    public void select() {
        mode.setBackground(getContext().getResources().getDrawable(R.drawable.bg_mode_selected));
        titleMode.setTextColor(Color.parseColor("#ffffff"));
    }

    public void deselect() {
        mode.setBackground(getContext().getResources().getDrawable(R.drawable.bg_mode_unselected));
        titleMode.setTextColor(Color.parseColor("#7F8F9F"));
    }

}
