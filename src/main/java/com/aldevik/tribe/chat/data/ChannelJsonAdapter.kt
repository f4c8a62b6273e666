/*
 * Reads and writes a Channel as a JSON object with four string fields. fromJson collects each
 * known field into a local by matching names against a fixed option list and skips unknown names.
 * It builds the Channel only after the object closes, so a field that is null or missing fails
 * with a JsonDataException that names the reader path. toJson writes the same four names in the
 * same order and refuses a null Channel.
 */
package com.aldevik.tribe.chat.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {

    /**
     * The order of these names sets the indices 0 to 3 that the when branches in fromJson rely on,
     * so reordering them breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "custom_type", "name", "channel_url", "channel_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "custom_type")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Channel").append(')')
    }

    override fun fromJson(reader: JsonReader): Channel {
        var customType: String? = null
        var name: String? = null
        var channelUrl: String? = null
        var channelType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, and -1 leaves the name unconsumed, so
            // that branch skips the name and then its value.
            when (reader.selectName(options)) {
                0 -> customType = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'custom_type' was null at ${reader.path}")

                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}")

                2 -> channelUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'channel_url' was null at ${reader.path}")

                3 -> channelType = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'channel_type' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are detected only here, once the whole object has been read.
        return Channel(
            custom_type = customType ?: throw JsonDataException("Required property 'custom_type' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            channel_url = channelUrl ?: throw JsonDataException("Required property 'channel_url' missing at ${reader.path}"),
            channel_type =
            channelType ?: throw JsonDataException("Required property 'channel_type' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: Channel?) {
        // A null value needs nullSafe wrapping by the caller, since this adapter handles only
        // non-null values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("custom_type")
        stringAdapter.toJson(writer, value.custom_type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("channel_url")
        stringAdapter.toJson(writer, value.channel_url)
        writer.name("channel_type")
        stringAdapter.toJson(writer, value.channel_type)
        writer.endObject()
    }
}
