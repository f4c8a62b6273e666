/*
 * Gives Lottie views a helper that runs a lambda when the animation ends and ignores start, repeat
 * and cancel.
 */
@file:JvmName("CustomLottieAnimationViewKt")

package com.aldevik.tribe.ui.talk.bubble

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

/**
 * Each call registers a new listener, so calling it twice runs both lambdas at the end.
 */
fun LottieAnimationView.addEndListener(endListener: (Animator) -> Unit) {

    addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            endListener.invoke(animation)
        }

        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {

        }

    })
}
