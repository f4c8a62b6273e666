/*
 * Defines a GraphQL query named Following that fetches an isFollowing object for a required userID
 * and an optional userRID, and turns the reply into typed objects. The companion object holds the
 * query text, name and identifier. An anonymous Variables object reads the constructor properties.
 * Request bodies come from OperationRequestBodyComposer, and responses go through
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data. Data then builds
 * IsFollowing from the nested object. The marshallers write fields back out in the index order of
 * each RESPONSE_FIELDS array.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class FollowingQuery(
    val userID: String,
    val userRID: Input<String> = Input.absent()
) : Query<FollowingQuery.Data, FollowingQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // With the default Input.absent(), userRID is not defined, so the map holds only userID.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["userID"] = userID
            if (userRID.defined) {
                result["userRID"] = userRID.value
            }
            return result
        }

        // This writer skips an undefined userRID in the same way that valueMap does.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("userID", CustomType.ID, userID)
                if (userRID.defined) {
                    writer.writeCustom("userRID", CustomType.ID, userRID.value)
                }
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
    }

    /**
     * Every other parse overload ends here. ByteString input is wrapped in a Buffer first, and the
     * overloads without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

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
     * This overload and the one after it always include the query text and never request automatic
     * persisted queries. Only the three-argument overload lets the caller choose both flags.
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
     * Data is also the wrapped type, so the parsed value, including null, is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Root of the response. isFollowing is non-null, so a reply without that object fails in
     * invoke instead of producing Data.
     */
    data class Data(
        val isFollowing: IsFollowing
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], isFollowing.marshaller())
            }
        }

        companion object {
            /**
             * The field's arguments refer to the operation variables by the same names that
             * valueMap uses. The false marks the field as required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "isFollowing",
                    "isFollowing",
                    mapOf<String, Any>(
                        "userID" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "userID"
                        ),
                        "userRID" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "userRID"
                        )
                    ),
                    false,
                    null
                )
            )
            /**
             * This reads the single object field and builds IsFollowing from the nested reader.
             * The !! throws a NullPointerException if the object is null.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    isFollowing = reader.readObject<IsFollowing>(RESPONSE_FIELDS[0]) { reader ->
                        IsFollowing(reader)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader ->
                    invoke(reader)
                }
            }
        }
    }

    /**
     * Payload of the isFollowing field. When it is built in code, __typename defaults to
     * IsFollowingResponse. followedTime is the only nullable field, and isFollowingTime is not
     * requested by this query.
     */
    data class IsFollowing(
        val __typename: String = "IsFollowingResponse",
        val isFollowing: Boolean,
        @Deprecated(message = "ambiguous, Use isFollowingTime instead")
        val followedTime: Int?
    ) {
        /**
         * The indices must match the order of RESPONSE_FIELDS. Reordering that array alone would
         * write values under the wrong field names.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], isFollowing)
                writer.writeInt(RESPONSE_FIELDS[2], followedTime)
            }
        }

        companion object {
            /**
             * The fourth argument marks a field as optional. Only followedTime is optional, which
             * matches its nullable property and its read without !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("isFollowing", "isFollowing", null, false, null),
                ResponseField.forInt("followedTime", "followedTime", null, true, null)
            )
            /**
             * If the reader returns null for __typename or isFollowing, construction fails through
             * !!. A null followedTime is accepted.
             */
            operator fun invoke(reader: ResponseReader): IsFollowing {
                return IsFollowing(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    isFollowing = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                    followedTime = reader.readInt(RESPONSE_FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<IsFollowing> {
                return ResponseFieldMapper { reader ->
                    invoke(reader)
                }
            }
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId().
         */
        const val OPERATION_ID: String = "20d11dda11a877630f6a2ea41939df83a08f0536cce8624aed97a21cff7fdfe3"

        /**
         * The text is minified once, when the companion object loads. ${'$'} puts a literal dollar
         * sign into the raw string, so $userID and $userRID reach GraphQL instead of being treated
         * as Kotlin templates.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        query Following(${'$'}userID: ID!, ${'$'}userRID: ID) {
          isFollowing(userID:${'$'}userID, userRID: ${'$'}userRID) {
            __typename
            isFollowing
            followedTime
          }
        }
        """
        )

        /**
         * Returned by name(). It matches the operation name Following in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object: OperationName {
            override fun name(): String = "Following"
        }
    }
}
