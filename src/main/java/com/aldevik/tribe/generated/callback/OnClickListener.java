/*
 * Forwards each click to a shared Listener along with the sourceId fixed at construction, so one
 * handler can serve many views and tell them apart.
 */
package com.aldevik.tribe.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final OnClickListener.Listener mListener;

    final int mSourceId;

    public OnClickListener(OnClickListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public static interface Listener {

        public abstract void _internalCallbackOnClick(int sourceId , android.view.View view);
    }
}
