/*
 * Carries a share link's fields together with the profile of the user it belongs to, flattened
 * into a Parcel so it can travel between Android components. writeToParcel writes the fields in
 * constructor order, and the nested Creator reads them back in that same order. A field added,
 * removed or moved on one side must be matched on the other, or every later value is read into the
 * wrong slot.
 */
package com.aldevik.tribe.ui.profile

import android.os.Parcel
import android.os.Parcelable

data class LatestShareLinkUpsertData(
    val id: String,
    val meetingID: String,
    val creatorUserID: String,
    val url: String,
    val buttonText: String,
    val message: String,
    val hidden: Boolean,

    val userId: Int,
    val firstName: String,
    val lastName: String,
    val headline: String,
    val bio: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(meetingID)
            writeString(creatorUserID)
            writeString(url)
            writeString(buttonText)
            writeString(message)
            // Parcel has no boolean write here, so hidden is stored as 1 or 0; the reader turns
            // any nonzero int back into true.
            writeInt(if (hidden) 1 else 0)
            writeInt(userId)
            writeString(firstName)
            writeString(lastName)
            writeString(headline)
            // bio is the only nullable field, and the reader takes it without !!, so a null
            // survives the round trip.
            writeString(bio)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LatestShareLinkUpsertData> {
        /**
         * Each !! throws a NullPointerException if the parcel holds a null where a non-null String
         * field is expected.
         */
        override fun createFromParcel(parcel: Parcel): LatestShareLinkUpsertData {
            return LatestShareLinkUpsertData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LatestShareLinkUpsertData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatestShareLinkUpsertData> = Creator()
    }
}
