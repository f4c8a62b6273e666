package com.aldevik.tribe.common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Sets isRefreshing to false.
 */
fun SwipeRefreshLayout.done() {
    // Same effect as show(false).
    isRefreshing = false
}

/**
 * Sets isRefreshing to [show] (true by default).
 */
fun SwipeRefreshLayout.show(show : Boolean = true) {
    isRefreshing = show
}
