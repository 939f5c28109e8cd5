/*
 * Draws an image clipped to a rectangle with rounded corners of radius 8 on both axes. Each draw
 * rebuilds one reused Path from the view's current size, clips the canvas to it, and only then
 * lets the image view paint inside that clip.
 */
package com.pelvifen.features.orderdialog.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectCornerImageView extends AppCompatImageView {

    private Path path;
    public RoundRectCornerImageView(Context context) {
        super(context);

        init();
    }
    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }
    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
    private void init() {
        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());

        // The radius is in raw canvas pixels and is not scaled by screen density, so corners look
        // smaller on denser screens.
        float rx = 8, ry = 8;

        path.reset();
        path.addRoundRect(rect, rx, ry, Path.Direction.CW);

        try
        {
            canvas.clipPath(path);
        }
        catch (UnsupportedOperationException e)
        {
            // If the canvas cannot clip to a path, this switches the view to a software layer and
            // tries again; if that also fails, the image is drawn with square corners.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            try
            {
                canvas.clipPath(path);
            }
            catch (UnsupportedOperationException unsuportedException)
            {
                //do nothing
            }
        }

        super.onDraw(canvas);
    }
}
