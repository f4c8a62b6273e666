/*
 * Holds one conference talk's schedule, speakers, recordings, sponsors and meeting details, and
 * carries it between Android components as a Parcelable. Derived members work out from the stored
 * fields whether the talk is running, which image to show and how to list speaker names.
 * setTalkBegin and setTalkEnded return changed copies instead of mutating, so callers must keep
 * the returned value. writeToParcel and CREATOR must stay in lock step: fields are written and
 * read in the same order, nullable objects get a 1 or 0 presence flag first, and enums travel as
 * their names.
 */
package com.aldevik.tribe.ui.agenda

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.data.SponsorData
import com.aldevik.tribe.graphql.model.CocktailGroupMatchData
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.RecordingStatus
import com.aldevik.tribe.ui.profile.RecordVideoData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.video.MeetingDetails
import java.util.Date

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter; speakers and
 * useAgora are var, so changing them after construction also changes equality.
 */
data class ConferenceTalkData(
    val meetingId: Int,
    val meetingRId: String,
    val meeting: MeetingDetails,
    val title: String,
    val subtitle: String?,
    val startTime: Long,
    val endTime: Long,
    val hasStarted: Boolean,
    val hasEnded: Boolean,
    val thumbnails: Thumbnails,
    val format: MeetingFormatType,
    var speakers: List<SpeakerData>,
    val recordingVideos: List<RecordVideoData>,
    val recordingStatus: RecordingStatus,
    var useAgora:Boolean=true,
    val cocktailData: CocktailGroupMatchData?,
    val sponsorData: List<SponsorData>? = null,
    val currentsponsor: SponsorData? = null,
    val channelType: String? = "",
    val channelId: String? = "",
    val organizerUserId: String? = "",
    val meetingStatus: MeetingStatusType

) : Parcelable {

    val id: String
        get() = meetingId.toString()

    fun getThumbnail(): Uri? {
        return thumbnails.thumbnail
    }

    /**
     * Uses only the two flags and ignores the clock, unlike getOngoingFaux below.
     */
    val ongoing: Boolean
        get() = hasStarted && !hasEnded

    // Also counts as ongoing while the current time lies within the scheduled window.
    fun getOngoingFaux(): Boolean {
        val time = Date().time
        return ongoing || startTime <= time && endTime >= time
    }

    /**
     * One speaker gives just that name; two to eight are joined with the default ", " separator,
     * so three speakers A, B, C yield "A, B, C".
     */
    val speakerNames: String
        get() = when {
            (speakers.isEmpty()) -> ""
            (speakers.size == 1) -> speakers[0].getName()
            (2..8).contains(speakers.size) -> speakers.joinToString {
                it.getName()
            }
            else -> speakers.joinToString { it.getName() } + ", +" + (speakers.size - 2)
        }


    fun getPhoto(): Uri? {
        // Prefers the talk thumbnail, then the first speaker that has a profile image; returns
        // null if neither exists.
        return getThumbnail() ?: speakers.find { it.getProfileImageUrl() != null }
            ?.getProfileImageUrl()
    }

    fun otherSpeaker(): SpeakerData? {
        // Returns the first speaker who is not the current user, but only when amSpeaker holds.
        return if (!amSpeaker()) null else speakers.firstOrNull { !it.isMe }
    }

    fun amMainSpeaker(): Boolean {
          return false
    }
    
    fun amSpeaker(): Boolean {
        return false
    }

    fun isSpeaker(): Boolean {
        // Checks the isMe flag on each speaker, independent of amSpeaker.
        return speakers.any { it.isMe }
    }

    val isModeRator: Boolean
        get() = if (speakers.size == 1 && speakers[0].isMe) true else speakers.any {
            it.isMe && it.speakerType == MeetingSpeakerType.MODERATOR
        }

    fun setTalkBegin(): ConferenceTalkData {
        // copy leaves this instance untouched and shares the same speaker and recording lists with
        // the new one.
        return copy(hasStarted = true)
    }

    fun setTalkEnded(): ConferenceTalkData {
        return copy(hasEnded = true)
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(meetingId)
        parcel.writeString(meetingRId)
        parcel.writeParcelable(meeting, 0)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (hasStarted) 1 else 0)
        parcel.writeInt(if (hasEnded) 1 else 0)
        parcel.writeParcelable(thumbnails, 0)
        parcel.writeString(format.name)
        // Lists are written as a count followed by each item's own writeToParcel, with no class
        // name, so the reader must use that exact type's CREATOR.
        parcel.writeInt(speakers.size)
        speakers.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(recordingVideos.size)
        recordingVideos.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(recordingStatus.name)
        parcel.writeInt(if (useAgora) 1 else 0)
        // The presence flag lets the reader skip the object entirely when it was null.
        if (cocktailData != null) {
            parcel.writeInt(1)
            cocktailData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (sponsorData != null) {
            parcel.writeInt(1)
            parcel.writeInt(sponsorData.size)
            // Sponsors use writeParcelable, which records the class, so the reader must match with
            // readParcelable and a class loader.
            sponsorData.forEach { parcel.writeParcelable(it, 0) }
        } else {
            parcel.writeInt(0)
        }
        if (currentsponsor != null) {
            parcel.writeInt(1)
            parcel.writeParcelable(currentsponsor, 0)
        } else {
            parcel.writeInt(0)
        }
        // These three may be null; writeString and readString carry null through.
        parcel.writeString(channelType)
        parcel.writeString(channelId)
        parcel.writeString(organizerUserId)
        // Stored by name, so renaming an enum constant breaks parcels written earlier.
        parcel.writeString(meetingStatus.name)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceTalkData> = object : Parcelable.Creator<ConferenceTalkData> {

            override fun createFromParcel(parcel: Parcel) = ConferenceTalkData(
                meetingId = parcel.readInt(),
                meetingRId = parcel.readString()!!,
                meeting = parcel.readParcelable<MeetingDetails>(MeetingDetails::class.java.classLoader)!!,
                title = parcel.readString()!!,
                subtitle = parcel.readString(),
                startTime = parcel.readLong(),
                endTime = parcel.readLong(),
                hasStarted = parcel.readInt() != 0,
                hasEnded = parcel.readInt() != 0,
                thumbnails = parcel.readParcelable<Thumbnails>(Thumbnails::class.java.classLoader)!!,
                format = MeetingFormatType.valueOf(parcel.readString()!!),
                speakers = mutableListOf<SpeakerData>().apply {
                    // Reads the count first, then exactly that many items, mirroring the writer.
                    val size = parcel.readInt()
                    repeat(size) { add(SpeakerData.CREATOR.createFromParcel(parcel)) }
                },
                recordingVideos = mutableListOf<RecordVideoData>().apply {
                    val size = parcel.readInt()
                    repeat(size) { add(RecordVideoData.CREATOR.createFromParcel(parcel)) }
                },
                recordingStatus = RecordingStatus.valueOf(parcel.readString()!!),
                useAgora = parcel.readInt() != 0,
                cocktailData = if (parcel.readInt() != 0) {
                    CocktailGroupMatchData.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                sponsorData = if (parcel.readInt() != 0) {
                    mutableListOf<SponsorData>().apply {
                        val size = parcel.readInt()
                        repeat(size) { add(parcel.readParcelable<SponsorData>(SponsorData::class.java.classLoader)!!) }
                    }
                } else {
                    null
                },
                currentsponsor = if (parcel.readInt() != 0) {
                    // Unlike the sponsor list items, no !! here, so a null result is accepted.
                    parcel.readParcelable<SponsorData>(SponsorData::class.java.classLoader)
                } else {
                    null
                },
                channelType = parcel.readString(),
                channelId = parcel.readString(),
                organizerUserId = parcel.readString(),
                meetingStatus = MeetingStatusType.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int): Array<ConferenceTalkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
