package com.aldevik.tribe.chat

/**
 * Tab positions in display order: chats, threads, members. Values must stay distinct.
 */
private const val MEMBERS_TAB = 2
private const val THREADS_TAB = 1
private const val CHATS_TAB = 0

private const val KEY_FOR_USER_LIST = "user list key"
private const val KEY_FOR_CONFERENCE_DATA = "conference data key"
private const val LAUNCH_SLIDING_ANIMATION_MS = 400L
private const val MAX_MEMBERS_TAB_AVATAR_COUNT = 4

private const val EXTRA_EVENT_NAME = "event_name"
private const val EXTRA_MEMBER_COUNT = "member count"
private const val EXTRA_USER_LIST = "user_list"

private const val EXTRA_MULTIPLE_CHAT_INTENT_KEY = "extra_multiple_chat_intent_key"

private const val DEBUG_TAG = "MultipleChatThreadActiv"
