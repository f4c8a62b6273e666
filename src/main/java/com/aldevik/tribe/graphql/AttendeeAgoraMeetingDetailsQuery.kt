/*
 * Defines a GraphQL query that takes a meeting id and a meeting role and asks the server for the
 * channel name, token, type name and 64-bit uid to use for that meeting. The query supplies its
 * document, name, id and variables to Apollo, and composeRequestBody turns them into a request
 * body. The parse overloads all end in SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data, and Data then reads the nested AgoraUserTokenForMeeting. Each
 * class keeps a RESPONSE_FIELDS array, and its reader and marshaller walk that array by index, so
 * the array order must match both.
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
import com.aldevik.tribe.graphql.type.MeetingRole
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries are equal only when both meetingId and role match, which suits
 * cache keys built from the query.
 */
data class AttendeeAgoraMeetingDetailsQuery(val meetingId: String, val role: MeetingRole) :
    Query<AttendeeAgoraMeetingDetailsQuery.Data, AttendeeAgoraMeetingDetailsQuery.Data, Operation.Variables> {

    /**
     * The parsed type and the wrapped type are both Data, so the parsed data is passed on
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Returns the same literal as OPERATION_ID, so a change to one must be made to the other.
     */
    override fun operationId(): String {
        return "0b6436d4da828023b9704d16cb55dcf5698d2a86e1176d3d1766bc2086d82670"
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The map keys must match the $meetingId and $role names in QUERY_DOCUMENT.
            result["meetingId"] = meetingId
            // The map holds the enum itself, while the marshaller below sends only its raw string.
            result["role"] = role
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                // The id goes through the ID custom scalar, so the ScalarTypeAdapters given at
                // compose time decide its wire form.
                it.writeCustom("meetingId", CustomType.ID, meetingId)
                it.writeString("role", role.rawValue)
            }
        }
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Wraps the bytes in an okio Buffer so the BufferedSource overload does the parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Sends the full query text and no persisted-query flag. The no-argument overload below does
     * the same with the default adapters.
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

    data class Data(val agoraUserTokenForMeeting: AgoraUserTokenForMeeting) : Operation.Data {
        companion object {
            /**
             * The server argument is spelled meetingID but reads the variable meetingId, so
             * renaming either side breaks the binding. The false marks the field as non-null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "agoraUserTokenForMeeting",
                    "agoraUserTokenForMeeting",
                    mapOf<String, Any>(
                        "meetingID" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "meetingId"
                        ), "role" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "role"
                        )
                    ), false, null
                )
            )

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader -> Data(responseReader) }
            }

            /**
             * Lets callers write Data(reader). The !! throws if the server returns null for a
             * field the schema declares non-null.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    agoraUserTokenForMeeting = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                        AgoraUserTokenForMeeting(reader)
                    }!!)
            }
        }

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeObject(RESPONSE_FIELDS[0], agoraUserTokenForMeeting.marshaller())
            }
        }
    }

    /**
     * The default __typename is used only when building the object by hand, because the reader
     * always passes the value from the response.
     */
    data class AgoraUserTokenForMeeting(
        val __typename: String = "AgoraUserToken",
        val channelName: String, val token: String, val uidInt: Any
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("channelName", "channelName", null, false, null),
                ResponseField.forString("token", "token", null, false, null),
                ResponseField.forCustomType("uidInt", "uidInt", null, false, CustomType.INT64, null)
            )

            fun Mapper(): ResponseFieldMapper<AgoraUserTokenForMeeting> {
                return ResponseFieldMapper { responseReader -> AgoraUserTokenForMeeting(responseReader) }
            }

            /**
             * The values are read and passed in RESPONSE_FIELDS order: __typename, channelName,
             * token, then uidInt.
             */
            operator fun invoke(reader: ResponseReader): AgoraUserTokenForMeeting {
                return AgoraUserTokenForMeeting(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])!!,
                    reader.readString(RESPONSE_FIELDS[2])!!,
                    reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
                )
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], channelName)
                it.writeString(RESPONSE_FIELDS[2], token)
                // The cast mirrors the reader, because writeCustom needs a CustomTypeField to find
                // the INT64 adapter.
                it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uidInt)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "0b6436d4da828023b9704d16cb55dcf5698d2a86e1176d3d1766bc2086d82670"
        /**
         * Minified once, when the companion is initialized, so every request sends the same
         * compact text.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query AttendeeAgoraMeetingDetails(\$meetingId: ID!, \$role: MeetingRole!) {\n" +
                    "  agoraUserTokenForMeeting(meetingID: \$meetingId, role: \$role) {\n" +
                    "    __typename\n" +
                    "    channelName\n" +
                    "    token\n" +
                    "    uidInt\n" +
                    "  }\n" +
                    "}"
        )
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "AttendeeAgoraMeetingDetails"
            }
        }
    }
}
