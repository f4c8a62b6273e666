/*
 * String constants used as messages for failures when starting or querying a video call.
 */
@file:JvmName("VideoChatStartVideoCallViewModelKt")

package com.aldevik.tribe.ui.profile.attendeeprofile

const val VIDEO_CALL_FAILED_NOT_IN_THE_SAME_MEETING = "not in the same meeting"
const val START_VIDEO_CALL_FAILED = "start failed"
const val QUERY_VIDEO_CALL_FAILED = "query failed"
