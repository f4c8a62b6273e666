package com.aldevik.tribe.ui.talk

private const val DEBUG_TAG = "TRAttendeeListFrag"
/**
 * Keys for bundled values; readers must use the same strings.
 */
private const val KEY_ATTENDEE_COUNT = "KEY_ATTENDEE_COUNT"
private const val KEY_ATTENDEE_ID_LIST = "KEY_ATTENDEE_ID_LIST"
private const val KEY_ATTENDEE_LIST = "KEY_ATTENDEE_LIST"
private const val KEY_IS_SPEAKER = "KEY_IS_SPEAKER"
private const val KEY_MEETING_ID = "KEY_MEETING_ID"
private const val KEY_MEETING_TITLE = "KEY_MEETING_TITLE"
private const val PAGE_SIZE = 30
private const val USING_TEST_DATA = false
