/*
 * A CardView whose background switches between two caller-set colours, re-evaluated whenever the
 * view's drawable state changes, such as on press and release. Both colours start as 0.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class CustomCardView extends CardView {
    private int normalColor;
    private int pressedColor;

    public CustomCardView(Context context) {
        super(context);
    }

    public CustomCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setCardBackgroundColor(pressedColor);
        } else {
            setCardBackgroundColor(normalColor);
        }
    }

    /**
     * The setter only stores the colour. The card shows it at the next drawable-state change.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setPressedColor(int pressedColor) {
        this.pressedColor = pressedColor;
    }
}
