package com.pelvifen.core.kenburnsview;

import android.graphics.RectF;
import android.view.animation.Interpolator;

/**
 * One Ken Burns move: the visible part of the drawable goes from a source rect to a destination
 * rect over a duration, following an interpolator. Both rects are in the drawable's coordinates.
 */
public class Transition {

    private final RectF mSrcRect;
    private final RectF mDstRect;
    private final RectF mCurrentRect = new RectF();
    private final float mWidthDiff;
    private final float mHeightDiff;
    private final float mCenterXDiff;
    private final float mCenterYDiff;
    private final long mDuration;
    private final Interpolator mInterpolator;

    public Transition(RectF srcRect, RectF dstRect, long duration, Interpolator interpolator) {
        mSrcRect = srcRect;
        mDstRect = dstRect;
        mDuration = duration;
        mInterpolator = interpolator;

        // Pre-computed differences between the two rects.
        mWidthDiff = dstRect.width() - srcRect.width();
        mHeightDiff = dstRect.height() - srcRect.height();
        mCenterXDiff = dstRect.centerX() - srcRect.centerX();
        mCenterYDiff = dstRect.centerY() - srcRect.centerY();
    }

    public RectF getSourceRect() {
        return mSrcRect;
    }

    public RectF getDestinyRect() {
        return mDstRect;
    }

    /**
     * The rect to show after elapsedTime ms. Past the duration it stays on the destination. The
     * same RectF instance is returned on every call.
     */
    public RectF getInterpolatedRect(long elapsedTime) {
        float elapsedTimeFraction = mDuration > 0 ? elapsedTime / (float) mDuration : 1f;
        float interpolationProgress = Math.min(elapsedTimeFraction, 1);
        float interpolation = mInterpolator.getInterpolation(interpolationProgress);
        float currentWidth = mSrcRect.width() + (interpolation * mWidthDiff);
        float currentHeight = mSrcRect.height() + (interpolation * mHeightDiff);

        float currentCenterX = mSrcRect.centerX() + (interpolation * mCenterXDiff);
        float currentCenterY = mSrcRect.centerY() + (interpolation * mCenterYDiff);

        float left = currentCenterX - (currentWidth / 2);
        float top = currentCenterY - (currentHeight / 2);
        mCurrentRect.set(left, top, left + currentWidth, top + currentHeight);
        return mCurrentRect;
    }

    public long getDuration() {
        return mDuration;
    }
}
