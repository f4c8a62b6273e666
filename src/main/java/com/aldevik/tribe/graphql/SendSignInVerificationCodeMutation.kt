/*
 * Defines a GraphQL mutation that sends one email argument to the sendSignInVerificationCode field
 * and reads back its typename, status and message. When a request body is composed, the instance
 * passes its minified query text, email variable and operation id to OperationRequestBodyComposer.
 * Parsing goes the other way: SimpleOperationResponseParser calls the response mapper, which calls
 * Data.invoke, which reads the nested SendSignInVerificationCode object. Each marshaller writes a
 * parsed result back out using the same ResponseField descriptors, in the same order, as its
 * reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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

data class SendSignInVerificationCodeMutation(
  val email: String
) : Mutation<SendSignInVerificationCodeMutation.Data, SendSignInVerificationCodeMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call, with the single key "email" matching the $email variable
    // declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["email"] = email
      return result
    }

    override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller {
      return object : com.apollographql.apollo.api.internal.InputFieldMarshaller {
        override fun marshal(writer: com.apollographql.apollo.api.internal.InputFieldWriter) {
          // The name written here must match the query's variable name, or the server would not
          // bind the value to $email.
          writer.writeString("email", email)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
      // Parsing starts at the top-level data object, which then descends into the nested field.
      override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
    }

  /**
   * The other three parse overloads end up here: a ByteString is wrapped in a Buffer, and when no
   * adapters are given ScalarTypeAdapters.DEFAULT is used.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With withQueryDocument true and autoPersistQueries false, the full query text is sent, and
   * this overload differs from the next only in which scalar adapters it uses.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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
   * Data is both the raw and the wrapped data type in this Mutation's generics, so no conversion
   * is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  data class SendSignInVerificationCode(
    val __typename: String = "BasicResponse",
    /**
     * Response status
     */
    val status: ResponseStatus,
    val message: String?
  ) {
    /**
     * Writes the fields in the same order as invoke reads them, with status written back as its
     * rawValue string and message allowed to be null.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
        writer.writeString(RESPONSE_FIELDS[2], message)
      }
     }

    companion object {
      /**
       * invoke and marshaller both look these descriptors up by index 0 to 2, so any reordering
       * must be made in both; the fourth argument marks message as the only optional field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forString("message", "message", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SendSignInVerificationCode {
        // __typename and status are declared non-optional, so a null from the reader makes !!
        // throw.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
        val message = reader.readString(RESPONSE_FIELDS[2])
        return SendSignInVerificationCode(
          __typename = __typename,
          status = status,
          message = message
        )
      }

      fun Mapper(): ResponseFieldMapper<SendSignInVerificationCode> = ResponseFieldMapper.invoke<SendSignInVerificationCode> { responseReader ->
            SendSignInVerificationCode(responseReader)
          }
    }
  }

  data class Data(
    val sendSignInVerificationCode: SendSignInVerificationCode
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], sendSignInVerificationCode.marshaller())
      }
     }

    companion object {
      /**
       * The arguments map records that the field's email argument is bound to the variable named
       * email, mirroring sendSignInVerificationCode(email:$email) in the query.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("sendSignInVerificationCode", "sendSignInVerificationCode",
            mapOf<String, Any>(
            "email" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "email"
            )
          ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-optional, so a missing object throws here instead of producing
        // a Data with a null field.
        val sendSignInVerificationCode = reader.readObject<SendSignInVerificationCode>(RESPONSE_FIELDS[0]) { reader ->
          SendSignInVerificationCode(reader)
        }!!
        return Data(
          sendSignInVerificationCode = sendSignInVerificationCode
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke<Data> { responseReader ->
            Data(responseReader)
          }
    }
  }

  companion object {
    /**
     * operationId() returns this constant, and the three-argument composeRequestBody is the only
     * overload that can turn on autoPersistQueries.
     */
    const val OPERATION_ID: String = "eaaa15e85fae943f77cd54880998c690510d8b7bc55929db8df600438c4e8bc7"

    /**
     * Minified once, when the companion object is initialized; ${'$'} produces a literal dollar
     * sign so that $email is not read as a Kotlin template, and trimMargin strips the | margins.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation SendSignInVerificationCode(${'$'}email: String!) {
          |  sendSignInVerificationCode(email:${'$'}email) {
          |    __typename
          |    status
          |    message
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendSignInVerificationCode"
    }
  }
}
