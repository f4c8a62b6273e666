/*
 * Runs after a request to start the meeting. On success it marks the talk data as started and
 * picks the viewer's role from the speaker list. It then fetches updated meeting details for that
 * role and stores them on the fragment. Last, it reads the bottom bar's mute state on the UI
 * thread and joins the live session with it.
 */
package com.aldevik.tribe

import android.util.Log
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.talk.TalkRoomBottomBar

internal class ConferenceTalkFragmentStartMeetingCallback(private val fragment: ConferenceTalkFragment) : (ResponseStatus) -> Unit {

    override fun invoke(status: ResponseStatus ) {
        // Any status other than SUCCESS leaves the talk data unchanged and never joins.
        if ( status==ResponseStatus.SUCCESS ) {
            fragment.mTalkData = fragment.mTalkData.copy(

                meetingStatus = MeetingStatusType.STARTED,
            )

            var userRole=MeetingRole.ATTENDEE
            val hostList=UserStorage.organizerProfile()
            // A speaker matches if it is the logged-in user, or if the logged-in user is the
            // stored organizer. So an organizer viewer matches every speaker and gets SPEAKER
            // whenever the list is non-empty.
            val currentViewerList=fragment.mTalkData.speakers.filter {(LoginStatus.userId==it.userId)||  (LoginStatus.userId==hostList.userId); }

            userRole = if (currentViewerList.isNotEmpty()) {
                MeetingRole.SPEAKER;
            } else {
                MeetingRole.ATTENDEE
            }

            GraphqlConferenceTalkAttendee.getUpdatedMeetingDetails(fragment.mTalkData.meetingId,userRole) { meeting ->
                if (meeting != null && meeting != fragment.mTalkData.meeting) {
                    fragment.mTalkData = fragment.mTalkData.copy(
                        meeting = meeting
                    )
                }
                // The fetch callback may not run on the main thread, so the view lookup and join
                // are moved to the UI thread.
                fragment.runOnUiThread {
                    // If the fragment has no view or no bottom bar, the mute callback never runs
                    // and joinLive is skipped.
                    fragment.view?.findViewById<TalkRoomBottomBar>( R.id.talkRoomBottomBar )?.getMuteState { muteVideo, muteVoice ->
                        Log.e("ttttt3","muteVideo=${muteVideo}"+"muteVoice=${muteVoice}")
                        fragment.joinLive(  muteVideo, muteVoice )
                    }
                }
            }
        }
    }
}
