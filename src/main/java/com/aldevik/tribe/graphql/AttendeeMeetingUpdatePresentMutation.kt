/*
 * Defines one GraphQL mutation for the Apollo client: it sends a meeting id, a present flag and a
 * meeting role, and reads back a small response with a type name, an optional message and a
 * status. The three constructor values feed the variables object, which composeRequestBody writes
 * into the request body along with QUERY_DOCUMENT. Parsing the reply goes through
 * SimpleOperationResponseParser, which uses responseFieldMapper. That calls Data.invoke, which
 * calls AttendeeMeetingUpdatePresent.invoke. The nested classes' marshallers write the same fields
 * back out in the order of their RESPONSE_FIELDS arrays.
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
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeMeetingUpdatePresentMutation(
        val meetingId: String,
        val present: Boolean,
        val role: MeetingRole
) : Mutation<AttendeeMeetingUpdatePresentMutation.Data, AttendeeMeetingUpdatePresentMutation.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The keys must match the variable names in QUERY_DOCUMENT. Role goes in as the enum
        // object here, while marshaller sends its rawValue string.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["meetingId"] = meetingId
            result["present"] = present
            result["role"] = role
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                writer->
                writer.writeCustom("meetingId", CustomType.ID, meetingId)
                writer.writeBoolean("present", present)
                // The enum's rawValue is the name sent on the wire for the MeetingRole argument.
                writer.writeString("role", role.rawValue)
            }
        }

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

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader)
            }
        }
    }

    /**
     * Every other parse overload ends up here; the parser reads the JSON and builds Data through
     * responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * The bytes are wrapped in an okio Buffer so the BufferedSource overload can do the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        val buffer = Buffer().write(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The flags here are autoPersistQueries false and withQueryDocument true, so the body
        // carries the full query text.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // The two flags choose whether the body asks for persisted-query handling keyed by
        // operationId and whether the query text is included.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Data is both the operation's data type and its wrapped type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }
    /**
     * This holds the mutation's result object; __typename defaults to "BasicResponse" when built
     * in code.
     */
    data class AttendeeMeetingUpdatePresent(
            val __typename: String = "BasicResponse",
            val message: String?,
            val status: ResponseStatus
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                writer->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], message)
                // Status is written back as its rawValue string, matching how invoke reads it as a
                // string.
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }
        }


        companion object {
            /**
             * Both marshaller and invoke read this array by index, so entries 0 to 2 must keep
             * this order. Only message is nullable (the true flag); __typename and status are
             * declared non-null.
             */
            private val RESPONSE_FIELDS : Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("message", "message", null, true, null),
                    ResponseField.forEnum("status", "status", null, false, null)
            )
            operator fun invoke(reader: ResponseReader): AttendeeMeetingUpdatePresent {
                val __typename = reader.readString(RESPONSE_FIELDS[0])
                val message = reader.readString(RESPONSE_FIELDS[1])
                val status = reader.readString(RESPONSE_FIELDS[2])
                // A missing __typename or status makes the !! throw a NullPointerException. The
                // status string is converted through ResponseStatus.safeValueOf.
                return AttendeeMeetingUpdatePresent(__typename!!,
                        message,
                        ResponseStatus.safeValueOf(status!!))
            }

            /**
             * This wraps invoke in a ResponseFieldMapper for callers that need a mapper object,
             * not a direct call.
             */
            fun Mapper(): ResponseFieldMapper<AttendeeMeetingUpdatePresent> {
                return object : ResponseFieldMapper<AttendeeMeetingUpdatePresent> {
                    override fun map(responseReader: ResponseReader): AttendeeMeetingUpdatePresent {
                        return AttendeeMeetingUpdatePresent.invoke(responseReader);
                    }
                }
            }

        }

    }
    data class Data(val attendeeMeetingUpdatePresent: AttendeeMeetingUpdatePresent) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                writer->
                writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingUpdatePresent.marshaller())
            }
        }


        companion object {
            /**
             * The argument key is meetingID, with a capital D, as the server field expects. Each
             * argument points at the variable of the same name in valueMap, so keys here, in
             * QUERY_DOCUMENT and in variables must stay in step.
             */
            private val RESPONSE_FIELDS : Array<ResponseField> = arrayOf(
                    ResponseField.forObject("attendeeMeetingUpdatePresent", "attendeeMeetingUpdatePresent",
                            mapOf<String, Any>(
                                    "meetingID" to
                                            mapOf<String, Any>(
                                                    "kind" to "Variable",
                                                    "variableName" to "meetingId"
                                            )
                                    ,
                                    "present" to
                                            mapOf<String, Any>(
                                                    "kind" to "Variable",
                                                    "variableName" to "present"
                                            )
                                    ,
                                    "role" to
                                            mapOf<String, Any>(
                                                    "kind" to "Variable",
                                                    "variableName" to "role"
                                            )
                            ),
                            false, null)

            )
            operator fun invoke(reader: ResponseReader): Data {
                // readObject hands the lambda a reader scoped to the nested object. A null field
                // yields null, which the !! below turns into a NullPointerException.
                val attendeeMeetingUpdatePresent = reader.readObject<AttendeeMeetingUpdatePresent>(RESPONSE_FIELDS[0]){
                    reader-> AttendeeMeetingUpdatePresent.invoke(reader)
                }
                return Data(attendeeMeetingUpdatePresent!!)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return Data.invoke(responseReader);
                    }
                }
            }

        }

    }
    companion object {
        /**
         * operationId() returns this value; the request composer can use it in place of the query
         * text.
         */
        const val OPERATION_ID: String = "c0d41b8282c68fcab3bb5891fd4c3089bf6aae4c51535ea6227afbbc01a51ed1"
        /**
         * ${'$'} puts a literal dollar sign into the raw string. trimMargin strips the leading
         * bars, and minify then shrinks the whitespace before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
      |mutation AttendeeMeetingUpdatePresent(${'$'}meetingId: ID!, ${'$'}present: Boolean!, ${'$'}role:MeetingRole!) {
      |  attendeeMeetingUpdatePresent(meetingID: ${'$'}meetingId, present: ${'$'}present, role: ${'$'}role) {
      |    __typename
      |    message
      |    status
      |  }
      |}
    """.trimMargin()
        )
        /**
         * The name returned here matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "AttendeeMeetingUpdatePresent"
            }
        }

    }


}
