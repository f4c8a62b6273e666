/*
 * Bundles the talk, profile, meeting and round into one Parcelable so that a call can be handed to
 * another activity in an intent. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.video.MeetingDetails

data class SparkChatCallData(
    val talkData: ConferenceTalkData,
    val user: CommonProfileData,
    val meeting: MeetingDetails,
    val roundData: SparkChatRoundData
) : Parcelable {
    /**
     * Reads in the order writeToParcel wrote: talk, user, meeting, round. Reordering either side
     * misreads every field after the change, and a null meeting throws at the !!.
     */
    constructor(parcel: Parcel) : this(
        ConferenceTalkData.CREATOR.createFromParcel(parcel),
        CommonProfileData.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<MeetingDetails>(MeetingDetails::class.java.classLoader)!!,
        SparkChatRoundData.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        talkData.writeToParcel(parcel, 0)
        user.writeToParcel(parcel, 0)
        // Unlike the other three fields, the meeting goes through writeParcelable, which also
        // records its class, so the constructor reads it back with readParcelable and a class
        // loader.
        parcel.writeParcelable(meeting, 0)
        roundData.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when it rebuilds the class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SparkChatCallData> {
        override fun createFromParcel(parcel: Parcel): SparkChatCallData {
            return SparkChatCallData(parcel)
        }

        override fun newArray(size: Int): Array<SparkChatCallData?> {
            return arrayOfNulls(size)
        }
    }
}
