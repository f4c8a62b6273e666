/*
 * Builds and decodes a GraphQL query that asks the server about access to one meeting, given its
 * ID, and turns the reply into typed Kotlin objects. The query object holds the meetingID
 * variable, which is exposed both as a plain map and as a custom ID scalar when the request body
 * is composed. Parsing goes through SimpleOperationResponseParser, which calls the response field
 * mapper to build Data, and Data in turn reads the nested checkMeetingAccess object. Data and
 * CheckMeetingAccess each list their fields in a RESPONSE_FIELDS array, and their read and write
 * code must use the same indices in that order.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CheckMeetingAccessNoPassQuery(val meetingID: String) : Query<CheckMeetingAccessNoPassQuery.Data, CheckMeetingAccessNoPassQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            // A new map is built on each call, so changes a caller makes to one result do not show
            // up in later calls.
            val result = mutableMapOf<String, Any?>()
            result["meetingID"] = meetingID
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // meetingID is written as the custom ID scalar, so its encoding goes through the
            // scalar adapters passed when the body is composed.
            return InputFieldMarshaller { writer ->
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data(responseReader) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The ByteString overloads wrap the bytes in an okio Buffer, and the overloads without
     * adapters pass ScalarTypeAdapters.DEFAULT, so all parsing ends in the BufferedSource version.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the one with no arguments always send the full query text with persisted
     * queries off; only the third overload lets the caller change both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * wrapData returns its input because the query's data type and its wrapped type are the same
     * class.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val checkMeetingAccess: CheckMeetingAccess) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeObject(RESPONSE_FIELDS[0], checkMeetingAccess.marshaller())
            }
        }

        companion object {
            /**
             * The single field is a non-null object, and its meetingID argument is bound to the
             * query variable rather than to a literal value.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("checkMeetingAccess", "checkMeetingAccess", mapOf<String, Any>(
                "meetingID" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "meetingID"
                )
                ), false, null)
                )

            operator fun invoke(reader: ResponseReader): Data = Data(
                checkMeetingAccess = reader.readObject<CheckMeetingAccess>(RESPONSE_FIELDS[0]) { it -> CheckMeetingAccess(it) }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * The "BasicResponse" default only applies to instances built in code; invoke always passes
     * the __typename read from the response.
     */
    data class CheckMeetingAccess(val __typename: String = "BasicResponse",
                                  val status: ResponseStatus,
                                  val message: String?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // status is written as its rawValue, so the enum's text is what the marshaller
                // emits.
                writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], message)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null),
                ResponseField.forString("message", "message", null, true, null)
                )

            /**
             * Reads use indices 0 to 2 in the order of RESPONSE_FIELDS; __typename and status are
             * non-null, and !! throws if either is missing, while message may be null.
             */
            operator fun invoke(reader: ResponseReader): CheckMeetingAccess = CheckMeetingAccess(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                message = reader.readString(RESPONSE_FIELDS[2])
            )

            fun Mapper(): ResponseFieldMapper<CheckMeetingAccess> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    companion object {
        /**
         * operationId() returns this fixed value, and the request composer can use it when
         * persisted queries are enabled.
         */
        const val OPERATION_ID: String = "d244c3f206b44080741fc0e01c1fd12ba0c137d2566fcd2014ac849599a7af68"

        /**
         * ${'$'} puts a literal dollar sign in the text, because a bare $ would start Kotlin
         * string interpolation; the margin-trimmed text is then minified.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
      |query CheckMeetingAccessNoPassQuery(${'$'}meetingID: ID!) {
      |  checkMeetingAccess(meetingID: ${'$'}meetingID) {
      |    __typename
      |    status
      |    message
      |  }
      |}
      """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            // This name matches the operation name in QUERY_DOCUMENT.
            override fun name(): String = "CheckMeetingAccessNoPassQuery"
        }
    }
}
