/*
 * Base list adapter backed by a list the subclass supplies; each item id equals its position.
 */
package com.aldevik.tribe.common

import android.widget.BaseAdapter

abstract class CommonListAdapter<T> : BaseAdapter() {
    abstract val data: ArrayList<T>
    override fun getItem(position: Int): T {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return data.size
    }

    fun addAll(array: Array<T>) {
        // Notifying after the append lets the list view redraw with the new rows.
        data.addAll(array)
        notifyDataSetChanged()
    }
}
