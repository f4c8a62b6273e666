/*
 * Converts ZoomChatMessageData to and from a JSON object with seven fields, using one Moshi
 * delegate adapter per field type. Reading walks the object once and matches each name by its
 * index in options. After the object closes, it checks the required fields and fills any omitted
 * optional ones from a second constructor call. Writing emits every field in one fixed order. The
 * delegates are built once from the Moshi instance, and the adapter keeps no other state between
 * calls.
 */
package com.aldevik.tribe.ui.talk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZoomChatMessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZoomChatMessageData>() {
    /**
     * Order matters: selectName returns the position in this list, so entries 0 to 6 must line up
     * with the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
            "senderId", "timeMs", "name", "profilePhoto", "headline", "isQuestion")

    /**
     * Shared by message and name, the two string fields whose JSON value may not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "senderId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timeMs")

    /**
     * Used for profilePhoto and headline, the only two fields that accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "profilePhoto")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isQuestion")

    /**
     * Each local starts as null, meaning the key has not been seen, and a repeated key overwrites
     * the earlier value. An explicit JSON null for message, senderId, timeMs, name or isQuestion
     * throws at once. A key that is simply left out is dealt with after the object ends.
     */
    override fun fromJson(reader: JsonReader): ZoomChatMessageData {
        var message_: String? = null
        var senderId: Int? = null
        var timeMs: Long? = null
        var name: String? = null
        var profilePhoto: String? = null
        var headline: String? = null
        var isQuestion: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message_ = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
                1 -> senderId = intAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'senderId' was null at ${reader.path}")
                2 -> timeMs = longAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'timeMs' was null at ${reader.path}")
                3 -> name = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                4 -> profilePhoto = nullableStringAdapter.fromJson(reader)
                5 -> headline = nullableStringAdapter.fromJson(reader)
                6 -> isQuestion = booleanAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'isQuestion' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue drops its value,
                    // even when that value is a whole nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Required senderId, timeMs and name are checked only after the whole object is consumed.
        // For example, {"message":"hi","timeMs":5,"name":"A"} reads fully and then fails on the
        // missing senderId.
        reader.endObject()
        // Instance built with the constructor's defaults, used for properties absent from the JSON
        val defaults = ZoomChatMessageData(
                senderId = senderId ?: throw JsonDataException("Required property 'senderId' missing at ${reader.path}"),
                timeMs = timeMs ?: throw JsonDataException("Required property 'timeMs' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                profilePhoto = profilePhoto,
                headline = headline
        )
        // Values that were read win. If message or isQuestion was absent, it takes the value held
        // by defaults, which was built without those arguments, so the constructor's own defaults
        // apply.
        return ZoomChatMessageData(
                message = message_ ?: defaults.message,
                senderId = senderId,
                timeMs = timeMs,
                name = name,
                profilePhoto = profilePhoto ?: defaults.profilePhoto,
                headline = headline ?: defaults.headline,
                isQuestion = isQuestion ?: defaults.isQuestion
        )
    }

    /**
     * A null value is rejected. Otherwise all seven fields are written on every call, in the same
     * order as options, and profilePhoto and headline go through the nullable adapter so a null
     * property is passed on as null.
     */
    override fun toJson(writer: JsonWriter, value: ZoomChatMessageData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("senderId")
        intAdapter.toJson(writer, value.senderId)
        writer.name("timeMs")
        longAdapter.toJson(writer, value.timeMs)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("profilePhoto")
        nullableStringAdapter.toJson(writer, value.profilePhoto)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value.headline)
        writer.name("isQuestion")
        booleanAdapter.toJson(writer, value.isQuestion)
        writer.endObject()
    }

    /**
     * Names the adapter by the type it handles when it is printed.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ZoomChatMessageData").append(')')
    }
}
