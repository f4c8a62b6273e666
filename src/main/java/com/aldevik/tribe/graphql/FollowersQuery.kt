/*
 * Defines one GraphQL query for the Apollo runtime that fetches a page of a user's followers and
 * turns the JSON reply into Kotlin data classes. The four constructor arguments become request
 * variables through the variables object: userID is always sent, and the other three are sent only
 * when their Input is defined. composeRequestBody and the parse overloads hand this operation to
 * the runtime's composer and parser. Parsing starts at Data.Mapper and descends through each
 * nested type's invoke, and each type's marshaller writes the same fields back out. The edges-node
 * and nodes selections are identical in shape, yet each has its own family of types; the nodes
 * family carries a trailing 1.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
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
 * Only these four constructor arguments take part in the data class equals, hashCode, toString and
 * copy, because the variables object is declared in the body. first, after and userRID default to
 * Input.absent(), which makes valueMap and the marshaller leave that variable out of the request
 * entirely rather than send it as null.
 */
data class FollowersQuery(val userID: String, val first: Input<Int> = Input.absent(), val after: Input<String>
        = Input.absent(), val userRID: Input<String> = Input.absent()) : Query<FollowersQuery.Data, FollowersQuery.Data,
        Operation.Variables> {
    companion object {
        /**
         * Fixed identifier returned as is by operationId(). Nothing in this class computes it from
         * QUERY_DOCUMENT, so editing the document leaves this value unchanged. The two
         * composeRequestBody overloads with fixed flags turn automatic persisted queries off.
         */
        const val OPERATION_ID: String =
                "cab8f509f7202ec53aac71fc9a5073593bb664697145bbdfb071e30eff736ca4"

        /**
         * Built once when the companion loads and returned by queryDocument(). The minifier
         * collapses the layout whitespace, so the indentation below is only for reading. The \$
         * escapes stop Kotlin from treating $userID and the others as string templates. userID is
         * declared ID! and is therefore required, while first, after and userRID are nullable;
         * this matches the way the variables object always writes userID and writes the others
         * only when defined. Each selected field here also appears, at the same nesting, in one of
         * the RESPONSE_FIELDS arrays below.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query Followers(\$userID: ID!, \$first:Int, \$after: String, \$userRID: ID) {\n" +
                    "  followers(userID:\$userID, first:\$first, after:\$after, userRID: \$userRID) {\n" +
                    "    __typename\n" +
                    "    pageInfo {\n" +
                    "      __typename\n" +
                    "      hasNextPage\n" +
                    "      hasPreviousPage\n" +
                    "      startCursor\n" +
                    "      endCursor\n" +
                    "    }\n" +
                    "    edges {\n" +
                    "      __typename\n" +
                    "      cursor\n" +
                    "      node {\n" +
                    "        __typename\n" +
                    "        isVerifiedUser\n" +
                    "        userId\n" +
                    "        userRID\n" +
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
                    "        coverVideo {\n" +
                    "          __typename\n" +
                    "          id\n" +
                    "          url\n" +
                    "        }\n" +
                    "        coverVideoThumbnail {\n" +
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
                    "    nodes {\n" +
                    "      __typename\n" +
                    "      isVerifiedUser\n" +
                    "      userId\n" +
                    "      userRID\n" +
                    "      firstName\n" +
                    "      lastName\n" +
                    "      headline\n" +
                    "      location {\n" +
                    "        __typename\n" +
                    "        zipCode\n" +
                    "        city\n" +
                    "        country\n" +
                    "      }\n" +
                    "      bio\n" +
                    "      coverImage {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        url\n" +
                    "        thumbnails {\n" +
                    "          __typename\n" +
                    "          size\n" +
                    "          url\n" +
                    "        }\n" +
                    "      }\n" +
                    "      coverVideo {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        url\n" +
                    "      }\n" +
                    "      coverVideoThumbnail {\n" +
                    "        __typename\n" +
                    "        id\n" +
                    "        url\n" +
                    "        thumbnails {\n" +
                    "          __typename\n" +
                    "          size\n" +
                    "          url\n" +
                    "        }\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"
        )

        /**
         * Reports the same name that follows the query keyword in QUERY_DOCUMENT. name() hands out
         * this single shared instance instead of building a new one.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "Followers"
            }
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh map on each call. userID is always present. Each optional argument
        // appears only when its Input is defined, and a defined Input holding null is put in with
        // a null value. Example: userID "u1" with first defined as 20 and the others left absent
        // gives {userID=u1, first=20}, with no after or userRID key at all.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["userID"] = this@FollowersQuery.userID
            // defined is what separates a variable the caller never supplied from one they did, so
            // an absent Input adds no key here.
            if (this@FollowersQuery.first.defined) {
                this["first"] = this@FollowersQuery.first.value
            }
            if (this@FollowersQuery.after.defined) {
                this["after"] = this@FollowersQuery.after.value
            }
            if (this@FollowersQuery.userRID.defined) {
                this["userRID"] = this@FollowersQuery.userRID.value
            }
        }

        // Writes the same keys as valueMap, in the same order, into the request body. userID and
        // userRID go through writeCustom with CustomType.ID, so the scalar adapters given to the
        // composer decide how an ID is encoded. first goes out as a plain Int and after as a plain
        // String. A new variable has to be added here, in valueMap, and in the document's variable
        // list together.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("userID", CustomType.ID, this@FollowersQuery.userID)
            if (this@FollowersQuery.first.defined) {
                writer.writeInt("first", this@FollowersQuery.first.value)
            }
            if (this@FollowersQuery.after.defined) {
                writer.writeString("after", this@FollowersQuery.after.value)
            }
            if (this@FollowersQuery.userRID.defined) {
                writer.writeCustom("userRID", CustomType.ID, this@FollowersQuery.userRID.value)
            }
        }
    }

    /**
     * Returns the minified text built at companion load, not the readable layout shown in the
     * source.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Always returns the one object held in the variables field, so valueMap and marshaller read
     * the current constructor values on each call.
     */
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * A new Data.Mapper is created on every call. The mapper reads the followers object and,
     * through the nested invoke functions, everything below it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * The core parse overload, which the other three all reach. SimpleOperationResponseParser is
     * given this operation, so the mapper above shapes the result, while the adapters passed in
     * convert the ID custom scalar fields.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource, then
     * takes the same path as the source overload with the same adapters.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters, then parses exactly
     * like the two-argument source overload.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Goes through the ByteString overload above, which wraps the bytes in a Buffer, again with
     * ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * autoPersistQueries is fixed to false and withQueryDocument to true, so the body always
     * carries the full minified document. Only the scalar adapters vary, and they affect how the
     * two ID variables are encoded.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Same flags as the overload above, but the adapters are fixed to ScalarTypeAdapters.DEFAULT,
     * so the ID variables are encoded by the default adapters.
     */
    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this, autoPersistQueries = false, withQueryDocument = true,
                    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    /**
     * The only overload that lets the caller leave the document out or turn on automatic persisted
     * queries. Both flags pass straight through to the composer, together with the adapters.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Hands out OPERATION_ID unchanged, regardless of the variables.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * The operation's data type and its wrapped type are both Data, so the parsed value passes
     * through untouched, null included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Root of the response tree, holding a single required followers object. Its marshaller
     * delegates everything below to Followers.marshaller, under the one field entry of
     * RESPONSE_FIELDS.
     */
    data class Data(val followers: Followers) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller { it.writeObject(RESPONSE_FIELDS[0], followers.marshaller()) }

        companion object {
            /**
             * The single entry carries the arguments of the followers field. Each argument is a
             * Variable reference naming one of the four query variables, so the map repeats the
             * followers(...) call in QUERY_DOCUMENT. optional = false marks followers as non-null,
             * which matches the non-nullable property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("followers", "followers",
                    arguments = mapOf(
                        "userID" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "userID"
                        ),
                        "first" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "first"
                        ),
                        "after" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "after"
                        ),
                        "userRID" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "userRID"
                        )
                    )
                    , optional = false, conditions = null)
            )

            /**
             * Reads followers through a sub-reader and forces it with !!, so a null followers
             * value fails the whole parse with a NullPointerException. Followers.invoke then reads
             * the nested fields from the sub-reader it receives.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    followers = reader.readObject(RESPONSE_FIELDS[0]) {
                        Followers.invoke(it)
                    }!!
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper; responseFieldMapper() calls this to get a new
             * mapper each time.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }
    }

    /**
     * Connection object carrying the paging data and the followers twice: once as edges with
     * cursors and once as a plain nodes list. Both lists, and each item in them, may be null.
     * pageInfo is required.
     */
    data class Followers(
        val __typename: String = "FollowerConnection",
        val pageInfo: PageInfo,
        val edges: List<Edge?>?,
        val nodes: List<Node1?>?
    ) {
        /**
         * Writes the four fields in RESPONSE_FIELDS order. In the list lambdas, value?.forEach
         * skips the body when the list is null, and it?.marshaller() passes null to writeObject
         * for a null item. Nulls read from a response therefore come back out as nulls.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Followers.__typename)
                writer.writeObject(RESPONSE_FIELDS[1], this@Followers.pageInfo.marshaller())
                writer.writeList(RESPONSE_FIELDS[2], this@Followers.edges) {
                    value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
                writer.writeList(RESPONSE_FIELDS[3], this@Followers.nodes) {
                    value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }

        companion object {
            /**
             * Index 0 is __typename, 1 is pageInfo, 2 is edges and 3 is nodes. Only edges and
             * nodes are marked optional, matching their nullable list types. invoke and marshaller
             * both reach these entries by index, so reordering the array means reordering both.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("pageInfo", "pageInfo", null, false, null), ResponseField.forList("edges", "edges", null, true, null), ResponseField.forList("nodes", "nodes", null, true, null))
            /**
             * __typename and pageInfo are forced with !!, so a null value for either throws a
             * NullPointerException. edges and nodes are read without !!, so a null list stays null
             * and a null item stays a null entry. Example: nodes [ {profile}, null ] gives a
             * two-element list whose second element is null.
             */
            operator fun invoke(reader: ResponseReader): Followers {
                return Followers(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        pageInfo = reader.readObject(RESPONSE_FIELDS[1]) {
                            // PageInfo.invoke reads the two required Booleans and the two nullable
                            // cursors from the pageInfo sub-reader.
                            PageInfo.invoke(
                                    it
                            )
                        }!!,

                        edges = reader.readList(RESPONSE_FIELDS[2]) {
                            // Each list item gets its own object reader. The result is not
                            // asserted, so a null item survives as a null entry in List<Edge?>.
                            it.readObject {
                                Edge.invoke(
                                        it
                                )
                            }
                        },

                        nodes = reader.readList(RESPONSE_FIELDS[3]) {
                            // Handles items the same way as edges, but builds them as Node1, the
                            // type family for the nodes selection.
                            it.readObject {
                                Node1.invoke(
                                        it
                                )
                            }
                        }
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper. Data.invoke calls Followers.invoke directly
             * rather than going through this.
             */
            fun Mapper(): ResponseFieldMapper<Followers> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Profile as selected under nodes. Its twelve fields match Node, which is the copy reached
     * through edges, but its nested types are the 1-suffixed ones. The first seven fields are
     * required. location, bio, coverImage, coverVideo and coverVideoThumbnail may each be null.
     */
    data class Node1(
        val __typename: String = "Profile",
        val isVerifiedUser: Boolean,
        val userId: Int,
        val userRID: String,
        val firstName: String,
        val lastName: String,
        val headline: String,
        val location: Location1?,
        val bio: String?,
        val coverImage: CoverImage1?,
        val coverVideo: CoverVideo1?,
        val coverVideoThumbnail: CoverVideoThumbnail1?
    ) {
        /**
         * Writes all twelve fields in index order. userRID goes through writeCustom, and its entry
         * must be cast to ResponseField.CustomTypeField because the array is typed as plain
         * ResponseField; the cast throws ClassCastException if index 3 holds any other kind of
         * field. The nullable objects pass null through ?., so a missing location or cover is
         * written as null.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Node1.__typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], this@Node1.isVerifiedUser)
                writer.writeInt(RESPONSE_FIELDS[2], this@Node1.userId)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Node1.userRID)
                writer.writeString(RESPONSE_FIELDS[4], this@Node1.firstName)
                writer.writeString(RESPONSE_FIELDS[5], this@Node1.lastName)
                writer.writeString(RESPONSE_FIELDS[6], this@Node1.headline)
                writer.writeObject(RESPONSE_FIELDS[7], this@Node1.location?.marshaller())
                writer.writeString(RESPONSE_FIELDS[8], this@Node1.bio)
                writer.writeObject(RESPONSE_FIELDS[9], this@Node1.coverImage?.marshaller())
                writer.writeObject(RESPONSE_FIELDS[10], this@Node1.coverVideo?.marshaller())
                writer.writeObject(RESPONSE_FIELDS[11], this@Node1.coverVideoThumbnail?.marshaller())
            }

        companion object {
            /**
             * Index map: 0 __typename, 1 isVerifiedUser, 2 userId, 3 userRID, 4 firstName, 5
             * lastName, 6 headline, 7 location, 8 bio, 9 coverImage, 10 coverVideo, 11
             * coverVideoThumbnail. userId is a GraphQL Int, while userRID is the ID custom scalar.
             * Only indices 7 to 11 are marked optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null), ResponseField.forInt("userId", "userId", null, false, null), ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("firstName", "firstName", null, false, null), ResponseField.forString("lastName", "lastName", null, false, null), ResponseField.forString("headline", "headline", null, false, null), ResponseField.forObject("location", "location", null, true, null), ResponseField.forString("bio", "bio", null, true, null), ResponseField.forObject("coverImage", "coverImage", null, true, null), ResponseField.forObject("coverVideo", "coverVideo", null, true, null), ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true, null))
            /**
             * The seven required fields are forced with !!, so a null isVerifiedUser, userId,
             * userRID, firstName, lastName or headline throws and fails the whole parse. The five
             * optional fields are read without !! and stay null when the server sends null.
             * userRID is read as String through the ID custom type, so the ID adapter has to
             * produce a String.
             */
            operator fun invoke(reader: ResponseReader): Node1 {
                return Node1(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[1])!!,

                        userId = reader.readInt(RESPONSE_FIELDS[2])!!,

                        userRID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,

                        firstName = reader.readString(RESPONSE_FIELDS[4])!!,

                        lastName = reader.readString(RESPONSE_FIELDS[5])!!,

                        headline = reader.readString(RESPONSE_FIELDS[6])!!,

                        location = reader.readObject(RESPONSE_FIELDS[7]) {
                            // Builds a Location1 from the location sub-reader. Only its __typename
                            // is required.
                            Location1.invoke(
                                    it
                            )
                        },

                        bio = reader.readString(RESPONSE_FIELDS[8]),

                        coverImage = reader.readObject(RESPONSE_FIELDS[9]) {
                            // CoverImage1 requires its own id, url and thumbnails. A non-null
                            // coverImage that lacks any of them still fails the parse, even though
                            // coverImage itself is optional.
                            CoverImage1.invoke(
                                    it
                            )
                        },

                        coverVideo = reader.readObject(RESPONSE_FIELDS[10]) {
                            // CoverVideo1 needs only id and url, both forced inside its invoke.
                            CoverVideo1.invoke(
                                    it
                            )
                        },

                        coverVideoThumbnail = reader.readObject(RESPONSE_FIELDS[11]) {
                            // CoverVideoThumbnail1 has the same fields as CoverImage1, but its
                            // thumbnail items are built as Thumbnail3.
                            CoverVideoThumbnail1.invoke(
                                    it
                            )
                        }
                )
            }

            /**
             * Exposes invoke as a ResponseFieldMapper for reading a Node1 on its own.
             * Followers.invoke calls Node1.invoke directly.
             */
            fun Mapper(): ResponseFieldMapper<Node1> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * One edge of the connection: a required cursor string and a node that may be null. The cursor
     * has the same String type as the after variable of the query.
     */
    data class Edge(
        val __typename: String = "FollowerEdge",
        val cursor: String,
        val node: Node?
    ) {
        /**
         * Writes __typename, cursor and node in index order. A null node reaches writeObject as
         * null through ?..
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Edge.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Edge.cursor)
                writer.writeObject(RESPONSE_FIELDS[2], this@Edge.node?.marshaller())
            }

        companion object {
            /**
             * Index 0 is __typename, 1 is cursor and 2 is node. Only node is marked optional,
             * matching the nullable property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("cursor", "cursor", null, false, null), ResponseField.forObject("node", "node", null, true, null))
            /**
             * cursor is forced with !!, so an edge whose cursor is null throws a
             * NullPointerException. node is built by Node.invoke and stays null when the server
             * sends none.
             */
            operator fun invoke(reader: ResponseReader): Edge {
                return Edge(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        cursor = reader.readString(RESPONSE_FIELDS[1])!!,

                        node = reader.readObject(RESPONSE_FIELDS[2]) {
                            Node.invoke(
                                    it
                            )
                        }
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper. Followers.invoke reaches Edge.invoke directly
             * instead.
             */
            fun Mapper(): ResponseFieldMapper<Edge> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Video thumbnail image of a profile under nodes. thumbnails is a required list whose items
     * are also required; that is stricter than Followers, where both lists and their items may be
     * null.
     */
    data class CoverVideoThumbnail1(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail3>
    ) {
        /**
         * id is written through writeCustom as the ID scalar. Each thumbnail writes its own three
         * fields through Thumbnail3.marshaller, in list order.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverVideoThumbnail1.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CoverVideoThumbnail1.id)
                writer.writeString(RESPONSE_FIELDS[2], this@CoverVideoThumbnail1.url)
                writer.writeList(RESPONSE_FIELDS[3], this@CoverVideoThumbnail1.thumbnails) {
                    value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it!!.marshaller()) }
                }
            }

        companion object {
            /**
             * id is the ID custom scalar. thumbnails is marked optional = false like id and url,
             * matching the non-nullable list property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("url", "url", null, false, null), ResponseField.forList("thumbnails", "thumbnails", null, false, null))
            /**
             * Every level of thumbnails is forced: readObject(...)!! rejects a null item,
             * readList(...)!! rejects a null list, and map { it!! } turns List<Thumbnail3?> into
             * List<Thumbnail3>. Example: [ {size, url}, null ] throws a NullPointerException at
             * the second item, while an empty list [] is accepted and yields an empty list.
             */
            operator fun invoke(reader: ResponseReader): CoverVideoThumbnail1 {
                return CoverVideoThumbnail1(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,

                        url = reader.readString(RESPONSE_FIELDS[2])!!,

                        thumbnails = reader.readList(RESPONSE_FIELDS[3]) {
                            it.readObject {
                                Thumbnail3.invoke(
                                        it
                                )
                            }!!
                        }!!.map { it!! }
                )
            }

            /**
             * Mapper form of invoke, for reading a CoverVideoThumbnail1 by itself.
             */
            fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail1> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Cover video of a profile under nodes. id, carried as the ID custom scalar, and url are both
     * required.
     */
    data class CoverVideo1(
        val __typename: String = "Video",
        val id: String,
        val url: String
    ) {
        /**
         * Writes __typename, then id through writeCustom with the cast to CustomTypeField, then
         * url.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverVideo1.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CoverVideo1.id)
                writer.writeString(RESPONSE_FIELDS[2], this@CoverVideo1.url)
            }

        companion object {
            /**
             * Index 0 is __typename, 1 is id as ID and 2 is url. None of the three is optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("url", "url", null, false, null))
            /**
             * Both id and url are forced with !!, so a cover video that is present but lacks
             * either one fails the parse.
             */
            operator fun invoke(reader: ResponseReader): CoverVideo1 {
                return CoverVideo1(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,

                        url = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * ResponseFieldMapper wrapper around invoke. Node1.invoke calls CoverVideo1.invoke
             * directly.
             */
            fun Mapper(): ResponseFieldMapper<CoverVideo1> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Cover image of a profile under nodes. It has the same shape and null rules as
     * CoverVideoThumbnail1, but its items are Thumbnail2.
     */
    data class CoverImage1(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail2>
    ) {
        /**
         * Writes the four fields in index order. Each thumbnail item is written through
         * Thumbnail2.marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverImage1.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CoverImage1.id)
                writer.writeString(RESPONSE_FIELDS[2], this@CoverImage1.url)
                writer.writeList(RESPONSE_FIELDS[3], this@CoverImage1.thumbnails) {
                    value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it!!.marshaller()) }
                }
            }

        companion object {
            /**
             * Same four entries as the other cover image types: __typename, id as ID, url and
             * thumbnails, none of them optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("url", "url", null, false, null), ResponseField.forList("thumbnails", "thumbnails", null, false, null))
            /**
             * Forces id, url, the thumbnails list and each item with !!. A null anywhere among
             * them throws, and an empty thumbnails list is accepted.
             */
            operator fun invoke(reader: ResponseReader): CoverImage1 {
                return CoverImage1(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,

                        url = reader.readString(RESPONSE_FIELDS[2])!!,

                        thumbnails = reader.readList(RESPONSE_FIELDS[3]) {
                            it.readObject {
                                Thumbnail2.invoke(
                                        it
                                )
                            }!!
                        }!!.map { it!! }
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<CoverImage1> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Location under a nodes profile. Only __typename is required. zipCode, city and country may
     * each be null independently, so an object holding just __typename yields three nulls.
     */
    data class Location1(
        val __typename: String = "Location",
        val zipCode: String?,
        val city: String?,
        val country: String?
    ) {
        /**
         * Writes the four strings in index order; null values are passed to writeString as they
         * are.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Location1.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Location1.zipCode)
                writer.writeString(RESPONSE_FIELDS[2], this@Location1.city)
                writer.writeString(RESPONSE_FIELDS[3], this@Location1.country)
            }

        companion object {
            /**
             * Index 0 is __typename, 1 is zipCode, 2 is city and 3 is country. Indices 1 to 3 are
             * marked optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("zipCode", "zipCode", null, true, null), ResponseField.forString("city", "city", null, true, null), ResponseField.forString("country", "country", null, true, null))
            /**
             * Only __typename is forced with !!. The three place fields are read as they come,
             * null included.
             */
            operator fun invoke(reader: ResponseReader): Location1 {
                return Location1(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        zipCode = reader.readString(RESPONSE_FIELDS[1]),

                        city = reader.readString(RESPONSE_FIELDS[2]),

                        country = reader.readString(RESPONSE_FIELDS[3])
                )
            }

            /**
             * ResponseFieldMapper wrapper around invoke.
             */
            fun Mapper(): ResponseFieldMapper<Location1> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Paging state of the connection. hasNextPage and hasPreviousPage are required Booleans, and
     * startCursor and endCursor may be null. Both cursors are Strings, the same type as the after
     * variable.
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
        val startCursor: String?,
        val endCursor: String?
    ) {
        /**
         * Writes the five fields in index order. The cursors may be written as null.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@PageInfo.__typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], this@PageInfo.hasNextPage)
                writer.writeBoolean(RESPONSE_FIELDS[2], this@PageInfo.hasPreviousPage)
                writer.writeString(RESPONSE_FIELDS[3], this@PageInfo.startCursor)
                writer.writeString(RESPONSE_FIELDS[4], this@PageInfo.endCursor)
            }

        companion object {
            /**
             * Index 0 is __typename, 1 is hasNextPage, 2 is hasPreviousPage, 3 is startCursor and
             * 4 is endCursor. Only the two cursors are marked optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null), ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null), ResponseField.forString("startCursor", "startCursor", null, true, null), ResponseField.forString("endCursor", "endCursor", null, true, null))
            /**
             * The two Booleans are forced with !!, so a null hasNextPage or hasPreviousPage fails
             * the parse. A null cursor is kept as null.
             */
            operator fun invoke(reader: ResponseReader): PageInfo {
                return PageInfo(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!,

                        hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[2])!!,

                        startCursor = reader.readString(RESPONSE_FIELDS[3]),

                        endCursor = reader.readString(RESPONSE_FIELDS[4])
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper. Followers.invoke calls PageInfo.invoke
             * directly.
             */
            fun Mapper(): ResponseFieldMapper<PageInfo> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Profile reached through edges[].node. It has the same twelve fields and null rules as Node1,
     * but its nested types are the unsuffixed Location, CoverImage, CoverVideo and
     * CoverVideoThumbnail.
     */
    data class Node(
        val __typename: String = "Profile",
        val isVerifiedUser: Boolean,
        val userId: Int,
        val userRID: String,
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
         * Writes the twelve fields in the order of RESPONSE_FIELDS. userRID uses writeCustom with
         * the CustomTypeField cast, and the four nullable objects pass null through ?..
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], this@Node.isVerifiedUser)
                writer.writeInt(RESPONSE_FIELDS[2], this@Node.userId)
                writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, this@Node.userRID)
                writer.writeString(RESPONSE_FIELDS[4], this@Node.firstName)
                writer.writeString(RESPONSE_FIELDS[5], this@Node.lastName)
                writer.writeString(RESPONSE_FIELDS[6], this@Node.headline)
                writer.writeObject(RESPONSE_FIELDS[7], this@Node.location?.marshaller())
                writer.writeString(RESPONSE_FIELDS[8], this@Node.bio)
                writer.writeObject(RESPONSE_FIELDS[9], this@Node.coverImage?.marshaller())
                writer.writeObject(RESPONSE_FIELDS[10], this@Node.coverVideo?.marshaller())
                writer.writeObject(RESPONSE_FIELDS[11], this@Node.coverVideoThumbnail?.marshaller())
            }

        companion object {
            /**
             * Same index layout as Node1: indices 0 to 6 are required scalars, with userRID at 3
             * as the ID custom scalar, and 7 to 11 are optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null), ResponseField.forInt("userId", "userId", null, false, null), ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("firstName", "firstName", null, false, null), ResponseField.forString("lastName", "lastName", null, false, null), ResponseField.forString("headline", "headline", null, false, null), ResponseField.forObject("location", "location", null, true, null), ResponseField.forString("bio", "bio", null, true, null), ResponseField.forObject("coverImage", "coverImage", null, true, null), ResponseField.forObject("coverVideo", "coverVideo", null, true, null), ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true, null))
            /**
             * Forces the seven required fields with !!, so a null one fails the parse. The
             * optional location and cover objects are built by the unsuffixed types and stay null
             * when absent.
             */
            operator fun invoke(reader: ResponseReader): Node {
                return Node(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[1])!!,

                        userId = reader.readInt(RESPONSE_FIELDS[2])!!,

                        userRID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,

                        firstName = reader.readString(RESPONSE_FIELDS[4])!!,

                        lastName = reader.readString(RESPONSE_FIELDS[5])!!,

                        headline = reader.readString(RESPONSE_FIELDS[6])!!,

                        location = reader.readObject(RESPONSE_FIELDS[7]) {
                            // Location.invoke reads the three nullable place fields from the
                            // sub-reader.
                            Location.invoke(
                                    it
                            )
                        },

                        bio = reader.readString(RESPONSE_FIELDS[8]),

                        coverImage = reader.readObject(RESPONSE_FIELDS[9]) {
                            // CoverImage.invoke forces id, url and every thumbnail. Only a wholly
                            // null coverImage is allowed.
                            CoverImage.invoke(
                                    it
                            )
                        },

                        coverVideo = reader.readObject(RESPONSE_FIELDS[10]) {
                            CoverVideo.invoke(
                                    it
                            )
                        },

                        coverVideoThumbnail = reader.readObject(RESPONSE_FIELDS[11]) {
                            // CoverVideoThumbnail.invoke builds its thumbnails as Thumbnail1.
                            CoverVideoThumbnail.invoke(
                                    it
                            )
                        }
                )
            }

            /**
             * Mapper form of invoke, for reading a Node on its own.
             */
            fun Mapper(): ResponseFieldMapper<Node> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Video thumbnail image of a profile under edges. It has the same rules as
     * CoverVideoThumbnail1, with Thumbnail1 items.
     */
    data class CoverVideoThumbnail(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail1>
    ) {
        /**
         * Writes __typename, the ID, url and then each Thumbnail1 in list order.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverVideoThumbnail.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CoverVideoThumbnail.id)
                writer.writeString(RESPONSE_FIELDS[2], this@CoverVideoThumbnail.url)
                writer.writeList(RESPONSE_FIELDS[3], this@CoverVideoThumbnail.thumbnails) {
                    value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it!!.marshaller()) }
                }
            }

        companion object {
            /**
             * __typename, id as ID, url and thumbnails, all four marked non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("url", "url", null, false, null), ResponseField.forList("thumbnails", "thumbnails", null, false, null))
            /**
             * Forces the thumbnails list and each item with !!, then maps the items to non-null. A
             * null item throws, and an empty list gives an empty list.
             */
            operator fun invoke(reader: ResponseReader): CoverVideoThumbnail {
                return CoverVideoThumbnail(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,

                        url = reader.readString(RESPONSE_FIELDS[2])!!,

                        thumbnails = reader.readList(RESPONSE_FIELDS[3]) {
                            it.readObject {
                                Thumbnail1.invoke(
                                        it
                                )
                            }!!
                        }!!.map { it!! }
                )
            }

            /**
             * ResponseFieldMapper around invoke.
             */
            fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Cover video of a profile under edges: a required ID and a required url.
     */
    data class CoverVideo(
        val __typename: String = "Video",
        val id: String,
        val url: String
    ) {
        /**
         * Writes the three fields in index order, with id going through writeCustom as the ID
         * scalar.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverVideo.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CoverVideo.id)
                writer.writeString(RESPONSE_FIELDS[2], this@CoverVideo.url)
            }

        companion object {
            /**
             * Three entries, none optional. id is declared with forCustomType so that the
             * CustomTypeField casts in invoke and marshaller hold.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("url", "url", null, false, null))
            /**
             * Both id and url are forced, so a present cover video without either one throws a
             * NullPointerException.
             */
            operator fun invoke(reader: ResponseReader): CoverVideo {
                return CoverVideo(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,

                        url = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<CoverVideo> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Cover image of a profile under edges. Its required thumbnails are Thumbnail items, and each
     * item must be non-null.
     */
    data class CoverImage(
        val __typename: String = "Photo",
        val id: String,
        val url: String,
        val thumbnails: List<Thumbnail>
    ) {
        /**
         * Writes the four fields in index order, delegating each thumbnail to
         * Thumbnail.marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@CoverImage.__typename)
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@CoverImage.id)
                writer.writeString(RESPONSE_FIELDS[2], this@CoverImage.url)
                writer.writeList(RESPONSE_FIELDS[3], this@CoverImage.thumbnails) {
                    value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it!!.marshaller()) }
                }
            }

        companion object {
            /**
             * Same layout as the other cover image types: index 3 is thumbnails, and no entry is
             * optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("url", "url", null, false, null), ResponseField.forList("thumbnails", "thumbnails", null, false, null))
            /**
             * Forces id, url, the thumbnails list and each of its items. Example: a thumbnails
             * value of null throws at readList(...)!! before any item is read.
             */
            operator fun invoke(reader: ResponseReader): CoverImage {
                return CoverImage(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,

                        url = reader.readString(RESPONSE_FIELDS[2])!!,

                        thumbnails = reader.readList(RESPONSE_FIELDS[3]) {
                            it.readObject {
                                Thumbnail.invoke(
                                        it
                                )
                            }!!
                        }!!.map { it!! }
                )
            }

            /**
             * ResponseFieldMapper wrapper around invoke.
             */
            fun Mapper(): ResponseFieldMapper<CoverImage> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * Location under an edges profile, with the same rules as Location1: only __typename is
     * required.
     */
    data class Location(
        val __typename: String = "Location",
        val zipCode: String?,
        val city: String?,
        val country: String?
    ) {
        /**
         * Writes __typename and the three nullable place strings in index order.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Location.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Location.zipCode)
                writer.writeString(RESPONSE_FIELDS[2], this@Location.city)
                writer.writeString(RESPONSE_FIELDS[3], this@Location.country)
            }

        companion object {
            /**
             * Index 0 is __typename, and 1 to 3 are zipCode, city and country, all optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("zipCode", "zipCode", null, true, null), ResponseField.forString("city", "city", null, true, null), ResponseField.forString("country", "country", null, true, null))
            /**
             * Forces only __typename. zipCode, city and country keep whatever value, null
             * included, the reader returns.
             */
            operator fun invoke(reader: ResponseReader): Location {
                return Location(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        zipCode = reader.readString(RESPONSE_FIELDS[1]),

                        city = reader.readString(RESPONSE_FIELDS[2]),

                        country = reader.readString(RESPONSE_FIELDS[3])
                )
            }

            /**
             * ResponseFieldMapper wrapper around invoke.
             */
            fun Mapper(): ResponseFieldMapper<Location> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * One sized image within the thumbnails of CoverVideoThumbnail1. size is a ThumbnailSize enum
     * and url a required string.
     */
    data class Thumbnail3(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        /**
         * size is written back as its rawValue string, the same form in which invoke read it.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail3.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Thumbnail3.size.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail3.url)
            }

        companion object {
            /**
             * size is declared with forEnum, but invoke reads it as a string and marshaller writes
             * it as one. None of the three fields is optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forEnum("size", "size", null, false, null), ResponseField.forString("url", "url", null, false, null))
            /**
             * __typename and url are forced with !!. size is forced before conversion, so a null
             * size throws a NullPointerException before safeValueOf runs.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail3 {
                return Thumbnail3(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        size = reader.readString(RESPONSE_FIELDS[1])!!.let {
                            // safeValueOf receives the raw string exactly as the server sent it.
                            ThumbnailSize.safeValueOf(it)
                        },

                        url = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Mapper form of invoke for a Thumbnail3.
             */
            fun Mapper(): ResponseFieldMapper<Thumbnail3> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * One sized image within the thumbnails of CoverImage1. It has the same fields as Thumbnail3.
     */
    data class Thumbnail2(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        /**
         * Writes __typename, then size as its rawValue, then url.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail2.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Thumbnail2.size.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail2.url)
            }

        companion object {
            /**
             * Three required entries, with size declared as an enum field.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forEnum("size", "size", null, false, null), ResponseField.forString("url", "url", null, false, null))
            /**
             * Reads size as a string, forces it non-null, then converts it with
             * ThumbnailSize.safeValueOf. __typename and url are also forced.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail2 {
                return Thumbnail2(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        size = reader.readString(RESPONSE_FIELDS[1])!!.let {
                            ThumbnailSize.safeValueOf(it)
                        },

                        url = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Thumbnail2> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * One sized image within the thumbnails of CoverVideoThumbnail, under an edges profile.
     */
    data class Thumbnail1(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        /**
         * Writes the enum through its rawValue, so the written string comes from ThumbnailSize
         * rather than from the original response text.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail1.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Thumbnail1.size.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail1.url)
            }

        companion object {
            /**
             * __typename, size as an enum and url, all three non-optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forEnum("size", "size", null, false, null), ResponseField.forString("url", "url", null, false, null))
            /**
             * A null size, url or __typename fails the parse. A present size string is passed on
             * to safeValueOf.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail1 {
                return Thumbnail1(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        size = reader.readString(RESPONSE_FIELDS[1])!!.let {
                            ThumbnailSize.safeValueOf(it)
                        },

                        url = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * ResponseFieldMapper wrapper around invoke.
             */
            fun Mapper(): ResponseFieldMapper<Thumbnail1> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }

    /**
     * One sized image within the thumbnails of CoverImage, under an edges profile.
     */
    data class Thumbnail(
        val __typename: String = "Thumbnail",
        val size: ThumbnailSize,
        val url: String
    ) {
        /**
         * Writes the three fields in index order, with size as its rawValue.
         */
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this@Thumbnail.size.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail.url)
            }

        companion object {
            /**
             * Same three required entries as the other thumbnail types.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forEnum("size", "size", null, false, null), ResponseField.forString("url", "url", null, false, null))
            /**
             * Forces every field with !!. size goes through ThumbnailSize.safeValueOf after the
             * null check.
             */
            operator fun invoke(reader: ResponseReader): Thumbnail {
                return Thumbnail(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,

                        size = reader.readString(RESPONSE_FIELDS[1])!!.let {
                            ThumbnailSize.safeValueOf(it)
                        },

                        url = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            /**
             * Wraps invoke as a ResponseFieldMapper for reading a Thumbnail by itself.
             */
            fun Mapper(): ResponseFieldMapper<Thumbnail> {
                return ResponseFieldMapper {
                    invoke(
                            it
                    )
                }
            }
        }
    }
}
