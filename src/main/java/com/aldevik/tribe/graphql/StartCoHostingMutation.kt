/*
 * Defines a GraphQL mutation for the Apollo client that sends one coHostingID and reads back a
 * status result. On the way out, variables() supplies the ID both as a plain map and as a
 * marshaller, and composeRequestBody combines it with the query text. On the way in, parse hands
 * the bytes to Apollo's parser, which goes through responseFieldMapper() to Data.invoke and then
 * to StartCoHosting.invoke. Each nested class keeps a RESPONSE_FIELDS array that both its reader
 * and its marshaller index by position, so the two stay in the same field order.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class StartCoHostingMutation(val coHostingID: String) : Mutation<StartCoHostingMutation.Data, StartCoHostingMutation.Data, Operation.Variables>
{
    override fun operationId(): String
    {
        return OPERATION_ID
    }

    override fun queryDocument(): String
    {
        return QUERY_DOCUMENT
    }

    @Transient private val variables: Operation.Variables = object : Operation.Variables()
    {
        override fun valueMap(): Map<String, Any?>
        {
            // The map holds only the single coHostingID entry. Its key must match the $coHostingID
            // variable named in QUERY_DOCUMENT.
            val result: MutableMap<String, Any?> = LinkedHashMap()
            result["coHostingID"] = this@StartCoHostingMutation.coHostingID
            return result
        }

        override fun marshaller(): InputFieldMarshaller
        {
            return InputFieldMarshaller {
                // Writes the value as the custom ID scalar, so any adapter registered for
                // CustomType.ID in the ScalarTypeAdapters in use is applied. The cast matches the
                // ScalarType parameter that writeCustom expects.
                it.writeCustom("coHostingID", CustomType.ID as ScalarType, this@StartCoHostingMutation.coHostingID)
            }
        }
    }

    override fun variables(): Operation.Variables
    {
        return variables
    }

    override fun name(): OperationName
    {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data>
    {
        return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
    {
        // The parser reads the response JSON and builds Data through this operation's
        // responseFieldMapper().
        return SimpleOperationResponseParser.parse(
            source,
            this,
            scalarTypeAdapters
        )
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
    {
        // Copies the bytes into a fresh okio Buffer so that the BufferedSource overload above can
        // read them.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data>
    {
        // The overloads that take no adapters fall back to ScalarTypeAdapters.DEFAULT.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data>
    {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
    {
        // The flags are autoPersistQueries = false and withQueryDocument = true, so the body
        // carries the full query text; the no-argument overload below uses the same flags.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString
    {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString
    {
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    /**
     * Identity: Data serves as both the raw and the wrapped result type.
     */
    override fun wrapData(data: StartCoHostingMutation.Data?): StartCoHostingMutation.Data?
    {
        return data
    }

    data class Data(val startCoHosting: StartCoHosting) : Operation.Data
    {
        override fun marshaller(): ResponseFieldMarshaller
        {
            return ResponseFieldMarshaller {
                // Writes the single startCoHosting field by delegating to the nested object's
                // marshaller.
                it.writeObject(RESPONSE_FIELDS[0], this@Data.startCoHosting.marshaller())
            }
        }

        companion object
        {
            fun Mapper(): ResponseFieldMapper<Data>
            {
                return ResponseFieldMapper { responseReader ->
                    Data.invoke(responseReader)
                }
            }

            // The !! turns a null or missing startCoHosting into a NullPointerException, in line
            // with the field being declared non-optional below.
            operator fun invoke(reader: ResponseReader): Data
            {
                return Data(
                    startCoHosting = reader.readObject<StartCoHosting>(RESPONSE_FIELDS[0]) { reader ->
                        StartCoHosting.invoke(reader)
                    }!!
                )
            }

            // Arguments are response name, field name, the argument map binding coHostingID to the
            // operation variable, optional = false, and no conditions.
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "startCoHosting",
                    "startCoHosting",
                    mapOf("coHostingID" to mapOf("kind" to "Variable", "variableName" to "coHostingID")),
                    false,
                    null
                )
            )
        }
    }

    /**
     * __typename defaults to "BasicResponse" when the object is built in code instead of read from
     * a response.
     */
    data class StartCoHosting(
        val __typename: String = "BasicResponse",
        val status: ResponseStatus,
        val message: String?
    )
    {

        fun marshaller(): ResponseFieldMarshaller
        {
            return ResponseFieldMarshaller {
                // Writes indices 0, 1 and 2 in the same order as invoke reads them. status goes
                // out as its rawValue string, and message may be null.
                it.writeString(RESPONSE_FIELDS[0],
                    this@StartCoHosting.__typename);it.writeString(
                RESPONSE_FIELDS[1],
                this@StartCoHosting.status.rawValue
            );it.writeString(RESPONSE_FIELDS[2], this@StartCoHosting.message)
            }
        }

        companion object
        {
            fun Mapper(): ResponseFieldMapper<StartCoHosting>
            {
                return ResponseFieldMapper { responseReader ->
                    StartCoHosting.invoke(responseReader)
                }
            }

            // __typename and status are forced non-null, so a missing value throws. The raw status
            // string is mapped through ResponseStatus.safeValueOf, while message stays nullable.
            operator fun invoke(reader: ResponseReader): StartCoHosting
            {
                return StartCoHosting(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    status = reader.readString(RESPONSE_FIELDS[1])!!.let { ResponseStatus.safeValueOf(it) },
                    message = reader.readString(RESPONSE_FIELDS[2])
                )
            }

            // Positions here are shared by invoke and marshaller, so reordering entries means
            // updating both. Only message is marked optional (true).
            private val RESPONSE_FIELDS =
                arrayOf<ResponseField>(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null),
                    ResponseField.forString("message", "message", null, true, null)
                )
        }
    }

    companion object
    {
        // Returned by operationId() to identify this operation.
        const val OPERATION_ID: String = "140fa103fad89548103c3e5a0afb731c873442c8426ddefac14516313dfd6382"
        // The query is minified once, when the companion is initialized. The \$ escapes stop
        // Kotlin from treating $coHostingID as a string template.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation startCoHosting(\$coHostingID: ID!) {\n  startCoHosting(coHostingID: \$coHostingID) {\n    __typename\n    status\n    message\n  }\n}")
        val OPERATION_NAME: OperationName =
            object : OperationName
            {
                override fun name(): String
                {
                    return "startCoHosting"
                }
            }
    }
}
