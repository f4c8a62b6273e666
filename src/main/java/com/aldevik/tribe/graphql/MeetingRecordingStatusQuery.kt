/*
 * Defines the meetingRecordingStatus GraphQL query for one meeting ID and carries it in both
 * directions through Apollo. Outgoing, composeRequestBody hands the operation to
 * OperationRequestBodyComposer, together with the minified document, the operation ID and the
 * variables object holding meetingID. Incoming, every parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper to reach Data.invoke and then
 * MeetingRecordingStatus.invoke, reading fields in RESPONSE_FIELDS order. The marshaller methods
 * on Data and MeetingRecordingStatus walk the same field arrays to write a parsed result back out.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.RecordingProcess
import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MeetingRecordingStatusQuery(val meetingID: String) : Query<MeetingRecordingStatusQuery.Data, MeetingRecordingStatusQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key must match the $meetingID variable name declared in QUERY_DOCUMENT and referenced
      // by the Data field arguments.
      result["meetingID"] = meetingID
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
          writer.writeCustom("meetingID", CustomType.ID, meetingID)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this to turn the response's data object into Data, and it gives the same
   * result as Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return object : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data {
        return Data.invoke(responseReader)
      }
    }
  }

  /**
   * The ByteString overloads wrap their bytes in a Buffer, and the overloads without adapters pass
   * ScalarTypeAdapters.DEFAULT, so every path reaches this one parser call.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the one without arguments always send the full query document and never ask
   * for persisted queries; only the three-argument overload lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
)
      : ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * The query's data type and its wrapped result type are both Data, so the value passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(val meetingRecordingStatus: MeetingRecordingStatus) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // Delegates to the nested object's marshaller, which writes __typename, meetingID and
          // recordingProcess beneath this field.
          writer.writeObject(RESPONSE_FIELDS[0], meetingRecordingStatus.marshaller())
        }
      }
    }

    companion object {
      /**
       * The argument map makes the server field take meetingID from the operation variable of that
       * name rather than from a literal. The false marks the field as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("meetingRecordingStatus", "meetingRecordingStatus", mapOf(
          "meetingID" to mapOf(
            "kind" to "Variable",
          "variableName" to "meetingID"
           )
          ), false, null)
      )

      fun invoke(reader: ResponseReader): Data {
        // The !! turns a null or missing meetingRecordingStatus in the response into a
        // NullPointerException, matching the non-null field declaration.
        val meetingRecordingStatus = reader.readObject<MeetingRecordingStatus>(RESPONSE_FIELDS[0]) {reader ->
          MeetingRecordingStatus.invoke(reader)
        }!!

        return Data(
         meetingRecordingStatus = meetingRecordingStatus
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
          override fun map(responseReader: ResponseReader): Data {
            return invoke(responseReader)
          }
        }
      }
    }
  }

  /**
   * __typename defaults to the schema type name, so Data built in code without a response still
   * marshals a valid typename.
   */
  data class MeetingRecordingStatus(val __typename: String = "MeetingRecordingStatus", val meetingID: String, val recordingProcess: RecordingProcess) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], this@MeetingRecordingStatus.__typename)
          // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was built
          // with forCustomType, so it holds.
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@MeetingRecordingStatus.meetingID)
          // The enum is written as its rawValue string, the same form invoke reads before calling
          // safeValueOf.
          writer.writeString(RESPONSE_FIELDS[2], this@MeetingRecordingStatus.recordingProcess.rawValue)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
          ResponseField.forEnum("recordingProcess", "recordingProcess", null, false, null)
      )

      fun invoke(reader: ResponseReader): MeetingRecordingStatus {
        // Each field is read by the index used when RESPONSE_FIELDS was built, so reordering that
        // array would mismatch these reads and the marshaller's writes. Each !! throws if the
        // server sends null for a non-null field.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        // A null recordingProcess string fails at the !! before RecordingProcess.safeValueOf is
        // reached.
        val recordingProcess = RecordingProcess.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)

        return MeetingRecordingStatus(
        __typename = __typename,
        meetingID = meetingID,
        recordingProcess = recordingProcess
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingRecordingStatus> {
        return object : ResponseFieldMapper<MeetingRecordingStatus> {
          override fun map(responseReader: ResponseReader): MeetingRecordingStatus {
            return invoke(responseReader)
          }
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "d3fd9919211f6be8012ecf9decfdd7d70b383e35236298ed0ee4417b00d474d2"

    /**
     * The document is minified once, when the companion object is initialised. The ${'$'} inserts
     * a literal dollar sign inside the raw string, so the GraphQL variable reads $meetingID, and
     * trimMargin strips the | margins.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query meetingRecordingStatus(${'$'}meetingID: ID!) {
          |  meetingRecordingStatus(meetingID:${'$'}meetingID) {
          |    __typename
          |    meetingID
          |    recordingProcess
          |  }
          |}
          """.trimMargin())

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "meetingRecordingStatus"
    }
  }
}
