/*
 * Builds a GraphQL query that asks for every speaker and attendee of one conference, identified by
 * its ID, and turns the reply into nested immutable data classes. The conference ID is held in a
 * Variables object that is serialized into the request body next to the query text. On parse, the
 * response goes to SimpleOperationResponseParser, which calls responseFieldMapper. From there Data
 * reads AllSpeakersAndAttendee, which reads Profile, which reads Location and CoverImage, whose
 * photo fields come through ImageFragment. Each class keeps a RESPONSE_FIELDS array whose indexes
 * are shared by its reader factory and its marshaller, so the two stay in the same field order.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ImageFragment
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.SpeakerOrAttendee
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The query's only input is conferenceId, and data-class equality compares that value alone,
 * because the variables object is declared in the body rather than the constructor.
 */
data class AllSpeakersAndAttendeesQuery(val conferenceId: String) : Query<AllSpeakersAndAttendeesQuery.Data, AllSpeakersAndAttendeesQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new one-entry map on each call; the key must match the $conferenceId name declared
    // in QUERY_DOCUMENT or the server will not bind it.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["conferenceId"] = conferenceId
      return result
    }

    // Writes the value as the ID custom scalar, so the ScalarTypeAdapters given to
    // composeRequestBody decide its encoding.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("conferenceId", CustomType.ID, conferenceId)
      }
    }
  }

  /**
   * Returns the same constant for every instance, whatever conferenceId holds.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped result type here, so the parsed data is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Entry point the response parser uses to map the top-level data object into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Every parse overload ends here, with SimpleOperationResponseParser driving
   * responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so they can be read as a BufferedSource by the
   * overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and leaves persisted queries off.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * The only overload that lets a caller turn on persisted queries or drop the document text.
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

  /**
   * The list may be null, matching the optional flag set to true in RESPONSE_FIELDS.
   */
  data class Data(
    @Deprecated(message = "Use attendeeConferenceSpeakersAndAttendees instead")
    val allSpeakersAndAttendees: List<AllSpeakersAndAttendee>?
  ) : Operation.Data {
    // For a null list the lambda gets null, so no items are written.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], allSpeakersAndAttendees) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * The argument map tells the reader that this field's conferenceId argument comes from the
       * query variable of that name, not from a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList(
              "allSpeakersAndAttendees",
              "allSpeakersAndAttendees",
              mapOf<String, Any>(
                  "conferenceId" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "conferenceId"
                  )
              ),
              true,
              null
          )
      )

      /**
       * Maps the given [ResponseReader] to a [Data] instance.
       */
      operator fun invoke(reader: ResponseReader): Data {
        // readList gives null when the field is null, which skips the map and yields Data(null); a
        // null element inside a present list makes it!! throw a NullPointerException.
        val allSpeakersAndAttendees =
            reader.readList<AllSpeakersAndAttendee>(RESPONSE_FIELDS[0]) { listItemReader ->
          listItemReader.readObject<AllSpeakersAndAttendee> { reader ->
            AllSpeakersAndAttendee(reader)
          }
        }?.map { it!! }
        return Data(allSpeakersAndAttendees)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
      }
    }
  }

  /**
   * All three fields are required; the response field flags for them are false.
   */
  data class AllSpeakersAndAttendee(
    val __typename: String = "SpeakersAndAttendees",
    val type: SpeakerOrAttendee,
    val profile: Profile
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes the enum's rawValue, the string that safeValueOf turns back into a
      // SpeakerOrAttendee on read.
      writer.writeString(RESPONSE_FIELDS[1], type.rawValue)
      writer.writeObject(RESPONSE_FIELDS[2], profile.marshaller())
    }

    companion object {
      /**
       * invoke force-unwraps all three reads, so a null __typename, type or profile throws a
       * NullPointerException instead of giving a partial object.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forObject("profile", "profile", null, false, null)
      )

      /**
       * Maps the given [ResponseReader] to a [AllSpeakersAndAttendee] instance.
       */
      operator fun invoke(reader: ResponseReader): AllSpeakersAndAttendee = AllSpeakersAndAttendee(
          reader.readString(RESPONSE_FIELDS[0])!!,
          SpeakerOrAttendee.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
          reader.readObject<Profile>(RESPONSE_FIELDS[2]) { reader ->
            Profile(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<AllSpeakersAndAttendee> = ResponseFieldMapper { reader ->
        AllSpeakersAndAttendee(reader)
      }
    }
  }

  /**
   * userId, firstName, lastName and headline are required, while location, bio and coverImage may
   * be null, as in the optional flags of RESPONSE_FIELDS.
   */
  data class Profile(
    val __typename: String = "Profile",
    val userId: Int,
    val firstName: String,
    val lastName: String,
    val headline: String,
    val location: Location?,
    val bio: String?,
    val coverImage: CoverImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], userId)
      writer.writeString(RESPONSE_FIELDS[2], firstName)
      writer.writeString(RESPONSE_FIELDS[3], lastName)
      writer.writeString(RESPONSE_FIELDS[4], headline)
      // Passes null to writeObject when there is no location, and the same holds for coverImage
      // below.
      writer.writeObject(RESPONSE_FIELDS[5], location?.marshaller())
      writer.writeString(RESPONSE_FIELDS[6], bio)
      writer.writeObject(RESPONSE_FIELDS[7], coverImage?.marshaller())
    }

    companion object {
      /**
       * Indexes 0 to 7 follow the constructor order, so invoke can read them by position;
       * inserting a field means shifting every later index in invoke and marshaller.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("userId", "userId", null, false, null),
          ResponseField.forString("firstName", "firstName", null, false, null),
          ResponseField.forString("lastName", "lastName", null, false, null),
          ResponseField.forString("headline", "headline", null, false, null),
          ResponseField.forObject("location", "location", null, true, null),
          ResponseField.forString("bio", "bio", null, true, null),
          ResponseField.forObject("coverImage", "coverImage", null, true, null)
      )

      /**
       * Maps the given [ResponseReader] to a [Profile] instance.
       */
      operator fun invoke(reader: ResponseReader): Profile = Profile(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readInt(RESPONSE_FIELDS[1])!!,
          reader.readString(RESPONSE_FIELDS[2])!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readString(RESPONSE_FIELDS[4])!!,
          reader.readObject<Location>(RESPONSE_FIELDS[5]) { reader ->
            Location(reader)
          },
          reader.readString(RESPONSE_FIELDS[6]),
          reader.readObject<CoverImage>(RESPONSE_FIELDS[7]) { reader ->
            CoverImage(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper { reader ->
        Profile(reader)
      }
    }
  }

  /**
   * Only __typename is required; zipCode, city and country are each read with no unwrap and may be
   * null.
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
       * Maps the given [ResponseReader] to a [Location] instance.
       */
      operator fun invoke(reader: ResponseReader): Location = Location(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readString(RESPONSE_FIELDS[1]),
          reader.readString(RESPONSE_FIELDS[2]),
          reader.readString(RESPONSE_FIELDS[3])
      )

      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { reader ->
        Location(reader)
      }
    }
  }

  /**
   * The photo's own fields are held in Fragments rather than as properties here.
   */
  data class CoverImage(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes into the same writer, so its fields are laid flat inside the
      // coverImage object rather than under a nested key.
      fragments.marshaller().marshal(writer)
    }

    /**
     * Wraps the ImageFragment selection that QUERY_DOCUMENT spreads into coverImage.
     */
    data class Fragments(
      val imageFragment: ImageFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(imageFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename",
                "__typename", null)
        )

        /**
         * Maps the given [ResponseReader] to a [Fragments] instance.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          // The result is force-unwrapped, so when readFragment returns null the whole CoverImage
          // read throws a NullPointerException.
          val imageFragment = reader.readFragment<ImageFragment>(
              RESPONSE_FIELDS[0]
          ) { reader ->
            ImageFragment(reader)
          }!!
          return Fragments(imageFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }

    /**
     * invoke reads __typename at index 0 and then hands the same reader to Fragments, so the
     * fragment fields are read from the coverImage object itself.
     */
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Maps the given [ResponseReader] to a [CoverImage] instance.
       */
      operator fun invoke(reader: ResponseReader): CoverImage = CoverImage(
          reader.readString(RESPONSE_FIELDS[0])!!,
          Fragments(reader)
      )

      /**
       * Used by callers that need a ResponseFieldMapper rather than the invoke operator.
       */
      fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { reader ->
        CoverImage(reader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); it does not depend on conferenceId.
     */
    const val OPERATION_ID: String =
        "20f329d4d9b4720e33bc52184e581158c1df0d30981cb39babb5b264af727bdb"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, trimMargin strips each line up to its
     * | margin, and minify compacts the whitespace. The ImageFragment definition is appended so
     * that the ...ImageFragment spread resolves within the same document. Each selection set here
     * must match the RESPONSE_FIELDS arrays above; adding a field to one but not the other leaves
     * the parser and the request out of step.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query AllSpeakersAndAttendees(${'$'}conferenceId: ID!) {
        |  allSpeakersAndAttendees(conferenceId: ${'$'}conferenceId) {
        |    __typename
        |    type
        |    profile {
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
        |        ...ImageFragment
        |      }
        |    }
        |  }
        |}
        |fragment ImageFragment on Photo {
        |  __typename
        |  url
        |  thumbnails {
        |    __typename
        |    size
        |    url
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The name must equal the one after the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AllSpeakersAndAttendees"
    }
  }
}
