/*
 * Resets the scrolling area by emptying both the photo and name containers, making them visible
 * again and hiding the waiting suggestion text.
 */
package com.aldevik.tribe.ui.sparkchat

import android.widget.RelativeLayout
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show

internal class ClearScrollingViewsRunnable(private val activity: SparkChatMatchingRoomActivity) : Runnable {
  override fun run() {
    activity.findViewById<RelativeLayout>(R.id.sparkChatMatchingRoomScrollingPhotos).removeAllViews()
    activity.findViewById<RelativeLayout>(R.id.sparkChatMatchingRoomScrollingNames).removeAllViews()

    // Both containers are shown again after being emptied, because the scrolling task later adds
    // new name and photo views to these same containers.
    activity.findViewById<RelativeLayout>(R.id.sparkChatMatchingRoomScrollingPhotos).show()
    activity.findViewById<RelativeLayout>(R.id.sparkChatMatchingRoomScrollingNames).show()

    activity.findViewById<TextView>(R.id.waitingSuggestion).gone()
  }
}
