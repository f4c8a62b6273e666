/*
 * Shows text as a toast-type overlay by adding its own TextView straight to the activity's
 * WindowManager instead of relying on the base Toast display. show() adds the root view with the
 * stored layout params, then posts its removal after getDuration() milliseconds. setDuration,
 * setGravity and setmView therefore have to be called before show() to affect what appears.
 */
package com.aldevik.tribe.widget

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

class CompletedToast(context: Activity): Toast(context) {
    var mWindowManager: WindowManager?
    var mText: TextView?
    var mRootView: View?
    var mLayoutParams: WindowManager.LayoutParams?
    init {
        mWindowManager = context.windowManager
        val textView = TextView(context)
        mText = textView
        mRootView = textView
        textView.setPadding(20, 20, 20, 20)
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            0, 0, PixelFormat.TRANSPARENT
        )
        mLayoutParams = layoutParams
        // With TYPE_TOAST, zero flags and WRAP_CONTENT size, the text sits centered until
        // setGravity replaces the gravity and offsets.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST
        layoutParams.gravity = Gravity.CENTER
    }

    override fun show() {
        mWindowManager?.addView(mRootView, mLayoutParams)
        // The delay is the stored duration, read as milliseconds after setDuration's conversion.
        mRootView?.postDelayed({
            mWindowManager?.removeViewImmediate(mRootView)
        }, duration.toLong())
    }

    override fun setText(cs: CharSequence?) {
        mText?.text = cs
        // Keeps Toast's own text in step with the TextView that is actually shown, where the
        // base Toast accepts text without a view made by makeText().
        try {
            super.setText(cs)
        } catch (e: RuntimeException) {
        }
    }

    /**
     * The text target may differ from the root, such as a TextView inside a larger layout. setText
     * updates mText, while show() adds mRootView.
     */
    fun setmView(rootView: View?, textView: TextView?) {
        mRootView = rootView
        mText = textView
    }

    override fun setDuration(duration: Int) {
        // Maps the Toast constants to milliseconds for the delay in show(): LENGTH_LONG becomes
        // 6000 and LENGTH_SHORT 2000. Any other value, e.g. 3500, is kept as a millisecond count.
        val myduration = if(duration == Toast.LENGTH_LONG) 6000
            else if(duration == Toast.LENGTH_SHORT) 2000
            else duration
        super.setDuration(myduration)
    }

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        // Gravity and offsets go into the params used by addView, so they move the view only if
        // set before show().
        mLayoutParams?.gravity = gravity
        mLayoutParams?.x = xOffset
        mLayoutParams?.y = yOffset
        super.setGravity(gravity, xOffset, yOffset)
    }
}
