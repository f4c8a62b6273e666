package com.aldevik.tribe.ui.profile

/**
 * Private to this file, so other files cannot use this tag.
 */
private const val DEBUG_TAG = "ConferenceProfileData"
