/*
 * Holds a poll result (ids, title, optional vote total, selections, chosen option, animation flag
 * and meeting title) that can be updated in place and sent through an Android Parcel. addVote and
 * addSelection change the stored values, and writeToParcel and CREATOR.createFromParcel must keep
 * the same field order when the object is flattened and rebuilt.
 */
package com.aldevik.tribe.ui.talk

import android.os.Parcel
import android.os.Parcelable

data class TalkRoomVoteResultData(
    var pollId: String,
    var title: String,
    var voteCount: Int?,
    var selections: List<TalkRoomVoteSelectionData>,
    var choiceOptionId: String?,
    var meetingid: String,
    var isResultAnimatioin: Boolean = false,
    var meetingTitle: String = ""
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<TalkRoomVoteResultData> {
            override fun createFromParcel(parcel: Parcel): TalkRoomVoteResultData {
                return TalkRoomVoteResultData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    List(parcel.readInt()) { TalkRoomVoteSelectionData.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TalkRoomVoteResultData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Adds only when the total is known, so a null voteCount stays null. For example, 3 plus 2
     * gives 5.
     */
    fun addVote(vote: Int) {
        var _vote: Int? = null
        voteCount?.let {
            _vote = it + vote
        }
        voteCount = _vote
    }

    /**
     * Copies count and percent onto the existing entries whose id matches. Entries in list with no
     * match are ignored, and the size of selections never changes. If list repeats an id, the last
     * match wins.
     */
    fun addSelection(list: List<TalkRoomVoteSelectionData>) {
        selections.forEach { current ->
            list.forEach { updated ->
                if (current.id == updated.id) {
                    current.voteCount = updated.voteCount
                    current.votePercent = updated.votePercent
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pollId)
        parcel.writeString(title)
        // Writes the presence flag that createFromParcel checks before reading the value.
        voteCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeInt(selections.size)
        selections.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(choiceOptionId)
        parcel.writeString(meetingid)
        // The Boolean is written as 1 or 0. On the read side, any nonzero value becomes true.
        parcel.writeInt(if (isResultAnimatioin) 1 else 0)
        parcel.writeString(meetingTitle)
    }

}
