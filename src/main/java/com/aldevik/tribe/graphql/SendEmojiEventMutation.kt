/*
 * Defines a GraphQL mutation that sends a SendEmojiEventInput and reads back a result with a type
 * name, an optional message and a status. Outgoing, the variables object marshals the input under
 * "input", and composeRequestBody wraps it with the minified query document. Incoming, the parse
 * overloads hand the bytes to SimpleOperationResponseParser. That parser uses responseFieldMapper
 * to build Data, which in turn builds SendEmojiEvent from its nested object. Each RESPONSE_FIELDS
 * array is indexed positionally, so its order must match the reads and writes that use it.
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.SendEmojiEventInput
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, equality and hashCode come only from input, so two mutations with equal
 * input compare equal.
 */
data class SendEmojiEventMutation(val input: SendEmojiEventInput) : Mutation<SendEmojiEventMutation.Data, SendEmojiEventMutation.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed and the wrapped type, so wrapData returns it unchanged, and null
   * passes through as null.
   */
  override fun wrapData(data: Data?) = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The response parser calls this mapper to turn the reader for the root object into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a fresh okio Buffer, so both input forms go through the same
   * BufferedSource parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
/**
 * These shortcuts use ScalarTypeAdapters.DEFAULT.
 */
override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString ) = parse(byteString, ScalarTypeAdapters.DEFAULT)


  /**
   * Both overloads without flags send the full query document and turn off automatic persisted
   * queries; only the three-argument overload lets callers change that.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      // The key "input" must match the $input variable in QUERY_DOCUMENT and the variableName in
      // Data's field arguments.
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeObject("input", input.marshaller())
      }
    }
  }

  data class Data(val sendEmojiEvent: SendEmojiEvent) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], sendEmojiEvent.marshaller())
      }
    }

    companion object {
      /**
       * The argument is recorded as a Variable reference to "input" rather than a literal, and the
       * field is marked non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf (
        ResponseField.forObject("sendEmojiEvent", "sendEmojiEvent", mapOf<String, Any?>(
          "input" to mapOf<String, Any?>(
            "kind" to "Variable",
            "variableName" to "input"
            )
          ), false,                    null                       )
      )

      /**
       * The !! means a null sendEmojiEvent in the response throws NullPointerException instead of
       * yielding Data.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
        sendEmojiEvent = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
          SendEmojiEvent(reader)
          }!!
        )
      }

      fun Mapper() = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data
            = Data(responseReader)
      }
    }
  }

  data class SendEmojiEvent(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@SendEmojiEvent.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@SendEmojiEvent.message)
        // Status is written as its raw string, the same form invoke reads it back from.
        writer.writeString(RESPONSE_FIELDS[2], this@SendEmojiEvent.status.rawValue)
      }
    }

    companion object {
      /**
       * Positions here are used by both marshaller and invoke: index 0 is __typename, 1 is message
       * and 2 is status. Only message is declared nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf (
        ResponseField.forString("__typename", "__typename", null,
            false, null          ),
        ResponseField.forString("message", "message", null,
            true, null          ),
        ResponseField.forEnum("status", "status", null,
            false, null          )
      )

      /**
       * __typename and status are unwrapped with !!, so a response missing either one throws. The
       * status string is then converted with ResponseStatus.safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): SendEmojiEvent {
        return SendEmojiEvent(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          message = reader.readString(RESPONSE_FIELDS[1]),
          status = reader.readString(RESPONSE_FIELDS[2])!!.let { ResponseStatus.safeValueOf(it) }
        )
      }

      fun Mapper() = object : ResponseFieldMapper<SendEmojiEvent> {
        override fun map(responseReader: ResponseReader): SendEmojiEvent
            = SendEmojiEvent(responseReader)
      }
    }
  }

  companion object {
    /**
     * This fixed identifier is what operationId returns.
     */
    const val OPERATION_ID: String =
        "2461163541460d867f20b8337cbaaa06480a8365f9de14af2353ee8cc6b87df6"

    /**
     * trimMargin strips the leading "|" margins, and the minifier then compacts the text; ${'$'}
     * emits a literal $ inside the raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation sendEmojiEvent(${'$'}input: SendEmojiEventInput!) {
          |  sendEmojiEvent(input: ${'$'}input) {
          |    __typename
          |    message
          |    status
          |  }
          |}
          """.trimMargin()
        )

    /**
     * The name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "sendEmojiEvent"
    }
  }
}
