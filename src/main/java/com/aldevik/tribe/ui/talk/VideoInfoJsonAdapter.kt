/*
 * Reads and writes VideoInfo as a JSON object with the keys title and description through Moshi's
 * JsonReader and JsonWriter, using one string adapter for both fields. fromJson records which keys
 * were present, so it can tell an explicit null from a missing key. toJson always writes both
 * keys.
 */
package com.aldevik.tribe.ui.talk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VideoInfo>() {

    private val options: JsonReader.Options  = JsonReader.Options.of("title", "description")

    private val nullableStringAdapter: JsonAdapter<String?>  = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): VideoInfo {
        var title: String? = null
        var description: String? = null
        var titleSet: Boolean = false
        var descriptionSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for title, 1 for description and -1
            // for any other key. For -1, both the name and the value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys keep the defaults of VideoInfo(), while present keys overwrite them even
        // when null: {"title":null} gives a null title and a description of "".
        val result = VideoInfo()
        return result.copy(
            title = if (titleSet) title else result.title,
            description = if (descriptionSet) description else result.description
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoInfo?) {
        // A null value is refused; writing an absent object is left to a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("VideoInfo").append(')')
    }

}
