/*
 * Describes one GraphQL query that fetches the latest share link for a single meeting, together
 * with the creator's profile, and turns the JSON reply into immutable Kotlin data classes through
 * the Apollo runtime. A caller builds the query from a meeting ID. The runtime then asks it for
 * the minified document, the variables and the request body, and later calls parse, which hands
 * each nested JSON object to the invoke reader of the matching class. Each nested class keeps a
 * private RESPONSE_FIELDS array that both its reader and its marshaller index by position, so
 * reading and writing follow one field order. Schema-required fields are forced with !!, and
 * optional ones stay nullable.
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
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The only constructor property is meetingID, so the generated equals, hashCode and copy consider
 * only it. The variables object declared in the body is not part of data-class equality.
 */
data class LatestShareLinkQuery(
    val meetingID: String
) : Query<LatestShareLinkQuery.Data, LatestShareLinkQuery.Data, Operation.Variables> {
    // Exposes the single $meetingID argument of the query
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call. The key must match the variable name declared in
        // QUERY_DOCUMENT ($meetingID), or the server would not bind the argument.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["meetingID"] = this@LatestShareLinkQuery.meetingID
        }

        // Writes the ID through the CustomType.ID scalar, so the ScalarTypeAdapters passed to
        // composeRequestBody decide how the string is encoded in the body.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("meetingID", CustomType.ID, this@LatestShareLinkQuery.meetingID)
        }
    }

    /**
     * Returns the single string minified once when the companion object is initialised. The
     * document is not rebuilt per call.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the fixed constant from the companion. It is never computed from QUERY_DOCUMENT
     * here, so editing the document text leaves this value as it is.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Hands out the same variables object on every call. Because it reads meetingID lazily, it
     * always reflects this instance's ID.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Every parse overload ends here. SimpleOperationResponseParser reads the JSON from the source
     * and builds Data through responseFieldMapper. An IOException from the source propagates to
     * the caller.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters:
            ScalarTypeAdapters): Response<LatestShareLinkQuery.Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so the ByteString input can reuse the source-based
     * parser above.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
            Response<LatestShareLinkQuery.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Same as the two-argument form but with ScalarTypeAdapters.DEFAULT, so no caller-registered
     * adapters apply to ID or INT64 values.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<LatestShareLinkQuery.Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Chains through the ByteString overload and then the source overload, using the default
     * adapters.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<LatestShareLinkQuery.Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Always embeds the full query document and never asks for persisted-query handling. Only the
     * scalar adapters are chosen by the caller.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * The no-argument form: full document, no persisted query, default adapters.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * The only overload where the caller picks both flags. With withQueryDocument false, the
     * document text is left out of the body, and the server must recognise the operation some
     * other way.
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

    /**
     * Data is used both as the operation's data type and as its wrapped type, so wrapping is the
     * identity. A null input stays null.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The parser's entry into the object tree. Each call builds a Data from the root reader via
     * the Data companion's invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Root of the reply. latestShareLink is nullable because its RESPONSE_FIELDS entry is marked
     * optional (true). A reply whose field is null therefore becomes Data(null) instead of failing
     * in a !!.
     */
    data class Data(
        val latestShareLink: LatestShareLink?
    ) : Operation.Data {
        /**
         * Passes a null marshaller when latestShareLink is absent, so the written object mirrors
         * the nullable field.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], latestShareLink?.marshaller())
        }

        companion object {
            /**
             * Reads the single root field and builds a LatestShareLink from the nested reader. The
             * result is not forced with !!, unlike the nested classes' required fields.
             */
            operator fun invoke(reader: ResponseReader): Data =
                    Data(reader.readObject<LatestShareLink>(RESPONSE_FIELDS[0]) { reader ->
                        LatestShareLink(reader)
                    })

            /**
             * Gives the same result as invoke, wrapped as a ResponseFieldMapper for callers that
             * need the mapper form.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }

            /**
             * The argument map binds the field's meetingID argument to the operation variable of
             * the same name rather than to a literal. It matches
             * latestShareLink(meetingID:$meetingID) in the document.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("latestShareLink", "latestShareLink", mapOf<String, Any>(
                            "meetingID" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "meetingID"
                            )
                    ), true, null)
            )
        }
    }

    /**
     * The share link and its metadata. The __typename default applies only when an instance is
     * built by hand, because invoke always passes the value read from the reply. createdTime and
     * updatedTime are typed Any since they come from the INT64 custom scalar, and their runtime
     * class depends on the adapters used in parsing.
     */
    data class LatestShareLink(
        val __typename: String = "ShareLink",
        val id: String,
        val meetingID: String,
        val creatorUserID: String,
        val creatorProfile: CreatorProfile,
        val url: String,
        val buttonText: String,
        val message: String,
        val hidden: Boolean,
        val createdTime: Any,
        val updatedTime: Any
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order. Index 4 nests the creator profile by
         * delegating to its own marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast is needed because writeCustom takes a CustomTypeField. Only indexes 1, 2,
            // 3, 9 and 10 are built with forCustomType; casting any other index would throw
            // ClassCastException.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
            writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, creatorUserID)
            writer.writeObject(RESPONSE_FIELDS[4], creatorProfile.marshaller())
            writer.writeString(RESPONSE_FIELDS[5], url)
            writer.writeString(RESPONSE_FIELDS[6], buttonText)
            writer.writeString(RESPONSE_FIELDS[7], message)
            writer.writeBoolean(RESPONSE_FIELDS[8], hidden)
            writer.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, createdTime)
            writer.writeCustom(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField, updatedTime)
        }

        companion object {
            /**
             * Arguments are read positionally in constructor order, which equals RESPONSE_FIELDS
             * order. Every field is forced with !!, so a null or missing value anywhere in the
             * link, including creatorProfile, throws NullPointerException and the whole parse
             * fails.
             */
            operator fun invoke(reader: ResponseReader): LatestShareLink =
                    LatestShareLink(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
                        reader.readObject<CreatorProfile>(RESPONSE_FIELDS[4]) { reader ->
                            CreatorProfile(reader)
                        }!!,
                        reader.readString(RESPONSE_FIELDS[5])!!,
                        reader.readString(RESPONSE_FIELDS[6])!!,
                        reader.readString(RESPONSE_FIELDS[7])!!,
                        reader.readBoolean(RESPONSE_FIELDS[8])!!,
                        reader.readCustomType<Any>(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField)!!,
                        reader.readCustomType<Any>(RESPONSE_FIELDS[10] as ResponseField.CustomTypeField)!!)

            fun Mapper(): ResponseFieldMapper<LatestShareLink> = ResponseFieldMapper { invoke(it) }

            /**
             * All eleven entries are marked non-optional (false). That is consistent with the !!
             * reads above. Indexes 1 to 3 use the ID scalar and 9 to 10 use INT64.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false,
                            CustomType.ID, null),
                    ResponseField.forCustomType("meetingID", "meetingID", null,
                            false, CustomType.ID, null),
                    ResponseField.forCustomType("creatorUserID", "creatorUserID",
                            null, false, CustomType.ID, null),
                    ResponseField.forObject("creatorProfile", "creatorProfile", null, false, null),
                    ResponseField.forString("url", "url", null, false, null),
                    ResponseField.forString("buttonText", "buttonText", null, false, null),
                    ResponseField.forString("message", "message", null, false, null),
                    ResponseField.forBoolean("hidden", "hidden", null, false, null),
                    ResponseField.forCustomType("createdTime", "createdTime", null, false, CustomType.INT64, null),
                    ResponseField.forCustomType("updatedTime", "updatedTime", null, false, CustomType.INT64, null)
            )
        }
    }

    /**
     * The creator's profile. The first five fields after __typename are required and read with !!.
     * Location, bio and the three cover objects are nullable, matching the true optional flags at
     * indexes 5 to 9 of RESPONSE_FIELDS.
     */
    data class CreatorProfile(
        val __typename: String = "Profile",
        val userId: Int,
        val firstName: String,
        val lastName: String,
        val headline: String,
        val location: Location?,
        val bio: String?,
        val coverImage: CoverImage?,
        val coverVideo: CoverVideo?,
        val coverVideoThumbnail: CoverVideoThumbnail?
    ) {
        /**
         * Nullable nested objects are written through ?.marshaller(), so an absent location or
         * cover becomes a null object rather than an exception.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], userId)
            writer.writeString(RESPONSE_FIELDS[2], firstName)
            writer.writeString(RESPONSE_FIELDS[3], lastName)
            writer.writeString(RESPONSE_FIELDS[4], headline)
            writer.writeObject(RESPONSE_FIELDS[5], location?.marshaller())
            writer.writeString(RESPONSE_FIELDS[6], bio)
            writer.writeObject(RESPONSE_FIELDS[7], coverImage?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[8], coverVideo?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[9], coverVideoThumbnail?.marshaller())
        }

        companion object {
            /**
             * Only indexes 0 to 4 carry !!. The nested readObject results for location and the
             * covers, and the bio string, are passed through unchanged, so any of them may be
             * null.
             */
            operator fun invoke(reader: ResponseReader): CreatorProfile =
                    CreatorProfile(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readInt(RESPONSE_FIELDS[1])!!,
                        reader.readString(RESPONSE_FIELDS[2])!!,
                        reader.readString(RESPONSE_FIELDS[3])!!,
                        reader.readString(RESPONSE_FIELDS[4])!!,
                        reader.readObject<Location>(RESPONSE_FIELDS[5]) { reader ->
                            Location(reader)
                        },
                        reader.readString(RESPONSE_FIELDS[6]),
                        reader.readObject<CoverImage>(RESPONSE_FIELDS[7]) { reader ->
                            CoverImage(reader)
                        },
                        reader.readObject<CoverVideo>(RESPONSE_FIELDS[8]) { reader ->
                            CoverVideo(reader)
                        },
                        reader.readObject<CoverVideoThumbnail>(RESPONSE_FIELDS[9]) { reader ->
                            CoverVideoThumbnail(reader)
                        })

            /**
             * Mapper form of invoke for this nested type.
             */
            fun Mapper(): ResponseFieldMapper<CreatorProfile> = ResponseFieldMapper { invoke(it) }

            /**
             * Order here fixes the indexes used by both reader and marshaller. Inserting a field
             * means shifting every later index in both places.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forInt("userId", "userId", null, false, null),
                    ResponseField.forString("firstName", "firstName", null, false, null),
                    ResponseField.forString("lastName", "lastName", null, false, null),
                    ResponseField.forString("headline", "headline", null, false, null),
                    ResponseField.forObject("location", "location", null, true, null),
                    ResponseField.forString("bio", "bio", null, true, null),
                    ResponseField.forObject("coverImage", "coverImage", null, true, null),
                    ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
                    ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true, null))
        }
    }

    /**
     * The cover photo. thumbnails is a non-null list of non-null items; the reader enforces both
     * levels.
     */
    data class CoverImage(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], url)
            // writeList hands the list back to the lambda, which writes each item through that
            // item's own marshaller. The list?. guard is needed only because the lambda parameter
            // type is nullable.
            writer.writeList(RESPONSE_FIELDS[3], thumbnails) { list, listItemWriter ->
                list?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            /**
             * readList builds each element via readObject. The list itself is forced with !!, and
             * map { it!! } rejects null elements. For example, a reply of [thumb, null] throws,
             * while an empty list yields an empty List<Thumbnail>.
             */
            operator fun invoke(reader: ResponseReader): CoverImage =
                    CoverImage(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!,
                        reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { reader ->
                            reader.readObject<Thumbnail> { reader ->
                                Thumbnail(reader)
                            }
                        }!!.map { it!! })

            /**
             * Mapper form of invoke for this nested type.
             */
            fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { invoke(it) }

            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                            ResponseField.forString("url", "url", null, false, null),
                            ResponseField.forList("thumbnails", "thumbnails", null, false, null))
        }
    }

    /**
     * One size variant of the cover photo. size is an enum value carried over the wire as a
     * string.
     */
    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The enum is written as its rawValue string, the same form the reader expects back.
            writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], url)
        }

        companion object {
            /**
             * The size is read as a plain string, forced non-null, and then converted with
             * ThumbnailSize.safeValueOf. The RESPONSE_FIELDS entry is forEnum, but the value still
             * goes through readString.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail =
                    Thumbnail(reader.readString(RESPONSE_FIELDS[0])!!,
                        ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                        reader.readString(RESPONSE_FIELDS[2])!!)

            /**
             * Mapper form of invoke for this nested type.
             */
            fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper { invoke(it) }

            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forEnum("size", "size", null, false, null),
                            ResponseField.forString("url", "url", null, false, null))
        }
    }

    /**
     * Optional place data. Every field except __typename is nullable and read without !!, so a
     * location with no city, country or zip code parses as nulls.
     */
    data class Location(
        val __typename: String = "Location",
        val zipCode: String?,
        val city: String?,
        val country: String?
    ) {
        /**
         * Null strings are passed straight to writeString, matching the nullable properties.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], zipCode)
            writer.writeString(RESPONSE_FIELDS[2], city)
            writer.writeString(RESPONSE_FIELDS[3], country)
        }

        companion object {
            operator fun invoke(reader: ResponseReader): Location =
                    Location(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3]))

            fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { invoke(it) }

            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forString("zipCode", "zipCode", null, true, null),
                            ResponseField.forString("city", "city", null, true, null),
                            ResponseField.forString("country", "country", null, true, null))
        }
    }

    /**
     * The cover video. Only id and url are selected, and both are required.
     */
    data class CoverVideo(
        val __typename: String = "Video",
        val id: String,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], url)
        }

        companion object {
            /**
             * id goes through the ID scalar as String, while url is a plain string. Both are
             * forced with !!.
             */
            operator fun invoke(reader: ResponseReader): CoverVideo =
                    CoverVideo(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!)

            fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper { invoke(it) }

            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                            ResponseField.forString("url", "url", null, false, null))
        }
    }

    /**
     * Same shape as CoverImage, including the "Photo" default typename, but it holds Thumbnail1
     * items. Its list therefore has a separate element type from the cover image's list.
     */
    data class CoverVideoThumbnail(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail1>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(RESPONSE_FIELDS[2], url)
            // Same list writing as in CoverImage: each Thumbnail1 writes itself via its own
            // marshaller.
            writer.writeList(RESPONSE_FIELDS[3], thumbnails) { list, listItemWriter ->
                list?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            /**
             * Same two-level null check as CoverImage: !! on the list and it!! on each element,
             * with Thumbnail1 built per element.
             */
            operator fun invoke(reader: ResponseReader): CoverVideoThumbnail =
                    CoverVideoThumbnail(reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!,
                        reader.readList<Thumbnail1>(RESPONSE_FIELDS[3]) { reader ->
                            reader.readObject<Thumbnail1> { reader ->
                                Thumbnail1(reader)
                            }
                        }!!.map { it!! })

            /**
             * Mapper form of invoke for this nested type.
             */
            fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> = ResponseFieldMapper { invoke(it) }

            /**
             * Same four-entry layout as CoverImage. The indexes used by reader and marshaller
             * depend on this order.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                            ResponseField.forString("url", "url", null, false, null),
                            ResponseField.forList("thumbnails", "thumbnails", null, false, null))
        }
    }

    /**
     * Field-for-field the same as Thumbnail. It is declared separately so the cover video
     * thumbnail's list has its own element type.
     */
    data class Thumbnail1(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], url)
        }

        companion object {
            /**
             * Like Thumbnail, reads size as a string and converts it through
             * ThumbnailSize.safeValueOf after !!.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail1 =
                    Thumbnail1(reader.readString(RESPONSE_FIELDS[0])!!,
                        ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                        reader.readString(RESPONSE_FIELDS[2])!!)

            /**
             * Mapper form of invoke for this nested type.
             */
            fun Mapper(): ResponseFieldMapper<Thumbnail1> = ResponseFieldMapper { invoke(it) }

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("size", "size", null, false, null),
                    ResponseField.forString("url", "url", null, false, null)
            )
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId(). It is stored as a literal rather than
         * derived from QUERY_DOCUMENT.
         */
        const val OPERATION_ID: String =
                "0a9f8a910cfbe2a7a4f9c0beacbc5e89fa4ad997784111045da467077a0c9db2"

        /**
         * Minified once at companion initialisation. ${'$'} escapes the dollar sign inside the raw
         * string, so the text contains $meetingID. Every field selected here has a matching
         * RESPONSE_FIELDS entry in the class for that level; adding a selection without a matching
         * entry and constructor argument means the value is never read.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                query latestShareLink(${'$'}meetingID: ID!) {
                  latestShareLink(meetingID:${'$'}meetingID) {
                    __typename
                    id
                    meetingID
                    creatorUserID
                    creatorProfile {
                      __typename
                      userId
                      firstName
                      lastName
                      headline
                      location {
                        __typename
                        zipCode
                        city
                        country
                      }
                      bio
                      coverImage {
                        __typename
                        id
                        url
                        thumbnails {
                          __typename
                          size
                          url
                        }
                      }
                      coverVideo {
                        __typename
                        id
                        url
                      }
                      coverVideoThumbnail {
                        __typename
                        id
                        url
                        thumbnails {
                          __typename
                          size
                          url
                        }
                      }
                    }
                    url
                    buttonText
                    message
                    hidden
                    createdTime
                    updatedTime
                  }
                }
                """.trimIndent())

        /**
         * Returns "latestShareLink", the same name as the query declared at the top of
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "latestShareLink"
        }
    }
}
