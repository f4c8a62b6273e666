/*
 * Defines a GraphQL query that fetches one user email reverse verification record by email and
 * maps the reply into typed Kotlin objects. The query instance holds the email, exposes it as its
 * only variable, and gives the Apollo runtime a minified query document, a fixed operation id and
 * a name. Parsing passes through SimpleOperationResponseParser, which calls responseFieldMapper to
 * build Data. Data then reads the nested record through that record's own field table. The
 * marshallers walk the same tables to write values back out, so each class's reader and writer
 * must use the same index order.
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

data class UserEmailReverseVerificationQuery(
    val email: String
) : Query<UserEmailReverseVerificationQuery.Data, UserEmailReverseVerificationQuery.Data, Operation.Variables> {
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
        // Builds a new map on each call, keyed by the same name as the $email variable in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["email"] = email
            return result
        }

        // Writes email as a string under "email"; this key must match the variable declared in the
        // query text, or the server receives no value for it.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("email", email)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
    }

    /**
     * The data and wrapped types are both Data, so wrapping returns its input unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * The ByteString and default-adapter overloads all end up in the BufferedSource overload
     * above, so parsing behaviour lives in one place.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * This overload and the next always turn persisted queries off and send the full query
     * document; use the three-argument overload for other choices.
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

    /**
     * verifiedTime is the only nullable property, which matches the only field marked optional in
     * RESPONSE_FIELDS below.
     */
    data class UserEmailReverseVerification(
        val __typename: String = "UserEmailReverseVerification",
        val code: String,
        val createdTime: Int,
        val email: String,
        val recipient: String,
        val verifiedTime: Int?
    ) {
        /**
         * Writes each property under the field at the same index that invoke reads it from, so
         * reordering RESPONSE_FIELDS needs both methods changed together.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this.code)
                writer.writeInt(RESPONSE_FIELDS[2], this.createdTime)
                writer.writeString(RESPONSE_FIELDS[3], this.email)
                writer.writeString(RESPONSE_FIELDS[4], this.recipient)
                writer.writeInt(RESPONSE_FIELDS[5], this.verifiedTime)
            }
        }

        companion object {
            /**
             * Every non-optional field is forced with !!, so a reply missing, for example, code
             * throws NullPointerException instead of building a partial object; a missing
             * verifiedTime becomes null.
             */
            operator fun invoke(reader: ResponseReader): UserEmailReverseVerification {
                return UserEmailReverseVerification(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    code = reader.readString(RESPONSE_FIELDS[1])!!,
                    createdTime = reader.readInt(RESPONSE_FIELDS[2])!!,
                    email = reader.readString(RESPONSE_FIELDS[3])!!,
                    recipient = reader.readString(RESPONSE_FIELDS[4])!!,
                    verifiedTime = reader.readInt(RESPONSE_FIELDS[5])
                )
            }

            fun Mapper(): ResponseFieldMapper<UserEmailReverseVerification> {
                return ResponseFieldMapper { responseReader -> UserEmailReverseVerification(responseReader) }
            }

            /**
             * The fourth argument is the optional flag: only verifiedTime is true, and the order
             * matches the query's selection set.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("code", "code", null, false, null),
                ResponseField.forInt("createdTime", "createdTime", null, false, null),
                ResponseField.forString("email", "email", null, false, null),
                ResponseField.forString("recipient", "recipient", null, false, null),
                ResponseField.forInt("verifiedTime", "verifiedTime", null, true, null)
            )
        }
    }

    data class Data(
        val userEmailReverseVerification: UserEmailReverseVerification
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], userEmailReverseVerification.marshaller())
            }
        }

        companion object {
            /**
             * readObject hands the lambda a reader scoped to the nested object; the trailing !!
             * makes a null userEmailReverseVerification throw.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    userEmailReverseVerification = reader.readObject<UserEmailReverseVerification>(RESPONSE_FIELDS[0]) { reader2 ->
                        UserEmailReverseVerification(reader2)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader -> Data(responseReader) }
            }

            /**
             * The arguments map binds the field's email argument to the operation variable named
             * "email" instead of a literal, so the value comes from valueMap at run time.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("userEmailReverseVerification", "userEmailReverseVerification", mapOf("email" to mapOf("kind" to "Variable", "variableName" to "email")), false, null)
            )
        }
    }

    companion object {
        /**
         * Returned unchanged by operationId.
         */
        const val OPERATION_ID: String = "67b24d425a270bf755d0f539558ed6dc7a0581cf860ace92a25a0ec74b7ddd59"
        /**
         * Minified once, when the companion object is initialised; its $email variable and
         * selected fields must stay in step with the variables object and the RESPONSE_FIELDS
         * tables.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query UserEmailReverseVerification(\$email: String!) {\n  userEmailReverseVerification(email: \$email) {\n    __typename\n    code\n    createdTime\n    email\n    recipient\n    verifiedTime\n  }\n}"
        )
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UserEmailReverseVerification"
        }
    }
}
