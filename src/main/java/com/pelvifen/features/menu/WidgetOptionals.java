/*
 * Lays out a list of prices as a bottom-aligned row of ViewPrice labels, one per entry in list
 * order. Each label is passed the list size, so all of them pick the same font tier. The two
 * constructors differ only in which ViewPrice constructor they call; both use the same margins,
 * and an empty list adds no children.
 */
package com.pelvifen.features.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.lanlelor.domain.MenuMealPrices;

import java.util.List;

public class WidgetOptionals extends LinearLayout {


	public WidgetOptionals(Context context, List<MenuMealPrices> prices, final LayoutInflater inflat, Typeface typeFace, Typeface prefTypefaceNumber, int textColor, String thepreffix, boolean mCurrent) {
		super(context);
		
		boolean isOne = false;
			
			setGravity(Gravity.BOTTOM);
			
			isOne = (prices.size() > 1) ? false : true;
			
			int ix = 0;
			
			for(MenuMealPrices price:prices) {

				ViewPrice mp = new ViewPrice(context, price, inflat, typeFace, prefTypefaceNumber, textColor, prices.size(), thepreffix, mCurrent);
				
				if(!isOne){	
					
					LayoutParams psmp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					// Every label after the first gets 6dp on the left, and each label gets 6dp on
					// the right except the last, which gets 12dp. With three prices the left
					// margins are 0, 6, 6 and the right margins are 6, 6, 12.
					if(ix != 0)
						psmp.leftMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 6);
						
					if(ix == prices.size()-1)
						psmp.rightMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 12);
					else
						psmp.rightMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 6);
					
					psmp.gravity = Gravity.BOTTOM;
					addView(mp,psmp);		
					
				}
				else {	
					// A lone price gets only the 12dp right margin, the same result the
					// multi-price branch would give for a single entry that is also the last.
					LayoutParams psmp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					psmp.gravity = Gravity.BOTTOM;
					psmp.rightMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 12);
					addView(mp,psmp);
				}
							
				ix++;
	
			};
	}


	/**
	 * Calls the ViewPrice constructor that takes the currency as text, so the currency string, not
	 * the boolean, sets the prefix.
	 */
	public WidgetOptionals(Context context, List<MenuMealPrices> prices, final LayoutInflater inflat, Typeface typeFace, Typeface prefTypefaceNumber, int textColor, boolean mCurrency, String thepreffix, String curency) {
		super(context);
		
		boolean isOne = false;
			
			setGravity(Gravity.BOTTOM);
			
			isOne = (prices.size() > 1) ? false : true;
			
			int ix = 0;
			
			for(MenuMealPrices price:prices) {

				ViewPrice mp = new ViewPrice(context, price, inflat, typeFace, prefTypefaceNumber, textColor, prices.size(),  thepreffix, curency);
				
				if(!isOne){	
					
					LayoutParams psmp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					if(ix != 0)
						psmp.leftMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 6);
						
					if(ix == prices.size()-1)
						psmp.rightMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 12);
					else
						psmp.rightMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 6);
					
					psmp.gravity = Gravity.BOTTOM;
					addView(mp,psmp);		
					
				}
				else {	
					LayoutParams psmp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					psmp.gravity = Gravity.BOTTOM;
					psmp.rightMargin = (int) DIPtoPixel.convertDIPtoPIXEL(context, 12);
					addView(mp,psmp);
				}
							
				ix++;
	
			};
	}
	


}
