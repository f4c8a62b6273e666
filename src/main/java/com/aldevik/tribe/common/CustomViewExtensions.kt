/*
 * Extension helpers for Android views and two generated layout bindings. They cover visibility
 * toggles, hiding the keyboard, larger touch targets, screen-location lookups, outline clipping,
 * simple rotate and move animations, and snapshots of a view's area. Most helpers wrap a single
 * platform call. The @JvmName top-level twins give Java callers the same behavior as plain
 * functions. Steps that need laid-out bounds are deferred with post. The radio animation chains
 * two animators, so the reveal starts only after the press pulse ends.
 */
package com.aldevik.tribe.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.PixelCopy
import android.view.TouchDelegate
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.aldevik.tribe.R
import com.aldevik.tribe.databinding.ItemRadioAnimationBinding
import com.aldevik.tribe.databinding.ItemUserInfoCommonBinding
import kotlin.math.max

/**
 * A pivot of 0.5 relative to self puts the rotation center in the middle of the view.
 */
private const val ANIMATION_CENTER_PIVOT = 0.5f
const val SPIN_ANIMATION_DURATION_MS = 400L

fun View.showKeyboard() {
    context.showKeyboard()
}

fun View.hideKeyboard() {
    // The view's own window token tells the input method which window's keyboard to hide; flag 0
    // adds no extra hide conditions.
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's space in the layout, unlike gone().
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

@JvmName("showOf")
fun show(view: View) = view.show()

@JvmName("hideOf")
fun hide(view: View) = view.hide()

@JvmName("goneOf")
fun gone(view: View) = view.gone()

/**
 * False collapses the view with GONE, not INVISIBLE.
 */
fun View.show(visible: Boolean) {
    if (visible) show() else gone()
}

/**
 * True keeps the layout space (INVISIBLE); false makes the view VISIBLE.
 */
fun View.hide(hide: Boolean) {
    if (hide) hide() else show()
}

fun View.gone(gone: Boolean) {
    if (gone) gone() else show()
}

/**
 * A null receiver, or a parent that is not a ViewGroup, leaves everything unchanged.
 */
fun View?.removeSelf() {
    this ?: return
    (parent as? ViewGroup)?.removeView(this)
}

fun View.removeOnClickListener() {
    this.setOnClickListener(null)
}

/**
 * The value from context.px(sizeDp) is used as the same inset on all four sides.
 */
fun View.plusTapArea(sizeDp: Int) {
    val px = context.px(sizeDp)
    plusTapArea(px, px, px, px)
}

/**
 * Does nothing if the parent is not a View. The hit rect is read inside parent.post, so it
 * reflects bounds after layout. Example: a hit rect of (10,10,50,50) with all insets 8 becomes
 * (2,2,58,58). A parent holds one touchDelegate, so enlarging a second child replaces the first
 * one's delegate.
 */
fun View.plusTapArea(top: Int, left: Int, bottom: Int, right: Int) {
    val parent = this.parent
    if (parent is View) {
        parent.post {
            val bounds = Rect()
            getHitRect(bounds)
            bounds.top -= top
            bounds.left -= left
            bounds.bottom += bottom
            bounds.right += right
            parent.touchDelegate = TouchDelegate(bounds, this)
        }
    }
}

/**
 * Returns [x, y] of the view's top-left corner in screen coordinates.
 */
fun View.getScreenLocation() = IntArray(2).also {
    this.getLocationOnScreen(it)
}

fun View.backgroundTint(@ColorRes colorResource: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorResource))
}

/**
 * Deferred with post, so the location is read after the pending layout; the callback runs on the
 * view's UI thread.
 */
fun View.screenLocationSafe(callback: (screenX: Int, screenY: Int) -> Unit) {
    post {
        val (screenX, screenY) = getScreenLocation()
        callback(screenX, screenY)
    }
}

fun View.spinAnimation(
    times: Int = 1,
    duration: Long = SPIN_ANIMATION_DURATION_MS,
    angle: Float = 360.0f
) {
    val anim = RotateAnimation(
        0.0f, angle,
        Animation.RELATIVE_TO_SELF, ANIMATION_CENTER_PIVOT,
        Animation.RELATIVE_TO_SELF, ANIMATION_CENTER_PIVOT
    )
    anim.interpolator = LinearInterpolator()
    anim.duration = duration
    // times counts full plays and repeatCount counts extra ones, so times=3 gives 2, and times of
    // 0 or less still plays once.
    anim.repeatCount = max(0, times - 1)
    startAnimation(anim)
}

