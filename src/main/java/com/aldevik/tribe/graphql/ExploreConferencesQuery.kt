/*
 * Builds and reads the Apollo GraphQL query that fetches one page of conferences for an explore
 * type and a cursor. Requests carry the minified query document plus the variables, which are
 * written from the constructor properties. Parsing flows from SimpleOperationResponseParser
 * through responseFieldMapper into Data, ExploreConferences, Conference and Fragments, and ends in
 * ConferenceFragment. Each marshaller writes back the same RESPONSE_FIELDS entries that its reader
 * reads, so each nested type's field indexes must stay in step with its array.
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
import com.aldevik.tribe.graphql.fragment.ConferenceFragment
import com.aldevik.tribe.graphql.type.ExploreConferenceType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both properties are non-null because the query declares the cursor and type variables as
 * required (String! and ExploreConferenceType!). As a data class, two queries are equal when their
 * cursor and type are equal.
 */
data class ExploreConferencesQuery(
  val cursor: String,
  val type: ExploreConferenceType
) :
    Query<ExploreConferencesQuery.Data, ExploreConferencesQuery.Data, Operation.Variables> {
  /**
   * Declared in the body rather than the primary constructor, so the data class equals, hashCode
   * and copy ignore it. The object reads cursor and type each time it is called instead of copying
   * them.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The map keeps the enum object itself under "type", while the marshaller below sends only its
    // rawValue string.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["cursor"] = cursor
      result["type"] = type
      return result
    }

    // Writes the wire form of the variables; the names must match the $cursor and $type names in
    // QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("cursor", cursor)
        // The enum goes out as its rawValue string, which the server reads as an
        // ExploreConferenceType value.
        writer.writeString("type", type.rawValue)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for response mapping; it does the same as Data.Mapper() and reads the root object
   * through Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * The other parse overloads all end here. The ByteString forms wrap the bytes in an okio Buffer,
   * and the forms without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, 
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, 
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always builds a body that includes the full query document and does not use automatic
   * persisted queries.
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
   * Only this overload lets the caller choose persisted-query mode and whether the document text
   * is included.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ) =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * A fixed constant that is not computed from QUERY_DOCUMENT at runtime, so the two have to
   * change together.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped result type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data
  data class Data(
    val exploreConferences: ExploreConferences
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(ExploreConferencesQuery.Data.RESPONSE_FIELDS[0],
          exploreConferences.marshaller())
    }
    companion object {
      /**
       * The argument map refers to the variables "type" and "cursor" by name, so their values are
       * filled in from the variables when requests are made. "order" is the literal ASC. The false
       * argument marks the field as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forObject("exploreConferences", "exploreConferences",
          mapOf<String, Any>(
                "exploreType" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "type"
                  ),
                "order" to "ASC",
                "cursor" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "cursor"
                  )
                  ), false, null)
              )

      operator fun invoke(reader: ResponseReader): Data =
        reader.run {
          // Uses !! because the field is declared non-null, so a null exploreConferences object in
          // the response throws a NullPointerException.
          val exploreConferences =
              readObject<ExploreConferences>(ExploreConferencesQuery.Data.RESPONSE_FIELDS[0]) {
                ExploreConferences.invoke(it)
              }!!
          Data(
            exploreConferences = exploreConferences
          )
        }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
      }
    }
  }

  data class ExploreConferences(
    val __typename: String = "ExploreConference",
    val conferences: List<Conference>,
    val endCursor: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(ExploreConferencesQuery.ExploreConferences.RESPONSE_FIELDS[0], __typename)
      // Each conference is written as a nested object through its own marshaller. A null list
      // writes no items.
      it.writeList(ExploreConferencesQuery.ExploreConferences.RESPONSE_FIELDS[1], conferences) {
          value, listItemWriter ->
            value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
          }
      it.writeString(ExploreConferencesQuery.ExploreConferences.RESPONSE_FIELDS[2], endCursor)
    }
    companion object {
      /**
       * The order sets the indexes used below: 0 is __typename, 1 is conferences and 2 is
       * endCursor.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forList("conferences", "conferences", null, false, null),
              ResponseField.forString("endCursor", "endCursor", null, false, null)
              )

      operator fun invoke(reader: ResponseReader): ExploreConferences = reader.run {
        val __typename =
            readString(ExploreConferencesQuery.ExploreConferences.RESPONSE_FIELDS[0])!!
        // The first !! fails on a missing list. The map { it!! } fails on any null element, so
        // null items are never silently dropped.
        val conferences =
            readList<Conference>(ExploreConferencesQuery.ExploreConferences.RESPONSE_FIELDS[1]) {
              it.readObject<Conference> { reader ->
                Conference.invoke(reader)
              }
            }!!.map { it!! }
        val endCursor = readString(ExploreConferencesQuery.ExploreConferences.RESPONSE_FIELDS[2])!!
        ExploreConferences(
          __typename = __typename,
          conferences = conferences,
          endCursor = endCursor
        )
      }

      fun Mapper(): ResponseFieldMapper<ExploreConferences> = ResponseFieldMapper {
        ExploreConferences.invoke(it)
      }
    }
  }

  data class Conference(
    val __typename: String = "Conference",
    val fragments: Fragments
  ) {
    /**
     * __typename is written first. The fragment's fields are then merged into the same object
     * rather than nested under a key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(ExploreConferencesQuery.Conference.RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }
    data class Fragments(
      val conferenceFragment: ConferenceFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(conferenceFragment.marshaller())
      }
      companion object {
        /**
         * No type conditions are given, so readFragment always runs the ConferenceFragment reader
         * for each conference.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forFragment("__typename", "__typename", null)
                )

        /**
         * A null result from readFragment throws at the !! below.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val conferenceFragment =
              readFragment<ConferenceFragment>(ExploreConferencesQuery.Conference.Fragments.RESPONSE_FIELDS[0])
              {
            ConferenceFragment.invoke(it)
          }!!
          Fragments(
            conferenceFragment = conferenceFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Conference = reader.run {
        val __typename = readString(ExploreConferencesQuery.Conference.RESPONSE_FIELDS[0])!!
        // Passes the same reader, because the fragment's fields lie in the same JSON object as
        // this conference's __typename.
        val fragments = com.aldevik.tribe.graphql.ExploreConferencesQuery.Conference.Fragments.invoke(this)
        Conference(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Conference> = ResponseFieldMapper {
        Conference.invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "92b0fa25d319685a98e36a82853ed396549704a74e9adb8f8bdef5ca3594db29"

    /**
     * Minified once when the companion object is initialised. trimMargin strips the leading "|"
     * margins, and ${'$'} produces a literal dollar sign because a bare $ would start a Kotlin
     * string template. Every fragment used, directly or indirectly, is defined inside the
     * document: ConferenceFragment, ProfileCommonFragment, ImageFragment and VideoFragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query ExploreConferences(${'$'}cursor: String!, ${'$'}type: ExploreConferenceType!) {
      |  exploreConferences(exploreType: ${'$'}type, order: ASC, cursor: ${'$'}cursor) {
      |    __typename
      |    conferences {
      |      __typename
      |      ...ConferenceFragment
      |    }
      |    endCursor
      |  }
      |}
      |fragment ConferenceFragment on Conference {
      |  __typename
      |  id
      |  rid
      |  title
      |  description
      |  coverPhoto {
      |    __typename
      |    url
      |    thumbnails {
      |      __typename
      |      size
      |      url
      |    }
      |  }
      |  coverVideo {
      |    __typename
      |    url
      |  }
      |  richTextDescription
      |  startTime
      |  endTime
      |  timezone
      |  organizerUserID
      |  organizerProfile {
      |    __typename
      |    ...ProfileCommonFragment
      |  }
      |  audiences
      |  isOrganizer
      |  isSpeaker
      |  isAttendee
      |  showcaseSpeakers {
      |    __typename
      |    bio
      |    coverPhoto {
      |      __typename
      |      id
      |      url
      |    }
      |    coverVideo {
      |      __typename
      |      id
      |      url
      |    }
      |    createdTime
      |    fullName
      |    id
      |    title
      |    updatedTime
      |  }
      |  speakers {
      |    __typename
      |    userId
      |    isVerifiedUser
      |    userRID
      |    fullName
      |    headline
      |    description
      |    coverPhoto {
      |      __typename
      |      url
      |    }
      |  }
      |  groupChannel {
      |    __typename
      |    name
      |    channelURL
      |    serviceProvider
      |    streamChannelType
      |  }
      |  threadChannels {
      |    __typename
      |    id
      |    name
      |    channelURL
      |    meetingFormat
      |    serviceProvider
      |    streamChannelType
      |  }
      |  topics
      |  colorTheme
      |  subColorTheme
      |  ticketInventories {
      |    __typename
      |    id
      |    ticketType
      |    price
      |    status
      |  }
      |  sponsors {
      |    __typename
      |    id
      |    name
      |    link
      |    marketingMessage
      |    logo {
      |      __typename
      |      url
      |    }
      |  }
      |  currency {
      |    __typename
      |    code
      |    symbol
      |  }
      |}
      |fragment ProfileCommonFragment on Profile {
      |  __typename
      |  userRID
      |  userId
      |  firstName
      |  lastName
      |  headline
      |  bio
      |  isVerifiedUser
      |  coverImage {
      |    __typename
      |    ...ImageFragment
      |  }
      |  coverVideo {
      |    __typename
      |    ...VideoFragment
      |  }
      |  coverVideoThumbnail {
      |    __typename
      |    ...ImageFragment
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
      |fragment VideoFragment on Video {
      |  __typename
      |  url
      |}
      """.trimMargin()
    )

    /**
     * Returned by name(); it matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ExploreConferences"
    }
  }
}
