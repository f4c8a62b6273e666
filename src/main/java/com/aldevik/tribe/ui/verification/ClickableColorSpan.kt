package com.aldevik.tribe.ui.verification

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * A link in the given colour, without underline, that runs its click listener when tapped (the
 * TextView needs LinkMovementMethod for taps to arrive).
 */
class ClickableColorSpan(@ColorInt private val color: Int) : ClickableSpan() {

    private var onClickListener: ((View) -> Unit)? = null

    fun setOnClickListener(listener: (View) -> Unit) {
        onClickListener = listener
    }

    override fun onClick(widget: View) {
        onClickListener?.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
