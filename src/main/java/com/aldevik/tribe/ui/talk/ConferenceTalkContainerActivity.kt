package com.aldevik.tribe.ui.talk

/**
 * Intent extra key for the talk data; writer and reader must match.
 */
private const val CONFERENCE_TALK_DATA_KEY = "ConferenceTalkDataExtraId"
