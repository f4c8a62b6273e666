/*
 * builds the MeetingCheckedInCount GraphQL query for a single meeting id and reads its result. The
 * variables object feeds meetingId into request bodies composed from the minified QUERY_DOCUMENT.
 * Responses go through SimpleOperationResponseParser, which builds Data and then its nested
 * MeetingCheckedInCount from their RESPONSE_FIELDS arrays. The same arrays fix the field order
 * when marshalling back out. Overloads that take no adapters fall back to
 * ScalarTypeAdapters.DEFAULT.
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
import com.aldevik.tribe.graphql.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * fetches the amount of people who've checked in
 */
data class MeetingCheckedInCountQuery(val meetingId: String) : Query<MeetingCheckedInCountQuery.Data, MeetingCheckedInCountQuery.Data, Operation.Variables> {

    /**
     * marks the backing field transient for Java serialization; being declared outside the
     * constructor, it also takes no part in the data class equals, hashCode or toString.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // the key "meetingId" matches the $meetingId variable declared in QUERY_DOCUMENT, not the
        // meetingID argument name.
        override fun valueMap(): MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("meetingId", meetingId)
        }

        // writes the same value typed as CustomType.ID, so the ScalarTypeAdapters handed to
        // composeRequestBody decide its encoding.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("meetingId", CustomType.ID, meetingId)
            }
        }

    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * used by the parser to turn the top-level response reader into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke<Data> { responseReader ->
        Data(responseReader = responseReader)
    }

    /**
     * this overload does the real parsing; the other three wrap a ByteString in a Buffer or supply
     * DEFAULT adapters and end up here.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * autoPersistQueries false with withQueryDocument true sends the full query text in the body.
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
     * the only overload that lets the caller set both flags, for example to leave out the document
     * text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * the operation's data type and the wrapped type are the same class, so the value passes
     * through unchanged, null included.
     */
    override fun wrapData(data: MeetingCheckedInCountQuery.Data?): MeetingCheckedInCountQuery.Data? = data

    /**
     * returns the amount of people who've checked in
     */
    data class MeetingCheckedInCount(
        val __typename: String = "MeetingCheckedInCountPayload",

        val count: Int
    ) {
        /**
         * writes __typename at index 0 and count at index 1, the same order that invoke reads
         * them.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@MeetingCheckedInCount.__typename)
            writer.writeInt(RESPONSE_FIELDS[1], this@MeetingCheckedInCount.count)
        }

        companion object {
            /**
             * both fields are declared non-null (the false argument), which is why invoke asserts
             * with !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("count", "count", null, false, null)
            )

            /**
             * readString and readInt return nullable values, so a missing field makes !! throw a
             * NullPointerException.
             */
            operator fun invoke(responseReader: ResponseReader): MeetingCheckedInCount {
                return MeetingCheckedInCount(
                    responseReader.readString(RESPONSE_FIELDS[0])!!,
                    responseReader.readInt(RESPONSE_FIELDS[1])!!
                )
            }

            /**
             * wraps invoke for callers that need a ResponseFieldMapper rather than a direct call.
             */
            fun Mapper(): ResponseFieldMapper<MeetingCheckedInCount> = ResponseFieldMapper.invoke<MeetingCheckedInCount> { responseReader ->
                invoke(responseReader)
            }
        }
    }

    data class Data(val meetingCheckedInCount: MeetingCheckedInCount) : Operation.Data {
        /**
         * nests the child's own marshaller under the meetingCheckedInCount field.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.meetingCheckedInCount.marshaller() )
        }

        companion object {
            /**
             * the argument map says the field's meetingID argument is taken from the operation
             * variable meetingId, as in the query text.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("meetingCheckedInCount", "meetingCheckedInCount", mapOf(
                        "meetingID" to mapOf(
                            "kind" to "Variable", "variableName" to "meetingId"
                        )
                        ), false, null
                    )
            )

            /**
             * readObject hands a nested reader to MeetingCheckedInCount's invoke; if the object is
             * absent, !! throws.
             */
            operator fun invoke(responseReader: ResponseReader): Data {
                return Data(
                  responseReader.readObject<MeetingCheckedInCount>(RESPONSE_FIELDS[0]) { reader ->
                      MeetingCheckedInCount(reader)
                  }!!

                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke<Data> { responseReader ->
                invoke(responseReader)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "42f8ef885ad6e3f672e1992c0f0e8dba772a35bd5e8efb5094d230d4e9f118b5"

        /**
         * in the raw string, ${'$'} yields a literal $ and trimMargin strips the | margins before
         * minify compacts the text.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
            |query MeetingCheckedInCount(${'$'}meetingId: ID!) {
            |  meetingCheckedInCount(meetingID: ${'$'}meetingId) {
            |    __typename
            |    count
            |  }
            |}
            """.trimMargin()
        )

        /**
         * returns the same name the query text declares after the query keyword.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "MeetingCheckedInCount"
        }
    }
}
