/*
 * Defines an Apollo GraphQL query that fetches the co-hosting enable status of one meeting,
 * identified by the meetingID passed to the constructor. The variables object exposes that ID in
 * two ways: as a plain map, and as a marshaller that writes it as the custom ID scalar. Requests
 * are built by OperationRequestBodyComposer. By default the body includes the full minified query
 * document and does not use automatic persisted queries. When a response is parsed,
 * SimpleOperationResponseParser calls responseFieldMapper, which leads to Data.invoke and then
 * MeetingCoHostingEnableStatus.invoke; the marshallers write the same RESPONSE_FIELDS back out in
 * the reverse direction.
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
import com.aldevik.tribe.graphql.type.CoHostingEnableStatus
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MeetingCoHostingEnableStatusQuery(val meetingID: String) :
        Query<MeetingCoHostingEnableStatusQuery.Data, MeetingCoHostingEnableStatusQuery.Data,
                Operation.Variables>
{

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call, holding the single key meetingID.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["meetingID"] = meetingID
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes the ID through CustomType.ID, so a scalar adapter registered for ID can
            // encode it rather than it being treated as a plain string.
            return InputFieldMarshaller.invoke { writer ->
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
            }
        }
    }

    companion object {
        /**
         * Returned unchanged by operationId(). The composer can read it from the operation when
         * persisted queries are in use.
         */
        const val OPERATION_ID: String = "131fc368664b8f9671df8394c153eabe36a61466b2939c77bf4b3b86c76dd6b1"
        /**
         * Minified once when the companion object is initialised. Each dollar sign is escaped so
         * that Kotlin keeps the literal $meetingID instead of interpolating it.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query meetingCoHostingEnableStatus(\$meetingID: ID!) {\n"
                    + "  meetingCoHostingEnableStatus(meetingID: \$meetingID) {\n"
                    + "    __typename\n"
                    + "    status\n"
                    + "  }\n"
                    + "}",
        )
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "meetingCoHostingEnableStatus"
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = SimpleOperationResponseParser.parse(source, this,
    scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer and hands that buffer to the BufferedSource
     * overload, so every parse overload ends up in SimpleOperationResponseParser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = parse(Buffer().write(byteString) as BufferedSource,
    scalarTypeAdapters)

    /**
     * The overloads without adapters pass ScalarTypeAdapters.DEFAULT, so any custom scalar
     * adapters are ignored on that path.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source,
    ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
    ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters,
    )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT,
    )

    /**
     * This is the only overload that lets the caller choose persisted-query and document-inclusion
     * behaviour; the other two fix them at false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters,
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * Returns its argument unchanged, because Data is used as both the raw and the wrapped type
     * parameter of Query.
     */
    override fun wrapData(`data`: MeetingCoHostingEnableStatusQuery.Data?):
            MeetingCoHostingEnableStatusQuery.Data? = `data`

    data class Data(
        public val meetingCoHostingEnableStatus: MeetingCoHostingEnableStatus,
    ) : Operation.Data {
        /**
         * Nests the child object's own marshaller under the single root field.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], meetingCoHostingEnableStatus.marshaller())
        }

        companion object {
            /**
             * The arguments entry marks meetingID as a variable reference rather than a literal
             * value, so the reader resolves it from this operation's variables.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    responseName = "meetingCoHostingEnableStatus",
                    fieldName = "meetingCoHostingEnableStatus",
                    arguments = mapOf(
                        "meetingID" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "meetingID",
                        ),
                    ),
                    optional = false,
                    conditions = null,
                ),
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The field is declared non-optional, so a null or missing object in the response
                // fails here with a NullPointerException rather than producing a partial Data.
                val meetingCoHostingEnableStatus = reader.readObject<MeetingCoHostingEnableStatus>(RESPONSE_FIELDS[0]) { reader ->
                    MeetingCoHostingEnableStatus(reader)
                }!!

                return Data(meetingCoHostingEnableStatus = meetingCoHostingEnableStatus)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
                Data(reader)
            }
        }
    }

    /**
     * __typename defaults to the schema type name when an instance is created in code without a
     * reader.
     */
    data class MeetingCoHostingEnableStatus(
        public val __typename: String = "MeetingCoHostingEnableStatus",
        public val status: CoHostingEnableStatus,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The enum is written back out as its rawValue string, which mirrors how it is read
            // below.
            writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
        }

        companion object {
            /**
             * The order of these entries matters, because both the marshaller and invoke refer to
             * them by index: 0 is __typename and 1 is status.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = null,
                    optional = false,
                    conditions = null,
                ),
                ResponseField.forEnum(
                    responseName = "status",
                    fieldName = "status",
                    arguments = null,
                    optional = false,
                    conditions = null,
                ),
            )

            operator fun invoke(reader: ResponseReader): MeetingCoHostingEnableStatus {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The enum arrives as a string and is converted with
                // CoHostingEnableStatus.safeValueOf. A null value fails at the !! before that
                // conversion happens.
                val status = reader.readString(RESPONSE_FIELDS[1])!!

                return MeetingCoHostingEnableStatus(__typename = __typename, status =
                        CoHostingEnableStatus.safeValueOf(status))
            }

            /**
             * Gives this nested type its own standalone mapper, built the same way as Data.Mapper.
             */
            fun Mapper(): ResponseFieldMapper<MeetingCoHostingEnableStatus> =
            ResponseFieldMapper.invoke { reader ->
                MeetingCoHostingEnableStatus(reader)
            }
        }
    }
}
