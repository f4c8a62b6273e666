/*
 * Defines a GraphQL mutation that sends one email address to the server's userForgotPassword field
 * and reads back a typename, an optional message and a status. The caller builds the mutation with
 * the email; the email feeds both the variables map and the marshaller that writes it into the
 * request body, next to the minified query document. When a response arrives, the parse methods
 * hand the bytes to Apollo's response parser, which calls the field mapper to build Data and then
 * the nested UserForgotPassword. The companion holds the document, name and id, shared by every
 * instance.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserForgotPasswordMutation(val email: String) : Mutation<UserForgotPasswordMutation.Data, UserForgotPasswordMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "email" must match the $email variable declared in QUERY_DOCUMENT, or the server
    // sees the variable as missing.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["email"] = this@UserForgotPasswordMutation.email
    }

    // Writes the same email as valueMap, but into the JSON "variables" object of the request body.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("email", this@UserForgotPasswordMutation.email)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * The other parse overloads all end here; the parser reads the JSON and calls
   * responseFieldMapper to build Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the ByteString into a fresh okio Buffer so it can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body always carries the full
   * query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this@UserForgotPasswordMutation,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this@UserForgotPasswordMutation,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this@UserForgotPasswordMutation,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type, so the parsed data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(val userForgotPassword: UserForgotPassword) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], userForgotPassword.marshaller())
    }

    companion object {
      /**
       * The argument map tells Apollo that the field's email argument comes from the variable
       * named email, not a literal value; false marks the field as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("userForgotPassword", "userForgotPassword", mapOf<String, Any>(
              "email" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "email"
              )
          ), false, null)
      )

      /**
       * The !! throws a NullPointerException if the response has no userForgotPassword object,
       * matching its non-null declaration.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          userForgotPassword = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
              UserForgotPassword.invoke(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  data class UserForgotPassword(
    val __typename: String = "UserForgotPasswordResponse",
    val message: String?,
    val status: ResponseStatus,
  ) {
    /**
     * Indexes 0 to 2 follow RESPONSE_FIELDS below, and status is written as its rawValue, the same
     * string the reader passes to safeValueOf.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserForgotPassword.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@UserForgotPassword.message)
      writer.writeString(RESPONSE_FIELDS[2], this@UserForgotPassword.status.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forEnum("status", "status", null, false, null)
      )

      /**
       * __typename and status are required and throw on null through !!, while message may be
       * null, matching the nullable flags in RESPONSE_FIELDS.
       */
      operator fun invoke(reader: ResponseReader): UserForgotPassword = UserForgotPassword(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          message = reader.readString(RESPONSE_FIELDS[1]),
          status = reader.readString(RESPONSE_FIELDS[2])!!.let { ResponseStatus.safeValueOf(it) }
      )

      fun Mapper(): ResponseFieldMapper<UserForgotPassword> = ResponseFieldMapper { reader ->
        UserForgotPassword.invoke(reader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "b0c50a07f4b7d8c793f0a818e503788960820788987f684af6dbba16090dc774"

    /**
     * ${'$'} puts a literal dollar sign in the text so Kotlin does not treat $email as a string
     * template; the minifier runs once, when the companion is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation UserForgotPasswordMutation(${'$'}email: String!) {
        |  userForgotPassword(email: ${'$'}email) {
        |    __typename
        |    message
        |    status
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Returned by name(), and must equal the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UserForgotPasswordMutation"
    }
  }
}
