// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), because
// SmartRefreshLayout 1.x is not served by Maven Central here. A layout around one scrolling content
// view: when the content reaches its end (scrolled there, or dragged up at the end), it starts
// loading more once and calls the listener; finishLoadMore() ends that load so the next can start.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content != null) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> loadMoreIfAtEnd());
        }
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - event.getY() > touchSlop) {
                    loadMoreIfAtEnd();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void loadMoreIfAtEnd() {
        View content = getContent();
        if (loading || loadMoreListener == null || content == null || content.canScrollVertically(1)) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}
