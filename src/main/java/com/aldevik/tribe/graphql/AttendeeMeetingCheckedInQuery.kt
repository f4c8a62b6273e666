/*
 * Defines a GraphQL query that fetches an attendee's check-in status for one meeting and turns the
 * reply into typed objects. composeRequestBody sends the minified QUERY_DOCUMENT together with the
 * single meetingId variable. Each parse overload ends in SimpleOperationResponseParser, which
 * reads the reply through responseFieldMapper, so Data.invoke and then
 * AttendeeMeetingCheckedIn.invoke build the result. Each nested class keeps a RESPONSE_FIELDS
 * array whose indices are shared by its reader and its marshaller, so both must follow the same
 * order.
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
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, two queries with the same meetingId compare equal and share a hash code.
 */
data class AttendeeMeetingCheckedInQuery(
    val meetingId: String
) : Query<AttendeeMeetingCheckedInQuery.Data, AttendeeMeetingCheckedInQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Marked transient so Java serialization skips the field; the object reads meetingId from the
     * enclosing query on each call rather than keeping its own copy.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, so callers that change the result do not alter the query.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("meetingId", meetingId)
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // Written as the ID custom scalar, matching the ID! type declared for the variable
                // in QUERY_DOCUMENT.
                writer.writeCustom("meetingId", CustomType.ID, this@AttendeeMeetingCheckedInQuery.meetingId)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data is already the type handed to callers, so it is returned unchanged; a null input gives
     * a null result.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The mapper receives a ResponseReader positioned on the data object and delegates to
     * Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so the BufferedSource overload can do the actual
     * parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always includes the full query text and never requests automatic persisted queries; the
     * three-argument overload lets callers choose both.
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

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
            scalarTypeAdapters)

    /**
     * Holds the single root field; the server argument is named meetingID and is bound by name to
     * the variable meetingId, so renaming either side breaks the link.
     */
    data class Data(
        val attendeeMeetingCheckedIn: AttendeeMeetingCheckedIn
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
            writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingCheckedIn.marshaller())
        }

        companion object {
            /**
             * Declared non-optional, so a missing object is treated as a required value.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("attendeeMeetingCheckedIn", "attendeeMeetingCheckedIn", mapOf<String,
                        Any>(
                            "meetingID" to mapOf<String, Any>(
                                "kind" to "Variable",
                                "variableName" to "meetingId"
                            )

                        ),  false, null)
            )
            /**
             * The !! throws NullPointerException if the reader returns null for the root object,
             * so a reply without attendeeMeetingCheckedIn fails here.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    attendeeMeetingCheckedIn = reader.readObject<AttendeeMeetingCheckedIn>(RESPONSE_FIELDS[0]) { r ->
                        AttendeeMeetingCheckedIn(r)
                    }!!
                )
            }

            /**
             * Builds the same mapper as responseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
        }
    }

    /**
     * present, checkIn and videoEnabled are required, while checkedInTime and group may be null,
     * mirroring the nullable flags in RESPONSE_FIELDS.
     */
    data class AttendeeMeetingCheckedIn(
        val __typename: String = "AttendeeMeetingCheckInStatusPayload",
        val present: Boolean,
        val checkedInTime: Int?,
        val checkIn: Boolean,
        val videoEnabled: Boolean,
        val group: CocktailGroup?
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order; index i must describe the same field as the
         * value written with it.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeBoolean(RESPONSE_FIELDS[1], present)
            it.writeInt(RESPONSE_FIELDS[2], checkedInTime)
            it.writeBoolean(RESPONSE_FIELDS[3], checkIn)
            it.writeBoolean(RESPONSE_FIELDS[4], videoEnabled)
            // The enum goes out as its rawValue string, the same form invoke reads back.
            it.writeString(RESPONSE_FIELDS[5], group?.rawValue)
        }

        companion object {
            /**
             * Order is shared with the marshaller and invoke: for example, index 2 is
             * checkedInTime, the nullable Int.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("present", "present", null, false, null),
                ResponseField.forInt("checkedInTime", "checkedInTime", null, true, null),
                ResponseField.forBoolean("checkIn", "checkIn", null, false, null),
                ResponseField.forBoolean("videoEnabled", "videoEnabled", null, false, null),
                ResponseField.forEnum("group", "group", null, true, null)
            )
            /**
             * Every required field uses !!, so a null from the reader throws NullPointerException
             * instead of producing a default. checkedInTime stays null when absent. A group string
             * is passed to CocktailGroup.safeValueOf, and a missing group leaves group null.
             */
            operator fun invoke(reader: ResponseReader): AttendeeMeetingCheckedIn {
                return AttendeeMeetingCheckedIn(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    present = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    checkedInTime = reader.readInt(RESPONSE_FIELDS[2]),
                    checkIn = reader.readBoolean(RESPONSE_FIELDS[3])!!,
                    videoEnabled = reader.readBoolean(RESPONSE_FIELDS[4])!!,
                    group = reader.readString(RESPONSE_FIELDS[5])?.let { CocktailGroup.safeValueOf(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<AttendeeMeetingCheckedIn> = ResponseFieldMapper { AttendeeMeetingCheckedIn(it) }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "3ebe9f353cbb208b1e84ff9d0db2967a27cb0f6b50b5516b412c2f3f47f43c60"

        /**
         * Minified once when the companion is initialised; the escaped dollar signs produce the
         * literal $meetingId that GraphQL needs.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query AttendeeMeetingCheckedIn(${'$'}meetingId: ID!) {\n" +
                        "  attendeeMeetingCheckedIn(meetingID: ${'$'}meetingId) {\n" +
                        "    __typename\n" +
                        "    present\n" +
                        "    checkedInTime\n" +
                        "    checkIn\n" +
                        "    videoEnabled\n" +
                        "    group\n" +
                        "  }\n" +
                        "}"
        )

        /**
         * Supplies the operation name that name() returns, matching the name in the query text.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AttendeeMeetingCheckedIn"
        }
    }
}
