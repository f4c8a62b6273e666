/*
 * Defines a GraphQL subscription that takes a meeting ID, asks for group photo status changes and
 * turns each server payload into typed Kotlin objects. The operation supplies its minified
 * document, name and ID, and its variables object writes meetingID as an ID scalar when a request
 * body is composed. Incoming JSON goes through SimpleOperationResponseParser, which uses
 * Data.Mapper to read the top-level field and GroupPhotoStatusChanged to read the nested one. The
 * marshallers run the same path in reverse, using the same RESPONSE_FIELDS arrays as the readers.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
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
import com.aldevik.tribe.graphql.type.GroupPhotoStatusType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GroupPhotoStatusChangedSubscription(val meetingID: String) : Subscription<GroupPhotoStatusChangedSubscription.Data, GroupPhotoStatusChangedSubscription.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    data class GroupPhotoStatusChanged(
        val __typename: String = "GroupPhotoStatusChanged",
        val groupPhotoID: String,
        val status: GroupPhotoStatusType
    ) {
        /**
         * Writes the fields in the same order and with the same ResponseField definitions used for
         * reading, so a round trip gives back equal values.
         */
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because writeCustom only accepts a CustomTypeField, and entry
                // 1 is built with forCustomType.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, groupPhotoID)
                // The enum goes out as its rawValue string, matching the string that invoke passes
                // to safeValueOf.
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }
        }

        companion object {
            /**
             * Readers and marshallers address these entries by position, so inserting an entry
             * shifts every index that follows it.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("groupPhotoID", "groupPhotoID", null, false, CustomType.ID, null),
                ResponseField.forEnum("status", "status", null, false, null)
            )

            /**
             * All three fields are declared non-null, so each !! throws NullPointerException when
             * the payload lacks that field.
             */
            operator fun invoke(reader: ResponseReader): GroupPhotoStatusChanged {
                return GroupPhotoStatusChanged(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    groupPhotoID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    status = GroupPhotoStatusType.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
                )
            }

            fun Mapper(): ResponseFieldMapper<GroupPhotoStatusChanged> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Data(val groupPhotoStatusChanged: GroupPhotoStatusChanged) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(RESPONSE_FIELDS[0], groupPhotoStatusChanged.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("groupPhotoStatusChanged", "groupPhotoStatusChanged", mapOf("meetingID" to mapOf("kind" to "Variable", "variableName" to "meetingID")), false, null)
            )

            /**
             * readObject gives the lambda a reader scoped to the nested object, and the lambda
             * builds the child from it. A null object fails at the !!.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    groupPhotoStatusChanged = reader.readObject<GroupPhotoStatusChanged>(RESPONSE_FIELDS[0]) { reader ->
                        GroupPhotoStatusChanged(reader)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * The wrapped type and the data type are the same here, so the value passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into an okio Buffer so that the BufferedSource overload does the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The false and true arguments turn off automatic persisted queries and include the query
        // document text in the body.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * This property is not in the primary constructor, so the data class equals and hashCode
     * depend only on meetingID. It is built once per instance and reads the immutable meetingID.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Each call returns a new map, so a caller that changes the map does not affect later
        // calls.
        override fun valueMap(): Map<String, Any?> = mutableMapOf(
            "meetingID" to meetingID
        )

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "ef50f0e4ffac664590227130736c8bc696c7de52629010fde2fafba75ad32019"
        /**
         * The document is minified once, when the companion object loads. Each \$ keeps $meetingID
         * as literal text instead of a Kotlin string template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "subscription GroupPhotoStatusChanged(\$meetingID: ID!) {\n" +
                "  groupPhotoStatusChanged(meetingID: \$meetingID) {\n" +
                "    __typename\n" +
                "    groupPhotoID\n" +
                "    status\n" +
                "  }\n" +
                "}"
        )

        /**
         * The name returned here matches the name declared in the subscription document.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GroupPhotoStatusChanged"
        }
    }
}
