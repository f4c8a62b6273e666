/*
 * A callback that forwards an Activity's back press to a listener.
 */
package com.aldevik.tribe.ui.talk

interface OnBackPressed {
    fun onActivityBackPressed()
}
