/*
 * Reads and writes a Thumbnails object as JSON with three optional Uri fields, resOrigin,
 * resMedium and resLow. fromJson matches names through the prebuilt options, so the fields may
 * come in any order and a missing one stays null. toJson always writes all three names, null
 * values included.
 */
package com.aldevik.tribe.ui.agenda

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThumbnailsJsonAdapter(moshi: Moshi) : JsonAdapter<Thumbnails>() {

    /**
     * The option indices match the when branches: 0 is resOrigin, 1 resMedium, 2 resLow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resOrigin", "resMedium", "resLow")

    /**
     * One adapter serves all three fields; the last argument only names a field in Moshi's error
     * messages.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(), "resOrigin")

    override fun fromJson(reader: JsonReader): Thumbnails {
        var resOrigin: Uri? = null
        var resMedium: Uri? = null
        var resLow: Uri? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options and leaves that name unread, which
            // is why the -1 branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> resOrigin = nullableUriAdapter.fromJson(reader)
                1 -> resMedium = nullableUriAdapter.fromJson(reader)
                2 -> resLow = nullableUriAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a name appears twice, the last value read wins.
        return Thumbnails(resOrigin, resMedium, resLow)
    }

    override fun toJson(writer: JsonWriter, value: Thumbnails?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resOrigin")
        nullableUriAdapter.toJson(writer, value.resOrigin)
        writer.name("resMedium")
        nullableUriAdapter.toJson(writer, value.resMedium)
        writer.name("resLow")
        nullableUriAdapter.toJson(writer, value.resLow)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Thumbnails").append(')')
    }
}
