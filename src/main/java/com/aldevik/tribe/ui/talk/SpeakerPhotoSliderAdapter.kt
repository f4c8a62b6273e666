/*
 * Feeds an endlessly scrolling pager from a fixed list of prebuilt page views. Each position is
 * wrapped modulo the list size, the chosen view is moved into the container, and views are never
 * removed on destroy.
 */
package com.aldevik.tribe.ui.talk

import android.view.View
import android.view.ViewGroup

import com.aldevik.tribe.common.addViewSafe
import com.aldevik.tribe.common.removeSelf
import com.aldevik.tribe.widget.InfinitePagerAdapter

class SpeakerPhotoSliderAdapter(private val pages: List<View>) :
	InfinitePagerAdapter() {

    override val itemCount: Int get() = pages.size

    override fun getItemView(position: Int, convertView: View?, container: ViewGroup?): View {
	// With 3 pages, position 7 maps to pages[1].
	return pages[position % itemCount]
    }

    override fun isViewFromObject(view: View, viewObject: Any) = view == viewObject

    override fun instantiateItem(container: ViewGroup, position: Int): View {
	val itemView = getItemView(position, null, null)

	// Detaching first lets the same prebuilt view be re-added, since a view can have only one
	// parent.
	itemView.removeSelf()
	container.addViewSafe(itemView)
	return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
	// Purposefully not removing views from the container, since we pre-loaded them
    }
}
