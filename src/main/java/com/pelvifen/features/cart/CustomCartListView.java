package com.pelvifen.features.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list of one tab's items inside a row of the cart's tab list (CartTabItemBinding). It sits
 * inside another ListView, so it measures itself tall enough for all its rows and lets the outer
 * list do the scrolling.
 */
public class CustomCartListView extends ListView {

    public CustomCartListView(Context context) {
        super(context);
    }

    public CustomCartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, so every row is measured and counted.
        int expandedHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
    }
}
