/*
 * Builds a GraphQL query that fetches the status of one meeting by integer id, and turns the JSON
 * response back into typed objects. The meetingId value flows out two ways: into the request
 * variables, and into the argument of the attendeeMeetingStatus field. Every parse overload ends
 * in SimpleOperationResponseParser, which calls responseFieldMapper to build Data; Data then reads
 * the nested AttendeeMeetingStatus. Each marshaller writes fields back using the same
 * RESPONSE_FIELDS entries its reader uses.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.MeetingStatusType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeTalkStateQuery(
  val meetingId: Int
) : Query<AttendeeTalkStateQuery.Data, AttendeeTalkStateQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
          put("meetingId", meetingId)
        }

    // Writes meetingId as the GraphQL Int that the query document declares as non-null
    // ($meetingId: Int!).
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
          writer->
          writer.writeInt("meetingId", meetingId)
        }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  /**
   * The other three parse overloads all funnel into this one: ByteString input is copied into an
   * okio Buffer, and the no-adapter forms pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short forms fix autoPersistQueries to false and withQueryDocument to true, so the full
   * query text is included in the body; only the adapters differ.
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
   * Lets the caller choose whether to send the query text and whether to use persisted-query mode.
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
   * Query data and operation data are the same type here, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * __typename defaults to "MeetingStatus" only when built in code; the reader path always passes
   * the server's value.
   */
  data class AttendeeMeetingStatus(
    val __typename: String = "MeetingStatus",
    val status: MeetingStatusType
  ) {
    /**
     * Writes status as its rawValue, matching how the reader turns that string back into a
     * MeetingStatusType.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
        }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forEnum("status", "status", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): AttendeeMeetingStatus {
          // Both fields are declared non-null, so a missing value fails here with
          // NullPointerException instead of producing a partial object.
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          val status = reader.readString(RESPONSE_FIELDS[1])!!.let {
            MeetingStatusType.safeValueOf(it)
          }
          return AttendeeMeetingStatus(__typename= __typename, status = status)
        }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingStatus> = ResponseFieldMapper {
            responseReader -> AttendeeMeetingStatus(responseReader)
          }
    }
  }

  /**
   * attendeeMeetingStatus is nullable because its field is declared nullable, so a null server
   * result becomes a Data whose field is null, not an error.
   */
  data class Data(
    val attendeeMeetingStatus: AttendeeMeetingStatus?
  ) : Operation.Data {
    /**
     * A null status passes a null marshaller, so the field is written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
          writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingStatus?.marshaller())
        }

    companion object {
      /**
       * The argument map links meeting_id to the meetingId variable, matching
       * attendeeMeetingStatus(meeting_id: $meetingId) in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forObject("attendeeMeetingStatus", "attendeeMeetingStatus",
                mapOf<String, Any?>(
                "meeting_id" to mapOf<String, Any?>(
                  "kind" to "Variable",
                  "variableName" to "meetingId"
                )
              ), true, null)
          )

      operator fun invoke(reader: ResponseReader): Data {
          // The lambda runs only for a non-null object, and its reader is scoped to the nested
          // selection.
          val attendeeMeetingStatus = reader.readObject<AttendeeMeetingStatus>(RESPONSE_FIELDS[0])
              { r -> AttendeeMeetingStatus(r) }
          return Data(attendeeMeetingStatus = attendeeMeetingStatus)
        }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
            Data(responseReader)
          }
    }
  }

  companion object {
    /**
     * Returned by operationId(); this value is kept as it stands.
     */
    const val OPERATION_ID: String =
        "ddf706f663f77067cfed43a1077e9c3f9cb45acb8194cd15c3f26e217ce2b116"

    /**
     * The literal ${'$'} produces a "$" without Kotlin string interpolation, and minify shrinks
     * the text before it goes into request bodies.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query AttendeeTalkState(${'$'}meetingId: Int!) {
          |  attendeeMeetingStatus(meeting_id: ${'$'}meetingId) {
          |    __typename
          |    status
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Must match the operation name inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
          override fun name(): String {
            return "AttendeeTalkState"
          }
        }
  }
}
