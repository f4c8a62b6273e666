/*
 * Lets a vertical scroll view share drags with nested scrolling content, taking the drag itself
 * while the top header is still partly on screen. onScrollChanged records the last clear scroll
 * direction in scrollUp, and onInterceptTouchEvent reads that flag together with the distance from
 * the touch-down point. Once the scroll offset passes the top view's height, moves go to the
 * children and the table's visible bounds are saved in tabRect.
 */
package com.aldevik.tribe.ui.agenda

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import com.aldevik.tribe.R

/**
 * 嵌套主页面的ScrollView
 */
class AgendaScrollView : ScrollView {
    private var downRawX = 0f
    private var downRawY = 0f
    var toolbar: View? = null
    var table: View? = null
    var topView: View? = null
    var tabRect = Rect()
    /**
     * Set by onScrollChanged and kept across gestures, so the first moves of a new drag use the
     * previous gesture's direction.
     */
    private var scrollUp = false

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // These views are looked up again on every intercept call. The layout must contain
        // agenda_top_view, because the height checks below use !! on it and would throw otherwise.
        table = rootView.findViewById(R.id.agenda_table_layout)
        topView = rootView.findViewById(R.id.agenda_top_view)
        toolbar = rootView.findViewById(R.id.agenda_top_toolbar)
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.x
                downRawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.rawY
                Log.e("moveY", moveY.toString())
                // Moves within 5 px of the down point fall through to the default handling.
                // Example: down at rawY 500, move at 497, gives 3, so neither branch runs.
                if (Math.abs(downRawY - moveY) > 5 && scrollUp) { // 上滑
                    // Returning true keeps the drag here until the scroll offset reaches the top
                    // view's height. Example: with height 300 and scrollY 120, this view scrolls;
                    // at 300 the children get the move.
                    return if (scrollY < topView?.height!!) {
                        // 滑动ToolBar距离小于TopView高度
                        true
                    } else {
                        // 滑动ToolBar距离大于TopView高度
                        table?.getGlobalVisibleRect(tabRect)
                        false
                    }
                } else if (Math.abs(downRawY - moveY) > 5 && !scrollUp) { //下滑
                    // The limit uses <= here and < in the upward branch, so at exactly the top
                    // view's height a downward drag is still taken here.
                    return if (scrollY <= topView?.height!!) {
                        // 滑动ToolBar距离不大于TopView高度
                        true
                    } else {
                        // 滑动ToolBar距离大于TopView高度
                        table?.getGlobalVisibleRect(tabRect)
                        false
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        // ScrollView calls this to scroll a focused child onto the screen. Returning 0 stops focus
        // changes from moving the scroll position.
        return 0
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Scroll steps of 5 px or less leave the direction unchanged. Example: oldt 100 to t 108
        // sets scrollUp; 100 to 103 changes nothing.
        if (oldt < t && t - oldt > 5) {
            Log.e("oldl-", "${oldl}oldt-$oldt")
            scrollUp = true
        } else if (oldt > t && oldt - t > 5) {
            scrollUp = false
        }
    }
}
