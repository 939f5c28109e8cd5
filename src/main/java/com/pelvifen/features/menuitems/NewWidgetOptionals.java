/*
 * Stacks one NewViewPrice per price vertically and aligns them to the bottom, passing the same
 * name, typeface and currency flag to every row. An empty list adds no rows.
 */
package com.pelvifen.features.menuitems;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.lanlelor.domain.MenuMealPrices;

import java.util.List;

public class NewWidgetOptionals extends LinearLayout {

    public NewWidgetOptionals(Context context, List<MenuMealPrices> prices, LayoutInflater inflater, Typeface tf, String name, boolean showCurrency) {
        super(context);

        setGravity(Gravity.BOTTOM);
        setOrientation(VERTICAL);

        // With zero or one price the single row gets a 12 dp right margin; with two or more, each
        // row gets a 6 dp bottom margin instead.
        boolean oneChoise = prices.size() <= 1;
        for (MenuMealPrices menuMealPrices : prices) {

            // A non-empty name replaces each row's own price name, so every row then shows the
            // same label.
            NewViewPrice viewPrice = new NewViewPrice(context, menuMealPrices, inflater, tf, name, showCurrency);

            if (oneChoise) {
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM;
                lp.rightMargin = DIPtoPixel.convertDIPtoPIXEL(context, 12);
                addView(viewPrice, lp);
            } else {
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = DIPtoPixel.convertDIPtoPIXEL(context, 6);
                lp.gravity = Gravity.BOTTOM;
                addView(viewPrice, lp);
            }
        }
    }

}
