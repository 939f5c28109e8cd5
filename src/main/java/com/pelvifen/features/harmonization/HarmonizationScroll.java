/*
 * Scroll view whose height is capped at 320 dp on extra large screens and 280 dp elsewhere,
 * converted to pixels with the display density, so the dialog content scrolls inside a bounded
 * area.
 */
package com.pelvifen.features.harmonization;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.ScrollView;



public class HarmonizationScroll extends ScrollView
{
	public HarmonizationScroll(Context context)
	{
		super(context);
	}

	public HarmonizationScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HarmonizationScroll(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int heightOfContainerScrollView = 0;

		int typeOfLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Caps the scroll height, taller on extra large screens
		if (typeOfLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			// AT_MOST lets short content stay smaller than the cap while longer content scrolls.
			heightOfContainerScrollView = MeasureSpec.makeMeasureSpec(toPixels(320), MeasureSpec.AT_MOST);
		}
		else
		{
			heightOfContainerScrollView = MeasureSpec.makeMeasureSpec(toPixels(280), MeasureSpec.AT_MOST);
		}

		setMeasuredDimension(1, 1);
		super.onMeasure(widthMeasureSpec, heightOfContainerScrollView);
	}

	/**
	 * Rounds to the nearest pixel, e.g. 280 dp at density 1.5 gives 420.5, truncated to 420.
	 */
	public int toPixels(float dipValue)
	{
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dipValue * density + 0.5f);
	}
}
