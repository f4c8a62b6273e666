/*
 * Asks a GraphQL server, through the Apollo runtime, whether a given email is registered, and
 * turns the boolean answer into a Data object. The query object carries the email as its only
 * variable and builds request bodies from the minified query document plus that variable.
 * Responses go through SimpleOperationResponseParser, which calls responseFieldMapper to build
 * Data. Data reads and writes its single field through the shared RESPONSE_FIELDS array, so the
 * reader, the marshaller and that array must agree on index 0.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException

/**
 * As a data class, equality, hashCode and copy depend on email alone, and the same Data type is
 * both the parsed and the wrapped result because wrapData returns its input unchanged.
 */
data class UserEmailRegisteredQuery(val email: String) : Query<UserEmailRegisteredQuery.Data, UserEmailRegisteredQuery.Data, Operation.Variables> {
    override fun operationId(): String  {
        return OPERATION_ID
    }

    override fun queryDocument(): String  {
        return QUERY_DOCUMENT
    }

    override fun wrapData(data: Data?): Data?  {
        return data
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, holding the one entry email mapped to the constructor
        // value, the same value marshaller writes.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["email"] = email
            return result
        }

        // The field name written here must match the $email variable declared in QUERY_DOCUMENT.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("email", email)
            }
        }

    }

    override fun variables(): Operation.Variables  {
        return variables
    }

    override fun name(): OperationName  {
        return OPERATION_NAME
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>  {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Wrapping the bytes in an okio Buffer lets the ByteString overloads reuse the BufferedSource
     * parser.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>  {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data>  {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data>  {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Both default body variants send the full query text with automatic persisted queries off;
     * only the three-argument overload lets a caller change either flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString  {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString  {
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
    ): ByteString  {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * The parser uses this mapper to turn the response's data object into Data through the
     * companion invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data>  {
        return ResponseFieldMapper { responseReader ->
            Data(responseReader)
        }
    }

    data class Data(
        @Deprecated(message = "Use accountStatus instead")
        val isEmailRegistered: Boolean
    ) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer -> 
                writer.writeBoolean(RESPONSE_FIELDS[0], isEmailRegistered)
            }
        }

        companion object {
            /**
             * The !! makes a missing or null isEmailRegistered throw NullPointerException instead
             * of yielding a Data.
             */
            operator fun invoke(reader: ResponseReader): UserEmailRegisteredQuery.Data {
                return UserEmailRegisteredQuery.Data(
                isEmailRegistered = reader.readBoolean(RESPONSE_FIELDS[0])!!
                )
            }

            /**
             * Gives the same mapping as responseFieldMapper without needing a query instance.
             */
            fun Mapper() = ResponseFieldMapper<Data>{ responseReader -> 
                Data(responseReader) 
            }

            /**
             * Index 0 is shared by invoke and marshaller; the argument map binds the field's email
             * argument to the $email variable rather than a literal, and false marks the field as
             * non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forBoolean("isEmailRegistered", "isEmailRegistered", mapOf<String, Any>("email" to mapOf<String, Any>("kind" to "Variable", "variableName" to "email")), false, null)
            )

        }
    }
    companion object {
        const val OPERATION_ID: String = "bd347d03b45bc987825c7a988e170dfcfe7ed23f9b0e876e7cca022113ed08d9"

        /**
         * Each ${'$'} yields a literal dollar sign inside the raw string, trimMargin strips the
         * leading bars, and minify collapses the whitespace before the text goes into request
         * bodies.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query UserEmailRegistered(${'$'}email: String!) {
          |  isEmailRegistered(email: ${'$'}email)
          |}
          |""".trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "UserEmailRegistered"
        }
    }
}
