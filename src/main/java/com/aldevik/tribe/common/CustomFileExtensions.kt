/*
 * File size and media helpers that treat a null or missing file as empty. Sizes are bytes held as
 * Double and divided by 1024 for each unit step. The string forms format those values with a
 * chosen number of decimals and add a unit suffix.
 */
package com.aldevik.tribe.common

import android.content.Context
import android.media.MediaMetadataRetriever
import io.sentry.core.Sentry
import java.io.File
import timber.log.Timber

internal inline val File?.exists get() = this?.exists() ?: false

internal inline val File?.uri get() = this?.absolutePath.asUri()

/**
 * True both for a missing file and for an existing zero-byte one.
 */
internal inline val File.empty get() = size == 0.0

internal inline val File.size get() = if (!exists) 0.0 else length().toDouble()

/**
 * For example, 1536 bytes gives 1.5 here, and sizeInKbStr() with 0 decimals formats that as "2".
 * Formatting follows the default locale.
 */
internal inline val File.sizeInKb get() = size / 1024

internal inline val File.sizeInMb get() = sizeInKb / 1024

internal inline val File.sizeInGb get() = sizeInMb / 1024

internal inline val File.sizeInTb get() = sizeInGb / 1024

/**
 * Uses Double's toString, so 1536 bytes reads "1536.0".
 */
internal inline fun File.sizeStr() = "$size"

internal inline fun File.sizeInKbStr(decimals: Int = 0) = "%.${decimals}f".format(sizeInKb)

internal inline fun File.sizeInMbStr(decimals: Int = 0) = "%.${decimals}f".format(sizeInMb)

internal inline fun File.sizeInGbStr(decimals: Int = 0) = "%.${decimals}f".format(sizeInGb)

internal inline fun File.sizeWithBytesStr() = "${sizeStr()}b"

internal inline fun File.sizeWithKbStr(decimals: Int = 0) = "${sizeInKbStr(decimals)}Kb"

internal inline fun File.sizeWithMbStr(decimals: Int = 0) = "${sizeInMbStr(decimals)}Mb"

internal inline fun File.sizeWithGbStr(decimals: Int = 0) = "${sizeInGbStr(decimals)}Gb"

fun File.getMediaDuration(context: Context): Long {
    if (!exists) return 0

    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, uri)
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        // The duration is in milliseconds, and any exception, including a missing or non-numeric
        // value, ends in 0.
        duration.toLongOrNull() ?: 0
    } catch (ex: Exception) {
        Timber.e("Failed to get media duration for video file [uri] with error $ex")
        Sentry.captureException(ex)
        0
    }
}

/**
 * Function form of [size].
 */
@JvmName("sizeOf")
internal fun File.getSize(): Double = size
