/*
 * Draws a small left-pointing triangle marker over a LinearLayout, with a slightly larger, faint
 * shadow triangle behind it. Both paths use fixed pixel coordinates and are built once in init.
 * onDraw paints the shadow first, so the fill sits inside its outline. The fill colour is
 * ColorBackMenus.colorListItems, or the int passed to the three-argument constructor.
 */
package com.pelvifen.features.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelvifen.features.commons.ColorBackMenus;

public class IndicatorTabSelected extends LinearLayout {

    Context ctx;
    private Path trianglePath;
    private Path trianglePathShadow;
    private Paint trianglePaint;
    private Paint triangleShadowPaint;


    public IndicatorTabSelected(Context context) {
        super(context);
        init(context);
    }

    public IndicatorTabSelected(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public IndicatorTabSelected(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // defStyle is used as the fill colour here and is not passed to super as a style.
        init(context, defStyle);
    }

    private void init(Context context) {

        ctx = context;
        // LinearLayout normally skips onDraw when it has no background, so without this the
        // triangle would never be painted.
        setWillNotDraw(false);


        // Prepare fill and shadow paints
        trianglePaint = new Paint();
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setColor(ColorBackMenus.colorListItems);
        triangleShadowPaint = new Paint();
        triangleShadowPaint.setStyle(Paint.Style.FILL);
        // Black with alpha 9 of 255, about 3.5 percent opacity.
        triangleShadowPaint.setColor(0x09000000);

        trianglePath =  getTriangle();
        trianglePathShadow =  getTriangleShadow();
    }

    private void init(Context context, int color) {

        ctx = context;
        setWillNotDraw(false);


        // Prepare fill and shadow paints
        trianglePaint = new Paint();
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setColor(color);
        triangleShadowPaint = new Paint();
        triangleShadowPaint.setStyle(Paint.Style.FILL);
        triangleShadowPaint.setColor(0x09000000);

        trianglePath =  getTriangle();
        trianglePathShadow =  getTriangleShadow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(trianglePathShadow, triangleShadowPaint);
        canvas.drawPath(trianglePath, trianglePaint);
    }

    /**
     * The apex at x 5 points left, and the base is the vertical edge at x 24 from y 6 to 44. The
     * open path is closed implicitly by the FILL style. Coordinates are raw pixels and are not
     * scaled by screen density.
     */
    private Path getTriangle() {
        Point p1 = new Point(24,44);
        Point p2 = new Point(5, 25);
        Point p3 = new Point(24, 6);

        Path path = new Path();
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        return path;
    }

    /**
     * Extends 5 px past the fill's apex and 6 px past the base ends, so a thin rim shows around
     * the fill.
     */
    private Path getTriangleShadow() {
        Point p1 = new Point(24,50);
        Point p2 = new Point(0, 25);
        Point p3 = new Point(24, 0);

        Path path = new Path();
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        return path;
    }
}
