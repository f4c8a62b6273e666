/*
 * Adds MotionEvent helpers that test the action type and whether the touch point falls within a
 * view's bounds.
 */
package com.aldevik.tribe.common

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

val MotionEvent.up: Boolean
    get() = action == MotionEvent.ACTION_UP


val MotionEvent.down: Boolean
    get() = action == MotionEvent.ACTION_DOWN

fun MotionEvent.isIn(view : View): Boolean
{
    // Shifts the event's x and y by the view's left and top; with left 10 and right 60, x 50 gives
    // 60, outside because right is exclusive.
    return Rect(view.left, view.top, view.right, view.bottom)
        .contains((view.left + x).toInt(),
            (view.top + y).toInt())
}
