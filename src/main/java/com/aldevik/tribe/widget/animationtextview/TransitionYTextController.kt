/*
 * One ValueAnimator drives every character: it runs from 0 to the total duration in ms. On each
 * frame, each span's own progress is worked out from that shared time and its index, and the view
 * is then redrawn.
 */
package com.aldevik.tribe.widget.animationtextview

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import com.aldevik.tribe.widget.animationtextview.controller.AbsTextController

/**
 * Characters rise into place from below while fading in, one after another: each takes
 * CHAR_DURATION ms and starts CHAR_DELAY ms after the one before.
 */
class TransitionYTextController : AbsTextController() {

    private var animator: ValueAnimator? = null

    override fun startAnimator(animationSpans: List<AnimationTextSpan>) {
        // Cancels the earlier run so two animators never write to the same spans.
        animator?.cancel()
        val view = textView ?: return
        if (animationSpans.isEmpty()) return
        val distance = view.textSize
        // For example, 10 spans give 400 + 40·9 = 760 ms.
        val total = CHAR_DURATION + CHAR_DELAY * (animationSpans.size - 1)
        val interpolator = DecelerateInterpolator()
        animationSpans.forEach {
            // Hides every span first, so later characters stay invisible until their turn.
            it.translationY = distance
            it.alpha = 0
        }
        animator = ValueAnimator.ofFloat(0f, total.toFloat()).apply {
            duration = total
            addUpdateListener { animation ->
                val time = animation.animatedValue as Float
                animationSpans.forEachIndexed { index, span ->
                    val progress = ((time - index * CHAR_DELAY) / CHAR_DURATION).coerceIn(0f, 1f)
                    val eased = interpolator.getInterpolation(progress)
                    span.translationY = distance * (1 - eased)
                    span.alpha = (255 * eased).toInt()
                }
                invalidate()
            }
            start()
        }
    }

    companion object {
        private const val CHAR_DURATION = 400L
        private const val CHAR_DELAY = 40L
    }
}
