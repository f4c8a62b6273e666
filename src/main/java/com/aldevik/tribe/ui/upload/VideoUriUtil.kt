package com.aldevik.tribe.ui.upload

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import com.aldevik.tribe.ui.profile.SelectedFilePath
import java.io.File

/**
 * What the video picker's callers read from a picked video's Uri.
 */
object VideoUriUtil {

    /**
     * A path FFmpeg can read: the file the Uri names, or else a copy of its content in the app's
     * files.
     */
    fun getPath(context: Context, uri: Uri): String? =
        SelectedFilePath.findPath(context, uri)
            ?: ImageUriUtil(context, isVideo = true).getPathFromInputStreamUri(uri)

    /**
     * Length in milliseconds, 0 when it can't be read.
     */
    fun getDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    /**
     * Size in bytes, from the provider or else from the file; 0 when neither tells it.
     */
    fun getSize(context: Context, uri: Uri): Long {
        val size = try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
            }
        } catch (e: Exception) {
            null
        }
        return size ?: SelectedFilePath.findPath(context, uri)?.let { File(it).length() } ?: 0L
    }
}
