/*
 * Adapts a lambda into an AnimationListener that runs the lambda only when the animation ends.
 * Start and repeat events are ignored.
 */
package com.aldevik.tribe.ui.sparkchat

import android.view.animation.Animation

class ConsistentAnimationListener(val callback: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        callback()
    }
}
