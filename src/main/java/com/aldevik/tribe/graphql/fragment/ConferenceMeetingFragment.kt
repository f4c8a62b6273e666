/*
 * Converts one ConferenceMeeting GraphQL selection between Apollo's ResponseReader and
 * ResponseFieldMarshaller and a tree of immutable Kotlin data classes. Reading starts at the
 * companion invoke. It pulls each field by its index in RESPONSE_FIELDS, forces required values
 * with !!, turns enum strings into constants with safeValueOf, and hands nested readers to each
 * child's own invoke. Each marshaller writes the same indices back, enums as rawValue. The three
 * Photo children delegate their content to ImageFragment through a Fragments wrapper.
 * RESPONSE_FIELDS, marshaller, invoke and FRAGMENT_DEFINITION are tied only by position and name,
 * so they change together.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.ChatServiceProvider
import com.aldevik.tribe.graphql.type.CocktailMatchingType
import com.aldevik.tribe.graphql.type.ConferenceTemplate
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingAccessType
import com.aldevik.tribe.graphql.type.MeetingFormat
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.RecordingStatus
import com.aldevik.tribe.graphql.type.StreamChatChannelType
import com.aldevik.tribe.graphql.type.TicketType

/**
 * Holds one meeting as read by the fragment. Nullable properties mirror the fields marked optional
 * (fourth argument true) in the companion's RESPONSE_FIELDS, and invoke enforces non-null ones
 * with !!. The "ConferenceMeeting" default for __typename only applies to hand-built instances,
 * since invoke always passes the value it read.
 */
