package com.aldevik.tribe.ui.agenda

/**
 * Tag used for log output from the speaker fragment.
 */
private const val DEBUG_TAG = "AgendaSpeakerFragment"
