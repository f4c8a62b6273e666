/*
 * Starts the shake_edit_text animation on a given view, with one entry point for code inside a
 * Fragment (using its context) and one for any Context; each call loads a fresh Animation object.
 */
package com.aldevik.tribe.widget.Utiltools

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment

import com.aldevik.tribe.R

fun Fragment.shakeWidget(view: View) {
    val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_edit_text)
    view.startAnimation(shakeAnimation)
}

fun Context.shakeWidget(view: View) {
    val shakeAnimation = AnimationUtils.loadAnimation(
        this,
        R.anim.shake_edit_text
    )
    view.startAnimation(shakeAnimation)
}
