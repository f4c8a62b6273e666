/*
 * Holds a user's profile fields, decoded from JSON through a generated Moshi adapter and passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must handle the
 * same fields in the same order and encoding, so any field added to one must be added at the same
 * position in the other. The other members derive display and identity values.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.common.hasText
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserData(
    val userId: Int = 1,
    val firstName: String? = null,
    val lastName: String? = null,
    val profileImageUrl: Uri? = null,
    val thumbnails: Thumbnails? = null,
    val headline: String? = null,
    val description: String? = null,
    val fullName: String? = null,
    val bio: String? = null,
    val userRID: String? = null,
    val isVerifyUser: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = object : Parcelable.Creator<UserData> {
            override fun createFromParcel(parcel: Parcel): UserData {
                return UserData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(UserData::class.java.classLoader),
                    if (parcel.readInt() != 0) parcel.readParcelable<Thumbnails>(Thumbnails::class.java.classLoader) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<UserData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each part is trimmed, joined with a space, then trimmed again. For example, " Ana" with a
     * null lastName gives "Ana", and two null names give an empty string.
     */
    val name: String get() = ("${firstName.orEmpty().trim()} ${lastName.orEmpty().trim()}")
        .trim()

    fun isMe() = DataTransformer.isSelfAfterTransform(userId.toString(), userRID.orEmpty())

    /**
     * The default userId of 1 passes this check, while 0 or a negative id fails it.
     */
    fun isValid() = userId > 0 && firstName.hasText() && lastName.hasText()


    val profileImageSmall: Uri? get() = this.thumbnails?.smallSize
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeParcelable(profileImageUrl, flags)
        val thumbnails = this.thumbnails
        if (thumbnails != null) {
            parcel.writeInt(1)
            parcel.writeParcelable(thumbnails, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(headline)
        parcel.writeString(description)
        parcel.writeString(fullName)
        parcel.writeString(bio)
        parcel.writeString(userRID)
        // The boolean is written as 1 or 0, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (isVerifyUser) 1 else 0)
    }
}
