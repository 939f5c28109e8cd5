package com.pelvifen.features.menu;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.pelvifen.core.kenburnsview.Transition;
import com.pelvifen.core.kenburnsview.TransitionGenerator;

import java.util.Random;

public class VerticalTransitionGenerator implements TransitionGenerator {
    public static final int DEFAULT_TRANSITION_DURATION = 10000;
    private static final float MIN_RECT_FACTOR = .9f;
    private final Random mRandom = new Random(System.currentTimeMillis());
    private Transition mLastGenTrans;
    private RectF mLastDrawableBounds;
    private Interpolator mTransitionInterpolator;
    private long mTransitionDuration;
    private boolean isTop;

    public VerticalTransitionGenerator(long transitionDuration, Interpolator transitionInterpolator) {
        super();
        setTransitionDuration(transitionDuration);
        setTransitionInterpolator(transitionInterpolator);
    }

    public VerticalTransitionGenerator() {
        this(DEFAULT_TRANSITION_DURATION, new AccelerateDecelerateInterpolator());
    }

    protected static float getRectRatio(RectF r) {
        // A null rect yields ratio 0.
        if (r == null) {
            return 0;
        }

        return r.width() / r.height();
    }

    /**
     * Rounds rather than truncates: truncate(0.456f, 2) gives 0.46.
     */
    protected static float truncate(float value, int decimals) {
        float d = (float) Math.pow(10, decimals);
        return Math.round(value * d) / d;
    }

    @Override
    public Transition generateNextTransition(RectF drawableBounds, RectF viewport) {
        RectF startingRect;
        // The transition continues from the previous destination so motion is seamless. It
        // restarts from a fresh rectangle only on the first call or when the drawable bounds
        // change.
        if (mLastGenTrans == null || !drawableBounds.equals(mLastDrawableBounds)) {
            // Just starting or bounds changed
            startingRect = generateRandomRect(drawableBounds, viewport);
        } else {
            startingRect = mLastGenTrans.getDestinyRect();
        }

        // generateRandomRect also sets mTransitionDuration, so this call decides the duration of
        // the Transition built next.
        RectF endingRect = generateRandomRect(drawableBounds, viewport);
        mLastGenTrans = new Transition(startingRect, endingRect, mTransitionDuration, mTransitionInterpolator);
        mLastDrawableBounds = drawableBounds;
        return mLastGenTrans;
    }

    /**
     * Generates a random RectF within drawableBounds. The resulting RectF will
     * have the same ratio as viewport, and will try to have a valid random size
     * between 100% (the maximum size so at least in one axis we fill the viewport)
     * and 90% of the drawableBounds area, so there is at least a 10% of movement.
     * <pan>Constraints:</pan> viewportRatio should be a sane value.
     *
     * @param drawableBounds The available bounds the generated Rect should be contained into.
     * @param viewport       The viewport whose ratio we want to achieve.
     * @return A random Rect that can be used for a Camera animation.
     */
    private RectF generateRandomRect(RectF drawableBounds, RectF viewport) throws NullPointerException {
        float boundsRatio = getRectRatio(drawableBounds);
        float viewportRatio = getRectRatio(viewport);

        RectF drawableViewport = null;
        if (boundsRatio > viewportRatio) {
            // make the viewport's height match drawableBounds'
            float w = drawableBounds.height() / viewport.height() * viewport.width();
            float h = drawableBounds.height();
            drawableViewport = new RectF(0, 0, w, h);
        } else {
            // make the viewport's width match drawableBounds'
            float w = drawableBounds.width();
            float h = drawableBounds.width() / viewport.width() * viewport.height();
            drawableViewport = new RectF(0, 0, w, h);
        }

        // By this point, we have a Rect that has the same ratio as the Viewport and fills at
        // least one axis of the drawableBounds, so panning can be done over the remaining
        // axis. Let's generate a random rectangle now.
        float factor = MIN_RECT_FACTOR + ((truncate(mRandom.nextFloat(), 2) * (1 - MIN_RECT_FACTOR)));
        float width = drawableViewport.width() * factor;
        float height = drawableViewport.height() * factor;
        // Example: bounds 1000x2000 and viewport 1080x1920 give drawableViewport 1000x1777.8. With
        // factor 0.95 the rectangle is 950x1688.9, maxOffsetX is 50 and maxOffsetY is 311.
        int maxOffsetX = (int) (drawableBounds.width() - width);
        int maxOffsetY = (int) (drawableBounds.height() - height);
        float left = 0, top = 0;
        // nextInt needs a positive bound, so a zero or negative offset leaves the rectangle at 0.
        if (maxOffsetX > 0) {
            left = mRandom.nextInt(maxOffsetX);
        }

        if (maxOffsetY > 0) {
            top = mRandom.nextInt(maxOffsetY);
        }

        // Wide or near-square drawables get a free 6 s pan. Tall ones (ratio up to 0.8) pan 10 s
        // and are pinned to the top or bottom edge.
        if (boundsRatio > 0.8) {
            mTransitionDuration = 6000;
            return new RectF(left, top, left + width, top + height);
        } else {
            mTransitionDuration = 10000;
            // Alternate between anchoring at the top and at the bottom
            if (isTop) {
                isTop = false;
                return new RectF(left, 0, left + width, height);
            } else {
                isTop = true;
                return new RectF(left, drawableBounds.height() - height, left + width, drawableBounds.height());
            }

        }
    }

    public void setTransitionDuration(long durationMillis) {
        mTransitionDuration = durationMillis;
    }

    public void setTransitionInterpolator(Interpolator transitionInterpolator) {
        mTransitionInterpolator = transitionInterpolator;
    }
}
