/*
 * Defines a GraphQL mutation that sends one password string and reads back a setUpPassword object
 * holding a typename, a status and an optional message. On the way out, the variables object
 * supplies the password and composeRequestBody turns this operation into a request body. On the
 * way in, every parse overload ends at SimpleOperationResponseParser with this operation, which
 * maps the response through Data.invoke and then SetUpPassword.invoke. The readers and marshallers
 * both look up fields by position in their RESPONSE_FIELDS arrays, so the array order and the read
 * and write order must stay the same.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.ResponseStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SetUpPasswordMutation(
  val password: String
) : Mutation<SetUpPasswordMutation.Data, SetUpPasswordMutation.Data, Operation.Variables> {

  companion object {
    /**
     * The ${'$'} gives a literal dollar sign, so $password reaches GraphQL as a variable instead
     * of becoming a Kotlin string template; the text is minified once when the companion is
     * initialised.
     */
    val QUERY_DOCUMENT : String = QueryDocumentMinifier.minify(
        "mutation SetUpPassword(${'$'}password: String!) {\n  " +
        "setUpPassword(password:${'$'}password) {\n    " +
        "__typename\n    status\n    message\n  }\n}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SetUpPassword"
    }

    const val OPERATION_ID: String = "1dba8ffd2c87b307227800e7332b7b12a7e8b3b2531d9d28a3cd3ed23ffb1878"
  }

  data class Data(
    val setUpPassword: SetUpPassword
  ) : Operation.Data {

    companion object {
      /**
       * The arguments map binds the field's password argument to the operation variable named
       * password; the false marks the field as not optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("setUpPassword", "setUpPassword", mapOf<String, Any>(
          "password" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "password"
          )
          ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader) = invoke(responseReader)
      }

      /**
       * The !! throws if setUpPassword is missing or null, because Data has no nullable slot for
       * it.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          setUpPassword = reader.readObject<SetUpPassword>(RESPONSE_FIELDS[0]) { reader ->
            SetUpPassword(reader)
          }!!
      )
    }

    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], setUpPassword.marshaller())
      }
    }
  }

  /**
   * The "BasicResponse" default applies only when code builds an instance directly; invoke always
   * takes __typename from the response.
   */
  data class SetUpPassword(
    val __typename: String = "BasicResponse",
    val status: ResponseStatus,
    val message: String?
  ) {

    companion object {
      /**
       * invoke and marshaller use indices 0 to 2 of this array, so reordering it would pair values
       * with the wrong fields; message is the only field marked optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null),
          ResponseField.forString("message", "message", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<SetUpPassword> = object : ResponseFieldMapper<SetUpPassword> {
        override fun map(responseReader: ResponseReader) = invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): SetUpPassword = SetUpPassword(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          status = reader.readString(RESPONSE_FIELDS[1])!!.let { ResponseStatus.safeValueOf(it) },
          message = reader.readString(RESPONSE_FIELDS[2])
      )
    }

    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Writing status.rawValue puts the same string back that invoke read, so marshalling and
        // re-reading give an equal value.
        writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
        writer.writeString(RESPONSE_FIELDS[2], message)
      }
    }
  }

  /**
   * Marked transient, so Java serialization skips this field.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // valueMap and the marshaller below must both use the key "password" to match $password in
      // QUERY_DOCUMENT.
      return mutableMapOf<String, Any?>().also { result ->
        result["password"] = password
      }
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("password", password)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The returned type is the same as the parsed Data, so the data passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into a Buffer so that it takes the same BufferedSource path as the
   * other overloads.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both this overload and the one below always include the query document and never auto-persist
   * queries; they differ only in which scalar adapters they use.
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
   * Only this overload lets the caller choose the persisted-query flag and whether the query
   * document is sent.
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
}
