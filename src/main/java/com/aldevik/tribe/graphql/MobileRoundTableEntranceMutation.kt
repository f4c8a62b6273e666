/*
 * Defines one GraphQL mutation that sends a meeting RID and reads back a single non-null boolean,
 * using Apollo's operation interfaces. The meetingRID property feeds the variables object, which
 * writes it as an ID-typed custom scalar when a request body is composed. The minified query
 * document refers to that variable by the same name. Responses go through
 * SimpleOperationResponseParser, which uses responseFieldMapper to turn the reader into Data.
 * Overloads that take no scalarTypeAdapters fall back to ScalarTypeAdapters.DEFAULT.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MobileRoundTableEntranceMutation(val meetingRID: String) : Mutation<MobileRoundTableEntranceMutation.Data, MobileRoundTableEntranceMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object :
        Operation.Variables() {
        // The key must match the variable name in QUERY_DOCUMENT, so renaming one means renaming
        // the other.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["meetingRID"] = meetingRID
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writing through CustomType.ID lets the scalar adapters encode the string as the
            // declared ID! type rather than as a plain string.
            return InputFieldMarshaller { writer -> writer.writeCustom("meetingRID", CustomType.ID, meetingRID) }
        }
    }


    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun variables(): Operation.Variables = variables
    override fun name() = OPERATION_NAME

    data class Data(val mobileRoundTableEntrance: Boolean) : Operation.Data {
        companion object {
            /**
             * The argument map records that the field's meetingRID argument comes from the
             * operation variable of that name, and false marks the field as non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forBoolean("mobileRoundTableEntrance", "mobileRoundTableEntrance", mapOf<String, Any>(
                    "meetingRID" to mapOf<String, Any>("kind" to "Variable", "variableName" to "meetingRID")
                ), false, null)
            )

            /**
             * The !! throws a NullPointerException if the response carries no value for the field,
             * which keeps the non-nullable Boolean in Data.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                mobileRoundTableEntrance = reader.readBoolean(RESPONSE_FIELDS[0])!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> invoke(reader) }
        }

        /**
         * Writes the boolean back under the same field definition, the inverse of invoke.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeBoolean(RESPONSE_FIELDS[0], mobileRoundTableEntrance)
        }
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * With autoPersistQueries false and withQueryDocument true, this overload always includes the
     * full query text in the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * The data and wrapped types are both Data, so the parsed value is returned unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? = data

    companion object {
        const val OPERATION_ID: String = "9c9ef74c0be7f0f2c2e2e406a0338a6529e33acffa90c04b0fa4dcbdadafe7eb"
        /**
         * ${'$'} produces a literal dollar sign inside the raw string, so the document declares
         * $meetingRID.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        mutation mobileRoundTableEntrance(${'$'}meetingRID: ID!) {
          mobileRoundTableEntrance(meetingRID: ${'$'}meetingRID)
        }
        """.trimIndent()
        )

        /**
         * This returns the same name that QUERY_DOCUMENT declares after the mutation keyword.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "mobileRoundTableEntrance"
        }
    }
}
