/*
 * Wraps a password-reset GraphQL mutation for the Apollo client. The three constructor strings
 * become the request variables, and composeRequestBody sends them to OperationRequestBodyComposer
 * together with the minified query document and operation ID. On the way back, parse hands the
 * source to SimpleOperationResponseParser, which builds Data through responseFieldMapper.
 * Data.invoke then reads the nested object through UserResetPassword.invoke. Each nested class
 * keeps its own RESPONSE_FIELDS array, and its marshaller writes fields in the same order its
 * invoke reads them.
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserResetPasswordMutation(
    val email: String,
    val token: String,
    val password: String
): Mutation<UserResetPasswordMutation.Data, UserResetPasswordMutation.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the transient variables object declared below, which reads email, token and password
     * from this instance whenever it is asked.
     */
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            return Data(responseReader)
        }
    }

    /**
     * The other parse overloads all end up here: ByteString input is first written into an okio
     * Buffer, and calls without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The flags follow the three-argument overload below: autoPersistQueries is false and
     * withQueryDocument is true.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is already the result type, so it passes through unchanged, including null.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val userResetPassword: UserResetPassword): Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // The writer gets the nested object's own marshaller, so UserResetPassword writes
                // its three fields under this key.
                writer.writeObject(RESPONSE_FIELDS[0], userResetPassword.marshaller())
            }
        }

        companion object {
            /**
             * The argument map binds each GraphQL argument to a variable; newPassword is fed from
             * the variable named password, as in the query text.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("userResetPassword", "userResetPassword", mapOf("email" to mapOf("kind" to "Variable", "variableName" to "email"), "token" to mapOf("kind" to "Variable", "variableName" to "token"), "newPassword" to mapOf("kind" to "Variable", "variableName" to "password")), false, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The !! makes a missing or null userResetPassword throw a NullPointerException
                // rather than produce a Data without a result.
                val userResetPassword = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                    UserResetPassword.invoke(reader)
                }!!

                return Data(
                    userResetPassword = userResetPassword
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data {
                    return Data(responseReader)
                }
            }
        }
    }

    /**
     * __typename defaults to "BasicResponse" only when the object is built in code; invoke always
     * passes the value read from the response.
     */
    data class UserResetPassword(val __typename: String = "BasicResponse", val message: String?, val status: ResponseStatus) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], message)
                // status is written as its rawValue string, the same form invoke turns back into
                // an enum with ResponseStatus.safeValueOf.
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, true, null),
                ResponseField.forEnum("status", "status", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): UserResetPassword {
                // RESPONSE_FIELDS marks __typename and status as non-nullable, so a null for
                // either throws here or in the constructor call below; message is nullable and may
                // stay null.
                val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
                val message = reader.readString(RESPONSE_FIELDS[1])
                // A null status string skips safeValueOf entirely, and the status!! below then
                // throws.
                val status: ResponseStatus? = reader.readString(RESPONSE_FIELDS[2])?.let { ResponseStatus.safeValueOf(it) }

                return UserResetPassword(__typename, message = message, status = status!!)
            }

            fun Mapper(): ResponseFieldMapper<UserResetPassword> = object : ResponseFieldMapper<UserResetPassword> {
                override fun map(responseReader: ResponseReader): UserResetPassword {
                    return UserResetPassword(responseReader)
                }
            }
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
            // The keys are the query's variable names, so the value of password is sent as the
            // newPassword argument through the binding in the query text.
            override fun valueMap(): Map<String, Any> = mapOf("email" to email, "token" to token, "password" to password)  

            override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // Each value is read from the enclosing instance via
                    // this@UserResetPasswordMutation, under the same names that valueMap uses.
                    writer.writeString("email", this@UserResetPasswordMutation.email)
                    writer.writeString("token", this@UserResetPasswordMutation.token)
                    writer.writeString("password", this@UserResetPasswordMutation.password)
                }
            }
        }

    companion object {
        /**
         * ${'$'} produces a literal dollar sign so Kotlin does not interpolate $email; the text is
         * trimmed of indentation and minified once, when the companion is initialised.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            mutation UserResetPassword(${'$'}email: String!, ${'$'}token: String!, ${'$'}password: String!) {
              userResetPassword(email: ${'$'}email, token: ${'$'}token, newPassword: ${'$'}password) {
                __typename
                message
                status
              }
            }
            """.trimIndent())

        val OPERATION_NAME: OperationName = object : OperationName {
            // This name must match the operation name written in QUERY_DOCUMENT.
            override fun name(): String = "UserResetPassword"
        }

        /**
         * A fixed string returned by operationId(); it is not recomputed from QUERY_DOCUMENT, so
         * editing the query text leaves it unchanged.
         */
        const val OPERATION_ID: String = "2a149350e10d3960a20384cc3a1ba2f4e168c830ced6a07a2981589a765d35d1"
    }
}
