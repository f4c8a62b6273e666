/*
 * Holds a Conference object as selected by a GraphQL fragment in immutable data classes, and
 * converts it to and from Apollo's ResponseReader and ResponseWriter. Each class pairs a private
 * RESPONSE_FIELDS array with a companion invoke(reader), which reads fields by index, and a
 * marshaller(), which writes them back by the same index. The array, the reader and the writer
 * must therefore stay in step. Nested objects and lists are handled by calling into the nested
 * class's own invoke or marshaller. Fields marked non-optional are asserted with !! on read, so a
 * missing value throws instead of yielding a partial object.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.aldevik.tribe.graphql.type.ChatServiceProvider
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingFormat
import com.aldevik.tribe.graphql.type.StreamChatChannelType
import com.aldevik.tribe.graphql.type.ThumbnailSize
import com.aldevik.tribe.graphql.type.TicketInventoryStatus
import com.aldevik.tribe.graphql.type.TicketType

/**
 * Holds one Conference object as selected by FRAGMENT_DEFINITION. Property nullability mirrors the
 * optional flag of the matching RESPONSE_FIELDS entry. Besides __typename, only organizerUserID,
 * organizerProfile, threadChannels, sponsors and currency are non-null, and the reader refuses a
 * response without them; the rest may be null. The __typename default applies only when an
 * instance is built by hand, because invoke passes the value read from the response.
 */
