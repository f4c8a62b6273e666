/*
 * Defines an Apollo GraphQL mutation that sends a meeting ID and an attendee event and reads back
 * a result object with a type name, an optional message and a status. Both the variable map and
 * the variable marshaller read the two constructor properties. Request bodies are built by
 * OperationRequestBodyComposer from this operation. Responses go through
 * SimpleOperationResponseParser, which uses Data's mapper, and that mapper builds the nested
 * AttendeeMeetingSaveEvent. Every parse and compose overload without a ScalarTypeAdapters argument
 * delegates with ScalarTypeAdapters.DEFAULT.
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
import com.aldevik.tribe.graphql.type.MeetingAttendeeEventType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Used to save an event related to a given meeting
 */
data class AttendeeMeetingSaveEventMutation(val meetingID: String, val event: MeetingAttendeeEventType) :
        Mutation<AttendeeMeetingSaveEventMutation.Data, AttendeeMeetingSaveEventMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The map holds the event enum object itself, while the marshaller below writes its
        // rawValue string. Code that reads one view must not assume the same value type as the
        // other.
        override fun valueMap(): Map<String, Any> {
            val map = mutableMapOf<String, Any>().apply {
                put("meetingID", meetingID)
                put("event", event)
            }
            return map
        }

        // meetingID is written through CustomType.ID, so any scalar adapter registered for ID
        // applies to it. The event is sent as its rawValue, the enum's GraphQL name.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                writer ->
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
                writer.writeString("event", event.rawValue)
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    /**
     * Data is both the parsed and the wrapped type, so the value passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so the BufferedSource overload does the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The flags are fixed here so the full query text is always included and persisted-query mode
     * is off.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    override fun composeRequestBody(): ByteString =
            composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Unlike the overload above, this passes the caller's flags through unchanged.
     */
    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = autoPersistQueries,
                    withQueryDocument = withQueryDocument,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The "BasicResponse" default applies only to direct construction; invoke always passes the
     * value read from the response.
     */
    data class AttendeeMeetingSaveEvent(
            val __typename: String = "BasicResponse",
            val message: String?,
            val status: ResponseStatus
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order, with status written as its raw string.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], message)
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }
        }

        companion object {
            /**
             * Only message is marked nullable. The array indexes used by invoke and the marshaller
             * depend on this order.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("message", "message", null, true, null),
                    ResponseField.forEnum("status", "status", null, false, null)
            )

            /**
             * The !! on __typename and status throws NullPointerException if either is missing
             * from the response.
             */
            operator fun invoke(reader: ResponseReader) = AttendeeMeetingSaveEvent(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    message = reader.readString(RESPONSE_FIELDS[1]),
                    status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
            )

            fun Mapper(): ResponseFieldMapper<AttendeeMeetingSaveEvent> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Data(val attendeeMeetingSaveEvent: AttendeeMeetingSaveEvent) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                writer ->
                writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingSaveEvent.marshaller())
            }
        }

        companion object {
            /**
             * The argument map points each argument at a variable by name, so "meetingID" and
             * "event" must stay equal to the keys in valueMap.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("attendeeMeetingSaveEvent", "attendeeMeetingSaveEvent", mapOf<String, Any>(
                    "meetingID" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "meetingID"
                ),
                    "event" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "event"
                ),
            ), false, null)
            )

            /**
             * readObject hands a nested reader to AttendeeMeetingSaveEvent's invoke. The !! throws
             * if the field came back null.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                    attendeeMeetingSaveEvent = reader.readObject(RESPONSE_FIELDS[0]) {
                        AttendeeMeetingSaveEvent(it)
                    }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        /**
         * Returned from operationId(). It is a fixed constant, so editing QUERY_DOCUMENT does not
         * change it.
         */
        const val OPERATION_ID: String = "5948496c509e23777849b6c7165443c97a141906049094b06a9e412a51380b35"

        /**
         * The backslash escapes stop Kotlin from treating $meetingID and $event as string
         * templates.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation AttendeeMeetingSaveEvent(\$meetingID: ID!, \$event:MeetingAttendeeEventType!) {\n" +
                        "  attendeeMeetingSaveEvent(meetingID: \$meetingID, event:\$event) {\n" +
                        "    __typename\n" +
                        "    message\n" +
                        "    status\n" +
                        "  }\n" +
                        "}"
        )

        /**
         * Returned from name(), and matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AttendeeMeetingSaveEvent"
        }
    }
}
