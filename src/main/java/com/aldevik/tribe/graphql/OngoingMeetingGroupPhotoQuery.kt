/*
 * Defines a GraphQL query that fetches the ongoing group photo of one meeting by its ID, along
 * with the Kotlin types its result is read into. To send it, composeRequestBody combines
 * QUERY_DOCUMENT with the meetingID variable. To read a reply, parse hands a ResponseReader to
 * responseFieldMapper, which builds Data, and from there OngoingMeetingGroupPhoto, UserPhoto,
 * Photo and Thumbnail each read their own fields. Each type's marshaller writes those same fields
 * back, with both directions indexing the companion's RESPONSE_FIELDS array in one shared order.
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
import com.aldevik.tribe.graphql.type.ThumbnailSize
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, two queries are equal when their meetingID matches. The variables object is
 * built once per instance and captures that meetingID.
 */
data class OngoingMeetingGroupPhotoQuery(val meetingID: String) : Query<OngoingMeetingGroupPhotoQuery.Data, OngoingMeetingGroupPhotoQuery.Data, Operation.Variables> {
    /**
     * The backing field is marked transient, so JVM serialization of the query skips the anonymous
     * variables object.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The key must equal the $meetingID variable name in QUERY_DOCUMENT; a different key
            // would leave the query's required ID! argument unset.
            result["meetingID"] = this@OngoingMeetingGroupPhotoQuery.meetingID
            return result
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            // Written as CustomType.ID, matching the ID! type declared in the query, so the
            // scalarTypeAdapters passed to composeRequestBody decide how the string is encoded.
            writer -> writer.writeCustom("meetingID", CustomType.ID, this@OngoingMeetingGroupPhotoQuery.meetingID)
        }
    }
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
    }

    /**
     * Every other parse overload ends here: ByteString input is copied into a Buffer, and calls
     * without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both short overloads fix autoPersistQueries to false and withQueryDocument to true, so the
     * full query text is always sent with the variables.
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
     * Lets the caller choose whether the query text is included; operationId supplies OPERATION_ID
     * for requests that identify the query without its text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * Returns its input unchanged, which is why Data serves as both the data and the wrapped-data
     * type of the Query.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val ongoingMeetingGroupPhoto: OngoingMeetingGroupPhoto?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.ongoingMeetingGroupPhoto?.marshaller())
        }
        companion object {
            /**
             * The argument map ties the field's meetingID argument to the operation variable of
             * that name. The field is nullable, so a reply without a photo gives Data with
             * ongoingMeetingGroupPhoto null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("ongoingMeetingGroupPhoto", "ongoingMeetingGroupPhoto", mapOf<String, Any>(
                        "meetingID" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "meetingID")
                        ), true, null)
            )
            /**
             * readObject passes a reader positioned on the nested object to the lambda and yields
             * null when the field is null.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                ongoingMeetingGroupPhoto = reader.readObject(RESPONSE_FIELDS[0]) { reader -> OngoingMeetingGroupPhoto(reader)}
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                Data(reader)
            }
        }
    }

    data class OngoingMeetingGroupPhoto(
        val __typename: String = "OngoingGroupPhoto",
        val id: String,
        val meetingID: String,
        val createdUserID: String,
        val photoCount: Int,
        val userPhoto: UserPhoto?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@OngoingMeetingGroupPhoto.__typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@OngoingMeetingGroupPhoto.id)
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@OngoingMeetingGroupPhoto.meetingID)
            writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@OngoingMeetingGroupPhoto.createdUserID)
            writer.writeInt(RESPONSE_FIELDS[4], this@OngoingMeetingGroupPhoto.photoCount)
            writer.writeObject(RESPONSE_FIELDS[5], this@OngoingMeetingGroupPhoto.userPhoto?.marshaller())
        }
        companion object {
            /**
             * The order here is shared with invoke and marshaller. Indices 1 to 3 must stay
             * forCustomType fields, or the CustomTypeField casts at those indices fail.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), 
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), 
                ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null), 
                ResponseField.forCustomType("createdUserID", "createdUserID", null, false, CustomType.ID, null), 
                ResponseField.forInt("photoCount", "photoCount", null, false, null), 
                ResponseField.forObject("userPhoto", "userPhoto", null, true, null)
            )
            /**
             * Every required field is forced with !!, so a null in any of them throws
             * NullPointerException during parsing; only userPhoto may be absent.
             */
            operator fun invoke(reader: ResponseReader): OngoingMeetingGroupPhoto = OngoingMeetingGroupPhoto(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                    createdUserID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
                    photoCount = reader.readInt(RESPONSE_FIELDS[4])!!,
                    userPhoto = reader.readObject(RESPONSE_FIELDS[5]) { reader -> UserPhoto(reader)}
            )

