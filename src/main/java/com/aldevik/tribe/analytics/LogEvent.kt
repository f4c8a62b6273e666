/*
 * Holds the string names under which the app's analytics events are reported, grouped by feature
 * in the comments. Most names are snake_case keys. The Zoom conference names are readable phrases,
 * and four of them are built by prefixing PushUpPage.CONFERENCE_TALK_PAGE. Each member is only a
 * String, so two constants with equal text are reported as the same event.
 */
package com.aldevik.tribe.analytics

import com.aldevik.tribe.analytics.PushUpPage.CONFERENCE_TALK_PAGE

/**
 * Because this is an object, the non-const vals below are set once, when LogEvent is first
 * accessed; the const vals are inlined into callers at compile time.
 */
object LogEvent {
    // Join Agora channel events
    const val START_TO_JOIN_AGORA_CHANNEL = "start_to_join_agora_channel"
    /**
     * The name says Agora channel, but the value sent is "join_talk_room_failed", which matches
     * the talk-room events below it.
     */
    const val JOIN_AGORA_CHANNEL_FAILED = "join_talk_room_failed"
    const val JOIN_TALKROOM_SUCCESS = "join_talk_room_success"
    const val JOIN_TALK_ROOM_GOT_STREAMING = "join_talk_room_got_streaming"
    const val LOST_CONNECTION_ON_TALK_ROOM = "lost_connection_on_talk_room"
    const val ENTER_TALK_ROOM_PAGE = "enter_talk_room_page"
    /**
     * This has the same text as AGROA_CONNECT_TIMEOUT further down, so events logged under either
     * constant arrive with one name and cannot be told apart.
     */
    const val JOIN_AGORA_CHANNEL_TIMEOUT = "join_agora_channel_timeout"

    // Zoom Conference
    val CONFERENCE_TALK_PAGE_AWAIT_TALK = "$CONFERENCE_TALK_PAGE Awaiting Talk Start"
    /**
     * These four can't be const because the template calls PushUpPage.toString, which returns the
     * page id; for example, this one becomes "Conference Talk Null Meeting Number".
     */
    val CONFERENCE_TALK_PAGE_NULL_MEETING = "$CONFERENCE_TALK_PAGE Null Meeting Number"
    val CONFERENCE_TALK_PAGE_INVALID_MEETING_STATE = "$CONFERENCE_TALK_PAGE Got invalid meeting state on GraphQL response"
    val CONFERENCE_TALK_PAGE_ZOOM_ERROR = "$CONFERENCE_TALK_PAGE Zoom Error"

    // Screen View
    const val TALKROOM_BROWSE_VIDEOINFO = "talkroom_browse_videoInfo"
    const val TALKROOM_BROWSE_ATTENDEE_LIST = "talkroom_browse_attendee_list"

    // Check in meeting
    const val CHECK_IN_MEETING = "check_in_meeting"
    /**
     * The value is "check_in_meeting_success", the success form of CHECK_IN_MEETING, even though
     * the name says cocktail.
     */
    const val CHECK_IN_COCKTAIL_SUCCESS = "check_in_meeting_success"
    const val CHECK_IN_EVENT = "check_in_event"
    const val ENTER_USER_PROFILE = "enter_user_profile"
    const val USE_LANDSCAPE_MODE = "use_landscape_mode"

    // NewUser
    const val USER_SURVEY = "new_user_survey_intention"
    const val NEW_USER_SURVEY_SOURCE = "new_user_survey_source"

    // Getstream Chat event
    const val MESSAGE_CHAT = "chat"
    const val CLICK_EVENT_CARD = "click_event_card"
    const val CLICK_EMOJI = "click_emoji"
    const val CHECK_USER_PROFILE = "check_user_profile"
    const val BROWSE_MESSAGE = "browse_message"

    // HomePage event
    val CHECK_IN_MEETING_RESULT = "check_in_meeting_result"
    /**
     * This group and most below use plain val: the text is fixed, but unlike const it is read
     * through the LogEvent instance, so it cannot be used where a compile-time constant is
     * required, such as annotation arguments.
     */
    val CLICK_SHARE = "click_share"
    val CLICK_CONFIRM_SHOWING_UP = "speaker_confirm_to_showing_up"

