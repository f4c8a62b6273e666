/*
 * Defines an Apollo GraphQL mutation that sends one ID variable and reads back a status and an
 * optional message. The outer class supplies the variables, builds the request body and parses the
 * response. Its marshaller writes coHostingID as the ID custom scalar, and composeRequestBody
 * serialises the operation with QUERY_DOCUMENT. Parsing hands the source to
 * SimpleOperationResponseParser, which calls responseFieldMapper; that builds Data, which builds
 * the nested EndCoHosting from the same reader. The companion constants for id, document and name
 * are shared by every instance.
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
import com.aldevik.tribe.graphql.type.ResponseStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Ends a co-hosting session.
 *
 * @property coHostingID The identifier of the co-hosting session.
 */
data class EndCoHostingMutation(val coHostingID: String) : Mutation<EndCoHostingMutation.Data, EndCoHostingMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    /**
     * The anonymous object reads coHostingID from the enclosing instance whenever valueMap or
     * marshaller is called. As a JVM transient field it is left out of Java serialization.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The key must equal the variable name declared in QUERY_DOCUMENT, or the server will
            // not bind the argument.
            result["coHostingID"] = coHostingID
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                // Writing through CustomType.ID lets the supplied ScalarTypeAdapters decide how
                // the string is encoded. The this@ label selects the outer property.
                it.writeCustom("coHostingID", CustomType.ID, this@EndCoHostingMutation.coHostingID)
            }
        }
    }

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
    }

    /**
     * The operation's data and wrapped data are the same type, so the value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The other parse overloads all end up here. A ByteString is first written into a fresh
     * Buffer, and a missing adapter set becomes ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always sends the full query text without automatic persisted queries, using the caller's
     * scalar adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller turn on persisted queries or drop the query text from the body.
     */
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
     * Represents the response data for the `endCoHosting` field.
     */
    data class Data(val endCoHosting: EndCoHosting) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // The nested object is written through EndCoHosting's own marshaller, so its three
            // fields serialise in their declared order.
            it.writeObject(RESPONSE_FIELDS[0], endCoHosting.marshaller())
        }

        companion object {
            /**
             * The argument map binds the field's coHostingID argument to the operation variable of
             * the same name. The false flag marks the field as non-nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject(
                            "endCoHosting", "endCoHosting", mapOf(
                            "coHostingID" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "coHostingID"
                            )
                    ), false, null
                    )
            )

            /**
             * The !! throws if the response has a null endCoHosting object, matching the
             * non-nullable field declaration.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                    endCoHosting = reader.readObject<EndCoHosting>(RESPONSE_FIELDS[0]) { EndCoHosting(it) }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    /**
     * Represents the response details from the `endCoHosting` mutation.
     */
    data class EndCoHosting(
            val __typename: String = "BasicResponse",

            /**
             * The status of the response.
             */
            val status: ResponseStatus,

            /**
             * (Optional) Message related to the response.
             */
            val message: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // The enum is written back as its rawValue string. A null message is written as null,
            // since that field is declared optional.
            it.writeString(RESPONSE_FIELDS[1], status.rawValue)
            it.writeString(RESPONSE_FIELDS[2], message)
        }

        companion object {
            /**
             * The index of each entry is used by both invoke and marshaller, so reordering this
             * array would mismatch reads and writes. Only message is nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null),
                    ResponseField.forString("message", "message", null, true, null)
            )

            /**
             * The !! on __typename and status means a response missing either one throws rather
             * than producing a partial object.
             */
            operator fun invoke(reader: ResponseReader): EndCoHosting = EndCoHosting(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                    message = reader.readString(RESPONSE_FIELDS[2])
            )

            fun Mapper(): ResponseFieldMapper<EndCoHosting> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() to identify this query document to the server.
         */
        const val OPERATION_ID: String =
                "e75750418f420c0ee8c71d03ad6086979e4bbc8a3dd9f752e7f27bc0115ac2cb"
        /**
         * The literal dollar expression keeps the dollar sign in the raw string. Minifying strips
         * the indentation and line breaks before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
          mutation endCoHosting(${'$'}coHostingID: ID!) {
            endCoHosting(coHostingID: ${'$'}coHostingID) {
              __typename
              status
              message
            }
          }
        """
        )
        val OPERATION_NAME: OperationName = object : OperationName {
            // Matches the operation name declared in QUERY_DOCUMENT.
            override fun name(): String = "endCoHosting"
        }
    }
}
