/*
 * Callback that hands over a co-hosting item, which may be null.
 */
package com.aldevik.tribe.ui.talk.joinasspeakerew

import com.aldevik.tribe.graphql.fragment.MeetingCoHosting

interface OnViewClickListener {
    fun onClickView(meetingCoHosting: MeetingCoHosting?)
}
