package com.aldevik.tribe.data

/**
 * Private to this file, so other files cannot use this tag.
 */
private const val DEBUG_TAG = "ConferenceData"
