package com.aldevik.tribe.widget.animationtextview.controller

import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import com.aldevik.tribe.widget.animationtextview.AnimationTextSpan

/**
 * Animates a TextView's text character by character: prepareAnimator covers each non-blank
 * character of the current text with an AnimationTextSpan, and startAnimator hands those spans,
 * in text order, to the subclass.
 */
abstract class AbsTextController {

    protected var textView: TextView? = null
        private set

    private val animationSpans = mutableListOf<AnimationTextSpan>()

    fun attach(textView: TextView) {
        this.textView = textView
    }

    fun prepareAnimator() {
        val view = textView ?: return
        val text = view.text?.toString().orEmpty()
        val spannable = SpannableString(text)
        animationSpans.clear()
        text.forEachIndexed { index, char ->
            if (!char.isWhitespace()) {
                val span = AnimationTextSpan()
                spannable.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                animationSpans.add(span)
            }
        }
        view.text = spannable
    }

    fun startAnimator() {
        startAnimator(animationSpans)
    }

    /**
     * Redraws the text after the spans changed.
     */
    protected fun invalidate() {
        textView?.invalidate()
    }

    protected abstract fun startAnimator(animationSpans: List<AnimationTextSpan>)
}
