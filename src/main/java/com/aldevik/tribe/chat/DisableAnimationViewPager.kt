/*
 * A ViewPager whose one-argument setCurrentItem always switches pages without the scroll
 * animation.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class DisableAnimationViewPager(context: Context, attr: AttributeSet) :
    ViewPager(context, attr) {

  override fun setCurrentItem(item: Int) {
    super.setCurrentItem(item, false)
  }
}
