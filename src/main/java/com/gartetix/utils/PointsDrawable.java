package com.gartetix.utils;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A small switch drawn from two points, each a fraction of the bounds: point 0 is the knob's
 * centre across the track, point 1 the knob's radius. Off is a small knob on the left of a grey
 * track, on a large knob on the right of a green one; progress runs from 0 (off) to 1 (on).
 */
public class PointsDrawable extends Drawable {

    private static final float[] OFF = {0.25f, 0.3f};
    private static final float[] ON = {0.75f, 0.42f};
    private static final int OFF_COLOR = 0xFF9E9E9E;
    private static final int ON_COLOR = 0xFF2E7D32;

    public float progress;
    /**
     * Each point's current value followed by its target value.
     */
    float[] points = {OFF[0], OFF[0], OFF[1], OFF[1]};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private AnimatorSet animator;

    public PointsDrawable(Resources resources) {
        height = (int) (24 * resources.getDisplayMetrics().density);
    }

    public float getPoint(int i) {
        return points[pointIndex(i)];
    }

    public float getTargetPoint(int i) {
        return points[targetPointIndex(i)];
    }

    int pointIndex(int i) {
        return 2 * i;
    }

    int targetPointIndex(int i) {
        return 2 * i + 1;
    }

    public void turnOn() {
        animateTo(ON, 1f);
    }

    public void turnOff() {
        animateTo(OFF, 0f);
    }

    private void animateTo(float[] shape, float endProgress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = new AnimatorSet();
        AnimatorSet.Builder builder = animator.play(
                ObjectAnimator.ofFloat(this, new FloatProperty(this, Float.class, "progress"), endProgress));
        for (int i = 0; i < shape.length; i++) {
            points[targetPointIndex(i)] = shape[i];
            builder.with(ObjectAnimator.ofFloat(this, new PointValueProperty(this, i), shape[i]));
        }
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float h = bounds.height();
        paint.setColor((Integer) new ArgbEvaluator().evaluate(progress, OFF_COLOR, ON_COLOR));
        canvas.drawRoundRect(new RectF(bounds), h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(bounds.left + bounds.width() * getPoint(0), bounds.exactCenterY(), h * getPoint(1), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 2 * height;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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
        return PixelFormat.TRANSLUCENT;
    }
}
