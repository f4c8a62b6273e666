/*
 * Defines an Apollo GraphQL subscription that takes a meeting ID and turns each
 * groupSelfiePhotoGenerated event into nested Kotlin data classes. The operation supplies its
 * minified query document, a variables object holding the meeting ID, and parse overloads that
 * hand the bytes to SimpleOperationResponseParser, which builds the result through
 * responseFieldMapper. Reading goes top down: Data reads GroupSelfiePhotoGenerated, which reads
 * GroupPhoto, which reads its list of Thumbnail objects. Each class also has a marshaller that
 * writes the same fields back in the same order. Each class keeps a private RESPONSE_FIELDS array,
 * and its reader and marshaller both depend on the positions in that array.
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ThumbnailSize
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingID is the only input, so two instances built with the same meeting ID are equal as data
 * classes.
 */
data class GroupSelfiePhotoGeneratedSubscription(val meetingID: String) :
    Subscription<GroupSelfiePhotoGeneratedSubscription.Data, GroupSelfiePhotoGeneratedSubscription.Data, Operation.Variables> {

    companion object {
        /**
         * The selection set here must match the RESPONSE_FIELDS arrays of the nested classes, so a
         * field added here also needs an entry there and a matching read and write. The escaped
         * dollar signs keep $meetingID as a literal GraphQL variable, not a Kotlin string
         * template.
         */
        private const val OPERATION_DOCUMENT =
            "subscription GroupSelfiePhotoGenerated(\$meetingID: ID!) {\n" +
            "  groupSelfiePhotoGenerated(meetingID: \$meetingID) {\n" +
            "    __typename\n" +
            "    groupPhotoID\n" +
            "    meetingID\n" +
            "    groupPhoto {\n" +
            "      __typename\n" +
            "      id\n" +
            "      url\n" +
            "      thumbnails {\n" +
            "        __typename\n" +
            "        size\n" +
            "        url\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}"

        /**
         * Minified once when the companion is initialised and reused for every request body.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(OPERATION_DOCUMENT)

        val OPERATION_NAME = object : OperationName {
            // Must match the operation name declared in the document string above.
            override fun name(): String = "GroupSelfiePhotoGenerated"
        }

        const val OPERATION_ID =
            "fc0592d916334beaac8e783dc118373a5230095a763b23239a85981c50f68cea"
    }

    /**
     * The anonymous object captures the enclosing meetingID, so valueMap and marshaller both
     * report the value passed to the constructor.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The map key matches the $meetingID variable name in the document, so argument lookups by
        // variable name find it.
        override fun valueMap(): Map<String, Any> {
            return mutableMapOf<String, Any>().apply {
                put("meetingID", meetingID)
            }
        }

        // The ID is written through the custom scalar type CustomType.ID, so any adapter
        // registered for that type in ScalarTypeAdapters decides its wire form.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("meetingID", CustomType.ID, meetingID)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun variables(): Operation.Variables = variables
    override fun name(): OperationName = OPERATION_NAME
    /**
     * Entry point the response parser uses: it gets the root reader and builds Data, which then
     * reads all nested objects.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The byte overload wraps the bytes in an okio Buffer and reuses the BufferedSource path,
        // so both overloads parse the same way.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }
    /**
     * The overloads without an adapters argument fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The flags mean no automatic persisted query and include the full query document, the
        // same choice as the no-argument overload below.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Lets the caller choose the persisted-query and document-inclusion flags instead of the
        // fixed false and true used above.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }
    override fun operationId(): String = OPERATION_ID
    /**
     * The data type and the wrapped type are both Data, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The enum is written as its raw string value, which mirrors the read path:
                // readString followed by ThumbnailSize.safeValueOf.
                writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], url)
            }
        }

        companion object {
            /**
             * The order is 0 __typename, 1 size, 2 url, and the reader and marshaller both index
             * by these positions.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("size", "size", null, false, null),
                ResponseField.forString("url", "url", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Thumbnail {
                // Every field is declared non-nullable, so a null from the response makes the !!
                // throw a NullPointerException rather than build a partial Thumbnail.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // The enum arrives as a plain string and is converted through
                // ThumbnailSize.safeValueOf.
                val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
                val url = reader.readString(RESPONSE_FIELDS[2])!!
                return Thumbnail(__typename, size, url)
            }

            fun Mapper(): ResponseFieldMapper<Thumbnail> {
                return ResponseFieldMapper { reader -> Thumbnail(reader) }
            }
        }
    }

    data class GroupPhoto(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast is needed because the array is typed as ResponseField. It succeeds only
                // while index 1 is the entry created by forCustomType, so reordering the array
                // would make it fail.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(RESPONSE_FIELDS[2], url)
                // Each thumbnail is written as a nested object using its own marshaller, in list
                // order.
                writer.writeList(RESPONSE_FIELDS[3], thumbnails) { list, listItemWriter ->
                    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * The order is 0 __typename, 1 id, 2 url, 3 thumbnails.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("url", "url", null, false, null),
                ResponseField.forList("thumbnails", "thumbnails", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): GroupPhoto {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val url = reader.readString(RESPONSE_FIELDS[2])!!
                // Each list item is read as a Thumbnail object. The outer !! rejects a null list
                // and the map with !! rejects any null element, which yields a List<Thumbnail>
                // with no nulls.
                val thumbnails = reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { it.readObject<Thumbnail> { r -> Thumbnail(r) } }!!
                    .map { it!! }
                return GroupPhoto(__typename, id, url, thumbnails)
            }

            fun Mapper(): ResponseFieldMapper<GroupPhoto> {
                return ResponseFieldMapper { reader -> GroupPhoto(reader) }
            }
        }
    }

    data class GroupSelfiePhotoGenerated(
        val __typename: String = "GroupPhotoGenerated",
        val groupPhotoID: String,
        val meetingID: String,
        val groupPhoto: GroupPhoto
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Both IDs use the CustomType.ID entries at indices 1 and 2, so each cast depends
                // on that array order.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, groupPhotoID)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
                writer.writeObject(RESPONSE_FIELDS[3], groupPhoto.marshaller())
            }
        }

        companion object {
            /**
             * The order is 0 __typename, 1 groupPhotoID, 2 meetingID, 3 groupPhoto.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("groupPhotoID", "groupPhotoID", null, false, CustomType.ID, null),
                ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
                ResponseField.forObject("groupPhoto", "groupPhoto", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): GroupSelfiePhotoGenerated {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val groupPhotoID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                // The nested photo is read with GroupPhoto's reader, and the !! throws if the
                // server sends null for this non-nullable field.
                val groupPhoto = reader.readObject<GroupPhoto>(RESPONSE_FIELDS[3]) { r -> GroupPhoto(r) }!!
                return GroupSelfiePhotoGenerated(__typename, groupPhotoID, meetingID, groupPhoto)
            }

            fun Mapper(): ResponseFieldMapper<GroupSelfiePhotoGenerated> {
                return ResponseFieldMapper { reader -> GroupSelfiePhotoGenerated(reader) }
            }
        }
    }

    data class Data(val groupSelfiePhotoGenerated: GroupSelfiePhotoGenerated) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], groupSelfiePhotoGenerated.marshaller()) }
        }

        companion object {
            /**
             * The argument map binds the field's meetingID argument to the operation variable of
             * the same name, so Apollo can resolve the argument from variables() when it needs the
             * field's arguments.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "groupSelfiePhotoGenerated", "groupSelfiePhotoGenerated",
                    mapOf("meetingID" to mapOf("kind" to "Variable", "variableName" to "meetingID")),
                    false, null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The root field is non-nullable, so a null payload throws here instead of
                // producing a Data with no event.
                val groupSelfiePhotoGenerated = reader.readObject<GroupSelfiePhotoGenerated>(RESPONSE_FIELDS[0]) { r -> GroupSelfiePhotoGenerated(r) }!!
                return Data(groupSelfiePhotoGenerated)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> Data(reader) }
            }
        }
    }
}
