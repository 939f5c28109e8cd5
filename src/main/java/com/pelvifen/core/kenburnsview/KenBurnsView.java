package com.pelvifen.core.kenburnsview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvifen.features.menu.VerticalTransitionGenerator;

/**
 * An ImageView that slowly pans and zooms its image (the Ken Burns effect). Each move is a
 * {@link Transition} from the {@link TransitionGenerator} (by default a
 * {@link VerticalTransitionGenerator}); when one ends the next starts from where it stopped. The
 * image always fills the view, so the scale type is fixed to MATRIX. It redraws at about 60
 * frames per second while visible and not paused.
 */
public class KenBurnsView extends ImageView {

    private static final long FRAME_DELAY = 1000 / 60;

    private final Matrix mMatrix = new Matrix();
    private TransitionGenerator mTransGen = new VerticalTransitionGenerator();
    private Transition mCurrentTrans;
    private final RectF mViewportRect = new RectF();
    /**
     * Created lazily: the image can be set from the super constructor, before field initializers.
     */
    private RectF mDrawableRect;
    private long mElapsedTime;
    private long mLastFrameTime;
    private boolean mPaused;
    /**
     * False while the super constructor runs, when no transition may start yet.
     */
    private boolean mInitialized;

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KenBurnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInitialized = true;
        // The super call: this class's setScaleType ignores every change.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX, set in the constructor.
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A hidden view does not draw, so the animation clock is stopped with it.
        if (visibility == VISIBLE) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        handleImageChange();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        handleImageChange();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        handleImageChange();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        handleImageChange();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        restart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (!mPaused && d != null) {
            if (mDrawableRect == null || mDrawableRect.isEmpty()) {
                updateDrawableBounds();
            } else if (hasBounds()) {
                if (mCurrentTrans == null) {
                    startNewTransition();
                }

                if (mCurrentTrans != null && mCurrentTrans.getDestinyRect() != null) {
                    mElapsedTime += System.currentTimeMillis() - mLastFrameTime;
                    RectF currentRect = mCurrentTrans.getInterpolatedRect(mElapsedTime);

                    float widthScale = mDrawableRect.width() / currentRect.width();
                    float heightScale = mDrawableRect.height() / currentRect.height();
                    // Scale that makes the current rect match the drawable's smaller side.
                    float currRectToDrwScale = Math.min(widthScale, heightScale);
                    // Scale that makes the current rect match the viewport.
                    float vpWidthScale = mViewportRect.width() / currentRect.width();
                    float vpHeightScale = mViewportRect.height() / currentRect.height();
                    float currRectToVpScale = Math.min(vpWidthScale, vpHeightScale);
                    // Together they fill the viewport with the current rect.
                    float totalScale = currRectToDrwScale * currRectToVpScale;

                    float translX = totalScale * (mDrawableRect.centerX() - currentRect.left);
                    float translY = totalScale * (mDrawableRect.centerY() - currentRect.top);

                    // Fits the content of the current rect into the whole view.
                    mMatrix.reset();
                    mMatrix.postTranslate(-mDrawableRect.width() / 2, -mDrawableRect.height() / 2);
                    mMatrix.postScale(totalScale, totalScale);
                    mMatrix.postTranslate(translX, translY);

                    setImageMatrix(mMatrix);

                    // The current move is over: the next one starts from its destination.
                    if (mElapsedTime >= mCurrentTrans.getDuration()) {
                        startNewTransition();
                    }
                }
            }
            mLastFrameTime = System.currentTimeMillis();
            postInvalidateDelayed(FRAME_DELAY);
        }
        super.onDraw(canvas);
    }

    /**
     * Replaces the generator and starts a new move with it.
     */
    public void setTransitionGenerator(TransitionGenerator transgen) {
        mTransGen = transgen;
        startNewTransition();
    }

    /**
     * Stops the animation where it is.
     */
    public void pause() {
        mPaused = true;
    }

    /**
     * Continues the animation from where pause left it.
     */
    public void resume() {
        mPaused = false;
        mLastFrameTime = System.currentTimeMillis();
        invalidate();
    }

    /**
     * Starts over with a new move for the current view size. Does nothing while the view has no
     * size.
     */
    public void restart() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        mViewportRect.set(0, 0, width, height);
        updateDrawableBounds();
        startNewTransition();
    }

    private void startNewTransition() {
        // No move without a view size and a drawable size.
        if (!hasBounds() || mDrawableRect == null || mDrawableRect.isEmpty()) {
            return;
        }
        mCurrentTrans = mTransGen.generateNextTransition(mDrawableRect, mViewportRect);
        mElapsedTime = 0;
        mLastFrameTime = System.currentTimeMillis();
    }

    private boolean hasBounds() {
        return !mViewportRect.isEmpty();
    }

    private void updateDrawableBounds() {
        if (mDrawableRect == null) {
            mDrawableRect = new RectF();
        }
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicHeight() > 0 && d.getIntrinsicWidth() > 0) {
            mDrawableRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
    }

    private void handleImageChange() {
        updateDrawableBounds();
        // Not during the super constructor: the view is not ready yet.
        if (mInitialized) {
            startNewTransition();
        }
    }
}
