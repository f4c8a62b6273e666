// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView), because the library is
// not served by Maven Central here. A loading indicator: three dots pulsing in turn while the view
// is shown and attached; show()/hide() set its visibility, smoothToShow() fades it in.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 3;
    private static final long CYCLE_MS = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator pulse = ValueAnimator.ofFloat(0f, 1f);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs go only to View: the library's indicatorName and indicatorColor attributes are
     * ignored, so this stub always draws white pulsing dots.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        pulse.setDuration(CYCLE_MS);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.addUpdateListener(animation -> invalidate());
    }

    /**
     * Shows at once, whereas the library waits a short delay before making the indicator visible.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Hides at once, whereas the library keeps a just-shown indicator up for a minimum time before
     * hiding it.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        pulse.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePulse();
    }

    private void updatePulse() {
        boolean running = isAttachedToWindow() && isShown();
        if (running && !pulse.isStarted()) {
            pulse.start();
        } else if (!running && pulse.isStarted()) {
            pulse.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = width / DOTS;
        float maxRadius = Math.min(cell, height) / 2f * 0.8f;
        float phase = (Float) pulse.getAnimatedValue();
        for (int i = 0; i < DOTS; i++) {
            // each dot peaks a third of a cycle after the one before it
            float dotPhase = (phase + 1f - i / (float) DOTS) % 1f;
            float scale = 0.4f + 0.6f * (1f - Math.abs(2f * dotPhase - 1f));
            float cx = getPaddingLeft() + cell * (i + 0.5f);
            float cy = getPaddingTop() + height / 2f;
            canvas.drawCircle(cx, cy, maxRadius * scale, paint);
        }
    }
}
