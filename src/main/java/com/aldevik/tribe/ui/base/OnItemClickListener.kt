/*
 * Callback for clicks on a list item, given the clicked view and its position.
 */
package com.aldevik.tribe.ui.base

import android.view.View

interface OnItemClickListener {
    fun onItemClick(v: View, position: Int)
}
