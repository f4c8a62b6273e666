/*
 * Holds a user's id, first and last name, headline, bio and cover image string, and can be passed
 * between components as a Parcelable.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.Parcel
import android.os.Parcelable

data class UserTemp(
  val id: String,
  val firstName: String,
  val lastName: String,
  val headline: String,
  val bio: String,
  val coverImage: String
                ) : Parcelable {
  /**
   * Writes the six strings in declaration order, and createFromParcel reads them back in that same
   * order, so a new field must be added at matching positions in both.
   */
  override fun writeToParcel(
      parcel: Parcel,
      flags: Int
                            ) {
    parcel.writeString(id)
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    parcel.writeString(headline)
    parcel.writeString(bio)
    parcel.writeString(coverImage)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<UserTemp> {
    override fun createFromParcel(parcel: Parcel): UserTemp {
      // Each !! fails if a string read back is null. The non-null constructor types mean
      // writeToParcel never writes one.
      return UserTemp(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!
                     )
    }

    override fun newArray(size: Int): Array<UserTemp?> {
      return arrayOfNulls(size)
    }
  }

}
