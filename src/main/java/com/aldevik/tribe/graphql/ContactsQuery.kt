/*
 * Defines a GraphQL query that fetches one page of a user's contacts, together with the code that
 * sends its variables and turns the JSON reply into typed Kotlin objects. The outer class carries
 * the four variables and hands the request body and response parsing to Apollo helpers. The nested
 * data classes mirror QUERY_DOCUMENT's selections one to one. Each has a private RESPONSE_FIELDS
 * array, an invoke(reader) that builds the object from a ResponseReader, and a marshaller() that
 * writes it back out. The same profile shape appears twice, under edges.node and under nodes, so
 * each nested type exists in two numbered copies that differ only in the child types they point
 * to.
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
 * The query object itself. userID is required. first, after and userRID are Apollo Input wrappers
 * that default to Input.absent(), so a caller sets only the ones it needs. Because it is a data
 * class, two queries built with the same four values are equal and hash alike.
 */
data class ContactsQuery(
  val userID: String,
  val first: Input<Int> = Input.absent(),
  val after: Input<String> = Input.absent(),
  val userRID: Input<String> = Input.absent()
) : Query<ContactsQuery.Data, ContactsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds the variable map afresh on each call. userID is always present; each optional
    // variable is added only when its Input is defined. For example, ContactsQuery("u1", first =
    // Input.fromNullable(20)) yields {userID=u1, first=20}. A defined Input holding null still
    // adds its key, mapped to null, which is not the same as leaving the key out.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["userID"] = this@ContactsQuery.userID
      if (this@ContactsQuery.first.defined) {
        this["first"] = this@ContactsQuery.first.value
      }
      if (this@ContactsQuery.after.defined) {
        this["after"] = this@ContactsQuery.after.value
      }
      if (this@ContactsQuery.userRID.defined) {
        this["userRID"] = this@ContactsQuery.userRID.value
      }
    }

    // Writes the variables into the request JSON. It uses the same defined checks as valueMap, so
    // both must be changed together. userID goes through writeCustom with CustomType.ID, so the
    // scalar adapter registered for ID decides its JSON form.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("userID", CustomType.ID, this@ContactsQuery.userID)
      if (this@ContactsQuery.first.defined) {
        // Only reached when first is defined; a defined null value is passed on to writeInt as it
        // stands.
        writer.writeInt("first", this@ContactsQuery.first.value)
      }
      if (this@ContactsQuery.after.defined) {
        writer.writeString("after", this@ContactsQuery.after.value)
      }
      if (this@ContactsQuery.userRID.defined) {
        // userRID is an ID scalar like userID, so it goes through the custom-type adapter rather
        // than writeString.
        writer.writeCustom("userRID", CustomType.ID, this@ContactsQuery.userRID.value)
      }
    }
  }

  /**
   * Returns the fixed OPERATION_ID from the companion; the request body composer reads it when
   * automatic persisted queries are requested.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the minified document built once in the companion, so each request sends the same
   * text.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The name must match the operation name written in QUERY_DOCUMENT.
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped type in this Query's generic parameters, so no conversion
   * is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Main parse path; every other parse overload ends here. The parser reads the JSON reply, walks
   * it with responseFieldMapper() starting at Data, and uses scalarTypeAdapters to turn custom
   * scalars such as ID into Kotlin values.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource, then
   * delegates.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default scalar adapters, which suit a caller that has registered no custom ones.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Combines the two shortcuts above: the default adapters, read from a ByteString.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and no persisted-query flag, so the server needs no prior knowledge
   * of OPERATION_ID.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same as the overload above, with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose persisted-query mode and whether to send the document text. Per the
   * arguments' names, automatic persistence without the document relies on the server already
   * knowing OPERATION_ID.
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
   * Root mapper handed to the response parser. Each nested invoke pulls its own children, so
   * starting at Data builds the whole object tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { reader -> Data.invoke(reader) }

  /**
   * Returns the single variables object built above, not a new one per call.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * One entry of contacts.edges: a non-null pagination cursor paired with a profile that may be
   * null.
   */
  data class Edge(
    val __typename: String = "ContactEdge",
    val cursor: String,
    val node: Node?
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order. A null node passes a null marshaller, so the
     * field is written as null instead of failing.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], cursor)
      writer.writeObject(RESPONSE_FIELDS[2], node?.marshaller())
    }

    companion object {
      /**
       * Field descriptors shared by marshaller() and invoke(), which look them up by index. The
       * arguments are response name, field name, arguments, optional flag and conditions. Only
       * node is flagged optional, and reordering entries would change the meaning of every index
       * below.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "cursor",
          "cursor",
          null,
          false,
          null
        ),
        ResponseField.forObject(
          "node",
          "node",
          null,
          true,
          null
        )
      )

      /**
       * Reads the fields in order. The !! on __typename and cursor throws a NullPointerException
       * if the reply omits them or sends null; node is allowed to be null.
       */
      operator fun invoke(reader: ResponseReader): Edge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val cursor = reader.readString(RESPONSE_FIELDS[1])!!
        val node = reader.readObject<Node>(RESPONSE_FIELDS[2]) { reader ->
          Node.invoke(reader)
        }
        return Edge(
          __typename = __typename,
          cursor = cursor,
          node = node
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that want this type as a standalone
       * mapper.
       */
      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke { reader -> invoke(reader) }
    }
  }

  /**
   * Cover photo of a profile reached through edges.node. thumbnails is a non-null list of non-null
   * Thumbnail entries.
   */
  data class CoverImage(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail>
  ) {
    /**
     * The id field is cast to CustomTypeField so writeCustom applies the ID adapter. writeList
     * calls the lambda with the list, and each Thumbnail writes itself through its own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * Every field here is flagged non-optional, and id carries CustomType.ID so the reader and
       * writer route it through the scalar adapter.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forCustomType(
          "id",
          "id",
          null,
          false,
          CustomType.ID,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        ),
        ResponseField.forList(
          "thumbnails",
          "thumbnails",
          null,
          false,
          null
        )
      )

      /**
       * __typename, id and url are forced non-null. thumbnails must be a list, and after map {
       * it!! } every element must be present. An empty array gives an empty list, but a null array
       * or a null element throws a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): CoverImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        val thumbnails = reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Thumbnail> { reader ->
            Thumbnail.invoke(reader)
          }
        }!!.map { it!! }
        return CoverImage(
          __typename = __typename,
          id = id,
          url = url,
          thumbnails = thumbnails
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * One sized thumbnail under edges.node.coverImage. Its shape is identical to Thumbnail1,
   * Thumbnail2 and Thumbnail3, but each is a separate type because each sits at a different place
   * in the selection tree.
   */
  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum is written back as its rawValue string, the same form invoke reads.
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * size is described with forEnum, yet invoke reads it with readString and converts it here
       * in Kotlin.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forEnum(
          "size",
          "size",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Thumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Read as a raw string, then turned into a ThumbnailSize by safeValueOf when the object is
        // built.
        val size = reader.readString(RESPONSE_FIELDS[1])!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Thumbnail(
          __typename = __typename,
          size = ThumbnailSize.safeValueOf(size),
          url = url
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Cover video of a profile under edges.node: only an ID-typed id and a url, with no thumbnails.
   */
  data class CoverVideo(
    val __typename: String = "Video",
    val id: String,
    val url: String
  ) {
    /**
     * id again goes through the ID adapter via the CustomTypeField cast.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * Three fields, none of them flagged optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forCustomType(
          "id",
          "id",
          null,
          false,
          CustomType.ID,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        )
      )

      /**
       * All three fields are forced non-null; a missing value throws a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): CoverVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return CoverVideo(
          __typename = __typename,
          id = id,
          url = url
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Still image for a profile's cover video under edges.node. Its default __typename is Photo and
   * its layout matches CoverImage, but its list holds Thumbnail1 entries.
   */
  data class CoverVideoThumbnail(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail1>
  ) {
    /**
     * Same writing steps as CoverImage.marshaller, with Thumbnail1 items.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * Same four descriptors as CoverImage; the list field is non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forCustomType(
          "id",
          "id",
          null,
          false,
          CustomType.ID,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        ),
        ResponseField.forList(
          "thumbnails",
          "thumbnails",
          null,
          false,
          null
        )
      )

      /**
       * Same reading and non-null rules as CoverImage.invoke: a null thumbnails array or a null
       * element throws.
       */
      operator fun invoke(reader: ResponseReader): CoverVideoThumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        val thumbnails = reader.readList<Thumbnail1>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Thumbnail1> { reader ->
            Thumbnail1.invoke(reader)
          }
        }!!.map { it!! }
        return CoverVideoThumbnail(
          __typename = __typename,
          id = id,
          url = url,
          thumbnails = thumbnails
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Thumbnail of the cover-video still under edges.node.coverVideoThumbnail.
   */
  data class Thumbnail1(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    /**
     * Writes size as its rawValue, matching how invoke reads it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * The size field is again described with forEnum but read as a string.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forEnum(
          "size",
          "size",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        )
      )

      /**
       * Reads size as a string and converts it with ThumbnailSize.safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): Thumbnail1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val size = reader.readString(RESPONSE_FIELDS[1])!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Thumbnail1(
          __typename = __typename,
          size = ThumbnailSize.safeValueOf(size),
          url = url
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Thumbnail1> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Thumbnail of the cover image under nodes.coverImage.
   */
  data class Thumbnail2(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    /**
     * Writes size as its rawValue, matching how invoke reads it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * Same descriptors as the other thumbnail types.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forEnum(
          "size",
          "size",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        )
      )

      /**
       * Reads size as a string and converts it with ThumbnailSize.safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): Thumbnail2 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val size = reader.readString(RESPONSE_FIELDS[1])!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Thumbnail2(
          __typename = __typename,
          size = ThumbnailSize.safeValueOf(size),
          url = url
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Thumbnail2> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Thumbnail of the cover-video still under nodes.coverVideoThumbnail.
   */
  data class Thumbnail3(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    /**
     * Writes size as its rawValue, matching how invoke reads it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * Same descriptors as the other thumbnail types.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forEnum(
          "size",
          "size",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        )
      )

      /**
       * Reads size as a string and converts it with ThumbnailSize.safeValueOf.
       */
      operator fun invoke(reader: ResponseReader): Thumbnail3 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val size = reader.readString(RESPONSE_FIELDS[1])!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Thumbnail3(
          __typename = __typename,
          size = ThumbnailSize.safeValueOf(size),
          url = url
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Thumbnail3> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * A profile taken from contacts.nodes. It has the same fields as Node, but its nested types are
   * the numbered copies: Location1, CoverImage1, CoverVideo1 and CoverVideoThumbnail1. The first
   * six fields are required; location, bio and the three cover objects may be null.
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
    /**
     * Writes eleven fields by index 0 to 10. Each nullable object goes through ?.marshaller(), so
     * a missing location or cover is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], isVerifiedUser)
      writer.writeInt(RESPONSE_FIELDS[2], userId)
      writer.writeString(RESPONSE_FIELDS[3], firstName)
      writer.writeString(RESPONSE_FIELDS[4], lastName)
      writer.writeString(RESPONSE_FIELDS[5], headline)
      writer.writeObject(RESPONSE_FIELDS[6], location?.marshaller())
      // bio is nullable and written as is; writeString accepts null here.
      writer.writeString(RESPONSE_FIELDS[7], bio)
      writer.writeObject(RESPONSE_FIELDS[8], coverImage?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[9], coverVideo?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[10], coverVideoThumbnail?.marshaller())
    }

    companion object {
      /**
       * Eleven descriptors. Indices 6 through 10 (location, bio, coverImage, coverVideo,
       * coverVideoThumbnail) are flagged optional, matching the nullable properties. The rest are
       * required and are read with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forBoolean(
          "isVerifiedUser",
          "isVerifiedUser",
          null,
          false,
          null
        ),
        ResponseField.forInt(
          "userId",
          "userId",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "firstName",
          "firstName",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "lastName",
          "lastName",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "headline",
          "headline",
          null,
          false,
          null
        ),
        ResponseField.forObject(
          "location",
          "location",
          null,
          true,
          null
        ),
        ResponseField.forString(
          "bio",
          "bio",
          null,
          true,
          null
        ),
        ResponseField.forObject(
          "coverImage",
          "coverImage",
          null,
          true,
          null
        ),
        ResponseField.forObject(
          "coverVideo",
          "coverVideo",
          null,
          true,
          null
        ),
        ResponseField.forObject(
          "coverVideoThumbnail",
          "coverVideoThumbnail",
          null,
          true,
          null
        )
      )

      /**
       * Reads in index order. userId comes from readInt and becomes a Kotlin Int. A null or
       * missing isVerifiedUser, userId, firstName, lastName or headline throws a
       * NullPointerException through !!.
       */
      operator fun invoke(reader: ResponseReader): Node1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val userId = reader.readInt(RESPONSE_FIELDS[2])!!
        val firstName = reader.readString(RESPONSE_FIELDS[3])!!
        val lastName = reader.readString(RESPONSE_FIELDS[4])!!
        val headline = reader.readString(RESPONSE_FIELDS[5])!!
        val location = reader.readObject<Location1>(RESPONSE_FIELDS[6]) { reader ->
          Location1.invoke(reader)
        }
        // No !! here, because bio may legitimately be null.
        val bio = reader.readString(RESPONSE_FIELDS[7])
        val coverImage = reader.readObject<CoverImage1>(RESPONSE_FIELDS[8]) { reader ->
          CoverImage1.invoke(reader)
        }
        val coverVideo = reader.readObject<CoverVideo1>(RESPONSE_FIELDS[9]) { reader ->
          CoverVideo1.invoke(reader)
        }
        // A null coverVideoThumbnail object yields null without running the nested invoke.
        val coverVideoThumbnail = reader.readObject<CoverVideoThumbnail1>(RESPONSE_FIELDS[10]) {
            reader ->
          CoverVideoThumbnail1.invoke(reader)
        }
        return Node1(
          __typename = __typename,
          isVerifiedUser = isVerifiedUser,
          userId = userId,
          firstName = firstName,
          lastName = lastName,
          headline = headline,
          location = location,
          bio = bio,
          coverImage = coverImage,
          coverVideo = coverVideo,
          coverVideoThumbnail = coverVideoThumbnail
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Location of a profile under nodes. Every field but __typename is optional, so any of zipCode,
   * city and country may be null.
   */
  data class Location1(
    val __typename: String = "Location",
    val zipCode: String?,
    val city: String?,
    val country: String?
  ) {
    /**
     * All three location strings may be null and are written as they are.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], zipCode)
      writer.writeString(RESPONSE_FIELDS[2], city)
      writer.writeString(RESPONSE_FIELDS[3], country)
    }

    companion object {
      /**
       * Only __typename is non-optional; the other three are flagged optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "zipCode",
          "zipCode",
          null,
          true,
          null
        ),
        ResponseField.forString(
          "city",
          "city",
          null,
          true,
          null
        ),
        ResponseField.forString(
          "country",
          "country",
          null,
          true,
          null
        )
      )

      /**
       * Only __typename is forced non-null; the other fields keep any null they receive.
       */
      operator fun invoke(reader: ResponseReader): Location1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val zipCode = reader.readString(RESPONSE_FIELDS[1])
        val city = reader.readString(RESPONSE_FIELDS[2])
        val country = reader.readString(RESPONSE_FIELDS[3])
        return Location1(
          __typename = __typename,
          zipCode = zipCode,
          city = city,
          country = country
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Location1> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Cover photo of a profile under nodes; it has the same shape as CoverImage but holds Thumbnail2
   * entries.
   */
  data class CoverImage1(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail2>
  ) {
    /**
     * Same writing steps as CoverImage.marshaller, with Thumbnail2 items.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * Same descriptors as CoverImage.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forCustomType(
          "id",
          "id",
          null,
          false,
          CustomType.ID,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        ),
        ResponseField.forList(
          "thumbnails",
          "thumbnails",
          null,
          false,
          null
        )
      )

      /**
       * Same non-null rules as CoverImage.invoke: a null thumbnails array or a null element
       * throws.
       */
      operator fun invoke(reader: ResponseReader): CoverImage1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        val thumbnails = reader.readList<Thumbnail2>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Thumbnail2> { reader ->
            Thumbnail2.invoke(reader)
          }
        }!!.map { it!! }
        return CoverImage1(
          __typename = __typename,
          id = id,
          url = url,
          thumbnails = thumbnails
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<CoverImage1> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Cover video of a profile under nodes; it has the same shape as CoverVideo.
   */
  data class CoverVideo1(
    val __typename: String = "Video",
    val id: String,
    val url: String
  ) {
    /**
     * id goes through the ID adapter via the CustomTypeField cast.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * Same descriptors as CoverVideo.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forCustomType(
          "id",
          "id",
          null,
          false,
          CustomType.ID,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        )
      )

      /**
       * All three fields are forced non-null.
       */
      operator fun invoke(reader: ResponseReader): CoverVideo1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return CoverVideo1(
          __typename = __typename,
          id = id,
          url = url
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<CoverVideo1> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Still image for a cover video under nodes. Its default __typename is Photo and it holds
   * Thumbnail3 entries.
   */
  data class CoverVideoThumbnail1(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail3>
  ) {
    /**
     * Same writing steps as CoverImage.marshaller, with Thumbnail3 items.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * Same descriptors as CoverImage.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forCustomType(
          "id",
          "id",
          null,
          false,
          CustomType.ID,
          null
        ),
        ResponseField.forString(
          "url",
          "url",
          null,
          false,
          null
        ),
        ResponseField.forList(
          "thumbnails",
          "thumbnails",
          null,
          false,
          null
        )
      )

      /**
       * Same non-null rules as CoverImage.invoke.
       */
      operator fun invoke(reader: ResponseReader): CoverVideoThumbnail1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        val thumbnails = reader.readList<Thumbnail3>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Thumbnail3> { reader ->
            Thumbnail3.invoke(reader)
          }
        }!!.map { it!! }
        return CoverVideoThumbnail1(
          __typename = __typename,
          id = id,
          url = url,
          thumbnails = thumbnails
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail1> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Location of a profile under edges.node, matching Location1 field for field.
   */
  data class Location(
    val __typename: String = "Location",
    val zipCode: String?,
    val city: String?,
    val country: String?
  ) {
    /**
     * All three location strings may be null and are written as they are.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], zipCode)
      writer.writeString(RESPONSE_FIELDS[2], city)
      writer.writeString(RESPONSE_FIELDS[3], country)
    }

    companion object {
      /**
       * Only __typename is non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "zipCode",
          "zipCode",
          null,
          true,
          null
        ),
        ResponseField.forString(
          "city",
          "city",
          null,
          true,
          null
        ),
        ResponseField.forString(
          "country",
          "country",
          null,
          true,
          null
        )
      )

      /**
       * Only __typename is forced non-null.
       */
      operator fun invoke(reader: ResponseReader): Location {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val zipCode = reader.readString(RESPONSE_FIELDS[1])
        val city = reader.readString(RESPONSE_FIELDS[2])
        val country = reader.readString(RESPONSE_FIELDS[3])
        return Location(
          __typename = __typename,
          zipCode = zipCode,
          city = city,
          country = country
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * A profile reached through an Edge. It has the same fields and nullability as Node1, but points
   * to the unnumbered Location, CoverImage, CoverVideo and CoverVideoThumbnail types.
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
     * Writes eleven fields by index 0 to 10. Each nullable object goes through ?.marshaller(), so
     * a missing one is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], isVerifiedUser)
      writer.writeInt(RESPONSE_FIELDS[2], userId)
      writer.writeString(RESPONSE_FIELDS[3], firstName)
      writer.writeString(RESPONSE_FIELDS[4], lastName)
      writer.writeString(RESPONSE_FIELDS[5], headline)
      writer.writeObject(RESPONSE_FIELDS[6], location?.marshaller())
      writer.writeString(RESPONSE_FIELDS[7], bio)
      writer.writeObject(RESPONSE_FIELDS[8], coverImage?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[9], coverVideo?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[10], coverVideoThumbnail?.marshaller())
    }

    companion object {
      /**
       * Same eleven descriptors as Node1, with indices 6 through 10 flagged optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forBoolean(
          "isVerifiedUser",
          "isVerifiedUser",
          null,
          false,
          null
        ),
        ResponseField.forInt(
          "userId",
          "userId",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "firstName",
          "firstName",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "lastName",
          "lastName",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "headline",
          "headline",
          null,
          false,
          null
        ),
        ResponseField.forObject(
          "location",
          "location",
          null,
          true,
          null
        ),
        ResponseField.forString(
          "bio",
          "bio",
          null,
          true,
          null
        ),
        ResponseField.forObject(
          "coverImage",
          "coverImage",
          null,
          true,
          null
        ),
        ResponseField.forObject(
          "coverVideo",
          "coverVideo",
          null,
          true,
          null
        ),
        ResponseField.forObject(
          "coverVideoThumbnail",
          "coverVideoThumbnail",
          null,
          true,
          null
        )
      )

      /**
       * Reads in index order, applying the same non-null rules as Node1.invoke.
       */
      operator fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val userId = reader.readInt(RESPONSE_FIELDS[2])!!
        val firstName = reader.readString(RESPONSE_FIELDS[3])!!
        val lastName = reader.readString(RESPONSE_FIELDS[4])!!
        val headline = reader.readString(RESPONSE_FIELDS[5])!!
        val location = reader.readObject<Location>(RESPONSE_FIELDS[6]) { reader ->
          Location.invoke(reader)
        }
        // bio is read without !!, so null is kept.
        val bio = reader.readString(RESPONSE_FIELDS[7])
        val coverImage = reader.readObject<CoverImage>(RESPONSE_FIELDS[8]) { reader ->
          CoverImage.invoke(reader)
        }
        val coverVideo = reader.readObject<CoverVideo>(RESPONSE_FIELDS[9]) { reader ->
          CoverVideo.invoke(reader)
        }
        // A null cover-video still yields null without running the nested invoke.
        val coverVideoThumbnail = reader.readObject<CoverVideoThumbnail>(RESPONSE_FIELDS[10]) {
            reader ->
          CoverVideoThumbnail.invoke(reader)
        }
        return Node(
          __typename = __typename,
          isVerifiedUser = isVerifiedUser,
          userId = userId,
          firstName = firstName,
          lastName = lastName,
          headline = headline,
          location = location,
          bio = bio,
          coverImage = coverImage,
          coverVideo = coverVideo,
          coverVideoThumbnail = coverVideoThumbnail
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Root of the reply: the single contacts connection. It implements Operation.Data, so Apollo can
   * both parse into it and write it back out.
   */
  data class Data(
    val contacts: Contacts
  ) : Operation.Data {
    /**
     * Writes contacts; contacts.marshaller() is called directly because the property cannot be
     * null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], contacts.marshaller())
    }

    companion object {
      /**
       * The contacts field has four arguments. Each is a map with kind Variable and a
       * variableName, so its value comes from the operation's variables rather than being fixed
       * here. The variable names must match the keys valueMap writes.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "contacts",
          "contacts",
          mapOf<String, Any>(
          "userID" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "userID"
          ), 
          "first" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "first"
          ), 
          "after" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "after"
          ), 
          "userRID" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "userRID"
          )
        ),
          false,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! makes a null or missing contacts object throw a NullPointerException, so every
        // parsed Data always has one.
        val contacts = reader.readObject<Contacts>(RESPONSE_FIELDS[0]) { reader ->
          Contacts.invoke(reader)
        }!!
        return Data(
          contacts = contacts
        )
      }

      /**
       * Same mapper wrapper as the nested types.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> invoke(reader) }
    }
  }

  /**
   * Connection object holding one page of results. pageInfo, edges and nodes may each be null, and
   * both lists may hold null elements. This is unlike the thumbnail lists, which are forced
   * non-null.
   */
  data class Contacts(
    val __typename: String = "ContactsConnection",
    val pageInfo: PageInfo?,
    val edges: List<Edge?>?,
    val nodes: List<Node1?>?
  ) {
    /**
     * Writes pageInfo, then both lists. A null list skips the forEach, and a null element becomes
     * a null entry through item?.marshaller().
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo?.marshaller())
      // edges elements are Edge?, so item?.marshaller() turns a null edge into a null entry.
      writer.writeList(RESPONSE_FIELDS[2], edges) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
      // nodes is handled the same way, element by element.
      writer.writeList(RESPONSE_FIELDS[3], nodes) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      /**
       * Only __typename is non-optional; pageInfo, edges and nodes are flagged optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forObject(
          "pageInfo",
          "pageInfo",
          null,
          true,
          null
        ),
        ResponseField.forList(
          "edges",
          "edges",
          null,
          true,
          null
        ),
        ResponseField.forList(
          "nodes",
          "nodes",
          null,
          true,
          null
        )
      )

      /**
       * Only __typename is forced non-null. The lists are read without !! and without map { it!!
       * }, so a reply of edges: [e1, null] gives a two-item list whose second item is null, and a
       * missing nodes array gives null.
       */
      operator fun invoke(reader: ResponseReader): Contacts {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
          PageInfo.invoke(reader)
        }
        val edges = reader.readList<Edge>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge.invoke(reader)
          }
        }
        val nodes = reader.readList<Node1>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Node1> { reader ->
            Node1.invoke(reader)
          }
        }
        return Contacts(
          __typename = __typename,
          pageInfo = pageInfo,
          edges = edges,
          nodes = nodes
        )
      }

      /**
       * Same mapper wrapper as the other nested types.
       */
      fun Mapper(): ResponseFieldMapper<Contacts> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Paging state for the connection. The two booleans are required, while the cursors may be null,
   * as may happen on an empty page. endCursor is the value a caller would pass as after to fetch
   * the next page.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val startCursor: String?,
    val endCursor: String?
  ) {
    /**
     * The two booleans are written from non-null properties; the cursors may be null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      writer.writeBoolean(RESPONSE_FIELDS[2], hasPreviousPage)
      writer.writeString(RESPONSE_FIELDS[3], startCursor)
      writer.writeString(RESPONSE_FIELDS[4], endCursor)
    }

    companion object {
      /**
       * Only startCursor and endCursor are flagged optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forBoolean(
          "hasNextPage",
          "hasNextPage",
          null,
          false,
          null
        ),
        ResponseField.forBoolean(
          "hasPreviousPage",
          "hasPreviousPage",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "startCursor",
          "startCursor",
          null,
          true,
          null
        ),
        ResponseField.forString(
          "endCursor",
          "endCursor",
          null,
          true,
          null
        )
      )

      /**
       * hasNextPage and hasPreviousPage are forced non-null with !!, so a missing flag throws.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!
        val hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[2])!!
        // The cursors keep any null they receive.
        val startCursor = reader.readString(RESPONSE_FIELDS[3])
        val endCursor = reader.readString(RESPONSE_FIELDS[4])
        return PageInfo(
          __typename = __typename,
          hasNextPage = hasNextPage,
          hasPreviousPage = hasPreviousPage,
          startCursor = startCursor,
          endCursor = endCursor
        )
      }

      /**
       * Same mapper wrapper as the nested types.
       */
      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Holds the constant id, document and name shared by every ContactsQuery instance.
   */
  companion object {
    /**
     * Fixed string returned by operationId(). Nothing in this class derives it from
     * QUERY_DOCUMENT, so editing the document leaves it unchanged.
     */
    const val OPERATION_ID: String =
        "be29c11334f648257a03cefce0ab6c38c60575ed39920b49d4f86ad85f727cd4"

    /**
     * ${'$'} puts a literal dollar sign in the Kotlin raw string so the GraphQL variable names
     * survive. trimIndent strips the shared indent, and minify then compacts the text once when
     * the companion loads. Each selection and its field order match the RESPONSE_FIELDS arrays
     * above. userID is declared ID! (required) and the other three are nullable, in line with the
     * Input parameters.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query Contacts(${'$'}userID: ID!, ${'$'}first:Int, ${'$'}after: String, ${'$'}userRID: ID) {
        contacts(userID:${'$'}userID, first:${'$'}first, after:${'$'}after, userRID: ${'$'}userRID) {
          __typename
          pageInfo {
            __typename
            hasNextPage
            hasPreviousPage
            startCursor
            endCursor
          }
          edges {
            __typename
            cursor
            node {
              __typename
              isVerifiedUser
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
          }
          nodes {
            __typename
            isVerifiedUser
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
        }
      }
      """.trimIndent()
    )

    /**
     * Returns the name Contacts, the same name that follows the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Contacts"
    }
  }
}
