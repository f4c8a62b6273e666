/*
 * Parses one ConferenceMeeting object of a GraphQL response into a tree of Kotlin data classes.
 * Control enters at the companion's invoke, which reads each field from the ResponseReader and
 * hands every nested object or list item to that nested class's own invoke. Image objects read
 * their __typename and then their ImageFragment fields from the same reader, because a spread
 * fragment's fields sit in the same JSON object. Where a class declares Mapper(), it wraps that
 * class's invoke as a ResponseFieldMapper. No state is shared, so each parse builds new objects.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.TicketType

/**
 * Older field set of ConferenceMeetingFragment (name, startAt, iframe...), which no caller reads;
 * ConferenceMeetingFragment holds the one the app uses.
 *
 * Immutable model of one ConferenceMeeting as selected by the fragment text in the companion
 * below. Properties are nullable exactly where the matching ResponseField passes true for
 * optional. startAt and endAt stay raw strings and are never parsed here.
 */
data class ConferenceMeetingLegacyFragment(
  val __typename: String = "ConferenceMeeting",
  val id: String,
  val coverVideoThumbnail: CoverVideoThumbnail?,
  val name: String,
  val mediaId: String?,
  val startAt: String,
  val endAt: String,
  val isBroadcasted: Boolean,
  val isOnline: Boolean,
  val coverPhoto: CoverPhoto?,
  val threadChannel: ThreadChannel?,
  val offlineLocation: String?,
  val speakers: List<Speaker?>,
  val recordingVideos: List<RecordingVideo?>,
  val iframe: String?,
  val emojiCount: EmojiCount?,
  val conference: Conference?,
  val accessTicketTypes: List<TicketType?>,
  val sponsor: Sponsor?
) {
  /**
   * Image wrapper that holds the read __typename plus the spread ImageFragment. The __typename
   * default only applies to direct constructor calls, because invoke always passes the value it
   * reads.
   */
  data class CoverImage(
    val __typename: String = "Image",
    val fragments: Fragments
  ) {
    /**
     * Holds the spread ImageFragment as a non-null value, so a parse that yields no fragment
     * throws instead of producing an image without its fields.
     */
    data class Fragments(
      val imageFragment: ImageFragment
    ) {
      companion object {
        /**
         * Reads the fragment through a field keyed on __typename with null conditions and passes
         * the same reader to ImageFragment; the !! turns a null result into a
         * NullPointerException.
         */
        operator fun invoke(responseReader: ResponseReader): Fragments {
          return Fragments(
              imageFragment = responseReader.readFragment<ImageFragment>(ResponseField.forFragment("__typename", "__typename", null)) { reader ->
                ImageFragment(reader)
              }!!
          )
        }

        /**
         * The capitalised factory name needs the function-naming suppression; the returned mapper
         * only forwards to invoke, so both entry points parse identically.
         */
        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { responseReader ->
            invoke(responseReader)
          }
        }
      }
    }

    companion object {
      /**
       * GraphQL text of the ImageFragment that Fragments parses; trimMargin strips each line's
       * leading whitespace and its bar, so the string begins at "fragment".
       */
      val description: String = """fragment ImageFragment on Image {
        |  __typename
        |  id
        |  url
        |  width
        |  height
        |  preview(pixel: 16)
        |}""".trimMargin()

      /**
       * Reads __typename as a required string first (optional flag false), then parses the
       * fragment from the same reader; a null __typename makes the !! throw.
       */
      operator fun invoke(responseReader: ResponseReader): CoverImage {
        return CoverImage(
            __typename = responseReader.readString(ResponseField.forString("__typename", "__typename", null, false, null))!!,
            fragments = Fragments(responseReader)
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<CoverImage> {
        return ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  /**
   * Same shape and parsing as CoverImage; this class backs the meeting's nullable
   * coverVideoThumbnail, which stays null when the response field is null.
   */
  data class CoverVideoThumbnail(
    val __typename: String = "Image",
    val fragments: Fragments
  ) {
    data class Fragments(
      val imageFragment: ImageFragment
    ) {
      companion object {
        operator fun invoke(responseReader: ResponseReader): Fragments {
          return Fragments(
              imageFragment = responseReader.readFragment<ImageFragment>(ResponseField.forFragment("__typename", "__typename", null)) { reader ->
                ImageFragment(reader)
              }!!
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { responseReader ->
            invoke(responseReader)
          }
        }
      }
    }

    companion object {
      val description: String = """fragment ImageFragment on Image {
        |  __typename
        |  id
        |  url
        |  width
        |  height
        |  preview(pixel: 16)
        |}""".trimMargin()

      operator fun invoke(responseReader: ResponseReader): CoverVideoThumbnail {
        return CoverVideoThumbnail(
            __typename = responseReader.readString(ResponseField.forString("__typename", "__typename", null, false, null))!!,
            fragments = Fragments(responseReader)
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> {
        return ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  /**
   * Same shape and parsing as CoverImage; this class backs the meeting's nullable coverPhoto, read
   * by readObject in the top-level invoke.
   */
  data class CoverPhoto(
    val __typename: String = "Image",
    val fragments: Fragments
  ) {
    data class Fragments(
      val imageFragment: ImageFragment
    ) {
      companion object {
        operator fun invoke(responseReader: ResponseReader): Fragments {
          return Fragments(
              imageFragment = responseReader.readFragment<ImageFragment>(ResponseField.forFragment("__typename", "__typename", null)) { reader ->
                ImageFragment(reader)
              }!!
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke { responseReader ->
            invoke(responseReader)
          }
        }
      }
    }

    companion object {
      val description: String = """fragment ImageFragment on Image {
        |  __typename
        |  id
        |  url
        |  width
        |  height
        |  preview(pixel: 16)
        |}""".trimMargin()

      operator fun invoke(responseReader: ResponseReader): CoverPhoto {
        return CoverPhoto(
            __typename = responseReader.readString(ResponseField.forString("__typename", "__typename", null, false, null))!!,
            fragments = Fragments(responseReader)
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<CoverPhoto> {
        return ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  /**
   * Channel reference in which id may be null and __typename may not; it declares no Mapper(), so
   * only invoke builds it from a reader.
   */
  data class ThreadChannel(
    val id: String?,
    val __typename: String = "Channel"
  ) {
    companion object {
      /**
       * Reads id as optional and __typename as required, so a channel without an id still parses,
       * while a null __typename throws at the !!.
       */
      operator fun invoke(responseReader: ResponseReader): ThreadChannel {
        return ThreadChannel(
            id = responseReader.readString(ResponseField.forString("id", "id", null, true, null)),
            __typename = responseReader.readString(ResponseField.forString("__typename", "__typename", null, false, null))!!
        )
      }
    }
  }

  /**
   * One speaker; id, name, position and showByDefault are required and forced with !!, and the
   * rest are nullable. Example: a speaker whose jobTitle is null keeps jobTitle = null, while a
   * null position makes invoke throw.
   */
  data class Speaker(
    val id: String,
    val name: String,
    val jobTitle: String?,
    val companyName: String?,
    val position: Int,
    val showByDefault: Boolean,
    val avatarUrl: String?,
    val email: String?,
    val userId: String?,
    val userAvatarUrl: String?
  ) {
    companion object {
      operator fun invoke(responseReader: ResponseReader): Speaker {
        return Speaker(
            id = responseReader.readString(ResponseField.forString("id", "id", null, false, null))!!,
            name = responseReader.readString(ResponseField.forString("name", "name", null, false, null))!!,
            jobTitle = responseReader.readString(ResponseField.forString("jobTitle", "jobTitle", null, true, null)),
            companyName = responseReader.readString(ResponseField.forString("companyName", "companyName", null, true, null)),
            position = responseReader.readInt(ResponseField.forInt("position", "position", null, false, null))!!,
            showByDefault = responseReader.readBoolean(ResponseField.forBoolean("showByDefault", "showByDefault", null, false, null))!!,
            avatarUrl = responseReader.readString(ResponseField.forString("avatarUrl", "avatarUrl", null, true, null)),
            email = responseReader.readString(ResponseField.forString("email", "email", null, true, null)),
            userId = responseReader.readString(ResponseField.forString("userId", "userId", null, true, null)),
            userAvatarUrl = responseReader.readString(ResponseField.forString("userAvatarUrl", "userAvatarUrl", null, true, null))
        )
      }
    }
  }

  /**
   * One recording entry in which only id is required; jobId, both URLs and state stay raw nullable
   * strings that are never interpreted here.
   */
  data class RecordingVideo(
    val id: String,
    val jobId: String?,
    val streamUrl: String?,
    val videoUrl: String?,
    val state: String?
  ) {
    companion object {
      operator fun invoke(responseReader: ResponseReader): RecordingVideo {
        return RecordingVideo(
            id = responseReader.readString(ResponseField.forString("id", "id", null, false, null))!!,
            jobId = responseReader.readString(ResponseField.forString("jobId", "jobId", null, true, null)),
            streamUrl = responseReader.readString(ResponseField.forString("streamUrl", "streamUrl", null, true, null)),
            videoUrl = responseReader.readString(ResponseField.forString("videoUrl", "videoUrl", null, true, null)),
            state = responseReader.readString(ResponseField.forString("state", "state", null, true, null))
        )
      }
    }
  }

  /**
   * Emoji counter in which all three strings are required, so a null in any of them makes invoke
   * throw while the meeting is being parsed.
   */
  data class EmojiCount(
    val id: String,
    val emojiUnified: String,
    val emojiNative: String
  ) {
    companion object {
      operator fun invoke(responseReader: ResponseReader): EmojiCount {
        return EmojiCount(
            id = responseReader.readString(ResponseField.forString("id", "id", null, false, null))!!,
            emojiUnified = responseReader.readString(ResponseField.forString("emojiUnified", "emojiUnified", null, false, null))!!,
            emojiNative = responseReader.readString(ResponseField.forString("emojiNative", "emojiNative", null, false, null))!!
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<EmojiCount> {
        return ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  /**
   * Parent conference reference with a required id and name; the meeting's conference field itself
   * may be null.
   */
  data class Conference(
    val id: String,
    val name: String
  ) {
    companion object {
      operator fun invoke(responseReader: ResponseReader): Conference {
        return Conference(
            id = responseReader.readString(ResponseField.forString("id", "id", null, false, null))!!,
            name = responseReader.readString(ResponseField.forString("name", "name", null, false, null))!!
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Conference> {
        return ResponseFieldMapper.invoke { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  /**
   * Sponsor details with every field optional; a sponsor object whose fields are all null still
   * parses to a Sponsor holding three nulls, which differs from a null sponsor field.
   */
  data class Sponsor(
    val logoUrl: String?,
    val url: String?,
    val name: String?
  ) {
    companion object {
      operator fun invoke(responseReader: ResponseReader): Sponsor {
        return Sponsor(
            logoUrl = responseReader.readString(ResponseField.forString("logoUrl", "logoUrl", null, true, null)),
            url = responseReader.readString(ResponseField.forString("url", "url", null, true, null)),
            name = responseReader.readString(ResponseField.forString("name", "name", null, true, null))
        )
      }
    }
  }

  companion object {
    /**
     * Fragment text that lists every top-level field the invoke below reads, one per constructor
     * parameter, with nested selections for the object fields; accessTicketTypes is selected as a
     * plain scalar list.
     */
    val description: String = """fragment ConferenceMeetingFragment on ConferenceMeeting {
      |  __typename
      |  id
      |  coverVideoThumbnail {
      |    __typename
      |    ...ImageFragment
      |  }
      |  name
      |  mediaId
      |  startAt
      |  endAt
      |  isBroadcasted
      |  isOnline
      |  coverPhoto {
      |    __typename
      |    ...ImageFragment
      |  }
      |  threadChannel {
      |    __typename
      |    id
      |  }
      |  offlineLocation
      |  speakers {
      |    __typename
      |    id
      |    name
      |    jobTitle
      |    companyName
      |    position
      |    showByDefault
      |    avatarUrl
      |    email
      |    userId
      |    userAvatarUrl
      |  }
      |  recordingVideos {
      |    __typename
      |    id
      |    jobId
      |    streamUrl
      |    videoUrl
      |    state
      |  }
      |  iframe
      |  emojiCount {
      |    __typename
      |    id
      |    emojiUnified
      |    emojiNative
      |  }
      |  conference {
      |    __typename
      |    id
      |    name
      |  }
      |  accessTicketTypes
      |  sponsor {
      |    __typename
      |    logoUrl
      |    url
      |    name
      |  }
      |}""".trimMargin()

    /**
     * Builds the meeting in constructor order, one ResponseField per property. Nested objects go
     * through readObject with their class's invoke, and lists go through readList, reading each
     * item as an object. Example: speakers [{id, name, position: 2, showByDefault: true}] gives a
     * one-item list whose optional fields are null, while a null speakers list throws at the !!.
     * List items are typed nullable, so an item the reader yields as null stays a null entry.
     */
    operator fun invoke(responseReader: ResponseReader): ConferenceMeetingLegacyFragment {
      return ConferenceMeetingLegacyFragment(
          __typename = responseReader.readString(ResponseField.forString("__typename", "__typename", null, false, null))!!,
          id = responseReader.readString(ResponseField.forString("id", "id", null, false, null))!!,
          coverVideoThumbnail = responseReader.readObject<CoverVideoThumbnail>(ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true, null)) { reader ->
            CoverVideoThumbnail(reader)
          },
          name = responseReader.readString(ResponseField.forString("name", "name", null, false, null))!!,
          mediaId = responseReader.readString(ResponseField.forString("mediaId", "mediaId", null, true, null)),
          startAt = responseReader.readString(ResponseField.forString("startAt", "startAt", null, false, null))!!,
          endAt = responseReader.readString(ResponseField.forString("endAt", "endAt", null, false, null))!!,
          isBroadcasted = responseReader.readBoolean(ResponseField.forBoolean("isBroadcasted", "isBroadcasted", null, false, null))!!,
          isOnline = responseReader.readBoolean(ResponseField.forBoolean("isOnline", "isOnline", null, false, null))!!,
          coverPhoto = responseReader.readObject<CoverPhoto>(ResponseField.forObject("coverPhoto", "coverPhoto", null, true, null)) { reader ->
            CoverPhoto(reader)
          },
          threadChannel = responseReader.readObject<ThreadChannel>(ResponseField.forObject("threadChannel", "threadChannel", null, true, null)) { reader ->
            ThreadChannel(reader)
          },
          offlineLocation = responseReader.readString(ResponseField.forString("offlineLocation", "offlineLocation", null, true, null)),
          speakers = responseReader.readList<Speaker>(ResponseField.forList("speakers", "speakers", null, false, null)) { reader ->
            reader.readObject<Speaker> { reader ->
              Speaker(reader)
            }
          }!!,
          recordingVideos = responseReader.readList<RecordingVideo>(ResponseField.forList("recordingVideos", "recordingVideos", null, false, null)) { reader ->
            reader.readObject<RecordingVideo> { reader ->
              RecordingVideo(reader)
            }
          }!!,
          iframe = responseReader.readString(ResponseField.forString("iframe", "iframe", null, true, null)),
          emojiCount = responseReader.readObject<EmojiCount>(ResponseField.forObject("emojiCount", "emojiCount", null, true, null)) { reader ->
            EmojiCount(reader)
          },
          conference = responseReader.readObject<Conference>(ResponseField.forObject("conference", "conference", null, true, null)) { reader ->
            Conference(reader)
          },
          // Each list item is mapped through the enum's tolerant lookup
          accessTicketTypes = responseReader.readList<TicketType>(ResponseField.forList("accessTicketTypes", "accessTicketTypes", null, false, null)) { reader ->
            TicketType.safeValueOf(reader.readString())
          }!!,
          sponsor = responseReader.readObject<Sponsor>(ResponseField.forObject("sponsor", "sponsor", null, true, null)) { reader ->
            Sponsor(reader)
          }
      )
    }

    /**
     * Mapper form of the whole-meeting invoke for places that take a ResponseFieldMapper; it
     * parses exactly as a direct invoke call does.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ConferenceMeetingLegacyFragment> {
      return ResponseFieldMapper.invoke { responseReader ->
        invoke(responseReader)
      }
    }
  }
}
