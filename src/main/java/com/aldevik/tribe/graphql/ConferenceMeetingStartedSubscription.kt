/*
 * Defines a GraphQL subscription that asks the server to push a conference meeting for one
 * conference ID when it starts, and turns each pushed payload into typed objects. The outer class
 * supplies the minified query text, its ID, its name and its one variable, and the library
 * composer builds the request body, sending the full query document unless a caller asks
 * otherwise. Incoming bytes go through the library's response parser, which calls
 * responseFieldMapper. Data then reads the conferenceMeetingStarted object,
 * ConferenceMeetingStarted reads its type name, and Fragments reads that same object into a
 * ConferenceMeetingFragment. Each marshaller walks the same chain to write the objects back out.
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
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality, hashing and toString use only conferenceID, because the variables object is declared
 * in the class body rather than in the constructor.
 */
data class ConferenceMeetingStartedSubscription(
  val conferenceID: String
) : Subscription<ConferenceMeetingStartedSubscription.Data, ConferenceMeetingStartedSubscription.Data, Operation.Variables> {
  /**
   * Transient keeps Java serialization from writing the anonymous variables object, which reads
   * conferenceID from the enclosing instance on every call.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // Builds a one-entry map keyed by the variable name the query declares, so a conferenceID of
      // "c1" gives {conferenceID=c1}.
      val result = mutableMapOf<String, Any?>()
      result["conferenceID"] = conferenceID
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // The value is written as the ID custom scalar, so the adapter for CustomType.ID in the
      // ScalarTypeAdapters in use decides how the string is encoded.
      return InputFieldMarshaller { writer ->
        writer.writeCustom("conferenceID", CustomType.ID, conferenceID)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The response parser uses this to build Data from the payload's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh Okio buffer so that both parse paths share one implementation.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * With no adapters given, the default set is used, so custom scalars get the library's default
   * handling.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and turns off automatic persisted queries, while the three-argument
   * overload lets a caller choose both settings.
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
   * Data needs no wrapping, so the parsed value is returned as it is, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(val conferenceMeetingStarted: ConferenceMeetingStarted) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], conferenceMeetingStarted.marshaller())
    }

    companion object {
      /**
       * The argument map marks conferenceID as a variable reference, so its value comes from the
       * operation's variables and not from a literal, and the field is declared non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("conferenceMeetingStarted", "conferenceMeetingStarted",
            mapOf(Pair("conferenceID", mapOf(Pair("kind", "Variable"), Pair("variableName",
            "conferenceID")))), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // If conferenceMeetingStarted is missing or null, the !! throws a NullPointerException
        // rather than building a Data with no meeting.
        val conferenceMeetingStarted = readObject<ConferenceMeetingStarted>(RESPONSE_FIELDS[0]) { reader ->
          ConferenceMeetingStarted(reader)
        }!!
        Data(
          conferenceMeetingStarted = conferenceMeetingStarted
        )
      }

      /**
       * Offers the same reading logic as invoke, in ResponseFieldMapper form.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  /**
   * __typename defaults to ConferenceMeeting for objects built in code, while parsed objects take
   * the value the server sent.
   */
  data class ConferenceMeetingStarted(
    val __typename: String = "ConferenceMeeting",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields go into the same writer, so they sit beside __typename and are not
      // nested under a separate key.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val conferenceMeetingFragment: ConferenceMeetingFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(conferenceMeetingFragment.marshaller())
      }

      companion object {
        /**
         * The fragment entry has null type conditions, and readFragment is given the reader for
         * the current object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // Reads from the same object that ConferenceMeetingStarted is reading, so the fragment's
          // fields come from the current JSON level, and the !! throws if no fragment is returned.
          val conferenceMeetingFragment = readFragment<ConferenceMeetingFragment>(RESPONSE_FIELDS[0]) { reader ->
            ConferenceMeetingFragment.invoke(reader)
          }!!
          Fragments(
            conferenceMeetingFragment = conferenceMeetingFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ConferenceMeetingStarted = reader.run {
        // Reads the type name first, then hands the same reader to Fragments for the rest of the
        // object.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        ConferenceMeetingStarted(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<ConferenceMeetingStarted> = ResponseFieldMapper { responseReader ->
        ConferenceMeetingStarted.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "11e6b84568c25ae12b4add497364026a0d4946f438b78170e09431086a07805a"

    /**
     * Minified once when the companion object loads. The ${'$'} escapes keep GraphQL's literal
     * dollar signs inside the Kotlin raw string, and trimMargin strips everything up to each pipe.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |subscription ConferenceMeetingStarted(${'$'}conferenceID: ID!) {
      |  conferenceMeetingStarted(conferenceID: ${'$'}conferenceID) {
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

    val OPERATION_NAME: OperationName = object : OperationName {
      // This is the same name as the subscription declared in QUERY_DOCUMENT.
      override fun name(): String = "ConferenceMeetingStarted"
    }
  }
}
