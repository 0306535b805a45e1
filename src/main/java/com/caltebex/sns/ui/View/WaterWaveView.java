/*
 * Draws one centered circle whose radius and opacity follow an endlessly repeating animator from 0
 * to 1. Each frame stores the fraction and redraws, so the ring grows from nothing to half the
 * view's shorter side while fading out. The setters choose colour, fill style, duration and
 * easing, and start and stop control the animator.
 */
package com.caltebex.sns.ui.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 水波: a ring that grows from the middle and fades, again and again, while a call rings.
 */
public class WaterWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Latest animated value, from 0 to 1, read by onDraw.
     */
    private float fraction;

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }

    /**
     * Cancels and resets the fraction to 0, so the next draw has radius 0 and shows nothing.
     */
    public void stop() {
        animator.cancel();
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set on each draw, so it overrides any alpha given through setColor; opacity falls as the
        // ring grows, e.g. fraction 0.25 gives 191 and fraction 1 gives 0.
        paint.setAlpha((int) (255 * (1f - fraction)));
        // Radius is half the shorter side scaled by the fraction: a 200×300 view at fraction 0.5
        // gets radius 50.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * fraction, paint);
    }
}
