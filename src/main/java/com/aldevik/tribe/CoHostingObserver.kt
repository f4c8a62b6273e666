/*
 * Posts each co-hosting update to the talk room bottom bar, so CoHostingRunnable handles it on the
 * UI thread after the view's queued work.
 */
package com.aldevik.tribe

import androidx.lifecycle.Observer
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.ui.talk.TalkRoomBottomBar
import kotlin.Triple

internal class CoHostingObserver(private val fragment: ConferenceTalkFragment
) : Observer<Triple<MeetingCoHosting, Long, Boolean>> {

  override fun onChanged(t: Triple<MeetingCoHosting, Long, Boolean>) {
    fragment.view!!.findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar)
        .post(CoHostingRunnable(fragment, t))
  }
}
