/*
 * Builds and decodes a GraphQL query that fetches one attendee meeting by integer id, expanded
 * through a conference-meeting fragment that in turn uses an image fragment. The outer query class
 * hands its document, name, id and variables to Apollo's request composer, which turns them into a
 * request body. Responses come back through the parse overloads into
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data, then
 * AttendeeMeeting, then Fragments, all from one ResponseReader. Each nested type also has a
 * marshaller that writes its fields back out in the order they were read.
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
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with the same meetingId are equal and hash alike; the variables
 * property is not a constructor parameter, so it takes no part in equality.
 */
data class AttendeeMeetingDetailsQuery(
  val meetingId: Int
) : Query<AttendeeMeetingDetailsQuery.Data, AttendeeMeetingDetailsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call with the single key meetingId, the same name the query
    // document declares as its variable.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["meetingId"] = meetingId
      return result
    }

    // Writes meetingId as a GraphQL Int under the same key, so the serialized variables agree with
    // valueMap.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeInt("meetingId", meetingId)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is returned unchanged because the query uses one class as both its data type and its
   * wrapped type.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Delegates to Data.invoke, which starts reading the top-level response object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  /**
   * The ByteString overloads end here after copying their bytes into an okio Buffer; the parser
   * reads the JSON and uses this operation's field mapper to build Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and leaves automatic persisted queries off; only the scalar
   * adapters can be chosen here.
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
   * The only overload that lets the caller turn on automatic persisted queries or leave out the
   * query text.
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
   * attendeeMeeting is nullable because its response field is marked optional, so a null result
   * yields Data(null) and not an error.
   */
  data class Data(
    val attendeeMeeting: AttendeeMeeting?
  ) : Operation.Data {
    // A null meeting writes a null object; otherwise the meeting's own marshaller writes its
    // nested fields.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], attendeeMeeting?.marshaller())
    }

    companion object {
      /**
       * Maps the response key attendeeMeeting to the argument meeting_id, whose value is taken at
       * request time from the variable meetingId; the true flag marks the field optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("attendeeMeeting", "attendeeMeeting", mapOf<String, Any>(
          "meeting_id" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "meetingId"
          )
        ), true, null)
      )

      /**
       * readObject runs the lambda only when the object is present, passing it a reader scoped to
       * that nested object.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        attendeeMeeting = reader.readObject<AttendeeMeeting>(RESPONSE_FIELDS[0]) { reader ->
          AttendeeMeeting(reader)
        }
      )

      fun `Mapper`(): ResponseFieldMapper<Data> =
          ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  /**
   * __typename defaults to ConferenceMeeting for instances built in code; parsed instances take
   * the value from the response.
   */
  data class AttendeeMeeting(
    val __typename: String = "ConferenceMeeting",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first and then lets the fragment write into the same writer, so the
     * fragment's fields sit flat beside __typename rather than under a nested key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      this.fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val conferenceMeetingFragment: ConferenceMeetingFragment
    ) {
      /**
       * writeFragment merges the fragment's own marshaller output into the current object.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this.conferenceMeetingFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment is read from the same object as the meeting; if readFragment returns null,
         * the !! throws a NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          conferenceMeetingFragment = reader.readFragment<ConferenceMeetingFragment>(RESPONSE_FIELDS[0]) { reader ->
            ConferenceMeetingFragment(reader)
          }!!
        )

        fun `Mapper`(): ResponseFieldMapper<Fragments> =
            ResponseFieldMapper { responseReader -> invoke(responseReader) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * __typename is required here: a null value makes the !! throw a NullPointerException
       * instead of producing a meeting.
       */
      operator fun invoke(reader: ResponseReader): AttendeeMeeting = AttendeeMeeting(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )

      fun `Mapper`(): ResponseFieldMapper<AttendeeMeeting> =
          ResponseFieldMapper { responseReader -> invoke(responseReader) }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId() and passed along with the operation to the
     * request composer.
     */
    const val OPERATION_ID: String =
        "d6cdf20d2627666a0462b139db934abd5ad0e5e900f113591315277715f680df"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, trimMargin strips everything up to
     * each leading bar, and minify then collapses the whitespace; this runs once when the
     * companion object loads. Both fragment definitions are included because the query spreads
     * ConferenceMeetingFragment, which spreads ImageFragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query AttendeeMeetingDetails(${'$'}meetingId: Int!) {
      |  attendeeMeeting(meeting_id: ${'$'}meetingId) {
      |    __typename
      |    ...ConferenceMeetingFragment
      |  }
      |}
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
      |fragment ImageFragment on Photo {
      |  __typename
      |  url
      |  thumbnails {
      |    __typename
      |    size
      |    url
      |  }
      |}
      """.trimMargin())

    /**
     * Matches the name after the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingDetails"
    }
  }
}
