/*
 * Holds a phone number and its country code and makes the pair Parcelable: writeToParcel writes
 * the two strings in a fixed order, and Creator reads them back in that same order.
 */
package com.aldevik.tribe.data

import android.os.Parcel
import android.os.Parcelable

data class UserPhoneDetailData(val number: String, val countryCode: String) : Parcelable {

    /**
     * A value that is empty or only whitespace counts as missing, so both fields must contain
     * visible text.
     */
    fun isValid(): Boolean = number.isNotBlank() && countryCode.isNotBlank()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(countryCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPhoneDetailData> = Creator()
    }

    class Creator : Parcelable.Creator<UserPhoneDetailData> {
        /**
         * Reads the strings in the order writeToParcel wrote them, and the !! throws if either one
         * comes back null.
         */
        override fun createFromParcel(parcel: Parcel) =
            UserPhoneDetailData(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<UserPhoneDetailData?> = arrayOfNulls(size)
    }
}
