/*
 * Holds one conference's details, the logged-in user's role in it, and its tickets, speakers,
 * sponsors and chat channels. It moves between Android components as a Parcelable and converts to
 * and from JSON through Moshi. The private Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Nullable collections and objects are preceded by a 1/0 int
 * flag, and arrays and lists by their size. The upcoming, ongoing and past properties compare the
 * wall clock with startTime and endTime on every read.
 */
package com.aldevik.tribe.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.chat.data.Channel
import com.aldevik.tribe.common.fromJsonSafe
import com.aldevik.tribe.data.moshi.UriAdapter
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

private const val DEBUG_TAG = "ConferenceData"

@JsonClass(generateAdapter = true)
data class ConferenceData(
		val id: String,
		val rid: String,
		var title: String,
		var startTime: Long,
		var endTime: Long,
		val description: String? = null,

		var coverPhoto: Uri? = null,
		var coverPhotoStandard: Uri? = null,
		val coverVideo: Uri? = null,
		val timezone: String? = null,
		val attendees: Int = 0,// No of attendees registered
		val amOrganizer: Boolean = false,// Is logged-in user organizer
		val amSpeaker: Boolean = false,// Is logged-in user speaker
		val amAttendee: Boolean = false,// Is logged-in user attendee
		var isExplorEvents: Boolean = false,
		val showcaseSpeakers: Array<ShowcaseSpeaker> = emptyArray(),
		val speakers: Array<CommonProfileData> = emptyArray(),
		val topics: Array<String> = emptyArray(),
		val audiences: Array<String> = emptyArray(),
		var ticketInventories: List<EventTicket> = emptyList(),
		val currencySymbol: String? = null,
		val currencyCode: String? = null,
		val groupChannel: Channel? = null,
		val threadChannels: Map<String, Channel>? = emptyMap(),

		var colorTheme: String? = null,
		var subColorTheme: String? = null,
		var sponsors: List<SponsorData>? = null,
		var organizerUserID: String? = "",
		val richTextDescription: String? = "",
		val organizerProfile: CommonProfileData? = null
) : android.os.Parcelable {

	// Reads the fields in the same order writeToParcel writes them
	private constructor(source: android.os.Parcel) : this(
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			source.readLong(),
			source.readLong(),
			source.readString(),
			source.readParcelable(ConferenceData::class.java.classLoader),
			source.readParcelable(ConferenceData::class.java.classLoader),
			source.readParcelable(ConferenceData::class.java.classLoader),
			source.readString(),
			source.readInt(),
			source.readInt() != 0,
			source.readInt() != 0,
			source.readInt() != 0,
			source.readInt() != 0,
			Array(source.readInt()) {
				// Each speaker is read with its CREATOR and no class header, matching the bare
				// writeToParcel call in writeToParcel.
				ShowcaseSpeaker.CREATOR.createFromParcel(source)
			},
			Array(source.readInt()) {
				CommonProfileData.CREATOR.createFromParcel(source)
			},
			source.createStringArray()!!,
			source.createStringArray()!!,
			ArrayList<EventTicket>().apply {
				// The int read first is the ticket count written before the tickets.
				repeat(source.readInt()) {
					this.add(EventTicket.CREATOR.createFromParcel(source))
				}
			},
			source.readString(),
			source.readString(),
			if (source.readInt() == 0) null else source.readParcelable<Channel>(Channel::class.java.classLoader),
			if (source.readInt() == 0) null else LinkedHashMap<String, Channel>().apply {
				repeat(source.readInt()) {
					this[source.readString()!!] = source.readParcelable<Channel>(Channel::class.java.classLoader)!!
				}
			},
			source.readString(),
			source.readString(),
			if (source.readInt() == 0) null else ArrayList<SponsorData>().apply {
				// Read only when the preceding flag was non-zero; otherwise sponsors stays null.
				repeat(source.readInt()) {
					this.add(source.readParcelable<SponsorData>(SponsorData::class.java.classLoader)!!)
				}
			},
			source.readString(),
			source.readString(),
			if (source.readInt() == 0) null else CommonProfileData.CREATOR.createFromParcel(source)
	)

	/**
	 * Builds a new Moshi adapter on every access through the jsonAdapter getter.
	 */
	val asJson: String
		get() = jsonAdapter.toJson(this)

	/**
	 * Other forms of isExplorEvents, as callers use them.
	 */
	var explorEvents: Boolean
		/**
		 * Both accessors get the same JVM name, so they do not collide with setExplorEvents, which
		 * the isExplorEvents property already generates. The getter and setter still differ by
		 * their parameters.
		 */
		@JvmName("explorEventsValue") get() = isExplorEvents
		@JvmName("explorEventsValue") set(value) {
			isExplorEvents = value
		}

	/**
	 * Renamed on the JVM because isExplorEvents() is already the generated getter of the
	 * isExplorEvents property.
	 */
	@JvmName("isExplorEventsOf")
	fun isExplorEvents() = isExplorEvents

	/**
	 * Current wall-clock time in epoch milliseconds, read anew on each access.
	 */
	val now: Long
		get() = Date().time

	/**
	 * Parses id as a decimal int. For example, "42" gives true, while "0" or "-3" gives false. A
	 * non-numeric id makes parseInt throw NumberFormatException.
	 */
	fun isValid() = Integer.parseInt(id) > 0

	fun ticketsEnabled(): Boolean = ticketsEnabled(ticketInventories)

	val upcoming
		get() = now < startTime

	/**
	 * Reads the clock once, so both bounds are tested against the same instant. Both ends are
	 * inclusive: with start 100, end 200 and now 200, ongoing is true and past is false.
	 */
	val ongoing
		get() = now.let { current -> startTime <= current && endTime >= current }

	val past
		get() = now > endTime

	/**
	 * Write order is the wire format; any change here must be mirrored in the Parcel constructor.
	 */
	override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
		writeString(id)
		writeString(rid)
		writeString(title)
		writeLong(startTime)
		writeLong(endTime)
		writeString(description)
		writeParcelable(coverPhoto, flags)
		writeParcelable(coverPhotoStandard, flags)
		writeParcelable(coverVideo, flags)
		writeString(timezone)
		writeInt(attendees)
		writeInt((if (amOrganizer) 1 else 0))
		writeInt((if (amSpeaker) 1 else 0))
		writeInt((if (amAttendee) 1 else 0))
		writeInt((if (isExplorEvents) 1 else 0))
		// The size is written first so the reader knows how many inline entries follow.
		showcaseSpeakers.size.let { size ->
			writeInt(size)
			repeat(size) { showcaseSpeakers[it].writeToParcel(dest, 0) }
		}
		speakers.size.let { size ->
			writeInt(size)
			repeat(size) { speakers[it].writeToParcel(dest, 0) }
		}
		writeStringArray(topics)
		writeStringArray(audiences)
		ticketInventories.size.let { size ->
			writeInt(size)
			repeat(size) {
				ticketInventories[it].writeToParcel(dest, 0)
			}
		}
		writeString(currencySymbol)
		writeString(currencyCode)
		// The flag lets the reader tell a null channel apart from a present one before reading any
		// payload.
		if (groupChannel != null) {
			writeInt(1)
			writeParcelable(groupChannel, 0)
		} else writeInt(0)
		if (threadChannels != null) {
			writeInt(1)
			threadChannels.size.let { size ->
				writeInt(size)
				// Each entry is written as a key string followed by its channel.
				repeat(size) { index ->
					threadChannels.entries.elementAt(index).let { entry ->
						writeString(entry.key)
						writeParcelable(entry.value, 0)
					}
				}
			}
		} else writeInt(0)
		writeString(colorTheme)
		writeString(subColorTheme)
		if (sponsors != null) {
			writeInt(1)
			sponsors!!.size.let { size ->
				writeInt(size)
				repeat(size) { index ->
					writeParcelable(sponsors!![index], 0)
				}
			}
		} else writeInt(0)
		writeString(organizerUserID)
		writeString(richTextDescription)
		// The profile is written inline after its flag, matching CREATOR.createFromParcel on the
		// reading side.
		if (organizerProfile != null) {
			writeInt(1)
			organizerProfile.writeToParcel(dest, 0)
		} else writeInt(0)
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	override fun describeContents() = 0

	class Creator : android.os.Parcelable.Creator<ConferenceData> {
		override fun createFromParcel(source: android.os.Parcel): ConferenceData = ConferenceData(source)

		override fun newArray(size: Int): Array<ConferenceData?> = arrayOfNulls(size)
	}

	companion object {
		/**
		 * Android looks up this static CREATOR field by name, so JvmField exposes it as a plain
		 * static field.
		 */
		@JvmField
		val CREATOR: android.os.Parcelable.Creator<com.aldevik.tribe.data.ConferenceData> = Creator()

		/**
		 * Passes the adapter and a label to fromJsonSafe; the nullable return lets it yield null
		 * instead of a ConferenceData.
		 */
		fun fromJson(json: String): ConferenceData? = fromJsonSafe(jsonAdapter, json, "ConferenceData")

		/**
		 * Each access builds a fresh Moshi instance with UriAdapter for the Uri fields. Lenient
		 * mode accepts relaxed JSON syntax, while failOnUnknown makes parsing fail on any
		 * unexpected key.
		 */
		internal val jsonAdapter: JsonAdapter<ConferenceData>
			get() = Moshi.Builder().add(UriAdapter())
					.add(KotlinJsonAdapterFactory()).build().adapter(ConferenceData::class.java)
					.lenient().failOnUnknown()
	}
}
