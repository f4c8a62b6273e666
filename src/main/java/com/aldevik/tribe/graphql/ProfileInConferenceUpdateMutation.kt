/*
 * Sends a GraphQL mutation that updates a profile's settings within one conference, and turns the
 * server's reply into typed Kotlin objects. The constructor values are captured by the variables
 * object, whose value map and marshaller both always emit conferenceId and emit each other input
 * only when it is defined. The composeRequestBody overloads hand this operation to
 * OperationRequestBodyComposer. The parse overloads all funnel into SimpleOperationResponseParser,
 * which uses responseFieldMapper so that Data reads the root object and ProfileInConferenceUpdate
 * reads its three fields. Each RESPONSE_FIELDS array is read and written by index, so its order
 * must stay in step with the reader and marshaller code that uses it.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Input separates "absent" from "null". The Input.absent() defaults leave a variable out of the
 * request, while an Input that is defined but holds null is still sent, with a null value.
 */
data class ProfileInConferenceUpdateMutation(val conferenceId: String, val wantToKnow: Input<List<String>> = Input.absent(), val know: Input<List<String>> = Input.absent(), val customizedAnswer: Input<String> = Input.absent(), val coverVideo: Input<FileUpload> = Input.absent()) : Mutation<ProfileInConferenceUpdateMutation.Data, ProfileInConferenceUpdateMutation.Data, Operation.Variables> {
    
    override fun queryDocument(): String = QUERY_DOCUMENT
    
    // Optional inputs are only sent when they are defined
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("conferenceId", conferenceId)
            if (wantToKnow.defined) put("wantToKnow", wantToKnow.value)
            if (know.defined) put("know", know.value)
            if (customizedAnswer.defined) put("customizedAnswer", customizedAnswer.value)
            if (coverVideo.defined) put("coverVideo", coverVideo.value)
        }
        
        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // conferenceId goes through the ID custom type, so the adapter registered for
                // CustomType.ID in ScalarTypeAdapters decides how it is encoded.
                writer.writeCustom("conferenceId", CustomType.ID, conferenceId)
                // If the Input is defined but its value is null, writeList receives null and
                // writes the key as null rather than as an empty list. Otherwise each item is
                // written as a string, matching [String!] in the query.
                if (wantToKnow.defined) writer.writeList("wantToKnow", wantToKnow.value?.let { list ->
                    InputFieldWriter.ListWriter { listItemWriter -> for (item in list) listItemWriter.writeString(item) }
                    })
                if (know.defined) writer.writeList("know", know.value?.let { list ->
                    InputFieldWriter.ListWriter { listItemWriter -> for (item in list) listItemWriter.writeString(item) }
                    })
                if (customizedAnswer.defined) writer.writeString("customizedAnswer", customizedAnswer.value)
                // coverVideo is written under the UPLOAD custom type, so the FileUpload value is
                // handled by whatever adapter ScalarTypeAdapters supplies for that type.
                if (coverVideo.defined) writer.writeCustom("coverVideo", CustomType.UPLOAD, coverVideo.value)
            }
        }
    }
    
    override fun variables(): Operation.Variables = variables
    
    override fun name(): OperationName = OPERATION_NAME
    
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()
    
    /**
     * Every other parse overload ends here, after wrapping bytes in a Buffer or filling in
     * ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    
    /**
     * The flags false and true mean no automatic persisted query and include the full query
     * document. The no-argument overload below uses the same flags with default adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString= OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    
    override fun composeRequestBody(): ByteString= OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    
    /**
     * Only this overload lets the caller choose both flags, for example sending only the operation
     * ID with autoPersistQueries true and withQueryDocument false.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString= OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    
    override fun operationId(): String = OPERATION_ID
    
    override fun wrapData(data: Data?): Data? = data
    
    companion object {
        const val OPERATION_ID: String = "21bc81428573f98c50aaf15e467fb7808781f1f52e59972e051e8f8397e73c92"
        
        /**
         * In a raw string, ${'$'} yields a literal dollar sign, because a bare $conferenceId would
         * be treated as a Kotlin template. minify compacts the whitespace before the document is
         * sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
          mutation ProfileInConferenceUpdate(${'$'}conferenceId: ID!, ${'$'}wantToKnow: [String!], ${'$'}know: [String!], ${'$'}customizedAnswer: String, ${'$'}coverVideo: Upload) {
            profileInConferenceUpdate(conferenceId: ${'$'}conferenceId, wantToKnow: ${'$'}wantToKnow, know: ${'$'}know, customizedAnswer: ${'$'}customizedAnswer, coverVideo: ${'$'}coverVideo) {
              __typename
              message
              status
            }
          }
        """
        )
        
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProfileInConferenceUpdate"
        }
        
    }
    
    data class Data(val profileInConferenceUpdate: ProfileInConferenceUpdate) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], profileInConferenceUpdate.marshaller())
        }
        
        companion object {
            /**
             * Each argument is a Variable entry that names an operation variable, so the field's
             * arguments resolve to the same values that valueMap sends.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("profileInConferenceUpdate", "profileInConferenceUpdate", mapOf<String, Any>(
                "conferenceId" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "conferenceId"
                ), 
                "wantToKnow" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "wantToKnow"
                ), 
                "know" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "know"
                ), 
                "customizedAnswer" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "customizedAnswer"
                ), 
                "coverVideo" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "coverVideo"
                )
                ), false, null)
            )
            
            operator fun invoke(reader: ResponseReader): Data {
                // The field is declared non-optional, so a null root object from the server fails
                // here with a NullPointerException instead of producing a Data.
                val profileInConferenceUpdate = reader.readObject<ProfileInConferenceUpdate>(RESPONSE_FIELDS[0]) { reader ->
                    ProfileInConferenceUpdate(reader)
                }!!
                return Data(profileInConferenceUpdate = profileInConferenceUpdate)
            }
            
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
                invoke(it)
            }
        }
    }
    
    /**
     * The "BasicResponse" default applies only when an instance is constructed by hand; invoke
     * always passes in the __typename that was read.
     */
    data class ProfileInConferenceUpdate(val __typename: String = "BasicResponse", val message: String?, val status: ResponseStatus) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], message)
            // status is written back as its rawValue string, mirroring how invoke reads it, so
            // marshalling and parsing round-trip.
            it.writeString(RESPONSE_FIELDS[2], status.rawValue)
        }
        
        companion object {
            /**
             * Index 0 is __typename, 1 is message and 2 is status. Only message is marked optional
             * (true), which is why only its read lacks a non-null assertion.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("message", "message", null, true, null),
                ResponseField.forEnum("status", "status", null, false, null)
            )
            
            operator fun invoke(reader: ResponseReader): ProfileInConferenceUpdate {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val message = reader.readString(RESPONSE_FIELDS[1])
                // The enum arrives as its raw string, is asserted non-null, and is then converted
                // by ResponseStatus.safeValueOf.
                val status = reader.readString(RESPONSE_FIELDS[2])!!
                return ProfileInConferenceUpdate(__typename = __typename, message = message, status = ResponseStatus.safeValueOf(status))
            }
            
            fun Mapper(): ResponseFieldMapper<ProfileInConferenceUpdate> = ResponseFieldMapper<ProfileInConferenceUpdate> {
                invoke(it)
            }
        }
    }
}
