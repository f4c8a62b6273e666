/*
 * Declares an Apollo GraphQL subscription that sends one meetingId variable and reads back the
 * childMeetingsCreated list, with each item's fields taken from ConferenceMeetingFragment.
 * Outgoing, the variables object and composeRequestBody turn this instance into a request body
 * that carries the minified query document. Incoming, parse hands the payload to
 * SimpleOperationResponseParser, which calls responseFieldMapper, and the nested invoke functions
 * then build Data, then ChildMeetingsCreated, then Fragments. The marshaller functions walk that
 * same tree in the same field order to write it back out.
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
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import kotlin.jvm.Transient

data class TalkCocktailChildMeetingsCreatedSubscription(
  val meetingId: String
) :
    Subscription<TalkCocktailChildMeetingsCreatedSubscription.Data, TalkCocktailChildMeetingsCreatedSubscription.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["meetingId"] = meetingId
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // The value is written through the ID custom scalar so it matches the `ID!` type that the
        // query document declares.
        writer.writeCustom("meetingId", CustomType.ID, meetingId)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns its argument as is, because this operation uses Data both as the parsed data type and
   * as the wrapped result type.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Defaults to sending the full query document without automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      composeRequestBody(ScalarTypeAdapters.DEFAULT)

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

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { Data(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> =
      SimpleOperationResponseParser.parse<Data, Data>(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that all parse overloads reach the one BufferedSource
   * implementation.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  data class Data(
    val childMeetingsCreated: List<ChildMeetingsCreated>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeList(RESPONSE_FIELDS[0], childMeetingsCreated) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * The field is marked non-optional and its meetingID argument refers to the meetingId
       * variable by name instead of holding a literal value.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forList("childMeetingsCreated", "childMeetingsCreated", mapOf<String,
              Any>("meetingID" to mapOf<String, Any>("kind" to "Variable", "variableName" to
              "meetingId") ), false, null)
      )

      /**
       * Fails with a NullPointerException if the list is absent or any element is null, since both
       * the list and its items are force-unwrapped.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
            childMeetingsCreated = readList<ChildMeetingsCreated>(RESPONSE_FIELDS[0]) {
              listItemReader ->
              listItemReader.readObject<ChildMeetingsCreated> {
                it.run { ChildMeetingsCreated(it) }
              }
            }!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
      }
    }
  }

  /**
   * The default __typename only applies when the object is built by hand, because invoke always
   * reads the value from the response.
   */
  data class ChildMeetingsCreated(
    val __typename: String = "ConferenceMeeting",
    val fragments: Fragments
  ) {
    /**
     * Fragment fields go into the same writer after __typename, so they end up in the same JSON
     * object and not in a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments is built from this same reader, so the fragment's fields are read from the
       * object that also holds __typename.
       */
      operator fun invoke(reader: ResponseReader): ChildMeetingsCreated = reader.run {
        ChildMeetingsCreated(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(this)
        )
      }

      fun Mapper(): ResponseFieldMapper<ChildMeetingsCreated> = ResponseFieldMapper {
        ChildMeetingsCreated(it)
      }
    }

    data class Fragments(
      val conferenceMeetingFragment: ConferenceMeetingFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(conferenceMeetingFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The forFragment field points at __typename so the reader can pick the fragment from the
         * object's type, and the !! throws if it returns null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
              conferenceMeetingFragment = readFragment<ConferenceMeetingFragment>(RESPONSE_FIELDS[0])
                  {
                it.run { ConferenceMeetingFragment(it) }
              }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and passed to OperationRequestBodyComposer as the operation's
     * identifier when requests are composed.
     */
    const val OPERATION_ID: String =
        "c43c632e45f82a89af85c92d0435952d68015f50d0ce1d6f5918771a418c9cfc"

    /**
     * The ${'$'} sequences give literal dollar signs for the GraphQL variables, and trimMargin
     * removes the leading pipe margins before the text is minified. The document holds the
     * subscription plus both fragments it uses, ConferenceMeetingFragment and ImageFragment.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |subscription TalkCocktailChildMeetingsCreated(${'$'}meetingId: ID!) {
        |  childMeetingsCreated(meetingID: ${'$'}meetingId) {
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
     * Supplies the operation name that matches the subscription's name inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "TalkCocktailChildMeetingsCreated"
    }
  }
}
