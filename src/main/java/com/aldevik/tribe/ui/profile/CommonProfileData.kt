/*
 * Holds one user's public profile: a UserData for identity and images, plus headline, location,
 * bio, cover video and two follow flags. Derived getters resolve images by preferring a thumbnail
 * size and falling back to the full image URL. The same data moves three ways: through Parcel,
 * where the field order is fixed by writeToParcel and Creator; through Moshi JSON via asJson and
 * fromJson; and through factory functions that build instances from GraphQL fragments.
 * equalsIgnoreThumbnails gives a looser equality than the data-class equals.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.R
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.fromJsonSafe
import com.aldevik.tribe.common.hasText
import com.aldevik.tribe.data.moshi.UriAdapter
import com.aldevik.tribe.graphql.AttendeeMeetingQuestionsSubscription
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.aldevik.tribe.ui.agenda.asThumbnail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class CommonProfileData(
        val userData : UserData = UserData(),
        val headline: String? = null,
        val location: String? = null,
        var bio: String? = null,
        var coverVideoUrl : Uri? = null,
        var coverVideoThumbnail : Uri? = null,
        var follow : Boolean = false,
        var followType : Boolean = false
): Parcelable
{
    // Resource id of the bundled default avatar. It is outside the primary constructor, so it is
    // never parceled and plays no part in data-class equality.
    val defaultAvatar = R.mipmap.default_avatar
    val userId : Int
        get() = userData.userId
    // Decimal text of userId, for example 42 becomes "42".
    val id : String
        get() = userId.toString()
    val isMe : Boolean
        get() = userData.isMe()
    val name : String
        get() = userData.name
    // A missing first or last name comes back as "", so these getters never return null.
    val firstName : String
        get() = userData.firstName ?: ""
    val lastName : String
        get() = userData.lastName ?: ""
    val profileImageUrl : Uri?
        get() = userData.profileImageUrl
    // Returns the medium thumbnail when one exists. If thumbnails is null or has no mediumSize, it
    // returns profileImageUrl instead, which may also be null.
    val profileImageMedium : Uri?
        get() {
                userData.thumbnails?.let { thumbnails ->
                        thumbnails.mediumSize?.let { return it }
                }
                return profileImageUrl
        }
    // Same fallback as profileImageMedium, but using smallSize.
    val profileImageSmall : Uri?
        get() {
                userData.thumbnails?.let { thumbnails ->
                        thumbnails.smallSize?.let { return it }
                }
                return profileImageUrl
        }
    val asJson : String
        get() = jsonAdapter.toJson(this)

    // Requires valid user data, a headline that passes hasText, and a profile image URL.
    val isValid : Boolean
        get() = userData.isValid() && hasText(headline) && profileImageUrl != null

    // Compares field by field. Names are compared after null becomes "", so a null name and an
    // empty one count as equal. Thumbnails, userId, follow and followType are not compared.
    fun equalsIgnoreThumbnails(right : CommonProfileData) : Boolean {
        return headline == right.headline && location == right.location &&
                bio == right.bio && firstName == right.firstName && lastName == right.lastName &&
                profileImageUrl == right.profileImageUrl && coverVideoUrl == right.coverVideoUrl &&
                coverVideoThumbnail == right.coverVideoThumbnail
    }
    val isProfileComplete : Boolean
        get() = name != null && firstName != null && lastName != null && headline != null &&
                profileImageSmall != null

    override fun describeContents(): Int {
        return 0
    }

    // Order: userData, headline, location, bio, both cover Uris as parcelables, then each flag as
    // 1 or 0. Creator.createFromParcel must read in exactly this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        userData.writeToParcel(dest, 0)
        dest.writeString( headline )
        dest.writeString( location )
        dest.writeString( bio )
        dest.writeParcelable( coverVideoUrl, flags )
        dest.writeParcelable( coverVideoThumbnail, flags )
        dest.writeInt( if ( follow ) 1 else 0 )
        dest.writeInt( if ( followType ) 1 else 0 )
    }

    class Creator : Parcelable.Creator<CommonProfileData>
    {
        override fun newArray(size: Int): Array<CommonProfileData?>
            = Array( size) { null }

        /**
         * Reads fields back in the order writeToParcel wrote them; any nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel): CommonProfileData
            = CommonProfileData(
                userData = UserData.CREATOR.createFromParcel( parcel ),
                headline = parcel.readString(),
                location = parcel.readString(),
                bio = parcel.readString(),
                coverVideoUrl = parcel.readParcelable(CommonProfileData::class.java.classLoader),
                coverVideoThumbnail = parcel.readParcelable(CommonProfileData::class.java.classLoader),
                follow = parcel.readInt() != 0,
                followType = parcel.readInt() != 0
            )
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        /**
         * Builds the UserData and the profile in one call. userId defaults to 1, bio is stored
         * only on the profile and not on UserData, and follow and followType stay false.
         */
        fun create(
                userId : Int = 1,
                userRId: String,
                firstName: String? = null, lastName: String? = null,
                profileImageUrl: Uri? = null,
                headline: String? = null,
                location: String? = null,
                bio: String? = null,
                thumbnails: Thumbnails? = null,
                coverVideoUrl: Uri? = null,
                coverVideoThumbnail : Uri? = null,
                isVerifyUser : Boolean = false
        ) : CommonProfileData
        {
            val userData = UserData(
                    userId = userId, firstName = firstName, lastName = lastName,
                    profileImageUrl = profileImageUrl, thumbnails = thumbnails,
                    userRID = userRId,
                    isVerifyUser = isVerifyUser)
            return CommonProfileData(
                    userData = userData, headline = headline, location = location, bio = bio,
                        coverVideoUrl = coverVideoUrl, coverVideoThumbnail = coverVideoThumbnail)
        }

        /**
         * Each access builds a new Moshi with UriAdapter registered for the Uri fields. lenient()
         * accepts relaxed JSON syntax, and failOnUnknown() rejects any JSON name the class does
         * not declare.
         */
        internal val jsonAdapter: JsonAdapter<CommonProfileData>
                get() {
                        val moshi = Moshi.Builder().add(UriAdapter()).build()
                        val adapter = moshi.adapter(CommonProfileData::class.java).lenient().failOnUnknown()
                        return adapter
                }

        /**
         * Parsing goes through fromJsonSafe with the class name as a label, and the result is
         * nullable.
         */
        fun fromJson(json: String): CommonProfileData? = fromJsonSafe(jsonAdapter, json, "CommonProfileData")

        /**
         * The cover image's thumbnail becomes the profile image URL. Location, the cover video
         * fields and userRID are left at their defaults, and bio is copied into both UserData and
         * the profile.
         */
        fun fromAttendeeProfile(profile: AttendeeMeetingQuestionsSubscription.QuestionerProfile) : CommonProfileData {
                val profileCommonFragment = profile.fragments.profileCommonFragment
                val thumbnails = profileCommonFragment.coverImage?.fragments?.imageFragment.asThumbnail()
                val userData = UserData(
                    userId = profileCommonFragment.userId,
                    firstName = profileCommonFragment.firstName,
                    lastName = profileCommonFragment.lastName,
                    profileImageUrl = thumbnails.thumbnail,
                    thumbnails = thumbnails,
                    bio = profileCommonFragment.bio)

                return CommonProfileData(
                    userData = userData,
                    headline = profileCommonFragment.headline,
                    bio = profileCommonFragment.bio
                )
        }
        /**
         * A null fragment yields null, so callers must handle a missing profile.
         */
        fun fromCommonProfileFragment(data: ProfileCommonFragment?): CommonProfileData? {
            data ?: return null
            val thumbnails = data.coverImage?.fragments?.imageFragment.asThumbnail()
            // The cover video URL comes from the video fragment and its thumbnail from a separate
            // image fragment. Either can end up null when the fragment lacks it.
            val coverVideoUrl = data.coverVideo?.fragments?.videoFragment?.url.asUri()
            val coverVideoThumbnail = data.coverVideoThumbnail?.fragments?.imageFragment?.url?.asUri()

            // As in fromAttendeeProfile, the profile image URL is the cover image's thumbnail.
            // Here, though, userRID and the verified flag are also copied.
            val userData = UserData(
                userId = data.userId,
                firstName = data.firstName,
                lastName = data.lastName,
                profileImageUrl = thumbnails.thumbnail,
                thumbnails = thumbnails,
                userRID = data.userRID,
                isVerifyUser = data.isVerifiedUser
            )

            // Location is set to null explicitly because the fragment is not read for it. Follow
            // and followType keep their false defaults.
            return CommonProfileData(
                userData = userData,
                headline = data.headline,
                location = null,
                bio = data.bio,
                coverVideoUrl = coverVideoUrl,
                coverVideoThumbnail = coverVideoThumbnail
            )
        }

    }
}

private const val DEBUG_TAG = "CommonProfileData"
