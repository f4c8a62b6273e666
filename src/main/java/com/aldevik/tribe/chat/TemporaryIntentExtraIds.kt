/*
 * Collects the string keys that screens use to put and read intent extras. Sender and receiver
 * must use the same constant, because a mismatched key simply reads back as a missing extra.
 */
package com.aldevik.tribe.chat

object TemporaryIntentExtraIds {
    const val EXTRA_AGENDA_DATA = "agenda_data"
    const val EXTRA_CHANNEL_URL = "channel_url"
    const val EXTRA_CHANNEL_ID = "channel id"
    const val EXTRA_CHANNEL_TYPE = "channel type"
    const val EXTRA_FROM_PUSH = "from_push"
    const val EXTRA_FRIEND_NAME = "friend_name"
    const val EXTRA_SPARK_CHAT_CALL_DATA = "call_data"
    const val EXTRA_CONFERENCE_DATA = "conference_data"
    const val EXTRA_CONFERENCE_TALK_DATA = "conference_talk_data"
    const val EXTRA_ROUND_DATA = "round_data"
    const val EXTRA_ZOOM_DATA = "zoom_data"
    const val SHOW_SEND_MSG_BTN = "showSendMessageBtn"

    /**
     * These key values contain spaces; they are plain strings and only need to match at both ends.
     */
    const val KEY_NEED_TO_SHOW_VIDEO_CHAT_BTN= "need to show video btn"

    const val KEY_NEED_TO_SHOW_ACTION_BTN= "need to show action btn"
    const val EXTRA_LAUNCH_SOURCE = "launch_source"
    const val USER_ID_EXTRA_KEY = "userProfileIdExtra"
    const val ALLOW_REDIRECT_EXTRA_KEY = "allowProfileRedirectIdExtra"
    const val EXTRA_PROFILE_DATA = "profile_data"

    const val FORCE_REMOVE_EDIT_BTN = "forceRemoveEditBtn"
}
