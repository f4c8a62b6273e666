/*
 * Lets a nullable image fragment be turned into Thumbnails through an extension.
 */
@file:JvmName("ThumbnailsKt")

package com.aldevik.tribe.ui.agenda

import com.aldevik.tribe.graphql.fragment.ImageFragment

private const val DEBUG_TAG = "Thumbnails"

internal fun ImageFragment?.asThumbnail(): Thumbnails = Thumbnails.from(this)
