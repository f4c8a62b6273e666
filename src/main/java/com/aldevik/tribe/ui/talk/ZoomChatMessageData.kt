/*
 * Holds one chat message (sender, time, profile details, question flag) and turns it into JSON
 * through the Moshi adapter generated for the JsonClass annotation.
 */
package com.aldevik.tribe.ui.talk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
class ZoomChatMessageData(
  val message: String = "",
  val senderId: Int,
  val timeMs: Long,
  val name: String,
  val profilePhoto: String?,
  val headline: String?,
  val isQuestion: Boolean = false
) {

  fun toJson(): String = jsonAdapter.toJson(this)

  companion object {
    // A new Moshi instance and lenient adapter are built on every access, including each toJson
    // call.
    val jsonAdapter: JsonAdapter<ZoomChatMessageData>
      get() {
        val moshi = Moshi.Builder()
            .build()
        return moshi.adapter(ZoomChatMessageData::class.java).lenient()
      }
  }
}

private const val DEBUG_TAG = "ZoomChatMessageData"
