/*
 * Defines a GraphQL subscription that sends one meeting ID and turns each server payload into a
 * tree of immutable Kotlin objects: a signal, its optional creator profile, and that profile's
 * location and cover media. Requests are built by composeRequestBody from the minified
 * QUERY_DOCUMENT plus the variables. Responses flow from parse through
 * SimpleOperationResponseParser into responseFieldMapper, which calls Data's invoke, which in turn
 * calls each nested type's invoke. Each nested type keeps a private RESPONSE_FIELDS array whose
 * order must match both its invoke reads and its marshaller writes, because both index it by
 * position. The marshallers walk the same tree to write an object back out in response form.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingSignalType
import com.aldevik.tribe.graphql.type.ThumbnailSize
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class holding only meetingID, two subscriptions for the same meeting compare equal and
 * share a hash code.
 */
data class MeetingSignalSubscription(
  val meetingID: String
) : Subscription<MeetingSignalSubscription.Data, MeetingSignalSubscription.Data, Operation.Variables> {
  // Exposes meetingID as the single variable of the operation
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call; the key "meetingID" must match the $meetingID variable
    // declared in QUERY_DOCUMENT, or the server sees an unbound variable.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["meetingID"] = this@MeetingSignalSubscription.meetingID
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Writes the ID as the CustomType.ID scalar, so the scalar adapters in use when the body
        // is composed decide how the string is encoded.
        writer.writeCustom("meetingID", CustomType.ID, this@MeetingSignalSubscription.meetingID)
      }
    }
  }

  /**
   * Returns the companion constant, so the document is minified once per class load rather than on
   * every request.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this mapper with a reader positioned at the payload's data object, and the
   * mapper hands it to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Every other parse overload ends here, so a change to response parsing only needs to happen in
   * this one place.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the ByteString into an okio Buffer so it can be read as a BufferedSource by the
   * overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller gives no adapters.
   */
  override fun parse(source: BufferedSource): Response<Data>
      = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data>
      = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the query text and never uses persisted queries; only the scalar adapters are
   * left to the caller.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  /**
   * This overload lets a caller choose whether to send the query text and whether to use persisted
   * queries; the two overloads above pin those to true and false.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Returns a fixed constant; it is not derived from QUERY_DOCUMENT here, so editing the document
   * leaves this value unchanged.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type of this operation, so the value passes through
   * unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of each subscription event, holding the one meetingSignal field.
   */
  data class Data(
    val meetingSignal: MeetingSignal
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // Writes the signal under the field whose arguments refer to the meetingID variable,
        // mirroring how invoke reads it.
        writer.writeObject(RESPONSE_FIELDS[0], meetingSignal.marshaller())
      }
    }

    companion object {
      /**
       * The arguments map marks meetingID as a Variable reference rather than a literal, so the
       * field is resolved against the operation's variables; the false flag declares the field
       * non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("meetingSignal", "meetingSignal", mapOf(
          "meetingID" to mapOf(
          "kind" to "Variable",
          "variableName" to "meetingID"
          )), false, null)
          )

      /**
       * The !! turns a null meetingSignal into a NullPointerException, in line with the
       * non-optional field declaration.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val meetingSignal = reader.readObject<MeetingSignal>(RESPONSE_FIELDS[0]) {
          reader -> MeetingSignal(reader)
        }

        return Data(
            meetingSignal = meetingSignal!!
        )
      }

      /**
       * Gives the same mapping as responseFieldMapper, for callers that need a mapper for Data
       * alone.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  /**
   * The __typename default applies only when building the object directly; invoke always passes
   * the value read from the payload.
   */
  data class MeetingSignal(
    val __typename: String = "MeetingSignal",
    val signalType: MeetingSignalType,
    val creator: Creator?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The enum is written as its rawValue string, which is the same form invoke reads back
        // before converting it.
        writer.writeString(RESPONSE_FIELDS[1], signalType.rawValue)
        // A null creator makes the safe call yield null, so a null object is written for this
        // field.
        writer.writeObject(RESPONSE_FIELDS[2], creator?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("signalType", "signalType", null, false, null),
          ResponseField.forObject("creator", "creator", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): MeetingSignal {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // The enum field arrives as a plain string and is converted with safeValueOf below; the !!
        // there rejects a missing value.
        val signalType = reader.readString(RESPONSE_FIELDS[1])
        // Creator is the only nullable field here, so it stays null when the payload has none and
        // is passed through without a check.
        val creator = reader.readObject<Creator>(RESPONSE_FIELDS[2]) {
          reader -> Creator(reader)
        }

        return MeetingSignal(
            __typename = __typename!!,
            signalType = MeetingSignalType.safeValueOf(signalType!!),
            creator = creator
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingSignal> = ResponseFieldMapper.invoke { MeetingSignal(it) }
    }
  }

  /**
   * Profile of the user behind a signal; the first five fields are required and the rest may be
   * null.
   */
  data class Creator(
    val __typename: String = "Profile",
    val userId: Int,
    val firstName: String,
    val lastName: String,
    val headline: String,
    val location: Location?,
    val bio: String?,
    val coverImage: CoverImage?,
    val coverVideo: CoverVideo?,
    val coverVideoThumbnail: CoverVideoThumbnail?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // userId is written as an Int, the same type invoke reads with readInt.
        writer.writeInt(RESPONSE_FIELDS[1], userId)
        writer.writeString(RESPONSE_FIELDS[2], firstName)
        writer.writeString(RESPONSE_FIELDS[3], lastName)
        writer.writeString(RESPONSE_FIELDS[4], headline)
        writer.writeObject(RESPONSE_FIELDS[5], location?.marshaller())
        writer.writeString(RESPONSE_FIELDS[6], bio)
        writer.writeObject(RESPONSE_FIELDS[7], coverImage?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[8], coverVideo?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[9], coverVideoThumbnail?.marshaller())
      }
    }

    companion object {
      /**
       * Indices 0 to 4 are non-null and 5 to 9 nullable; invoke applies !! to exactly the first
       * five, so moving an entry across that boundary must also change the checks there.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("userId", "userId", null, false, null),
          ResponseField.forString("firstName", "firstName", null, false, null),
          ResponseField.forString("lastName", "lastName", null, false, null),
          ResponseField.forString("headline", "headline", null, false, null),
          ResponseField.forObject("location", "location", null, true, null),
          ResponseField.forString("bio", "bio", null, true, null),
          ResponseField.forObject("coverImage", "coverImage", null, true, null),
          ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
          ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true,
          null)
          )

      /**
       * Reads each field in RESPONSE_FIELDS order; nested objects are built by their own invoke,
       * each on its own reader for that object.
       */
      operator fun invoke(reader: ResponseReader): Creator {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val userId = reader.readInt(RESPONSE_FIELDS[1])
        val firstName = reader.readString(RESPONSE_FIELDS[2])
        val lastName = reader.readString(RESPONSE_FIELDS[3])
        val headline = reader.readString(RESPONSE_FIELDS[4])
        val location = reader.readObject<Location>(RESPONSE_FIELDS[5]) {
          reader -> Location(reader)
        }
        val bio = reader.readString(RESPONSE_FIELDS[6])
        val coverImage = reader.readObject<CoverImage>(RESPONSE_FIELDS[7]) {
          reader -> CoverImage(reader)
        }
        val coverVideo = reader.readObject<CoverVideo>(RESPONSE_FIELDS[8]) {
          reader -> CoverVideo(reader)
        }
        val coverVideoThumbnail = reader.readObject<CoverVideoThumbnail>(RESPONSE_FIELDS[9]) {
          reader -> CoverVideoThumbnail(reader)
        }

        // For example, a payload with location and bio null yields a Creator with those two fields
        // null, while a null firstName throws a NullPointerException here.
        return Creator(
            __typename = __typename!!,
            userId = userId!!,
            firstName = firstName!!,
            lastName = lastName!!,
            headline = headline!!,
            location = location,
            bio = bio,
            coverImage = coverImage,
            coverVideo = coverVideo,
            coverVideoThumbnail = coverVideoThumbnail
        )
      }

      fun Mapper(): ResponseFieldMapper<Creator> = ResponseFieldMapper.invoke { Creator(it) }
    }
  }

  /**
   * Cover photo of a profile, with a required list of sized thumbnails.
   */
  data class CoverImage(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast is needed because writeCustom takes a CustomTypeField; it holds only while
        // index 1 stays the forCustomType entry.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], url)
        // Each thumbnail is written as a nested object by its own marshaller; the safe call on
        // value means a null list writes no items.
        writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }
    }

    companion object {
      /**
       * The list field is declared non-null, so a missing thumbnails list is rejected in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false,
          CustomType.ID, null),
          ResponseField.forString("url", "url", null, false, null),
          ResponseField.forList("thumbnails", "thumbnails", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): CoverImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // The ID comes back through the CustomType.ID adapter as a String, with the same cast rule
        // as in the marshaller.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val url = reader.readString(RESPONSE_FIELDS[2])
        // Each list item is read as an object, and the inner !! makes a null entry inside the list
        // throw.
        val thumbnails = reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Thumbnail> {
            reader -> Thumbnail(reader)
          }!!
        }

        // The map with !! narrows the list to non-null elements; an empty list from the server
        // gives an empty thumbnails list.
        return CoverImage(
            __typename = __typename!!,
            id = id!!,
            url = url!!,
            thumbnails = thumbnails!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper.invoke { CoverImage(it) }
    }
  }

  /**
   * Cover video of a profile; unlike the photo types it carries no thumbnails.
   */
  data class CoverVideo(
    val __typename: String = "Video",
    val id: String,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Same cast rule as in CoverImage: index 1 must remain the custom ID field.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false,
          CustomType.ID, null),
          ResponseField.forString("url", "url", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): CoverVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val url = reader.readString(RESPONSE_FIELDS[2])

        return CoverVideo(
            __typename = __typename!!,
            id = id!!,
            url = url!!
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper.invoke { CoverVideo(it) }
    }
  }

  /**
   * Still image tied to the cover video; its shape matches CoverImage, but its list holds
   * Thumbnail1 values.
   */
  data class CoverVideoThumbnail(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail1>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], url)
        // Writes each Thumbnail1 as a nested object, with a null list producing no items.
        writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false,
          CustomType.ID, null),
          ResponseField.forString("url", "url", null, false, null),
          ResponseField.forList("thumbnails", "thumbnails", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): CoverVideoThumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val url = reader.readString(RESPONSE_FIELDS[2])
        // Same per-item rule as in CoverImage: a null entry inside the list throws.
        val thumbnails = reader.readList<Thumbnail1>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Thumbnail1> {
            reader -> Thumbnail1(reader)
          }!!
        }

        // A null thumbnails list throws at the outer !!, and null elements are rejected by the
        // map.
        return CoverVideoThumbnail(
            __typename = __typename!!,
            id = id!!,
            url = url!!,
            thumbnails = thumbnails!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> =
          ResponseFieldMapper.invoke { CoverVideoThumbnail(it) }
    }
  }

  /**
   * Every field except __typename is nullable, so a location with no zip code, city or country is
   * still valid.
   */
  data class Location(
    val __typename: String = "Location",
    val zipCode: String?,
    val city: String?,
    val country: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], zipCode)
        writer.writeString(RESPONSE_FIELDS[2], city)
        writer.writeString(RESPONSE_FIELDS[3], country)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("zipCode", "zipCode", null, true, null),
          ResponseField.forString("city", "city", null, true, null),
          ResponseField.forString("country", "country", null, true, null)
          )

      /**
       * Only __typename is checked with !!; the three place fields pass through as read, null
       * included.
       */
      operator fun invoke(reader: ResponseReader): Location {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val zipCode = reader.readString(RESPONSE_FIELDS[1])
        val city = reader.readString(RESPONSE_FIELDS[2])
        val country = reader.readString(RESPONSE_FIELDS[3])

        return Location(
            __typename = __typename!!,
            zipCode = zipCode,
            city = city,
            country = country
        )
      }

      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper.invoke { Location(it) }
    }
  }

  /**
   * One sized image URL used in CoverImage's thumbnail list.
   */
  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Size is written as its rawValue string, the same form invoke reads and converts with
        // safeValueOf.
        writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
        writer.writeString(RESPONSE_FIELDS[2], url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("size", "size", null, false, null),
          ResponseField.forString("url", "url", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Thumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // Size arrives as a string; the !! below throws if it is missing, and safeValueOf turns it
        // into a ThumbnailSize.
        val size = reader.readString(RESPONSE_FIELDS[1])
        val url = reader.readString(RESPONSE_FIELDS[2])

        return Thumbnail(
            __typename = __typename!!,
            size = ThumbnailSize.safeValueOf(size!!),
            url = url!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper.invoke { Thumbnail(it) }
    }
  }

  /**
   * Has the same fields and logic as Thumbnail but is a separate type used by CoverVideoThumbnail,
   * so edits to one are not applied to the other.
   */
  data class Thumbnail1(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
        writer.writeString(RESPONSE_FIELDS[2], url)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("size", "size", null, false, null),
          ResponseField.forString("url", "url", null, false, null)
          )

      /**
       * Reads in the same order as Thumbnail.invoke: typename, size string, then url.
       */
      operator fun invoke(reader: ResponseReader): Thumbnail1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val size = reader.readString(RESPONSE_FIELDS[1])
        val url = reader.readString(RESPONSE_FIELDS[2])

        return Thumbnail1(
            __typename = __typename!!,
            size = ThumbnailSize.safeValueOf(size!!),
            url = url!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Thumbnail1> = ResponseFieldMapper.invoke { Thumbnail1(it) }
    }
  }

  companion object {
    /**
     * Opaque identifier returned by operationId(); it is a fixed string and is not recomputed here
     * from QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "0eb55113cbe4c036c268e475fdd809964efbd06b03c44d1538a6363f434d686c"

    /**
     * trimMargin strips everything up to each leading '|' and ${'$'} puts a literal dollar sign in
     * the text, since a bare $ would start a Kotlin string template; the result is minified once.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |subscription meetingSignal(${'$'}meetingID: ID!) {
        |  meetingSignal(meetingID: ${'$'}meetingID) {
        |    __typename
        |    signalType
        |    creator {
        |      __typename
        |      userId
        |      firstName
        |      lastName
        |      headline
        |      location {
        |        __typename
        |        zipCode
        |        city
        |        country
        |      }
        |      bio
        |      coverImage {
        |        __typename
        |        id
        |        url
        |        thumbnails {
        |          __typename
        |          size
        |          url
        |        }
        |      }
        |      coverVideo {
        |        __typename
        |        id
        |        url
        |      }
        |      coverVideoThumbnail {
        |        __typename
        |        id
        |        url
        |        thumbnails {
        |          __typename
        |          size
        |          url
        |        }
        |      }
        |    }
        |  }
        |}
      """.trimMargin()
    )

    /**
     * The name "meetingSignal" matches the operation name declared after the subscription keyword
     * in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "meetingSignal"
    }
  }
}
