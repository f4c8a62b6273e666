/*
 * Builds analytics events for talk rooms, the channel join lifecycle, chat-service calls, surveys,
 * ratings, login and profile actions. Each method packs its properties into a fresh JSONObject and
 * passes it to AmplitudeUtils.event. The talk-room and channel methods read the conference id from
 * UserStorage when they are called, and the channel ones also read the meeting id there, so the
 * event reflects whatever is current at that moment. Four getStream methods share one timestamp
 * map that drops repeats of the same key within REQUEST_DURATION milliseconds, and
 * clearDumplicateEvents empties that map.
 */
package com.aldevik.tribe.analytics

import android.util.Log
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.agenda.MeetingFormatType
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatVo
import org.json.JSONObject

object AmplitudeTrigger {

    /**
     * Last send time in milliseconds for each throttle key. The key is the action string for error
     * reports and a LogEvent name for the cost reports. A key appears only after its first event
     * is sent and stays until clearDumplicateEvents runs.
     */
    private val throllDumplicateEvent = HashMap<String, Long>()
    /**
     * Throttle window in milliseconds: a repeat of the same key less than this long after the last
     * sent event is dropped.
     */
    const val REQUEST_DURATION = 2000


    /**
     * When there is no current conference the id is null, and JSONObject.put then leaves
     * conference_id out of the event.
     */
    fun enterTalkRoomPage(data: ConferenceTalkData) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", data.meetingId.toString())
            put("meeting_type", data.format.name)
            put("meeting_status", AmplitudeHelpMethod.getMeetingStatus(data))
        }
        AmplitudeUtils.event("enter_talk_room_page", jsonObject)
    }

    /**
     * The agenda item is converted with basicData() so the shared status helper can read it.
     */
    fun clickJoinStream(data: ConferenceTalkAgendaData) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", data.meetingId.toString())
            put("meeting_type", data.format.name)
            put(
                "meeting_status",
                AmplitudeHelpMethod.getMeetingStatus(data.basicData())
            )
        }
        AmplitudeUtils.event(LogEvent.CLICK_JOIN_STREAM, jsonObject)
    }

    /**
     * Sends the same four properties as enterTalkRoomPage, under the confirm-showing-up event
     * name.
     */
    fun clickShowSpeaker(data: ConferenceTalkData) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", data.meetingId.toString())
            put("meeting_type", data.format.name)
            put("meeting_status", AmplitudeHelpMethod.getMeetingStatus(data))
        }
        AmplitudeUtils.event(LogEvent.CLICK_CONFIRM_SHOWING_UP, jsonObject)
    }

    /**
     * The meeting id comes from UserStorage.currentMeetingId, not from talk data, so it must be
     * set first for these channel events to carry the right meeting.
     */
    fun startToJoinAgoraChannel(talkType: MeetingFormatType) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", UserStorage.currentMeetingId)
            put("meeting_type", talkType.name)
        }
        AmplitudeUtils.event("start_to_join_agora_channel", jsonObject)
    }

    fun startToJoinAgoraChannelTimeout(talkType: MeetingFormatType) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", UserStorage.currentMeetingId)
            put("meeting_type", talkType.name)
        }
        AmplitudeUtils.event("join_agora_channel_timeout", jsonObject)
    }

    fun startToJoinAgoraChannelSuccess(talkType: MeetingFormatType) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", UserStorage.currentMeetingId)
            put("meeting_type", talkType.name)
        }
        AmplitudeUtils.event("join_talk_room_success", jsonObject)
    }

    /**
     * Only codes 110 and 17 get labels, and every other code becomes "Unknown", so the raw number
     * is not sent. The property name is the same as the event name.
     */
    fun startToJoinAgoraChannelFailed(talkType: MeetingFormatType, failedCode: Int) {
        val failedType = when (failedCode) {
            110 -> "Constants"
            17 -> "ERR_JOIN_CHANNEL_REJECTED"
            else -> "Unknown"
        }
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", UserStorage.currentMeetingId)
            put("meeting_type", talkType.name)
            put("join_talk_room_failed",failedType)
        }
        AmplitudeUtils.event("join_talk_room_failed", jsonObject)
    }

    fun joinSuccessAndGetStreaming(talkType: MeetingFormatType, streamType: String) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", UserStorage.currentMeetingId)
            put("meeting_type", talkType.name)
            put("stream_type", streamType)
        }
        AmplitudeUtils.event("join_talk_room_got_streaming", jsonObject)
    }

    /**
     * Unlike startToJoinAgoraChannelFailed, the reason code is sent as the raw Int.
     */
    fun lostAgoraConnection(
        talkType: MeetingFormatType,
        user_role: String,
        isGrabMic: Boolean,
        channelId: String,
        uid: String,
        lostType:String,
        reason: Int,
    ) {
        val jsonObject = JSONObject().apply {
            put("conference_id", UserStorage.currentConference?.id)
            put("meeting_id", UserStorage.currentMeetingId)
            put("meeting_type", talkType.name)
            put("user_role",user_role)
            put("is_picked_mic_attendee",isGrabMic)
            put("channel_id",channelId)
            put("uid",uid)
            put("lost_type",lostType)
            put("reason",reason)
        }
        AmplitudeUtils.event("lost_connection_on_talk_room", jsonObject)
    }

    //during REQUEST_DURATION will just report once.
    fun getStreamErrorReport(action:String ,source: String, errorDescription: String?){
        throllDumplicateEvent[action]?.let {
            if(System.currentTimeMillis() - it < REQUEST_DURATION)return
        }
        // The stamp changes only when an event goes out, so the window is measured from the last
        // sent event and not from the last attempt.
        throllDumplicateEvent[action] = System.currentTimeMillis()

        val jsonObject = JSONObject().apply {
            put("action",action)
            put("source",source)
            // A null description removes the key from the payload, while the log line below prints
            // the text "null".
            put("error_description",errorDescription)
        }
        AmplitudeUtils.event("getstream_service_error",jsonObject)
        // The log runs only for errors that were not throttled.
        Log.e("error_description",errorDescription.toString())
    }

    //during REQUEST_DURATION will just report once.
    fun getStreamQueryMessageCost(latency:Long){
        throllDumplicateEvent[LogEvent.GETSTREAM_QUERY_MESSAGE]?.let {
            if(System.currentTimeMillis() - it < REQUEST_DURATION)return
        }
        throllDumplicateEvent[LogEvent.GETSTREAM_QUERY_MESSAGE] = System.currentTimeMillis()

        val jsonObject = JSONObject().apply {
            // The latency is divided by 1000, so 1530 is reported as 1.53.
            put("latency",latency.toDouble() / 1000)
        }
        AmplitudeUtils.event(LogEvent.GETSTREAM_QUERY_MESSAGE,jsonObject)
    }

    //during REQUEST_DURATION will just report once.
    fun getStreamSendMessageCost(latency:Long, meetingId :String,conferenceId:String, messageChannel:String, channelId:String, toUser:String = "",
                                 message_type:String = ""){
        throllDumplicateEvent[LogEvent.GETSTREAM_SEND_MESSAGE]?.let {
            if(System.currentTimeMillis() - it < REQUEST_DURATION)return
        }
        throllDumplicateEvent[LogEvent.GETSTREAM_SEND_MESSAGE] = System.currentTimeMillis()

        val jsonObject = JSONObject().apply {
            put("latency",latency.toDouble() / 1000)
            put("meeting_id",meetingId)
            put("conference_id",conferenceId)
            put("message_channel",messageChannel)
            put("to_user_id",toUser)
            put("channel_id",channelId)
            put("message_type",message_type)
        }
        AmplitudeUtils.event(LogEvent.GETSTREAM_SEND_MESSAGE,jsonObject)
    }

    /**
     * Not throttled: each delete is reported.
     */
    fun getStreamDeleteMessage(conferenceId:String,meetingId:String,channelId:String){
        val jsonObject = JSONObject().apply {
            put("channel_id",channelId)
            put("meeting_id",meetingId)
             put("conference_id",conferenceId)
        }
        AmplitudeUtils.event("getstream_delete_message",jsonObject)
    }

    //during REQUEST_DURATION will just report once.
    fun getStreamQueryChannelListCost(latency:Long){
        throllDumplicateEvent[LogEvent.GETSTREAM_QUERY_CHANNEL_LIST]?.let {
            if(System.currentTimeMillis() - it < REQUEST_DURATION)return
        }
        throllDumplicateEvent[LogEvent.GETSTREAM_QUERY_CHANNEL_LIST] = System.currentTimeMillis()

        val jsonObject = JSONObject().apply {
            put("latency",latency.toDouble() / 1000)
        }
        AmplitudeUtils.event(LogEvent.GETSTREAM_QUERY_CHANNEL_LIST,jsonObject)
    }

    /**
     * Not throttled. The timeslot is divided by 1000, so 2500 becomes 2.5.
     */
    fun getStreamReadMessage( conferenceId :String, messageChannel:String, channelId:String, threadNum:Int, sendUserId:String, timeslot:Long){
        val jsonObject = JSONObject().apply {
            put("message_channel",messageChannel)
            put("thread_num",threadNum)
            put("channel_id",channelId)
            put("conference_id",conferenceId)
            put("send_user_id",sendUserId)
            put("timeslot",timeslot.toDouble() / 1000)
        }
        AmplitudeUtils.event("read_message",jsonObject)
    }

    /**
     * Sends the chosen options under the key "options".
     */
    fun userSurveyIntention(options:String){
        val jsonObject = JSONObject().apply {
            put("options",options)
        }
        AmplitudeUtils.event("new_user_survey_intention",jsonObject)
    }

    /**
     * Uses the same "options" key as userSurveyIntention, and only the event name tells the two
     * apart.
     */
    fun userSurveySource(source:String){
        val jsonObject = JSONObject().apply {
            put("options",source)
        }
        AmplitudeUtils.event("new_user_survey_source",jsonObject)
    }

    /**
     * Logs that the rating popup was shown, with the reason it was raised.
     */
    fun feedbackRatingPopupDialog(rateReason:String){
        val jsonObject = JSONObject().apply {
            put("rate_reason",rateReason)
        }
        AmplitudeUtils.event("rating_popup_show",jsonObject)
    }

    /**
     * Sends the score together with the reason so each rating can be linked to its popup context.
     */
    fun feedbackRateReason(rateReason:String, score :Int){
        val jsonObject = JSONObject().apply {
            put("rate_reason",rateReason)
            put("score",score)
        }
        AmplitudeUtils.event("rating_score_click",jsonObject)
    }

    /**
     * Unlike the talk-room methods, conference and meeting ids are passed in rather than read from
     * UserStorage.
     */
    fun clickEmoji(conferenceId:String, meetingId:String, template:String, emojiType:String, clickBY :String){
        val jsonObject = JSONObject().apply {
            put("conference_id",conferenceId)
            put("meeting_id",meetingId)
            put("template",template)
            put("emoji_type", emojiType)
            put("click_by", clickBY)
        }
        AmplitudeUtils.event("click_emoji",jsonObject)
    }

    /**
     * Only Google sign-in failures are described here: login way, type and result are fixed, and
     * only the error message varies.
     */
    fun androidLoginFailed(errorMessage: String){
        val jsonObject = JSONObject().apply {
            put("login_way","google")
            put("login_type","sign_in")
            put("result","fail")
            put("error_msg",errorMessage)
        }
        AmplitudeUtils.event(LogEvent.ANDROID_LOGIN_FAILED,jsonObject)
    }

    /**
     * Records which page led to opening the profile and whose profile it is.
     */
    fun enterUserProfile(pageName:String, userId:String){
        val jsonObject = JSONObject().apply {
            put("page_name",pageName)
            put("profile_user_id",userId)
        }
        AmplitudeUtils.event("enter_user_profile",jsonObject)
    }

    /**
     * The conference id is passed in by the caller, not taken from UserStorage.
     */
    fun clickEventCard(conferenceId: String, pageName:String){
        val jsonObject = JSONObject().apply {
           put("page_name", pageName)
            put("conference_id",conferenceId)
        }
        AmplitudeUtils.event("click_event_card", jsonObject)
    }

    /**
     * Records the stage at which the follow tap happened.
     */
    fun clickFollow(followStage:String){
        val jsonObject = JSONObject().apply {
            put("follow_stage",followStage)
        }
        AmplitudeUtils.event("click_follow", jsonObject)
    }

    /**
     * Mirrors clickFollow with the unfollow event name.
     */
    fun clickUnFollow(followStage:String){
        val jsonObject = JSONObject().apply {
            put("follow_stage",followStage)
        }
        AmplitudeUtils.event("click_unfollow", jsonObject)
    }


    /**
     * Writes a debug log of the key fields first, then sends the event. talkId and talkTitle fall
     * back to empty strings when talkData is null, so those keys are always present.
     */
    fun userVideoCall(videoChatVo: VideoChatVo){
        Log.d("userVideoCall","fromCocktail:${videoChatVo.fromCocktailParty};userId:${videoChatVo.userId};videoCallId:${videoChatVo.videoCallId}")
        val jsonObject = JSONObject().apply {
            put("fromCocktail",videoChatVo.fromCocktailParty)
            put("userId",videoChatVo.userId)
            put("videoCallId",videoChatVo.videoCallId)
            put("channelName",videoChatVo.channelName)
            put("talkId",videoChatVo.talkData?.id ?: "")
            put("talkTitle",videoChatVo.talkData?.title ?: "")
        }
        AmplitudeUtils.event("android_user_1v1video_call", jsonObject)
    }

    /**
     * After this, the next call for each throttle key is sent at once.
     */
    fun clearDumplicateEvents(){
        throllDumplicateEvent.clear()
    }
}
