package com.aldevik.tribe.common

import android.util.Log

import com.squareup.moshi.JsonAdapter

private const val DEBUG_TAG = "MoshiExtensions"

/**
 * Safely adapt a code block to parse a Json, catching errors.
 *
 * @return [T]? If the Json was properly adapted and parsed,
 * otherwise returns null.
 */
fun <T> JsonAdapter<T>.fromJsonSafe(jsonString: String, tag: String = ""): T? {
    // Blank input returns null without calling the adapter or logging.
    if (jsonString.isBlank())
        return null

    val appendStr = if (tag.isBlank()) "" else " $tag"

    return try {
        Log.v(DEBUG_TAG, "Parsing$appendStr Json data: $jsonString")
        fromJson(jsonString)
    } catch (t: Throwable) {
        Log.e(DEBUG_TAG, "Failed to parse$appendStr json message [$jsonString]: [${t.message}]")
        null
    }
}

@JvmName("fromJsonSafeOf")
fun <T> fromJsonSafe(adapter: JsonAdapter<T>, jsonString: String, tag: String = ""): T? =
    adapter.fromJsonSafe(jsonString, tag)
