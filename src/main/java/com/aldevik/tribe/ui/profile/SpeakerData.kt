/*
 * Wraps a UserData with a MeetingSpeakerType and forwards the profile fields to it, so a speaker
 * reads like a user. In its Parcel form, the UserData's own parcel comes first and the type's enum
 * name follows; CREATOR reads them in that order.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.graphql.type.MeetingSpeakerType

/**
 * A speaker of a meeting: the speaker's profile and the role held in the meeting.
 */
data class SpeakerData(
    val userData: UserData,
    val speakerType: MeetingSpeakerType = MeetingSpeakerType.REGULAR_SPEAKER
) : Parcelable {

    val userId: Int get() = userData.userId

    val firstName: String? get() = userData.firstName

    val fullName: String? get() = userData.fullName

    val headline: String? get() = userData.headline

    val profileImageSmall: Uri? get() = userData.profileImageSmall

    /**
     * The JvmName renames the getter so that the explicit getName below can exist beside it for
     * Java callers without a clashing JVM signature; profileImageUrl and isMe do the same.
     */
    val name: String @JvmName("name") get() = userData.name

    fun getName() = name

    val profileImageUrl: Uri? @JvmName("profileImageUrl") get() = userData.profileImageUrl

    fun getProfileImageUrl() = profileImageUrl

    val isMe: Boolean @JvmName("isMeValue") get() = userData.isMe()

    fun isMe() = isMe

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userData.writeToParcel(parcel, flags)
        parcel.writeString(speakerType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeakerData> = object : Parcelable.Creator<SpeakerData> {
            override fun createFromParcel(parcel: Parcel): SpeakerData {
                // The REGULAR_SPEAKER default plays no part here; the type written to the parcel
                // is always used.
                return SpeakerData(
                    UserData.CREATOR.createFromParcel(parcel),
                    MeetingSpeakerType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<SpeakerData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
