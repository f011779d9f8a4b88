/*
 * Draws a three-stroke icon whose strokes morph along curved paths as progress goes from 0 to 1.
 * Each stroke is a PathSegmentDrawer holding two PathPairs: one gives the stroke's start point and
 * the other its end point for the current progress, and a straight line is drawn between them. The
 * drawers read progress, paint, roundCap and the scratch point arrays straight from this object,
 * so all three share one set of scratch values and are drawn one after another. The setters change
 * state and call invalidateSelf to request a redraw.
 */
package com.gartetix.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerIconDrawable extends Drawable {

    // geometry and painting
    final Paint paint;
    /**
     * With round caps, each line is trimmed by halfStrokeWidth at both ends before drawing.
     */
    final boolean roundCap;
    /**
     * Half of the 2 * density stroke width, so it equals density in pixels; for example, 3 at
     * density 3.
     */
    final float halfStrokeWidth;

    // state
    float progress;
    /**
     * When true, draw mirrors the canvas vertically about the icon's centre.
     */
    private boolean flipped;

    /**
     * Fixed square built in the constructor and kept apart from the Drawable's own bounds; it is
     * used only for the intrinsic size.
     */
    private final Rect bounds;

    // scratch values used while drawing
    float deltaX;
    /**
     * These scratch fields are written by PathSegmentDrawer.trimEnds and overwritten for every
     * segment, so they carry no state from one draw to the next.
     */
    float deltaY;
    float lineLength;
    float startShrink;
    float endShrink;
    /**
     * Reused output arrays for the current segment's start and end points, as x then y. Each
     * drawSegment call fills them from the PathPairs before use.
     */
    final float[] startPoint = {0, 0};
    final float[] endPoint = {0, 0};

    private PathSegmentDrawer topSegment;
    private PathSegmentDrawer middleSegment;
    private PathSegmentDrawer bottomSegment;


    public DrawerIconDrawable(Resources resources) {
        this(resources, false);
    }

    /**
     * The stroke is 2 * density px wide and black by default. The size is 23.5 * density px
     * square; for example, (int)(23.5 * 3) = 70 px at density 3.
     */
    public DrawerIconDrawable(Resources resources, boolean roundCap) {
        this.roundCap = roundCap;
        float density = resources.getDisplayMetrics().density;
        halfStrokeWidth = 2 * density / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);

        int size = (int)(23.5F * density);
        bounds = new Rect(0, 0, size, size);

        // Coordinates are in density-3 pixel space, where the bounds are 70 px, and scalePath
        // rescales them by density / 3.
        Path topL1 = new Path();
        topL1.moveTo(5.042F, 20F);
        // rCubicTo offsets are relative to the current point, while cubicTo, as in topL4 and
        // midL1, takes absolute coordinates.
        topL1.rCubicTo(8.125F, -16.317F, 39.753F, -27.851F, 55.49F, -2.765F);
        Path topL2 = new Path();
        topL2.moveTo(60.531F, 17.235F);
        topL2.rCubicTo(11.301F, 18.015F, -3.699F, 46.083F, -23.725F, 43.456F);

        scalePath(topL1, density);
        scalePath(topL2, density);
        // The first pair gives the start point: topL1 for progress up to 0.5 and topL2 after that.
        // topLine2 gives the end point in the same way.
        PathPair topLine = new PathPair(topL1, topL2);
        Path topL3 = new Path();
        topL3.moveTo(64.959F, 20F);
        topL3.rCubicTo(4.457F, 16.75F, 1.512F, 37.982F, -22.557F, 42.699F);
        Path topL4 = new Path();
        topL4.moveTo(42.402F, 62.699F);
        topL4.cubicTo(18.333F, 67.418F, 8.807F, 45.646F, 8.807F, 32.823F);
        scalePath(topL3, density);
        scalePath(topL4, density);
        PathPair topLine2 = new PathPair(topL3, topL4);
        topSegment = new PathSegmentDrawer(this, topLine, topLine2);

        Path midL1 = new Path();
        midL1.moveTo(5.042F, 35F);
        midL1.cubicTo(5.042F, 20.333F, 18.625F, 6.791F, 35, 6.791F);
        Path midL2 = new Path();
        midL2.moveTo(35, 6.791F);
        midL2.rCubicTo(16.083F, 0F, 26.853F, 16.702F, 26.853F, 28.209F);
        scalePath(midL1, density);
        scalePath(midL2, density);
        PathPair midLine = new PathPair(midL1, midL2);
        Path midL3 = new Path();
        midL3.moveTo(64.959F, 35F);
        midL3.rCubicTo(0.0F, 10.926F, -8.709F, 26.416F, -29.958F, 26.416F);
        Path midL4 = new Path();
        midL4.moveTo(35, 61.416F);
        midL4.rCubicTo(-7.5F, 0.0F, -23.946F, -8.211F, -23.946F, -26.416F);
        scalePath(midL3, density);
        scalePath(midL4, density);
        PathPair midLine2 = new PathPair(midL3, midL4);
        middleSegment = new PathSegmentDrawer(this, midLine, midLine2);

        Path botL1 = new Path();
        botL1.moveTo(5.042F, 50F);
        botL1.cubicTo(2.5F, 43.312F, 0.013F, 26.546F, 9.475F, 17.346F);
        Path botL2 = new Path();
        botL2.moveTo(9.475F, 17.346F);
        botL2.rCubicTo(9.462F, -9.2F, 24.188F, -10.353F, 27.326F, -8.245F);
        scalePath(botL1, density);
        scalePath(botL2, density);
        PathPair botLine = new PathPair(botL1, botL2);
        Path botL3 = new Path();
        botL3.moveTo(64.959F, 50F);
        botL3.rCubicTo(-7.021F, 10.08F, -20.584F, 19.699F, -37.361F, 12.74F);
        Path botL4 = new Path();
        botL4.moveTo(27.598F, 62.699F);
        botL4.rCubicTo(-15.723F, -6.521F, -18.8F, -23.543F, -18.8F, -25.642F);
        scalePath(botL3, density);
        scalePath(botL4, density);
        PathPair botLine2 = new PathPair(botL3, botL4);
        bottomSegment = new PathSegmentDrawer(this, botLine, botLine2);
    }



    @Override
    public int getIntrinsicHeight() {
        return bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override
    public void draw(Canvas canvas) {
        // Scaling y by -1 about the centre mirrors the icon top to bottom, and save and restore
        // keep the flip from reaching whatever draws next. Integer halves are used, e.g. 70 / 2 =
        // 35.
        if (flipped) {
            canvas.save();
            canvas.scale(1, -1, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        }

        topSegment.drawSegment(canvas);
        middleSegment.drawSegment(canvas);
        bottomSegment.drawSegment(canvas);
        if (flipped) canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT whatever the paint's alpha is.
        return PixelFormat.TRANSLUCENT;
    }

    public void setStrokeColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /**
     * Accepts only values from 0 to 1 inclusive and throws IllegalArgumentException otherwise.
     * PathPair maps 0 to the start of its first path and 1 to the end of its second.
     */
    public void setProgress(float progress) {
        if (progress > 1 || progress < 0) throw new IllegalArgumentException("wrong value");
        this.progress = progress;
        invalidateSelf();
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        invalidateSelf();
    }

    /**
     * Scales about the origin by density / 3. At density 2 the factor is 2 / 3, so (60, 30)
     * becomes (40, 20); at exactly density 3 the path is left unchanged.
     */
    private static void scalePath(Path path, float density) {
        if (density != 3) {
            Matrix matrix = new Matrix();
            matrix.setScale(density / 3, density / 3, 0, 0);
            path.transform(matrix);
        }
    }
}
