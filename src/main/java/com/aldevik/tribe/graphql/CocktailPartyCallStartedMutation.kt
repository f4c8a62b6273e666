/*
 * Defines a GraphQL mutation for the Apollo client that sends two ID arguments and reads back a
 * single Boolean result field. The two IDs become the operation's variables, written as custom ID
 * scalars by the variables marshaller, and each composeRequestBody overload hands this operation
 * to OperationRequestBodyComposer. On the response side, every parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data from the
 * "cocktailPartyCallStarted" field. The minified query document, operation name and operation id
 * are fixed in the companion object and shared by all instances.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come from the data class, so two instances with the same pair of IDs
 * compare equal.
 */
data class CocktailPartyCallStartedMutation(val meetingID: String, val meetingRoundID: String): Mutation<CocktailPartyCallStartedMutation.Data, CocktailPartyCallStartedMutation.Data,
        Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    data class Data (val cocktailPartyCallStarted: Boolean): Operation.Data {
        /**
         * Writes the flag back under the same ResponseField used for reading, so marshalled output
         * round-trips through invoke.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer!!.writeBoolean(RESPONSE_FIELDS[0], cocktailPartyCallStarted) }

        companion object {
            /**
             * The argument map refers to the variables by name rather than by value, so it must
             * match the keys in valueMap; the false marks the field as non-optional.
             */
            private val RESPONSE_FIELDS =
                    arrayOf(ResponseField.forBoolean("cocktailPartyCallStarted", "cocktailPartyCallStarted", mapOf("meetingID" to mapOf("kind" to "Variable", "variableName" to "meetingID"), "meetingRoundID" to mapOf("kind" to "Variable", "variableName" to "meetingRoundID")), false, null))

            operator fun invoke(reader: ResponseReader) =
                    Data(cocktailPartyCallStarted = reader.readBoolean(RESPONSE_FIELDS[0])!!)

            /**
             * Wraps invoke so it can be passed where a ResponseFieldMapper<Data> is expected.
             */
            fun Mapper() = ResponseFieldMapper<Data> {
                this(it)
            }
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "CocktailPartyCallStarted"
        }

        const val OPERATION_ID = "2fbac3572de12bcfed5b4c9aea5da2cf8acf12882f8678898ad6c38952df0bcc"

        /**
         * The $meetingID and $meetingRoundID placeholders must match the keys written by the
         * variables object, or the server cannot bind them.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation CocktailPartyCallStarted(\$meetingID: ID!, \$meetingRoundID:ID!) {\n" +
                "  cocktailPartyCallStarted(meetingID: \$meetingID, meetingRoundID:\$meetingRoundID)\n" +
                "}"
        )
    }

    /**
     * Excluded from Java serialization; valueMap and marshaller read the outer properties at call
     * time.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["meetingID"] = meetingID
            result["meetingRoundID"] = meetingRoundID
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeCustom("meetingID", CustomType.ID, this@CocktailPartyCallStartedMutation.meetingID)
                writer.writeCustom("meetingRoundID", CustomType.ID, this@CocktailPartyCallStartedMutation.meetingRoundID)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper() = ResponseFieldMapper<Data> {
        Data(it)
    }

    /**
     * Data serves as both the response and wrapped type, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into an okio Buffer so the BufferedSource overload does the parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        // Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

    /**
     * Lets the caller choose persisted-query mode and whether the document text is included.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = autoPersistQueries,
                withQueryDocument = withQueryDocument,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }
}
