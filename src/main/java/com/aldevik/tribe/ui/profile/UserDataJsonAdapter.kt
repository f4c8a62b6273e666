/*
 * Converts UserData to and from a JSON object with Moshi. fromJson matches each key against the
 * options table and reads its value through one of the delegate adapters, which are built once in
 * the constructor. It records which nullable properties appeared, then copies a default UserData
 * and replaces only those properties. toJson writes all eleven properties in a fixed order. The
 * options order, the when branches in fromJson and the arguments of the final copy call must stay
 * aligned by index and name.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserData>() {
    /**
     * selectName returns the index of a name in this list, from 0 for userId to 10 for
     * isVerifyUser, or -1 for any other name. The branches in fromJson switch on these indices, so
     * adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "firstName",
            "lastName", "profileImageUrl", "thumbnails", "headline", "description", "fullName",
            "bio", "userRID", "isVerifyUser")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userId")

    /**
     * One nullable string adapter serves all seven string properties; the name passed here does
     * not restrict which property it reads.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "firstName")

    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(Uri::class.java, emptySet(),
            "profileImageUrl")

    private val nullableThumbnailsAdapter: JsonAdapter<Thumbnails?> =
            moshi.adapter(Thumbnails::class.java, emptySet(), "thumbnails")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isVerifyUser")

    /**
     * Nullable properties carry a separate Set flag because null is a real value for them: an
     * explicit "bio": null must replace the default, while a missing key must keep it. userId and
     * isVerifyUser are non-null, so their own null already means the key was absent. If a key
     * appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): UserData {
        var userId: Int? = null
        var firstName: String? = null
        var firstNameSet = false
        var lastName: String? = null
        var lastNameSet = false
        var profileImageUrl: Uri? = null
        var profileImageUrlSet = false
        var thumbnails: Thumbnails? = null
        var thumbnailsSet = false
        var headline: String? = null
        var headlineSet = false
        var description: String? = null
        var descriptionSet = false
        var fullName: String? = null
        var fullNameSet = false
        var bio: String? = null
        var bioSet = false
        var userRID: String? = null
        var userRIDSet = false
        var isVerifyUser: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for userId fails with the reader's path. Treating it as absent
                // would silently fall back to the default.
                0 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonDataException("Non-null value 'userId' was null at " + reader.path)
                    } else {
                        userId = value
                    }
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    firstNameSet = true
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    lastNameSet = true
                }
                3 -> {
                    profileImageUrl = nullableUriAdapter.fromJson(reader)
                    profileImageUrlSet = true
                }
                4 -> {
                    thumbnails = nullableThumbnailsAdapter.fromJson(reader)
                    thumbnailsSet = true
                }
                5 -> {
                    headline = nullableStringAdapter.fromJson(reader)
                    headlineSet = true
                }
                6 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }
                7 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                    fullNameSet = true
                }
                8 -> {
                    bio = nullableStringAdapter.fromJson(reader)
                    bioSet = true
                }
                9 -> {
                    userRID = nullableStringAdapter.fromJson(reader)
                    userRIDSet = true
                }
                10 -> {
                    // Same rule as userId: a JSON null here fails instead of falling back to the
                    // default.
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonDataException("Non-null value 'isVerifyUser' was null at " + reader.path)
                    } else {
                        isVerifyUser = value
                    }
                }
            }
        }
        reader.endObject()
        // Properties absent from the JSON keep the defaults of UserData
        val result = UserData()
        // Example: {"userId": 5, "bio": null} yields userId 5 and bio null, while every other
        // property, isVerifyUser included, keeps its UserData() default.
        return result.copy(
                userId = userId ?: result.userId,
                firstName = if (firstNameSet) firstName else result.firstName,
                lastName = if (lastNameSet) lastName else result.lastName,
                profileImageUrl = if (profileImageUrlSet) profileImageUrl else result.profileImageUrl,
                thumbnails = if (thumbnailsSet) thumbnails else result.thumbnails,
                headline = if (headlineSet) headline else result.headline,
                description = if (descriptionSet) description else result.description,
                fullName = if (fullNameSet) fullName else result.fullName,
                bio = if (bioSet) bio else result.bio,
                userRID = if (userRIDSet) userRID else result.userRID,
                isVerifyUser = isVerifyUser ?: result.isVerifyUser
        )
    }

    /**
     * Null input is refused rather than written as JSON null; callers that need that wrap the
     * adapter with nullSafe(), as the message says. Every property is passed to the writer, nulls
     * included, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: UserData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        intAdapter.toJson(writer, value.userId)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("profileImageUrl")
        nullableUriAdapter.toJson(writer, value.profileImageUrl)
        writer.name("thumbnails")
        nullableThumbnailsAdapter.toJson(writer, value.thumbnails)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value.headline)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("fullName")
        nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("bio")
        nullableStringAdapter.toJson(writer, value.bio)
        writer.name("userRID")
        nullableStringAdapter.toJson(writer, value.userRID)
        writer.name("isVerifyUser")
        booleanAdapter.toJson(writer, value.isVerifyUser)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserData)"
    }
}
