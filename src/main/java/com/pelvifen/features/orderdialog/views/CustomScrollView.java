/*
 * Scroll view that tells a single listener about every scroll change without passing offsets;
 * setListener replaces any earlier listener, and null turns notification off.
 */
package com.pelvifen.features.orderdialog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private CustomScrollViewListener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so scroll state is updated before the listener hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null)
            listener.onScrollChanged();
    }

    public void setListener(CustomScrollViewListener listener) {
        this.listener = listener;
    }

    public interface CustomScrollViewListener {
        void onScrollChanged();
    }
}
