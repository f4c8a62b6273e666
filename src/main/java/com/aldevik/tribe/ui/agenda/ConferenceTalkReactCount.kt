/*
 * Holds the clap, confused and mind-blown counts for a talk and can be passed through a Parcel.
 * The creator reads the three ints in the same order that writeToParcel writes them, so changing
 * one order without the other swaps the counts.
 */
package com.aldevik.tribe.ui.agenda

import android.os.Parcel
import android.os.Parcelable

data class ConferenceTalkReactCount(
    val claps: Int,
    val confused: Int,
    val mindBlown: Int,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceTalkReactCount> =
            object : Parcelable.Creator<ConferenceTalkReactCount> {
                override fun createFromParcel(parcel: Parcel): ConferenceTalkReactCount {
                    return ConferenceTalkReactCount(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ConferenceTalkReactCount?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * All three counts are zero.
         */
        fun empty(): ConferenceTalkReactCount {
            return ConferenceTalkReactCount(0, 0, 0)
        }
    }

    /**
     * Returns 0 because only ints are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(claps)
        parcel.writeInt(confused)
        parcel.writeInt(mindBlown)
    }
}
