/*
 * Reads and writes RtmData as a JSON object through Moshi. fromJson matches each key against a
 * fixed name list and decodes its value with a per-type delegate adapter taken from the Moshi
 * instance. It skips keys it does not know, then builds the result by copying a default RtmData
 * and replacing only the fields that were read. toJson writes the ten fields in the same fixed
 * order through the same delegates, and refuses a null RtmData.
 */
package com.aldevik.tribe.ui.talk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
internal class RtmDataJsonAdapter(moshi: Moshi) : JsonAdapter<RtmData>() {
    /**
     * selectName returns the position of the matched name in this list, and the numbered branches
     * in fromJson depend on that position, so adding or reordering names means renumbering those
     * branches.
     */
    private val options: JsonReader.Options =
	JsonReader.Options.of("id",
				"src",
				"paused",
				"currentTime",
				"stopped",
				"meta",
				"uid",
				"speakerName",
				"type",
				"submitTime")

    /**
     * One nullable String delegate serves id, src, uid and type; the trailing name argument does
     * not tie it to id alone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
	    moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
	    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "paused")

    private val doubleAdapter: JsonAdapter<Double> =
	    moshi.adapter(Double::class.java, emptySet(), "currentTime")

    private val nullableVideoInfoAdapter: JsonAdapter<VideoInfo?> =
	    moshi.adapter(VideoInfo::class.java, emptySet(), "meta")

    /**
     * currentTime and speakerName use non-null delegates, and fromJson turns a null result for
     * either into a JsonDataException that names the reader path.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
	emptySet(), "speakerName")

    private val nullableLongAdapter: JsonAdapter<Long?> =
	    moshi.adapter(Long::class.javaObjectType, emptySet(), "submitTime")

    override fun fromJson(reader: JsonReader): RtmData {
	var id: String? = null
	var src: String? = null
	var paused: Boolean? = null
	var currentTime: Double? = null
	var stopped: Boolean? = null
	var meta: VideoInfo? = null
	var uid: String? = null
	var speakerName: String? = null
	var type: String? = null
	var submitTime: Long? = null

	// Each flag records that its key appeared, so a key present with JSON null sets the field to
	// null while an absent key keeps the default; currentTime and speakerName need no flag because
	// a null local can only mean the key was absent.
	var idSet = false
	var srcSet = false
	var pausedSet = false
	var stoppedSet = false
	var metaSet = false
	var uidSet = false
	var typeSet = false
	var submitTimeSet = false

	reader.beginObject()

	loop@ while (reader.hasNext()) {
	    when (reader.selectName(options)) {

		0 -> {
		    id = this.nullableStringAdapter.fromJson(reader)
		    idSet = true
		}
		1 -> {
		    src = this.nullableStringAdapter.fromJson(reader)
		    srcSet = true
		}
		2 -> {
		    paused = this.nullableBooleanAdapter.fromJson(reader)
		    pausedSet = true
		}
		3 -> currentTime = this.doubleAdapter.fromJson(reader) ?: throw JsonDataException(
						"Non-null value 'currentTime' was null at ${reader.path}")

		4 -> {
		    stopped = this.nullableBooleanAdapter.fromJson(reader)
		    stoppedSet = true
		}
		5 -> {
		    meta = this.nullableVideoInfoAdapter.fromJson(reader)
		    metaSet = true
		}
		6 -> {
		    uid = this.nullableStringAdapter.fromJson(reader)
		    uidSet = true
		}
		7 -> speakerName = this.stringAdapter.fromJson(reader) ?: throw JsonDataException(
						"Non-null value 'speakerName' was null at ${reader.path}")

		8 -> {
		    type = this.nullableStringAdapter.fromJson(reader)
		    typeSet = true
		}
		9 -> {
		    submitTime = this.nullableLongAdapter.fromJson(reader)
		    submitTimeSet = true
		}
		-1 -> {

		    // Both the name and the value of an unknown key are skipped, which leaves the reader
		    // on the next key.
		    reader.skipName()
		    reader.skipValue()
		}
	    }
	}

	reader.endObject()
	// This needs every RtmData constructor argument to have a default. For
	// {"id":null,"speakerName":"A"}, the copy gets id = null, speakerName = "A" and the default
	// for every other field.
	val result = RtmData()
	return result.copy(
		id = if (idSet) id else result.id,
		src = if (srcSet) src else result.src,
		paused = if (pausedSet) paused else result.paused,
		currentTime = currentTime ?: result.currentTime,
		stopped = if (stoppedSet) stopped else result.stopped,
		meta = if (metaSet) meta else result.meta,
		uid = if (uidSet) uid else result.uid,
		speakerName = speakerName ?: result.speakerName,
		type = if (typeSet) type else result.type,
		submitTime = if (submitTimeSet) submitTime else result.submitTime
	)
    }

    /**
     * A null RtmData throws NullPointerException, so callers that need null output wrap this
     * adapter with nullSafe(); inside writer.run the this@RtmDataJsonAdapter label reaches the
     * delegate fields.
     */
    override fun toJson(writer: JsonWriter, value: RtmData?): Unit = writer.run {
	if (value == null) {
	    throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
	}

	beginObject()
	name("id")
	this@RtmDataJsonAdapter.nullableStringAdapter.toJson(writer, value.id)

	name("src")
	this@RtmDataJsonAdapter.nullableStringAdapter.toJson(writer, value.src)

	name("paused")
	this@RtmDataJsonAdapter.nullableBooleanAdapter.toJson(writer, value.paused)

	name("currentTime")
	this@RtmDataJsonAdapter.doubleAdapter.toJson(writer, value.currentTime)

	name("stopped")
	this@RtmDataJsonAdapter.nullableBooleanAdapter.toJson(writer, value.stopped)

	name("meta")
	this@RtmDataJsonAdapter.nullableVideoInfoAdapter.toJson(writer, value.meta)

	name("uid")
	this@RtmDataJsonAdapter.nullableStringAdapter.toJson(writer, value.uid)

	name("speakerName")
	this@RtmDataJsonAdapter.stringAdapter.toJson(writer, value.speakerName)

	name("type")
	this@RtmDataJsonAdapter.nullableStringAdapter.toJson(writer, value.type)

	name("submitTime")
	this@RtmDataJsonAdapter.nullableLongAdapter.toJson(writer, value.submitTime)

	endObject()
    }

    override fun toString(): String {
	return "GeneratedJsonAdapter(RtmData)"
    }

}
