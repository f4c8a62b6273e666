/*
 * Sends a GraphQL mutation that unfollows a user by a required userID and an optional userRID,
 * then reads the reply into a Data object that wraps an Unfollow carrying __typename, status and
 * an optional message. The variables object turns the inputs into both a plain map and a
 * marshaller, and leaves userRID out when it is absent. Every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper, so Data.invoke reads the nested
 * object through Unfollow.invoke. The marshallers write values back using the same RESPONSE_FIELDS
 * order that the readers use.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * userRID defaults to Input.absent(), which leaves the key out of the request. An Input that is
 * defined but holds null is still sent, with a null value.
 */
data class UnfollowMutation(val userID: String, val userRID: Input<String> = Input.absent()) : Mutation<UnfollowMutation.Data, UnfollowMutation.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // For UnfollowMutation("u1") this yields {"userID": "u1"}. For UnfollowMutation("u1",
        // Input.fromNullable("r2")) it also yields "userRID": "r2".
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["userID"] = userID
            if (userRID.defined) {
                result["userRID"] = userRID.value
            }
            return result
        }

        // This uses the same userRID.defined test as valueMap, so the written variables always
        // match the map. Both values are written as the custom ID scalar.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("userID", com.aldevik.tribe.graphql.type.CustomType.ID, userID)
                if (userRID.defined) {
                    writer.writeCustom("userRID", com.aldevik.tribe.graphql.type.CustomType.ID, userRID.value)
                }
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Builds Data by delegating to Data.invoke. The parse overloads below use this mapper through
     * SimpleOperationResponseParser.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke {
            responseReader -> Data(responseReader)
        }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into an okio Buffer so that both ByteString overloads reuse the
     * BufferedSource path.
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
     * Both short overloads disable automatic persisted queries and always embed the full query
     * document.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Lets the caller choose automatic persisted queries or leave out the document, relying
     * instead on OPERATION_ID.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)
    }

    override fun operationId(): String = OPERATION_ID

    /**
     * Data serves both as the operation's data and as its wrapped result, so the value is passed
     * through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val unfollow: Unfollow) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], unfollow.marshaller())
            }
        }

        companion object {
            /**
             * The argument maps bind the server field's userID and userRID arguments to the
             * operation variables of the same names. The false flag marks unfollow as
             * non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forObject("unfollow", "unfollow", mapOf<String, Any>(
                "userID" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "userID"
            ),
                "userRID" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "userRID"
            )
            ), false, null))

            /**
             * The !! throws NullPointerException if the response has no unfollow object.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
            unfollow = reader.readObject<Unfollow> (RESPONSE_FIELDS[0]) { reader ->
                Unfollow(reader)
            }!!)
        }


            /**
             * Produces the same result as responseFieldMapper, but is reachable from the companion
             * object without an operation instance.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return invoke(responseReader)
                    }
                }
            }
         }
    }

    data class Unfollow(val __typename: String = "BasicResponse", val status: com.aldevik.tribe.graphql.type.ResponseStatus, val message: String?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // status is written as its raw string value. message may be null because its field
                // is declared nullable.
                writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], message)
            }
        }

        companion object {
            /**
             * Indices 0, 1 and 2 are shared by invoke and the marshaller, so reordering this array
             * would break both.
             */
            private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forEnum("status", "status", null, false, null), ResponseField.forString("message", "message", null, true, null))

            /**
             * The !! on __typename and status throws if either is missing. The status string is
             * converted by ResponseStatus.safeValueOf.
             */
            operator fun invoke(reader: ResponseReader): Unfollow {
                return Unfollow (
                    __typename= reader.readString(RESPONSE_FIELDS[0])!!,
                    status= ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                    message= reader.readString(RESPONSE_FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<Unfollow> {
                return object : ResponseFieldMapper<Unfollow> {
                    override fun map(responseReader: ResponseReader): Unfollow {
                        return invoke(responseReader)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Identifies this query document when the request is sent as a persisted query instead of
         * the full text.
         */
        const val OPERATION_ID: String = "628d650b68d925659c4a995f9446393fdebe90026c81dc4b1c51a95c0f131619"

        /**
         * Minified once when the class is initialised. The \$ escapes stop Kotlin string
         * templating, so the text keeps its literal $userID and $userRID.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation UnfollowMutation(\$userID: ID!, \$userRID: ID) {\n" +
                        "  unfollow(userID:\$userID, userRID: \$userRID) {\n" +
                        "    __typename\n" +
                        "    status\n" +
                        "    message\n" +
                        "  }\n" +
                        "}"
        )

        /**
         * Supplies the name reported by name() for this operation.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UnfollowMutation"
        }
    }
}
