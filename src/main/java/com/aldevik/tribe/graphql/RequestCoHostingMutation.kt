/*
 * Sends the requestCoHosting GraphQL mutation with a single ID variable and turns the reply into
 * typed Kotlin objects. The Apollo client gets the request from variables() and
 * composeRequestBody, and sends the response through parse to SimpleOperationResponseParser. That
 * parser uses responseFieldMapper, which leads to Data.invoke and then RequestCoHosting.invoke.
 * The marshallers go the other way and write the objects back out. Each RESPONSE_FIELDS array is
 * shared by its reader and its marshaller, so the index order must stay the same in both.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingID is the only input, and as a data class two operations with the same meetingID compare
 * equal.
 */
data class RequestCoHostingMutation(
  val meetingID: String
) : Mutation<RequestCoHostingMutation.Data, RequestCoHostingMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is used both as the parsed data and as the wrapped result, so it is passed through
   * unchanged.
   */
  override fun wrapData(`data`: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into a new okio Buffer and handed to the BufferedSource overload, so
   * every parse path ends in SimpleOperationResponseParser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The false and true arguments turn off automatic persisted queries and include the full query
   * document in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["meetingID"] = meetingID
    }

    // The key must match the $meetingID variable in QUERY_DOCUMENT, and it is written as the ID
    // custom type rather than a plain string.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingID", CustomType.ID, meetingID)
    }
  }

  data class Data(
    val requestCoHosting: RequestCoHosting
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], requestCoHosting.marshaller())
    }

    companion object {
      /**
       * The argument map binds the meetingID argument to the operation variable of the same name
       * rather than to a literal value; the false marks the field as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("requestCoHosting", "requestCoHosting", mapOf<String, Any>(
          "meetingID" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "meetingID"
          )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws NullPointerException if the response has requestCoHosting missing or null,
        // which matches the non-null flag above.
        val requestCoHosting = reader.readObject<RequestCoHosting>(RESPONSE_FIELDS[0]) { reader ->
          RequestCoHosting(reader)
        }!!
        return Data(
          requestCoHosting = requestCoHosting
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  data class RequestCoHosting(
    val __typename: String = "BasicResponseWithId",
    val status: ResponseStatus,
    val message: String?,
    val id: String?,
    val tmpId: String?
  ) {
    /**
     * Fields are written in the same index order as RESPONSE_FIELDS, and status is written as its
     * raw string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], message)
      // These casts hold because indexes 3 and 4 are built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, tmpId)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),
        ResponseField.forCustomType("tmpId", "tmpId", null, true, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): RequestCoHosting {
        // __typename and status are declared non-null, so a missing value throws here, while
        // message, id and tmpId may be null.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val status = reader.readString(RESPONSE_FIELDS[1])!!
        val message = reader.readString(RESPONSE_FIELDS[2])
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[3] as
            ResponseField.CustomTypeField)
        val tmpId = reader.readCustomType<String>(RESPONSE_FIELDS[4] as
            ResponseField.CustomTypeField)
        return RequestCoHosting(
          __typename = __typename,
          status = ResponseStatus.safeValueOf(status),
          message = message,
          id = id,
          tmpId = tmpId
        )
      }

      fun Mapper(): ResponseFieldMapper<RequestCoHosting> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "cb0e2873513018a6757b2bfbd28924de86ce828764bc9976f3b394d05f0ef665"

    /**
     * trimMargin removes the | prefixes, ${'$'} gives a literal dollar sign because a bare $ would
     * start a Kotlin template, and minify compacts the text. The selection lists the same five
     * fields as RequestCoHosting.RESPONSE_FIELDS.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation requestCoHosting(${'$'}meetingID: ID!) {
      |  requestCoHosting(meetingID: ${'$'}meetingID) {
      |    __typename
      |    status
      |    message
      |    id
      |    tmpId
      |  }
      |}
      """.trimMargin()
    )

    /**
     * This name matches the mutation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "requestCoHosting"
    }
  }
}
