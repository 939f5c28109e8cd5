/*
 * Builds one price line: it inflates new_view_price, sets a name and an amount in gray with the
 * given typeface, and wraps the result in this layout. The name comes from the price record in the
 * current language, unless a non-empty menu name is passed, which replaces it.
 */
package com.pelvifen.features.menuitems;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvifen.R;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.MenuMealPrices;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NewViewPrice extends LinearLayout {

    public NewViewPrice(Context context, MenuMealPrices menuMealPrices, LayoutInflater inflater, Typeface tf, String menu_name, boolean showCurrency) {
        super(context);

        View v = inflater.inflate(R.layout.new_view_price, null);
        TextView tv_price = (TextView) v.findViewById(R.id.tv_view_price_dish_reais);
        TextView tv_prince_name = (TextView) v.findViewById(R.id.tv_view_price_pr_name1);

        tv_price.setTypeface(tf);
        tv_prince_name.setTypeface(tf);

        tv_price.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray));
        tv_prince_name.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray));

        tv_prince_name.setText(menuMealPrices.getName(Language.getLang()));
        if (menu_name != null) {
            if (menu_name.length() > 0) tv_prince_name.setText(menu_name);
        }

        // Uses '.' as the decimal separator and ',' for grouping whatever the device locale,
        // always with two decimals. For example, 1234.5 shows as "1,234.50", or as "R$1,234.50"
        // when showCurrency is true.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setCurrencySymbol("R$ ");
        symbols.setGroupingSeparator(',');
        DecimalFormat decimalFormat;
        if(showCurrency) {
            decimalFormat = new DecimalFormat("R$#,##0.00", symbols);
        } else {
            decimalFormat = new DecimalFormat("#,##0.00", symbols);
        }

        tv_price.setText(decimalFormat.format(menuMealPrices.getPrice()));

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(v, lp);
    }

}
