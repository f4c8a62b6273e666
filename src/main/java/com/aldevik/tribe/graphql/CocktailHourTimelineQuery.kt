/*
 * Runs a GraphQL query through the Apollo runtime: it sends one meeting ID and reads back the
 * timing settings of a cocktail hour. To build a request, composeRequestBody hands this operation
 * to OperationRequestBodyComposer, which takes the minified QUERY_DOCUMENT, OPERATION_NAME and the
 * variables object. A response goes through parse, where SimpleOperationResponseParser drives
 * responseFieldMapper, so Data.invoke reads the optional cocktailHourTimeline object and
 * CocktailHourTimeline.invoke reads its five required fields. Each marshaller writes the same
 * fields back in the order of its RESPONSE_FIELDS array.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with the same meetingID are equal and hash alike; the variables
 * property is declared in the body, so it takes no part in equality.
 */
data class CocktailHourTimelineQuery(
    val meetingID: String
) : Query<CocktailHourTimelineQuery.Data, CocktailHourTimelineQuery.Data, Operation.Variables> {
    @Transient
    private val variables = object : Operation.Variables() {
        // Keys the value by "meetingID", the same name the query document declares as $meetingID;
        // a new map is built on each call.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["meetingID"] = meetingID
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // writeCustom with CustomType.ID sends the string through the scalar adapters
                    // given at compose time, matching the ID! type declared in the document.
                    writer.writeCustom("meetingID", CustomType.ID, meetingID)
                }
            }
        }
    }

    /**
     * Returns the minified text built once in the companion, not the indented source string.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
    }

    /**
     * The three other parse overloads end up here: the ByteString forms wrap the bytes in an okio
     * Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always includes the full query text and turns off automatic persisted queries; the
     * no-argument overload does the same with DEFAULT adapters, and the three-argument overload
     * lets the caller pick both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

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

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is both the raw and the wrapped type, so the value passes through unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The "CocktailHourTimelineResponse" default for __typename applies only when the object is
     * built in code; invoke always takes the value the server sent.
     */
    data class CocktailHourTimeline(
        val __typename: String = "CocktailHourTimelineResponse",
        val meetingRoundInitialGapDuration: Int,
        val meetingRoundGapDuration: Int,
        val keepMatchingSecondBeforeRoundEnds: Int,
        val meetingRoundDuration: Int
    ) {
        /**
         * Writes by index into RESPONSE_FIELDS, so each write must stay paired with its array
         * entry: index 0 is __typename and indexes 1 to 4 are the four Int settings.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], this@CocktailHourTimeline.__typename)
                    writer.writeInt(RESPONSE_FIELDS[1],
                        this@CocktailHourTimeline.meetingRoundInitialGapDuration
                    )
                    writer.writeInt(RESPONSE_FIELDS[2],
                        this@CocktailHourTimeline.meetingRoundGapDuration
                    )
                    writer.writeInt(RESPONSE_FIELDS[3],
                        this@CocktailHourTimeline.keepMatchingSecondBeforeRoundEnds
                    )
                    writer.writeInt(RESPONSE_FIELDS[4],
                        this@CocktailHourTimeline.meetingRoundDuration
                    )
                }
            }
        }

        companion object {
            /**
             * Each entry has the same response and field name, takes no arguments, and passes
             * false as the optional flag, so all five fields are required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("meetingRoundInitialGapDuration",
                    "meetingRoundInitialGapDuration", null, false, null),
                ResponseField.forInt("meetingRoundGapDuration",
                    "meetingRoundGapDuration", null, false, null),
                ResponseField.forInt("keepMatchingSecondBeforeRoundEnds",
                    "keepMatchingSecondBeforeRoundEnds", null, false, null),
                ResponseField.forInt("meetingRoundDuration",
                    "meetingRoundDuration", null, false, null)
            )

            /**
             * Reads in the same index order and asserts each value with !!, so a null or absent
             * field throws NullPointerException instead of producing a partly filled object.
             */
            operator fun invoke(reader: ResponseReader): CocktailHourTimelineQuery.CocktailHourTimeline
                = reader.run {
                CocktailHourTimelineQuery.CocktailHourTimeline(
                    readString(RESPONSE_FIELDS[0])!!,
                    readInt(RESPONSE_FIELDS[1])!!,
                    readInt(RESPONSE_FIELDS[2])!!,
                    readInt(RESPONSE_FIELDS[3])!!,
                    readInt(RESPONSE_FIELDS[4])!!
                )
            }

            /**
             * Wraps invoke for callers that need a ResponseFieldMapper instead of a function.
             */
            fun Mapper(): ResponseFieldMapper<CocktailHourTimeline> =
                object : ResponseFieldMapper<CocktailHourTimeline> {
                    override fun map(
                        responseReader: ResponseReader
                    ): CocktailHourTimeline =
                        CocktailHourTimelineQuery.CocktailHourTimeline.invoke(
                            responseReader
                        )
                }
        }
    }

    /**
     * cocktailHourTimeline is nullable, so a null result from the server gives Data(null) rather
     * than an error.
     */
    data class Data(
        val cocktailHourTimeline: CocktailHourTimeline?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // When there is no timeline, the safe call passes a null marshaller, and the
                    // field is written as null.
                    writer.writeObject(RESPONSE_FIELDS[0],
                        this@Data.cocktailHourTimeline?.marshaller()
                    )
                }
            }
        }

        companion object {
            /**
             * The argument map binds the meetingID argument to the variable named meetingID, so
             * its value comes from valueMap at request time; true marks the field as optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "cocktailHourTimeline",
                    "cocktailHourTimeline",
                    mapOf("meetingID" to mapOf("kind" to "Variable",
                        "variableName" to "meetingID")),
                    true,
                    null
                )
            )

            /**
             * readObject calls the lambda only when the object is present in the response, so
             * CocktailHourTimeline.invoke never sees a null object.
             */
            operator fun invoke(reader: ResponseReader): CocktailHourTimelineQuery.Data =
                reader.run {
                    CocktailHourTimelineQuery.Data(
                        readObject(RESPONSE_FIELDS[0]) { reader ->
                            CocktailHourTimelineQuery.CocktailHourTimeline.invoke(reader)
                        }
                    )
                }

            fun Mapper(): ResponseFieldMapper<CocktailHourTimelineQuery.Data> =
                object : ResponseFieldMapper<CocktailHourTimelineQuery.Data> {
                    override fun map(
                        responseReader: ResponseReader
                    ): CocktailHourTimelineQuery.Data =
                        CocktailHourTimelineQuery.Data.invoke(responseReader)
                }
        }
    }

    companion object {
        /**
         * operationId() returns this value unchanged; nothing in this class derives it from
         * QUERY_DOCUMENT.
         */
        const val OPERATION_ID: String = "c450bd8fed8bc85d4b66cc583be6dbedad7a66f58882f43ef3c5a5badc8c1932"

        /**
         * ${'$'} puts a literal dollar sign into the raw string, because a bare $meetingID would
         * start a Kotlin string template; minify then strips the indentation and line breaks.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
    query CocktailHourTimeline(${'$'}meetingID: ID!) {
      cocktailHourTimeline(meetingID: ${'$'}meetingID) {
        __typename
        meetingRoundInitialGapDuration
        meetingRoundGapDuration
        keepMatchingSecondBeforeRoundEnds
        meetingRoundDuration
      }
    }
    """
    )

        /**
         * Returns "CocktailHourTimeline", the same name the operation has inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "CocktailHourTimeline"
        }
    }
}
