package com.aldevik.tribe

import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import kotlin.Triple

internal class CoHostingRunnable(
    private val fragment: ConferenceTalkFragment,
    private val triple: Triple<MeetingCoHosting, Long, Boolean>
) : Runnable {

  override fun run() {
    // True shows the invitation page; false removes the item from the attendee list.
    if (triple.third) {
      // Time left of the 15 second invitation, counted from the time stored in the triple
      val d = 15000 - (System.currentTimeMillis() - triple.second)
      // Shown only with at least one whole second left; 900 ms left gives 0 and is skipped.
      if ((d / 1000) > 0) {
        fragment.showSpeakerIsCallingYouPage(triple.first.id, d)
      }
    } else {
      fragment.talkRoomAttendeeListFragment?.removeUselessCoHostingItem(triple.first.id)
    }
  }
}
