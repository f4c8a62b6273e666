/*
 * Caches chat channels and their messages as JSON files in a subfolder of the app cache directory,
 * with file names built from MD5 hex of account- and channel-specific keys. Saving serializes with
 * Gson and hashes the JSON. When a stored .hash file matches, the write is skipped; otherwise the
 * .data file and then the .hash file are written through a temp-file rename. Loading reads the
 * .data file and parses it; on failure it returns an empty list or null and reports to Sentry. The
 * remaining helpers place messages in a newest-first list and find messages or channels by id.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.aldevik.tribe.chat.chatthreadmessage.ChannelVo
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.TypeUtil
import com.aldevik.tribe.login.LoginStatus
import io.sentry.core.Sentry
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.security.MessageDigest

/**
 * Upper bound on the number of messages saveSingleChannelToCache keeps per channel; only the
 * newest this many survive the cut.
 */
private const val CACHE_SIZE = 50
private const val DEBUG_TAG = "ChatUtils"
/**
 * Matched against the exception's class name rather than by type, so only that exact class matches
 * and subclasses do not.
 */
private const val FILE_NOT_FOUND_EXCEPTION = "java.io.FileNotFoundException"

class ChatUtils {
    companion object {
        /**
         * Name stem for the channel-list cache files: the MD5 hex of the logged-in email plus a
         * suffix, so each account gets its own .data and .hash pair.
         */
        private fun getCacheChannelListFile(): String {
            return generateMD5("${LoginStatus.userEmail}_channel_list")
        }

        /**
         * Ensures the cache subdirectory exists and returns it; the mkdirs result is ignored, so
         * an already existing folder is fine.
         */
        fun createGetStreamDir(context: Context): File {
            val directory = File(context.cacheDir, "qnfg3z7wr4f9")
            directory.mkdirs()
            return directory
        }

        /**
         * Reads one channel's cached messages, keyed by MD5 of the stream id followed by the
         * channel id, which is the same key saveSingleChannelToCache writes. Returns an empty list
         * for an empty file or on any exception.
         */
        fun loadSingleChannelCache(
            context: Context,
            channelId: String
        ): ArrayList<MessageVo> {
            return try {
                val directory = File(context.cacheDir, "qnfg3z7wr4f9")
                directory.mkdirs()
                val cacheDataFile = File(
                    directory,
                    "${generateMD5("${LoginStatus.getStreamId}${channelId}")}.data"
                )
                val json = loadFromFile(cacheDataFile)
                return if (json.isNotEmpty()) {
                    val type = TypeUtil.genericType<ArrayList<MessageVo>>()
                    Gson().fromJson(json, type)
                } else {
                    arrayListOf()
                }
            } catch (e: Exception) {
                // A missing file is only additionally logged here; every exception, a missing file
                // included, is still sent to Sentry.
                if (e.javaClass.name == FILE_NOT_FOUND_EXCEPTION)
                    Log.e(DEBUG_TAG, "Not cached File: $e")
                Sentry.captureException(e)
                return arrayListOf()
            }
        }

        fun saveSingleChannelToCache(
            context: Context,
            channelId: String,
            messageList: List<MessageVo>
        ) {
            try {
                // Newest first, so the cut below keeps the most recent messages: 80 messages
                // become the 50 newest, while a list of 12 stays at 12.
                val sortedList = messageList.sortedByDescending { it.createdAt }
                val cutSortedList = sortedList.subList(0, minOf(CACHE_SIZE, sortedList.size))
                val cacheData = Gson().toJson(cutSortedList)
                // Hash of the exact JSON text, compared with the stored .hash so that unchanged
                // data is not rewritten.
                val dataHash = generateMD5(cacheData)

                val directory = File(context.cacheDir, "qnfg3z7wr4f9")
                directory.mkdirs()
                val cacheHashFile = File(
                    directory,
                    "${generateMD5("${LoginStatus.getStreamId}${channelId}")}.hash"
                )
                val cacheDataFile = File(
                    directory,
                    "${generateMD5("${LoginStatus.getStreamId}${channelId}")}.data"
                )

                // A missing hash file throws FileNotFoundException, which is an IOException, so it
                // falls through to a first write.
                try {
                    val existingHash = loadFromFile(cacheHashFile)
                    if (dataHash == existingHash) {
                        // no need to update cache data file
                        return
                    }
                } catch (e: IOException) {
                    // file doesn't exist yet, do nothing
                }

                // The hash is only written after the data file was written successfully; if the
                // data write throws, the old hash stays in place.
                saveToFile(cacheDataFile, cacheData)
                saveToFile(cacheHashFile, dataHash)

            } catch (e: Exception) {
                Sentry.captureException(e)
            }
        }

        fun updateSingleChannelCacheBySingleMessage(
            context: Context,
            channelId: String,
            messageVo: MessageVo
        ) {
        }

        /**
         * Returns null rather than an empty list when there is no cache, the file is empty or
         * parsing fails; a missing file is logged but, unlike other errors, not sent to Sentry.
         */
        fun loadChannelsFromCache(context: Context): ArrayList<ChannelVo>? {
            try {
                val directory = createGetStreamDir(context)
                val cacheDataFile = File(directory, "${getCacheChannelListFile()}.data")
                val json = loadFromFile(cacheDataFile)
                if (json.isNotEmpty()) {
                    val type = TypeUtil.genericType<List<ChannelVo>>()
                    val data: ArrayList<ChannelVo> = Gson().fromJson<ArrayList<ChannelVo>>(json, type)
                    Log.d(DEBUG_TAG, "Loaded channel list from $data")
                    return data
                }
            } catch (e: Exception) {
                if (e.javaClass.name == FILE_NOT_FOUND_EXCEPTION)
                    Log.e(DEBUG_TAG, "Not cached File: $e")
                else
                    Sentry.captureException(e)
            }
            return null
        }

        /**
         * Writes each channel's messages into its own cache first, then the whole channel list
         * under the per-account name, using the same hash check to skip unchanged data.
         */
        fun saveChannelsToCache(context: Context, channels: List<ChannelVo>) {
            try {
                channels.forEach {
                    saveSingleChannelToCache(context, it.id, it.messages)
                }
                // Serializes the full channel objects, so a change in any channel's messages also
                // changes the list hash.
                val cacheData = Gson().toJson(channels)
                val dataHash = generateMD5(cacheData)

                val directory = createGetStreamDir(context)
                val cacheHashFile = File(directory, "${getCacheChannelListFile()}.hash")
                val cacheDataFile = File(directory, "${getCacheChannelListFile()}.data")

                try {
                    val existingHash = loadFromFile(cacheHashFile)
                    if (dataHash == existingHash) {
                        // no need to update cache data file
                        return
                    }
                } catch (e: IOException) {
                    // file doesn't exist yet, do nothing
                }

                saveToFile(cacheDataFile, cacheData)
                saveToFile(cacheHashFile, dataHash)
                Log.d(DEBUG_TAG, "Saved channel list to $cacheDataFile")
            } catch (e: Exception) {
                Sentry.captureException(e)
            }
        }

        fun updatedCachedChannel(context: Context, channel: ChannelVo) {
        }

        fun removeChannels(context: Context, channelId: String) {
        }

        /**
         * Masking with 0xff turns each signed byte into 0..255 before hex conversion; for example,
         * byte -1 becomes "ff".
         */
        fun generateMD5(data: String): String {
            val digest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes the string as UTF-8.
            val messageDigest = digest.digest(data.toByteArray())
            val hexString = StringBuffer()
            for (b in messageDigest) {
                hexString.append(Integer.toHexString(b.toInt() and 0xff))
            }
            return hexString.toString()
        }

        /**
         * Writes the whole string to a new temp file in the default temp directory and then
         * renames it onto the target. A failed rename raises IOException, which the save methods
         * report to Sentry.
         */
        fun saveToFile(file: File, data: String) {
            val tempFile = File.createTempFile("getStream", "temp")
            val fos = FileOutputStream(tempFile)
            fos.write(data.toByteArray())
            fos.close()
            if (!tempFile.renameTo(file)) {
                throw IOException("Error to rename file to ${file.absolutePath}")
            }
        }

        /**
         * Reads the whole file into one string in 8192-char chunks. A missing file throws
         * FileNotFoundException from the stream constructor; use closes the reader and the stream
         * under it.
         */
        fun loadFromFile(file: File): String {
            val fis = FileInputStream(file)
            val reader: Reader = BufferedReader(InputStreamReader(fis))
            val buffer = StringBuilder()
            val cBuf = CharArray(8192)
            var n: Int
            reader.use {
                // read returns -1 at end of stream, which ends the loop; n holds the number of
                // chars just read.
                while (it.read(cBuf, 0, cBuf.size).also { n = it } > 0) {
                    buffer.append(cBuf, 0, n)
                }
            }
            return buffer.toString()
        }

        /**
         * Finds where newMessage belongs in a list kept newest-first by createdAt. Returns 0 for
         * an empty list, for a null timestamp on the first or the new message, or when the new
         * message is newer than the first. Returns -1 when the neighbour found has the same id, or
         * on any exception, such as a null createdAt deeper in the list.
         */
        fun findIndexOfMessageToInsert(
            messages: List<MessageVo>,
            newMessage: MessageVo
        ): Int {
            return try {
                if (messages.isEmpty()) {
                    0
                } else {
                    Log.d(
                        DEBUG_TAG,
                        "CreatedAt: messages 0 [${messages[0].createdAt}] " +
                                "and newMessage [${newMessage.createdAt}]"
                    )
                    val firstTs = messages[0].createdAt ?: return 0
                    val insertTs = newMessage.createdAt ?: return 0
                    if (firstTs < insertTs) {
                        0
                    } else {
                        // Looks for the adjacent pair that brackets insertTs: times [30, 20, 10]
                        // with 15 stop at i=1 (20 >= 15 > 10) and return 2, unless messages[1] has
                        // the same id.
                        for (i in 0 until (messages.size - 1)) {
                            val elemI = messages[i].createdAt!!
                            if ((elemI >= insertTs) && (insertTs > messages[i + 1].createdAt!!))
                                return if (isSameMessage(messages[i], newMessage)) -1 else i + 1
                        }
                        // No pair matched, so the new message is the oldest and goes at the end:
                        // [30, 20] with 5 gives 2.
                        if (isSameMessage(messages.last(), newMessage)) -1 else messages.size
                    }
                }
            } catch (e: Exception) {
                -1
            }
        }

        private fun isSameMessage(m1: MessageVo, m2: MessageVo): Boolean {
            return m1.id == m2.id
        }

        /**
         * Returns the first index whose id equals the target's id, or -1 for a null target or no
         * match; a null element or a null id in the list throws.
         */
        fun getIndexOfMessage(messages: List<MessageVo?>, targetMessage: MessageVo?): Int {
            if (targetMessage == null) {
                return -1
            }
            val size = messages.size
            for (i in 0 until size) {
                val eachId = messages[i]!!.id!!
                if (eachId == targetMessage.id && (eachId.isNotEmpty() || messages[i]!!.id == targetMessage.id)
                ) {
                    return i
                }
            }
            return -1
        }

        /**
         * Linear search by id: the first match wins, and -1 means no match.
         */
        fun getIndexOfChannel(channels: List<ChannelVo>, targetChannel: ChannelVo): Int {
            val size = channels.size
            for (i in 0 until size) {
                if (channels[i].id == targetChannel.id) {
                    return i
                }
            }
            return -1
        }
    }
}
