/*
 * Sends a Firebase token and a login device to the server's userUpdateFirebaseToken mutation field
 * and reads back a message and a status. The two constructor values feed the variables object,
 * which both lists them and writes them into the request, while composeRequestBody hands the whole
 * operation to Apollo's body composer. On the way back, the parse overloads funnel raw bytes into
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data, and Data in turn
 * reads the nested UserUpdateFirebaseToken object. Each nested type uses one RESPONSE_FIELDS array
 * for both reading and marshalling, so the index order of each array must stay matched in both
 * directions.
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
import com.aldevik.tribe.graphql.type.LoginDevice
import com.aldevik.tribe.graphql.type.ResponseStatus
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserUpdateFirebaseTokenMutation(val firebaseToken: String, val loginDevicen: LoginDevice) :
        Mutation<UserUpdateFirebaseTokenMutation.Data, UserUpdateFirebaseTokenMutation.Data, Operation.Variables> {
    /**
     * Marked transient so the anonymous variables object is left out of Java serialization of this
     * data class; it reads the constructor properties at each call, so its values follow the
     * mutation's own.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            // A new map is built on every call, keyed by the same variable names that the query
            // document declares.
            val result = mutableMapOf<String, Any?>()
            result["firebaseToken"] = firebaseToken
            result["loginDevicen"] = loginDevicen
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
                return InputFieldMarshaller { writer->
                writer.writeString("firebaseToken", firebaseToken)
                // The enum goes out as its rawValue string, not the Kotlin constant name, to fill
                // the LoginDevice! variable in the query document.
                writer.writeString("loginDevicen", loginDevicen.rawValue)
        }
    }
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Data serves as both the operation's data type and its wrapped type, so the value, null
     * included, is passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader ->
            Data(reader)
        }
    }

    /**
     * Every other parse overload ends here; the parser reads the JSON response and uses
     * responseFieldMapper to turn its data object into Data.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The false and true arguments ask the composer for no automatic persisted query and for
        // the full query document in the body.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    data class Data(val userUpdateFirebaseToken: UserUpdateFirebaseToken) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                    writer.writeObject(RESPONSE_FIELDS[0], userUpdateFirebaseToken.marshaller())
                    }
        }

        companion object {
            /**
             * The arguments map ties the server's loginDevice argument to the loginDevicen
             * variable, so the two names differ; renaming either means changing this map, the
             * variables object and the query document together.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "userUpdateFirebaseToken",
                    "userUpdateFirebaseToken",
                    mapOf<String, Any>("firebaseToken" to mapOf<String, Any>("kind" to "Variable",
                        "variableName" to "firebaseToken"), "loginDevice" to mapOf<String, Any>("kind" to
                        "Variable", "variableName" to "loginDevicen")),
                    false,
                    null
                    ))

            /**
             * The field is declared non-nullable, so a null object in the response makes the !!
             * throw a NullPointerException instead of building a Data.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    userUpdateFirebaseToken = reader.readObject<UserUpdateFirebaseToken>(
                        RESPONSE_FIELDS[0]) { reader ->
                    UserUpdateFirebaseToken(reader)
                    }!!
                    )
            }

            /**
             * Gives the same result as invoke, wrapped as a mapper for callers that need a
             * ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader ->
                    Data(reader)
                }
            }
        }
    }

    /**
     * __typename defaults to BasicResponse when built by hand; message is the only field allowed
     * to be null.
     */
    data class UserUpdateFirebaseToken(
        val __typename: String = "BasicResponse",
        val message: String?,
        val status: ResponseStatus
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], message)
                // Writes status as its raw string, the same form invoke reads it from.
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }
        }

        companion object {
            /**
             * Order matters: marshaller and invoke both address these fields by index 0, 1 and 2,
             * so inserting a field shifts the meaning of both.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, true, null),
                ResponseField.forEnum("status", "status", null, false, null))

            /**
             * __typename and status must be present or the !! throws; message may be null, and the
             * status string is passed to ResponseStatus.safeValueOf.
             */
            operator fun invoke(reader: ResponseReader): UserUpdateFirebaseToken {
                return UserUpdateFirebaseToken(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            message = reader.readString(RESPONSE_FIELDS[1]),
            status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!))
            }

            fun Mapper(): ResponseFieldMapper<UserUpdateFirebaseToken> {
                return ResponseFieldMapper { reader ->
                    UserUpdateFirebaseToken(reader)
                }
            }
        }
    }

    companion object {
        const val OPERATION_ID: String =
    "f302afc0cecbb937f8b1798dcac31dc5380a86afc1c226eb4f3f52889d1b2a71"

        /**
         * Minified once when the companion loads; each ${'$'} puts a literal dollar sign before a
         * variable name inside the Kotlin raw string.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
    mutation UserUpdateFirebaseToken(${'$'}firebaseToken: String!, ${'$'}loginDevicen: LoginDevice!) {
      userUpdateFirebaseToken(firebaseToken: ${'$'}firebaseToken, loginDevice:${'$'}loginDevicen) {
        __typename
        message
        status
      }
    }
    """.trimIndent())

        /**
         * Returns the same name as the mutation declared inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "UserUpdateFirebaseToken"
            }
        }
    }
}
