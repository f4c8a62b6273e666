/*
 * Exposes the view operations a helper needs: context, size, redraw requests, and posting
 * runnables now or after a delay.
 */
package com.aldevik.tribe.widget.flowlayout.callback;

import android.content.Context;

public interface ViewCallback {
    Context getContext();

    int getWidth();

    int getHeight();

    void invalidate();

    boolean post(Runnable action);

    boolean postDelayed(Runnable action, long delayMillis);

    void postInvalidate();
}
