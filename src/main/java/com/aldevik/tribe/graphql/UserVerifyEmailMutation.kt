/*
 * Describes one GraphQL mutation that sends an email and a token as string variables and reads
 * back one object holding a type name, an optional message and a status. The Apollo runtime asks
 * this class for its document, name, id and variables to compose the request body. It then parses
 * the JSON reply through parse, which hands a ResponseReader to Data.invoke, and that in turn
 * builds UserVerifyEmail. Each marshaller writes the same fields back out in the order fixed by
 * the matching RESPONSE_FIELDS array.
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

data class UserVerifyEmailMutation(
  val email: String,
  val token: String
) : Mutation<UserVerifyEmailMutation.Data, UserVerifyEmailMutation.Data,
    Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it)
  }

  /**
   * Returns the data unchanged, because the operation's raw and wrapped data types are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so the BufferedSource overload does the actual parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text with automatic persisted queries off; the three-argument
   * overload below lets a caller choose otherwise.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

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

  data class UserVerifyEmail(
    val __typename: String = "UserVerifyEmailResponse",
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
       * The positions are fixed: 0 is the type name, 1 the message, 2 the status; invoke and
       * marshaller both index by them, so reordering this array breaks reading and writing alike.
       * Only message is declared nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forEnum("status", "status", null, false, null)
      )


      operator fun invoke(reader: ResponseReader): UserVerifyEmail = reader.run {
        // The !! throws NullPointerException if the reply lacks the non-null __typename; status
        // below fails the same way.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val message = readString(RESPONSE_FIELDS[1])
        // Status arrives as a plain string and is mapped through safeValueOf, while marshaller
        // writes rawValue back out.
        val status = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
        UserVerifyEmail(__typename,
            message, status)
      }

      fun Mapper(): ResponseFieldMapper<UserVerifyEmail> = ResponseFieldMapper { reader ->
        UserVerifyEmail.invoke(reader)
      }
    }
  }

  data class Data(
    val userVerifyEmail: UserVerifyEmail
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], userVerifyEmail.marshaller())
    }

    companion object {
      /**
       * The argument map tells the reader that the field's email and token arguments come from
       * variables of those names, which must match the keys in valueMap.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
          "userVerifyEmail",
          "userVerifyEmail",
          mapOf<String, Any>("email" to mapOf<String, Any>("kind" to "Variable", "variableName" to "email"), "token" to mapOf<String, Any>("kind" to "Variable", "variableName" to "token")),
          false,
          null
      )
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject passes a nested reader scoped to the userVerifyEmail object; the !! makes a
        // missing object fail rather than yield null.
        val userVerifyEmail = readObject<UserVerifyEmail>(RESPONSE_FIELDS[0]) { reader ->
          UserVerifyEmail.invoke(reader)
        }!!
        Data(userVerifyEmail)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mapOf(
        "email" to email,
        "token" to token
    )
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("email", email)
        writer.writeString("token", token)
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "e639303d2f0e677a2e478e2c0cddc7946c14c1ab9c3fe0f739358110cf86f522"

    /**
     * The split pieces join into one mutation selecting __typename, message and status in the same
     * order as RESPONSE_FIELDS; the escaped dollar signs keep Kotlin from reading $email as a
     * string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation UserVerifyEmailMutation(\$email: String!, \$token: String!) {"
          + "\n"
          + "  userVerifyEmail(email: \$email, token: \$token) {\n  " + "  __typename\n" + "    message\n" + "   " +
          " status\n" + "  }\n" + "}"
    )

    /**
     * Returns the same name that follows the mutation keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UserVerifyEmailMutation"
    }
  }
}
