/*
 * Fetches the speaker list of one conference, chosen by an integer ID, over GraphQL with Apollo,
 * and turns the JSON reply into nested immutable classes: Data, then AttendeeConference, then
 * Speaker, then CoverPhoto, then Thumbnail. For a request, Apollo's composer takes the query's
 * minified document, its variables and its ID. For a reply, every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Each nested invoke
 * reads its fields by index from its own RESPONSE_FIELDS array. Each marshaller writes those same
 * fields back in the same order.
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
 * Uses Data for both the raw and the wrapped result type, so wrapData has nothing to convert.
 * conferenceID is the only constructor value, so equal IDs give equal queries.
 */
data class AttendeeConferenceSpeakersQuery(
    val conferenceID: Int
) : Query<AttendeeConferenceSpeakersQuery.Data, AttendeeConferenceSpeakersQuery.Data,
        Operation.Variables> {
    /**
     * As a body property rather than a constructor parameter, this is left out of the data class's
     * equals, hashCode and copy. It reads conferenceID from the enclosing instance each time it is
     * called, so it stores no copy of the value.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The key "conferenceID" has to match the $conferenceID variable in QUERY_DOCUMENT and the
        // variableName in Data's field arguments. If one is renamed without the others, the
        // variable is no longer bound.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["conferenceID"] = conferenceID
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes the variable as a JSON integer into the variables object of the request body.
            return InputFieldMarshaller { writer ->
                writer.writeInt("conferenceID", conferenceID)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * This mapper is the entry point the response parser uses to build Data from the root "data"
     * object of a reply.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper { responseReader -> Data(responseReader) }

    /**
     * The other three overloads all end up here. A ByteString is first wrapped in an okio Buffer,
     * and the overloads without an adapters argument use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
            Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source,
        ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
        ScalarTypeAdapters.DEFAULT)

    /**
     * This form and the one after it always send the full query text with automatic persisted
     * queries turned off. Only the three-argument form lets the caller change either setting.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * With autoPersistQueries on and withQueryDocument off, the body carries no query text. The
     * server then has to recognize the operation from OPERATION_ID.
     */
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
     * Returns the argument unchanged, because the query's data type and result type are both Data.
     */
    override fun wrapData(data: AttendeeConferenceSpeakersQuery.Data?):
            AttendeeConferenceSpeakersQuery.Data? = data

    /**
     * Every field is required. __typename defaults to "Thumbnail", so code that builds one locally
     * does not have to supply it.
     */
    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The enum goes out as its rawValue string, which matches how invoke reads it back as
            // a string.
            writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], url)
        }

        companion object {
            /**
             * Order matters here. invoke and marshaller look up entries by position (0 is
             * __typename, 1 is size, 2 is url), so adding or reordering an entry means updating
             * both.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("size", "size", null, false, null),
                    ResponseField.forString("url", "url", null, false, null)
                )

            /**
             * Each required field is forced with !!, so a reply that leaves out size or url throws
             * a NullPointerException instead of producing a partial object. The size string is
             * converted through ThumbnailSize.safeValueOf.
             */
            operator fun invoke(reader: ResponseReader):
                    AttendeeConferenceSpeakersQuery.Thumbnail = AttendeeConferenceSpeakersQuery.Thumbnail(
                __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!,
                size =
                    ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                url =
                    reader.readString(RESPONSE_FIELDS[2])!!
            )

            /**
             * Wraps invoke for callers that need a ResponseFieldMapper instead of a direct call.
             */
            fun Mapper():
                    ResponseFieldMapper<AttendeeConferenceSpeakersQuery.Thumbnail> =
                    ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    data class CoverPhoto(
        val __typename: String = "Photo",
        val thumbnails: List<Thumbnail>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Each thumbnail is written as a nested object through its own marshaller. The ?. is
            // there because the callback's list parameter is nullable, even though thumbnails
            // never is.
            writer.writeList(RESPONSE_FIELDS[1], thumbnails) { list, listItemWriter ->
                list?.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("thumbnails", "thumbnails", null, false, null)
                )

            /**
             * readList gives a nullable list of nullable items. The outer !! rejects a missing
             * list, because the field is not optional, and map { it!! } rejects null items. For
             * example, [t1, null] throws instead of being filtered.
             */
            operator fun invoke(reader: ResponseReader):
                    AttendeeConferenceSpeakersQuery.CoverPhoto = AttendeeConferenceSpeakersQuery.CoverPhoto(
                __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!,
                thumbnails =
                    reader.readList(RESPONSE_FIELDS[1]) { reader ->
                        reader.readObject<Thumbnail> {
                            Thumbnail(it)
                        }
                    }!!.map { it!! }
            )

            fun Mapper():
                ResponseFieldMapper<AttendeeConferenceSpeakersQuery.CoverPhoto> =
                    ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * headline, coverPhoto and description are the only nullable properties, matching the three
     * fields marked optional in RESPONSE_FIELDS.
     */
    data class Speaker(
        val __typename: String = "ConferenceSpeaker",
        val userId: String,
        val headline: String?,
        val fullName: String,
        val coverPhoto: CoverPhoto?,
        val description: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because the array is typed as the base ResponseField. userId is
            // the custom ID scalar, held here as a String.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userId)
            writer.writeString(RESPONSE_FIELDS[2], headline)
            writer.writeString(RESPONSE_FIELDS[3], fullName)
            writer.writeObject(RESPONSE_FIELDS[4], coverPhoto?.marshaller())
            writer.writeString(RESPONSE_FIELDS[5], description)
        }

        companion object {
            /**
             * The fourth argument is the optional flag. It is true only for headline, coverPhoto
             * and description, and invoke applies !! to every field where it is false.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("userId", "userId", null, false, CustomType.ID,
                        null),
                    ResponseField.forString("headline", "headline", null, true, null),
                    ResponseField.forString("fullName", "fullName", null, false, null),
                    ResponseField.forObject("coverPhoto", "coverPhoto", null, true, null),
                    ResponseField.forString("description", "description", null, true, null)
                )

            /**
             * The nullable fields keep whatever the reader returns, with no !!. A missing userId,
             * fullName or __typename throws.
             */
            operator fun invoke(reader: ResponseReader):
                    AttendeeConferenceSpeakersQuery.Speaker = AttendeeConferenceSpeakersQuery.Speaker(
                __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!,
                userId =
                    reader.readCustomType<String>(RESPONSE_FIELDS[1] as
                            ResponseField.CustomTypeField)!!,
                headline = reader.readString(RESPONSE_FIELDS[2]),
                fullName = reader.readString(RESPONSE_FIELDS[3])!!,
                coverPhoto =
                    reader.readObject<CoverPhoto>(RESPONSE_FIELDS[4]) {
                        CoverPhoto(it)
                    },
                description = reader.readString(RESPONSE_FIELDS[5])
            )

            fun Mapper(): ResponseFieldMapper<AttendeeConferenceSpeakersQuery.Speaker> =
                    ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * speakers may be absent as a whole, but any list that is present must hold no null entries.
     * organizerUserID is always required.
     */
    data class AttendeeConference(
        val __typename: String = "Conference",
        val speakers: List<Speaker>?,
        val organizerUserID: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], speakers) { list, listItemWriter ->
                list?.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
            // organizerUserID is written as the custom ID scalar, which needs the same cast as
            // Speaker.userId.
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField,
                organizerUserID)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("speakers", "speakers", null, true, null),
                    ResponseField.forCustomType("organizerUserID", "organizerUserID", null, false,
                        CustomType.ID, null)
                )

            /**
             * speakers uses ?.map, so a null list stays null. A list like [s1, null] still throws
             * on the null element, which is stricter than the optional list itself.
             */
            operator fun invoke(reader: ResponseReader):
                    AttendeeConferenceSpeakersQuery.AttendeeConference =
                    AttendeeConferenceSpeakersQuery.AttendeeConference(
                __typename =
                    reader.readString(RESPONSE_FIELDS[0])!!,
                speakers =
                    reader.readList(RESPONSE_FIELDS[1]) { reader ->
                        reader.readObject<Speaker> {
                            Speaker(it)
                        }
                    }?.map { it!! },
                organizerUserID =
                    reader.readCustomType<String>(RESPONSE_FIELDS[2] as
                            ResponseField.CustomTypeField)!!
            )

            fun Mapper():
                    ResponseFieldMapper<AttendeeConferenceSpeakersQuery.AttendeeConference> =
                    ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * Root of the reply. attendeeConference is nullable, so a reply where it is null still parses
     * to Data(null).
     */
    data class Data(
        val attendeeConference: AttendeeConference?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], attendeeConference?.marshaller())
        }

        companion object {
            /**
             * The argument map describes conference_id as a reference to the conferenceID variable
             * rather than a literal, so its value is taken from the variables at use time.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject(
                        responseName = "attendeeConference",
                        fieldName = "attendeeConference",
                        arguments = mapOf<String, Any>(
                            "conference_id" to mapOf<String, Any?>(
                                    "kind" to "Variable",
                                    "variableName" to "conferenceID"
                                )
                        ),
                        optional = true,
                        conditions = null
                    )
                )

            /**
             * Builds the whole tree from the root reader: this call reaches
             * AttendeeConference.invoke, which reaches Speaker, CoverPhoto and Thumbnail.
             */
            operator fun invoke(reader: ResponseReader):
                    AttendeeConferenceSpeakersQuery.Data = AttendeeConferenceSpeakersQuery.Data(
                attendeeConference =
                    reader.readObject<AttendeeConference>(RESPONSE_FIELDS[0]) {
                        AttendeeConference(it)
                    }
            )

            fun Mapper(): ResponseFieldMapper<AttendeeConferenceSpeakersQuery.Data> =
                    ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    companion object {
        /**
         * Returned by operationId() and sent in place of the query text when the caller turns on
         * automatic persisted queries.
         */
        const val OPERATION_ID: String =
            "3d1096e00842ede1f68a04045e80f04d4ac85d9908737ef7b9fb759bc2b01eef"

        /**
         * Minified once, when the companion is first used. ${'$'} puts a literal dollar sign into
         * the raw string, where a bare $ would start a template, and trimMargin strips the |
         * prefixes. The fields selected here must match each class's RESPONSE_FIELDS one for one.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query AttendeeConferenceSpeakers(${'$'}conferenceID: Int!) {
            |  attendeeConference(conference_id: ${'$'}conferenceID) {
            |    __typename
            |    speakers {
            |      __typename
            |      userId
            |      headline
            |      fullName
            |      coverPhoto {
            |        __typename
            |        thumbnails {
            |          __typename
            |          size
            |          url
            |        }
            |      }
            |      description
            |    }
            |    organizerUserID
            |  }
            |}
            """.trimMargin()
            )

        /**
         * The returned name matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AttendeeConferenceSpeakers"
        }
    }
}
