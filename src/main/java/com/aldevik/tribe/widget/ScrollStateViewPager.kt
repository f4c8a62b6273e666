/*
 * A ViewPager whose swiping can be switched off through scrollable or setScrollState.
 */
package com.aldevik.tribe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ScrollStateViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var scrollable: Boolean = true

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (scrollable) {
            return super.onTouchEvent(ev)
        }
        // While locked, touches are consumed here, so the pager neither pages nor hands them back
        // to its parent.
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        try {
            if (scrollable) {
                return super.onInterceptTouchEvent(ev)
            }
        } catch (e: Exception) {
        }

        // Not intercepting while locked lets child views receive touches; an exception thrown by
        // the base class also ends here as false.
        return false

    }

    fun setScrollState(couldScroll: Boolean) {
        scrollable = couldScroll

    }


}
