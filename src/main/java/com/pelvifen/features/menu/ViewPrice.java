/*
 * Builds one price label for a menu dish: a currency prefix, the whole-number amount, a comma with
 * two decimal digits and an optional upper-cased price name, all inflated from one layout and
 * added to this LinearLayout. Both constructors run the same steps and differ only in how the
 * prefix text is built and when the name is hidden for a single price. Font sizes shrink as the
 * caller-supplied price count grows, so labels placed side by side match.
 */
package com.pelvifen.features.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.PriceNameTranslations;
import com.pelvifen.lanlelor.domain.PriceNames;

public class ViewPrice extends LinearLayout{

	/**
	 * A boolean picks the currency text. When true, the fixed text R$ follows any prefix, so
	 * prefix "a " shows "a R$ ". When false, only the prefix is shown, and a null or empty prefix
	 * hides the prefix view.
	 */
	public ViewPrice(Context context, MenuMealPrices price, LayoutInflater inflat, Typeface typeFace, Typeface prefTypefaceNumber, int textColor, int numberofPrices, String thepreffix, boolean curency) {
		super(context);

		// Inflated with no parent, so the layout root's own size attributes are not applied; the
		// final addView supplies WRAP_CONTENT params instead.
		View view = inflat.inflate(R.layout.view_price, null);
		
		PriceNameTranslations priceTranslations = null;

		final TextView pre = (TextView) view.findViewById(R.id.tv_view_price_dish_moeda);
		final TextView preco = (TextView) view.findViewById(R.id.tv_view_price_dish_reais);
		final TextView preco2 = (TextView) view.findViewById(R.id.tv_view_price_dish_centavos);

		final TextView textPriceName = (TextView) view.findViewById(R.id.tv_view_price_pr_name1);
		
		pre.setTypeface(typeFace);
		preco.setTypeface(prefTypefaceNumber);
		preco2.setTypeface(typeFace);
		textPriceName.setTypeface(typeFace);
		
		pre.setTextColor(textColor);
		preco.setTextColor(textColor);
		preco2.setTextColor(textColor);
		textPriceName.setTextColor(textColor);
		
		textPriceName.setTextSize(12.0F);

		if ((thepreffix != null)&&(thepreffix.length() > 0)) {
			pre.setVisibility(View.VISIBLE);
			if(curency)
				pre.setText(thepreffix + "R$ ");
			else
				pre.setText(thepreffix);
		} else {
			if(curency){
				pre.setVisibility(View.VISIBLE);
				pre.setText("R$");
			} else {
				pre.setVisibility(View.GONE);
			}

		}
		
		// trunk and cents both hold the fractional part times 100: trunk truncates it to decide
		// the ,00 case, and cents is rounded by the format. For 12.5 the integer view shows 12 and
		// cents is 50, giving ,50; for 7.0, or any fraction under 0.01, trunk is 0 and ,00 is
		// written.
		int trunk = (int) ((price.getPrice() - (int) price.getPrice()) * 100);

		float cents = (price.getPrice() - (int) price.getPrice()) * 100;

		preco.setText(String.format("%d", (int) price.getPrice()));
		
		if (trunk == 0)
			preco2.setText(",00");
		else {
			preco2.setText(String.format(",%02.0f", cents));
		}

		PriceNames pname = price.getPriceName();

		// Language.getLang() is used as a 1-based index. With lang 2 and three translations it
		// takes entry 1, falling back to entry 0 when that slot is null; with lang 3 and two
		// translations it goes straight to entry 0. If no non-null entry is found, the name view
		// keeps its layout text.
		if ((pname!=null)&&(pname.getTranslations().size() > 0)) {
			if(pname.getTranslations().size() >= Language.getLang()){
				if(pname.getTranslations().get(Language.getLang()-1) != null)
					priceTranslations = pname.getTranslations().get(Language.getLang()-1);
				else if(pname.getTranslations().get(0) != null)
					priceTranslations = pname.getTranslations().get(0);
			} else {
				if(pname.getTranslations().get(0) != null)
					priceTranslations = pname.getTranslations().get(0);
			}
		}

		if(priceTranslations != null)
			textPriceName.setText(priceTranslations.getName().toUpperCase());

		// Sizes are in sp. One price gets the largest digits and hides the name, two prices get
		// slightly smaller digits, and any other count, including 0, gets the smallest.
		if (numberofPrices == 1) {
			pre.setTextSize(10.0F);
			preco.setTextSize(24.0F);
			preco2.setTextSize(14.0F);
			textPriceName.setVisibility(View.GONE);
		} else if (numberofPrices == 2) {
			pre.setTextSize(10.0F);
			preco.setTextSize(22.0F);
			preco2.setTextSize(12.0F);
		} else {
			pre.setTextSize(10.0F);
			preco.setTextSize(18.0F);
			preco2.setTextSize(12.0F);
		}

		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	}

	

