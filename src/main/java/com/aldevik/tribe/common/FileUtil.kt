/*
 * Builds file paths for handshake videos and thumbnails, and saves bitmaps to the media store.
 * Fixed-name properties return the same path on every call, so a new write replaces the previous
 * file. The generate functions add a millisecond timestamp to get a new name each time.
 */
package com.aldevik.tribe.common

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File

val Context.recordHandshakeVideoPath: String
    get() {
        // If getExternalFilesDir returns null, the null parent leaves the path as just the bare
        // file name.
        val recordVideoFile = File(getExternalFilesDir(null)
                ?.also { it.mkdirs() }, "recordHandshakeVideo.mp4")

        return recordVideoFile.absolutePath
    }

/**
 * Function form of [recordHandshakeVideoPath].
 */
@JvmName("recordHandshakeVideoPathOf")
fun getRecordHandshakeVideoPath(context: Context): String = context.recordHandshakeVideoPath

val Context.profileHandshakeVideoPath: String
    get() {
        val videoFile = File(cacheDir, "handshakeVideo.mp4")
        return videoFile.path
    }


fun generateProfileHandshakeVideoPath(context: Context): String {
    // At millis 1000 this yields cacheDir/handshakeVideo_1000.mp4. Two calls in the same
    // millisecond get the same name, and the thumbnail function reads its own timestamp, so the
    // two names can differ.
    val videoFile = File(context.cacheDir, "handshakeVideo_${System.currentTimeMillis()}.mp4")
    return videoFile.path
}

fun generateProfileHandshakeVideoThumbnailPath(context: Context): String {
    val videoFile = File(context.cacheDir, "handshakeVideo_${System.currentTimeMillis()}.jpg")
    return videoFile.path
}

/**
 * This extension and the top-level function would both compile to a static method taking one
 * Context, so JvmName gives this one a separate JVM name.
 */
@JvmName("generateProfileHandshakeVideoPathOf")
fun Context.generateProfileHandshakeVideoPath(): String = generateProfileHandshakeVideoPath(this)

@JvmName("generateProfileHandshakeVideoThumbnailPathOf")
fun Context.generateProfileHandshakeVideoThumbnailPath(): String = generateProfileHandshakeVideoThumbnailPath(this)

val Context.profileHandshakeVideoThumbnailPath: String
    get() {
        val videoFile = File(cacheDir, "handshakeVideo.jpg")
        return videoFile.path
    }

fun insertBitmapToAlbum(cr: ContentResolver, source: Bitmap?, title: String?, description: String?): Uri? {
    val url = MediaStore.Images.Media.insertImage(cr, source, title, description)
    // insertImage returns null when the insert fails, and both null and empty results map to a
    // null Uri.
    if (url.isNullOrEmpty()) {
        return null
    }
    return Uri.parse(url)
}
