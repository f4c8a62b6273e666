/*
 * Extension helpers that add, replace and remove child views, tolerating children that already
 * have a parent or are absent. replaceView reuses addViewSafe, and the @JvmName functions expose
 * both to Java.
 */
package com.aldevik.tribe.common

import android.view.View
import android.view.ViewGroup

private const val DEBUG_TAG = "ViewGroupExtensions"

fun ViewGroup.replaceView(old: View, new: View) {
    // If old is absent, index stays -1 and new is appended at the end.
    val index = indexOfChild(old)
    if (index != -1) {
        removeViewAt(index)
    }
    addViewSafe(new, index)
}

fun ViewGroup.addViewSafe(newChild: View, index: Int = -1) {
    val parent = newChild.parent
    // Already a child of this group: returns without moving it, so index is ignored.
    if (parent == this) {
        return
    }
    if (parent != null) {
        newChild.removeSelf()
    }
    addView(newChild, index)
}

fun ViewGroup.removeViewSafe(toRemove: View?) {
    toRemove?.let {
        if(indexOfChild(toRemove) != -1) {
            removeView(toRemove)
        }
    }
}

@JvmName("addViewSafeOf")
fun addViewSafe(parent: ViewGroup, newChild: View, index: Int = -1) {
    parent.addViewSafe(newChild, index)
}

@JvmName("removeViewSafeOf")
fun removeViewSafe(parent: ViewGroup, toRemove: View?) {
    parent.removeViewSafe(toRemove)
}