	/**
	 * Takes the currency as text and prints it as given after the prefix. When the prefix is null
	 * or empty, the currency must be non-null, because its length decides whether the prefix view
	 * is shown.
	 */
	public ViewPrice(Context context, MenuMealPrices price, LayoutInflater inflat, Typeface typeFace, Typeface prefTypefaceNumber, int textColor, int numberofPrices, String thepreffix, String curency) {
		super(context);

		View view = inflat.inflate(R.layout.view_price, null);
		
		PriceNameTranslations priceTranslations = null;

		final TextView pre = (TextView) view.findViewById(R.id.tv_view_price_dish_moeda);
		final TextView preco = (TextView) view.findViewById(R.id.tv_view_price_dish_reais);
		final TextView preco2 = (TextView) view.findViewById(R.id.tv_view_price_dish_centavos);

		final TextView textPriceName = (TextView) view.findViewById(R.id.tv_view_price_pr_name1);
		
		pre.setTypeface(typeFace);
		preco.setTypeface(prefTypefaceNumber);
		preco2.setTypeface(typeFace);
		textPriceName.setTypeface(typeFace);
		
		pre.setTextColor(textColor);
		preco.setTextColor(textColor);
		preco2.setTextColor(textColor);
		textPriceName.setTextColor(textColor);
		
		textPriceName.setTextSize(12.0F);

		if ((thepreffix != null)&&(thepreffix.length() > 0)) {
			pre.setVisibility(View.VISIBLE);
			pre.setText(thepreffix + curency);
		} else {
			if(curency.length() > 0){
				pre.setVisibility(View.VISIBLE);
				pre.setText(curency);
			} else {
				pre.setVisibility(View.GONE);
			}

		}
		
		int trunk = (int) ((price.getPrice() - (int) price.getPrice()) * 100);

		float cents = (price.getPrice() - (int) price.getPrice()) * 100;

		preco.setText(String.format("%d", (int) price.getPrice()));
		
		if (trunk == 0)
			preco2.setText(",00");
		else {
			preco2.setText(String.format(",%02.0f", cents));
		}

		PriceNames pname = price.getPriceName();

		if ((pname!=null)&&(pname.getTranslations().size() > 0)) {
			if(pname.getTranslations().size() >= Language.getLang()){
				if(pname.getTranslations().get(Language.getLang()-1) != null)
					priceTranslations = pname.getTranslations().get(Language.getLang()-1);
				else if(pname.getTranslations().get(0) != null)
					priceTranslations = pname.getTranslations().get(0);
			} else {
				if(pname.getTranslations().get(0) != null)
					priceTranslations = pname.getTranslations().get(0);
			}
		}

		if(priceTranslations != null)
			textPriceName.setText(priceTranslations.getName().toUpperCase());

		if (numberofPrices == 1) {
			pre.setTextSize(10.0F);
			preco.setTextSize(24.0F);
			preco2.setTextSize(14.0F);
			// Unlike the boolean constructor, a lone price keeps its name visible when its type
			// equals "Custom"; a null or other type hides it.
			if(price.getType() != null){
				if(!price.getType().equals("Custom"))
					textPriceName.setVisibility(View.GONE);
			}else
				textPriceName.setVisibility(View.GONE);
		} else if (numberofPrices == 2) {
			pre.setTextSize(10.0F);
			preco.setTextSize(22.0F);
			preco2.setTextSize(12.0F);
		} else {
			pre.setTextSize(10.0F);
			preco.setTextSize(18.0F);
			preco2.setTextSize(12.0F);
		}

		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	}

}
