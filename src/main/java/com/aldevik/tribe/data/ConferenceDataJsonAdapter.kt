/*
 * Converts ConferenceData to and from a JSON object with Moshi, handing each property to a
 * per-type adapter that is looked up once, when the adapter is constructed. Reading walks the
 * object's keys, matches each against a fixed name table by position, and keeps the values in
 * local variables. It then builds the result from the five required properties and overlays every
 * other property that appeared onto the constructor's defaults. Writing emits all thirty
 * properties under their names, in the table's order. Keys not in the table are skipped on read,
 * and a JSON null for a non-null property fails with JsonDataException.
 */
package com.aldevik.tribe.data

import android.net.Uri
import com.aldevik.tribe.chat.data.Channel
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConferenceDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConferenceData>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this exact order. Inserting or reordering a name means renumbering every
     * later branch. For example, "attendees" sits at index 10 and is handled by branch 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "rid",
        "title",
        "startTime",
        "endTime",
        "description",
        "coverPhoto",
        "coverPhotoStandard",
        "coverVideo",
        "timezone",
        "attendees",
        "amOrganizer",
        "amSpeaker",
        "amAttendee",
        "isExplorEvents",
        "showcaseSpeakers",
        "speakers",
        "topics",
        "audiences",
        "ticketInventories",
        "currencySymbol",
        "currencyCode",
        "groupChannel",
        "threadChannels",
        "colorTheme",
        "subColorTheme",
        "sponsors",
        "organizerUserID",
        "richTextDescription",
        "organizerProfile",
    )

    /**
     * The trailing name is used only in Moshi's error reporting. This one adapter serves id, rid
     * and title on both read and write.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Shared by startTime and endTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "startTime",
    )

    /**
     * This is the same String lookup as stringAdapter, typed nullable so that a JSON null is kept
     * as null rather than rejected. It serves description, timezone, currencySymbol, currencyCode,
     * colorTheme, subColorTheme, organizerUserID and richTextDescription.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    /**
     * The Moshi instance passed in must be able to supply an adapter for android.net.Uri, because
     * the lookup happens here at construction. The adapter is shared by coverPhoto,
     * coverPhotoStandard and coverVideo.
     */
    private val nullableUriAdapter: JsonAdapter<Uri?> = moshi.adapter(
        Uri::class.java,
        emptySet(),
        "coverPhoto",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "attendees",
    )

    /**
     * Shared by the four flags amOrganizer, amSpeaker, amAttendee and isExplorEvents.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "amOrganizer",
    )

    /**
     * Types.arrayOf asks for a typed Java array, which matches the Array property types on
     * ConferenceData rather than a List.
     */
    private val arrayOfShowcaseSpeakerAdapter: JsonAdapter<Array<ShowcaseSpeaker>> =
        moshi.adapter(
            Types.arrayOf(ShowcaseSpeaker::class.java),
            emptySet(),
            "showcaseSpeakers",
        )

    private val arrayOfCommonProfileDataAdapter: JsonAdapter<Array<CommonProfileData>> =
        moshi.adapter(
            Types.arrayOf(CommonProfileData::class.java),
            emptySet(),
            "speakers",
        )

    /**
     * Shared by topics and audiences, which are both non-null string arrays.
     */
    private val arrayOfStringAdapter: JsonAdapter<Array<String>> = moshi.adapter(
        Types.arrayOf(String::class.java),
        emptySet(),
        "topics",
    )

    /**
     * Builds the List<EventTicket> type at runtime, because the class literal alone would lose the
     * element type.
     */
    private val listOfEventTicketAdapter: JsonAdapter<List<EventTicket>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EventTicket::class.java,
            ),
            emptySet(),
            "ticketInventories",
        )

    private val nullableChannelAdapter: JsonAdapter<Channel?> = moshi.adapter(
        Channel::class.java,
        emptySet(),
        "groupChannel",
    )

    /**
     * MutableMap::class.java is java.util.Map. The JSON object's keys become the String keys, and
     * each value is decoded as a Channel.
     */
    private val nullableMapOfStringChannelAdapter: JsonAdapter<Map<String, Channel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Channel::class.java,
            ),
            emptySet(),
            "threadChannels",
        )

    private val nullableListOfSponsorDataAdapter: JsonAdapter<List<SponsorData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SponsorData::class.java,
            ),
            emptySet(),
            "sponsors",
        )

    /**
     * The same element type as the speakers array, but here read as a single optional object.
     */
    private val nullableCommonProfileDataAdapter: JsonAdapter<CommonProfileData?> =
        moshi.adapter(
            CommonProfileData::class.java,
            emptySet(),
            "organizerProfile",
        )

    /**
     * Every local starts as null, so "key absent" and "key not reached yet" look the same until
     * the loop ends. For required and non-null properties, a non-null local can only mean the key
     * was read. Nullable properties also need a Set flag, because null is a legitimate value for
     * them.
     */
    override fun fromJson(reader: JsonReader): ConferenceData {
        var id: String? = null
        var rid: String? = null
        var title: String? = null
        var startTime: Long? = null
        var endTime: Long? = null
        var description: String? = null
        // The flag separates an absent key, which keeps the constructor default, from a key
        // present with null, which stores null. For example, {"description":null} yields a null
        // description, while leaving the key out keeps whatever default ConferenceData declares.
        var descriptionSet = false
        var coverPhoto: Uri? = null
        var coverPhotoSet = false
        var coverPhotoStandard: Uri? = null
        var coverPhotoStandardSet = false
        var coverVideo: Uri? = null
        var coverVideoSet = false
        var timezone: String? = null
        var timezoneSet = false
        // Non-null properties that have defaults need no flag, because a JSON null throws in the
        // loop; a null local after the loop therefore always means the key was absent.
        var attendees: Int? = null
        var amOrganizer: Boolean? = null
        var amSpeaker: Boolean? = null
        var amAttendee: Boolean? = null
        var isExplorEvents: Boolean? = null
        var showcaseSpeakers: Array<ShowcaseSpeaker>? = null
        var speakers: Array<CommonProfileData>? = null
        var topics: Array<String>? = null
        var audiences: Array<String>? = null
        var ticketInventories: List<EventTicket>? = null
        var currencySymbol: String? = null
        var currencySymbolSet = false
        var currencyCode: String? = null
        var currencyCodeSet = false
        var groupChannel: Channel? = null
        var groupChannelSet = false
        var threadChannels: Map<String, Channel>? = null
        var threadChannelsSet = false
        var colorTheme: String? = null
        var colorThemeSet = false
        var subColorTheme: String? = null
        var subColorThemeSet = false
        var sponsors: List<SponsorData>? = null
        var sponsorsSet = false
        var organizerUserID: String? = null
        var organizerUserIDSet = false
        var richTextDescription: String? = null
        var richTextDescriptionSet = false
        var organizerProfile: CommonProfileData? = null
        var organizerProfileSet = false
        // Expects the reader to be positioned at an object; it is closed by the matching endObject
        // after the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            // When the next name is in options, selectName consumes it and returns its index.
            // Otherwise it returns -1 and leaves the name unconsumed, which is why the unknown
            // branch must skip the name before the value.
            when (reader.selectName(options)) {
                // A JSON null for a required property throws here at once, with the reader's path.
                // If a key is repeated, the last occurrence wins, because each branch simply
                // reassigns the local.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")

                1 -> rid = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'rid' was null at ${reader.path}")

                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")

                3 -> startTime = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'startTime' was null at ${reader.path}")

                4 -> endTime = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'endTime' was null at ${reader.path}")

                // The flag is set even when the decoded value is null, so that an explicit null
                // overrides the default.
                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }

                6 -> {
                    coverPhoto = nullableUriAdapter.fromJson(reader)
                    coverPhotoSet = true
                }

                7 -> {
                    coverPhotoStandard = nullableUriAdapter.fromJson(reader)
                    coverPhotoStandardSet = true
                }

                8 -> {
                    coverVideo = nullableUriAdapter.fromJson(reader)
                    coverVideoSet = true
                }

                9 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    timezoneSet = true
                }

                10 -> attendees = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'attendees' was null at ${reader.path}")

                11 -> amOrganizer = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'amOrganizer' was null at ${reader.path}")

                12 -> amSpeaker = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'amSpeaker' was null at ${reader.path}")

                13 -> amAttendee = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'amAttendee' was null at ${reader.path}")

                14 -> isExplorEvents = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isExplorEvents' was null at ${reader.path}")

                // A null array is rejected, but an empty array is accepted and stored as an empty
                // array.
                15 -> showcaseSpeakers = arrayOfShowcaseSpeakerAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'showcaseSpeakers' was null at ${reader.path}")

                16 -> speakers = arrayOfCommonProfileDataAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'speakers' was null at ${reader.path}")

                17 -> topics = arrayOfStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'topics' was null at ${reader.path}")

                18 -> audiences = arrayOfStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'audiences' was null at ${reader.path}")

                19 -> ticketInventories = listOfEventTicketAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'ticketInventories' was null at ${reader.path}")

                20 -> {
                    currencySymbol = nullableStringAdapter.fromJson(reader)
                    currencySymbolSet = true
                }

                21 -> {
                    currencyCode = nullableStringAdapter.fromJson(reader)
                    currencyCodeSet = true
                }

                22 -> {
                    groupChannel = nullableChannelAdapter.fromJson(reader)
                    groupChannelSet = true
                }

                23 -> {
                    threadChannels = nullableMapOfStringChannelAdapter.fromJson(reader)
                    threadChannelsSet = true
                }

                24 -> {
                    colorTheme = nullableStringAdapter.fromJson(reader)
                    colorThemeSet = true
                }

                25 -> {
                    subColorTheme = nullableStringAdapter.fromJson(reader)
                    subColorThemeSet = true
                }

                26 -> {
                    sponsors = nullableListOfSponsorDataAdapter.fromJson(reader)
                    sponsorsSet = true
                }

                27 -> {
                    organizerUserID = nullableStringAdapter.fromJson(reader)
                    organizerUserIDSet = true
                }

                28 -> {
                    richTextDescription = nullableStringAdapter.fromJson(reader)
                    richTextDescriptionSet = true
                }

                29 -> {
                    organizerProfile = nullableCommonProfileDataAdapter.fromJson(reader)
                    organizerProfileSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips a whole nested object or array, so an unknown key with
                    // structured content does not throw the loop out of step.
                    reader.skipValue()
                }
            }
        }
        // After the object closes, a missing id, rid, title, startTime or endTime throws
        // JsonDataException naming that property, before any default is consulted.
        reader.endObject()
        // Build with defaults first, then overlay every property that was present in the JSON
        val result = ConferenceData(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            rid = rid ?: throw JsonDataException("Required property 'rid' missing at ${reader.path}"),
            title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
            startTime = startTime
                ?: throw JsonDataException("Required property 'startTime' missing at ${reader.path}"),
            endTime = endTime
                ?: throw JsonDataException("Required property 'endTime' missing at ${reader.path}"),
        )
        // The constructor call supplies defaults for the 25 optional properties, and those
        // defaults serve as fallbacks here. Flagged properties choose between value and default by
        // their flag; the others use the elvis operator. For example, JSON holding only the five
        // required keys returns a copy equal to the constructor result, and adding "attendees":42
        // changes only attendees.
        return result.copy(
            description = if (descriptionSet) description else result.description,
            coverPhoto = if (coverPhotoSet) coverPhoto else result.coverPhoto,
            coverPhotoStandard = if (coverPhotoStandardSet) coverPhotoStandard else result.coverPhotoStandard,
            coverVideo = if (coverVideoSet) coverVideo else result.coverVideo,
            timezone = if (timezoneSet) timezone else result.timezone,
            attendees = attendees ?: result.attendees,
            amOrganizer = amOrganizer ?: result.amOrganizer,
            amSpeaker = amSpeaker ?: result.amSpeaker,
            amAttendee = amAttendee ?: result.amAttendee,
            isExplorEvents = isExplorEvents ?: result.isExplorEvents,
            showcaseSpeakers = showcaseSpeakers ?: result.showcaseSpeakers,
            speakers = speakers ?: result.speakers,
            topics = topics ?: result.topics,
            audiences = audiences ?: result.audiences,
            ticketInventories = ticketInventories ?: result.ticketInventories,
            currencySymbol = if (currencySymbolSet) currencySymbol else result.currencySymbol,
            currencyCode = if (currencyCodeSet) currencyCode else result.currencyCode,
            groupChannel = if (groupChannelSet) groupChannel else result.groupChannel,
            threadChannels = if (threadChannelsSet) threadChannels else result.threadChannels,
            colorTheme = if (colorThemeSet) colorTheme else result.colorTheme,
            subColorTheme = if (subColorThemeSet) subColorTheme else result.subColorTheme,
            sponsors = if (sponsorsSet) sponsors else result.sponsors,
            organizerUserID = if (organizerUserIDSet) organizerUserID else result.organizerUserID,
            richTextDescription = if (richTextDescriptionSet) richTextDescription else result.richTextDescription,
            organizerProfile = if (organizerProfileSet) organizerProfile else result.organizerProfile,
        )
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null. Wrapping this adapter
     * with nullSafe() lets callers write nullable ConferenceData values.
     */
    override fun toJson(writer: JsonWriter, value: ConferenceData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order mirrors options. fromJson matches keys by name, not position, so reading does
        // not depend on this order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("rid")
        stringAdapter.toJson(writer, value.rid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        // Nullable properties are passed to their adapters even when null. Whether the key then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("coverPhoto")
        nullableUriAdapter.toJson(writer, value.coverPhoto)
        writer.name("coverPhotoStandard")
        nullableUriAdapter.toJson(writer, value.coverPhotoStandard)
        writer.name("coverVideo")
        nullableUriAdapter.toJson(writer, value.coverVideo)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.name("attendees")
        intAdapter.toJson(writer, value.attendees)
        writer.name("amOrganizer")
        booleanAdapter.toJson(writer, value.amOrganizer)
        writer.name("amSpeaker")
        booleanAdapter.toJson(writer, value.amSpeaker)
        writer.name("amAttendee")
        booleanAdapter.toJson(writer, value.amAttendee)
        writer.name("isExplorEvents")
        booleanAdapter.toJson(writer, value.isExplorEvents)
        writer.name("showcaseSpeakers")
        arrayOfShowcaseSpeakerAdapter.toJson(writer, value.showcaseSpeakers)
        writer.name("speakers")
        arrayOfCommonProfileDataAdapter.toJson(writer, value.speakers)
        writer.name("topics")
        arrayOfStringAdapter.toJson(writer, value.topics)
        writer.name("audiences")
        arrayOfStringAdapter.toJson(writer, value.audiences)
        writer.name("ticketInventories")
        listOfEventTicketAdapter.toJson(writer, value.ticketInventories)
        writer.name("currencySymbol")
        nullableStringAdapter.toJson(writer, value.currencySymbol)
        writer.name("currencyCode")
        nullableStringAdapter.toJson(writer, value.currencyCode)
        writer.name("groupChannel")
        nullableChannelAdapter.toJson(writer, value.groupChannel)
        writer.name("threadChannels")
        nullableMapOfStringChannelAdapter.toJson(writer, value.threadChannels)
        writer.name("colorTheme")
        nullableStringAdapter.toJson(writer, value.colorTheme)
        writer.name("subColorTheme")
        nullableStringAdapter.toJson(writer, value.subColorTheme)
        writer.name("sponsors")
        nullableListOfSponsorDataAdapter.toJson(writer, value.sponsors)
        writer.name("organizerUserID")
        nullableStringAdapter.toJson(writer, value.organizerUserID)
        writer.name("richTextDescription")
        nullableStringAdapter.toJson(writer, value.richTextDescription)
        writer.name("organizerProfile")
        nullableCommonProfileDataAdapter.toJson(writer, value.organizerProfile)
        writer.endObject()
    }

    /**
     * Returns a fixed label. The capacity 36 equals its length: 21 characters for the prefix, 14
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ConferenceData").append(')')
    }
}
