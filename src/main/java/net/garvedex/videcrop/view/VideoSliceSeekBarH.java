/*
 * Values map linearly to x across a track inset by one thumb width at each end; the left thumb is
 * drawn just left of its value's x and the right thumb just right of its value's x. ACTION_DOWN
 * decides from where the touch lands whether the left thumb, the right thumb or the whole slice is
 * dragged. Each move turns the change in x into a change in value, applies it through move with
 * clamping, redraws, and reports to the listener. Until setValues is called, maxValue is 0 and
 * every value maps to the start of the track.
 */
package net.garvedex.videcrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs that pick a slice [leftThumb, rightThumb] of 0..maxValue.
 * The slice stays between minGap and maxGap long: a thumb dragged past either limit pushes or
 * pulls the other one along. Dragging inside the slice moves it whole.
 */
public class VideoSliceSeekBarH extends View {
    private static final float THUMB_WIDTH_DP = 12f;
    private static final float FRAME_LINE_DP = 3f;

    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int SLICE = 3;

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    private long maxValue = 0;
    private long minGap = 0;
    private long maxGap = Long.MAX_VALUE;
    private long leftThumb = 0;
    private long rightThumb = 0;

    private int dragging = NONE;
    private float lastX;
    private SeekBarChangeListener listener;

    public interface SeekBarChangeListener {
        void seekBarValueChanged(long leftThumb, long rightThumb);
    }

    public VideoSliceSeekBarH(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBarH(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the whole length and the slice's limits, and selects the slice from 0 as long as
     * maxGap allows.
     */
    public void setValues(long maxValue, long minGap, long maxGap) {
        this.maxValue = maxValue;
        // Both limits are capped at the length: with maxValue 10000, minGap 3000 and maxGap 15000,
        // maxGap becomes 10000 and the slice is 0 to 10000.
        this.minGap = Math.min(minGap, maxValue);
        this.maxGap = Math.min(maxGap, maxValue);
        leftThumb = 0;
        rightThumb = this.maxGap;
        invalidate();
    }

    public long getLeftThumbValue() {
        return leftThumb;
    }

    public long getRightThumbValue() {
        return rightThumb;
    }

    private float trackWidth() {
        // For a width of 360 px at density 3, two 36 px thumbs leave a track of 288 px.
        return getWidth() - 2 * THUMB_WIDTH_DP * density;
    }

    private float valueToX(long value) {
        if (maxValue <= 0) return THUMB_WIDTH_DP * density;
        // With a 288 px track, value 5000 of 10000 lands at 36 + 144 = 180 px.
        return THUMB_WIDTH_DP * density + trackWidth() * value / maxValue;
    }

    private long deltaToValue(float dx) {
        if (trackWidth() <= 0) return 0;
        // The cast truncates toward zero, so a move worth less than one unit gives 0.
        return (long) (dx / trackWidth() * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumb = THUMB_WIDTH_DP * density;
        float line = FRAME_LINE_DP * density;
        float left = valueToX(leftThumb);
        float right = valueToX(rightThumb);
        float height = getHeight();
        // Shade outside the thumbs, then the two thumbs, then lines along the top and bottom edges
        // that frame the slice.
        canvas.drawRect(0, 0, left - thumb, height, shadePaint);
        canvas.drawRect(right + thumb, 0, getWidth(), height, shadePaint);
        canvas.drawRect(left - thumb, 0, left, height, thumbPaint);
        canvas.drawRect(right, 0, right + thumb, height, thumbPaint);
        canvas.drawRect(left, 0, right, line, thumbPaint);
        canvas.drawRect(left, height - line, right, height, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float thumb = THUMB_WIDTH_DP * density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float left = valueToX(leftThumb);
                float right = valueToX(rightThumb);
                // The left thumb's hit zone reaches two thumb widths outward and half a thumb
                // inward. It is tested first, so it wins where the two zones overlap on a narrow
                // slice.
                if (x >= left - 2 * thumb && x <= left + thumb / 2) {
                    dragging = LEFT;
                } else if (x >= right - thumb / 2 && x <= right + 2 * thumb) {
                    dragging = RIGHT;
                } else if (x > left && x < right) {
                    dragging = SLICE;
                } else {
                    dragging = NONE;
                }
                lastX = x;
                // Returning false for a miss means the rest of that gesture is not delivered to
                // this view.
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) return false;
                long delta = deltaToValue(x - lastX);
                // lastX is not updated here, so small moves add up until they amount to a whole
                // unit.
                if (delta == 0) return true;
                lastX = x;
                move(delta);
                invalidate();
                if (listener != null) {
                    listener.seekBarValueChanged(leftThumb, rightThumb);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return false;
        }
    }

    private void move(long delta) {
        if (dragging == SLICE) {
            long length = rightThumb - leftThumb;
            // The slice keeps its length and stops at either end: 2000 to 5000 in 10000, moved by
            // +6000, stops at 7000 to 10000.
            leftThumb = clamp(leftThumb + delta, 0, maxValue - length);
            rightThumb = leftThumb + length;
        } else if (dragging == LEFT) {
            // The right thumb is pushed or pulled to keep the gap within its limits. With minGap
            // 1000 and maxGap 4000, a left thumb moving from 0 to 3500 pushes the right thumb from
            // 4000 to 4500, and a left thumb moving back to 1000 pulls the right thumb from 6500
            // to 5000.
            leftThumb = clamp(leftThumb + delta, 0, maxValue - minGap);
            rightThumb = clamp(rightThumb, leftThumb + minGap, leftThumb + maxGap);
        } else if (dragging == RIGHT) {
            rightThumb = clamp(rightThumb + delta, minGap, maxValue);
            // The mirror of the left case: a lower bound below 0 does not matter here, because
            // leftThumb is already at least 0.
            leftThumb = clamp(leftThumb, rightThumb - maxGap, rightThumb - minGap);
        }
    }

    private static long clamp(long value, long min, long max) {
        // If min is greater than max, min is returned.
        return Math.max(min, Math.min(max, value));
    }
}
