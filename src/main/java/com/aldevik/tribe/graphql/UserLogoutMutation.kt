/*
 * Defines a GraphQL mutation that sends a logout token and turns the server's reply into typed
 * Kotlin objects. UserLogoutMutation holds the token and exposes it through a Variables object,
 * and it leaves request body building and response parsing to Apollo helpers. On the way back,
 * Data.Mapper reads the userLogout object, and UserLogout reads from it the typename, an optional
 * message and a status enum. The marshallers write those same fields back in the same order. Each
 * RESPONSE_FIELDS array is read by position, so readers and writers must keep their indexes
 * aligned with it.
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

data class UserLogoutMutation(
  val token: String
) : Mutation<UserLogoutMutation.Data, UserLogoutMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The mutation's data type and its wrapped type are both Data, so the value passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Every other parse overload funnels into this one: a ByteString is first copied into a Buffer,
   * and missing adapters default to ScalarTypeAdapters.DEFAULT. The parser then builds Data
   * through responseFieldMapper.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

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
   * Both short overloads pass autoPersistQueries false and withQueryDocument true, so the full
   * query text is always included in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Marked transient, so the anonymous variables object is kept out of Java serialization of the
   * mutation.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call, holding only the token entry; the marshaller below writes
    // the same key into the request variables.
    override fun valueMap(): MutableMap<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["token"] = token
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("token", token)
    }
  }

  data class Data(
    val userLogout: UserLogout
  ) : Operation.Data {
    companion object {
      /**
       * The argument map binds the field's token argument to the operation variable named token,
       * not to a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forObject("userLogout",
          "userLogout", mapOf<String, Any>("token" to mapOf<String, Any>("kind" to "Variable",
          "variableName" to "token")), false, null))

      /**
       * readObject yields null when userLogout is absent or null, and the !! turns that into a
       * NullPointerException, matching the field being declared non-optional.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          userLogout = reader.readObject<UserLogout>(RESPONSE_FIELDS[0]) { reader ->
            UserLogout(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }

    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], userLogout.marshaller())
      }
    }
  }

  data class UserLogout(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
      // The enum is written as its rawValue string, mirroring how it is read back as a string in
      // invoke.
      writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
          arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("message", "message", null,
          true, null), ResponseField.forEnum("status", "status", null, false, null))

      operator fun invoke(reader: ResponseReader): UserLogout {
        // The typename and status fields are declared non-null, so they use !!, while message is
        // declared nullable and may stay null.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])
        val status = reader.readString(RESPONSE_FIELDS[2])!!
        return UserLogout(
          __typename = __typename,
          message = message,
          status = ResponseStatus.safeValueOf(status)
        )
      }

      fun Mapper(): ResponseFieldMapper<UserLogout> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "e13ebfac764277b207d4f814e50d9d73005df981e2c6cc3a3a7e6e7ae8f8d97a"

    /**
     * Minified once, when the companion is initialized. The ${'$'} form inserts a literal dollar
     * sign, so $token stays GraphQL variable syntax and is not treated as a Kotlin string
     * template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation userLogout(${'$'}token: String!) {
      |  userLogout(token: ${'$'}token) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Matches the operation name declared in QUERY_DOCUMENT.
      override fun name(): String = "userLogout"
    }
  }
}