fun View.moveUpAnimation(height: Float, duration: Long, delay: Long = 0L) {
    // y() targets an absolute position in the parent, so the view ends with its top at -height
    // wherever it started.
    this.animate().y(-height)
        .setDuration(duration)
        .setStartDelay(delay)
        .setInterpolator(LinearInterpolator())
        .start()
}

fun View.moveDownAnimation(height: Float, duration: Long, delay: Long = 0L) {
    this.animate().y(height)
        .setDuration(duration)
        .setStartDelay(delay)
        .setInterpolator(LinearInterpolator())
        .start()
}

/**
 * Replaces any existing background with the theme's selectableItemBackground resource, then
 * returns the view for chaining.
 */
fun View.ripple() = this.apply {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
    isFocusable = true
}

fun View.addRoundClipBg() {
    // The outline is computed from the view's current width and height each time it is requested,
    // so it follows resizes.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(
                0,
                0,
                view.width,
                view.height
            )
        }
    }
    clipToOutline = true
}

/**
 * size is the corner radius given to setRoundRect.
 */
fun View.addRoundCornerBg(size: Float = 10f) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                size
            )
        }
    }
    clipToOutline = true
}

/**
 * Captures the whole window's root view, then crops to this view's screen rectangle. Example: a
 * 200x50 view at (20,100) crops (20,100,220,150), clipped to the bitmap bounds. With no overlap,
 * the full-window bitmap is returned.
 */
fun View.convertLayoutToBitmap(window : Window): Bitmap {
    val decorView = window.decorView
    val rootView = decorView.rootView
    rootView.isDrawingCacheEnabled = true
    rootView.buildDrawingCache()
    var bitmap = rootView.drawingCache
    if (bitmap != null) {
        val width = width
        val height = height
        val xLocation = getScreenLocation()
        val crop = Rect(xLocation[0], xLocation[1], xLocation[0] + width, xLocation[1] + height)
        if (crop.intersect(0, 0, bitmap.width, bitmap.height)) {
            bitmap = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height())
        }
    }
    return bitmap
}

@RequiresApi(Build.VERSION_CODES.O)
fun View.convertLayoutToBitmap(window : Window, dest: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener) {
    val locationOfViewInWindow = IntArray(2)
    getLocationInWindow(locationOfViewInWindow)
    PixelCopy.request(
        window,
        Rect(
            locationOfViewInWindow[0],
            locationOfViewInWindow[1],
            locationOfViewInWindow[0] + width,
            locationOfViewInWindow[1] + height
        ),
        dest,
        listener,
        Handler(Looper.getMainLooper())
    )
}


/**
 * Icon loading is delegated to asProfile.
 */
fun ItemUserInfoCommonBinding.bind(
    uri: Uri,
    firstTitleString: String,
    secondTitleString: String
) {
    icon.asProfile(uri)
    firstTitle.text = firstTitleString
    secondTitle.text = secondTitleString
}


fun ItemRadioAnimationBinding.bind(
    optionNameString: String
) {
    optionName.text = optionNameString
}

// Pulses the root, then reveals the new color over it from the left edge
fun ItemRadioAnimationBinding.showAnimation(
    finished: () -> Unit
) {
    val newColor = ContextCompat.getColor(root.context, R.color.primary_blue1)
    val view = root
    view.clearAnimation()
    view.clearAnimation()
    val cx = 0
    // The reveal circle is centered on the left edge at mid-height. Its radius grows from 0 to the
    // view width, e.g. 300 for a 300 px row.
    val cy = (0 + view.measuredHeight / 2)
    val animator = ViewAnimationUtils.createCircularReveal(topView, cx, cy, 0f, view.width.toFloat())
    // Both axes go 1 → 0.9 → 1 over the set's 200 ms, giving a brief press pulse.
    val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f)
    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f)
    val set = AnimatorSet()
    set.duration = 200
    set.playTogether(scaleX, scaleY)
    set.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }
        // topView is colored and shown just before the reveal starts, so the reveal uncovers the
        // new color.
        override fun onAnimationEnd(animation: Animator) {
            topView.setBackgroundColor(newColor)
            topView.show()
            animator.start()
        }
        override fun onAnimationCancel(animator: Animator) {
        }
        override fun onAnimationRepeat(animator: Animator) {
        }
    })
    animator.addListener(object : AnimatorListenerAdapter() {
        // Ending and cancelling the reveal both route to onEnd, so finished runs either way once
        // the reveal has started.
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
        override fun onAnimationCancel(animation: Animator) {
            onEnd()
        }
        private fun onEnd() {
            view ?: return
            // The new color moves onto the root and the overlay is removed, leaving the final
            // state without topView.
            view.setBackgroundColor(newColor)
            topView.gone()
            finished()
        }
    })
    set.start()
}
