/*
 * Defines an Apollo GraphQL subscription that sends one variable, channelName, and receives a
 * generalSubscribe object with four fields. When a request is built, composeRequestBody passes
 * this operation to OperationRequestBodyComposer, which gets the minified query text from
 * queryDocument() and the variable from variables(). When a response arrives, every parse overload
 * ends in SimpleOperationResponseParser. That parser reads the payload through
 * responseFieldMapper(), which goes Data.invoke, then GeneralSubscribe.invoke. Reads and the
 * marshallers that write data back both index the same RESPONSE_FIELDS arrays, so field order is
 * shared state between them.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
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

/**
 * As a data class, equality, hashCode and copy depend only on channelName, because variables is a
 * body property and not a constructor parameter.
 */
data class GeneralSubscribeSubscription(
    val channelName: String
) : Subscription<GeneralSubscribeSubscription.Data, GeneralSubscribeSubscription.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key "channelName" must match the $channelName variable declared in QUERY_DOCUMENT
        // and the variableName in Data's argument map.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["channelName"] = channelName
            return result
        }

        // Writes the same single variable that valueMap exposes. Because channelName is a non-null
        // String, the written value is never null.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("channelName", channelName)
            }
        }
    }

    /**
     * Data is both the raw and the wrapped type here, so the value is returned unchanged,
     * including null.
     */
    override fun wrapData(data: Data?): Data? = data
    
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    /**
     * The parser builds the result through responseFieldMapper(), so a missing required field
     * fails inside the !! reads below.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a fresh okio Buffer so the BufferedSource overload can consume them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * Uses default scalar adapters. That is enough here because only String and Int fields occur.
     */
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * With autoPersistQueries false and withQueryDocument true, the body carries the full query
     * text along with the variables.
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

    /**
     * This is the only overload that lets the caller choose both flags. The other two fix them to
     * false and true.
     */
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
     * The "GeneralMessage" default applies only when the object is constructed directly. invoke
     * always passes the __typename read from the response.
     */
    data class GeneralSubscribe(
        val __typename: String = "GeneralMessage",
        val id: Int,
        val payload: String,
        val typeName: String
    ) {
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        fun marshaller(): ResponseFieldMarshaller {
            // Indices 0 to 3 map to __typename, id, payload and typeName, in the same order that
            // invoke reads them.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], id)
                writer.writeString(RESPONSE_FIELDS[2], payload)
                writer.writeString(RESPONSE_FIELDS[3], typeName)
            }
        }

        companion object {
            /**
             * All four fields are non-optional and take no arguments. Reordering this array
             * changes which field each index in invoke and marshaller refers to.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forInt(
                    responseName = "id",
                    fieldName = "id",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forString(
                    responseName = "payload",
                    fieldName = "payload",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forString(
                    responseName = "typeName",
                    fieldName = "typeName",
                    arguments = null,
                    optional = false,
                    conditions = null
                )
            )

            /**
             * Each read is forced with !!, so a null or missing field throws a
             * NullPointerException instead of producing a partial object.
             */
            operator fun invoke(reader: ResponseReader): GeneralSubscribe {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readInt(RESPONSE_FIELDS[1])!!
                val payload = reader.readString(RESPONSE_FIELDS[2])!!
                val typeName = reader.readString(RESPONSE_FIELDS[3])!!
                return GeneralSubscribe(
                    __typename = __typename,
                    id = id,
                    payload = payload,
                    typeName = typeName
                )
            }

            /**
             * Returns a new mapper on each call. It only delegates to invoke, so both paths parse
             * the same way.
             */
            fun Mapper(): ResponseFieldMapper<GeneralSubscribe> {
                return ResponseFieldMapper { reader ->
                    GeneralSubscribe.invoke(reader)
                }
            }
        }
    }

    /**
     * Wraps the single root field of the subscription. A response always yields exactly one
     * GeneralSubscribe.
     */
    data class Data(
        val generalSubscribe: GeneralSubscribe
    ) : Operation.Data {
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], generalSubscribe.marshaller())
            }
        }

        companion object {
            /**
             * The argument is described as a reference to the variable channelName rather than a
             * literal. This ties the field to the value supplied by variables().
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    responseName = "generalSubscribe",
                    fieldName = "generalSubscribe",
                    arguments = mapOf("channelName" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "channelName"
                    )),
                    optional = false,
                    conditions = null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // readObject hands a nested reader to the lambda for the inner object. The
                // trailing !! throws if generalSubscribe comes back null.
                val generalSubscribe = reader.readObject<GeneralSubscribe>(RESPONSE_FIELDS[0]) { reader ->
                    GeneralSubscribe.invoke(reader)
                }!!
                return Data(
                    generalSubscribe = generalSubscribe
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader ->
                    Data.invoke(reader)
                }
            }
        }
    }

    companion object {
        /**
         * Returned verbatim by operationId().
         */
        const val OPERATION_ID: String = "25ce5502913a014afb64cf403b66364eb0b98c897fde39f9a1f22177ae6c465e"

        /**
         * Minified once, when the companion object is initialized. Inside the raw string, ${'$'}
         * emits a literal dollar sign, because a bare $ would start a Kotlin template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
                subscription generalSubscribe(${'$'}channelName: String!) {
                  generalSubscribe(channelName: ${'$'}channelName) {
                    __typename
                    id
                    payload
                    typeName
                  }
                }
            """.trimIndent()
        )

        /**
         * The name "generalSubscribe" matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "generalSubscribe"
            }
        }
    }
}
