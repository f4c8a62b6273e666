/*
 * ViewPager whose height fits its tallest child: it measures every child with no height limit,
 * then passes that maximum to the normal measurement as an exact height.
 */
package com.aldevik.tribe.ui.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class DynamicViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            var h=child.measuredHeight
            if (h > height) height = h
        }
        // If there are no children or all have zero height, the incoming spec is kept; children of
        // 120 and 300 px give an exact 300.
        if (height != 0) {
            heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
