/*
 * Sends a GraphQL mutation that takes a meeting ID and a round ID, and reads back one non-null
 * boolean. The two constructor values feed both the variables map and the input marshaller. The
 * marshaller writes them as ID scalars into a request body that OperationRequestBodyComposer
 * builds around the minified query document. A reply is parsed through
 * SimpleOperationResponseParser, which passes a ResponseReader to Data's invoke operator. Data's
 * marshaller writes the same field back out using the same ResponseField entry, so reading and
 * writing share one field description.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CocktailPartyEndCallMutation(
    val meetingID: String,
    val meetingRoundID: String
) : Mutation<CocktailPartyEndCallMutation.Data, CocktailPartyEndCallMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("meetingID", meetingID)
            put("meetingRoundID", meetingRoundID)
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // Written through CustomType.ID so the active scalar adapters decide how the
                // string is encoded, matching the ID! declarations in QUERY_DOCUMENT.
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
                writer.writeCustom("meetingRoundID", CustomType.ID, meetingRoundID)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Builds Data with the same invoke operator that Data.Mapper uses, so both mappers read the
     * reply identically.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
    }

    /**
     * All other parse overloads end here. The ByteString forms first copy the bytes into an okio
     * Buffer, and the one-argument forms pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse<Data, Data>(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes autoPersistQueries = false and withQueryDocument = true, as the three-argument
     * overload names them, so the full query text goes in the body; the no-argument form does the
     * same with default adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this,
        autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Data serves as both the wire type and the exposed type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val cocktailPartyEndCall: Boolean
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeBoolean(RESPONSE_FIELDS[0], cocktailPartyEndCall)
            }
        }

        companion object {
            /**
             * The !! throws if the field comes back null or absent. The field is declared
             * non-optional below, so a null would break the schema contract.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                cocktailPartyEndCall = reader.readBoolean(RESPONSE_FIELDS[0])!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
                Data.invoke(responseReader)
            }

            /**
             * Each argument names an operation variable ("kind" Variable), mirroring the arguments
             * in QUERY_DOCUMENT. The false marks the field as non-optional, and null means no
             * conditions apply.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forBoolean("cocktailPartyEndCall", "cocktailPartyEndCall", mapOf(
                        "meetingID" to mapOf(
                "kind" to "Variable",
                "variableName" to "meetingID"
                ),
                "meetingRoundID" to mapOf(
                "kind" to "Variable",
                "variableName" to "meetingRoundID"
        )
                ), false, null)
            )
        }
    }

    companion object {
        /**
         * Returned by operationId() as this operation's identifier. It has to correspond to
         * QUERY_DOCUMENT, so editing the query text alone would leave the two out of step.
         */
        const val OPERATION_ID: String =
                "6b628956c930df5a3a76ccb61d64dd2238c02956e4f5a3cc7f1bef96315cfc08"

        /**
         * ${'$'} puts a literal dollar into the raw string, so $meetingID stays GraphQL variable
         * syntax rather than Kotlin interpolation.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
    mutation CocktailPartyEndCall(${'$'}meetingID: ID!, ${'$'}meetingRoundID:ID!) {
      cocktailPartyEndCall(meetingID: ${'$'}meetingID, meetingRoundID:${'$'}meetingRoundID)
    }
    """.trimIndent()
        )

        /**
         * Matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "CocktailPartyEndCall"
        }
    }
}
