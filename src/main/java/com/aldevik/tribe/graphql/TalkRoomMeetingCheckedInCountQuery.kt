/*
 * Defines a GraphQL query that fetches how many people are checked in to one meeting, optionally
 * narrowed by a `present` flag. The variables object turns the constructor values into both a
 * plain map and an input marshaller, and the two must stay in step. Responses are parsed through
 * `SimpleOperationResponseParser`, which uses `responseFieldMapper` to build `Data` and then the
 * nested `MeetingCheckedInCount` from reader callbacks. Request bodies carry the minified query
 * document, with persisted queries off unless the three-argument overload asks for them.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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

data class TalkRoomMeetingCheckedInCountQuery(
  val meetingID: String,
  val present: Input<Boolean> = Input.absent()
) : Query<TalkRoomMeetingCheckedInCountQuery.Data, TalkRoomMeetingCheckedInCountQuery.Data,
    Operation.Variables>  {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
          result["meetingID"] = meetingID
          // An absent `Input` leaves the key out entirely, so the server sees no `present`
          // argument. An `Input` defined with a null value still adds the key with null.
          if (present.defined) {
        result["present"] = present.value
      }
      return result
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Written as the `ID` custom scalar so the scalar adapters decide its encoding, matching
        // the `ID!` type in the document.
        writer.writeCustom("meetingID", CustomType.ID, meetingID)

        // Mirrors the check in `valueMap` so the map and the serialized variables agree on whether
        // `present` was sent.
        if (present.defined) {
          writer.writeBoolean("present", present.value)
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this on the top-level `data` object, and it delegates to `Data.invoke`.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.invoke(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val source = Buffer().write(byteString)
    return parse(source, scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    val source = Buffer().write(byteString)
    return parse(source)
  }

  /**
   * Sends the full query text and no persisted-query hash, the same as the no-argument overload
   * but with caller-supplied adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * The data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val meetingCheckedInCount: MeetingCheckedInCount
  ) : Operation.Data {
    /**
     * Serializes the single field back through the nested payload's marshaller, using the same
     * field definition the reader uses.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], meetingCheckedInCount.marshaller())
    }

    companion object {
      /**
       * The arguments refer to the operation variables by name, so `meetingID` and `present` are
       * resolved from `variables()` rather than being fixed here.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("meetingCheckedInCount", "meetingCheckedInCount",
              mapOf(
                  "meetingID" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "meetingID"
                  ),
                  "present" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "present"
                  )
              ),
              false, null)
      )

      /**
       * The field is declared non-optional, so a missing or null object makes `!!` throw instead
       * of producing a partial `Data`.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            meetingCheckedInCount = reader.readObject<MeetingCheckedInCount>(RESPONSE_FIELDS[0]) { reader ->
              MeetingCheckedInCount.invoke(reader)
            }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  data class MeetingCheckedInCount(
    val __typename: String = "MeetingCheckedInCountPayload",
    val count: Int
  ) {
    /**
     * The write order (`__typename`, then `count`) follows the `RESPONSE_FIELDS` indices used when
     * reading.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], count)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
      )

      /**
       * Both fields are required, so a null from either read throws at `!!`.
       */
      operator fun invoke(reader: ResponseReader): MeetingCheckedInCount {
        return MeetingCheckedInCount(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            count = reader.readInt(RESPONSE_FIELDS[1])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingCheckedInCount> = ResponseFieldMapper { responseReader ->
        MeetingCheckedInCount.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "f0d90f01cc3b5c7b00372444ebfc0ec9acc60b08b7836c807522f79677fe1382"

    /**
     * Inside the raw string, `${'$'}` produces a literal dollar sign for the GraphQL variable
     * names. Minifying strips the margin and extra whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
          |query TalkRoomMeetingCheckedInCount(${'$'}meetingID: ID!, ${'$'}present: Boolean) {
          |  meetingCheckedInCount(meetingID: ${'$'}meetingID, present: ${'$'}present) {
          |    __typename
          |    count
          |  }
          |}
          """.trimMargin()
    )

    /**
     * This value is returned by `name()` and matches the operation name in the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "TalkRoomMeetingCheckedInCount"
    }
  }
}
