/*
 * Passes the latest share link to ShareLinkUiUpdate on the UI thread, but only while the fragment
 * is attached and either the meeting has started or the user is a speaker.
 */
package com.aldevik.tribe

import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.LatestShareLinkQuery
import com.aldevik.tribe.graphql.type.MeetingStatusType

class ShareLinkResultHandler(private val fragment: ConferenceTalkFragment,
                             private val hidden: Boolean) : (LatestShareLinkQuery.LatestShareLink) -> Unit {

  override fun invoke(it: LatestShareLinkQuery.LatestShareLink) {
    if (!fragment.isDetached &&
        (fragment.mTalkData.meetingStatus == MeetingStatusType.STARTED || fragment.isSpeaker)) {
      fragment.runOnUiThread(ShareLinkUiUpdate(fragment, hidden, it))
    }
  }
}
