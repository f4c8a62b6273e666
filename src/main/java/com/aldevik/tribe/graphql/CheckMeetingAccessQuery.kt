/*
 * Defines a GraphQL query that asks the server whether a meeting can be accessed, given a meeting
 * ID and an optional passcode, and turns the reply into typed Kotlin objects. The query object
 * hands its variables, minified document and operation ID to Apollo's request composer. Its parse
 * methods pass the response body to Apollo's parser, which builds Data through
 * responseFieldMapper. Data holds one required checkMeetingAccess object, which
 * CheckMeetingAccess.invoke reads into a typename, a status and a nullable message.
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
 * With the default Input.absent(), the passcode is left out of the request entirely, while any
 * defined passcode, including null, is sent.
 */
data class CheckMeetingAccessQuery(val meetingID: String, val passcode: Input<String?> = Input.absent()) : Query<CheckMeetingAccessQuery.Data, CheckMeetingAccessQuery.Data, Operation.Variables> {

    /**
     * Marked transient so JVM serialization of the data class skips this anonymous object, which
     * only reads the constructor properties.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["meetingID"] = meetingID
            // An absent passcode gets no key at all, so the map for an ID-only query has exactly
            // one entry.
            if (passcode.defined) { result["passcode"] = passcode.value }
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // This uses the same defined check as valueMap so the two stay in step. meetingID is
            // written as the custom ID scalar and passcode as a plain string.
            return InputFieldMarshaller { writer ->
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
                if (passcode.defined) { writer.writeString("passcode", passcode.value) }
            }
        }
    }

    override fun operationId() = OPERATION_ID

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun name() = OPERATION_NAME

    /**
     * Sends the full query document and turns off automatic persisted queries, matching the
     * no-argument overload below.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

    override fun wrapData(data: Data?) = data

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so byte-string input reuses the stream parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    data class Data(val checkMeetingAccess: CheckMeetingAccess) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], checkMeetingAccess.marshaller()) }
        }

        companion object {
            /**
             * The arguments point at the variables by name, so the server takes their values from
             * the variable map. The false flag marks the field as non-null.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject("checkMeetingAccess", "checkMeetingAccess", mapOf("meetingID" to mapOf("kind" to "Variable", "variableName" to "meetingID"), "passcode" to mapOf("kind" to "Variable", "variableName" to "passcode")), false, null))

            /**
             * If the server returns null for this field, the !! throws NullPointerException
             * instead of building a Data.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(checkMeetingAccess = reader.readObject(RESPONSE_FIELDS[0]) { CheckMeetingAccess.invoke(it) }!!)

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }
        }
    }

    data class CheckMeetingAccess(val __typename: String = "BasicResponse", val status: ResponseStatus, val message: String?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], message)
            }
        }

        companion object {
            /**
             * The index order here is shared by invoke and marshaller: 0 is the typename, 1 is the
             * status and 2 is the message. Only the message is nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forEnum("status", "status", null, false, null), ResponseField.forString("message", "message", null, true, null))

            operator fun invoke(reader: ResponseReader): CheckMeetingAccess {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The status arrives as its raw string and is required. marshaller later writes it
                // back through rawValue.
                val status = reader.readString(RESPONSE_FIELDS[1])!!
                val message = reader.readString(RESPONSE_FIELDS[2])
                return CheckMeetingAccess(__typename = __typename, status = ResponseStatus.safeValueOf(status), message = message)
            }

            fun Mapper(): ResponseFieldMapper<CheckMeetingAccess> = ResponseFieldMapper { CheckMeetingAccess.invoke(it) }
        }
    }

    companion object {
        const val OPERATION_ID = "09f5f2759dd28942d4f286c31ee8e644e8d52f8ec93ae993abe6d7746923bc1b"

        /**
         * ${'$'} yields a literal dollar sign, which Kotlin would otherwise treat as
         * interpolation. minify strips the layout whitespace before the text is sent.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("query CheckMeetingAccessQuery(${'$'}meetingID: ID!, ${'$'}passcode: String) {\n  checkMeetingAccess(meetingID: ${'$'}meetingID, passcode: ${'$'}passcode) {\n    __typename\n    status\n    message\n  }\n}")

        val OPERATION_NAME = object : OperationName {
            override fun name() = "CheckMeetingAccessQuery"
        }
    }
}
