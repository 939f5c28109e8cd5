/*
 * Changes a view's layout height on each animation frame. The start height is read once when the
 * animation is built. Each frame then writes the interpolated value into the layout params and
 * requests a new layout.
 */
package com.pelvifen.features.combo;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates the view's layout height linearly from its current height to a target.
 */
public class ResizeHeightAnimation extends Animation {

    private int mStartHeight;
    private int mHeight;
    private View mView;

    public ResizeHeightAnimation(View view, int height) {

        mView = view;
        mHeight = height;
        // Read at construction, so a view that has not been measured yet starts from 0.
        mStartHeight = view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        
  
        // For example, from 100 to 300 at interpolatedTime 0.5: 100 + (int)(200 × 0.5) = 200.
        int newHeight = mStartHeight + (int) ((mHeight - mStartHeight) * interpolatedTime);
        

        ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
        layoutParams.height = newHeight;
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
