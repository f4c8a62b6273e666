/*
 * Maps a JSON object to and from CommonProfileData, reading the eight keys userData, headline,
 * location, bio, coverVideoUrl, coverVideoThumbnail, follow and followType through per-type
 * adapters that it gets from the Moshi instance passed in. fromJson collects each key into a local
 * variable and then copies the values over a default CommonProfileData, so any absent key keeps
 * that class's default. toJson writes all eight names in a fixed order, whatever their values.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommonProfileDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommonProfileData>() {
  /**
   * The order of these names sets the indexes that selectName returns, 0 to 7, which the when
   * branches in fromJson match. Reordering or inserting a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userData", "headline",
      "location", "bio", "coverVideoUrl", "coverVideoThumbnail", "follow", "followType")

  private val userDataAdapter: JsonAdapter<UserData> = moshi.adapter(UserData::class.java,
      emptySet(), "userData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "headline")

  private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
      "coverVideoUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "follow")

  override fun fromJson(reader: JsonReader): CommonProfileData {
    // For the four nullable String and Uri fields, a *Set flag records whether the key appeared at
    // all. This lets an explicit JSON null override a non-null default, while an absent key keeps
    // the default.
    var userData: UserData? = null
    var headline: String? = null
    var headlineSet = false
    var location: String? = null
    var locationSet = false
    var bio: String? = null
    var bioSet = false
    var coverVideoUrl: Uri? = null
    var coverVideoUrlSet = false
    var coverVideoThumbnail: Uri? = null
    var coverVideoThumbnailSet = false
    var follow: Boolean? = null
    var followType: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // userData, follow and followType need no flag: an explicit null throws JsonDataException,
        // so a null local can only mean the key was absent.
        0 -> userData = userDataAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userData' was null at ${reader.path}")
        1 -> {
          headline = nullableStringAdapter.fromJson(reader)
          headlineSet = true
        }
        2 -> {
          location = nullableStringAdapter.fromJson(reader)
          locationSet = true
        }
        3 -> {
          bio = nullableStringAdapter.fromJson(reader)
          bioSet = true
        }
        4 -> {
          coverVideoUrl = nullableUriAdapter.fromJson(reader)
          coverVideoUrlSet = true
        }
        5 -> {
          coverVideoThumbnail = nullableUriAdapter.fromJson(reader)
          coverVideoThumbnailSet = true
        }
        6 -> follow = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'follow' was null at ${reader.path}")
        7 -> followType = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'followType' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {"headline": null, "follow": true}, headline becomes null because headlineSet
    // is true, and follow becomes true. userData, location, bio, the two Uris and followType keep
    // the values from CommonProfileData().
    val result = CommonProfileData()
    return result.copy(
        userData = userData ?: result.userData,
        headline = if (headlineSet) headline else result.headline,
        location = if (locationSet) location else result.location,
        bio = if (bioSet) bio else result.bio,
        coverVideoUrl = if (coverVideoUrlSet) coverVideoUrl else result.coverVideoUrl,
        coverVideoThumbnail = if (coverVideoThumbnailSet) coverVideoThumbnail else
          result.coverVideoThumbnail,
        follow = follow ?: result.follow,
        followType = followType ?: result.followType
    )
  }

  /**
   * A null value is rejected here and never written as JSON null. Each field goes through the same
   * adapter fromJson uses, so a written object reads back with the same keys.
   */
  override fun toJson(writer: JsonWriter, value: CommonProfileData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userData")
    userDataAdapter.toJson(writer, value.userData)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value.headline)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.name("bio")
    nullableStringAdapter.toJson(writer, value.bio)
    writer.name("coverVideoUrl")
    nullableUriAdapter.toJson(writer, value.coverVideoUrl)
    writer.name("coverVideoThumbnail")
    nullableUriAdapter.toJson(writer, value.coverVideoThumbnail)
    writer.name("follow")
    booleanAdapter.toJson(writer, value.follow)
    writer.name("followType")
    booleanAdapter.toJson(writer, value.followType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CommonProfileData)"
}
