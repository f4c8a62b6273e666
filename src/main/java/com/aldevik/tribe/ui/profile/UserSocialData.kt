/*
 * Holds a user's following, follower and contact counts, each defaulting to 0, and lets Android
 * pass them between components as a Parcelable.
 */
package com.aldevik.tribe.ui.profile

import android.os.Parcel
import android.os.Parcelable

data class UserSocialData(
        val followings: Int = 0,
        val followers: Int = 0,
        val contacts: Int = 0
) : Parcelable {
    /**
     * Reads the three ints in the same order writeToParcel writes them; changing one order without
     * the other swaps the counts without any error.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(followings)
        writeInt(followers)
        writeInt(contacts)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSocialData> = object : Parcelable.Creator<UserSocialData> {
            override fun createFromParcel(source: Parcel): UserSocialData = UserSocialData(source)
            override fun newArray(size: Int): Array<UserSocialData?> = arrayOfNulls(size)
        }
    }
}
