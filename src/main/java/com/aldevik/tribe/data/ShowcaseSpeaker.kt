/*
 * Describes one showcase speaker as a Parcelable data class for passing between Android
 * components. The four strings are written first and the two optional cover Uris follow as
 * nullable parcelables. The constructor reads them back in that same order, so adding a field
 * means changing both sides together.
 */
package com.aldevik.tribe.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ShowcaseSpeaker(
    val id: String,
    val name: String,
    val title: String,
    val bio: String,
    val coverImageUrl: Uri? = null,
    val coverVideoUrl: Uri? = null
): Parcelable {
    /**
     * The strings are read with !!, so a parcel holding null in any of those slots throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(ShowcaseSpeaker::class.java.classLoader),
        parcel.readParcelable(ShowcaseSpeaker::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(bio)
        parcel.writeParcelable(coverImageUrl, flags)
        parcel.writeParcelable(coverVideoUrl, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowcaseSpeaker> {
        override fun createFromParcel(parcel: Parcel): ShowcaseSpeaker {
            return ShowcaseSpeaker(parcel)
        }

        override fun newArray(size: Int): Array<ShowcaseSpeaker?> {
            return arrayOfNulls(size)
        }
    }
}
