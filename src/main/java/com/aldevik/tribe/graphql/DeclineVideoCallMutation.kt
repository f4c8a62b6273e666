/*
 * Defines the declineVideoCall GraphQL mutation for the Apollo client. It holds the single
 * videoCallID argument, turns it into request variables, composes the request body and parses the
 * server's JSON reply. Parsing goes through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data, and Data in turn reads the nested DeclineVideoCall object
 * through its companion invoke. Each nested type also has a marshaller that writes the same fields
 * back out from the same RESPONSE_FIELDS table, so the index order in each table must match both
 * its reader and its writer.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class DeclineVideoCallMutation(val videoCallID: String) : Mutation<DeclineVideoCallMutation.Data,
    DeclineVideoCallMutation.Data, Operation.Variables> {

    /**
     * Built as an anonymous object that reads videoCallID from this instance. Because it is
     * declared in the class body, it takes no part in the data class's equals, hashCode, toString
     * or copy.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("videoCallID", videoCallID)
        }


        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                    // The ID is written as the CustomType.ID scalar, so the scalar adapters passed
                    // to composeRequestBody decide how it is encoded.
                    writer -> writer.writeCustom("videoCallID", CustomType.ID, videoCallID)
            }
        }
    }

    override fun operationId() = OPERATION_ID

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun name() = OPERATION_NAME

    /**
     * All three overloads call the same composer. This one and the next always embed the full
     * query document and never use persisted queries; they differ only in whether the caller's
     * scalar adapters or the defaults are used.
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
    ): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Builds the root Data through its companion invoke, which reads the declineVideoCall object
     * from the reader.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper {
                responseReader ->
            Data(responseReader)
        }
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(
            source = source,
            operation = this,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Wraps the bytes in an okio Buffer so that the BufferedSource overload does the parsing; the
     * single-argument overloads below fall back to ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * The parsed data is returned as is, with no wrapping.
     */
    override fun wrapData(data: Data?) = data

    data class DeclineVideoCall(
        val __typename: String = "BasicResponse",
        val status: ResponseStatus,
        val message: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                writer: ResponseWriter ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The enum is written back by its rawValue, the same string form that invoke reads
                // and passes to safeValueOf.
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
             * The !! on the first two fields throws a NullPointerException if they are absent,
             * matching their declaration as non-nullable in RESPONSE_FIELDS; message is nullable
             * and passes through as null.
             */
            operator fun invoke(reader: ResponseReader): DeclineVideoCall {
                return DeclineVideoCall(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                    reader.readString(RESPONSE_FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<DeclineVideoCall> {
                return ResponseFieldMapper {
                        responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    data class Data(val declineVideoCall: DeclineVideoCall) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                    writer ->
                writer.writeObject(RESPONSE_FIELDS[0], declineVideoCall.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("declineVideoCall", "declineVideoCall",
                    mapOf("videoCallID" to mapOf("kind" to "Variable", "variableName" to "videoCallID")), false, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(reader.readObject(RESPONSE_FIELDS[0]) { objectReader -> DeclineVideoCall(objectReader) }!!)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                        responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId().
         */
        const val OPERATION_ID = "e6744e1577ad78978567b2f4fa1dff8312463662b55c68806a7b187849cc2aaa"
        /**
         * The backslash stops Kotlin from treating $videoCallID as a string template, so the
         * literal GraphQL variable reaches the minifier, which compacts the document's whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation declineVideoCall(\$videoCallID: ID!) {\n  declineVideoCall(videoCallID: " +
                "\$videoCallID) {\n    __typename\n    status\n    message\n  }\n}"
        )
        /**
         * name() returns this fixed operation name, which matches the name declared in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "declineVideoCall"
            }
        }
    }
}
