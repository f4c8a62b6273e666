/*
 * Animation callback that rewinds the given Lottie view to its first frame.
 */
package com.aldevik.tribe

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

internal class EmojiAnimationResetListener(
    private val lottieView: LottieAnimationView
) : (Animator) -> Unit {

  override fun invoke(animator: Animator) {
    lottieView.progress = 0f
  }
}
