/*
 * Defines a GraphQL mutation for the Apollo client that sends one ProfileField enum value as the
 * variable "field" to deleteProfileField and reads back a typed result. To build a request,
 * OperationRequestBodyComposer takes the operation id, query document and variables from this
 * object. Incoming responses go through SimpleOperationResponseParser, which builds Data through
 * responseFieldMapper; Data then builds DeleteProfileField from the nested object. Each parse
 * overload ends in the BufferedSource one and uses ScalarTypeAdapters.DEFAULT when no adapters are
 * given.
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
import com.aldevik.tribe.graphql.type.ProfileField
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class EleteProfileFieldMutation(
  val field_: ProfileField
) : Mutation<EleteProfileFieldMutation.Data, EleteProfileFieldMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The wrapped type and the data type are both Data, so the value passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Does the same work as Data.Mapper(): each response is read by Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper<Data> { responseReader -> Data.invoke(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a new okio Buffer, so byte input reuses the stream parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // valueMap holds the enum itself, while the marshaller below writes its rawValue string under
    // the same "field" key.
    override fun valueMap(): Map<String, Any> = mapOf(
          "field" to field_
      )

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { _writer ->
    _writer.writeString("field", field_.rawValue)
  }
  }

  /**
   * Both shorter overloads default to no persisted query and include the full query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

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

  data class Data(
    val deleteProfileField: DeleteProfileField
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], deleteProfileField.marshaller())
    }

    companion object {
      /**
       * The argument map tells Apollo to take "field" from the operation variable of that name
       * rather than a literal; false marks the object as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("deleteProfileField", "deleteProfileField", mapOf<String, Any>(
        "field" to mapOf<String, Any>(
        "kind" to "Variable",
              "variableName" to "field"
        )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // readObject hands the lambda a reader scoped to the nested object. Because the field is
        // non-null, a null result makes the !! below throw a NullPointerException and stops the
        // parse.
        val deleteProfileField = reader.readObject<DeleteProfileField>(RESPONSE_FIELDS[0]) { reader ->
          DeleteProfileField(reader)
        }
        return Data(
          deleteProfileField = deleteProfileField!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  /**
   * The "BasicResponse" default applies only when the class is built in code; invoke always passes
   * the value the server sent.
   */
  data class DeleteProfileField(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
      writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
    }

    companion object {
      /**
       * invoke and marshaller look up these entries by position, 0 to 2, so adding or reordering
       * entries must be mirrored in both. message is the only nullable field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): DeleteProfileField {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val message = reader.readString(RESPONSE_FIELDS[1])
        // The status enum arrives as a string and becomes a ResponseStatus through safeValueOf.
        val status = reader.readString(RESPONSE_FIELDS[2])
        return DeleteProfileField(
          __typename = __typename!!,
          message = message,
          status = ResponseStatus.safeValueOf(status!!)
        )
      }

      fun Mapper(): ResponseFieldMapper<DeleteProfileField> = ResponseFieldMapper { responseReader
          ->
        DeleteProfileField.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "e1a70d4a823953d5b79422e9c237076bc58bd53d7ac9e586af31c08589039a9e"

    /**
     * The document is compacted once, when the class loads; ${'$'} puts a literal dollar sign into
     * the Kotlin string for the GraphQL variable.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |mutation eleteProfileField(${'$'}field: ProfileField!) {
      |  deleteProfileField(field: ${'$'}field) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
      )

    /**
     * This name is the one given in the query document's mutation header, and the two must stay
     * the same.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "eleteProfileField"
    }
  }
}
