/*
 * Builds one request for a page of poll voters in a meeting, filtered by poll option IDs, and
 * turns the server's JSON reply into a tree of Kotlin objects. The constructor values become
 * variables that composeRequestBody sends together with QUERY_DOCUMENT. parse hands the reply to
 * SimpleOperationResponseParser, which calls responseFieldMapper and so Data.invoke. Reading then
 * descends PollVotes into PageInfo and Node, then Profile, then Location and CoverImage, then
 * Thumbnail. Each nested class keeps its own RESPONSE_FIELDS array, and its invoke reader and
 * marshaller writer both index into that same array.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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
import com.aldevik.tribe.graphql.type.ThumbnailSize
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only the five constructor properties take part in equals, hashCode and copy, because the
 * variables object lives in the class body; a copy builds a fresh variables object from its new
 * values. first is the page size, and after is the paging cursor.
 */
data class PollVotesQuery(
    val first: Int,
    val after: Input<String> = Input.absent(),
    val meetingID: String,
    val pollID : String,
    val pollOptionIDs:List<String>
) : Query<PollVotesQuery.Data, PollVotesQuery.Data, Operation.Variables> {
    // Query variables; "after" is only sent when it was given
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keys follow insertion order. For example, first=20, after absent, meetingID "m1", pollID
        // "p1" and pollOptionIDs ["o1","o2"] give {first=20, meetingID=m1, pollID=p1,
        // pollOptionIDs=[o1, o2]}, with no after key at all.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["first"] = this@PollVotesQuery.first
            // Input.absent() leaves defined false, so the key is left out. An Input that is
            // defined with a null value still goes through and sends an explicit null for after.
            if (this@PollVotesQuery.after.defined) {
                this["after"] = this@PollVotesQuery.after.value
            }
            this["meetingID"] = this@PollVotesQuery.meetingID
            this["pollID"] = this@PollVotesQuery.pollID
            this["pollOptionIDs"] = this@PollVotesQuery.pollOptionIDs
        }

        // Writes the same values as valueMap but with GraphQL types attached. This block and
        // valueMap must be kept in step when a variable is added or renamed.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeInt("first", this@PollVotesQuery.first)
                if (this@PollVotesQuery.after.defined) {
                    writer.writeString("after", this@PollVotesQuery.after.value)
                }
                // The ID strings go through the CustomType.ID scalar adapter from the
                // ScalarTypeAdapters in use, not through a plain string writer.
                writer.writeCustom("meetingID", CustomType.ID, this@PollVotesQuery.meetingID)
                writer.writeCustom("pollID", CustomType.ID, this@PollVotesQuery.pollID)
                // Each option ID is written as its own ID item in list order. An empty list is
                // still written as an empty array, which the non-null [ID!]! parameter accepts.
                writer.writeList("pollOptionIDs") { listItemWriter ->
                    this@PollVotesQuery.pollOptionIDs.forEach { value ->
                        listItemWriter.writeCustom(CustomType.ID, value)
                    }
                }
            }
        }
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Returns the one instance made at construction, so repeated calls share it and its values
     * always reflect this object's constructor arguments.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * The library reads this identifier when it composes a request with autoPersistQueries
     * enabled.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * The parser calls this mapper at the root of the reply's data object, and Data.invoke then
     * reads the whole tree from there.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { reader -> Data.invoke(reader) }
    }

    override fun parse(source: BufferedSource): Response<Data> {
        // ScalarTypeAdapters.DEFAULT is used here; a caller with its own adapter for the ID scalar
        // must use the overload that takes adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The bytes are copied into a new okio Buffer so the BufferedSource overload can do the
        // actual parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        // The flags are autoPersistQueries=false and withQueryDocument=true, so the full query
        // text goes in the body rather than the identifier alone.
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Lets the caller choose persisted-query mode and whether the document text is included; the
     * other two overloads fix these flags to false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun wrapData(data: Data?): Data? {
        // The parsed Data and the wrapped result are the same type, so nothing is changed.
        return data
    }

    /**
     * Mirrors the location selection inside profile. Only __typename must be present; zipCode,
     * city and country may each be null. The "Location" default is used only when the class is
     * built in code, because invoke always passes the value it reads.
     */
    data class Location(
        val __typename: String = "Location",
        val zipCode: String?,
        val city: String?,
        val country: String?
    ) {
        /**
         * Writes the fields back in the same shape they were read, with null passed through for
         * any missing optional field.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], zipCode)
                writer.writeString(RESPONSE_FIELDS[2], city)
                writer.writeString(RESPONSE_FIELDS[3], country)
            }
        }

        companion object {
            /**
             * The fourth argument of each forString call is the optional flag: false for
             * __typename and true for the other three. This matches the nullable Kotlin types.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forString("zipCode", "zipCode", null,
                    true, null), ResponseField.forString("city", "city", null, true, null),
                    ResponseField.forString("country", "country", null, true, null))

            operator fun invoke(reader: ResponseReader): Location {
                // The !! throws a NullPointerException if the reply lacks __typename. This is why
                // QUERY_DOCUMENT selects __typename on every object.
                return Location(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]), reader.readString(RESPONSE_FIELDS[3]))
            }

            fun Mapper(): ResponseFieldMapper<Location> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Both size and url are required, so a thumbnail missing either one fails the whole parse
     * instead of yielding a partial object.
     */
    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The enum goes out as its rawValue string, which is the same form that invoke
                // reads back through safeValueOf.
                writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], url)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forEnum("size", "size", null,
                    false, null), ResponseField.forString("url", "url", null, false, null))

            operator fun invoke(reader: ResponseReader): Thumbnail {
                // The raw enum string is read as text, asserted non-null, and then turned into a
                // ThumbnailSize by safeValueOf.
                return Thumbnail(reader.readString(RESPONSE_FIELDS[0])!!, ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                        reader.readString(RESPONSE_FIELDS[2])!!)
            }

            fun Mapper(): ResponseFieldMapper<Thumbnail> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The list of thumbnails is non-null, and so is every item in it. id is an ID scalar held as a
     * String.
     */
    data class CoverImage(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // RESPONSE_FIELDS is typed as Array<ResponseField>, so the ID entry must be cast
                // back to CustomTypeField. Putting a different field kind at index 1 would make
                // this cast throw ClassCastException.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(RESPONSE_FIELDS[2], url)
                writer.writeList(RESPONSE_FIELDS[3],
                        thumbnails as List<Thumbnail>) { items, listItemWriter ->
                    items?.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forCustomType("id", "id",
                    null, false, CustomType.ID, null), ResponseField.forString("url", "url", null, false,
                    null), ResponseField.forList("thumbnails", "thumbnails", null, false, null))

            operator fun invoke(reader: ResponseReader): CoverImage {
                // Each list item is read as a Thumbnail object. The trailing !! rejects a null
                // list, and map { it!! } rejects any null entry and yields a list of non-null
                // items. With two thumbnails and one null, the parse fails on the null.
                return CoverImage(reader.readString(RESPONSE_FIELDS[0])!!, reader.readCustomType(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[2])!!, reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { listItemReader ->
                    listItemReader.readObject(object : ResponseReader.ObjectReader<Thumbnail> {
                        override fun read(reader: ResponseReader): Thumbnail {
                            return Thumbnail.invoke(reader)
                        }
                    })
                }!!.map { it!! })
            }

            fun Mapper(): ResponseFieldMapper<CoverImage> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Holds one voter's profile. userId, userRID, isVerifiedUser and the three name fields are
     * required, while location, bio and coverImage may be null.
     */
    data class Profile(
        val __typename: String = "Profile",
        val userId: Int,
        val userRID: String,
        val isVerifiedUser: Boolean,
        val firstName: String,
        val lastName: String,
        val headline: String,
        val location: Location?,
        val bio: String?,
        val coverImage: CoverImage?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeInt(RESPONSE_FIELDS[1], userId)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, userRID)
                writer.writeBoolean(RESPONSE_FIELDS[3], isVerifiedUser)
                writer.writeString(RESPONSE_FIELDS[4], firstName)
                writer.writeString(RESPONSE_FIELDS[5], lastName)
                writer.writeString(RESPONSE_FIELDS[6], headline)
                writer.writeObject(RESPONSE_FIELDS[7], location?.marshaller())
                writer.writeString(RESPONSE_FIELDS[8], bio)
                writer.writeObject(RESPONSE_FIELDS[9], coverImage?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forInt("userId", "userId",
                    null, false, null), ResponseField.forCustomType("userRID", "userRID", null,
                    false, CustomType.ID, null), ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser",
                    null, false, null), ResponseField.forString("firstName", "firstName", null,
                    false, null), ResponseField.forString("lastName", "lastName", null, false, null),
                    ResponseField.forString("headline", "headline", null, false, null),
                    ResponseField.forObject("location", "location", null, true, null),
                    ResponseField.forString("bio", "bio", null, true, null), ResponseField.forObject("coverImage",
                    "coverImage", null, true, null))

            operator fun invoke(reader: ResponseReader): Profile {
                // Required scalars are asserted with !!. The location and coverImage readers run
                // only when the JSON value is an object, and a null value passes straight through
                // to the nullable properties.
                return Profile(reader.readString(RESPONSE_FIELDS[0])!!, reader.readInt(RESPONSE_FIELDS[1])!!,
                        reader.readCustomType(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                        reader.readBoolean(RESPONSE_FIELDS[3])!!, reader.readString(RESPONSE_FIELDS[4])!!,
                        reader.readString(RESPONSE_FIELDS[5])!!, reader.readString(RESPONSE_FIELDS[6])!!,
                        reader.readObject<Location>(RESPONSE_FIELDS[7]) { reader -> Location.invoke(reader) },
                        reader.readString(RESPONSE_FIELDS[8]), reader.readObject<CoverImage>(RESPONSE_FIELDS[9]) { reader -> CoverImage.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Profile> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Both boolean flags are required. startCursor and endCursor are nullable, for example on an
     * empty page. In cursor paging, the endCursor can be given as after to request the following
     * page.
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
        val startCursor: String?,
        val endCursor: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
                writer.writeBoolean(RESPONSE_FIELDS[2], hasPreviousPage)
                writer.writeString(RESPONSE_FIELDS[3], startCursor)
                writer.writeString(RESPONSE_FIELDS[4], endCursor)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forBoolean("hasNextPage", "hasNextPage",
                    null, false, null), ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage",
                    null, false, null), ResponseField.forString("startCursor", "startCursor", null,
                    true, null), ResponseField.forString("endCursor", "endCursor", null, true, null))

            operator fun invoke(reader: ResponseReader): PageInfo {
                // The argument order here must match the constructor: typename, hasNextPage,
                // hasPreviousPage, startCursor, endCursor.
                return PageInfo(reader.readString(RESPONSE_FIELDS[0])!!, reader.readBoolean(RESPONSE_FIELDS[1])!!,
                        reader.readBoolean(RESPONSE_FIELDS[2])!!, reader.readString(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]))
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Represents one vote. id, pollID and optionID are ID scalars, and profile is required, so a
     * vote without a profile fails the parse.
     */
    data class Node(
        val __typename: String = "PollVoter",
        val id: String,
        val pollID: String,
        val optionID: String,
        val profile: Profile
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, pollID)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, optionID)
                writer.writeObject(RESPONSE_FIELDS[4], profile.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forCustomType("id", "id",
                    null, false, CustomType.ID, null), ResponseField.forCustomType("pollID", "pollID",
                    null, false, CustomType.ID, null), ResponseField.forCustomType("optionID", "optionID",
                    null, false, CustomType.ID, null), ResponseField.forObject("profile", "profile",
                    null, false, null))

            operator fun invoke(reader: ResponseReader): Node {
                // Three consecutive readCustomType calls fill id, pollID and optionID in that
                // order. Swapping indices would silently swap the values, because all three are
                // Strings.
                return Node(reader.readString(RESPONSE_FIELDS[0])!!, reader.readCustomType(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                        reader.readCustomType(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                        reader.readCustomType(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
                        reader.readObject<Profile>(RESPONSE_FIELDS[4]) { reader -> Profile.invoke(reader) }!!)
            }

            fun Mapper(): ResponseFieldMapper<Node> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Holds one page of the connection. pageInfo is always present, while nodes may be null, and
     * any entry in it may be null too.
     */
    data class PollVotes(
        val __typename: String = "PollVoterConnection",
        val pageInfo: PageInfo,
        val nodes: List<Node?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
                // Null entries are written as null list items, so a list read as [node, null] is
                // written back with the same length and positions.
                writer.writeList(RESPONSE_FIELDS[2],
                        nodes as List<Node?>?) { items, listItemWriter ->
                    items?.forEach { item ->
                        listItemWriter.writeObject(item?.marshaller())
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                    "__typename", null, false, null), ResponseField.forObject("pageInfo", "pageInfo",
                    null, false, null), ResponseField.forList("nodes", "nodes", null, true, null))

            operator fun invoke(reader: ResponseReader): PollVotes {
                // Unlike CoverImage, the node list has no !! and no map, so a null list stays null
                // and null entries are kept. pageInfo alone is asserted non-null.
                return PollVotes(reader.readString(RESPONSE_FIELDS[0])!!, reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader -> PageInfo.invoke(reader) }!!, reader.readList<Node>(RESPONSE_FIELDS[2]) { listItemReader ->
                    listItemReader.readObject(object : ResponseReader.ObjectReader<Node> {
                        override fun read(reader: ResponseReader): Node {
                            return Node.invoke(reader)
                        }
                    })
                })
            }

            fun Mapper(): ResponseFieldMapper<PollVotes> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Forms the root of the reply's data. It has a single required pollVotes field, and its
     * marshaller writes that subtree back.
     */
    data class Data(val pollVotes: PollVotes) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer -> writer.writeObject(RESPONSE_FIELDS[0], pollVotes.marshaller()) }
        }

        companion object {
            /**
             * The arguments map records that each pollVotes argument comes from the operation
             * variable of the same name. The library can then resolve the actual argument values
             * from variables(), for instance when it builds cache keys.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("pollVotes",
                    "pollVotes", mapOf("first" to mapOf("kind" to "Variable", "variableName" to
                    "first"), "after" to mapOf("kind" to "Variable", "variableName" to "after"),
                    "meetingID" to mapOf("kind" to "Variable", "variableName" to "meetingID"),"pollID" to mapOf("kind" to "Variable", "variableName" to "pollID"),"pollOptionIDs" to mapOf("kind" to "Variable", "variableName" to "pollOptionIDs")),
                    false, null))

            operator fun invoke(reader: ResponseReader): Data {
                // Throws if the reply's data has no pollVotes object, because the field is
                // declared non-optional.
                return Data(reader.readObject<PollVotes>(RESPONSE_FIELDS[0]) { reader ->
                    PollVotes.invoke(reader) }!!)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and kept as a fixed constant, independent of the constructor
         * values.
         */
        const val OPERATION_ID: String = "37e84379ed7b412e02851e6e390e4437b4074fde91c5aae9b4eedbbfd5a22223"

        /**
         * Minified once when the companion is initialised. The \$ escapes stop Kotlin from
         * treating the variable names as string templates. The selected fields must stay in line
         * with the RESPONSE_FIELDS arrays above, or the readers will fail to find required fields.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query PollVotes(\$first: Int!, \$after: String, \$meetingID: ID!, \$pollID:ID!, \$pollOptionIDs: [ID!]!) {\n" +
                        "  pollVotes(first: \$first, after: \$after, meetingID: \$meetingID, pollID:\$pollID, pollOptionIDs: \$pollOptionIDs) {\n" +
                        "    __typename\n" +
                        "    pageInfo {\n" +
                        "      __typename\n" +
                        "      hasNextPage\n" +
                        "      hasPreviousPage\n" +
                        "      startCursor\n" +
                        "      endCursor\n" +
                        "    }\n" +
                        "    nodes {\n" +
                        "      __typename\n" +
                        "      id\n" +
                        "      pollID\n" +
                        "      optionID\n" +
                        "      profile {\n" +
                        "        __typename\n" +
                        "        userId\n" +
                        "        userRID\n" +
                        "        isVerifiedUser\n" +
                        "        firstName\n" +
                        "        lastName\n" +
                        "        headline\n" +
                        "        location {\n" +
                        "          __typename\n" +
                        "          zipCode\n" +
                        "          city\n" +
                        "          country\n" +
                        "        }\n" +
                        "        bio\n" +
                        "        coverImage {\n" +
                        "          __typename\n" +
                        "          id\n" +
                        "          url\n" +
                        "          thumbnails {\n" +
                        "            __typename\n" +
                        "            size\n" +
                        "            url\n" +
                        "          }\n" +
                        "        }\n" +
                        "      }\n" +
                        "    }\n" +
                        "  }\n" +
                        "}")

        /**
         * Gives the name PollVotes, which matches the operation name in QUERY_DOCUMENT and is
         * returned by name().
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "PollVotes"
            }
        }
    }
}
