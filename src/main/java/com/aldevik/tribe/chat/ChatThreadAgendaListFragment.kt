package com.aldevik.tribe.chat

private const val DEBUG_TAG = "ChatThreadAgendaListFrag"

private const val KEY_FOR_PROFILE_LIST = "profile list"
/**
 * Bundle keys. Writing and reading must use the same strings.
 */
private const val KEY_FOR_CONFERENCE_DATA = "conference data key"

private const val MIN_CLICK_INTERVAL = 3000L
