/*
 * Describes one GraphQL mutation that sends a user ID and a "from" string and reads back an object
 * holding a type name, an optional message and a status. Callers construct it with its two
 * variables, which the variables object exposes both as a map and as an input marshaller for the
 * request body, while the companion supplies the minified query text, identifier and operation
 * name. Every parse overload funnels into SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data, and Data in turn reads the nested UpdateChatSayHiStatus. Both
 * result types can write themselves back out through marshallers driven by the same field tables
 * they read with.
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
import com.aldevik.tribe.graphql.type.ResponseStatus

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UpdateChatSayHiStatusMutation(
    val userId: String, val from: String
) :
    Mutation<UpdateChatSayHiStatusMutation.Data, UpdateChatSayHiStatusMutation.Data, Operation.Variables> {

    companion object {
        /**
         * Fixed identifier handed out by operationId(); nothing here computes it from the query
         * text, so it must be kept in step with QUERY_DOCUMENT by hand.
         */
        const val OPERATION_ID: String = "5e6f398bc39ee58a39260fad3416edc97cd121c2f585f2ddbfd3c884e6d827b8"

        /**
         * Minified once, when the companion initializes; the variable names $userId and $from must
         * match the keys written by the variables object below, and the server argument is spelled
         * userID while the variable is userId.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation UpdateChatSayHiStatus(\$userId: ID!, \$from: String!) {\n" +
            "  updateChatSayHiStatus(userID: \$userId, from: \$from) {\n" +
            "    __typename\n" +
            "    message\n" +
            "    status\n" +
            "  }\n" +
            "}"
        )

        val OPERATION_NAME =
            object : OperationName {
                override fun name(): String = "UpdateChatSayHiStatus"
            }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * This overload and the no-argument one both always include the full query text and never ask
     * for persisted queries; only the three-argument overload lets the caller pick both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * The data type and the wrapped type are the same, so the parsed data is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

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
     * The ByteString forms copy the bytes into a fresh Buffer and reuse the BufferedSource parse,
     * so all parsing ends in one place; forms without adapters use ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper { responseReader -> Data(responseReader) }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun variables(): Operation.Variables = variables

    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a new map on every call, keyed by the query's variable names.
        override fun valueMap(): Map<String, Any?> =
            mutableMapOf<String, Any?>().apply {
                put("userId", this@UpdateChatSayHiStatusMutation.userId)
                put("from", this@UpdateChatSayHiStatusMutation.from)
            }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            // userId goes through the custom ID scalar so any adapter registered for ID applies,
            // while from is written as a plain string.
            it.writeCustom("userId", CustomType.ID, this@UpdateChatSayHiStatusMutation.userId)
            it.writeString("from", this@UpdateChatSayHiStatusMutation.from)
        }
    }

    data class Data(val updateChatSayHiStatus: UpdateChatSayHiStatus) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                it.writeObject(
                    RESPONSE_FIELDS[0],
                    updateChatSayHiStatus.marshaller()
                )
            }

        companion object {
            /**
             * Mirrors the query: the userID argument is bound to variable userId, from to variable
             * from, and false marks the field as non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "updateChatSayHiStatus",
                    "updateChatSayHiStatus",
                    mapOf(
                        "userID" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "userId"
                        ), "from" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "from"
                        )
                    ),
                    false,
                    null
                )
            )

            /**
             * The result of readObject is forced with !!, so a null updateChatSayHiStatus in the
             * response throws NullPointerException instead of yielding Data.
             */
            operator fun invoke(
                reader: ResponseReader
            ):
                    Data = Data(
                reader.readObject<UpdateChatSayHiStatus>(RESPONSE_FIELDS[0]) {
                    UpdateChatSayHiStatus(it)
                }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> =
                ResponseFieldMapper { reader -> invoke(reader) }
        }
    }
    /**
     * The default __typename only applies when this is constructed directly; invoke always takes
     * the value from the response.
     */
    data class UpdateChatSayHiStatus(
        val __typename: String = "BasicResponse",
        val message: String?,
        val status: ResponseStatus
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], message)
                // Status is written by its rawValue, the same string form that invoke hands to
                // ResponseStatus.safeValueOf when reading.
                it.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }

        companion object {
            /**
             * Both marshaller and invoke address these entries by index, so reordering them breaks
             * reading and writing alike; only message is marked nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, true, null),
                ResponseField.forEnum("status", "status", null, false, null)
            )

            operator fun invoke(
                reader: ResponseReader
            ):
                    UpdateChatSayHiStatus = UpdateChatSayHiStatus(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                message = reader.readString(RESPONSE_FIELDS[1]),
                status = reader.readString(RESPONSE_FIELDS[2])!!.let {
                    ResponseStatus.safeValueOf(it)
                })

            /**
             * Returns a mapper that delegates to invoke; Data.invoke builds this object by calling
             * the constructor-style invoke directly rather than going through Mapper.
             */
            fun Mapper(): ResponseFieldMapper<UpdateChatSayHiStatus> =
                ResponseFieldMapper { reader -> invoke(reader) }
        }
    }
}
