package com.aldevik.tribe.widget.flowlayout;

import android.content.Context;
import android.content.res.Resources;

/**
 * Unit conversions for the flow layout's labels.
 */
public class FlowUtils {

    /**
     * Density-independent pixels to whole pixels by the system's display density, rounded.
     */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Pixels to scaled pixels by the context's font scale.
     */
    public static float px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }
}
