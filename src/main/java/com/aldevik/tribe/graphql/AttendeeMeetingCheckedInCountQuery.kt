/*
 * Defines a GraphQL query that fetches the checked-in count for one meeting, given its ID, and
 * turns the response into typed Kotlin objects. The query instance supplies its variables,
 * document text, operation ID and name for building the request body. Each parse overload ends in
 * SimpleOperationResponseParser, which reads the response through the Data mapper. Data's reader
 * then builds the nested MeetingCheckedInCount. The marshallers write the same fields back out, in
 * the same index order that the readers use.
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing cover only meetingId, since the variables object is declared in the body
 * and not in the constructor.
 */
data class AttendeeMeetingCheckedInCountQuery(val meetingId: String) : Query<AttendeeMeetingCheckedInCountQuery.Data, AttendeeMeetingCheckedInCountQuery.Data, Operation.Variables> {
    // Built once per query instance and not serialized
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A new map is built on each call, and its one key must match the $meetingId variable
        // declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()

            result["meetingId"] = meetingId
            return result
        }

        // The value is written as the custom ID scalar, so any adapter registered for
        // CustomType.ID is applied when the request is composed.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("meetingId", CustomType.ID, meetingId)
        }
    }

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }

    /**
     * Returns the data unchanged, because the raw and wrapped type parameters are both Data.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new okio Buffer and hands it to the BufferedSource overload, so all
     * parsing follows one path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Calls the four-argument overload's composer with autoPersistQueries off and the query
     * document included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class MeetingCheckedInCount(
            val __typename: String = "MeetingCheckedInCountPayload",
            val count: Int
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // Fields are written by index, so their order has to follow RESPONSE_FIELDS.
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeInt(RESPONSE_FIELDS[1], count)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("count", "count", null, false, null)
            )

            /**
             * Both fields are declared non-optional, and the !! throws a NullPointerException if
             * the response lacks either one.
             */
            operator fun invoke(reader: ResponseReader): MeetingCheckedInCount {
                return MeetingCheckedInCount(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        count = reader.readInt(RESPONSE_FIELDS[1])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<MeetingCheckedInCount> = ResponseFieldMapper { reader -> MeetingCheckedInCount(reader) }
        }
    }

    data class Data(
            val meetingCheckedInCount: MeetingCheckedInCount
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], meetingCheckedInCount.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("meetingCheckedInCount", "meetingCheckedInCount", mapOf<String, Any>(
                            "meetingID" to mapOf<String, Any>(
                                    "kind" to "Variable",
                                    "variableName" to "meetingId"
                            )
                    ), false, null)
            )

            /**
             * readObject passes a nested reader scoped to the meetingCheckedInCount object. A null
             * object makes the !! throw, so callers never get a Data with a missing payload.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        meetingCheckedInCount = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                            MeetingCheckedInCount(reader)
                        }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }
        }
    }

    companion object {
        const val OPERATION_ID: String = "00523e8511bc6723f0fa2a604cb827c352410551872256e9d7d6c03de1ef7b4f"

        /**
         * Minified once, when the companion is first initialised, and then shared by every query
         * instance.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                |query AttendeeMeetingCheckedInCount(${'$'}meetingId: ID!) {
                |  meetingCheckedInCount(meetingID: ${'$'}meetingId) {
                |    __typename
                |    count
                |  }
                |}
                """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AttendeeMeetingCheckedInCount"
        }
    }
}
