/*
 * Carries a recording's Uri and its District across a Parcel. writeToParcel writes the Uri and
 * then the district's enum name, and CREATOR reads them back in that same order, rebuilding the
 * district with valueOf.
 */
package com.aldevik.tribe.ui.profile

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A recording of a meeting and the district whose servers hold it.
 */
data class RecordVideoData(
    val videoUrl: Uri,
    val district: District
) : Parcelable {

    val uri: Uri get() = videoUrl

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(videoUrl, flags)
        // The district is stored by name, so reading throws if the name matches no District
        // constant.
        parcel.writeString(district.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordVideoData> = object : Parcelable.Creator<RecordVideoData> {
            override fun createFromParcel(parcel: Parcel): RecordVideoData {
                return RecordVideoData(
                    parcel.readParcelable(Uri::class.java.classLoader)!!,
                    District.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<RecordVideoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
