/*
 * Defines a GraphQL query for the Apollo client that fetches one attendee's enjoy flag for a
 * meeting, given the meeting ID, and turns the JSON reply into typed Kotlin objects. Each query
 * instance holds the meetingId variable, and its Variables object exposes it both as a plain map
 * and through a marshaller that writes it as the ID custom scalar. Apollo parses the reply through
 * responseFieldMapper, which hands the reader to Data.invoke. That method then reads the nested
 * object through AttendeeMeetingEnjoy.invoke. The marshaller methods on both classes write the
 * same fields back out, using the same RESPONSE_FIELDS entries they read with.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeMeetingEnjoyQuery(val meetingId: String) :
    Query<AttendeeMeetingEnjoyQuery.Data, AttendeeMeetingEnjoyQuery.Data, Operation.Variables> {

    companion object {

        /**
         * Returned by operationId() as a fixed identifier for the query; it is not derived at
         * runtime, so it stays the same even if QUERY_DOCUMENT is edited.
         */
        const val OPERATION_ID: String =
            "4ad2944bce1359080c9ce68e94b0885b1ad7a381ce815f5e09fb42019cca2fd5"

        /**
         * trimMargin strips each line up to its pipe, and minify then compacts the whitespace. The
         * ${'$'} form emits a literal dollar sign, because a bare $ would start a Kotlin string
         * template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
          |query attendeeMeetingEnjoy(${'$'}meetingId: ID!) {
          |  attendeeMeetingEnjoy(meetingID: ${'$'}meetingId) {
          |    __typename
          |    id
          |    meetingID
          |    userID
          |    enjoy
          |  }
          |}
        """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "attendeeMeetingEnjoy"
            }
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // LinkedHashMap keeps keys in insertion order; with one key, a query for "m1" yields
            // {meetingId=m1}.
            val result = LinkedHashMap<String, Any>()
            result["meetingId"] = meetingId
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writing through writeCustom with CustomType.ID leaves the JSON encoding of the value
            // to the scalar type adapters.
            return InputFieldMarshaller {
                writer ->
                    writer.writeCustom("meetingId", CustomType.ID, meetingId)
            }
        }
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Here the raw and wrapped data are the same Data type, so parsed data, null included, is
     * passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader)
            }
        }
    }

    /**
     * The other parse overloads all end here. A ByteString is first written into an okio Buffer,
     * and overloads without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters)
            = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)


    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // autoPersistQueries is false and withQueryDocument is true, so the body always carries
        // the full query text. The default-adapter overload below uses the same flags.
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

    /**
     * attendeeMeetingEnjoy may be null because its field is declared optional (true in forObject).
     * A JSON null therefore gives Data(null) instead of a parse failure.
     */
    data class Data(val attendeeMeetingEnjoy: AttendeeMeetingEnjoy?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // When the child is null, a null marshaller is passed, and the field is
                    // written as null.
                    writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingEnjoy?.marshaller())
                }
            }
        }

        companion object {
            /**
             * The argument map ties the field's meetingID argument to the query variable meetingId
             * instead of to a literal value.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("attendeeMeetingEnjoy", "attendeeMeetingEnjoy", mapOf<String, Any>(
                    "meetingID" to mapOf<String, Any>("kind" to "Variable", "variableName" to "meetingId")), true, null)
            )

            fun invoke(reader: ResponseReader): Data {
                return Data(
                    attendeeMeetingEnjoy = reader.readObject(RESPONSE_FIELDS[0]) {
                        reader1 -> AttendeeMeetingEnjoy.invoke(reader1)
                    }
                )
            }
            /**
             * Gives the same result as invoke, packaged as a ResponseFieldMapper for callers that
             * need one.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return Data.invoke(responseReader)
                    }
                }

            }
        }
    }

    /**
     * The __typename default allows instances to be built in code without supplying the type name.
     * Parsed instances take the value from the response.
     */
    data class AttendeeMeetingEnjoy(
        val __typename: String = "MeetingEnjoy",
        val id: String,
        val meetingID: String,
        val userID: String,
        val enjoy: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because RESPONSE_FIELDS is typed as plain ResponseField. The
                // indices must match the array order: 0 __typename, 1 id, 2 meetingID, 3 userID, 4
                // enjoy.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, userID)
                writer.writeBoolean(RESPONSE_FIELDS[4], enjoy)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
                ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
                ResponseField.forBoolean("enjoy", "enjoy", null, false, null)
            )

            /**
             * Every field here is declared non-null, and each !! turns a missing or null value
             * into a NullPointerException. A partial object therefore fails the whole parse
             * instead of yielding defaults.
             */
            fun invoke(reader: ResponseReader): AttendeeMeetingEnjoy {
                return AttendeeMeetingEnjoy(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                    userID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
                    enjoy = reader.readBoolean(RESPONSE_FIELDS[4])!!
                )
            }

            /**
             * Wraps invoke in a ResponseFieldMapper so this type can be mapped on its own, outside
             * Data.
             */
            fun Mapper(): ResponseFieldMapper<AttendeeMeetingEnjoy> {
                return object : ResponseFieldMapper<AttendeeMeetingEnjoy> {
                    override fun map(responseReader: ResponseReader): AttendeeMeetingEnjoy {
                        return AttendeeMeetingEnjoy.invoke(responseReader)
                    }
                }
            }
        }
    }
}