data class ConferenceFragment(
  val __typename: String = "Conference",
  val id: String?,
  val rid: String?,
  val title: String?,
  val description: String?,
  val coverPhoto: CoverPhoto?,
  val coverVideo: CoverVideo?,
  val richTextDescription: String?,
  val startTime: Int?,
  val endTime: Int?,
  val timezone: String?,
  val organizerUserID: String,
  val organizerProfile: OrganizerProfile,
  val audiences: List<String>?,
  val isOrganizer: Boolean?,
  val isSpeaker: Boolean?,
  val isAttendee: Boolean?,
  val showcaseSpeakers: List<ShowcaseSpeaker>?,
  val speakers: List<Speaker>?,
  val groupChannel: GroupChannel?,
  val threadChannels: List<ThreadChannel>,
  val topics: List<String>?,
  val colorTheme: String?,
  val subColorTheme: String?,
  val ticketInventories: List<TicketInventory>?,
  val sponsors: List<Sponsor>,
  val currency: Currency
) : GraphqlFragment {
  /**
   * Returns a marshaller that writes all 27 properties into the given ResponseWriter in array
   * order. The index on each line must be the RESPONSE_FIELDS entry for that property, since the
   * entry carries the response name the value is stored under.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // id is an ID custom scalar, so its descriptor is cast to CustomTypeField to reach
    // writeCustom. The cast holds only because index 1 was built with forCustomType; reordering
    // the array would turn it into a ClassCastException.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], rid)
    writer.writeString(RESPONSE_FIELDS[3], title)
    writer.writeString(RESPONSE_FIELDS[4], description)
    // A null coverPhoto yields a null marshaller, which writeObject takes for this optional object
    // field. A present one writes its url and thumbnails through CoverPhoto.marshaller.
    writer.writeObject(RESPONSE_FIELDS[5], coverPhoto?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[6], coverVideo?.marshaller())
    writer.writeString(RESPONSE_FIELDS[7], richTextDescription)
    // startTime and endTime are plain nullable Ints with no conversion in either direction.
    writer.writeInt(RESPONSE_FIELDS[8], startTime)
    writer.writeInt(RESPONSE_FIELDS[9], endTime)
    writer.writeString(RESPONSE_FIELDS[10], timezone)
    // organizerUserID is non-null, so a value is written on every call, unlike the nullable id at
    // index 1.
    writer.writeCustom(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField, organizerUserID)
    // organizerProfile is non-null, so its marshaller is called directly. That marshaller writes
    // __typename and then the profile fragment's fields into the same nested object.
    writer.writeObject(RESPONSE_FIELDS[12], organizerProfile.marshaller())
    // The lambda receives the list and writes each string as one item. The null-safe forEach lets
    // it accept a null list without throwing.
    writer.writeList(RESPONSE_FIELDS[13], audiences) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeString(value)
            }
          }
    writer.writeBoolean(RESPONSE_FIELDS[14], isOrganizer)
    writer.writeBoolean(RESPONSE_FIELDS[15], isSpeaker)
    writer.writeBoolean(RESPONSE_FIELDS[16], isAttendee)
    // Each showcase speaker writes its own nested object, including its optional cover photo and
    // video in the id-bearing CoverPhoto1 and CoverVideo1 shapes.
    writer.writeList(RESPONSE_FIELDS[17], showcaseSpeakers) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
    // speakers is a separate list from showcaseSpeakers with a different item shape; each item
    // writes through Speaker.marshaller.
    writer.writeList(RESPONSE_FIELDS[18], speakers) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
    // groupChannel is a single optional object, written like coverPhoto, with a null marshaller
    // when absent.
    writer.writeObject(RESPONSE_FIELDS[19], groupChannel?.marshaller())
    // threadChannels is a non-null list, so the null check inside the lambda never skips it here.
    // An empty list writes zero items.
    writer.writeList(RESPONSE_FIELDS[20], threadChannels) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
    // topics is written as a list of plain strings, the same way as audiences.
    writer.writeList(RESPONSE_FIELDS[21], topics) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeString(value)
            }
          }
    writer.writeString(RESPONSE_FIELDS[22], colorTheme)
    writer.writeString(RESPONSE_FIELDS[23], subColorTheme)
    // ticketInventories may be null. Each present item writes its nullable id, ticketType and
    // price and its required status.
    writer.writeList(RESPONSE_FIELDS[24], ticketInventories) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
    // sponsors is required like threadChannels, and each sponsor writes its logo as a nested
    // object.
    writer.writeList(RESPONSE_FIELDS[25], sponsors) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
    // currency is the last field and is required, so it is written unconditionally.
    writer.writeObject(RESPONSE_FIELDS[26], currency.marshaller())
  }

  companion object {
    /**
     * GraphQL text of the fragment, for inclusion in query documents that spread it. Its
     * selections must line up with RESPONSE_FIELDS and the nested classes: a field added here
     * without a matching entry and property is fetched but never read. Because organizerProfile
     * spreads ProfileCommonFragment, any document using this fragment must also contain that
     * fragment's definition.
     */
    val FRAGMENT_DEFINITION: String = "fragment ConferenceFragment on Conference {\n" +
        "  __typename\n" +
        "  id\n" +
        "  rid\n" +
        "  title\n" +
        "  description\n" +
        "  coverPhoto {\n" +
        "    __typename\n" +
        "    url\n" +
        "    thumbnails {\n" +
        "      __typename\n" +
        "      size\n" +
        "      url\n" +
        "    }\n" +
        "  }\n" +
        "  coverVideo {\n" +
        "    __typename\n" +
        "    url\n" +
        "  }\n" +
        "  richTextDescription\n" +
        "  startTime\n" +
        "  endTime\n" +
        "  timezone\n" +
        "  organizerUserID\n" +
        "  organizerProfile {\n" +
        "    __typename\n" +
        "    ...ProfileCommonFragment\n" +
        "  }\n" +
        "  audiences\n" +
        "  isOrganizer\n" +
        "  isSpeaker\n" +
        "  isAttendee\n" +
        "  showcaseSpeakers {\n" +
        "    __typename\n" +
        "    bio\n" +
        "    coverPhoto {\n" +
        "      __typename\n" +
        "      id\n" +
        "      url\n" +
        "    }\n" +
        "    coverVideo {\n" +
        "      __typename\n" +
        "      id\n" +
        "      url\n" +
        "    }\n" +
        "    createdTime\n" +
        "    fullName\n" +
        "    id\n" +
        "    title\n" +
        "    updatedTime\n" +
        "  }\n" +
        "  speakers {\n" +
        "    __typename\n" +
        "    userId\n" +
        "    isVerifiedUser\n" +
        "    userRID\n" +
        "    fullName\n" +
        "    headline\n" +
        "    description\n" +
        "    coverPhoto {\n" +
        "      __typename\n" +
        "      url\n" +
        "    }\n" +
        "  }\n" +
        "  groupChannel {\n" +
        "    __typename\n" +
        "    name\n" +
        "    channelURL\n" +
        "    serviceProvider\n" +
        "    streamChannelType\n" +
        "  }\n" +
        "  threadChannels {\n" +
        "    __typename\n" +
        "    id\n" +
        "    name\n" +
        "    channelURL\n" +
        "    meetingFormat\n" +
        "    serviceProvider\n" +
        "    streamChannelType\n" +
        "  }\n" +
        "  topics\n" +
        "  colorTheme\n" +
        "  subColorTheme\n" +
        "  ticketInventories {\n" +
        "    __typename\n" +
        "    id\n" +
        "    ticketType\n" +
        "    price\n" +
        "    status\n" +
        "  }\n" +
        "  sponsors {\n" +
        "    __typename\n" +
        "    id\n" +
        "    name\n" +
        "    link\n" +
        "    marketingMessage\n" +
        "    logo {\n" +
        "      __typename\n" +
        "      url\n" +
        "    }\n" +
        "  }\n" +
        "  currency {\n" +
        "    __typename\n" +
        "    code\n" +
        "    symbol\n" +
        "  }\n" +
        "}"

    /**
     * Field descriptors shared by invoke and marshaller, addressed by index 0 to 26. The arguments
     * are response name, field name, arguments, optional flag and conditions. The optional flag
     * matches Kotlin nullability: for example, index 11 organizerUserID has false and is read with
     * !!, while index 1 id has true and may be null. Changing the order means renumbering every
     * reader and writer call.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, true, CustomType.ID as ScalarType, null),
      ResponseField.forString("rid", "rid", null, true, null),
      ResponseField.forString("title", "title", null, true, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forObject("coverPhoto", "coverPhoto", null, true, null),
      ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
      ResponseField.forString("richTextDescription", "richTextDescription", null, true, null),
      ResponseField.forInt("startTime", "startTime", null, true, null),
      ResponseField.forInt("endTime", "endTime", null, true, null),
      ResponseField.forString("timezone", "timezone", null, true, null),
      ResponseField.forCustomType("organizerUserID", "organizerUserID", null, false,
          CustomType.ID as ScalarType, null),
      ResponseField.forObject("organizerProfile", "organizerProfile", null, false, null),
      ResponseField.forList("audiences", "audiences", null, true, null),
      ResponseField.forBoolean("isOrganizer", "isOrganizer", null, true, null),
      ResponseField.forBoolean("isSpeaker", "isSpeaker", null, true, null),
      ResponseField.forBoolean("isAttendee", "isAttendee", null, true, null),
      ResponseField.forList("showcaseSpeakers", "showcaseSpeakers", null, true, null),
      ResponseField.forList("speakers", "speakers", null, true, null),
      ResponseField.forObject("groupChannel", "groupChannel", null, true, null),
      ResponseField.forList("threadChannels", "threadChannels", null, false, null),
      ResponseField.forList("topics", "topics", null, true, null),
      ResponseField.forString("colorTheme", "colorTheme", null, true, null),
      ResponseField.forString("subColorTheme", "subColorTheme", null, true, null),
      ResponseField.forList("ticketInventories", "ticketInventories", null, true, null),
      ResponseField.forList("sponsors", "sponsors", null, false, null),
      ResponseField.forObject("currency", "currency", null, false, null)
    )

    /**
     * Builds a ConferenceFragment from a reader on a Conference object. run makes the reader the
     * receiver, so the read calls below need no prefix. Each local mirrors one property, and the
     * constructor call at the end assembles them. A null where a field is asserted with !! throws
     * NullPointerException, and no instance is produced.
     */
    operator fun invoke(reader: ResponseReader): ConferenceFragment = reader.run {
      // __typename is required, and whatever name the response carries is kept rather than the
      // class default.
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // id is optional in both the descriptor and the property, so null passes through without an
      // assertion.
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
      val rid = readString(RESPONSE_FIELDS[2])
      val title = readString(RESPONSE_FIELDS[3])
      val description = readString(RESPONSE_FIELDS[4])
      // readObject calls the lambda with a reader for the nested object and returns null when the
      // field is null, leaving coverPhoto null.
      val coverPhoto = readObject<CoverPhoto>(RESPONSE_FIELDS[5]) { reader ->
        CoverPhoto(reader)
      }
      val coverVideo = readObject<CoverVideo>(RESPONSE_FIELDS[6]) { reader ->
        CoverVideo(reader)
      }
      val richTextDescription = readString(RESPONSE_FIELDS[7])
      val startTime = readInt(RESPONSE_FIELDS[8])
      val endTime = readInt(RESPONSE_FIELDS[9])
      val timezone = readString(RESPONSE_FIELDS[10])
      // This is a required custom-scalar read: the !! turns a missing organizerUserID into an
      // exception.
      val organizerUserID = readCustomType<String>(RESPONSE_FIELDS[11] as ResponseField.CustomTypeField)!!
      // The nested reader is handed to OrganizerProfile, which reads __typename and then the
      // ProfileCommonFragment fields from that same object. The !! rejects a null profile.
      val organizerProfile = readObject<OrganizerProfile>(RESPONSE_FIELDS[12]) { reader ->
        OrganizerProfile(reader)
      }!!
      // Two null checks run here. readString()!! inside the item lambda throws on a null element,
      // and map { it!! } then narrows List<String?> to List<String> in a new list. A null
      // audiences list skips both and stays null; an empty one becomes an empty list.
      val audiences = readList<String>(RESPONSE_FIELDS[13]) { reader ->
        reader.readString()!!
      }?.map { it!! }
      val isOrganizer = readBoolean(RESPONSE_FIELDS[14])
      val isSpeaker = readBoolean(RESPONSE_FIELDS[15])
      val isAttendee = readBoolean(RESPONSE_FIELDS[16])
      // Each list item gets its own nested reader and becomes a ShowcaseSpeaker. A null item
      // throws at map, while a null list stays null.
      val showcaseSpeakers = readList<ShowcaseSpeaker>(RESPONSE_FIELDS[17]) { reader ->
        reader.readObject<ShowcaseSpeaker> { reader ->
          ShowcaseSpeaker(reader)
        }
      }?.map { it!! }
      // This follows the same pattern as showcaseSpeakers but builds Speaker items with the
      // ConferenceSpeaker shape.
      val speakers = readList<Speaker>(RESPONSE_FIELDS[18]) { reader ->
        reader.readObject<Speaker> { reader ->
          Speaker(reader)
        }
      }?.map { it!! }
      val groupChannel = readObject<GroupChannel>(RESPONSE_FIELDS[19]) { reader ->
        GroupChannel(reader)
      }
      // threadChannels is required, so the whole list is asserted with !! before map, and a null
      // list throws here, unlike the nullable lists above. For example, a response with three
      // thread channels gives a list of three ThreadChannel objects in response order.
      val threadChannels = readList<ThreadChannel>(RESPONSE_FIELDS[20]) { reader ->
        reader.readObject<ThreadChannel> { reader ->
          ThreadChannel(reader)
        }
      }!!.map { it!! }
      // topics is decoded exactly like audiences: null elements throw, and a null list stays null.
      val topics = readList<String>(RESPONSE_FIELDS[21]) { reader ->
        reader.readString()!!
      }?.map { it!! }
      val colorTheme = readString(RESPONSE_FIELDS[22])
      val subColorTheme = readString(RESPONSE_FIELDS[23])
      // ticketInventories follows the nullable-list pattern, and each item is decoded by
      // TicketInventory.invoke.
      val ticketInventories = readList<TicketInventory>(RESPONSE_FIELDS[24]) { reader ->
        reader.readObject<TicketInventory> { reader ->
          TicketInventory(reader)
        }
      }?.map { it!! }
      // sponsors is required like threadChannels: a null list throws, and each Sponsor must carry
      // a logo.
      val sponsors = readList<Sponsor>(RESPONSE_FIELDS[25]) { reader ->
        reader.readObject<Sponsor> { reader ->
          Sponsor(reader)
        }
      }!!.map { it!! }
      // currency is the final required object, and a null value throws before the constructor
      // below runs.
      val currency = readObject<Currency>(RESPONSE_FIELDS[26]) { reader ->
        Currency(reader)
      }!!
      // Named arguments keep each local bound to the property of the same name regardless of
      // parameter order.
      ConferenceFragment(
        __typename = __typename,
        id = id,
        rid = rid,
        title = title,
        description = description,
        coverPhoto = coverPhoto,
        coverVideo = coverVideo,
        richTextDescription = richTextDescription,
        startTime = startTime,
        endTime = endTime,
        timezone = timezone,
        organizerUserID = organizerUserID,
        organizerProfile = organizerProfile,
        audiences = audiences,
        isOrganizer = isOrganizer,
        isSpeaker = isSpeaker,
        isAttendee = isAttendee,
        showcaseSpeakers = showcaseSpeakers,
        speakers = speakers,
        groupChannel = groupChannel,
        threadChannels = threadChannels,
        topics = topics,
        colorTheme = colorTheme,
        subColorTheme = subColorTheme,
        ticketInventories = ticketInventories,
        sponsors = sponsors,
        currency = currency
      )
    }

    /**
     * Wraps invoke in a ResponseFieldMapper for callers that take a mapper object instead of
     * calling the companion directly. Each call returns a new mapper.
     */
    fun Mapper(): ResponseFieldMapper<ConferenceFragment> = ResponseFieldMapper { reader ->
      ConferenceFragment(reader)
    }
  }

  /**
   * One thumbnail of a cover photo, with a required size enum and a required url.
   */
  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum is written as its rawValue string, the reverse of the safeValueOf lookup in
      // invoke.
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * forEnum marks size as an enum field, while invoke reads it with readString and converts
       * the text itself.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("size", "size", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Thumbnail = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The raw string is asserted non-null and then mapped to a ThumbnailSize through
        // safeValueOf.
        val size = readString(RESPONSE_FIELDS[1])!!.let { ThumbnailSize.safeValueOf(it) }
        val url = readString(RESPONSE_FIELDS[2])!!
        Thumbnail(
          __typename = __typename,
          size = size,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper { reader ->
        Thumbnail(reader)
      }
    }
  }

  /**
   * Cover photo of the conference itself: url plus a required list of thumbnails. CoverPhoto1 and
   * CoverPhoto2 select other fields of the same Photo type.
   */
  data class CoverPhoto(
    val __typename: String = "Photo",
    val url: String,
    val thumbnails: List<Thumbnail>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      // Thumbnails are written as nested objects, one per item, through Thumbnail.marshaller.
      writer.writeList(RESPONSE_FIELDS[2], thumbnails) { value, listItemWriter ->
              value?.forEach { value ->
                listItemWriter.writeObject(value.marshaller())
              }
            }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forList("thumbnails", "thumbnails", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverPhoto = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        // thumbnails is required: a null list throws at !!, and a null element throws at map. Each
        // element is decoded by Thumbnail.invoke.
        val thumbnails = readList<Thumbnail>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Thumbnail> { reader ->
            Thumbnail(reader)
          }
        }!!.map { it!! }
        CoverPhoto(
          __typename = __typename,
          url = url,
          thumbnails = thumbnails
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverPhoto> = ResponseFieldMapper { reader ->
        CoverPhoto(reader)
      }
    }
  }

  /**
   * Cover video of the conference, selecting only url; CoverVideo1 adds id for showcase speakers.
   */
  data class CoverVideo(
    val __typename: String = "Video",
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverVideo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        CoverVideo(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper { reader ->
        CoverVideo(reader)
      }
    }
  }

  /**
   * Organizer's profile. Only __typename is read directly here; everything else comes from the
   * ProfileCommonFragment spread, kept inside fragments.
   */
  data class OrganizerProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into this same writer rather than under a nested field,
      // matching how the spread places them at the profile's own level.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Wrapper for the fragments spread on the profile, which holds exactly one:
     * ProfileCommonFragment.
     */
    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      /**
       * writeFragment delegates to ProfileCommonFragment's own marshaller on this writer.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        /**
         * The single descriptor is a fragment field keyed on __typename, which readFragment below
         * uses.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // readFragment returns the ProfileCommonFragment built from the current object, and !!
          // turns a null result into an exception.
          val profileCommonFragment = readFragment(RESPONSE_FIELDS[0]) { reader ->
            ProfileCommonFragment(reader)
          }!!
          Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first and then builds Fragments from the same reader.
       */
      operator fun invoke(reader: ResponseReader): OrganizerProfile = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // this is the reader itself, not a nested reader, because a spread's fields sit on the
        // profile object rather than under a field of their own.
        val fragments = Fragments(this)
        OrganizerProfile(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<OrganizerProfile> = ResponseFieldMapper { reader ->
        OrganizerProfile(reader)
      }
    }
  }

  /**
   * Photo shape selected for showcase speakers: a required id and url, with no thumbnails.
   */
  data class CoverPhoto1(
    val __typename: String = "Photo",
    val id: String,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // id goes through writeCustom because index 1 is an ID custom scalar.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType,
            null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverPhoto1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = readString(RESPONSE_FIELDS[2])!!
        CoverPhoto1(
          __typename = __typename,
          id = id,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverPhoto1> = ResponseFieldMapper { reader ->
        CoverPhoto1(reader)
      }
    }
  }

  /**
   * Video shape selected for showcase speakers: a required id and url.
   */
  data class CoverVideo1(
    val __typename: String = "Video",
    val id: String,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType,
            null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverVideo1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = readString(RESPONSE_FIELDS[2])!!
        CoverVideo1(
          __typename = __typename,
          id = id,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverVideo1> = ResponseFieldMapper { reader ->
        CoverVideo1(reader)
      }
    }
  }

  /**
   * Showcase speaker entry. createdTime and updatedTime are typed Any because they are INT64
   * custom scalars; their Kotlin class is whatever the reader returns for CustomType.INT64, so
   * callers must cast them. bio, coverPhoto and coverVideo are optional, and everything else is
   * required.
   */
  data class ShowcaseSpeaker(
    val __typename: String = "ShowcaseSpeaker",
    val bio: String?,
    val coverPhoto: CoverPhoto1?,
    val coverVideo: CoverVideo1?,
    val createdTime: Any,
    val fullName: String,
    val id: String,
    val title: String,
    val updatedTime: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], bio)
      writer.writeObject(RESPONSE_FIELDS[2], coverPhoto?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], coverVideo?.marshaller())
      // createdTime is written back as the same Any value it was read as, through the INT64 custom
      // field at index 4.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, createdTime)
      writer.writeString(RESPONSE_FIELDS[5], fullName)
      writer.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[7], title)
      writer.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, updatedTime)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("bio", "bio", null, true, null),
        ResponseField.forObject("coverPhoto", "coverPhoto", null, true, null),
        ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
        ResponseField.forCustomType("createdTime", "createdTime", null, false,
            CustomType.INT64 as ScalarType, null),
        ResponseField.forString("fullName", "fullName", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType,
            null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forCustomType("updatedTime", "updatedTime", null, false,
            CustomType.INT64 as ScalarType, null)
      )

      operator fun invoke(reader: ResponseReader): ShowcaseSpeaker = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val bio = readString(RESPONSE_FIELDS[1])
        val coverPhoto = readObject<CoverPhoto1>(RESPONSE_FIELDS[2]) { reader ->
          CoverPhoto1(reader)
        }
        val coverVideo = readObject<CoverVideo1>(RESPONSE_FIELDS[3]) { reader ->
          CoverVideo1(reader)
        }
        // readCustomType<Any> accepts whatever the INT64 scalar decodes to, and !! rejects a null.
        val createdTime = readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
        val fullName = readString(RESPONSE_FIELDS[5])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!
        val title = readString(RESPONSE_FIELDS[7])!!
        val updatedTime = readCustomType<Any>(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField)!!
        ShowcaseSpeaker(
          __typename = __typename,
          bio = bio,
          coverPhoto = coverPhoto,
          coverVideo = coverVideo,
          createdTime = createdTime,
          fullName = fullName,
          id = id,
          title = title,
          updatedTime = updatedTime
        )
      }

      fun Mapper(): ResponseFieldMapper<ShowcaseSpeaker> = ResponseFieldMapper { reader ->
        ShowcaseSpeaker(reader)
      }
    }
  }

  /**
   * Photo shape selected for conference speakers: url only.
   */
  data class CoverPhoto2(
    val __typename: String = "Photo",
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverPhoto2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        CoverPhoto2(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverPhoto2> = ResponseFieldMapper { reader ->
        CoverPhoto2(reader)
      }
    }
  }

  /**
   * Conference speaker entry. The ids, verification flag and name are required; headline,
   * description and cover photo are optional.
   */
  data class Speaker(
    val __typename: String = "ConferenceSpeaker",
    val userId: String,
    val isVerifiedUser: Boolean,
    val userRID: String,
    val fullName: String,
    val headline: String?,
    val description: String?,
    val coverPhoto: CoverPhoto2?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // userId and userRID are both ID custom scalars, so both use writeCustom with a cast
      // descriptor.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userId)
      writer.writeBoolean(RESPONSE_FIELDS[2], isVerifiedUser)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, userRID)
      writer.writeString(RESPONSE_FIELDS[4], fullName)
      writer.writeString(RESPONSE_FIELDS[5], headline)
      writer.writeString(RESPONSE_FIELDS[6], description)
      writer.writeObject(RESPONSE_FIELDS[7], coverPhoto?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("userId", "userId", null, false,
            CustomType.ID as ScalarType, null),
        ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
        ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID as ScalarType,
            null),
        ResponseField.forString("fullName", "fullName", null, false, null),
        ResponseField.forString("headline", "headline", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forObject("coverPhoto", "coverPhoto", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Speaker = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val userId = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        // isVerifiedUser is non-null, so a null Boolean from the reader throws here instead of
        // defaulting to false.
        val isVerifiedUser = readBoolean(RESPONSE_FIELDS[2])!!
        val userRID = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        val fullName = readString(RESPONSE_FIELDS[4])!!
        val headline = readString(RESPONSE_FIELDS[5])
        val description = readString(RESPONSE_FIELDS[6])
        val coverPhoto = readObject<CoverPhoto2>(RESPONSE_FIELDS[7]) { reader ->
          CoverPhoto2(reader)
        }
        Speaker(
          __typename = __typename,
          userId = userId,
          isVerifiedUser = isVerifiedUser,
          userRID = userRID,
          fullName = fullName,
          headline = headline,
          description = description,
          coverPhoto = coverPhoto
        )
      }

      fun Mapper(): ResponseFieldMapper<Speaker> = ResponseFieldMapper { reader ->
        Speaker(reader)
      }
    }
  }

  /**
   * Group chat channel of the conference: name, url and two required enums.
   */
  data class GroupChannel(
    val __typename: String = "GroupChannel",
    val name: String,
    val channelURL: String,
    val serviceProvider: ChatServiceProvider,
    val streamChannelType: StreamChatChannelType
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], channelURL)
      // Enums are written as rawValue strings, matching the string reads in invoke.
      writer.writeString(RESPONSE_FIELDS[3], serviceProvider.rawValue)
      writer.writeString(RESPONSE_FIELDS[4], streamChannelType.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("channelURL", "channelURL", null, false, null),
        ResponseField.forEnum("serviceProvider", "serviceProvider", null, false, null),
        ResponseField.forEnum("streamChannelType", "streamChannelType", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GroupChannel = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val channelURL = readString(RESPONSE_FIELDS[2])!!
        // Each enum is read as a string, asserted non-null, then converted with safeValueOf of its
        // own enum type.
        val serviceProvider = readString(RESPONSE_FIELDS[3])!!.let {
          ChatServiceProvider.safeValueOf(it)
        }
        val streamChannelType = readString(RESPONSE_FIELDS[4])!!.let {
          StreamChatChannelType.safeValueOf(it)
        }
        GroupChannel(
          __typename = __typename,
          name = name,
          channelURL = channelURL,
          serviceProvider = serviceProvider,
          streamChannelType = streamChannelType
        )
      }

      fun Mapper(): ResponseFieldMapper<GroupChannel> = ResponseFieldMapper { reader ->
        GroupChannel(reader)
      }
    }
  }

  /**
   * Thread chat channel, which adds a required id and a required meetingFormat enum to the fields
   * GroupChannel selects.
   */
  data class ThreadChannel(
    val __typename: String = "ThreadChannel",
    val id: String,
    val name: String,
    val channelURL: String,
    val meetingFormat: MeetingFormat,
    val serviceProvider: ChatServiceProvider,
    val streamChannelType: StreamChatChannelType
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], channelURL)
      writer.writeString(RESPONSE_FIELDS[4], meetingFormat.rawValue)
      writer.writeString(RESPONSE_FIELDS[5], serviceProvider.rawValue)
      writer.writeString(RESPONSE_FIELDS[6], streamChannelType.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType,
            null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("channelURL", "channelURL", null, false, null),
        ResponseField.forEnum("meetingFormat", "meetingFormat", null, false, null),
        ResponseField.forEnum("serviceProvider", "serviceProvider", null, false, null),
        ResponseField.forEnum("streamChannelType", "streamChannelType", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ThreadChannel = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!
        val channelURL = readString(RESPONSE_FIELDS[3])!!
        // Three enum conversions in a row, one per descriptor at indices 4 to 6, so their order
        // must match the array.
        val meetingFormat = readString(RESPONSE_FIELDS[4])!!.let {
          MeetingFormat.safeValueOf(it)
        }
        val serviceProvider = readString(RESPONSE_FIELDS[5])!!.let {
          ChatServiceProvider.safeValueOf(it)
        }
        val streamChannelType = readString(RESPONSE_FIELDS[6])!!.let {
          StreamChatChannelType.safeValueOf(it)
        }
        ThreadChannel(
          __typename = __typename,
          id = id,
          name = name,
          channelURL = channelURL,
          meetingFormat = meetingFormat,
          serviceProvider = serviceProvider,
          streamChannelType = streamChannelType
        )
      }

      fun Mapper(): ResponseFieldMapper<ThreadChannel> = ResponseFieldMapper { reader ->
        ThreadChannel(reader)
      }
    }
  }

  /**
   * Ticket option of the conference. Only status is required; id, ticketType and price may all be
   * null.
   */
  data class TicketInventory(
    val __typename: String = "TicketInventory",
    val id: String?,
    val ticketType: TicketType?,
    val price: Double?,
    val status: TicketInventoryStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      // A null ticketType writes null, and a present one writes its rawValue.
      writer.writeString(RESPONSE_FIELDS[2], ticketType?.rawValue)
      // price is a nullable Double written unchanged.
      writer.writeDouble(RESPONSE_FIELDS[3], price)
      writer.writeString(RESPONSE_FIELDS[4], status.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, true, CustomType.ID as ScalarType,
            null),
        ResponseField.forEnum("ticketType", "ticketType", null, true, null),
        ResponseField.forDouble("price", "price", null, true, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): TicketInventory = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        // ?.let skips the enum lookup when the string is null, so a missing ticketType stays null
        // instead of reaching safeValueOf. Contrast status below, which uses !!.
        val ticketType = readString(RESPONSE_FIELDS[2])?.let { TicketType.safeValueOf(it) }
        val price = readDouble(RESPONSE_FIELDS[3])
        // status is required, so a null string throws before conversion.
        val status = readString(RESPONSE_FIELDS[4])!!.let {
          TicketInventoryStatus.safeValueOf(it)
        }
        TicketInventory(
          __typename = __typename,
          id = id,
          ticketType = ticketType,
          price = price,
          status = status
        )
      }

      fun Mapper(): ResponseFieldMapper<TicketInventory> = ResponseFieldMapper { reader ->
        TicketInventory(reader)
      }
    }
  }

  /**
   * Sponsor logo, a Photo with a required url.
   */
  data class Logo(
    val __typename: String = "Photo",
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Logo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])!!
        Logo(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Logo> = ResponseFieldMapper { reader ->
        Logo(reader)
      }
    }
  }

  /**
   * Sponsor of the conference. id, name and logo are required; link and marketingMessage are
   * optional.
   */
  data class Sponsor(
    val __typename: String = "Sponsor",
    val id: String,
    val name: String,
    val link: String?,
    val marketingMessage: String?,
    val logo: Logo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], link)
      writer.writeString(RESPONSE_FIELDS[4], marketingMessage)
      writer.writeObject(RESPONSE_FIELDS[5], logo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType,
            null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("link", "link", null, true, null),
        ResponseField.forString("marketingMessage", "marketingMessage", null, true, null),
        ResponseField.forObject("logo", "logo", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Sponsor = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(RESPONSE_FIELDS[2])!!
        val link = readString(RESPONSE_FIELDS[3])
        val marketingMessage = readString(RESPONSE_FIELDS[4])
        // logo is required, so a null object throws at !!. The exception propagates, and the
        // sponsor, the sponsors list and the whole ConferenceFragment are not built.
        val logo = readObject<Logo>(RESPONSE_FIELDS[5]) { reader ->
          Logo(reader)
        }!!
        Sponsor(
          __typename = __typename,
          id = id,
          name = name,
          link = link,
          marketingMessage = marketingMessage,
          logo = logo
        )
      }

      fun Mapper(): ResponseFieldMapper<Sponsor> = ResponseFieldMapper { reader ->
        Sponsor(reader)
      }
    }
  }

  /**
   * Currency selection of the conference, with required code and symbol strings.
   */
  data class Currency(
    val __typename: String = "StripeCurrencyBasic",
    val code: String,
    val symbol: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], code)
      writer.writeString(RESPONSE_FIELDS[2], symbol)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("code", "code", null, false, null),
        ResponseField.forString("symbol", "symbol", null, false, null)
      )

      /**
       * All three fields are required, so any null read throws and no Currency is produced.
       */
      operator fun invoke(reader: ResponseReader): Currency = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val code = readString(RESPONSE_FIELDS[1])!!
        val symbol = readString(RESPONSE_FIELDS[2])!!
        Currency(
          __typename = __typename,
          code = code,
          symbol = symbol
        )
      }

      fun Mapper(): ResponseFieldMapper<Currency> = ResponseFieldMapper { reader ->
        Currency(reader)
      }
    }
  }
}
