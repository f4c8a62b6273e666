/*
 * Rejects clicks on a view that arrive within a given interval of its last accepted click, whose
 * time is kept in a view tag.
 */
package com.aldevik.tribe.common

import android.view.View

import com.aldevik.tribe.R

object AntiShakeUtils {

    fun isClickOverheat(target: View, internalTime: Long = 1000): Boolean {
        val cur: Long = System.currentTimeMillis()
        var result = false
        val lastClickTime = target.getTag(R.id.last_click_time)
        lastClickTime?.let {
            if (it is Long) {
                result = (cur - it) < internalTime
            }
            // Only accepted clicks refresh the stamp, so rapid taps do not stretch the window:
            // with a stamp of 1000, a tap at 1500 is rejected and a tap at 2000 passes.
            if (!result) {
                target.setTag(R.id.last_click_time, cur)
            }
            return result
        }
        target.setTag(R.id.last_click_time, cur)
        return result
    }
}
