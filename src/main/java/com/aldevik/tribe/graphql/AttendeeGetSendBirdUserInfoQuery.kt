/*
 * Defines a GraphQL query without variables that fetches the attendeeGetSendBirdUserInfo object
 * with its __typename, userId and token. Requests are built by the composeRequestBody overloads,
 * which hand the query to OperationRequestBodyComposer. Every parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data, and Data in turn
 * reads the nested object. The marshallers go the other way and write each object back using the
 * same RESPONSE_FIELDS arrays that the readers use.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class AttendeeGetSendBirdUserInfoQuery : Query<AttendeeGetSendBirdUserInfoQuery.Data, AttendeeGetSendBirdUserInfoQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  /**
   * Delegates to the companion invoke of Data, so the parser turns the response reader into Data
   * through this mapper.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Writes the bytes into a new okio Buffer so they can be read as a BufferedSource by the
   * overload above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The overloads without adapters use ScalarTypeAdapters.DEFAULT, so the ID custom type for
   * userId is read with the default adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The false and true are autoPersistQueries and withQueryDocument, in the order of the
   * three-argument overload below, so the default body carries the full query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    @kotlin.Deprecated(message = "SendBird has been deprecated") val attendeeGetSendBirdUserInfo: AttendeeGetSendBirdUserInfo
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Writes the nested object under field 0 and leaves its contents to the marshaller of
      // AttendeeGetSendBirdUserInfo.
      it.writeObject(RESPONSE_FIELDS[0], attendeeGetSendBirdUserInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("attendeeGetSendBirdUserInfo", "attendeeGetSendBirdUserInfo", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The field is declared non-null, so the !! makes an absent or null object throw
        // NullPointerException instead of yielding Data.
        val attendeeGetSendBirdUserInfoFieldValue = readObject<AttendeeGetSendBirdUserInfo>(RESPONSE_FIELDS[0]) {
          AttendeeGetSendBirdUserInfo(it)
        }!!
        Data(
          attendeeGetSendBirdUserInfo = attendeeGetSendBirdUserInfoFieldValue
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
          invoke(it)
        }
    }
  }

  /**
   * The default __typename applies only when constructing by hand; parsing stores whatever value
   * the response carries.
   */
  data class AttendeeGetSendBirdUserInfo(
    val __typename: String = "SendBirdUserInfo",
    val userId: String,
    val token: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast to CustomTypeField holds only because index 1 is built with forCustomType;
      // changing that entry to a plain field would break this line.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userId)
      it.writeString(RESPONSE_FIELDS[2], token)
    }

    companion object {
      /**
       * Fields are addressed by position, so marshaller and invoke both rely on the order
       * __typename, userId, token.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("userId", "userId", null, false, CustomType.ID, null),
        ResponseField.forString("token", "token", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeGetSendBirdUserInfo = reader.run {
        // Each !! throws when its field is missing or null, so the whole parse fails if any one of
        // the three is absent.
        val __typenameFieldValue = readString(RESPONSE_FIELDS[0])!!
        // The ID scalar is read as a Kotlin String through the scalar adapters passed to parse.
        val userIdFieldValue = readCustomType<kotlin.String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val tokenFieldValue = readString(RESPONSE_FIELDS[2])!!
        AttendeeGetSendBirdUserInfo(
          __typename = __typenameFieldValue,
          userId = userIdFieldValue,
          token = tokenFieldValue
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeGetSendBirdUserInfo> = ResponseFieldMapper {
          invoke(it)
        }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId().
     */
    const val OPERATION_ID: String =
        "984f07bb2351b0a589aab2d2dd52c0a50be522392839ddaf49e01c1d5ca06804"

    /**
     * Minified once when the companion is initialized, and queryDocument() returns this same
     * string each time.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        query AttendeeGetSendBirdUserInfo {
          attendeeGetSendBirdUserInfo {
            __typename
            userId
            token
          }
        }
        """.trimIndent()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeGetSendBirdUserInfo"
    }
  }
}
