/*
 * Maps image or video URIs to readable file paths and names temporary copies by media type.
 * getRealPathFromUri asks the content resolver for the MediaStore DATA column and falls back to
 * the URI's own path. When that path is not reported as existing, it copies the content into a
 * temp file through getPathFromInputStreamUri and createTemporalFileFrom.
 */
package com.aldevik.tribe.ui.upload

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.exists
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ImageUriUtil(
    val context: Context,
    val isVideo: Boolean = false,
    val extension: String = ""
) {
    companion object {
        /**
         * Shared by every instance and flipped once per temp file, so names alternate between the
         * 1 and 2 suffixes and each new file reuses the name of the one before last.
         */
        private var toggle = false

        /**
         * An empty URI is not local, and one with no scheme, such as a bare path, is local; any
         * other scheme counts as local unless it is http or https in any letter case.
         */
        fun isLocal(uri: Uri): Boolean {
            val uriString = uri.toString()

            if (uriString.isEmpty()) {
                return false
            }

            val uriProtocol = uri.scheme

            return if (uriProtocol.isNullOrEmpty()) {
                true
            } else {
                uriProtocol.lowercase() != "http" && uriProtocol.lowercase() != "https"
            }
        }

        fun getTempFilePath(context: Context, extension: String): String {
            // Only a path is returned and File creates nothing on disk, but the shared toggle is
            // still flipped.
            return ImageUriUtil(context, extension = extension).createTemporalFile().absolutePath
        }
    }

    // ------------------------ File management ------------------------

    // Alternates between two temp file names, switched on each createTemporalFile call
    fun getFileName(): String {
        // The first call flips the toggle to true, giving tempAldeVikFile1.jpg for a default
        // image instance.
        return TEMP_FILE_NAME + (if (toggle) 1 else 2) + getTempExtension()
    }

    /**
     * A non-blank extension wins; otherwise isVideo picks .mp4 over .jpg.
     */
    fun getTempExtension() = if (extension.isNotBlank()) extension else (if (isVideo) VIDEO else IMAGE)

    private fun createTemporalFile(): File {
        toggle = !toggle
        return File(context.filesDir, getFileName())
    }

    // ------------------------- URI management -------------------------

    fun getRealPathFromUri(contentUri: Uri): String? {
        val proj = arrayOf<String>(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri, proj, null, null, null)
        var result: String?
        if (cursor == null) {
            result = contentUri.path
            Log.d(DEBUG_TAG, "Getting url [$result] after null cursor")
        } else {
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            // A provider without the DATA column gives idx -1, and an empty cursor fails
            // moveToFirst; both leave result null for the fallback below.
            result = if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else null
            cursor.close()
        }
        if (result == null) {
            result = contentUri.path
            Log.d(DEBUG_TAG, "Getting url [$result] after null result")
        }
        // The copy's path replaces result here and may be null if the stream could not be opened
        // or read.
        if (!result.asUri().exists) {
            Log.d(DEBUG_TAG, "File does not exist :(")
            if (result.asUri() != null) {
                result = getPathFromInputStreamUri(contentUri)
                Log.d(DEBUG_TAG, "Original file result: $contentUri")
                Log.d(DEBUG_TAG, "New file result: $result")
            }
        }
        return result
    }

    fun getPathFromInputStreamUri(uri: Uri): String? {
        var filePath: String? = null
        var inputStream: InputStream? = null

        // A URI without an authority, such as one parsed from a bare path, is never opened and
        // gives null.
        if (uri.authority != null) {
            // Open and copy errors are swallowed, so callers get null rather than an exception.
            try {
                inputStream = context.getContentResolver().openInputStream(uri) // context needed
                val photoFile = createTemporalFileFrom(inputStream)
                filePath = photoFile?.path
            } catch (e: FileNotFoundException) {
            } catch (e: IOException) {
            } finally {
                inputStream?.let {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        return filePath
    }

    @Throws(IOException::class)
    private fun createTemporalFileFrom(inputStream: InputStream?): File? {
        var targetFile: File? = null

        if (inputStream != null) {
            // Copies in 8 KiB chunks until read returns -1; a null stream makes no file and leaves
            // the toggle as it was.
            val buffer = ByteArray(8 * 1024)
            targetFile = createTemporalFile()
            val outputStream = FileOutputStream(targetFile)
            var read = inputStream.read(buffer)
            while (read != -1) {
                outputStream.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
            outputStream.flush()

            try {
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return targetFile
    }
}

// ----------------------------------- Constants ---------------------------------------

private const val DEBUG_TAG = "ImageUriUtil"

private const val TEMP_FILE_NAME = "tempAldeVikFile"

private const val IMAGE = ".jpg"

private const val VIDEO = ".mp4"
