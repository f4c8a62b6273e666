/*
 * Defines an Apollo GraphQL mutation that sends one video call ID to the server's hangUpVideoCall
 * field and turns the reply into typed Kotlin objects. The ID goes into the request variables as
 * an ID custom scalar. The request body is built from the minified query document. Replies are
 * parsed by SimpleOperationResponseParser, which calls Data's mapper, and that in turn calls
 * HangUpVideoCall's reader through a ResponseReader. Each RESPONSE_FIELDS array fixes the field
 * names, order and nullability that reading and marshalling both depend on.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class HangUpVideoCallMutation(val videoCallID:String) : Mutation<HangUpVideoCallMutation.Data, HangUpVideoCallMutation.Data, Operation.Variables>{
    /**
     * Kept out of Java serialization. Because it is declared outside the constructor, it is also
     * left out of the data class's equals, hashCode and toString. It reads videoCallID on each
     * call, so each instance reports its own ID.
     */
    @Transient
    private val variables=object:Operation.Variables(){
        // Builds a new map on every call, holding the single key videoCallID.
        override fun valueMap() = mutableMapOf<String,Any?>().also {
            it["videoCallID"]=videoCallID
        }

        override fun marshaller()=object:InputFieldMarshaller{
            override fun marshal(writer: InputFieldWriter) {
                // Tagging the value with CustomType.ID lets the scalar adapters passed at compose
                // time decide how the ID is encoded.
                writer.writeCustom("videoCallID",CustomType.ID,videoCallID)
            }
        }
    }

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables()= variables

    override fun name()= OPERATION_NAME

    override fun responseFieldMapper() = object:ResponseFieldMapper<HangUpVideoCallMutation.Data>{
        override fun map(responseReader: ResponseReader) = Data.Mapper().map(responseReader)
    }

    /**
     * The ByteString overloads wrap their bytes in a Buffer, and the overloads without adapters
     * use ScalarTypeAdapters.DEFAULT. Every overload ends in this call with this operation.
     */
    override fun parse(
            source: BufferedSource,
            scalarTypeAdapters: ScalarTypeAdapters
    ) = SimpleOperationResponseParser.parse(source,this,scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString),scalarTypeAdapters)

    override fun parse(source: BufferedSource) = parse(source,ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString,ScalarTypeAdapters.DEFAULT)

    /**
     * The two shorter overloads fix autoPersistQueries to false and withQueryDocument to true, so
     * the full query text is always sent. Only the three-argument form lets a caller change either
     * flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters)

    override fun composeRequestBody() = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ) = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters)

    override fun operationId() = OPERATION_ID

    /**
     * The mutation's wrapped type is Data itself, so the parsed data is returned as is.
     */
    override fun wrapData(data: Data?) = data

    data class Data(
            val hangUpVideoCall:HangUpVideoCallMutation.HangUpVideoCall
    ):Operation.Data{
        override fun marshaller()=object:ResponseFieldMarshaller{
            override fun marshal(writer: ResponseWriter) {
                // Writes the nested object under RESPONSE_FIELDS[0] and leaves its inner fields to
                // HangUpVideoCall's marshaller.
                writer.writeObject(RESPONSE_FIELDS[0],hangUpVideoCall.marshaller())
            }

        }
        companion object{
            fun Mapper()=object:ResponseFieldMapper<Data>{
                override fun map(responseReader: ResponseReader) = invoke(responseReader)
            }

            operator fun invoke(reader: ResponseReader): HangUpVideoCallMutation.Data{
                return reader.run {
                    // readObject hands the lambda a reader positioned on the nested object, which
                    // HangUpVideoCall's invoke then reads field by field.
                    val hangUpVideoCall= readObject<HangUpVideoCall>(RESPONSE_FIELDS[0]){
                        HangUpVideoCall(it)
                    }

                    // The field is declared non-nullable, so a null hangUpVideoCall in the reply
                    // throws NullPointerException here instead of yielding a Data.
                    Data(hangUpVideoCall!!)
                }
            }
            /**
             * The argument entry records videoCallID as a reference to the operation variable, so
             * its value is taken from variables rather than fixed in the field.
             */
            private val RESPONSE_FIELDS=arrayOf(
                    ResponseField.forObject("hangUpVideoCall", "hangUpVideoCall", mapOf<String,Any?>(
                            "videoCallID" to mapOf<String,Any?>(
                                    "kind" to "Variable",
                                    "variableName" to "videoCallID")
                            ), false, null)
            )
        }
    }

    data class HangUpVideoCall(
            val __typename:String="BasicResponse",
            val status:ResponseStatus,
            val message:String?
            ){
        fun marshaller()=object:ResponseFieldMarshaller{
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0],__typename)
                // rawValue is the inverse of the safeValueOf call in invoke, so a status survives
                // a write and read round trip unchanged.
                writer.writeString(RESPONSE_FIELDS[1],status.rawValue)
                writer.writeString(RESPONSE_FIELDS[2],message)
            }
        }

        companion object{
            operator fun invoke(reader: ResponseReader): HangUpVideoCallMutation.HangUpVideoCall{
                return reader.run {
                    val __typename=readString(RESPONSE_FIELDS[0])!!
                    // Both __typename and status are non-nullable fields, so a missing value
                    // throws at the !! before safeValueOf runs.
                    val statusEnum = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[1])!!)
                    // message is nullable, matching the true flag on RESPONSE_FIELDS[2], so no
                    // null check is applied.
                    val message = readString(RESPONSE_FIELDS[2])
                    HangUpVideoCall(
                            __typename,statusEnum,message
                    )
                }
            }
            fun Mapper()=object:ResponseFieldMapper<HangUpVideoCall>{
                override fun map(responseReader: ResponseReader) = invoke(responseReader)
            }
            /**
             * Both marshal and invoke index this array by position, so reordering it would pair
             * names with the wrong values.
             */
            private val RESPONSE_FIELDS=arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null),
                    ResponseField.forString("message", "message", null, true, null)
            )
        }
    }

    companion object{
        /**
         * Returned by operationId() and used to identify this operation when a request body is
         * composed.
         */
        const val OPERATION_ID="966adb988ae078f66f49f592533578cca2dfb422e2cfd1028901697b0f3e6589"
        /**
         * Inside a Kotlin raw string a bare $ starts a template, so ${'$'} inserts a literal
         * dollar for the GraphQL variable. minify then strips the indentation and line breaks.
         */
        val QUERY_DOCUMENT= QueryDocumentMinifier.minify("""
        mutation hangUpVideoCall(${'$'}videoCallID: ID!) {
          hangUpVideoCall(videoCallID: ${'$'}videoCallID) {
            __typename
            status
            message
          }
        }
    """.trimIndent())
        /**
         * Matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME=object:OperationName{
            override fun name() = "hangUpVideoCall"
        }
    }
}
