/*
 * Helpers for activities and fragments: hiding the keyboard, slide transitions, showing dialogs
 * tagged by class name, blocking window touches and measuring window heights.
 */
@file:JvmName("CustomActivityExtensionsKt")

package com.aldevik.tribe.common

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.aldevik.tribe.R

fun Activity?.hideKeyboard() {
    // Nothing happens on a null activity; otherwise the focused view hides the keyboard, or the
    // decor root view does when no view has focus.
    this?.let {
        val view = currentFocus
           view?.hideKeyboard() ?: window.decorView.rootView.hideKeyboard()
    }
}

fun Activity.getRootView(): View {
    return findViewById(android.R.id.content)

}

fun Activity.transitionRight() {
    // Call right after startActivity or finish; the new screen enters from the right.
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}

fun Activity.transitionLeft() {
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
}

fun FragmentActivity.launchDialog(fragment: DialogFragment) {
    // The simple class name is the tag, so dialogs of one class share it.
    val fragmentName = fragment.javaClass.simpleName
    fragment.show(supportFragmentManager, fragmentName)
}

fun Fragment.launchDialog(fragment: DialogFragment) {
    val fragmentName = fragment.javaClass.simpleName
    fragment.show(childFragmentManager, fragmentName)
}

fun Activity.disableTouchWindow(){
    // The window ignores every touch until clearDisableTouchWindowFlag removes the flag.
    window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
               WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}
fun Activity.clearDisableTouchWindowFlag(){
    window?.clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * Height in pixels of the part of the screen the activity's window can draw in (the screen less
 * the status bar, navigation bar and keyboard).
 */
fun Activity.getDisplayAreaHeight(): Int {
    val area = Rect()
    window.decorView.getWindowVisibleDisplayFrame(area)
    return area.height()
}

/**
 * Height in pixels of the window's content view.
 */
fun Window.getWindowHeight(): Int = decorView.findViewById<View>(android.R.id.content).height

/**
 * The JVM name differs because the Fragment extension compiles to the same static signature.
 */
@JvmName("launchDialogOf")
fun launchDialog(fragment: Fragment, dialog: DialogFragment) = fragment.launchDialog(dialog)
