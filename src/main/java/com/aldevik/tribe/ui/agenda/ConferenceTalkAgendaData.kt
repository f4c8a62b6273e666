/*
 * Holds one conference talk agenda entry and moves it between Android components as a Parcelable.
 * Derived values such as ongoing status, speaker names and photo are not stored: each access
 * builds a ConferenceTalkData through basicData and asks it. writeToParcel and
 * Creator.createFromParcel must touch the fields in exactly the same order and with the same
 * types, or every later read is misaligned. Nullable groups are framed by a 1/0 presence marker,
 * lists by a count, and enums travel as their constant names.
 */
package com.aldevik.tribe.ui.agenda

import android.os.Parcel
import android.os.Parcelable

import com.aldevik.tribe.data.SponsorData
import com.aldevik.tribe.graphql.model.CocktailGroupMatchData
import com.aldevik.tribe.graphql.type.MeetingAccessType
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.RecordingStatus
import com.aldevik.tribe.graphql.type.TicketType
import com.aldevik.tribe.ui.profile.RecordVideoData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.video.MeetingDetails

import java.util.Date

/**
 * zoomMeetingNumber and zoomMeetingPassword are private, so outside code reaches them only through
 * getZoomMeeting.
 */
data class ConferenceTalkAgendaData(
    val meetingId: Int,
    val meetingRId: String,
    val title: String,
    val subtitle: String?,
    private val zoomMeetingNumber: String?,
    private val zoomMeetingPassword: String?,
    val reactCount: ConferenceTalkReactCount,
    val startTime: Long,
    val endTime: Long,
    val hasStarted: Boolean,
    val hasEnded: Boolean,
    val thumbnails: Thumbnails,
    val speakers: List<SpeakerData>,
    val format: MeetingFormatType,
    val totalTime: Int? = null,
    val recordingVideos: List<RecordVideoData> = arrayListOf(),
    val recordingStatus: RecordingStatus,
    val viewCount: Int = 0,
    val checkInUrl: String = "",
    val cocktailData: CocktailGroupMatchData? = null,
    val sponsorData: List<SponsorData>? = null,
    val currentsponsor: SponsorData? = null,
    val accessTicketTypes: List<TicketType>? = null,
    val accessType: MeetingAccessType? = null,
    val channelType: String? = "",
    val channelId: String? = "",
    val meetingStatus: MeetingStatusType
) : Parcelable {

    /**
     * Builds a fresh ConferenceTalkData on every call, so each delegating getter below allocates
     * one. reactCount, totalTime, viewCount, checkInUrl, accessTicketTypes and accessType are not
     * passed on, and fixed false and null values fill two of its slots.
     */
    fun basicData() = ConferenceTalkData(
        meetingId,
        meetingRId,
        getZoomMeeting(),
        title,
        subtitle,
        startTime,
        endTime,
        hasStarted,
        hasEnded,
        thumbnails,
        format,
        speakers,
        recordingVideos,
        recordingStatus,
        false,
        cocktailData,
        sponsorData,
        currentsponsor,
        channelType,
        channelId,
        null,
        meetingStatus
    )

    val ongoing: Boolean get() = basicData().ongoing
    val ongoingFaux: Boolean get() = basicData().getOngoingFaux()
    /**
     * Both bounds are inclusive and compared with Date().time, so startTime and endTime must be
     * epoch milliseconds. With startTime 1000 and endTime 2000, a current time of 2000 gives true
     * here while isPast stays false until 2001.
     */
    fun isNow(): Boolean {
        val currentTime = Date().time
        return currentTime >= startTime && currentTime <= endTime
    }
    fun isPast(): Boolean = Date().time > endTime
    fun getSpeakerNames(): String = basicData().speakerNames
    fun getAmSpeaker() = basicData().amSpeaker()
    fun getAmMainSpeaker() = basicData().amMainSpeaker()

    fun getPhoto() = basicData().getPhoto()
    /**
     * A null number or password becomes an empty string, so callers always get a MeetingDetails
     * object.
     */
    fun getZoomMeeting(): MeetingDetails = MeetingDetails(zoomMeetingNumber ?: "", zoomMeetingPassword ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(meetingId)
        parcel.writeString(meetingRId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(zoomMeetingNumber)
        parcel.writeString(zoomMeetingPassword)
        // Written inline through its own writeToParcel rather than writeParcelable, so no class
        // name goes into the parcel and the reader must call ConferenceTalkReactCount.CREATOR
        // directly. speakers, recordingVideos and cocktailData follow the same pattern.
        reactCount.writeToParcel(parcel, 0)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(if (hasStarted) 1 else 0)
        parcel.writeInt(if (hasEnded) 1 else 0)
        // writeParcelable records the class name, which is why the reader uses readParcelable with
        // a class loader here and for the sponsor entries.
        parcel.writeParcelable(thumbnails, 0)
        // The count goes first so the reader knows how many SpeakerData entries to consume.
        parcel.writeInt(speakers.size)
        speakers.forEach { it.writeToParcel(parcel, 0) }
        // The reader restores this with valueOf, so the string must match a MeetingFormatType
        // constant or reading throws.
        parcel.writeString(format.name)
        // Optional values are preceded by a 1 (present) or 0 (absent) marker
        if (totalTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(totalTime)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(recordingVideos.size)
        recordingVideos.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(recordingStatus.name)
        parcel.writeInt(viewCount)
        parcel.writeString(checkInUrl)
        if (cocktailData != null) {
            parcel.writeInt(1)
            cocktailData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Null and empty are kept apart: null writes only the 0 marker, while an empty list writes
        // 1 followed by a size of 0.
        if (sponsorData != null) {
            parcel.writeInt(1)
            parcel.writeInt(sponsorData.size)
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
        if (accessTicketTypes != null) {
            parcel.writeInt(1)
            parcel.writeInt(accessTicketTypes.size)
            accessTicketTypes.forEach { parcel.writeString(it.name) }
        } else {
            parcel.writeInt(0)
        }
        if (accessType != null) {
            parcel.writeInt(1)
            parcel.writeString(accessType.name)
        } else {
            parcel.writeInt(0)
        }
        // These two nullable strings have no marker, because writeString and readString carry null
        // themselves.
        parcel.writeString(channelType)
        parcel.writeString(channelId)
        parcel.writeString(meetingStatus.name)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ConferenceTalkAgendaData> {
        override fun createFromParcel(parcel: Parcel): ConferenceTalkAgendaData {
            return ConferenceTalkAgendaData(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                ConferenceTalkReactCount.CREATOR.createFromParcel(parcel) as ConferenceTalkReactCount,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<Thumbnails>(Thumbnails::class.java.classLoader) as Thumbnails,
                mutableListOf<SpeakerData>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(SpeakerData.CREATOR.createFromParcel(parcel) as SpeakerData)
                    }
                },
                MeetingFormatType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                mutableListOf<RecordVideoData>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(RecordVideoData.CREATOR.createFromParcel(parcel) as RecordVideoData)
                    }
                },
                RecordingStatus.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else CocktailGroupMatchData.CREATOR.createFromParcel(parcel) as CocktailGroupMatchData,
                if (parcel.readInt() == 0) null else mutableListOf<SponsorData>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(parcel.readParcelable<SponsorData>(SponsorData::class.java.classLoader) as SponsorData)
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readParcelable<SponsorData>(SponsorData::class.java.classLoader) as SponsorData,
                if (parcel.readInt() == 0) null else mutableListOf<TicketType>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(TicketType.valueOf(parcel.readString()!!))
                    }
                },
                if (parcel.readInt() == 0) null else MeetingAccessType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                MeetingStatusType.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Lets the framework allocate typed arrays when unparceling lists or arrays of this class.
         */
        override fun newArray(size: Int): Array<ConferenceTalkAgendaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConferenceTalkAgendaData> = Creator()
    }

}
