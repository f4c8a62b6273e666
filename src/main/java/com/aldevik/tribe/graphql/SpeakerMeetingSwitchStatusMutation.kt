/*
 * Describes one GraphQL mutation that switches a meeting's status, and both builds its request and
 * decodes its reply. Outbound, composeRequestBody combines QUERY_DOCUMENT with the variables
 * marshaller, which writes meetingID, status and, only when defined, disableRecording. Inbound,
 * the parse overloads all reach SimpleOperationResponseParser, which calls responseFieldMapper,
 * then Data.invoke, then MeetingSwitchStatus.invoke, reading fields in RESPONSE_FIELDS order. The
 * marshaller methods run the other way, writing a parsed object back out through the same
 * RESPONSE_FIELDS entries.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.ResponseStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SpeakerMeetingSwitchStatusMutation(val meetingID: String, val status: MeetingStatusType, val disableRecording: Input<Boolean> = Input.absent()) : Mutation<SpeakerMeetingSwitchStatusMutation.Data, SpeakerMeetingSwitchStatusMutation.Data, Operation.Variables> {
  /**
   * Built once per instance, this object reads the outer constructor properties each time valueMap
   * or marshaller is called rather than copying them.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["meetingID"] = meetingID
      result["status"] = status
      // An Input.absent() value leaves the key out entirely, so under GraphQL rules the server
      // applies the document's default of false. A defined Input, even one holding null, puts the
      // key in the map.
      if (disableRecording.defined) {
        result["disableRecording"] = disableRecording.value
      }

      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("meetingID", CustomType.ID, this@SpeakerMeetingSwitchStatusMutation.meetingID)
        // The enum goes out as its rawValue string, which must match a MeetingStatusType value in
        // the schema.
        writer.writeString("status", this@SpeakerMeetingSwitchStatusMutation.status.rawValue)
        if (disableRecording.defined) {
          writer.writeBoolean("disableRecording", disableRecording.value)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data.invoke(it)
  }

  /**
   * Each parse overload ends up here, and a ByteString or missing adapters argument is first
   * turned into a Buffer or ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This request body carries the full query text and no persisted-query hash. The three-argument
   * overload below lets callers choose differently.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * No wrapping happens, because the operation's data type and its wrapped type are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Data from the response after executing this GraphQL operation
   */
  data class Data(
    val meetingSwitchStatus: MeetingSwitchStatus
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], meetingSwitchStatus.marshaller())
    }

    companion object {
      /**
       * Each argument points to a variable by name, not by value, so the reader resolves the real
       * meetingID, status and disableRecording at read time. The false marks the field as
       * non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("meetingSwitchStatus", "meetingSwitchStatus", mapOf<String, Any>(
          "meetingID" to mapOf(
            "kind" to "Variable",
            "variableName" to "meetingID"
          ),
          "status" to mapOf(
            "kind" to "Variable",
            "variableName" to "status"
          ),
          "disableRecording" to mapOf(
            "kind" to "Variable",
            "variableName" to "disableRecording"
          )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // When the server returns null for this non-null field, the !! below throws a
        // NullPointerException instead of yielding a partial Data.
        val meetingSwitchStatus = reader.readObject<MeetingSwitchStatus>(RESPONSE_FIELDS[0]) { reader ->
          MeetingSwitchStatus.invoke(reader)
        }

        return Data(
          meetingSwitchStatus = meetingSwitchStatus!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        invoke(it)
      }
    }
  }

  /**
   * Because __typename defaults to "BasicResponse", callers can build instances by hand without
   * supplying it.
   */
  data class MeetingSwitchStatus(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
      writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
    }

    companion object {
      /**
       * These indexes must stay in step with marshaller and invoke: 0 is __typename, 1 is the
       * nullable message, and 2 is status.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingSwitchStatus {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])
        // Status is read as a plain string, since an enum arrives as its name, and only then
        // converted by ResponseStatus.safeValueOf.
        val status = reader.readString(RESPONSE_FIELDS[2])!!

        return MeetingSwitchStatus(
          __typename = __typename,
          message = message,
          status = ResponseStatus.safeValueOf(status)
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingSwitchStatus> = ResponseFieldMapper.invoke {
        invoke(it)
      }
    }
  }

  companion object {
    /**
     * This is the value operationId() returns to identify the operation.
     */
    const val OPERATION_ID: String = "d57ed4d86800384dd142b887e455ecff75e2c42b47c9959906ac395762ac9d2f"

    /**
     * In the raw string, each ${'$'} yields a literal dollar sign for the GraphQL variables.
     * trimMargin strips the leading bars, and minify then compacts the text before it is sent.
     */
    val QUERY_DOCUMENT: String = com.apollographql.apollo.api.internal.QueryDocumentMinifier.minify(
      """
      |mutation SpeakerMeetingSwitchStatus(${'$'}meetingID: ID!, ${'$'}status: MeetingStatusType!, ${'$'}disableRecording: Boolean = false) {
      |  meetingSwitchStatus(meetingID: ${'$'}meetingID, status: ${'$'}status, disableRecording: ${'$'}disableRecording) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // This name must match the mutation name declared in QUERY_DOCUMENT.
      override fun name(): String = "SpeakerMeetingSwitchStatus"
    }
  }
}
