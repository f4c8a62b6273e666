/*
 * Defines a GraphQL subscription that, given a meeting ID, receives status changes for that
 * meeting and turns each response into typed Kotlin objects. The meetingID constructor value feeds
 * the variables object, which exposes it as a plain map and also writes it as an ID scalar into
 * request bodies. The composeRequestBody overloads pass this operation to Apollo's composer. The
 * parse overloads all end in SimpleOperationResponseParser, which calls responseFieldMapper to
 * build Data. Data reads one nested MeetingStatusChanged object, and each class reads and writes
 * its fields through a companion RESPONSE_FIELDS array whose order the index-based accesses depend
 * on.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingStatusType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MeetingStatusChangedSubscription(
  val meetingID: String
) : Subscription<MeetingStatusChangedSubscription.Data, MeetingStatusChangedSubscription.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      override fun valueMap(): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["meetingID"] = meetingID
        return map
      }

      override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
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
   * Parsing calls this mapper, so responses are built through Data's companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data>
      { responseReader -> com.aldevik.tribe.graphql.MeetingStatusChangedSubscription.Data.invoke(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so that this path shares the BufferedSource parse path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The flags follow the order of the three-argument overload below: automatic persisted queries
   * are off, and the query document is included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
      ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * No wrapping is applied, so Data is used as both the raw and the wrapped data type.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val meetingStatusChanged: MeetingStatusChanged
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeObject(RESPONSE_FIELDS[0], meetingStatusChanged.marshaller())
        }

    companion object {
      /**
       * The arguments map binds the field's meetingID argument to the operation variable of the
       * same name. The false marks the field as not optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
            "meetingStatusChanged",
            "meetingStatusChanged",
            mapOf<String, Any>(
              "meetingID" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "meetingID"
              )
            ),
            false,
            null
          )
        )

      /**
       * The !! throws if the server returns a null meetingStatusChanged object, because the field
       * is declared non-null in the query.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val meetingStatusChanged = reader.readObject<MeetingStatusChanged>(RESPONSE_FIELDS[0]) { reader ->
          com.aldevik.tribe.graphql.MeetingStatusChangedSubscription.MeetingStatusChanged.invoke(reader)
        }!!
        return Data(
          meetingStatusChanged
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader -> invoke(responseReader) }
    }
  }

  /**
   * The __typename default applies only when the class is built directly. invoke always passes the
   * value that was read.
   */
  data class MeetingStatusChanged(
    val __typename: String = "MeetingStatusChanged",
    val id: String,
    val meetingStatus: MeetingStatusType
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // writeCustom needs a CustomTypeField, so the generic array entry must be cast. Index 1
          // must remain the forCustomType field.
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
          // The enum is written back as its rawValue string, which mirrors how invoke reads it as
          // a string.
          writer.writeString(RESPONSE_FIELDS[2], meetingStatus.rawValue)
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forEnum("meetingStatus", "meetingStatus", null, false, null)
        )

      /**
       * The argument order follows RESPONSE_FIELDS indices 0 to 2. Any of the three reads being
       * null throws through !!.
       */
      operator fun invoke(reader: ResponseReader): MeetingStatusChanged = MeetingStatusChanged(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          MeetingStatusType.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
        )

      fun Mapper(): ResponseFieldMapper<MeetingStatusChanged> = ResponseFieldMapper<MeetingStatusChanged>
      { responseReader -> invoke(responseReader) }
    }
  }

  companion object {
    /**
     * operationId() returns this constant unchanged.
     */
    const val OPERATION_ID: String = "455ed3c300794236ccc3479c203efe5452f6559cc002b1ac2f0c6d65fc312c20"

    /**
     * Minified once, when the companion object is initialized. ${'$'} puts a literal dollar sign
     * for the GraphQL variable into the raw string, and trimMargin strips the leading | markers.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |subscription MeetingStatusChanged(${'$'}meetingID: ID!) {
          |  meetingStatusChanged(meetingID: ${'$'}meetingID) {
          |    __typename
          |    id
          |    meetingStatus
          |  }
          |}
          """.trimMargin()
        )

    /**
     * name() returns this object, which reports the operation name written in the query document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "MeetingStatusChanged"
      }
  }
}
