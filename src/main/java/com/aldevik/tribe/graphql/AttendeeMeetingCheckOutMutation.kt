/*
 * Sends the attendeeMeetingCheckOut GraphQL mutation with a single meetingId variable and turns
 * the server's reply into typed Kotlin objects. Outgoing requests go through composeRequestBody,
 * which passes this object to OperationRequestBodyComposer so that the query text and the
 * variables marshaller end up in the body. Replies enter through the parse overloads, which all
 * lead to SimpleOperationResponseParser. That parser uses Data's mapper to read the top-level
 * object and AttendeeMeetingCheckOut to read its three fields. Every RESPONSE_FIELDS array is read
 * by position, so the readers and marshallers must keep the same order as the array.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeMeetingCheckOutMutation(
  val meetingId: String
) : Mutation<AttendeeMeetingCheckOutMutation.Data, AttendeeMeetingCheckOutMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every other parse overload ends up here, and the parser builds Data through
   * responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wrapping the bytes in an okio Buffer lets this overload reuse the stream-based parsing path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next one fix autoPersistQueries to false and withQueryDocument to true,
   * so the full query text is always sent; only the three-argument form lets a caller change
   * either flag.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Data is returned unchanged, because the operation uses Data both as its parsed type and as its
   * wrapped type.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val attendeeMeetingCheckOut: AttendeeMeetingCheckOut
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingCheckOut.marshaller())
    }

    companion object {
      /**
       * The arguments map marks meetingID as a Variable named meetingId, so it takes its value
       * from this mutation's variables rather than from a literal; the false marks the field as
       * non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
            "attendeeMeetingCheckOut",
            "attendeeMeetingCheckOut",
            mapOf(
              "meetingID" to mapOf(
                "kind" to "Variable",
                "variableName" to "meetingId"
                )
              ),
            false,
            null
            )
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws a NullPointerException when the reader returns null for this required
        // object, so a reply missing the field fails here instead of producing a Data object with
        // a null inside.
        val attendeeMeetingCheckOut = reader.readObject<AttendeeMeetingCheckOut>(RESPONSE_FIELDS[0]) { reader ->
              AttendeeMeetingCheckOut.invoke(reader)
            }!!

        return Data(
          attendeeMeetingCheckOut = attendeeMeetingCheckOut
        )
      }
    }
  }

  data class AttendeeMeetingCheckOut(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
      // The enum is written as its raw string, the same form that invoke reads back.
      writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forEnum("status", "status", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingCheckOut> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): AttendeeMeetingCheckOut {
        // The typename and status fields are required and use !!, so a null reply value throws
        // here; message is nullable and may stay null.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])
        val status = reader.readString(RESPONSE_FIELDS[2])!!
        return AttendeeMeetingCheckOut(
          __typename = __typename,
          message = message,
          status = ResponseStatus.safeValueOf(status)
        )
      }
    }
  }

  companion object {
    /**
     * This constant is returned by operationId() so the library can identify the operation.
     */
    const val OPERATION_ID: String =
        "711f3ca30322a01ace8a470fd262d8950ac140683de28d5ea8b4afe952c644d9"

    /**
     * The text is minified once, when the companion object is initialised. The ${'$'} escapes keep
     * $meetingId literal inside the raw string, and trimMargin strips the leading | markers.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation attendeeMeetingCheckOut(${'$'}meetingId: ID!) {
      |  attendeeMeetingCheckOut(meetingID: ${'$'}meetingId) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "attendeeMeetingCheckOut"
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Each call builds a new map, so changing the returned map has no effect on this mutation.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("meetingId", meetingId)
    }

    // The value is written as the custom ID scalar, so encoding is left to the ScalarTypeAdapters
    // supplied when the request body is composed.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingId", CustomType.ID, meetingId)
    }
  }
}
