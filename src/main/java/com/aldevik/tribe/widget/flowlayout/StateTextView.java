package com.aldevik.tribe.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.aldevik.tribe.R;

/**
 * A label whose look follows one state at a time: SelectHelper.STATE_SELECTED is the view's
 * selected state, and STATE1 to STATE9 are the drawable states state1 to state9 that its
 * background and text colour selectors can match.
 */
public class StateTextView extends AppCompatTextView {

    private static final int[] STATE_ATTRS = {
            R.attr.state1, R.attr.state2, R.attr.state3, R.attr.state4, R.attr.state5,
            R.attr.state6, R.attr.state7, R.attr.state8, R.attr.state9
    };

    /**
     * 0 when no custom state is on.
     */
    private int state;

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Enabling a state replaces the one enabled before, so a recycled label keeps no old state;
     * disabling clears it only if it is the current one.
     */
    public void setStateEnabled(int state, boolean enabled) {
        if (SelectHelper.STATE_SELECTED == state) {
            setSelected(enabled);
            return;
        }
        if (enabled) {
            this.state = state;
        } else if (this.state == state) {
            this.state = 0;
        }
        refreshDrawableState();
    }

    public boolean isStateEnabled(int state) {
        return SelectHelper.STATE_SELECTED == state ? isSelected() : this.state == state;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (state >= SelectHelper.STATE1 && state <= SelectHelper.STATE9) {
            mergeDrawableStates(drawableState, new int[]{STATE_ATTRS[state - SelectHelper.STATE1]});
        }
        return drawableState;
    }
}
