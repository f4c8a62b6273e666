/*
 * Defines a GraphQL query for Apollo that fetches the child meetings of one meeting by id, sends
 * that id as its only variable, and turns the response into typed objects. The query text,
 * operation id and name are companion constants. Request bodies are built by
 * OperationRequestBodyComposer. Responses go through SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data. Data reads a non-null list, and each ChildMeeting reads its
 * __typename and then passes the same reader to Fragments for ConferenceMeetingFragment. The
 * marshaller methods write the same tree back out in the same order.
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class TalkChildMeetingsQuery(
  val meetingId: String
) : Query<TalkChildMeetingsQuery.Data, TalkChildMeetingsQuery.Data, Operation.Variables> {
  /**
   * Marked transient so Java serialization skips it. It reads meetingId from the enclosing
   * instance, so both views below reflect that one property.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The map key matches the $meetingId variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("meetingId", meetingId)
    }

    // Writes the value as the ID custom scalar, so the adapters given when the body is composed
    // decide how it is encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeCustom("meetingId", CustomType.ID, meetingId)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Parsing of the whole response tree starts in Data's invoke operator, which this mapper calls
   * with the reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { Data(it) }

  /**
   * Every other parse overload ends up here; the parser handles the response envelope and uses
   * responseFieldMapper for the data part.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  /**
   * Wraps the bytes in an okio Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without adapters use ScalarTypeAdapters.DEFAULT, so only the default custom scalar
   * mappings apply.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Includes the query text and turns automatic persisted queries off, so the body carries the
   * full document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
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
   * Passes the caller's flags straight to the composer, for example to send the operation id
   * without the query document.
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
   * Data is already the result type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response; the list and every item in it are non-null.
   */
  data class Data(
    val childMeetings: List<ChildMeeting>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // A null list writes nothing because of the value?. check; each meeting is written as a
      // nested object through its own marshaller.
      it.writeList(RESPONSE_FIELDS[0], childMeetings) { value, listItemWriter ->
        value?.forEach {
          listItemWriter.writeObject(it.marshaller())
        }
      }
    }

    companion object {
      /**
       * The server argument is spelled meetingID, while the bound variable is meetingId; the two
       * names must stay as they are to match the query document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList(
          responseName = "childMeetings",
          fieldName = "childMeetings",
          arguments = mapOf(
              "meetingID" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "meetingId"
              )
          ),
          optional = false,
          conditions = null
      ))

      /**
       * The first !! turns a missing list into a NullPointerException, and map { it!! } does the
       * same for any null entry, so such a response fails to parse instead of yielding nulls.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
            childMeetings = readList<ChildMeeting>(RESPONSE_FIELDS[0]) {
              it.readObject<ChildMeeting> {
                ChildMeeting.invoke(it)
              }
            }!!.map { it!! }
        )
      }

      /**
       * Factory for callers that need a ResponseFieldMapper rather than the invoke operator.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The default typename is the one type that ConferenceMeetingFragment applies to.
   */
  data class ChildMeeting(
    val __typename: String = "ConferenceMeeting",
    val fragments: Fragments
  ) {
    /**
     * Writes the typename first and then merges the fragment fields into the same object,
     * mirroring the read order in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this@ChildMeeting.__typename)
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
      ), ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
      ))

      /**
       * __typename must be present. Fragments reads from this same reader, so fragment fields come
       * from the same JSON object rather than a nested one.
       */
      operator fun invoke(reader: ResponseReader): ChildMeeting = reader.run {
        ChildMeeting(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments.invoke(this)
        )
      }

      fun Mapper(): ResponseFieldMapper<ChildMeeting> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val conferenceMeetingFragment: ConferenceMeetingFragment
    ) {
      /**
       * writeFragment merges the fragment's fields into the current object rather than nesting
       * them under a key.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(this@Fragments.conferenceMeetingFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
        ))

        /**
         * The !! makes a missing fragment a parse failure, so every ChildMeeting carries a
         * ConferenceMeetingFragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
              conferenceMeetingFragment = readFragment<ConferenceMeetingFragment>(RESPONSE_FIELDS[0]) {
                ConferenceMeetingFragment.invoke(it)
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * This fixed string is what composeRequestBody sends in the body's id field.
     */
    const val OPERATION_ID: String =
        "dd567948c65ad9f0f813d60667edef0934cc9d9409545da6559148b76bbf30b3"

    /**
     * trimMargin strips each line up to the '|' before minification. ${'$'} yields a literal
     * dollar sign, since a bare $meetingId would be a Kotlin string template. Both fragment
     * definitions must be present because the query spreads ConferenceMeetingFragment, which in
     * turn spreads ImageFragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query TalkChildMeetings(${'$'}meetingId: ID!) {
        |  childMeetings(meetingID: ${'$'}meetingId) {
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
        """.trimMargin()
    )

    /**
     * Must match the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "TalkChildMeetings"
    }
  }
}
