/*
 * Converts ConferenceProfileData to and from a JSON object with five keys using Moshi. fromJson
 * matches each name against a fixed option list and hands the value to a String or Uri adapter. It
 * also records which keys appeared, so missing keys keep the defaults of a no-argument
 * ConferenceProfileData. toJson writes the same five keys in a fixed order.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

public class ConferenceProfileDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConferenceProfileData>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson; reordering it would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conferenceId", "wantToKnow",
      "know", "customAnswer", "coverVideoUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.javaObjectType, emptySet(), "conferenceId")

  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.javaObjectType,
      emptySet(), "coverVideoUrl")

  public override fun fromJson(reader: JsonReader): ConferenceProfileData {
    var conferenceId: String? = null
    var wantToKnow: String? = null
    var know: String? = null
    var customAnswer: String? = null
    var coverVideoUrl: Uri? = null
    // These flags separate a key that was absent from one present with a null value, because both
    // leave the matching variable null.
    var `conferenceId_set`: Boolean = false
    var `wantToKnow_set`: Boolean = false
    var `know_set`: Boolean = false
    var `customAnswer_set`: Boolean = false
    var `coverVideoUrl_set`: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          conferenceId = nullableStringAdapter.fromJson(reader)
          `conferenceId_set` = true
        }
        1 -> {
          wantToKnow = nullableStringAdapter.fromJson(reader)
          `wantToKnow_set` = true
        }
        2 -> {
          know = nullableStringAdapter.fromJson(reader)
          `know_set` = true
        }
        3 -> {
          customAnswer = nullableStringAdapter.fromJson(reader)
          `customAnswer_set` = true
        }
        4 -> {
          coverVideoUrl = nullableUriAdapter.fromJson(reader)
          `coverVideoUrl_set` = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields never set take the defaults of a no-argument instance. For example, {"know":"x"}
    // yields know = "x" with the other four fields as defaults.
    val result = ConferenceProfileData()
    return result.copy(
        conferenceId = if (`conferenceId_set`) conferenceId else result.conferenceId,
        wantToKnow = if (`wantToKnow_set`) wantToKnow else result.wantToKnow,
        know = if (`know_set`) know else result.know,
        customAnswer = if (`customAnswer_set`) customAnswer else result.customAnswer,
        coverVideoUrl = if (`coverVideoUrl_set`) coverVideoUrl else result.coverVideoUrl)
  }

  public override fun toJson(writer: JsonWriter, value: ConferenceProfileData?) {
    // Rejects null directly, so callers that may pass null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is passed to its adapter even when null, always in the same key order as the
    // options list.
    writer.beginObject()
    writer.name("conferenceId")
    nullableStringAdapter.toJson(writer, value.conferenceId)
    writer.name("wantToKnow")
    nullableStringAdapter.toJson(writer, value.wantToKnow)
    writer.name("know")
    nullableStringAdapter.toJson(writer, value.know)
    writer.name("customAnswer")
    nullableStringAdapter.toJson(writer, value.customAnswer)
    writer.name("coverVideoUrl")
    nullableUriAdapter.toJson(writer, value.coverVideoUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ConferenceProfileData").append(')') }
}
