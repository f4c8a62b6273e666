/*
 * Builds one GraphQL query for a given meeting id and reads back a single yes/no flag,
 * isAllMatched, from the isAttendeeMeetingAllMatched payload. The constructor's meetingId flows
 * into the variables object, which composeRequestBody serializes together with QUERY_DOCUMENT. On
 * the way back, each parse overload ends in SimpleOperationResponseParser, which calls
 * responseFieldMapper, then Data.invoke, then IsAttendeeMeetingAllMatched.invoke. The marshallers
 * write the same fields out again, using the same RESPONSE_FIELDS descriptors as the readers.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class IsAttendeeMeetingAllMatchedQuery(val meetingId: String) : Query<IsAttendeeMeetingAllMatchedQuery.Data, IsAttendeeMeetingAllMatchedQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    // Delegates to Data.invoke, so it behaves the same as Data.Mapper().
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  /**
   * Returns data unchanged, because both the data type and the wrapped type of this query are
   * Data.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so that the BufferedSource overload does the actual
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters; the ByteString
   * overload below does the same.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
          parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the request body carries the full
   * query text along with the variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
          OperationRequestBodyComposer.compose(
                  operation = this,
                  autoPersistQueries = false,
                  withQueryDocument = true,
                  scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
          )

  /**
   * The only overload that lets the caller choose the persisted-query and document flags.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Marked to be skipped by Java serialization; its methods read meetingId from the enclosing
   * query on every call rather than storing a copy.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "meetingId" must match the $meetingId variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mapOf(
        "meetingId" to meetingId
    )

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Written as the custom ID scalar, so the adapters passed to composeRequestBody decide how
        // the value is encoded.
        writer.writeCustom("meetingId", CustomType.ID, meetingId)
      }
    }
  }

  data class Data(
    val isAttendeeMeetingAllMatched: IsAttendeeMeetingAllMatched
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Writes the single root field through the same descriptor used for reading, nesting the
      // payload's own marshaller.
      it.writeObject(RESPONSE_FIELDS[0], isAttendeeMeetingAllMatched.marshaller())
    }

    companion object {
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! throws NullPointerException if the response lacks this field or holds null for
        // it; the descriptor declares it non-optional.
        val isAttendeeMeetingAllMatched = readObject<IsAttendeeMeetingAllMatched>(RESPONSE_FIELDS[0])
            { reader -> IsAttendeeMeetingAllMatched.invoke(reader) }!!

        Data(
          isAttendeeMeetingAllMatched = isAttendeeMeetingAllMatched
        )
      }

      /**
       * Binds the server argument "meetingID" to the variable "meetingId"; for example, a query
       * built with meetingId "m1" resolves the argument to "m1".
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("isAttendeeMeetingAllMatched", "isAttendeeMeetingAllMatched", mapOf<String,
              Any>(
          "meetingID" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "meetingId"
          )
          ), false, null)
      )
    }
  }

  /**
   * When built locally, __typename defaults to the fixed payload name, but invoke always replaces
   * it with the value read from the response.
   */
  data class IsAttendeeMeetingAllMatched(
    val __typename: String = "IsAttendeeMeetingAllMatchedPayload",
    val isAllMatched: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Index 0 is __typename and index 1 is isAllMatched, matching the order of RESPONSE_FIELDS
      // below.
      it.writeBoolean(RESPONSE_FIELDS[1], isAllMatched)
    }

    companion object {
      fun Mapper(): ResponseFieldMapper<IsAttendeeMeetingAllMatched> = object : ResponseFieldMapper<IsAttendeeMeetingAllMatched> {
        override fun map(responseReader: ResponseReader): IsAttendeeMeetingAllMatched =
            invoke(responseReader)
      }

      /**
       * Both !! operators throw if the response has null or missing values, so this parse fails
       * instead of returning a partial payload.
       */
      operator fun invoke(reader: ResponseReader): IsAttendeeMeetingAllMatched = reader.run {
        IsAttendeeMeetingAllMatched(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          isAllMatched = readBoolean(RESPONSE_FIELDS[1])!!
        )
      }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("isAllMatched", "isAllMatched", null, false, null)
      )
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "6e2bcd15b3c52ecc9e9dd2c799dbd6ce6eb5fd67cbfe812b568c6a358634a472"

    /**
     * Minified once, when the companion is initialized; ${'$'} emits a literal $, because a bare $
     * in a raw string would start a Kotlin template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query IsAttendeeMeetingAllMatched(${'$'}meetingId: ID!) {
          |  isAttendeeMeetingAllMatched(meetingID: ${'$'}meetingId) {
          |    __typename
          |    isAllMatched
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Returned by name(); the string matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "IsAttendeeMeetingAllMatched"
    }
  }
}
