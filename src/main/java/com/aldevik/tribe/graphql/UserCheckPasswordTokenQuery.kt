/*
 * Builds a GraphQL query that sends an email and a token as string variables and reads back one
 * result object holding a type name, an optional message and a status. The query keeps its
 * variables, its minified document text, an operation id and a name. Request bodies are composed
 * from these by the library composer. Responses are parsed by passing this operation to the
 * library parser, which builds Data through responseFieldMapper. Data reads the
 * userCheckPasswordToken object into UserCheckPasswordToken, and the marshallers write the same
 * fields back in the same order.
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
import com.aldevik.tribe.graphql.type.ResponseStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Check the password token
 */
data class UserCheckPasswordTokenQuery(val email: kotlin.String, val token: kotlin.String) :
        Query<UserCheckPasswordTokenQuery.Data, UserCheckPasswordTokenQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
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
            // Both values are non-null properties, so the map always has exactly the two keys
            // email and token.
            result["email"] = email
            result["token"] = token
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes the same two values under the same names as valueMap.
            return InputFieldMarshaller { writer ->
                writer.writeString("email", email)
                writer.writeString("token", token)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Data and the wrapped data are the same type here, so the parsed value is returned unchanged,
     * null included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The parser uses this mapper to turn the top-level response reader into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader ->
            Data(responseReader)
        }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a new okio Buffer and delegates to the BufferedSource overload, so
     * both input kinds go through one parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Always sends the full query text and turns automatic persisted queries off; the
     * three-argument overload lets the caller choose both settings.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Wraps the single top-level field of the response.
     */
    data class Data(val userCheckPasswordToken: UserCheckPasswordToken) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], userCheckPasswordToken.marshaller())
            }
        }

        companion object {
                /**
                 * The field's arguments point to the operation variables email and token rather
                 * than literal values, and false declares the field non-nullable.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forObject(
                                "userCheckPasswordToken",
                                "userCheckPasswordToken",
                                mapOf<String, Any>(
                                        "email" to mapOf<String, Any>(
                                                "kind" to "Variable",
                                                "variableName" to "email"
                                        ),
                                        "token" to mapOf<String, Any>(
                                                "kind" to "Variable",
                                                "variableName" to "token"
                                        )
                                ),
                                false,
                                null
                        )
                )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        userCheckPasswordToken = reader.readObject(RESPONSE_FIELDS[0]) {
                            reader ->
                            UserCheckPasswordToken(reader)
                        }!!
                )
            }

            /**
             * Gives the same result as invoke, wrapped as a ResponseFieldMapper for callers that
             * need a mapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                    responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    /**
     * __typename defaults to "BasicResponse" only when an instance is built directly; a parsed
     * instance takes whatever the response carries.
     */
    data class UserCheckPasswordToken(
        val __typename: String = "BasicResponse",
        val message: kotlin.String?,
        val status: ResponseStatus
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // Writes the fields with the same descriptors and in the same order that invoke reads
            // them; status is written as its raw string.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], message)
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }
        }

        companion object {
                /**
                 * Only message is declared nullable; __typename and status are non-null and are
                 * forced with !! when read.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forString("__typename", "__typename", null, false, null),
                        ResponseField.forString("message", "message", null, true, null),
                        ResponseField.forEnum("status", "status", null, false, null)
                )

            operator fun invoke(reader: ResponseReader): UserCheckPasswordToken {
                return UserCheckPasswordToken(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        message = reader.readString(RESPONSE_FIELDS[1]),
                        status = reader.readString(RESPONSE_FIELDS[2])!!.let {
                            // The enum field arrives as a string, and ResponseStatus.safeValueOf
                            // turns that string into the status value.
                            ResponseStatus.safeValueOf(it)
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<UserCheckPasswordToken> {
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
        const val OPERATION_ID: kotlin.String =
                "74b8a0a1d232440356a35edba0133c0d227d5307fa52592973f841a7afde16e6"

        /**
         * Minified once, when the companion object is initialized. ${'$'} puts a literal dollar
         * sign into the raw string, so $email and $token remain GraphQL variables instead of
         * Kotlin string templates.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
        query UserCheckPasswordToken(${'$'}email: String!, ${'$'}token: String!) {
          userCheckPasswordToken(email: ${'$'}email, token: ${'$'}token) {
            __typename
            message
            status
          }
        }
        """.trimIndent()
        )

        /**
         * Matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UserCheckPasswordToken"
        }
    }
}
