/*
 * Defines a GraphQL mutation that registers a user from an email and a password, built on the
 * Apollo Android runtime. The outer class supplies the query text, operation id and name. It
 * exposes its two constructor values as variables and hands parsing and request-body building to
 * Apollo helpers. A response is read into Data, whose single userRegistration object is read into
 * UserRegistration with a typename, an optional message and a status. Each nested class pairs a
 * companion reader with a marshaller that writes the same fields in the same order, indexed into
 * its own RESPONSE_FIELDS array.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.ResponseStatus
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserRegistrationMutation(
    val email: String,
    val password: String
) : Mutation<UserRegistrationMutation.Data, UserRegistrationMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Transient keeps this anonymous holder out of Java serialization of the mutation. It reads
   * email and password from the enclosing instance whenever it is asked.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    // Builds a new insertion-ordered map on every call, so email always comes before password.
    override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
      put("email", email)
      put("password", password)
    }

    // Writes both values as strings under the names the query document declares as $email and
    // $password.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("email", email)
        writer.writeString("password", password)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Data and the wrapped result are the same type, so parsed data passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into a new Okio buffer so that the BufferedSource overload does the
    // parsing.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // The flags are false for automatic persisted queries and true for including the query
    // document, so by default the full query text goes into the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  data class Data(
    val userRegistration: UserRegistration
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(RESPONSE_FIELDS[0], userRegistration.marshaller())
      }
    }

    companion object {
      /**
       * The arguments map binds the field's email and password arguments to the operation
       * variables of the same names, and false marks the field as not nullable.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forObject("userRegistration", "userRegistration", mapOf<String, Any?>(
          "email" to mapOf<String, Any?>(
              "kind" to "Variable", 
              "variableName" to "email"
          ), 
          "password" to mapOf<String, Any?>(
              "kind" to "Variable", 
              "variableName" to "password"
          )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The not-null assertion throws if the response has no userRegistration object, in line
        // with the field being declared not nullable.
        val userRegistration = reader.readObject<UserRegistration>(RESPONSE_FIELDS[0]) { reader ->
          UserRegistration(reader)
        }!!
        return Data(
            userRegistration = userRegistration
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(reader: ResponseReader) = invoke(reader)
      }
    }
  }

  /**
   * __typename defaults to the schema type name only when built in code; when read from a response
   * it takes whatever the server sent.
   */
  data class UserRegistration(
    val __typename: String = "UserRegistrationResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], message)
        // The enum is written as its raw string, the same form the reader below turns back into a
        // ResponseStatus.
        writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      /**
       * Reads the fields in RESPONSE_FIELDS order. Typename and status must be present or the
       * assertions throw, while message may be null.
       */
      operator fun invoke(reader: ResponseReader): UserRegistration {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])
        val status = reader.readString(RESPONSE_FIELDS[2])!!
        return UserRegistration(
            __typename = __typename,
            message = message,
            status = ResponseStatus.safeValueOf(status)
        )
      }

      fun Mapper(): ResponseFieldMapper<UserRegistration> = object : ResponseFieldMapper<UserRegistration> {
        override fun map(reader: ResponseReader) = invoke(reader)
      }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(), which lets the operation be referred to without
     * sending its text.
     */
    const val OPERATION_ID: String = "7f1c18d625c92e08c73a9894511552bbb2b3a952a1da419294d246439cdf2b26"

    /**
     * The margin-trimmed text is minified once, when the companion is initialized. ${'$'} puts in
     * a literal dollar sign so Kotlin does not read $email as a template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation UserRegistrationMutation(${'$'}email: String!, ${'$'}password: String!) {
        |  userRegistration(email: ${'$'}email, password: ${'$'}password) {
        |    __typename
        |    message
        |    status
        |  }
        |}
        """.trimMargin()
     )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Same name as the mutation declared in QUERY_DOCUMENT.
      override fun name(): String = "UserRegistrationMutation"
    }
  }
}
