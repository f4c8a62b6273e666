/*
 * A timer task that, on each run, adds one attendee's name and photo view to the scrolling
 * containers and advances the activity's shared index. The work runs on the UI thread and does
 * nothing while the profile list is null or empty.
 */
package com.aldevik.tribe.ui.sparkchat

import android.view.View
import android.widget.RelativeLayout
import com.aldevik.tribe.R
import java.util.TimerTask

internal class ScrollingAnimationTask(private val activity: SparkChatMatchingRoomActivity) : TimerTask() {
  override fun run() {
    activity.runOnUiThread {
      val profiles = activity.attendeeProfile
      if (profiles != null && profiles.isNotEmpty()) {
        val attendeeProfile = profiles
        try {
          if (attendeeProfile[activity.index] != null) {
            val name = attendeeProfile[activity.index].getAttendeeName()
            val profileUrl = attendeeProfile[activity.index].getAttendeeProfile()

            val nameView: View = AnimUtil.createNameView(name, activity.activity)
            val photoView: View = AnimUtil.createPhotoView(profileUrl, activity.activity)

            activity.findViewById<RelativeLayout>(R.id.sparkChatMatchingRoomScrollingNames).addView(nameView)
            activity.findViewById<RelativeLayout>(R.id.sparkChatMatchingRoomScrollingPhotos).addView(photoView)

            // The index wraps around, so with three profiles it goes 0, 1, 2, 0; it only advances
            // after a view pair was added.
            activity.index = if (activity.index >= attendeeProfile.size - 1) {
              0
            } else {
              activity.index + 1
            }
          }
        } catch (e: Exception) {
          // do nothing
        }
      }
    }
  }
}
