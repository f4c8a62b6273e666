package com.aldevik.tribe.ui.profile

/**
 * Top-level private, so this tag is visible only inside this file.
 */
private const val DEBUG_TAG = "CommonProfileData"
