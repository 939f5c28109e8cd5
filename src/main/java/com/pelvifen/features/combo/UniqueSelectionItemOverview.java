/*
 * Draws a selection item as a radio button: the llBox background switches between a white oval
 * with a grey outline when unchecked and a drawable tinted with the app's second color when
 * checked, and each switch also updates the inherited checked flag. The constructor lets the
 * superclass build the item, then applies the initial state through onCheck or onUncheck; every
 * step is skipped when llBox is null. The quantity is kept as text in tvSelectedQuantity and read
 * back as an integer.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.lanlelor.domain.Choices;

public class UniqueSelectionItemOverview extends SelectionItemOverview implements SelectionItemOverviewActions {

    public UniqueSelectionItemOverview(Context context, Choices choices, String name, float price, int position, Typeface typefaceRegular, Typeface typefaceStrong, SelectionItemOverviewListener listener, boolean checked, boolean hidePrice) {
        super(context, choices, name, price, position, typefaceRegular, typefaceStrong, hidePrice, listener);

        if (llBox != null) {
            // The unchecked look is set first and then replaced by onCheck when the item starts
            // checked.
            GradientDrawable gradientDrawable = getBgRadioButtonUnchecked();

            // APLICA O DR√ÅWABLE DE ACORDO COM A VERSIO DO ANDROID
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBox.setBackgroundDrawable(gradientDrawable);
            } else {
                llBox.setBackground(gradientDrawable);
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
            Drawable drawableCheck = getResources().getDrawable(R.drawable.radio_button_checked);
            // MULTIPLY tints the drawable with ColorManager's second color while keeping its
            // shape.
            drawableCheck.setColorFilter(ColorManager.INSTANCE.getColor2(getContext()), PorterDuff.Mode.MULTIPLY);

            // APLICA O DRAWABLE DE ACORDO COM A VERSAO DO ANDROID
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBox.setBackgroundDrawable(drawableCheck);
            } else {
                llBox.setBackground(drawableCheck);
            }

            checked = true;
        }
    }

    @Override
    public void onUncheck() {
        if (llBox != null) {
            GradientDrawable gradientDrawable = getBgRadioButtonUnchecked();

            // APLICA O DRAWABLE DE ACORDO COM A VERSAO DO ANDROID
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBox.setBackgroundDrawable(gradientDrawable);
            } else {
                llBox.setBackground(gradientDrawable);
            }

            checked = false;
        }
    }

    /**
     * Built anew on each call so no drawable is shared between items; the outline stroke is 3
     * pixels wide.
     */
    public GradientDrawable getBgRadioButtonUnchecked() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setCornerRadius(4);
        gradientDrawable.setColor(Color.parseColor("#FEFEFE"));
        gradientDrawable.setStroke(3, Color.parseColor("#BDBFC1"));

        return gradientDrawable;
    }

    @Override
    public int getQuantity() {
        // Throws NumberFormatException unless the text is a plain integer, e.g. "2" gives 2 but
        // "2.5" fails.
        return Integer.parseInt(tvSelectedQuantity.getText().toString());
    }

    @Override
    public void setQuantity(int quantity) {
        setQuantitySelected(quantity);
    }
}
