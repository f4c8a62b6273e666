/*
 * Wraps a CommonProfileData together with whether the person is a speaker or an attendee, and lets
 * it travel between Android components as a Parcelable. Every profile getter reads straight
 * through to common, so this class keeps no profile fields of its own. Parceling writes the common
 * data first and then the participant type's constant name, and the nested Creator reads them back
 * in that order.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.graphql.type.SpeakerOrAttendee

private const val DEBUG_TAG = "AttendeeData"

data class AttendeeData(
        val common : CommonProfileData = CommonProfileData(),
        val participantType : SpeakerOrAttendee = SpeakerOrAttendee.IS_ATTENDEE
) : Parcelable {

        val userId : Int
                get() = common.userId
        val isMe : Boolean
                get() = common.isMe
        val name : String?
                get() = common.name
        val firstName : String?
                get() = common.firstName
        val lastName : String?
                get() = common.lastName
        val headline : String?
                get() = common.headline

        val profileImageSmall : Uri?
                get() = common.profileImageSmall

        /**
         * True only when all five delegated values are non-null; profileImageSmall falls back to
         * the full profile image when there is no small thumbnail.
         */
        val isProfileComplete : Boolean
                get() = name != null && firstName != null && lastName != null && headline != null &&
                        profileImageSmall != null

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The write order must match createFromParcel below: common first, then the enum name.
         * Swapping either side would make the reader misread the fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                common.writeToParcel(dest, 0)
                dest.writeString( participantType.name )
        }

        companion object {
                @JvmField
                val CREATOR =
                        Creator()
        }

        class Creator : Parcelable.Creator<AttendeeData> {
                override fun newArray(size: Int): Array<AttendeeData?> {
                        return Array(size) { null }
                }

                override fun createFromParcel(parcel: Parcel): AttendeeData?
                {
                        // A string that is not the name of a SpeakerOrAttendee constant makes
                        // valueOf throw IllegalArgumentException.
                        return AttendeeData(
                                CommonProfileData.CREATOR.createFromParcel(parcel),
                                SpeakerOrAttendee.valueOf( parcel.readString() ))
                }
        }
}
