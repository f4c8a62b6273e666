/*
 * Serves a fixed list of pre-built views to a ViewPager. Each position adds its view to the
 * container and returns that same view as its key, so isViewFromObject is a plain identity check.
 */
package com.aldevik.tribe.ui.sparkchat

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

class SparkChatIntroAdapter(
    private val pages: List<View>
) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A view can have only one parent, so destroyItem must remove it before the same position
        // is instantiated again.
        container.addView(pages[position])
        return pages[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(pages[position])
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getCount() = pages.size
}
