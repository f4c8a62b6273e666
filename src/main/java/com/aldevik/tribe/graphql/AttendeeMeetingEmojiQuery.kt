/*
 * Defines a GraphQL query that fetches one meeting's clap, confused and mind-blown reaction counts
 * by meeting id, with both its request and its response handling. Requests are built by
 * OperationRequestBodyComposer from the minified query text and the variables object. Responses
 * are parsed by SimpleOperationResponseParser, which calls responseFieldMapper, so Data reads its
 * one object field and hands the nested reader to AttendeeMeetingEmoji. Each nested class keeps a
 * RESPONSE_FIELDS array that its reader and its marshaller both index by position, so reading and
 * writing use the same field order.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingId is the only input; as a data class, two queries with the same meetingId compare equal.
 */
data class AttendeeMeetingEmojiQuery(val meetingId: Int) :
    Query<AttendeeMeetingEmojiQuery.Data, AttendeeMeetingEmojiQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data.invoke(it) }

  /**
   * Data and the wrapped result are the same type, so the parsed data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is written into a fresh okio Buffer and parsed through the BufferedSource
   * overload; the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Same body as the overload above, using the default adapters: the full query text is always
   * included and the persisted-query flag is off.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller decide whether to send the query text and whether to mark the request for
   * automatic persisted queries.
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

  override fun operationId(): String = OPERATION_ID

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      // The key must match the $meetingId variable name in QUERY_DOCUMENT, or the server will not
      // bind the value.
      this["meetingId"] = meetingId
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeInt("meetingId", meetingId)
    }
  }

  data class AttendeeMeetingEmoji(
    val __typename: String = "MeetingEmoji",
    val clapCount: Int,
    val confusedCount: Int,
    val mindBlownCount: Int
  ) {
    /**
     * Writes fields in the same order as RESPONSE_FIELDS, so indices 0 to 3 here must stay aligned
     * with that array.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], clapCount)
      writer.writeInt(RESPONSE_FIELDS[2], confusedCount)
      writer.writeInt(RESPONSE_FIELDS[3], mindBlownCount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("clapCount", "clapCount", null, false, null),
          ResponseField.forInt("confusedCount", "confusedCount", null, false, null),
          ResponseField.forInt("mindBlownCount", "mindBlownCount", null, false, null)
      )

      /**
       * All four fields are declared non-optional (the false argument), so !! throws
       * NullPointerException if the server returns null for any of them.
       */
      operator fun invoke(reader: ResponseReader): AttendeeMeetingEmoji = AttendeeMeetingEmoji(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          clapCount = reader.readInt(RESPONSE_FIELDS[1])!!,
          confusedCount = reader.readInt(RESPONSE_FIELDS[2])!!,
          mindBlownCount = reader.readInt(RESPONSE_FIELDS[3])!!
      )

      /**
       * Wraps the invoke reader in a ResponseFieldMapper for callers that need a mapper object.
       */
      fun Mapper(): ResponseFieldMapper<AttendeeMeetingEmoji> = ResponseFieldMapper.invoke { Companion.invoke(it) }
    }
  }

  /**
   * The field is optional (the true argument below), so a null result is kept as null and the
   * marshaller writes null.
   */
  data class Data(val attendeeMeetingEmoji: AttendeeMeetingEmoji?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.attendeeMeetingEmoji?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("attendeeMeetingEmoji", "attendeeMeetingEmoji", mapOf(Pair("meeting_id",
              mapOf(Pair("kind", "Variable"), Pair("variableName", "meetingId")))), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = Data(
          attendeeMeetingEmoji = reader.readObject<AttendeeMeetingEmoji>(RESPONSE_FIELDS[0]) { reader ->
            AttendeeMeetingEmoji(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Companion.invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String = "9b1bcbdb7dfe488a2ada87c8063d4e255b83608b8b168e5f82acb5beb355d8c2"

    /**
     * The text is minified once, when the companion initializes; trimMargin strips the leading
     * bars, and ${'$'} puts a literal dollar sign into the raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query AttendeeMeetingEmoji(${'$'}meetingId: Int!) {
        |  attendeeMeetingEmoji(meeting_id: ${'$'}meetingId) {
        |    __typename
        |    clapCount
        |    confusedCount
        |    mindBlownCount
        |  }
        |}
        """.trimMargin()
        )

    /**
     * The operation name must match the name after the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingEmoji"
    }
  }
}