data class ConferenceMeetingFragment(
  val __typename: String = "ConferenceMeeting",
  val id: String,
  val rid: String?,
  val title: String,
  val subTitle: String?,
  val description: String?,
  val startTime: Int,
  val endTime: Int,
  val ongoingRoundTableRID: String?,
  val conference: Conference,
  val speakers: List<Speaker>?,
  val coverPhoto: CoverPhoto?,
  val format: MeetingFormat,
  val zoomMeetingNumber: String?,
  val zoomMeetingPassword: String?,
  val emojiCount: EmojiCount?,
  val viewCount: Int,
  val meetingStatus: MeetingStatusType,
  val totalTime: Int?,
  val recordingVideos: List<RecordingVideo>,
  val recordingStatus: RecordingStatus,
  val maxValueForReactions: Int,
  val coverVideoThumbnail: CoverVideoThumbnail?,
  val checkInURL: String,
  val matchingType: CocktailMatchingType?,
  val groupAName: String?,
  val groupBName: String?,
  val sponsor: Sponsor?,
  val threadChannel: ThreadChannel?,
  val accessTicketTypes: List<TicketType>,
  val accessType: MeetingAccessType
) : GraphqlFragment {
  /**
   * Writes this instance back in response form. The writes run from index 0 to 30 in step with
   * RESPONSE_FIELDS, so the property written at each index must match the field declared there;
   * for example, index 9 is conference and index 29 is accessTicketTypes.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // id is declared with CustomType.ID, so it goes through writeCustom. The CustomTypeField cast
    // is needed because the array is typed as plain ResponseField; ongoingRoundTableRID at index 8
    // follows the same rule.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    // rid is declared with forString rather than as a custom type, so it is written as a plain
    // nullable string.
    writer.writeString(RESPONSE_FIELDS[2], rid)
    writer.writeString(RESPONSE_FIELDS[3], title)
    writer.writeString(RESPONSE_FIELDS[4], subTitle)
    writer.writeString(RESPONSE_FIELDS[5], description)
    // startTime and endTime are non-null Ints. totalTime at index 18 is a nullable Int and may be
    // written as null.
    writer.writeInt(RESPONSE_FIELDS[6], startTime)
    writer.writeInt(RESPONSE_FIELDS[7], endTime)
    writer.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, ongoingRoundTableRID)
    // conference is required, so its marshaller is called directly with no null check.
    writer.writeObject(RESPONSE_FIELDS[9], conference.marshaller())
    // Each Speaker is written through its own marshaller. Because of ?.forEach, the item callback
    // does nothing for a null list. A list of two speakers yields exactly two writeObject calls.
    writer.writeList(RESPONSE_FIELDS[10], speakers) { value, listItemWriter -> value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())} }
    // When an optional nested object is absent, null is handed to writeObject in place of a
    // marshaller. The same pattern covers emojiCount, coverVideoThumbnail, sponsor and
    // threadChannel.
    writer.writeObject(RESPONSE_FIELDS[11], coverPhoto?.marshaller())
    // Enum properties are written as their rawValue string, the reverse of the safeValueOf
    // conversion in invoke.
    writer.writeString(RESPONSE_FIELDS[12], format.rawValue)
    writer.writeString(RESPONSE_FIELDS[13], zoomMeetingNumber)
    writer.writeString(RESPONSE_FIELDS[14], zoomMeetingPassword)
    writer.writeObject(RESPONSE_FIELDS[15], emojiCount?.marshaller())
    writer.writeInt(RESPONSE_FIELDS[16], viewCount)
    writer.writeString(RESPONSE_FIELDS[17], meetingStatus.rawValue)
    writer.writeInt(RESPONSE_FIELDS[18], totalTime)
    // recordingVideos is non-null, so the ?. only guards the callback's nullable parameter. An
    // empty list writes no items.
    writer.writeList(RESPONSE_FIELDS[19], recordingVideos) { value, listItemWriter -> value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())} }
    writer.writeString(RESPONSE_FIELDS[20], recordingStatus.rawValue)
    writer.writeInt(RESPONSE_FIELDS[21], maxValueForReactions)
    writer.writeObject(RESPONSE_FIELDS[22], coverVideoThumbnail?.marshaller())
    writer.writeString(RESPONSE_FIELDS[23], checkInURL)
    // matchingType is the only nullable enum at this level, so rawValue is taken through ?. and a
    // null type is written as a null string.
    writer.writeString(RESPONSE_FIELDS[24], matchingType?.rawValue)
    writer.writeString(RESPONSE_FIELDS[25], groupAName)
    writer.writeString(RESPONSE_FIELDS[26], groupBName)
    writer.writeObject(RESPONSE_FIELDS[27], sponsor?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[28], threadChannel?.marshaller())
    // accessTicketTypes holds scalar enum values rather than objects, so each item is written with
    // writeString of its rawValue instead of writeObject.
    writer.writeList(RESPONSE_FIELDS[29], accessTicketTypes) { value, listItemWriter -> value?.forEach { value ->
        listItemWriter.writeString(value.rawValue)} }
    writer.writeString(RESPONSE_FIELDS[30], accessType.rawValue)
  }

  /**
   * Minimal conference view that carries only the template enum. __typename defaults to
   * "ConferenceBasic" when built by hand.
   */
  data class Conference(
    val __typename: String = "ConferenceBasic",
    val template: ConferenceTemplate
  ) {
    /**
     * Uses Conference's own private RESPONSE_FIELDS, indices 0 and 1, not the outer meeting array.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], template.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("template", "template", null, false, null)
      )

      /**
       * Builds a Conference from the nested reader supplied by the outer readObject. Both fields
       * are required, so a missing __typename or template throws a NullPointerException from !!.
       */
      operator fun invoke(reader: ResponseReader): Conference {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The raw string is null-checked first and only then converted with
        // ConferenceTemplate.safeValueOf.
        val template = reader.readString(RESPONSE_FIELDS[1])!!.let { ConferenceTemplate.safeValueOf(it) }
        return Conference(
          __typename = __typename,
          template = template
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that take a mapper rather than a reader
       * function.
       */
      fun Mapper(): ResponseFieldMapper<Conference> = ResponseFieldMapper { reader ->
        Conference(reader)
      }
    }
  }

  /**
   * One speaker entry. coverImage and profile are the only optional members, matching the true
   * flags at indices 5 and 6 of its RESPONSE_FIELDS.
   */
  data class Speaker(
    val __typename: String = "Speaker",
    val speakerId: String,
    val speakerType: MeetingSpeakerType,
    val fullName: String,
    val headline: String,
    val coverImage: CoverImage?,
    val profile: Profile?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, speakerId)
      writer.writeString(RESPONSE_FIELDS[2], speakerType.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], fullName)
      writer.writeString(RESPONSE_FIELDS[4], headline)
      // coverImage and profile may be absent, in which case null is handed to writeObject instead
      // of a marshaller.
      writer.writeObject(RESPONSE_FIELDS[5], coverImage?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], profile?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("speakerId", "speakerId", null, false, CustomType.ID, null),
        ResponseField.forEnum("speakerType", "speakerType", null, false, null),
        ResponseField.forString("fullName", "fullName", null, false, null),
        ResponseField.forString("headline", "headline", null, false, null),
        ResponseField.forObject("coverImage", "coverImage", null, true, null),
        ResponseField.forObject("profile", "profile", null, true, null)
      )

      /**
       * Reads the five required scalars with !! and the two optional objects without it. A speaker
       * with no profile is therefore still built, with profile = null.
       */
      operator fun invoke(reader: ResponseReader): Speaker {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // speakerId is a CustomType.ID field. readCustomType<String> returns it as a String, and
        // the cast is needed because RESPONSE_FIELDS is an array of the base type.
        val speakerId = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val speakerType = reader.readString(RESPONSE_FIELDS[2])!!.let { MeetingSpeakerType.safeValueOf(it) }
        val fullName = reader.readString(RESPONSE_FIELDS[3])!!
        val headline = reader.readString(RESPONSE_FIELDS[4])!!
        // Each optional object is read through a nested reader scoped to that object and built by
        // its own invoke. readObject returns null when the field is null.
        val coverImage = reader.readObject<CoverImage>(RESPONSE_FIELDS[5]) { reader ->
          CoverImage(reader)
        }
        val profile = reader.readObject<Profile>(RESPONSE_FIELDS[6]) { reader ->
          Profile(reader)
        }
        return Speaker(
          __typename = __typename,
          speakerId = speakerId,
          speakerType = speakerType,
          fullName = fullName,
          headline = headline,
          coverImage = coverImage,
          profile = profile
        )
      }

      fun Mapper(): ResponseFieldMapper<Speaker> = ResponseFieldMapper { reader ->
        Speaker(reader)
      }
    }
  }

  /**
   * Photo wrapper whose content comes entirely from ImageFragment; only __typename is read or
   * written directly.
   */
  data class CoverPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields go into the same writer rather than into a nested object, so they
      // sit beside __typename at this object's level.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the ImageFragment read from the same object as the enclosing Photo.
     */
    data class Fragments(
      val imageFragment: ImageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(imageFragment.marshaller())
      }

      companion object {
        /**
         * The single forFragment entry lets readFragment resolve the ImageFragment selection
         * against the current object.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // !! makes ImageFragment mandatory. A Photo whose fragment can't be read throws instead
          // of producing a CoverPhoto without image data.
          val imageFragment = reader.readFragment<ImageFragment>(RESPONSE_FIELDS[0]) { reader ->
            ImageFragment(reader)
          }!!
          return Fragments(
            imageFragment = imageFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then passes the same reader to Fragments.invoke, so the fragment is read
       * from this object rather than from a child field.
       */
      operator fun invoke(reader: ResponseReader): CoverPhoto {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return CoverPhoto(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverPhoto> = ResponseFieldMapper { reader ->
        CoverPhoto(reader)
      }
    }
  }

  /**
   * Reaction counters for the meeting; all three counts are required Ints.
   */
  data class EmojiCount(
    val __typename: String = "MeetingEmoji",
    val clapCount: Int,
    val confusedCount: Int,
    val mindBlownCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], clapCount)
      writer.writeInt(RESPONSE_FIELDS[2], confusedCount)
      writer.writeInt(RESPONSE_FIELDS[3], mindBlownCount)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("clapCount", "clapCount", null, false, null),
        ResponseField.forInt("confusedCount", "confusedCount", null, false, null),
        ResponseField.forInt("mindBlownCount", "mindBlownCount", null, false, null)
      )

      /**
       * All four reads use !!, so the object is all-or-nothing. One missing count throws rather
       * than defaulting to zero.
       */
      operator fun invoke(reader: ResponseReader): EmojiCount {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val clapCount = reader.readInt(RESPONSE_FIELDS[1])!!
        val confusedCount = reader.readInt(RESPONSE_FIELDS[2])!!
        val mindBlownCount = reader.readInt(RESPONSE_FIELDS[3])!!
        return EmojiCount(
          __typename = __typename,
          clapCount = clapCount,
          confusedCount = confusedCount,
          mindBlownCount = mindBlownCount
        )
      }

      fun Mapper(): ResponseFieldMapper<EmojiCount> = ResponseFieldMapper { reader ->
        EmojiCount(reader)
      }
    }
  }

  /**
   * One recorded video entry; district and url are both required strings.
   */
  data class RecordingVideo(
    val __typename: String = "RecordingVideo",
    val district: String,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], district)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("district", "district", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      /**
       * Called once per list item by the outer readList callback. A missing district or url
       * throws.
       */
      operator fun invoke(reader: ResponseReader): RecordingVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val district = reader.readString(RESPONSE_FIELDS[1])!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return RecordingVideo(
          __typename = __typename,
          district = district,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<RecordingVideo> = ResponseFieldMapper { reader ->
        RecordingVideo(reader)
      }
    }
  }

  /**
   * Same shape as CoverPhoto: __typename plus an ImageFragment read from the same object.
   */
  data class CoverVideoThumbnail(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes the fragment's fields inline after __typename, as in CoverPhoto.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val imageFragment: ImageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(imageFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // ImageFragment is required here too, enforced by !!.
          val imageFragment = reader.readFragment<ImageFragment>(RESPONSE_FIELDS[0]) { reader ->
            ImageFragment(reader)
          }!!
          return Fragments(
            imageFragment = imageFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Shares the reader with Fragments.invoke, so the fragment comes from this object's own
       * fields.
       */
      operator fun invoke(reader: ResponseReader): CoverVideoThumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return CoverVideoThumbnail(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> = ResponseFieldMapper { reader ->
        CoverVideoThumbnail(reader)
      }
    }
  }

  /**
   * A speaker's user profile. userId is a plain Int, while userRID is a CustomType.ID string.
   */
  data class Profile(
    val __typename: String = "Profile",
    val userId: Int,
    val userRID: String,
    val isVerifiedUser: Boolean,
    val firstName: String,
    val lastName: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], userId)
      // userRID is a custom ID field, so it needs writeCustom and the CustomTypeField cast, unlike
      // userId at index 1, which is written as an Int.
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, userRID)
      writer.writeBoolean(RESPONSE_FIELDS[3], isVerifiedUser)
      writer.writeString(RESPONSE_FIELDS[4], firstName)
      writer.writeString(RESPONSE_FIELDS[5], lastName)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("userId", "userId", null, false, null),
        ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID, null),
        ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
        ResponseField.forString("firstName", "firstName", null, false, null),
        ResponseField.forString("lastName", "lastName", null, false, null)
      )

      /**
       * Every field is required. A profile missing isVerifiedUser, for example, throws a
       * NullPointerException rather than defaulting to false.
       */
      operator fun invoke(reader: ResponseReader): Profile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val userId = reader.readInt(RESPONSE_FIELDS[1])!!
        val userRID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[3])!!
        val firstName = reader.readString(RESPONSE_FIELDS[4])!!
        val lastName = reader.readString(RESPONSE_FIELDS[5])!!
        return Profile(
          __typename = __typename,
          userId = userId,
          userRID = userRID,
          isVerifiedUser = isVerifiedUser,
          firstName = firstName,
          lastName = lastName
        )
      }

      fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper { reader ->
        Profile(reader)
      }
    }
  }

  /**
   * Speaker cover picture, with the same structure as CoverPhoto and CoverVideoThumbnail.
   */
  data class CoverImage(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes the ImageFragment fields inline at this object's level.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val imageFragment: ImageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(imageFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The readFragment result is forced non-null with !!, so a speaker's coverImage, when
          // present, always carries image data.
          val imageFragment = reader.readFragment<ImageFragment>(RESPONSE_FIELDS[0]) { reader ->
            ImageFragment(reader)
          }!!
          return Fragments(
            imageFragment = imageFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments.invoke reads from the same reader that supplied __typename.
        val fragments = Fragments.invoke(reader)
        return CoverImage(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { reader ->
        CoverImage(reader)
      }
    }
  }

  /**
   * Sponsor attached to the meeting. link and marketingMessage are optional; logo is required.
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
      // logo is non-null, so its marshaller is called directly.
      writer.writeObject(RESPONSE_FIELDS[5], logo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("link", "link", null, true, null),
        ResponseField.forString("marketingMessage", "marketingMessage", null, true, null),
        ResponseField.forObject("logo", "logo", null, false, null)
      )

      /**
       * link and marketingMessage are read without !!, but the logo object is forced with !!. A
       * sponsor without a logo throws, even though sponsor itself is optional on the meeting.
       */
      operator fun invoke(reader: ResponseReader): Sponsor {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val link = reader.readString(RESPONSE_FIELDS[3])
        val marketingMessage = reader.readString(RESPONSE_FIELDS[4])
        val logo = reader.readObject<Logo>(RESPONSE_FIELDS[5]) { reader ->
          Logo(reader)
        }!!
        return Sponsor(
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
   * Chat thread tied to the meeting. All seven fields are required, and three of them are enums.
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
      // The three enum fields are written as rawValue strings at indices 4, 5 and 6, the same
      // positions invoke reads them from.
      writer.writeString(RESPONSE_FIELDS[4], meetingFormat.rawValue)
      writer.writeString(RESPONSE_FIELDS[5], serviceProvider.rawValue)
      writer.writeString(RESPONSE_FIELDS[6], streamChannelType.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("channelURL", "channelURL", null, false, null),
        ResponseField.forEnum("meetingFormat", "meetingFormat", null, false, null),
        ResponseField.forEnum("serviceProvider", "serviceProvider", null, false, null),
        ResponseField.forEnum("streamChannelType", "streamChannelType", null, false, null)
      )

      /**
       * Each enum is read as a string, null-checked with !!, then converted through its own
       * safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): ThreadChannel {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        val channelURL = reader.readString(RESPONSE_FIELDS[3])!!
        val meetingFormat = reader.readString(RESPONSE_FIELDS[4])!!.let { MeetingFormat.safeValueOf(it) }
        val serviceProvider = reader.readString(RESPONSE_FIELDS[5])!!.let { ChatServiceProvider.safeValueOf(it) }
        val streamChannelType = reader.readString(RESPONSE_FIELDS[6])!!.let { StreamChatChannelType.safeValueOf(it) }
        return ThreadChannel(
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
   * Sponsor logo. Unlike the other Photo-typed children, it selects id and url directly and has no
   * ImageFragment.
   */
  data class Logo(
    val __typename: String = "Photo",
    val id: String,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      /**
       * All three fields are required and forced with !!, so a partial logo makes the enclosing
       * Sponsor read throw.
       */
      operator fun invoke(reader: ResponseReader): Logo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Logo(
          __typename = __typename,
          id = id,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Logo> = ResponseFieldMapper { reader ->
        Logo(reader)
      }
    }
  }

  /**
   * Holds the top-level field table, the selection text and the reader entry point for
   * ConferenceMeetingFragment.
   */
  companion object {
    /**
     * The index order here is the contract shared by marshaller and invoke. The fourth argument
     * marks a field optional and matches the nullable Kotlin property; for example, rid at index 2
     * is true and rid is String?.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forString("rid", "rid", null, true, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forString("subTitle", "subTitle", null, true, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forInt("startTime", "startTime", null, false, null),
      ResponseField.forInt("endTime", "endTime", null, false, null),
      ResponseField.forCustomType("ongoingRoundTableRID", "ongoingRoundTableRID", null, true,
          CustomType.ID, null),
      ResponseField.forObject("conference", "conference", null, false, null),
      ResponseField.forList("speakers", "speakers", null, true, null),
      ResponseField.forObject("coverPhoto", "coverPhoto", null, true, null),
      ResponseField.forEnum("format", "format", null, false, null),
      ResponseField.forString("zoomMeetingNumber", "zoomMeetingNumber", null, true, null),
      ResponseField.forString("zoomMeetingPassword", "zoomMeetingPassword", null, true, null),
      ResponseField.forObject("emojiCount", "emojiCount", null, true, null),
      ResponseField.forInt("viewCount", "viewCount", null, false, null),
      ResponseField.forEnum("meetingStatus", "meetingStatus", null, false, null),
      ResponseField.forInt("totalTime", "totalTime", null, true, null),
      ResponseField.forList("recordingVideos", "recordingVideos", null, false, null),
      ResponseField.forEnum("recordingStatus", "recordingStatus", null, false, null),
      ResponseField.forInt("maxValueForReactions", "maxValueForReactions", null, false, null),
      ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true, null),
      ResponseField.forString("checkInURL", "checkInURL", null, false, null),
      ResponseField.forEnum("matchingType", "matchingType", null, true, null),
      ResponseField.forString("groupAName", "groupAName", null, true, null),
      ResponseField.forString("groupBName", "groupBName", null, true, null),
      ResponseField.forObject("sponsor", "sponsor", null, true, null),
      ResponseField.forObject("threadChannel", "threadChannel", null, true, null),
      ResponseField.forList("accessTicketTypes", "accessTicketTypes", null, false, null),
      ResponseField.forEnum("accessType", "accessType", null, false, null)
    )

    /**
     * Selection text for this fragment. trimMargin removes the leading whitespace and '|' from
     * each line, so "        |  id" becomes "  id". Its fields must match RESPONSE_FIELDS and the
     * nested arrays, and it refers to ImageFragment by name for the three Photo children.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ConferenceMeetingFragment on ConferenceMeeting {
        |  __typename
        |  id
        |  rid
        |  title
        |  subTitle
        |  description
        |  startTime
        |  endTime
        |  ongoingRoundTableRID
        |  conference {
        |    __typename
        |    template
        |  }
        |  speakers {
        |    __typename
        |    speakerId
        |    speakerType
        |    fullName
        |    headline
        |    coverImage {
        |      __typename
        |      ...ImageFragment
        |    }
        |    profile {
        |      __typename
        |      userId
        |      userRID
        |      isVerifiedUser
        |      firstName
        |      lastName
        |    }
        |  }
        |  coverPhoto {
        |    __typename
        |    ...ImageFragment
        |  }
        |  format
        |  zoomMeetingNumber
        |  zoomMeetingPassword
        |  emojiCount {
        |    __typename
        |    clapCount
        |    confusedCount
        |    mindBlownCount
        |  }
        |  viewCount
        |  meetingStatus
        |  totalTime
        |  recordingVideos {
        |    __typename
        |    district
        |    url
        |  }
        |  recordingStatus
        |  maxValueForReactions
        |  coverVideoThumbnail {
        |    __typename
        |    ...ImageFragment
        |  }
        |  checkInURL
        |  matchingType
        |  groupAName
        |  groupBName
        |  sponsor {
        |    __typename
        |    id
        |    name
        |    link
        |    marketingMessage
        |    logo {
        |      __typename
        |      id
        |      url
        |    }
        |  }
        |  threadChannel {
        |    __typename
        |    id
        |    name
        |    channelURL
        |    meetingFormat
        |    serviceProvider
        |    streamChannelType
        |  }
        |  accessTicketTypes
        |  accessType
        |}
        """.trimMargin()

    /**
     * Reads every top-level field by index. Required fields use !!, so a null or absent value
     * throws a NullPointerException; optional ones stay null; enums go through safeValueOf after
     * the null check.
     */
    operator fun invoke(reader: ResponseReader): ConferenceMeetingFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // id and ongoingRoundTableRID are CustomType.ID fields read with readCustomType<String>, but
      // only id is forced non-null.
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val rid = reader.readString(RESPONSE_FIELDS[2])
      val title = reader.readString(RESPONSE_FIELDS[3])!!
      val subTitle = reader.readString(RESPONSE_FIELDS[4])
      val description = reader.readString(RESPONSE_FIELDS[5])
      val startTime = reader.readInt(RESPONSE_FIELDS[6])!!
      val endTime = reader.readInt(RESPONSE_FIELDS[7])!!
      val ongoingRoundTableRID =
          reader.readCustomType<String>(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField)
      // conference is required. The nested reader builds it with Conference.invoke, and !! rejects
      // a null object.
      val conference = reader.readObject<Conference>(RESPONSE_FIELDS[9]) { reader ->
        Conference(reader)
      }!!
      // Null items in the list are rejected
      val speakers = reader.readList<Speaker>(RESPONSE_FIELDS[10]) { reader ->
        reader.readObject<Speaker> { reader ->
          Speaker(reader)
        }!!
      }?.map { it!! }
      // coverPhoto may be null. When present, it is built with CoverPhoto.invoke from the nested
      // reader.
      val coverPhoto = reader.readObject<CoverPhoto>(RESPONSE_FIELDS[11]) { reader ->
        CoverPhoto(reader)
      }
      // format is required, so the string is null-checked before MeetingFormat.safeValueOf.
      val format = reader.readString(RESPONSE_FIELDS[12])!!.let { MeetingFormat.safeValueOf(it) }
      val zoomMeetingNumber = reader.readString(RESPONSE_FIELDS[13])
      val zoomMeetingPassword = reader.readString(RESPONSE_FIELDS[14])
      val emojiCount = reader.readObject<EmojiCount>(RESPONSE_FIELDS[15]) { reader ->
        EmojiCount(reader)
      }
      val viewCount = reader.readInt(RESPONSE_FIELDS[16])!!
      val meetingStatus =
          reader.readString(RESPONSE_FIELDS[17])!!.let { MeetingStatusType.safeValueOf(it) }
      // totalTime is the only nullable Int at the top level and is read without !!.
      val totalTime = reader.readInt(RESPONSE_FIELDS[18])
      // Unlike speakers, the recordingVideos list itself is forced with !!, so a null list throws
      // while an empty list yields an empty list. Each item is also forced, so a single null entry
      // throws.
      val recordingVideos = reader.readList<RecordingVideo>(RESPONSE_FIELDS[19]) { reader ->
        reader.readObject<RecordingVideo> { reader ->
          RecordingVideo(reader)
        }!!
      }!!.map { it!! }
      val recordingStatus =
          reader.readString(RESPONSE_FIELDS[20])!!.let { RecordingStatus.safeValueOf(it) }
      val maxValueForReactions = reader.readInt(RESPONSE_FIELDS[21])!!
      // coverVideoThumbnail is optional and is built with CoverVideoThumbnail.invoke only when
      // present.
      val coverVideoThumbnail =
          reader.readObject<CoverVideoThumbnail>(RESPONSE_FIELDS[22]) { reader ->
        CoverVideoThumbnail(reader)
      }
      val checkInURL = reader.readString(RESPONSE_FIELDS[23])!!
      // matchingType uses ?.let instead of !!, so a null string yields null and safeValueOf runs
      // only for a present value.
      val matchingType =  reader.readString(RESPONSE_FIELDS[24])?.let { CocktailMatchingType.safeValueOf(it)}
      val groupAName = reader.readString(RESPONSE_FIELDS[25])
      val groupBName = reader.readString(RESPONSE_FIELDS[26])
      // sponsor is optional, but when present, Sponsor.invoke still requires its logo.
      val sponsor = reader.readObject<Sponsor>(RESPONSE_FIELDS[27]) { reader ->
        Sponsor(reader)
      }
      val threadChannel = reader.readObject<ThreadChannel>(RESPONSE_FIELDS[28]) { reader ->
        ThreadChannel(reader)
      }
      // Each list item is a bare enum string taken from the item reader with readString(), forced
      // non-null and converted with TicketType.safeValueOf. The list itself is also required.
      val accessTicketTypes = reader.readList<TicketType>(RESPONSE_FIELDS[29]) { reader ->
        reader.readString()!!.let { TicketType.safeValueOf(it) }
      }!!.map { it!! }
      val accessType =
          reader.readString(RESPONSE_FIELDS[30])!!.let { MeetingAccessType.safeValueOf(it) }
      // Assembles the result with named arguments, so the order here need not follow
      // RESPONSE_FIELDS.
      return ConferenceMeetingFragment(
          __typename = __typename,
          id = id,
          rid = rid,
          title = title,
          subTitle = subTitle,
          description = description,
          startTime = startTime,
          endTime = endTime,
          ongoingRoundTableRID = ongoingRoundTableRID,
          conference = conference,
          speakers = speakers,
          coverPhoto = coverPhoto,
          format = format,
          zoomMeetingNumber = zoomMeetingNumber,
          zoomMeetingPassword = zoomMeetingPassword,
          emojiCount = emojiCount,
          viewCount = viewCount,
          meetingStatus = meetingStatus,
          totalTime = totalTime,
          recordingVideos = recordingVideos,
          recordingStatus = recordingStatus,
          maxValueForReactions = maxValueForReactions,
          coverVideoThumbnail = coverVideoThumbnail,
          checkInURL = checkInURL,
          matchingType = matchingType,
          groupAName = groupAName,
          groupBName = groupBName,
          sponsor = sponsor,
          threadChannel = threadChannel,
          accessTicketTypes = accessTicketTypes,
          accessType = accessType
      )
    }

    /**
     * Exposes invoke as a ResponseFieldMapper for Apollo APIs that take a mapper.
     */
    fun Mapper(): ResponseFieldMapper<ConferenceMeetingFragment> = ResponseFieldMapper { reader ->
      ConferenceMeetingFragment(reader)
    }
  }
}
