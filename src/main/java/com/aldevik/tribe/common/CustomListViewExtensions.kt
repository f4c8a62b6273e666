package com.aldevik.tribe.common

import android.widget.ListView

/**
 * Scrolls to the end of a ListView.
 */
fun ListView?.scrollToEnd() {
    // A null view or an empty list has nothing to select; count - 1 would be -1.
    if (this == null || count <= 0) {
        return
    }

    val idx = count - 1

    // If setSelection throws, the same index is retried once, later, on the view's message queue.
    try {
        setSelection(idx)
    } catch (e: Exception) {
        this.post(Runnable { setSelection(idx) })
    }

}

/**
 * Scrolls to position of a ListView.
 */
fun ListView?.scrollToPosition(idx: Int) {

    // Only null and empty lists are skipped; idx itself is passed through unchecked.
    if (this == null || count <= 0) {
        return
    }

    try {
        setSelection(idx)
    } catch (e: Exception) {
        this.post(Runnable { setSelection(idx) })
    }

}

/**
 * Scrolls to the end of a ListView if the currently visible position is at the end.
 */
fun ListView?.scrollToEndIfAtEnd() {

    if (this == null || lastVisiblePosition != count - 1) {
        return
    }

    scrollToEnd()

}