            fun Mapper(): ResponseFieldMapper<OngoingMeetingGroupPhoto> = ResponseFieldMapper { reader ->
                OngoingMeetingGroupPhoto(reader)
            }
        }
    }

    data class UserPhoto(
        val __typename: String = "SelfiePhoto",
        val id: String,
        val photo: Photo
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@UserPhoto.__typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@UserPhoto.id)
            writer.writeObject(RESPONSE_FIELDS[2], this@UserPhoto.photo.marshaller())
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), 
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), 
                ResponseField.forObject("photo", "photo", null, false, null)
            )
            operator fun invoke(reader: ResponseReader): UserPhoto = UserPhoto(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    photo = reader.readObject(RESPONSE_FIELDS[2]) { reader -> Photo(reader)}!!
            )

            fun Mapper(): ResponseFieldMapper<UserPhoto> = ResponseFieldMapper { reader ->
                UserPhoto(reader)
            }
        }
    }

    data class Photo(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Photo.__typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Photo.id)
            writer.writeString(RESPONSE_FIELDS[2], this@Photo.url)
            // Each thumbnail is written as a nested object through its own marshaller; the null
            // check only guards the lambda's parameter type.
            writer.writeList(RESPONSE_FIELDS[3], this@Photo.thumbnails) { value, listItemWriter ->
                value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), 
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), 
                ResponseField.forString("url", "url", null, false, null), 
                ResponseField.forList("thumbnails", "thumbnails", null, false, null)
            )
            operator fun invoke(reader: ResponseReader): Photo = Photo(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    url = reader.readString(RESPONSE_FIELDS[2])!!,
                    thumbnails = reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { reader -> reader.readObject<Thumbnail> { reader -> Thumbnail(reader)} }!!.map { it!! }
            )

            fun Mapper(): ResponseFieldMapper<Photo> = ResponseFieldMapper { reader ->
                Photo(reader)
            }
        }
    }

    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail.__typename)
            // The enum goes out as its rawValue string and comes back in invoke through
            // ThumbnailSize.safeValueOf applied to that string, so the two must stay in step.
            writer.writeString(RESPONSE_FIELDS[1], this@Thumbnail.size.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail.url)
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null), 
                ResponseField.forEnum("size", "size", null, false, null), 
                ResponseField.forString("url", "url", null, false, null)
            )
            operator fun invoke(reader: ResponseReader): Thumbnail = Thumbnail(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    size = reader.readString(RESPONSE_FIELDS[1])!!.let { ThumbnailSize.safeValueOf(it) },
                    url = reader.readString(RESPONSE_FIELDS[2])!!
            )

            fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper { reader ->
                Thumbnail(reader)
            }
        }
    }

    companion object {
        /**
         * Returned by operationId and used as the query's identifier when requests are composed
         * without the document text.
         */
        const val OPERATION_ID: String = "8952d8d1b9acc157adde2b6cc0f821ba9bea19c88fbaadcc4ea1a8c3d228e5e3"

        /**
         * The document is minified once, when the companion initializes. In the raw string, ${'$'}
         * yields a literal dollar sign, because a bare $ would begin a Kotlin template. trimMargin
         * strips each line's leading "|" prefix.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query OngoingMeetingGroupPhoto(${'$'}meetingID: ID!) {
            |  ongoingMeetingGroupPhoto(meetingID: ${'$'}meetingID) {
            |    __typename
            |    id
            |    meetingID
            |    createdUserID
            |    photoCount
            |    userPhoto {
            |      __typename
            |      id
            |      photo {
            |        __typename
            |        id
            |        url
            |        thumbnails {
            |          __typename
            |          size
            |          url
            |        }
            |      }
            |    }
            |  }
            |}
            """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            // This must match the operation name declared in QUERY_DOCUMENT, "query
            // OngoingMeetingGroupPhoto".
            override fun name(): String = "OngoingMeetingGroupPhoto"
        }
    }
}
