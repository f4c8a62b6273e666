/*
 * Carries nullable first name, last name and picture URL values so they can be passed as a
 * Parcelable between Android components.
 */
package com.aldevik.tribe.ui.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents basic profile information sourced from an external account.
 */
data class ExternalProfileData(
  val firstName: String?,
  val lastName: String?,
  val profilePictureURL: String?
) : Parcelable {

  /**
   * Reads the strings in the same order writeToParcel writes them, so changing one order without
   * the other swaps fields.
   */
  constructor(source: Parcel): this(
    source.readString(),
    source.readString(),
    source.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
    writeString(firstName)
    writeString(lastName)
    writeString(profilePictureURL)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExternalProfileData> = object : Parcelable.Creator<ExternalProfileData> {
      override fun createFromParcel(source: Parcel): ExternalProfileData {
        return ExternalProfileData(source)
      }

      override fun newArray(size: Int): Array<ExternalProfileData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
