/*
 * A list view whose height never exceeds 300 pixels. Any height limit from the parent is replaced
 * before measuring, so the list wraps short content and scrolls beyond that.
 */
package com.pelvifen.features.orders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomWaiterListView extends ListView {

    public CustomWaiterListView(Context context) {
        super(context);
    }
    public CustomWaiterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomWaiterListView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }
    public CustomWaiterListView(Context context, AttributeSet attrs,
                     int defStyle1, int defStyle2) {
        super(context, attrs, defStyle1, defStyle2);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is discarded, so neither layout_height nor a smaller parent limit
        // applies. 300 is raw pixels and is not scaled for screen density.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(300,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