    // Home Page Event
    val CLICK_SPONSOR_LINK = "click_sponsor_link"
    val PREVIEW_EVENT_DETAIL = "preview_event_detail"
    val SHARE_EVENT = "share_event"

    // Login activity
    val LOGIN_SHOW = "login_show"
    val CLICK_LOGIN_WAY = "click_login_way"
    val LOGIN_RESULT = "login_result"
    val ANDROID_LOGIN_FAILED = "android_login_failed"

    // CoverUpload
    val UPLOAD_IMAGE_FILE_FAIL = "upload_image_file_fail"

    // Spark Chat
    val COCKTAIL_MATHCH_ROUND_START = "cocktail_hour_match_start"
    val COCKTAIL_MATHCH_RESULT = "cocktail_hour_match_result"
    val COCKTAIL_CALL_RESULT = "cocktail_hour_call_start_result"
    val COCKTAIL_CALL_ERROR = "cocktail_call_error"
    val SAVE_COCKTAIL_SHARE = "save_cocktail_result_image"
    val CLIICK_GETTICKET = "click_get_ticket"
    val CLICK_JOIN_STREAM = "click_join_stream"
    val COCKTAIL_HANGUP = "cocktail_hour_call_hangup"
    val LEAVE_COCKTAIL = "leave_cocktail_hour"
    const val ASK_QUESTION = "ask_question"
    const val SAY_HI = "say_hi"

    // Create Event
    val CLICK_CREAT_ICON = "click_create_icon"
    val CLICK_CREAT_LIVE_EVENTS = "click_create_live_events"
    val COVER_EDIT_PAGE_CLICK_NEXT = "cover_edit_page_click_next"
    val CLICK_PUBLISH_RESULT = "click_publish_result"

    // Agora bandwidth test
    val AGROA_CONNECT_TIMEOUT = "join_agora_channel_timeout"
    val TEST_NETWORK = "agora_connectivity_check"

    // Group Selfie
    val GROUPSELF_NOT_NOW = "groupselfie_not_now"
    val GROUPSELF_GO = "groupselfie_go"
    val GROUPSELF_TAKE_PHOTO = "groupselfie_take_photo"
    val GROUPSELF_RETAKE_PHOTO = "groupselfie_retake_photo"
    val GROUPSELF_CONFIRMED_PHOTO = "groupselfie_confirmed_photo"
    val GROUPSELF_SAVE_PHOTO = "groupselfie_save_photo"
    val GROUPSELF_SHARE_PHOTO = "groupselfie_share_photo"

    // Bottom Tab
    val ENTER_EVENT_LIST = "enter_event_list"
    val ENTER_EXPLORE = "enter_explore"
    val ENTER_MESSAGE = "enter_message"
    val ENTER_PROFILE = "enter_profile"
    // Push Notification
    val NEXT_TALK_NOTIFICATION = "next_talk_notification"

    // Event Page
    val ENTER_EVENT = "enter_event"


    const val GETSTREAM_QUERY_CHANNEL_LIST = "getstream_query_channel_list"
    const val GETSTREAM_SEND_MESSAGE = "getstream_send_message"
    const val GETSTREAM_QUERY_MESSAGE = "getstream_query_message"
    const val GETSTREAM_DELETE_MESSAGE = "getstream_delete_message"
    /**
     * Unlike the rest of this group, the value has no getstream_ prefix; it is just
     * "read_message".
     */
    const val GETSTREAM_READ_MESSAGE = "read_message"
    const val GETSTREAM_SERVICE_ERROR = "getstream_service_error"

    // Zoom Conference
    const val ZOOM_CONNECT_FAILED = "Zoom Connection Failed"
    /**
     * These are readable phrases, not snake_case keys, and this ZOOM_ERROR text differs from
     * CONFERENCE_TALK_PAGE_ZOOM_ERROR, which reads "Conference Talk Zoom Error".
     */
    const val ZOOM_ERROR = "Zoom Window Error"

    // Play Recording
    const val PLAY_RECORDING = "play_recording"

    // Video Chat
    const val ANDROID_USER_1V1VIDEO_CALL = "android_user_1v1video_call"

    // Feedback
    const val FEEDBACK_RATING_POPUP_SHOW = "rating_popup_show"
    const val FEEDBACK_RATING_SCORE_CLICK = "rating_score_click"

    const val test_oncreate = "test_oncreate"
    const val test_onresume = "test_onresume"
}
