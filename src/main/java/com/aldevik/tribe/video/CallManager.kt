package com.aldevik.tribe.video

import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.profile.SpeakerData
import org.json.JSONException

/**
 * Common contract for the call backends listed in CallService.
 */
interface CallManager {
    val callService: CallService

    var speakers: List<SpeakerData>

    var meetingStatus: MeetingState

    var talkType: MeetingFormatType
    val active: Boolean
    var ready: Boolean

    var onStatusChange: ((MeetingState) -> Unit)?
    var onRemoteUserChange: ((Int, String) -> Unit)?

    /**
     * Declared for Java callers; the default only marks the user present for the talk, using the
     * id with spaces removed.
     */
    @Throws(JSONException::class)
    fun joinMeeting(meeting: MeetingDetails) {
        GraphqlConferenceTalkAttendee.updateTalkPresence(meeting.id, true)
    }

    /**
     *  Interface for initializing stuff necessary for meeting
     */

    fun maybeInitService(onReadyCallback: (() -> Unit)? = null)

    fun initVoiceService(onReadyCallback: (() -> Unit)? = null)

    /**
     *  Interface for start communicating with other users
     */
    fun joinVoiceChannel(meeting: MeetingDetails)
    /**
     * Default is a no-op, so voice-only implementations need not override it.
     */
    fun joinVideoChat(meeting: MeetingDetails) {
    }

    /**
     *  Interface for user to end communication in a room.
     */
    fun leaveMeeting()
    fun leaveVoiceChannel()

    /**
     *  Interface for setting user status on voice channel
     */
    fun muteLocalAudioStream(muted: Boolean)

    fun videoVoiceSwitch(isVideo : Boolean) {

    }

    /**
     * Identifies which call backend an implementation uses.
     */
    enum class CallService {
        ZOOM, AGORA
    }
}
