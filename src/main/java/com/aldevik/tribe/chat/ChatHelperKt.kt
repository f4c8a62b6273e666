/*
 * Holds shared chat constants, including the conference id extra key.
 */
package com.aldevik.tribe.chat

private const val DEBUG_TAG = "ChatHelper"
const val KEY_CONFERENCE_ID = "conference_id"
