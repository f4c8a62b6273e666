/*
 * Defines a GraphQL mutation with no variables that asks the server to resend an email
 * verification and reads back a typename, an optional message and a status. Request bodies are
 * built by OperationRequestBodyComposer from the minified query document and the operation id.
 * Responses go through SimpleOperationResponseParser, which uses responseFieldMapper to build
 * Data, and Data builds the nested UserResendEmailVerification from its object. Each companion
 * keeps a RESPONSE_FIELDS array that the reader and marshaller index by position, so that array,
 * the accessors and the query text must change together.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class UserResendEmailVerificationMutation : Mutation<UserResendEmailVerificationMutation.Data, UserResendEmailVerificationMutation.Data, Operation.Variables> {
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data.invoke(reader)
  }

  /**
   * Data is both the raw and the wrapped result type, so it is passed back unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a new okio Buffer so that both input forms end up in the same
   * BufferedSource parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Defaults to no automatic persisted queries and includes the full query document, the same
   * choice the single-argument overload below makes.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  data class Data(
    @Deprecated(message = "Use mutation.resendEmailVerification instead")
    val userResendEmailVerification: UserResendEmailVerification
  ) : Operation.Data {
    /**
     * Writes the nested object at index 0, using the child's own marshaller for its fields.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], userResendEmailVerification.marshaller())
      }

    companion object {
      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-nullable in RESPONSE_FIELDS, and the !! makes a missing or
        // null object throw instead of building a partial Data.
        val userResendEmailVerification = reader.readObject<UserResendEmailVerification> (RESPONSE_FIELDS[0]
            ) { reader ->
          UserResendEmailVerification.invoke(reader)
        }!!

        return Data(
            userResendEmailVerification = userResendEmailVerification)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("userResendEmailVerification", "userResendEmailVerification",
          null, false, null)
      )
    }
  }

  /**
   * The "BasicResponse" default only applies when the class is built in code, because invoke
   * always passes the typename it read.
   */
  data class UserResendEmailVerification(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], message)
        // The enum is written as its rawValue string, which reverses the safeValueOf mapping done
        // on read.
        writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
      }

    companion object {
      fun Mapper(): ResponseFieldMapper<UserResendEmailVerification> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      operator fun invoke(reader: ResponseReader): UserResendEmailVerification {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // message is the only field read without !! because it is the only one declared nullable
        // (true) in RESPONSE_FIELDS.
        val message = reader.readString(RESPONSE_FIELDS[1])
        // A null status throws here before any mapping, and otherwise the raw string is turned
        // into ResponseStatus by safeValueOf.
        val status = reader.readString(RESPONSE_FIELDS[2])!!.let {
          ResponseStatus.safeValueOf(it)
        }

        return UserResendEmailVerification(
            __typename = __typename,
            message = message,
            status = status)
      }

      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forEnum("status", "status", null, false, null)
      )
    }
  }

  companion object {
    /**
     * operationId() returns this value, which is passed to the request composer along with the
     * query.
     */
    const val OPERATION_ID: String = "ccb7472116a8a2ded73cde4ffea9ea79b2254b60cc14b00c028cd5606716f89f"

    /**
     * trimMargin first strips the leading "|" margins, and minify then compacts the text, so the
     * document that is sent carries no layout whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation UserResendEmailVerificationMutation {
          |  userResendEmailVerification {
          |    __typename
          |    message
          |    status
          |  }
          |}
          """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      // This must match the operation name written in QUERY_DOCUMENT.
      override fun name(): String = "UserResendEmailVerificationMutation"
    }
  }
}
