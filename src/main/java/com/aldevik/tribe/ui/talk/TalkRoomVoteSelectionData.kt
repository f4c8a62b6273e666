/*
 * Holds one vote choice with its text, share, count and voted flag, and lets it pass between
 * Android components as a Parcelable. writeToParcel and createFromParcel must keep the same field
 * order: id, content, votePercent, voteCount, isVoted.
 */
package com.aldevik.tribe.ui.talk

import android.os.Parcel
import android.os.Parcelable

/**
 * 図文トーク : 投票
 * 単純Data
 */
data class TalkRoomVoteSelectionData(
    var id: String = "",
    var content: String?,
    var votePercent: Float = 0f,
    var voteCount: Int = 0,
    var isVoted: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalkRoomVoteSelectionData> =
            object : Parcelable.Creator<TalkRoomVoteSelectionData> {
                // Fields are read back in write order. A null id makes the !! throw, content may
                // be null, and any nonzero int counts as voted.
                override fun createFromParcel(source: Parcel): TalkRoomVoteSelectionData =
                    TalkRoomVoteSelectionData(
                        source.readString()!!,
                        source.readString(),
                        source.readFloat(),
                        source.readInt(),
                        source.readInt() != 0
                    )

                override fun newArray(size: Int): Array<TalkRoomVoteSelectionData?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(content)
        writeFloat(votePercent)
        writeInt(voteCount)
        // The flag is stored as 1 or 0 because it is read back as an int and compared with zero.
        writeInt((if (isVoted) 1 else 0))
    }
}
