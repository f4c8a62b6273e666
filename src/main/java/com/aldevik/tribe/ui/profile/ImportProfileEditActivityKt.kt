/*
 * Holds file-level constants for the profile edit screen, including the picker MIME type.
 */
@file:JvmName("ImportProfileEditActivityKt")

package com.aldevik.tribe.ui.profile

private const val DEBUG_TAG = "ImportProfileEditActivity"

internal const val IMAGE_INTENT_TYPE = "image/*"
