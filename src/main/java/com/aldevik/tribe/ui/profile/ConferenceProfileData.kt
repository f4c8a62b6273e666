/*
 * Holds the conference-specific profile fields and converts them to and from JSON through a Moshi
 * adapter that has UriAdapter installed. The shared user fields live in common, which is
 * @Transient and so is left out of the JSON.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import com.aldevik.tribe.common.fromJsonSafe
import com.aldevik.tribe.common.hasText
import com.aldevik.tribe.data.moshi.UriAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class ConferenceProfileData(
  @Transient val common: CommonProfileData = CommonProfileData(),
  val conferenceId: String? = null,
  val wantToKnow: String? = null,
  val know: String? = null,
  val customAnswer: String? = null,
  val coverVideoUrl: Uri? = null
) {
  companion object {
    fun fromJson(json: String) = fromJsonSafe(ConferenceProfileData.jsonAdapter, json, "ConferenceProfileData")
    /**
     * A getter, so each access builds a new Moshi and adapter. failOnUnknown makes any key not
     * declared in this class fail the parse.
     */
    internal val jsonAdapter: JsonAdapter<ConferenceProfileData> get() {
      val moshi = Moshi.Builder().add(UriAdapter()).build()
      return moshi.adapter(ConferenceProfileData::class.java).lenient().failOnUnknown()
    }
  }
  fun getId() = common.userId
  fun isMe() = common.isMe
  val asJson: String get() = jsonAdapter.toJson(this)
  fun isMe(id: Int) = id == common.userId
  /**
   * Valid only when common is valid and conferenceId has text.
   */
  fun isValid() = common.isValid && conferenceId.hasText()
}

private const val DEBUG_TAG = "ConferenceProfileData"
