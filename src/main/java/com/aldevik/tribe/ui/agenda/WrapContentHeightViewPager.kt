package com.aldevik.tribe.ui.agenda

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.aldevik.tribe.R

/**
 * A view pager whose height is the scroll view's height minus the tabs' height
 */
class WrapContentHeightViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    // Position of the last down event
    var x: Int = 0
    var y: Int = 0

    /**
     * Requests for the current item are dropped; other items switch without the smooth scroll
     * animation.
     */
    override fun setCurrentItem(item: Int) {
        if (item != currentItem) {
            super.setCurrentItem(item, false)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return false

        // Any exception while intercepting is treated as not intercepting.
        return try {
            when (ev.actionMasked) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> super.onInterceptTouchEvent(ev)

                // Down is never intercepted; it records the start point that later moves are
                // compared against and lets the base pager track the pointer.
                MotionEvent.ACTION_DOWN -> {
                    this.x = ev.x.toInt()
                    this.y = ev.y.toInt()
                    super.onInterceptTouchEvent(ev)
                    false
                }

                MotionEvent.ACTION_MOVE -> {
                    val diffY = Math.abs(ev.y - y)
                    val diffX = Math.abs(ev.x - x)
                    Log.d("WrapContentHeightViewPager", "diffY:" + diffY + " diffX:" + diffX)

                    // Only horizontal moves are intercepted for paging
                    when (true) {
                        // A move 30 across and 10 down goes to paging; ties and vertical drags
                        // stay with the children.
                        diffY < diffX -> super.onInterceptTouchEvent(ev)
                        else -> false
                    }
                }
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val tabLayout = rootView.findViewById<TabLayout>(R.id.agendaTabTableLayout)
        val scrollView = rootView.findViewById<ScrollView>(R.id.event_list_item_speakers_scrollview)
        // Both views must exist in the root view, otherwise measuring throws. With a scroll view
        // of 1200 and tabs of 150, the pager is exactly 1050.
        val containerHeight = scrollView.height
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(containerHeight - tabLayout.height, MeasureSpec.EXACTLY))
    }
}
