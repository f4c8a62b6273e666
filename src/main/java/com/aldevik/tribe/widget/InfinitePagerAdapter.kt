package com.aldevik.tribe.widget

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

private const val INFINITE_COUNT = 400

abstract class InfinitePagerAdapter : PagerAdapter() {

    abstract val itemCount: Int

    // Rounds down to a multiple of itemCount and adds one extra page at each end so the pager can wrap around
    override fun getCount(): Int {
        if (itemCount > 1) {
            // With itemCount 3 the count is 400 - 400 % 3 + 2 = 401: 133 full cycles plus one wrap
            // page at each end.
            return INFINITE_COUNT - INFINITE_COUNT % itemCount + 2
        }
        return itemCount
    }

    /**
     * 根据viewpager的position获得实际item的position
     * @param position
     * @return
     */
    fun getPosition(position: Int): Int {
        // 返回实际的position
        if (itemCount == 1) {
            return 0
        }
        if (position == 0) {
            return itemCount - 1
        } else if (position == count - 1) {
            return 0
        }
        // Page 1 shows item 0, so real pages are shifted by one. With itemCount 3, page 4 gives (4
        // - 1) % 3 = 0.
        return (position - 1) % itemCount
    }

    abstract fun getItemView(position: Int, convertView: View?, container: ViewGroup?): View?

}
