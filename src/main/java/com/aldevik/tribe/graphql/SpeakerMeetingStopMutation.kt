/*
 * Defines a GraphQL mutation that sends one meetingId and reads back a status result.
 * composeRequestBody serializes the minified QUERY_DOCUMENT with the variables, and meetingId is
 * written as a custom ID scalar. parse hands the response bytes to SimpleOperationResponseParser,
 * which calls responseFieldMapper to build Data, and Data then reads its nested
 * SpeakerMeetingStop. Each nested type keeps a RESPONSE_FIELDS array that its reader and its
 * marshaller address by index, so the entry order must not change.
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The speaker ends the meeting; the counterpart of SpeakerMeetingStartMutation.
 */
data class SpeakerMeetingStopMutation(
  val meetingId: String
) : Mutation<SpeakerMeetingStopMutation.Data, SpeakerMeetingStopMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must match the $meetingId variable declared in QUERY_DOCUMENT and referenced by
    // Data's field arguments.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["meetingId"] = this@SpeakerMeetingStopMutation.meetingId
    }

    // Writes the same id as valueMap, but through CustomType.ID, so the scalar adapter chosen for
    // ID decides its encoding.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingId", CustomType.ID, this@SpeakerMeetingStopMutation.meetingId)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Builds Data directly rather than through Data.Mapper(), but both end in Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The other parse overloads funnel into this one: a ByteString is wrapped in an okio Buffer, and
   * overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full query text without automatic persisted queries; only the
   * three-argument overload lets callers change either flag.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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

  /**
   * In the mutation's result, status is required while message may be null, matching the nullable
   * flags in RESPONSE_FIELDS.
   */
  data class SpeakerMeetingStop(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SpeakerMeetingStop.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@SpeakerMeetingStop.message)
      // The enum is written as its rawValue string, the same form invoke reads it from.
      writer.writeString(RESPONSE_FIELDS[2], this@SpeakerMeetingStop.status.rawValue)
    }

    companion object {
      /**
       * invoke and marshaller both use indexes 0 to 2 here, so reordering breaks both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): SpeakerMeetingStop = reader.run {
        // The !! throws if the required __typename is missing.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val message = readString(RESPONSE_FIELDS[1])
        // A missing status throws at !! before ResponseStatus.safeValueOf converts the string.
        val status = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
        SpeakerMeetingStop(
          __typename = __typename,
          message = message,
          status = status
        )
      }

      fun Mapper(): ResponseFieldMapper<SpeakerMeetingStop> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val speakerMeetingStop: SpeakerMeetingStop
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.speakerMeetingStop.marshaller())
    }

    companion object {
      /**
       * The argument map binds the meetingId argument to the operation variable of that name
       * instead of a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("speakerMeetingStop", "speakerMeetingStop", mapOf<String, Any>(
          "meetingId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "meetingId")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The nested object comes from SpeakerMeetingStop.invoke; a null result fails the !!
        // because the field is non-nullable.
        val speakerMeetingStop = readObject<SpeakerMeetingStop>(RESPONSE_FIELDS[0]) { reader ->
          SpeakerMeetingStop(reader)
        }!!
        Data(
          speakerMeetingStop = speakerMeetingStop
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "89da70f6fd204825f08145db85f5b35331d7859ab9b1b6a5a80ecc70da356e54"

    /**
     * The text is minified before use, and ${'$'} yields a literal dollar sign inside the raw
     * string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation SpeakerMeetingStop(${'$'}meetingId: ID!) {
      |  speakerMeetingStop(meetingId: ${'$'}meetingId) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SpeakerMeetingStop"
    }
  }
}
