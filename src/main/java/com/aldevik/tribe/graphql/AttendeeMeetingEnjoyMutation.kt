/*
 * Sends a GraphQL mutation that carries a meeting ID and an enjoy flag, and parses the server's
 * reply into typed objects. The two constructor values feed both the variables map and the input
 * marshaller. The companion object supplies the minified query document and the operation name.
 * Request bodies are built by OperationRequestBodyComposer from this operation. On the way back,
 * SimpleOperationResponseParser uses responseFieldMapper to build Data, and Data reads the nested
 * AttendeeMeetingEnjoy object. Parse overloads given no adapters fall back to
 * ScalarTypeAdapters.DEFAULT.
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

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName")
data class AttendeeMeetingEnjoyMutation(
    val meetingId: String,
    val enjoy: Boolean
) : Mutation<AttendeeMeetingEnjoyMutation.Data, AttendeeMeetingEnjoyMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("meetingId", meetingId)
      put("enjoy", enjoy)
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("meetingId", CustomType.ID, meetingId)
        writer.writeBoolean("enjoy", enjoy)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * SimpleOperationResponseParser calls this mapper to turn the response's data section into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke<Data> { reader ->
    Data(reader)
  }

  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a fresh okio Buffer so the BufferedSource overload can do the
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Uses the defaults shared with the no-argument overload: persisted queries off and the full
   * query document included.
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
   * Data already is the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class AttendeeMeetingEnjoy(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    /**
     * Writes use the same RESPONSE_FIELDS indices as the reader below; status is written back as
     * its raw string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
      writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
    }

    companion object {
      /**
       * The fourth argument marks nullability: only message may be null, while __typename and
       * status are required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeMeetingEnjoy {
        // The !! makes a missing __typename or status throw NullPointerException instead of
        // producing a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])
        val status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
        return AttendeeMeetingEnjoy(
          __typename = __typename,
          message = message,
          status = status
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingEnjoy> = ResponseFieldMapper.invoke<AttendeeMeetingEnjoy> { reader ->
        AttendeeMeetingEnjoy(reader)
      }
    }
  }

  data class Data(
    val attendeeMeetingEnjoy: AttendeeMeetingEnjoy
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingEnjoy.marshaller())
    }

    companion object {
      /**
       * The argument map binds the server argument meetingID to the meetingId variable and enjoy
       * to enjoy, matching the query document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("attendeeMeetingEnjoy", "attendeeMeetingEnjoy", mapOf<String, Any>(
            "meetingID" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "meetingId"
            ),
            "enjoy" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "enjoy"
            )
          ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-nullable, so a null object here throws through !! rather than
        // yielding Data without content.
        val attendeeMeetingEnjoy = reader.readObject<AttendeeMeetingEnjoy>(RESPONSE_FIELDS[0]) { reader ->
          AttendeeMeetingEnjoy(reader)
        }!!
        return Data(
          attendeeMeetingEnjoy = attendeeMeetingEnjoy
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke<Data> { reader ->
        Data(reader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "6b8bb84617af6dcf53e84ec5ebabff9f87a9dbc575a1de55e96ffc65b5c5dfcb"

    /**
     * Minification runs once, when the companion is initialised. ${'$'} emits a literal dollar
     * sign so $meetingId and $enjoy stay GraphQL variables instead of Kotlin string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation AttendeeMeetingEnjoy(${'$'}meetingId: ID!, ${'$'}enjoy: Boolean!) {
      |  attendeeMeetingEnjoy(meetingID: ${'$'}meetingId, enjoy: ${'$'}enjoy) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
    )

    /**
     * This name matches the mutation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingEnjoy"
    }
  }
}
