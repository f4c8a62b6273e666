package com.aldevik.tribe.ui.profile.profileedit

import android.net.Uri

import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.asUri

private const val DEBUG_TAG = "ProfileCommonFrag"
private const val KEY_SAVED_INPUT = "keySavedInput"

private val UPLOAD_IMAGE_ICON =
    "https://lh3.googleusercontent.com/UEhZQtc_3LCwkKIayRjHG63EfC9bsXvJjuWiFMvVRAe_tHyk0pW4ZmCBJQCENxmYlYk=s360".asUri()

/**
 * Bundled asset, resolved through GlideUtil, that serves as the photo upload prompt.
 */
internal val UPLOAD_PHOTO_ICON = GlideUtil.asset("upload_profile_photo_suggestion_3x.png").asUri()

/**
 * Avatar request with a blank name, because '+' decodes to a space in a query string.
 */
internal val INVALID_DEFAULT_PHOTO =
    "https://ui-avatars.com/api/?name=+".asUri()
