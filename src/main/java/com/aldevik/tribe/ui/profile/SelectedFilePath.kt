package com.aldevik.tribe.ui.profile

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.aldevik.tribe.ui.upload.ImageUriUtil
import java.io.File

/**
 * Turns a picked file's Uri into a path on this device. Where no provider tells a readable path,
 * the content is copied into the app's files and that copy's path is given.
 */
object SelectedFilePath {

    fun getPath(context: Context, uri: Uri): String? =
        findPath(context, uri) ?: ImageUriUtil(context).getPathFromInputStreamUri(uri)

    /**
     * The path the Uri names, or null when it names none that exists.
     */
    internal fun findPath(context: Context, uri: Uri): String? {
        val path = when {
            DocumentsContract.isDocumentUri(context, uri) -> documentPath(context, uri)
            "content".equals(uri.scheme, true) -> dataColumn(context, uri, null, null)
            "file".equals(uri.scheme, true) || uri.scheme == null -> uri.path
            else -> null
        }
        return path?.takeIf { File(it).exists() }
    }

    private fun documentPath(context: Context, uri: Uri): String? {
        val documentId = DocumentsContract.getDocumentId(uri)
        return when (uri.authority) {
            // "primary:DCIM/clip.mp4"
            "com.android.externalstorage.documents" -> {
                val split = documentId.split(":")
                if ("primary".equals(split[0], true) && split.size > 1) {
                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                } else null
            }
            // "raw:/storage/.../file" or a numeric id
            "com.android.providers.downloads.documents" -> {
                if (documentId.startsWith("raw:")) {
                    documentId.removePrefix("raw:")
                } else documentId.toLongOrNull()?.let {
                    dataColumn(
                        context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it),
                        null,
                        null
                    )
                }
            }
            // "image:1234", "video:1234" or "audio:1234"
            "com.android.providers.media.documents" -> {
                val split = documentId.split(":")
                val contentUri = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }
                contentUri?.let { dataColumn(context, it, "_id=?", arrayOf(split.getOrElse(1) { "" })) }
            }
            else -> null
        }
    }

    private fun dataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val column = MediaStore.MediaColumns.DATA
        return try {
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            // Providers that keep no DATA column refuse the query.
            null
        }
    }
}
