/*
 * Subscribes, for one meeting ID, to poll updates: the poll's total votes, the vote count of each
 * option, and the profiles of voters with their location, cover image and thumbnails. The outer
 * class gives the Apollo runtime what it needs to run the operation: the minified query document,
 * the meetingID variable, the operation name and ID, and the request body. Incoming payloads go
 * through parse, which hands a ResponseReader to Data; Data reads meetingPollUpdated and descends
 * through MeetingPollUpdated, OptionUpdate, VoterUserProfile, Location, CoverImage and Thumbnail.
 * Each nested class keeps a private RESPONSE_FIELDS array that its reader and its marshaller both
 * index by position, so that array, those indices and the selection set in QUERY_DOCUMENT must
 * stay in step.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ThumbnailSize
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds only meetingID, so two instances with the same ID compare equal, and every operation
 * method below builds its output from that one value plus the constants in the companion.
 */
data class MeetingPollUpdatedSubscription(
  val meetingID: String
) : Subscription<MeetingPollUpdatedSubscription.Data, MeetingPollUpdatedSubscription.Data,
    Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Plain map form of the variables, keyed by the same name as the $meetingID declaration in
    // QUERY_DOCUMENT; for example, meetingID "m1" gives a map of "meetingID" to "m1".
    override fun valueMap(): Map<String, Any?> = mapOf(
      "meetingID" to this@MeetingPollUpdatedSubscription.meetingID
    )

    // Writes the value as the ID custom scalar, so the ScalarTypeAdapters passed to
    // composeRequestBody decide how it is encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("meetingID", CustomType.ID, this@MeetingPollUpdatedSubscription.meetingID)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Builds the root Data straight from the reader; the response parser uses this mapper for the
   * data part of each payload.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Every other parse overload ends here; SimpleOperationResponseParser reads the response and
   * relies on responseFieldMapper to build Data.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so that the BufferedSource overload above can read
   * them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters, as does the ByteString
   * variant below.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and never requests an automatic persisted query, so the
   * server receives the whole document with each request.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same body as the overload above, built with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Passes all three of the caller's choices through to the composer unchanged.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * Data serves as both the operation's data type and its wrapped type, so the value is returned
   * as is, null included.
   */
  override fun wrapData(`data`: Data?): Data? = data

  /**
   * Poll-level payload; optionUpdates may be null as a whole, but when present it holds no null
   * entries.
   */
  data class MeetingPollUpdated(
    val __typename: String = "PollUpdate",
    val pollID: String,
    val votes: Int,
    val optionUpdates: List<OptionUpdate>?
  ) {
    /**
     * Writes in RESPONSE_FIELDS order, indices 0 to 3; each option goes through its own
     * marshaller, and a null list reaches writeList as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, pollID)
      writer.writeInt(RESPONSE_FIELDS[2], votes)
      writer.writeList(RESPONSE_FIELDS[3], optionUpdates) { value,listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * Each ResponseField takes a response name, field name, arguments, optional flag and
       * conditions; here only optionUpdates is marked optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("pollID", "pollID", null, false, CustomType.ID, null),
        ResponseField.forInt("votes", "votes", null, false, null),
        ResponseField.forList("optionUpdates", "optionUpdates", null, true, null)
      )

      /**
       * Reads in RESPONSE_FIELDS order; the !! calls mean that a null __typename, pollID or votes
       * throws NullPointerException instead of producing an object.
       */
      operator fun invoke(reader: ResponseReader): MeetingPollUpdated = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val pollID = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val votes = readInt(RESPONSE_FIELDS[2])!!
        // A null list stays null, but map with it!! throws if any entry is null, matching the
        // non-null element type of optionUpdates.
        val optionUpdates = readList(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<OptionUpdate> { reader ->
            OptionUpdate(reader)
          }
        }?.map { it!! }
        MeetingPollUpdated(
          __typename = __typename,
          pollID = pollID,
          votes = votes,
          optionUpdates = optionUpdates
        )
      }

      /**
       * Wraps invoke in a ResponseFieldMapper for callers that need a mapper object rather than
       * the operator.
       */
      fun Mapper(): ResponseFieldMapper<MeetingPollUpdated> = ResponseFieldMapper { reader ->
        MeetingPollUpdated(reader)
      }
    }
  }

  /**
   * Per-option counts; unlike optionUpdates above, voterUserProfiles keeps null entries, so code
   * using it must handle both a null list and null items.
   */
  data class OptionUpdate(
    val __typename: String = "PollOptionUpdate",
    val pollOptionID: String,
    val votes: Int,
    val voterUserProfiles: List<VoterUserProfile?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, pollOptionID)
      writer.writeInt(RESPONSE_FIELDS[2], votes)
      // item?.marshaller() hands a null profile to writeObject as null rather than skipping it
      // here.
      writer.writeList(RESPONSE_FIELDS[3], voterUserProfiles) { value,listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      /**
       * Same layout as the poll-level array, with pollOptionID as the ID custom scalar and
       * voterUserProfiles as the only optional field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("pollOptionID", "pollOptionID", null, false, CustomType.ID,
            null),
        ResponseField.forInt("votes", "votes", null, false, null),
        ResponseField.forList("voterUserProfiles", "voterUserProfiles", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): OptionUpdate = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val pollOptionID = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val votes = readInt(RESPONSE_FIELDS[2])!!
        // There is no map with it!! here, so null profiles in the response stay as null entries in
        // the list.
        val voterUserProfiles = readList(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<VoterUserProfile> { reader ->
            VoterUserProfile(reader)
          }
        }
        OptionUpdate(
          __typename = __typename,
          pollOptionID = pollOptionID,
          votes = votes,
          voterUserProfiles = voterUserProfiles
        )
      }

      fun Mapper(): ResponseFieldMapper<OptionUpdate> = ResponseFieldMapper { reader ->
        OptionUpdate(reader)
      }
    }
  }

  /**
   * Voter profile; location, bio and coverImage are nullable, and every other property is
   * required.
   */
  data class VoterUserProfile(
    val __typename: String = "Profile",
    val userId: Int,
    val userRID: String,
    val isVerifiedUser: Boolean,
    val firstName: String,
    val lastName: String,
    val headline: String,
    val location: Location?,
    val bio: String?,
    val coverImage: CoverImage?
  ) {
    /**
     * Nested objects at indices 7 and 9 are written through their own marshallers, or as null when
     * absent.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], userId)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, userRID)
      writer.writeBoolean(RESPONSE_FIELDS[3], isVerifiedUser)
      writer.writeString(RESPONSE_FIELDS[4], firstName)
      writer.writeString(RESPONSE_FIELDS[5], lastName)
      writer.writeString(RESPONSE_FIELDS[6], headline)
      writer.writeObject(RESPONSE_FIELDS[7], location?.marshaller())
      writer.writeString(RESPONSE_FIELDS[8], bio)
      writer.writeObject(RESPONSE_FIELDS[9], coverImage?.marshaller())
    }

    companion object {
      /**
       * Ten entries: indices 7 and 9 are object fields filled by Location and CoverImage, and 8 is
       * the optional bio string.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("userId", "userId", null, false, null),
        ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID, null),
        ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
        ResponseField.forString("firstName", "firstName", null, false, null),
        ResponseField.forString("lastName", "lastName", null, false, null),
        ResponseField.forString("headline", "headline", null, false, null),
        ResponseField.forObject("location", "location", null, true, null),
        ResponseField.forString("bio", "bio", null, true, null),
        ResponseField.forObject("coverImage", "coverImage", null, true, null)
      )

      /**
       * Required fields use !!, so a response lacking, for example, userId or headline throws
       * NullPointerException; the three optional fields are passed on as read.
       */
      operator fun invoke(reader: ResponseReader): VoterUserProfile = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val userId = readInt(RESPONSE_FIELDS[1])!!
        val userRID = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val isVerifiedUser = readBoolean(RESPONSE_FIELDS[3])!!
        val firstName = readString(RESPONSE_FIELDS[4])!!
        val lastName = readString(RESPONSE_FIELDS[5])!!
        val headline = readString(RESPONSE_FIELDS[6])!!
        // The nested reader builds a Location only when the response has one; otherwise location
        // is left null, as its optional flag allows.
        val location = readObject<Location>(RESPONSE_FIELDS[7]) { reader ->
          Location(reader)
        }
        val bio = readString(RESPONSE_FIELDS[8])
        val coverImage = readObject<CoverImage>(RESPONSE_FIELDS[9]) { reader ->
          CoverImage(reader)
        }
        VoterUserProfile(
          __typename = __typename,
          userId = userId,
          userRID = userRID,
          isVerifiedUser = isVerifiedUser,
          firstName = firstName,
          lastName = lastName,
          headline = headline,
          location = location,
          bio = bio,
          coverImage = coverImage
        )
      }

      fun Mapper(): ResponseFieldMapper<VoterUserProfile> = ResponseFieldMapper { reader ->
        VoterUserProfile(reader)
      }
    }
  }

  /**
   * Every property except __typename is nullable, matching the optional flags in RESPONSE_FIELDS.
   */
  data class Location(
    val __typename: String = "Location",
    val zipCode: String?,
    val city: String?,
    val country: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], zipCode)
      writer.writeString(RESPONSE_FIELDS[2], city)
      writer.writeString(RESPONSE_FIELDS[3], country)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("zipCode", "zipCode", null, true, null),
        ResponseField.forString("city", "city", null, true, null),
        ResponseField.forString("country", "country", null, true, null)
      )

      /**
       * Only __typename is forced non-null; zipCode, city and country keep whatever null the
       * response carries.
       */
      operator fun invoke(reader: ResponseReader): Location = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val zipCode = readString(RESPONSE_FIELDS[1])
        val city = readString(RESPONSE_FIELDS[2])
        val country = readString(RESPONSE_FIELDS[3])
        Location(
          __typename = __typename,
          zipCode = zipCode,
          city = city,
          country = country
        )
      }

      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { reader ->
        Location(reader)
      }
    }
  }

  /**
   * Cover photo; unlike the voter lists, thumbnails is required, and so is each of its entries.
   */
  data class CoverImage(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail>
  ) {
    /**
     * Writes id as the ID custom scalar and each thumbnail through Thumbnail.marshaller, in
     * RESPONSE_FIELDS order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value,listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forList("thumbnails", "thumbnails", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverImage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = readString(RESPONSE_FIELDS[2])!!
        // The first !! rejects a null list and map with it!! rejects null entries, so a response
        // with thumbnails [null] throws.
        val thumbnails = readList(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Thumbnail> { reader ->
            Thumbnail(reader)
          }
        }!!.map { it!! }
        CoverImage(
          __typename = __typename,
          id = id,
          url = url,
          thumbnails = thumbnails
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { reader ->
        CoverImage(reader)
      }
    }
  }

  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    /**
     * The enum is written as its rawValue string, which invoke converts back on read.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("size", "size", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Thumbnail = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The size arrives as a string and is turned into a ThumbnailSize through safeValueOf; a
        // null size throws at !! before that conversion runs.
        val size = ThumbnailSize.safeValueOf(readString(RESPONSE_FIELDS[1])!!)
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
   * Root of each subscription event; meetingPollUpdated is required, so a payload without it fails
   * in invoke.
   */
  data class Data(
    val meetingPollUpdated: MeetingPollUpdated
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], meetingPollUpdated.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the field's meetingID argument to the operation variable of that
       * name ("kind" is Variable) rather than to a literal, so it follows whatever ID this
       * operation was built with.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("meetingPollUpdated", "meetingPollUpdated",
            mapOf<String, Any>(
          "meetingID" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "meetingID"
          )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! makes a missing meetingPollUpdated throw NullPointerException instead of
        // producing a Data.
        val meetingPollUpdated = readObject<MeetingPollUpdated>(RESPONSE_FIELDS[0]) { reader ->
          MeetingPollUpdated(reader)
        }!!
        Data(
          meetingPollUpdated = meetingPollUpdated
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and sent along with this exact document; it must change whenever
     * the document does.
     */
    const val OPERATION_ID: String =
        "4531451be3478b310fbc3f4d9d0452a6e3580c610757adffe9b1c3e6d00e46e3"

    /**
     * The ${'$'} escape puts a literal dollar sign in the raw string, since a bare $meetingID
     * would be read as a Kotlin template. trimMargin strips everything up to each |, and the
     * minifier then compacts the text. The selection set must list the same fields, in the same
     * nesting, as the RESPONSE_FIELDS arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |subscription MeetingPollUpdated(${'$'}meetingID: ID!) {
      |  meetingPollUpdated(meetingID: ${'$'}meetingID) {
      |    __typename
      |    pollID
      |    votes
      |    optionUpdates {
      |      __typename
      |      pollOptionID
      |      votes
      |      voterUserProfiles {
      |        __typename
      |        userId
      |        userRID
      |        isVerifiedUser
      |        firstName
      |        lastName
      |        headline
      |        location {
      |          __typename
      |          zipCode
      |          city
      |          country
      |        }
      |        bio
      |        coverImage {
      |          __typename
      |          id
      |          url
      |          thumbnails {
      |            __typename
      |            size
      |            url
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Returned by name(); it matches the subscription name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeetingPollUpdated"
    }
  }
}
