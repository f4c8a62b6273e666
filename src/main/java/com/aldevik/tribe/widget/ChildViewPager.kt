/*
 * Nested pager that decides during each gesture whether its parent may take horizontal drags. It
 * blocks parent interception on touch-down. On each move it releases the block only when the user
 * drags past its first or last page by more than 50 pixels. It then passes the event to ViewPager
 * as usual.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ChildViewPager : ViewPager {
    private var touchDownX = 0f

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                touchDownX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                val currentItem = currentItem
                if (currentItem == 0) {
                    // Example: down at x=100 on page 0, move to x=160 gives 60 > 50, so the
                    // rightward drag goes to the parent; a 40 px drag stays here.
                    if (ev.x - touchDownX > 50) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else if (currentItem == adapter!!.count - 1) {
                    if (touchDownX - ev.x > 50) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
