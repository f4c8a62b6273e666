/*
 * Builds the GraphQL mutation that sends a sign-up verification code to one email address, and
 * decodes the server's reply. The email goes into the request variables, and the request body
 * carries the query document without persisted-query mode by default. A reply is read into Data,
 * which holds one SendSignUpVerificationCode with a status and an optional message. Each nested
 * type keeps its own responseFields array, which its reader and its marshaller both index by
 * position.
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
import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come only from email, because variables is a body property and not a
 * constructor parameter.
 */
data class SendSignUpVerificationCodeMutation(val email: kotlin.String) : Mutation<SendSignUpVerificationCodeMutation.Data, SendSignUpVerificationCodeMutation.Data, Operation.Variables> {

  /**
   * Marked transient so the anonymous Variables object is left out of Java serialization of the
   * mutation.
   */
  @Transient
  private val variables: Operation.Variables =
      object : Operation.Variables() {
    // Builds a new map on each call, whose only key is "email", matching the $email variable in
    // QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["email"] = email
      return result
    }

    // Writes email as a non-null string input, so an empty email is still sent as a value.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        writer.writeString("email", email)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  /**
   * Hands the reader to Data.invoke, so parse fills the response through the same path as
   * Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { responseReader -> SendSignUpVerificationCodeMutation.Data(responseReader) }

  /**
   * Data is both the raw and the wrapped type, so the value passes through unchanged and null
   * stays null.
   */
  override fun wrapData(`data`: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new Buffer and reuses the BufferedSource overload; the two overloads
   * below only add ScalarTypeAdapters.DEFAULT.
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

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Sends false for autoPersistQueries and true for withQueryDocument, so the full minified
   * document goes in every request.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val sendSignUpVerificationCode: SendSignUpVerificationCode
  ) : Operation.Data {
    // Writes the nested object under responseFields[0], so this array and invoke must keep the
    // same order.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(responseFields[0], sendSignUpVerificationCode.marshaller())
    }

    companion object {
      /**
       * Binds the field's email argument to the $email variable, mirroring the call in
       * QUERY_DOCUMENT.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forObject("sendSignUpVerificationCode", "sendSignUpVerificationCode", mapOf<String, Any>(
          "email" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "email"
          )
        ), false, null)
      )
      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-optional, and the !! throws a NullPointerException if the
        // reader returns null for it.
        val sendSignUpVerificationCode= reader.readObject<SendSignUpVerificationCode>(responseFields[0]) { reader ->
          SendSignUpVerificationCode(reader)
        }!!

        return Data(
                sendSignUpVerificationCode
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader -> SendSignUpVerificationCodeMutation.Data(responseReader) }
    }
  }

  /**
   * __typename defaults to "BasicResponse" only when built directly; invoke always passes the
   * value that was read.
   */
  data class SendSignUpVerificationCode(
    val __typename: String = "BasicResponse",
    val status: ResponseStatus,
    val message: kotlin.String?
  ) {
    /**
     * Writes the fields by index 0 to 2, the same order in which invoke reads them, and stores
     * status as its rawValue string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(responseFields[0], __typename)
      writer.writeString(responseFields[1], status.rawValue)
      writer.writeString(responseFields[2], message)
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forString("message", "message", null, true, null)
      )
      operator fun invoke(reader: ResponseReader): SendSignUpVerificationCode {
        val __typename = reader.readString(responseFields[0])!!

        // A null status fails at the !!, and a non-null string is turned into a ResponseStatus
        // through safeValueOf.
        val status = reader.readString(responseFields[1])!!.let { ResponseStatus.safeValueOf(it) }
        // The message field is declared optional, so a missing message stays null.
        val message = reader.readString(responseFields[2])

        return SendSignUpVerificationCode(
                __typename,
                status,
                message
        )
      }

      fun Mapper(): ResponseFieldMapper<SendSignUpVerificationCode> = ResponseFieldMapper.invoke { responseReader -> SendSignUpVerificationCodeMutation.SendSignUpVerificationCode(responseReader) }
    }
  }

  /**
   * Holds the constants that the overrides at the top of the class return, shared by every
   * instance.
   */
  companion object {
    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * mutation SendSignUpVerificationCode($email: String!) {
     *   sendSignUpVerificationCode(email:$email) {
     *     __typename
     *     status
     *     message
     *   }
     * }
     * ```
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation SendSignUpVerificationCode(${'$'}email: String!) {
          |  sendSignUpVerificationCode(email:${'$'}email) {
          |    __typename
          |    status
          |    message
          |  }
          |}
          """.trimMargin()
        )

    const val OPERATION_ID: String = "bbc5db0e4ebb0f11645d1e6e92bfe3b464f253d3b888a3200c9bbd7d1328ef8a"

    /**
     * {@link OperationName} implementation used by clients to identify the mutation in
     * requests and responses.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      // This name is what name() returns for each instance of the mutation.
      override fun name(): String = "SendSignUpVerificationCode"
    }
  }
}
