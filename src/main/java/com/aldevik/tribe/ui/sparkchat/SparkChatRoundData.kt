/*
 * Holds one matching round's times in server milliseconds and derives its phase windows from the
 * current server time, so each derived value can change between reads. It is Parcelable, so rounds
 * can travel in intents; the fields are written in the order the CREATOR reads them.
 */
package com.aldevik.tribe.ui.sparkchat

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.aldevik.tribe.data.storage.UserStorage
import kotlin.math.max

private const val DEBUG_TAG = "SparkChatRoundData"

data class SparkChatRoundData(
    val start: Long,
    val end: Long,
    val roundId: Int,
    val currentOrNext: Long,
    val isCurrent: Boolean,
    val topicStr: String?,
    val hasNextRound: Boolean = true,
    val meetingRoundId: String
) : Parcelable {

    /**
     * Read fresh on every access; equals and hashCode use only the constructor fields.
     */
    private val now: Long
        get() {
            return ServerTime.get()
        }

    // the round-in-round time of this round hasn't come yet
    val upcoming: Boolean
        get() {
            return now < roundInRoundTime
        }

    // we are during this round
    val active: Boolean
        get() {
            return start <= now && end >= now
        }

    val past: Boolean
        get() {
            return now > end
        }

    /**
     * Matching starts duringTime before start in both branches. For a current round with start
     * 100000, end 400000 and currentOrNext 430000, it is 100000 − 30000 = 70000; for a round that
     * is not current, it is currentOrNext itself.
     */
    val startMatchTime: Long
        get() {
            return if (isCurrent) {
                start - (currentOrNext - end)
            } else {
                start - (start - currentOrNext)
            }
        }

    /**
     * Matching ends at start, which is also when msUntilStartCall reaches zero.
     */
    val endMatchTime: Long
        get() {
            return start
        }

    val canStartMatching: Boolean
        get() {
            return startMatchTime <= now && roundInRoundTime >= now
        }

    /**
     * The three wait values are clamped so they never go below 0.
     */
    val msUntilStartMatch: Long
        get() {
            return max(startMatchTime - now, 0L)
        }


    val msUntilStartCall: Long
        get() {
            return max(endMatchTime - now, 0L)
        }

    val msUntilEndCall: Long
        get() {
            return max(end - now, 0L)
        }

    val meetingTime: Long
        get() {
            return end - start
        }

    /**
     * Length of the matching window, since startMatchTime equals start minus this value.
     */
    val duringTime: Long
        get() {
            return if (isCurrent) {
                currentOrNext - end
            } else {
                start - currentOrNext
            }
        }

    val allRoundTime: Long
        get() {
            return if (isCurrent) {
                currentOrNext - start
            } else {
                end - currentOrNext
            }
        }

    val topic: String
        get() {
            return topicStr ?: ""
        }

    /**
     * Both round-in-round values read the configured length from UserStorage on each access.
     * roundInRoundLast is the time left until end minus that length and can be negative.
     */
    val roundInRoundLast: Long
        get() {
            return end - UserStorage.getRoundInRoundTime() - now
        }

    val roundInRoundTime: Long
        get() {
            return end - UserStorage.getRoundInRoundTime()
        }

    fun logAll() {
        Log.e(
            DEBUG_TAG,
            "start:${start} end:${end} round:${roundId} " +
                    "upcoming:$upcoming active:$active past:$past " +
                    "startMatchTime:$startMatchTime endMatchTime:$endMatchTime " +
                    "now:$now canStart:$canStartMatching"
        )
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Booleans are written as ints, and the write order must match createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeInt(roundId)
        parcel.writeLong(currentOrNext)
        parcel.writeInt(if (isCurrent) 1 else 0)
        parcel.writeString(topicStr)
        parcel.writeInt(if (hasNextRound) 1 else 0)
        parcel.writeString(meetingRoundId)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SparkChatRoundData> =
            object : Parcelable.Creator<SparkChatRoundData> {
                override fun createFromParcel(parcel: Parcel): SparkChatRoundData {
                    return SparkChatRoundData(
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<SparkChatRoundData?> {
                    return arrayOfNulls(size)

                }

            }
    }
}
