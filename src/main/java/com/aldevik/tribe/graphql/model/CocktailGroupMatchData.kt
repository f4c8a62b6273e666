/*
 * Defines a parcelable holder for a matching type and two names, so it can be passed through
 * Android bundles. writeToParcel writes the fields as strings and CREATOR reads them back in the
 * same order to rebuild the object.
 */
package com.aldevik.tribe.graphql.model

import android.os.Parcel
import android.os.Parcelable

import com.aldevik.tribe.graphql.type.CocktailMatchingType

data class CocktailGroupMatchData(
  val matchingType: CocktailMatchingType,
  val aName: String,
  val bName: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order must stay the same as the read order in createFromParcel. The enum is stored
   * by its name.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      writeString(matchingType.name)
      writeString(aName)
      writeString(bName)
    }
  }

  companion object CREATOR : Parcelable.Creator<CocktailGroupMatchData> {
    override fun createFromParcel(parcel: Parcel): CocktailGroupMatchData {
      // valueOf throws if the stored name is not a current CocktailMatchingType constant, and each
      // !! throws if a string was written as null.
      return CocktailGroupMatchData(
        matchingType = CocktailMatchingType.valueOf(parcel.readString()!!),
        aName = parcel.readString()!!,
        bName = parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<CocktailGroupMatchData?> {
      return arrayOfNulls(size)
    }
  }
}
