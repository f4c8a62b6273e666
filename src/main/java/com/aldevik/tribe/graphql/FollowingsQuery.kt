/*
 * Sends a GraphQL query for one user ID's `followings` connection and turns the JSON answer back
 * into typed Kotlin objects. A caller builds FollowingsQuery with its variables. Apollo reads
 * queryDocument(), variables() and name() to compose the request, then hands the response bytes to
 * parse(), which drives responseFieldMapper() into Data and down through every nested companion
 * invoke reader. Each nested class pairs a RESPONSE_FIELDS table with a reader and a marshaller
 * that index that same table by position, so the three must change together.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ThumbnailSize

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only userID is required. The other three default to Input.absent(), which leaves them out of the
 * request entirely, while a defined Input holding null is sent as an explicit null. As a data
 * class, two queries built with equal arguments compare equal and hash alike.
 */
data class FollowingsQuery(
	val userID: String,
	val first: Input<Int> = Input.absent(),
	val after: Input<String> = Input.absent(),
	val userRID: Input<String> = Input.absent()
) : Query<FollowingsQuery.Data, FollowingsQuery.Data, Operation.Variables> {
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Builds a fresh map on each call. Example: FollowingsQuery("42", first =
		// Input.fromNullable(20)) yields {userID=42, first=20}, while after and userRID are absent
		// and get no key at all rather than a null entry.
		override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
			// userID is not wrapped in Input, so its key is present in every map.
			this["userID"] = this@FollowingsQuery.userID
			// The defined check is what separates "not sent" from "sent as null": a defined Input
			// whose value is null still puts first=null into the map.
			if (this@FollowingsQuery.first.defined) {
				this["first"] = this@FollowingsQuery.first.value
			}
			if (this@FollowingsQuery.after.defined) {
				this["after"] = this@FollowingsQuery.after.value
			}
			if (this@FollowingsQuery.userRID.defined) {
				this["userRID"] = this@FollowingsQuery.userRID.value
			}
		}

		// Writes the same variables as valueMap() into the request JSON, but typed. userID and
		// userRID go through the ID custom scalar, so an adapter registered for CustomType.ID can
		// encode them; first is written as an Int. The keys and the absent-versus-defined rule
		// must stay in step with valueMap().
		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
			writer.writeCustom("userID", CustomType.ID, this@FollowingsQuery.userID)
			if (this@FollowingsQuery.first.defined) {
				writer.writeInt("first", this@FollowingsQuery.first.value)
			}
			if (this@FollowingsQuery.after.defined) {
				// after is a plain String variable, so the cursor text is written as is, without
				// any scalar adapter.
				writer.writeString("after", this@FollowingsQuery.after.value)
			}
			if (this@FollowingsQuery.userRID.defined) {
				// userRID is an ID, unlike after, so it is encoded through the scalar adapters
				// too; the `$userRID: ID` declaration in QUERY_DOCUMENT must agree with this.
				writer.writeCustom("userRID", CustomType.ID, this@FollowingsQuery.userRID.value)
			}
		}
	}

	/**
	 * Returns the minified text built once in the companion object, so every instance shares the
	 * same string.
	 */
	override fun queryDocument(): String = QUERY_DOCUMENT

	/**
	 * Returns the one Variables object created with this instance; its map and marshaller are
	 * rebuilt from the constructor values on every call.
	 */
	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Entry point for response parsing: the parser hands over a reader for the top-level data
	 * object, and Data(it) calls Data.invoke, which descends into every nested reader in turn.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
		Data(it)
	}

	/**
	 * The main parse path; the other three overloads all end up here. The scalar adapters passed
	 * in decide how ID values in the JSON become the String ids held by CoverImage and the other
	 * types.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * Wraps the bytes in an okio Buffer so they can be read as a BufferedSource and passed to the
	 * overload above.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * Uses ScalarTypeAdapters.DEFAULT, so only the built-in scalar mappings apply when the caller
	 * supplies none.
	 */
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Always includes the full query text and turns persisted-query handling off; only the scalar
	 * adapters are chosen by the caller.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = scalarTypeAdapters
	)

	/**
	 * Same request body as the overload above, but with ScalarTypeAdapters.DEFAULT.
	 */
	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
	)

	/**
	 * The only overload that lets the caller switch on automatic persisted queries and leave out
	 * the query text; the other two fix these to false and true.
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
	 * Returns the fixed identifier kept in the companion object.
	 */
	override fun operationId(): String = OPERATION_ID

	/**
	 * Data is both the raw and the wrapped type in the Query type parameters, so the parsed value
	 * is passed through unchanged, null included.
	 */
	override fun wrapData(data: Data?): Data? = data

	/**
	 * Paging state of the connection: both booleans are required, while the two cursors may be
	 * null.
	 */
	data class PageInfo(
		val __typename: String = "PageInfo",
		val hasNextPage: Boolean,
		val hasPreviousPage: Boolean,
		val startCursor: String?,
		val endCursor: String?
	) {
		/**
		 * The reverse of invoke: it writes each property back under the same RESPONSE_FIELDS entry
		 * it was read from.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
			it.writeBoolean(RESPONSE_FIELDS[2], hasPreviousPage)
			it.writeString(RESPONSE_FIELDS[3], startCursor)
			it.writeString(RESPONSE_FIELDS[4], endCursor)
		}

		companion object {
			/**
			 * Each entry is (response name, field name, arguments, optional flag, conditions). The
			 * fourth argument is true only for startCursor and endCursor, which is why invoke
			 * reads those two without !!.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
				ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null),
				ResponseField.forString("startCursor", "startCursor", null, true, null),
				ResponseField.forString("endCursor", "endCursor", null, true, null)
			)

			/**
			 * Reads in table order. A null __typename, hasNextPage or hasPreviousPage hits !! and
			 * throws a NullPointerException, which fails the whole parse rather than building a
			 * partial page.
			 */
			operator fun invoke(reader: ResponseReader): PageInfo {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!
				val hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[2])!!
				val startCursor = reader.readString(RESPONSE_FIELDS[3])
				val endCursor = reader.readString(RESPONSE_FIELDS[4])
				return PageInfo(__typename, hasNextPage, hasPreviousPage, startCursor, endCursor)
			}

			/**
			 * Wraps invoke so PageInfo can also be parsed on its own through a
			 * ResponseFieldMapper.
			 */
			fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Every field except __typename may be null, so a location with only a country parses as
	 * Location("Location", null, null, "Norway").
	 */
	data class Location(
		val __typename: String = "Location",
		val zipCode: String?,
		val city: String?,
		val country: String?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], zipCode)
			it.writeString(RESPONSE_FIELDS[2], city)
			it.writeString(RESPONSE_FIELDS[3], country)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("zipCode", "zipCode", null, true, null),
				ResponseField.forString("city", "city", null, true, null),
				ResponseField.forString("country", "country", null, true, null)
			)

			/**
			 * Only __typename is forced non-null; the three address parts pass through as read,
			 * null included.
			 */
			operator fun invoke(reader: ResponseReader): Location {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val zipCode = reader.readString(RESPONSE_FIELDS[1])
				val city = reader.readString(RESPONSE_FIELDS[2])
				val country = reader.readString(RESPONSE_FIELDS[3])
				return Location(__typename, zipCode, city, country)
			}

			fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * size is held as the ThumbnailSize enum but travels as its raw string: it is read with
	 * readString and written back with rawValue.
	 */
	data class Thumbnail(
		val __typename: String = "Thumbnail",
		val size: ThumbnailSize,
		val url: String
	) {
		/**
		 * Writes size.rawValue into a field declared with forEnum, so the enum goes back out in
		 * its string form.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], size.rawValue)
			it.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forEnum("size", "size", null, false, null),
				ResponseField.forString("url", "url", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Thumbnail {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// The raw string must be present (!!) before it is handed to
				// ThumbnailSize.safeValueOf, which maps it to the enum.
				val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				return Thumbnail(__typename, size, url)
			}

			fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Selected under edges.node.coverImage. Its thumbnails list is required, and so is each item
	 * in it.
	 */
	data class CoverImage(
		val __typename: String = "Photo",
		val id: String,
		val url: String,
		val thumbnails: List<Thumbnail>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			// The cast is needed because RESPONSE_FIELDS is typed Array<ResponseField> while
			// writeCustom takes a CustomTypeField. It succeeds because entry 1 was built with
			// forCustomType, and it would throw ClassCastException if that entry became another
			// kind of field.
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeString(RESPONSE_FIELDS[2], url)
			// Each Thumbnail writes itself through its own marshaller inside the list; values?.
			// only guards the callback, since thumbnails is a non-null property here.
			it.writeList(RESPONSE_FIELDS[3], thumbnails) { values, listItemWriter ->
				values?.forEach { item ->
					listItemWriter.writeObject(item.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverImage {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// id is an ID scalar read through the custom type adapters as a String; a null id
				// throws at the !!.
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				// Reads each list item as a Thumbnail object. The !! after readList rejects a
				// missing or null list, and the map with it!! rejects any null element. So
				// thumbnails: [{...}, null] fails the parse instead of yielding a shorter list.
				val thumbnails = reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { listItemReader ->
					listItemReader.readObject<Thumbnail> { itemReader -> Thumbnail(itemReader) }
				}!!.map {
				        it!!
				    }
				return CoverImage(__typename, id, url, thumbnails)
			}

			fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Same shape as CoverImage minus thumbnails; all three fields are required.
	 */
	data class CoverVideo(
		val __typename: String = "Video",
		val id: String,
		val url: String
	) {
		/**
		 * id goes back through writeCustom with the same cast as in CoverImage, so entry 1 must
		 * stay a custom-type field.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forString("url", "url", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideo {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				return CoverVideo(__typename, id, url)
			}

			fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Same fields and rules as Thumbnail. It is its own class because it sits under
	 * coverVideoThumbnail rather than coverImage in the selection.
	 */
	data class Thumbnail1(
		val __typename: String = "Thumbnail",
		val size: ThumbnailSize,
		val url: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], size.rawValue)
			it.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forEnum("size", "size", null, false, null),
				ResponseField.forString("url", "url", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Thumbnail1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				return Thumbnail1(__typename, size, url)
			}

			fun Mapper(): ResponseFieldMapper<Thumbnail1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Like CoverImage, but read from the coverVideoThumbnail field with Thumbnail1 items;
	 * __typename defaults to "Photo" here as well.
	 */
	data class CoverVideoThumbnail(
		val __typename: String = "Photo",
		val id: String,
		val url: String,
		val thumbnails: List<Thumbnail1>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeString(RESPONSE_FIELDS[2], url)
			it.writeList(RESPONSE_FIELDS[3], thumbnails) { values, listItemWriter ->
				values?.forEach { item ->
					listItemWriter.writeObject(item.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideoThumbnail {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				val thumbnails = reader.readList<Thumbnail1>(RESPONSE_FIELDS[3]) { listItemReader ->
					listItemReader.readObject<Thumbnail1> { itemReader -> Thumbnail1(itemReader) }
				}!!.map {
				        it!!
				    }
				return CoverVideoThumbnail(__typename, id, url, thumbnails)
			}

			fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * One profile as found at edges[i].node. Six scalar fields are required, while location, bio
	 * and the three cover objects may each be null on their own.
	 */
	data class Node(
		val __typename: String = "Profile",
		val isVerifiedUser: Boolean,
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
		 * Nested objects are written through their own marshallers; a null child passes null to
		 * writeObject instead of a marshaller.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeBoolean(RESPONSE_FIELDS[1], isVerifiedUser)
			// userId is an Int field, unlike the ID-typed cover ids, so it is not routed through
			// the custom scalar adapters.
			it.writeInt(RESPONSE_FIELDS[2], userId)
			it.writeString(RESPONSE_FIELDS[3], firstName)
			it.writeString(RESPONSE_FIELDS[4], lastName)
			it.writeString(RESPONSE_FIELDS[5], headline)
			it.writeObject(RESPONSE_FIELDS[6], location?.marshaller())
			it.writeString(RESPONSE_FIELDS[7], bio)
			it.writeObject(RESPONSE_FIELDS[8], coverImage?.marshaller())
			it.writeObject(RESPONSE_FIELDS[9], coverVideo?.marshaller())
			it.writeObject(RESPONSE_FIELDS[10], coverVideoThumbnail?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
				ResponseField.forInt("userId", "userId", null, false, null),
				ResponseField.forString("firstName", "firstName", null, false, null),
				ResponseField.forString("lastName", "lastName", null, false, null),
				ResponseField.forString("headline", "headline", null, false, null),
				ResponseField.forObject("location", "location", null, true, null),
				ResponseField.forString("bio", "bio", null, true, null),
				ResponseField.forObject("coverImage", "coverImage", null, true, null),
				ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
				ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true, null)
			)

			/**
			 * Reads the eleven fields in table order. A missing required field throws at its !!,
			 * which aborts the entire Data parse; the nullable object fields can come back null
			 * from readObject.
			 */
			operator fun invoke(reader: ResponseReader): Node {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[1])!!
				val userId = reader.readInt(RESPONSE_FIELDS[2])!!
				val firstName = reader.readString(RESPONSE_FIELDS[3])!!
				val lastName = reader.readString(RESPONSE_FIELDS[4])!!
				val headline = reader.readString(RESPONSE_FIELDS[5])!!
				// The lambda builds a Location from the nested reader handed over by readObject.
				val location = reader.readObject<Location>(RESPONSE_FIELDS[6]) { objectReader -> Location(objectReader) }
				val bio = reader.readString(RESPONSE_FIELDS[7])
				val coverImage = reader.readObject<CoverImage>(RESPONSE_FIELDS[8]) { objectReader -> CoverImage(objectReader) }
				val coverVideo = reader.readObject<CoverVideo>(RESPONSE_FIELDS[9]) { objectReader -> CoverVideo(objectReader) }
				val coverVideoThumbnail = reader.readObject<CoverVideoThumbnail>(RESPONSE_FIELDS[10]) { objectReader -> CoverVideoThumbnail(objectReader) }
				return Node(__typename, isVerifiedUser, userId, firstName, lastName, headline, location, bio,
              coverImage, coverVideo, coverVideoThumbnail)
			}

			fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Pairs a cursor with an optional profile: the cursor is required, but node may be null, so an
	 * edge can exist with no profile attached.
	 */
	data class Edge(
		val __typename: String = "FollowingEdge",
		val cursor: String,
		val node: Node?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], cursor)
			it.writeObject(RESPONSE_FIELDS[2], node?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("cursor", "cursor", null, false, null),
				ResponseField.forObject("node", "node", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Edge {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val cursor = reader.readString(RESPONSE_FIELDS[1])!!
				// A null node is kept as null on the Edge, so code that walks edges must check
				// node before using it.
				val node = reader.readObject<Node>(RESPONSE_FIELDS[2]) { objectReader -> Node(objectReader) }
				return Edge(__typename, cursor, node)
			}

			fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Same shape as Location; this one belongs to entries of the nodes list instead of edges.node,
	 * and Node1 refers to it.
	 */
	data class Location1(
		val __typename: String = "Location",
		val zipCode: String?,
		val city: String?,
		val country: String?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], zipCode)
			it.writeString(RESPONSE_FIELDS[2], city)
			it.writeString(RESPONSE_FIELDS[3], country)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("zipCode", "zipCode", null, true, null),
				ResponseField.forString("city", "city", null, true, null),
				ResponseField.forString("country", "country", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Location1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val zipCode = reader.readString(RESPONSE_FIELDS[1])
				val city = reader.readString(RESPONSE_FIELDS[2])
				val country = reader.readString(RESPONSE_FIELDS[3])
				return Location1(__typename, zipCode, city, country)
			}

			fun Mapper(): ResponseFieldMapper<Location1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Thumbnail for nodes[i].coverImage, with the same rules as Thumbnail.
	 */
	data class Thumbnail2(
		val __typename: String = "Thumbnail",
		val size: ThumbnailSize,
		val url: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], size.rawValue)
			it.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forEnum("size", "size", null, false, null),
				ResponseField.forString("url", "url", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Thumbnail2 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				return Thumbnail2(__typename, size, url)
			}

			fun Mapper(): ResponseFieldMapper<Thumbnail2> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * coverImage of a nodes entry, with the same required list and items as CoverImage.
	 */
	data class CoverImage1(
		val __typename: String = "Photo",
		val id: String,
		val url: String,
		val thumbnails: List<Thumbnail2>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeString(RESPONSE_FIELDS[2], url)
			it.writeList(RESPONSE_FIELDS[3], thumbnails) { values, listItemWriter ->
				values?.forEach { item ->
					listItemWriter.writeObject(item.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverImage1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				val thumbnails = reader.readList<Thumbnail2>(RESPONSE_FIELDS[3]) { listItemReader ->
					listItemReader.readObject<Thumbnail2> { itemReader -> Thumbnail2(itemReader) }
				}!!.map {
				        it!!
				    }
				return CoverImage1(__typename, id, url, thumbnails)
			}

			fun Mapper(): ResponseFieldMapper<CoverImage1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * coverVideo of a nodes entry, with the same fields as CoverVideo.
	 */
	data class CoverVideo1(
		val __typename: String = "Video",
		val id: String,
		val url: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forString("url", "url", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideo1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				return CoverVideo1(__typename, id, url)
			}

			fun Mapper(): ResponseFieldMapper<CoverVideo1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Thumbnail for nodes[i].coverVideoThumbnail.
	 */
	data class Thumbnail3(
		val __typename: String = "Thumbnail",
		val size: ThumbnailSize,
		val url: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], size.rawValue)
			it.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forEnum("size", "size", null, false, null),
				ResponseField.forString("url", "url", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Thumbnail3 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				return Thumbnail3(__typename, size, url)
			}

			fun Mapper(): ResponseFieldMapper<Thumbnail3> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * coverVideoThumbnail of a nodes entry, built from Thumbnail3 items.
	 */
	data class CoverVideoThumbnail1(
		val __typename: String = "Photo",
		val id: String,
		val url: String,
		val thumbnails: List<Thumbnail3>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeString(RESPONSE_FIELDS[2], url)
			it.writeList(RESPONSE_FIELDS[3], thumbnails) { values, listItemWriter ->
				values?.forEach { item ->
					listItemWriter.writeObject(item.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideoThumbnail1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val url = reader.readString(RESPONSE_FIELDS[2])!!
				val thumbnails = reader.readList<Thumbnail3>(RESPONSE_FIELDS[3]) { listItemReader ->
					listItemReader.readObject<Thumbnail3> { itemReader -> Thumbnail3(itemReader) }
				}!!.map {
				        it!!
				    }
				return CoverVideoThumbnail1(__typename, id, url, thumbnails)
			}

			fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Profile as found directly in the nodes list, field for field the same as Node. Because the
	 * two selection paths have their own classes, an Edge.node and a nodes entry are different
	 * Kotlin types even when their values match.
	 */
	data class Node1(
		val __typename: String = "Profile",
		val isVerifiedUser: Boolean,
		val userId: Int,
		val firstName: String,
		val lastName: String,
		val headline: String,
		val location: Location1?,
		val bio: String?,
		val coverImage: CoverImage1?,
		val coverVideo: CoverVideo1?,
		val coverVideoThumbnail: CoverVideoThumbnail1?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeBoolean(RESPONSE_FIELDS[1], isVerifiedUser)
			it.writeInt(RESPONSE_FIELDS[2], userId)
			it.writeString(RESPONSE_FIELDS[3], firstName)
			it.writeString(RESPONSE_FIELDS[4], lastName)
			it.writeString(RESPONSE_FIELDS[5], headline)
			it.writeObject(RESPONSE_FIELDS[6], location?.marshaller())
			it.writeString(RESPONSE_FIELDS[7], bio)
			it.writeObject(RESPONSE_FIELDS[8], coverImage?.marshaller())
			it.writeObject(RESPONSE_FIELDS[9], coverVideo?.marshaller())
			it.writeObject(RESPONSE_FIELDS[10], coverVideoThumbnail?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
				ResponseField.forInt("userId", "userId", null, false, null),
				ResponseField.forString("firstName", "firstName", null, false, null),
				ResponseField.forString("lastName", "lastName", null, false, null),
				ResponseField.forString("headline", "headline", null, false, null),
				ResponseField.forObject("location", "location", null, true, null),
				ResponseField.forString("bio", "bio", null, true, null),
				ResponseField.forObject("coverImage", "coverImage", null, true, null),
				ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
				ResponseField.forObject("coverVideoThumbnail", "coverVideoThumbnail", null, true, null)
			)

			/**
			 * Same reading order and null rules as Node.invoke, building the ...1 variant of every
			 * nested type.
			 */
			operator fun invoke(reader: ResponseReader): Node1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[1])!!
				val userId = reader.readInt(RESPONSE_FIELDS[2])!!
				val firstName = reader.readString(RESPONSE_FIELDS[3])!!
				val lastName = reader.readString(RESPONSE_FIELDS[4])!!
				val headline = reader.readString(RESPONSE_FIELDS[5])!!
				val location = reader.readObject<Location1>(RESPONSE_FIELDS[6]) { objectReader -> Location1(objectReader) }
				val bio = reader.readString(RESPONSE_FIELDS[7])
				val coverImage = reader.readObject<CoverImage1>(RESPONSE_FIELDS[8]) { objectReader -> CoverImage1(objectReader) }
				val coverVideo = reader.readObject<CoverVideo1>(RESPONSE_FIELDS[9]) { objectReader -> CoverVideo1(objectReader) }
				val coverVideoThumbnail = reader.readObject<CoverVideoThumbnail1>(RESPONSE_FIELDS[10]) { objectReader -> CoverVideoThumbnail1(objectReader) }
				return Node1(__typename, isVerifiedUser, userId, firstName, lastName, headline, location, bio,
              coverImage, coverVideo, coverVideoThumbnail)
			}

			fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * The connection itself: a required PageInfo plus two optional lists. edges carry a cursor per
	 * profile, nodes carry the profiles alone, and the code reads the two lists independently.
	 */
	data class Followings(
		val __typename: String = "FollowingConnection",
		val pageInfo: PageInfo,
		val edges: List<Edge?>?,
		val nodes: List<Node1?>?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			// pageInfo is a non-null property, so its marshaller is called directly without ?.
			it.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
			// item?. lets a null edge be written as a null list element, matching the nullable
			// List<Edge?> type.
			it.writeList(RESPONSE_FIELDS[2], edges) { values, listItemWriter ->
				values?.forEach { item ->
					listItemWriter.writeObject(item?.marshaller())
				}
			}
			it.writeList(RESPONSE_FIELDS[3], nodes) { values, listItemWriter ->
				values?.forEach { item ->
					listItemWriter.writeObject(item?.marshaller())
				}
			}
		}

		companion object {
			/**
			 * edges and nodes are marked optional, so either whole list may be null; pageInfo is
			 * not.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
				ResponseField.forList("edges", "edges", null, true, null),
				ResponseField.forList("nodes", "nodes", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Followings {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// pageInfo is required, so a null here throws and fails the parse.
				val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { objectReader -> PageInfo(objectReader) }!!
				// Unlike the thumbnails lists, no !! or map is applied, so a null list stays null
				// and null elements stay in place. For example, edges: [e1, null] gives a
				// two-element list whose second entry is null.
				val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) { listItemReader ->
					listItemReader.readObject<Edge> { itemReader -> Edge(itemReader) }
				}
				val nodes = reader.readList<Node1>(RESPONSE_FIELDS[3]) { listItemReader ->
					listItemReader.readObject<Node1> { itemReader -> Node1(itemReader) }
				}
				return Followings(__typename, pageInfo, edges, nodes)
			}

			fun Mapper(): ResponseFieldMapper<Followings> = ResponseFieldMapper { invoke(it) }
		}
	}

	data class Data(
		val followings: Followings
	) : Operation.Data {
		/**
		 * Writes the whole tree back out from the single followings field; each level calls the
		 * marshaller of the level below.
		 */
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeObject(RESPONSE_FIELDS[0], followings.marshaller())
		}

		companion object {
			/**
			 * The argument map ties each of the four followings arguments to a variable of the
			 * same name, marked kind Variable. Apollo resolves these against
			 * variables().valueMap() when it needs the actual argument values, for example to key
			 * cached records. A renamed variable must be renamed here, in valueMap(), in the
			 * marshaller and in QUERY_DOCUMENT together.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject("followings", "followings",
            mapOf<String, Any?>("userID" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "userID"),
            "first" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "first"), "after" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "after"), "userRID" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "userRID")), false, null)
			)

			operator fun invoke(reader: ResponseReader): Data {
				// A null followings object throws here, so every Data that is built holds a
				// connection.
				val followings = reader.readObject<Followings>(RESPONSE_FIELDS[0]) { objectReader -> Followings(objectReader) }!!
				return Data(followings)
			}

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
		}
	}

	companion object {
		/**
		 * Fixed identifier returned by operationId().
		 */
		const val OPERATION_ID: String = "d719695bcc31586fb5f8ed9184bcf58f82a9bbf1d4059e070e9b6f6ef5d508a3"

		/**
		 * The multi-line text is minified once, when the companion object is initialized, into the
		 * compact form sent as the query. Its selection set must match the RESPONSE_FIELDS tables
		 * field for field. edges.node and nodes select the same profile fields, which is why each
		 * profile type exists twice. The variable declarations set the types the marshaller
		 * writes: userID is a required ID, first an Int, after a String and userRID an optional
		 * ID.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query Followings(\$userID: ID!, \$first:Int, \$after: String, \$userRID: ID) {\n"
              + "  followings(userID:\$userID, first:\$first, after:\$after, userRID: \$userRID) {\n"
              + "    __typename\n"
              + "    pageInfo {\n"
              + "      __typename\n"
              + "      hasNextPage\n"
              + "      hasPreviousPage\n"
              + "      startCursor\n"
              + "      endCursor\n"
              + "    }\n"
              + "    edges {\n"
              + "      __typename\n"
              + "      cursor\n"
              + "      node {\n"
              + "        __typename\n"
              + "        isVerifiedUser\n"
              + "        userId\n"
              + "        firstName\n"
              + "        lastName\n"
              + "        headline\n"
              + "        location {\n"
              + "          __typename\n"
              + "          zipCode\n"
              + "          city\n"
              + "          country\n"
              + "        }\n"
              + "        bio\n"
              + "        coverImage {\n"
              + "          __typename\n"
              + "          id\n"
              + "          url\n"
              + "          thumbnails {\n"
              + "            __typename\n"
              + "            size\n"
              + "            url\n"
              + "          }\n"
              + "        }\n"
              + "        coverVideo {\n"
              + "          __typename\n"
              + "          id\n"
              + "          url\n"
              + "        }\n"
              + "        coverVideoThumbnail {\n"
              + "          __typename\n"
              + "          id\n"
              + "          url\n"
              + "          thumbnails {\n"
              + "            __typename\n"
              + "            size\n"
              + "            url\n"
              + "          }\n"
              + "        }\n"
              + "      }\n"
              + "    }\n"
              + "    nodes {\n"
              + "      __typename\n"
              + "      isVerifiedUser\n"
              + "      userId\n"
              + "      firstName\n"
              + "      lastName\n"
              + "      headline\n"
              + "      location {\n"
              + "        __typename\n"
              + "        zipCode\n"
              + "        city\n"
              + "        country\n"
              + "      }\n"
              + "      bio\n"
              + "      coverImage {\n"
              + "        __typename\n"
              + "        id\n"
              + "        url\n"
              + "        thumbnails {\n"
              + "          __typename\n"
              + "          size\n"
              + "          url\n"
              + "        }\n"
              + "      }\n"
              + "      coverVideo {\n"
              + "        __typename\n"
              + "        id\n"
              + "        url\n"
              + "      }\n"
              + "      coverVideoThumbnail {\n"
              + "        __typename\n"
              + "        id\n"
              + "        url\n"
              + "        thumbnails {\n"
              + "          __typename\n"
              + "          size\n"
              + "          url\n"
              + "        }\n"
              + "      }\n"
              + "    }\n"
              + "  }\n"
              + "}"
        )

		/**
		 * Returns "Followings", the same name the operation carries in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "Followings"
		}
	}
}
