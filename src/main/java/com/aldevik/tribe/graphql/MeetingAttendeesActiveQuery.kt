/*
 * Describes one GraphQL query that fetches a paged list of a meeting's active attendees, and turns
 * the server's JSON reply into typed Kotlin objects. The outer class holds the query variables and
 * hands Apollo the query text, the operation name and a body composer for the request. Parsing
 * starts at responseFieldMapper, which builds Data; each nested class then reads its own fields
 * from a ResponseReader, in the order of its RESPONSE_FIELDS array. Each marshaller walks the same
 * arrays in the same order to write an object back out. The reader order, the writer order and the
 * field list in QUERY_DOCUMENT must stay in step.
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
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import java.io.IOException
import kotlin.jvm.Throws
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each optional paging variable defaults to Input.absent(), so it is left out of the request
 * unless the caller sets it; meetingID is required and is always sent.
 */
data class MeetingAttendeesActiveQuery(
	val after: Input<String> = Input.absent(),
	val before: Input<String> = Input.absent(),
	val first: Input<Int> = Input.absent(),
	val last: Input<Int> = Input.absent(),
	val meetingID: String
) : Query<MeetingAttendeesActiveQuery.Data, MeetingAttendeesActiveQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  /**
   * The response data needs no conversion, so the parsed Data is returned as the final result
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This is the entry point the parser uses to turn the top-level "data" object into Data; from
   * there each nested invoke reads its own level.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // SimpleOperationResponseParser reads the JSON body and builds the Response through
    // responseFieldMapper; scalarTypeAdapters converts custom scalars such as the ID type.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The bytes are wrapped in an okio Buffer, which is a BufferedSource, so all parsing runs
    // through the overload above.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    // With no adapters given, ScalarTypeAdapters.DEFAULT is used, so only the built-in scalar
    // conversions apply.
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Passing false then true means automatic persisted queries are off and the full query text
    // goes into the body, as the three-argument overload below shows by its parameter names.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  /**
   * Data is the root of the reply; its only field, the attendee connection, must be present.
   */
  data class Data(
    val meetingAttendees: MeetingAttendees
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], meetingAttendees.marshaller())
    }

    companion object {
      /**
       * Each argument entry has kind "Variable" and names an operation variable, so the field is
       * tied to the caller's values and not to literal constants; the false marks meetingAttendees
       * as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "meetingAttendees",
          "meetingAttendees",
          mapOf<String, Any?>(
            "after" to mapOf<String, Any?>(
              "kind" to "Variable", 
"variableName" to "after"
            ),
            "before" to mapOf<String, Any?>(
              "kind" to "Variable", 
"variableName" to "before"
            ),
            "first" to mapOf<String, Any?>(
              "kind" to "Variable", 
"variableName" to "first"
            ),
            "last" to mapOf<String, Any?>(
              "kind" to "Variable", 
"variableName" to "last"
            ),
            "meetingID" to mapOf<String, Any?>(
              "kind" to "Variable", 
"variableName" to "meetingID"
            )
          ), 
false, null)
      )

      /**
       * The !! makes parsing fail with a NullPointerException if meetingAttendees is missing or
       * null.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readObject<MeetingAttendees>(RESPONSE_FIELDS[0]) { reader ->
          MeetingAttendees(reader)
        }!!
      )

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  /**
   * Both edges and nodes are nullable lists whose items may also be null, so callers must handle a
   * null list as well as null entries; pageInfo is required.
   */
  data class MeetingAttendees(
    val __typename: String = "MeetingAttendeeConnection",
    val edges: List<Edge?>?,
    val nodes: List<Node1?>?,
    val pageInfo: PageInfo
  ) {
    /**
     * Fields are written by index into RESPONSE_FIELDS, so adding or reordering a field means
     * updating the array, this writer and invoke together.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list is written as a null field, and each null item is written as a null object in
      // its slot, so list positions are kept.
      writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
      writer.writeList(RESPONSE_FIELDS[2], nodes) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[3], pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, true, null),
        ResponseField.forList("nodes", "nodes", null, true, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      /**
       * Fields are read in the order of RESPONSE_FIELDS; __typename and pageInfo are forced with
       * !!, while a missing edges or nodes list becomes null.
       */
      operator fun invoke(reader: ResponseReader): MeetingAttendees = MeetingAttendees(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge(reader)
          }
        },
        reader.readList<Node1>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Node1> { reader ->
            Node1(reader)
          }
        },
        reader.readObject<PageInfo>(RESPONSE_FIELDS[3]) { reader ->
          PageInfo(reader)
        }!!
      )

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<MeetingAttendees> = ResponseFieldMapper { MeetingAttendees(it) }
    }
  }

  /**
   * An edge pairs a cursor, which is required, with a profile node, which may be null.
   */
  data class Edge(
    val __typename: String = "ProfileEdge",
    val cursor: String,
    val node: Node?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], cursor)
      // A null node writes a null object, not an absent field.
      writer.writeObject(RESPONSE_FIELDS[2], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("cursor", "cursor", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Edge = Edge(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readString(RESPONSE_FIELDS[1])!!,
        reader.readObject<Node>(RESPONSE_FIELDS[2]) { reader ->
          Node(reader)
        }
      )

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { Edge(it) }
    }
  }

  /**
   * A profile reached through an edge; its profile fields are kept in the Fragments wrapper and
   * not as direct properties.
   */
  data class Node(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes into the same writer, so its fields sit next to __typename in one flat
      // object and do not form a nested one.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        /**
         * The fragment is tied to a __typename entry; the !! below makes parsing fail if the
         * fragment cannot be read.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) { reader ->
            ProfileCommonFragment(reader)
          }!!
        )

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments is read from the same reader as __typename, because the fragment's fields are at
       * the same level of the JSON object as the node's own fields.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
        reader.readString(RESPONSE_FIELDS[0])!!,
        Fragments(reader)
      )

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { Node(it) }
    }
  }

  /**
   * The cursors are nullable, while the two flags are required. For example, after a page where
   * hasNextPage is true, passing endCursor as after fetches the next page; when hasNextPage is
   * false there is no further page.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val endCursor: String?,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val startCursor: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], endCursor)
      writer.writeBoolean(RESPONSE_FIELDS[2], hasNextPage)
      writer.writeBoolean(RESPONSE_FIELDS[3], hasPreviousPage)
      writer.writeString(RESPONSE_FIELDS[4], startCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
        ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null),
        ResponseField.forString("startCursor", "startCursor", null, true, null)
      )

      /**
       * The two booleans use !!, so a null or missing flag makes parsing fail, while a null cursor
       * is kept as null.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = PageInfo(
        reader.readString(RESPONSE_FIELDS[0])!!,
        reader.readString(RESPONSE_FIELDS[1]),
        reader.readBoolean(RESPONSE_FIELDS[2])!!,
        reader.readBoolean(RESPONSE_FIELDS[3])!!,
        reader.readString(RESPONSE_FIELDS[4])
      )

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { PageInfo(it) }
    }
  }

  /**
   * Same shape and parsing as Node, but used for the items of the flat nodes list rather than the
   * items inside edges.
   */
  data class Node1(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) { reader ->
            ProfileCommonFragment(reader)
          }!!
        )

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Node1 = Node1(
        reader.readString(RESPONSE_FIELDS[0])!!,
        Fragments(reader)
      )

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { Node1(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used to name this operation when the full query text is not
     * sent.
     */
    const val OPERATION_ID: String = "26715e65f0d7f194b7f1d448292666daa5c0e63ce64ea7b2740fe47a3eb5db3b"

    /**
     * The document must carry every fragment it spreads: ProfileCommonFragment, and through it
     * ImageFragment and VideoFragment. ${'$'} puts a literal dollar sign into the Kotlin string,
     * trimMargin removes the leading bars, and the minifier shortens the text before it is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query MeetingAttendeesActive(${'$'}after: String, ${'$'}before: String, ${'$'}first: Int, ${'$'}last: Int, ${'$'}meetingID: ID!) {
          |  meetingAttendees(after: ${'$'}after, before: ${'$'}before, first: ${'$'}first, last: ${'$'}last, meetingID: ${'$'}meetingID) {
          |    __typename
          |    edges {
          |      __typename
          |      cursor
          |      node {
          |        __typename
          |        ...ProfileCommonFragment
          |      }
          |    }
          |    nodes {
          |      __typename
          |      ...ProfileCommonFragment
          |    }
          |    pageInfo {
          |      __typename
          |      endCursor
          |      hasNextPage
          |      hasPreviousPage
          |      startCursor
          |    }
          |  }
          |}
          |fragment ProfileCommonFragment on Profile {
          |  __typename
          |  userRID
          |  userId
          |  firstName
          |  lastName
          |  headline
          |  bio
          |  isVerifiedUser
          |  coverImage {
          |    __typename
          |    ...ImageFragment
          |  }
          |  coverVideo {
          |    __typename
          |    ...VideoFragment
          |  }
          |  coverVideoThumbnail {
          |    __typename
          |    ...ImageFragment
          |  }
          |}
          |fragment ImageFragment on Photo {
          |  __typename
          |  url
          |  thumbnails {
          |    __typename
          |    size
          |    url
          |  }
          |}
          |fragment VideoFragment on Video {
          |  __typename
          |  url
          |}
          """.trimMargin()
        )

    /**
     * The name must match the query name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeetingAttendeesActive"
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only defined inputs are added. An absent after leaves no key, while a defined Input whose
    // value is null still adds "after" with null, which the server sees as an explicit null.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      if (after.defined) {
        result["after"] = after.value
      }
      if (before.defined) {
        result["before"] = before.value
      }
      if (first.defined) {
        result["first"] = first.value
      }
      if (last.defined) {
        result["last"] = last.value
      }
      // meetingID is not wrapped in Input, so it is always added.
      result["meetingID"] = meetingID
      return result
    }

    // It writes the same set of variables, under the same conditions, as valueMap; the two must be
    // changed together or the sent body and the variable map will differ.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      if (after.defined) {
        writer.writeString("after", after.value)
      }
      if (before.defined) {
        writer.writeString("before", before.value)
      }
      if (first.defined) {
        writer.writeInt("first", first.value)
      }
      if (last.defined) {
        writer.writeInt("last", last.value)
      }
      // meetingID is written through the custom ID scalar, so the adapter registered for
      // CustomType.ID decides how it is encoded.
      writer.writeCustom("meetingID", CustomType.ID, meetingID)
    }
  }
}
