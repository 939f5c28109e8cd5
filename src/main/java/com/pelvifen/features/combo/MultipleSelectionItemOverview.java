/*
 * A checkbox-style selection row that lets several choices be checked, built on the views and
 * state of SelectionItemOverview. The constructor paints an unchecked border on llBox and then
 * applies the initial state through onCheck or onUncheck. Checking tints the checked drawable with
 * ColorManager's second color and, when quantity selection is allowed, shows the quantity
 * selector. Unchecking restores the border and hides the selector. The quantity is read back by
 * parsing the selected-quantity text.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.lanlelor.domain.Choices;

public class MultipleSelectionItemOverview extends SelectionItemOverview implements SelectionItemOverviewActions {

    private final Boolean canSelectQuantity;

    public MultipleSelectionItemOverview(Context context, Choices choice, String name, float price,
                                         int position, Typeface typefaceRegular, Typeface typefaceStrong,
                                         SelectionItemOverviewListener listener, boolean checked,
                                         boolean hidePrice, boolean canSelectQuantity) {
        super(context, choice, name, price, position, typefaceRegular, typefaceStrong, hidePrice, listener);
        this.canSelectQuantity = canSelectQuantity;
        GradientDrawable border = getBgCheckBoxUnchecked();
        // Without llBox, neither the border nor the initial checked state is applied here.
        if (llBox != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBox.setBackgroundDrawable(border);
            } else {
                llBox.setBackground(border);
            }
            if (checked) {
                onCheck();
            } else {
                onUncheck();
            }
        }
    }

    @Override
    public void onCheck() {
        if (llBox != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.checkbox_checked);
            // MULTIPLY tints the drawable's pixels with the configured color rather than replacing
            // them.
            drawable.setColorFilter(ColorManager.INSTANCE.getColor2(getContext()), PorterDuff.Mode.MULTIPLY);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBox.setBackgroundDrawable(drawable);
            } else {
                llBox.setBackground(drawable);
            }
            checked = true;
            //If can select quantity.
            if (canSelectQuantity) {
                llBgQuantity.setVisibility(View.VISIBLE);
                setQuantitySelector();
            }
        }
    }

    @Override
    public void onUncheck() {
        if (llBox != null) {
            GradientDrawable border = getBgCheckBoxUnchecked();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBox.setBackgroundDrawable(border);
            } else {
                llBox.setBackground(border);
            }
            checked = false;
            // llBgQuantity is used without a null check here and in onCheck, so it must exist
            // whenever llBox does.
            if (llBgQuantity.getVisibility() == View.VISIBLE) {
                llBgQuantity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns a new drawable on each call, so rows never share one background instance: a
     * rectangle with 4 px corners, a near-white fill and a 3 px grey stroke.
     */
    public GradientDrawable getBgCheckBoxUnchecked() {
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setCornerRadius(4f);
        border.setColor(Color.parseColor("#FEFEFE"));
        border.setStroke(3, Color.parseColor("#BDBFC1"));
        return border;
    }

    @Override
    public int getQuantity() {
        // Throws NumberFormatException if the quantity text is not a plain integer.
        return Integer.parseInt(tvSelectedQuantity.getText().toString());
    }

    @Override
    public void setQuantity(int value) {
        setQuantitySelected(value);
    }
}
