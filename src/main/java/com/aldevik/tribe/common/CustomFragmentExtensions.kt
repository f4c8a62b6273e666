package com.aldevik.tribe.common

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.WindowManager
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import splitties.resources.drawable

/**
 * Null while the fragment is not attached to an activity.
 */
val Fragment.packageName: String?
    get() = this?.activity?.packageName

val Fragment.packageManager: PackageManager?
    get() = this?.activity?.packageManager

/**
 * The action is dropped, not queued, when the fragment is null or not added.
 */
fun Fragment?.runOnUiThread(action: () -> Unit) {
    this ?: return
    if (!isAdded) return // Fragment not attached to an Activity
    activity?.runOnUiThread(action)
}

fun Fragment?.hideKeyboard() {
    this?.view?.rootView?.hideKeyboard()
}

/**
 * Falls back to an empty text when the fragment has no context.
 */
fun Fragment?.txt(@StringRes stringResId: Int): CharSequence {
    return this?.context?.resources?.getText(stringResId) ?: ""
}

fun Fragment?.str(@StringRes stringResId: Int, vararg formatArgs: Any): String {
    return this?.context?.resources?.getString(stringResId, *formatArgs) ?: ""
}

fun Fragment?.qtyTxt(@PluralsRes stringResId: Int, quantity: Int): String {
    return this?.context?.resources?.getQuantityText(stringResId, quantity).toString()
}

fun Fragment?.qtyStr(@PluralsRes stringResId: Int, quantity: Int, vararg formatArgs: Any): String {
    return this?.context?.resources?.getQuantityString(stringResId, quantity, *formatArgs).toString()
}

fun Fragment?.drawable(@DrawableRes drawableResId: Int): Drawable? {
    return this?.context?.drawable(drawableResId)
}

/**
 * Gives 0f when there is no context, so callers get a zero size rather than an exception.
 */
fun Fragment?.dimen(@DimenRes dimenResId: Int): Float {
    return this?.context?.resources?.getDimension(dimenResId) ?: 0f
}

/**
 * Acts on the dialog's own window, not the activity's. The mask equals the flag, so no other
 * window flags change.
 */
fun DialogFragment?.disableTouchWindow() {
    this?.dialog?.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
}

fun DialogFragment?.clearDisableTouchWindowFlag() {
    this?.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * Blocks touches on the whole activity window until clearDisableTouchWindowFlag is called.
 */
fun Fragment?.disableTouchWindow() {
    this?.activity?.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
}

fun Fragment?.clearDisableTouchWindowFlag() {
    this?.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/**
 * commitAllowingStateLoss lets this run after state is saved, but the addition may then be lost on
 * restore. Failures are only logged. The default tag is the class name, so two instances of one
 * class share a tag.
 */
fun Fragment.addChildFragment(containerViewId: Int, childFragment: Fragment, tag: String = childFragment.javaClass.name) {
    try {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(containerViewId, childFragment, tag)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    } catch (e: Exception) {
        Log.e("addChildFragment", e.toString())
    }
}

/**
 * Replace removes every fragment in the container. The back-stack entry lets Back restore them.
 */
fun Fragment.replaceFragment(containerViewId: Int, childFragment: Fragment, tag: String = childFragment.javaClass.name) {
    try {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(containerViewId, childFragment, tag)
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    } catch (e: Exception) {
        Log.e("replaceFragment", e.toString())
    }
}

/**
 * A null fragment, or one that is not added, is skipped.
 */
fun Fragment.removeChildFragment(childFragment: Fragment?) {
    childFragment?.also {
        try {
            if (it.isAdded) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.addToBackStack(null)
                transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            Log.e("removeChildFragment", e.toString())
        }
    }
}

/**
 * Call only before state is saved: commit() throws afterwards, and nothing here catches it.
 */
fun Fragment.hideFragment(childFragment: Fragment) {
    val transaction = childFragmentManager.beginTransaction()
    transaction.hide(childFragment)
    transaction.commit()
}

/**
 * An empty transaction is still committed when the fragment is already visible or not added.
 */
fun Fragment.showFragment(childFragment: Fragment) {
    val transaction = childFragmentManager.beginTransaction()
    if (childFragment.isAdded && !childFragment.isVisible) {
        transaction.show(childFragment)
    }
    transaction.commit()
}

@JvmName("runOnUiThreadOf")
fun runOnUiThread(fragment: Fragment?, action: () -> Unit) = fragment.runOnUiThread(action)
