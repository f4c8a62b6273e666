/*
 * Defines a GraphQL mutation, run through the Apollo runtime, that sends a comment event for one
 * meeting ID and reads back a status reply. The variables object supplies meetingID both as a
 * plain map and as a custom ID scalar. composeRequestBody turns the operation into a request body.
 * The parse overloads hand the reply to SimpleOperationResponseParser, which calls
 * responseFieldMapper. That mapper builds Data and then SendCommentEvent from a ResponseReader.
 * The marshallers write the same fields back using the same RESPONSE_FIELDS indices.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import kotlin.collections.LinkedHashMap
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SendCommentEventMutation(
  val meetingID: String
) : Mutation<SendCommentEventMutation.Data, SendCommentEventMutation.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data(it) resolves to the companion invoke(reader), so parsing and this mapper share one
   * reading path.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wrapping the bytes in an okio Buffer lets this overload reuse the BufferedSource path instead
   * of parsing separately.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The raw data type and the wrapped type are both Data, so the value passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The full minified query text is sent and persisted-query mode is off; the no-argument overload
   * below does the same with ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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

  data class Data(
    val sendCommentEvent: SendCommentEvent
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeObject(RESPONSE_FIELDS[0], sendCommentEvent.marshaller())
        }

    companion object {
      /**
       * The argument map binds the server argument MeetingID to the operation variable meetingID.
       * Both marshaller and invoke address this entry as index 0, so the array order must stay in
       * step with them.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject(
        "sendCommentEvent", 
        "sendCommentEvent", 
        mapOf<String, Any>("MeetingID" to mapOf<String, Any>("kind" to "Variable",
            "variableName" to "meetingID")), false, null)
      )

      /**
       * The field is declared non-optional, and the !! makes a null sendCommentEvent in the reply
       * throw a NullPointerException rather than yield a Data.
       */
      operator fun invoke(reader: ResponseReader): SendCommentEventMutation.Data = SendCommentEventMutation.Data(
          sendCommentEvent = reader.readObject<SendCommentEvent>(RESPONSE_FIELDS[0]) {
          SendCommentEvent(it)}!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  data class SendCommentEvent(
    val __typename: String = "BasicResponse", 
    val status: ResponseStatus, 
    val message: String?
  ) {
    /**
     * Fields are written in the same order and at the same indices that invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // The enum is written as its rawValue string, mirroring how invoke reads it as a string.
          writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
          writer.writeString(RESPONSE_FIELDS[2], message)
        }

    companion object {
      /**
       * Index 0 is __typename, 1 is status and 2 is message; message is the only field marked
       * optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forEnum("status", "status", null, false, null), 
        ResponseField.forString("message", "message", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SendCommentEventMutation.SendCommentEvent = SendCommentEventMutation.SendCommentEvent(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          status = reader.readString(RESPONSE_FIELDS[1])!!.let { ResponseStatus.safeValueOf(it) },
          message = reader.readString(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<SendCommentEvent> = ResponseFieldMapper.invoke {
        SendCommentEvent(it)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  companion object {
    const val OPERATION_ID: String = "d3e7486a68e5dbb04f4b3949047951d8cb852b078cd5a848d27cb04b9cac2538"

    /**
     * The document is minified once, when the companion is initialised; ${'$'} puts a literal
     * dollar sign into the raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation sendCommentEvent(${'$'}meetingID:ID!) {
          |  sendCommentEvent(MeetingID: ${'$'}meetingID) {
          |    __typename
          |    status
          |    message
          |  }
          |}
          """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "sendCommentEvent"
    }
  }

  /**
   * Both members below read meetingID from the enclosing mutation on each call, so they always
   * reflect that instance's value.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A LinkedHashMap keeps insertion order; here it holds only the single meetingID entry.
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
      this["meetingID"] = this@SendCommentEventMutation.meetingID
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // The value is written as the custom ID scalar, matching the ID! type declared for the
        // variable in the query document.
        writer.writeCustom("meetingID", CustomType.ID, this@SendCommentEventMutation.meetingID)
      }
    }
  }
}
