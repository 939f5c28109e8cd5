/*
 * Changes a view's layout width on each frame, from the width read at construction to the target.
 * Each step sets the layout params and requests a new layout.
 */
package com.pelvifen.features.combo;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {

    private int mStartWidth;
    private int mWidth;
    private View mView;

    public ResizeWidthAnimation(View view, int width) {

        mView = view;
        mWidth = width;
        // A view that has not been measured yet starts from 0.
        mStartWidth = view.getWidth();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        
  
        // For example, from 300 to 100 at time 0.25: 300 + (int)(-200 × 0.25) = 250.
        int newWidth = mStartWidth + (int) ((mWidth - mStartWidth) * interpolatedTime);
        

        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.width = newWidth;
        mView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
