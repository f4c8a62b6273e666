/*
 * Builds the MeetingCoHostings query for Apollo from one meetingId, supplies its document and
 * operation id, composes request bodies and parses replies. A reply goes through Data.invoke,
 * which reads the meetingCoHostings list and parses each item with MeetingCoHosting.invoke. Each
 * item reads __typename and passes the same reader to Fragments, which delegates to the shared
 * fragment.MeetingCoHosting parser. The marshallers retrace this path to write a Data back out,
 * one list item at a time.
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Every co-hosting (raise-hand) request of a meeting, in any status.
 */
data class MeetingCoHostingsQuery(
  val meetingId: String
) : Query<MeetingCoHostingsQuery.Data, MeetingCoHostingsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call, keyed meetingId to match $meetingId in the document.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["meetingId"] = this@MeetingCoHostingsQuery.meetingId
    }

    // Sends meetingId through the ID scalar, so the ID adapter in use decides its encoded form.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingId", CustomType.ID, this@MeetingCoHostingsQuery.meetingId)
    }
  }

  /**
   * Returns the fixed OPERATION_ID, while the default bodies still include the document text.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Sends the root object of the reply into Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * All parse overloads end here, and the Apollo parser uses this operation's field mapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT, so any custom scalar adapters have to be passed
   * explicitly.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Same choices as the adapter overload, that is full document and no persisted query, with the
   * default adapters.
   */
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

  /**
   * The fields of ...MeetingCoHosting sit beside __typename, so Fragments reads from the same
   * reader.
   */
  data class MeetingCoHosting(
    val __typename: String = "MeetingCoHosting",
    val fragments: Fragments
  ) {
    // The order is __typename, then the fragment's fields at the same level, matching how invoke
    // reads them.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MeetingCoHosting.__typename)
      this@MeetingCoHosting.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingCoHosting = reader.run {
        // A missing __typename throws here and aborts the parse of the whole list.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        MeetingCoHosting(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingCoHosting> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val meetingCoHosting: com.aldevik.tribe.graphql.fragment.MeetingCoHosting
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.meetingCoHosting.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! turns a null fragment into an exception, so each item always carries a full
          // fragment.
          val meetingCoHosting = readFragment(RESPONSE_FIELDS[0]) {
            com.aldevik.tribe.graphql.fragment.MeetingCoHosting(it)
          }!!
          Fragments(
            meetingCoHosting = meetingCoHosting
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Data(
    val meetingCoHostings: List<MeetingCoHosting>
  ) : Operation.Data {
    /**
     * Items are written in list order, each through its own marshaller, so an empty list writes an
     * empty array.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.meetingCoHostings) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * The argument is named apart from the variable. The document's meetingCoHostings(meetingID:
       * $meetingId) becomes argument meetingID bound to variableName meetingId, which valueMap
       * supplies. false marks the list field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("meetingCoHostings", "meetingCoHostings", mapOf<String, Any>(
          "meetingID" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "meetingId")), false, null)
      )

      /**
       * Both the list and its items are non-null, so a missing one throws.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // Each list item is read as an object and parsed by MeetingCoHosting.invoke, and map{it!!}
        // narrows the result to non-null items. A reply with two items gives a two-element list in
        // reply order, and an empty array gives an empty list.
        val meetingCoHostings = readList<MeetingCoHosting>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<MeetingCoHosting> { reader ->
            MeetingCoHosting(reader)
          }
        }!!.map { it!! }
        Data(
          meetingCoHostings = meetingCoHostings
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * A fixed id returned by operationId(), used as given.
     */
    const val OPERATION_ID: String =
        "e02767170dd3bb1640050cb52025c538b2862f0ac33891f8ca68310edfe33471"

    /**
     * trimMargin drops the '|' margins and minify compacts the text once, when the companion
     * object is initialized. ${'$'} puts a literal $ into the raw string, so $meetingId is not
     * taken as a Kotlin template. The fragments listed after the query provide the fields that
     * each item's fragment parser reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MeetingCoHostings(${'$'}meetingId: ID!) {
      |  meetingCoHostings(meetingID: ${'$'}meetingId) {
      |    __typename
      |    ...MeetingCoHosting
      |  }
      |}
      |fragment MeetingCoHosting on MeetingCoHosting {
      |  __typename
      |  id
      |  meetingID
      |  coHostingUserProfile {
      |    __typename
      |    ...ProfileCommonFragment
      |  }
      |  speakerProfile {
      |    __typename
      |    ...ProfileCommonFragment
      |  }
      |  speakerGrantedTime
      |  grantedTimeoutTime
      |  status
      |  endReason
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
     * Matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeetingCoHostings"
    }
  }
}
