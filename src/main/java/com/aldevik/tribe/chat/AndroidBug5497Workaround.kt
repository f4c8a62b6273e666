/*
 * Keeps an activity's content above the soft keyboard by resizing the first child of
 * android.R.id.content. fix() stores that child and its FrameLayout params and adds a global
 * layout listener. On each layout pass the listener compares the visible frame's bottom with the
 * last value seen. When the value has changed, it sets the child's height and requests a new
 * layout.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

class AndroidBug5497Workaround(private val activity: Activity) {

    // To use this class, invoke fix() on an Activity that already has its content view set.
    private lateinit var mChildOfContent: View
    /**
     * Starts at 0, so the first layout pass with a non-zero frame bottom triggers a resize.
     */
    private var usableHeightPrevious: Int = 0
    private lateinit var frameLayoutParams: FrameLayout.LayoutParams


    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val rootView = mChildOfContent.rootView
            val usableHeightSansKeyboard = rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // A gap larger than a quarter of the root height is read as the keyboard. With a 2000
            // px root and a frame bottom of 1200, the gap of 800 exceeds 500, so the height
            // becomes 1200. A bottom of 1900 gives a gap of 100, so the height is 2000 minus the
            // navigation bar height.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference
            } else {
                // keyboard probably just became hidden
                // subtract the navigation bar height when it is shown
                frameLayoutParams.height = usableHeightSansKeyboard - getNavigationBarHeight()
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        // The bottom edge of the visible frame, not its height, serves as the usable height,
        // because the keyboard shrinks the frame from below.
        return r.bottom
    }

    private fun getNavigationBarHeight(): Int {
        val resources = Resources.getSystem()
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (isNavigationBarShow() && resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun isNavigationBarShow(): Boolean {
        if (Build.VERSION.SDK_INT >= 17) {
            val display = activity.windowManager.defaultDisplay
            val realDisplayMetrics = Point()
            val displayMetrics = Point()
            display.getSize(displayMetrics)
            display.getRealSize(realDisplayMetrics)
            // A real display height larger than the app-usable height is taken to mean a
            // navigation bar occupies part of the screen.
            return realDisplayMetrics.y != displayMetrics.y
        } else {
            val hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey()
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            // Without a hardware menu key or back key, the device is assumed to draw an on-screen
            // navigation bar.
            return !(hasMenuKey || hasBackKey)
        }
    }

    fun fix() {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)

        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener({ possiblyResizeChildOfContent() })
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

}
