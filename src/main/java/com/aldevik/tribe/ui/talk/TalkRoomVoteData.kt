/*
 * Holds a poll's meeting and poll ids, title, optional chosen option, selections and meeting title
 * so they can travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order, because a Parcel is read back strictly in sequence.
 */
package com.aldevik.tribe.ui.talk

import android.os.Parcel
import android.os.Parcelable

data class TalkRoomVoteData(
    var meetid: String,
    var pollId: String,
    var title: String,
    var choiceOptionId: String?,
    var selections: List<TalkRoomVoteSelectionData>,
    var meetingTitle: String = ""
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<TalkRoomVoteData> {
            override fun createFromParcel(source: Parcel): TalkRoomVoteData {
                // Only the fourth string, the chosen option id, may come back null; the other
                // strings are unwrapped with !!.
                return TalkRoomVoteData(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    List(source.readInt()) { TalkRoomVoteSelectionData.CREATOR.createFromParcel(source) },
                    source.readString()!!)
            }

            override fun newArray(size: Int): Array<TalkRoomVoteData?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.meetid)
        parcel.writeString(this.pollId)
        parcel.writeString(this.title)
        parcel.writeString(this.choiceOptionId)
        // The count goes first so that List(readInt()) on the read side knows how many selection
        // entries to rebuild before reading the meeting title.
        parcel.writeInt(selections.size)
        this.selections.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(this.meetingTitle)
    }


}
