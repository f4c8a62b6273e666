/*
 * Builds the MeetingCoHosting query for Apollo: it carries the coHostingID argument, supplies the
 * document and the operation id, composes request bodies and parses replies. A reply goes through
 * Data.invoke, which reads the nullable meetingCoHosting object. MeetingCoHosting.invoke then
 * reads __typename, and Fragments.invoke hands the same reader to fragment.MeetingCoHosting, which
 * reads the actual fields. The marshallers walk that chain in reverse to write Data back out.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * One co-hosting (raise-hand) request by its id, polled for its current status.
 */
data class MeetingCoHostingQuery(
  val coHostingID: String
) : Query<MeetingCoHostingQuery.Data, MeetingCoHostingQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call, with one entry keyed by the variable name the document
    // declares, $coHostingID.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["coHostingID"] = this@MeetingCoHostingQuery.coHostingID
    }

    // Writes the id as CustomType.ID, so the ID adapter in the ScalarTypeAdapters in use decides
    // how it is serialized.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("coHostingID", CustomType.ID, this@MeetingCoHostingQuery.coHostingID)
    }
  }

  /**
   * Returns the fixed OPERATION_ID, but the default request bodies below also send the full
   * document, so they do not depend on this id alone.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Routes the root object of a reply into Data.invoke, the start of the read chain.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The other parse overloads all end here, and the Apollo parser gets this operation so it can
   * use its field mapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so that they take the BufferedSource path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so only built-in adapters apply, and custom scalars need the
   * overload that takes adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the whole document
   * text along with the variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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
   * This is the only overload that lets a caller leave out the document or turn on persisted
   * queries.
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
   * The fields of ...MeetingCoHosting sit beside __typename, so Fragments reads from the same
   * reader.
   */
  data class MeetingCoHosting(
    val __typename: String = "MeetingCoHosting",
    val fragments: Fragments
  ) {
    // Writes __typename first, then lets the fragment write its own fields into the same writer,
    // matching the flat shape that invoke reads.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MeetingCoHosting.__typename)
      this@MeetingCoHosting.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingCoHosting = reader.run {
        // The schema makes __typename non-null, so a reply without it throws here and fails the
        // whole parse.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        MeetingCoHosting(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingCoHosting> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val meetingCoHosting: com.aldevik.tribe.graphql.fragment.MeetingCoHosting
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.meetingCoHosting.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The fragment is read from the current object, and the !! turns a null result into an
          // exception instead of a half-built value.
          val meetingCoHosting = readFragment(RESPONSE_FIELDS[0]) {
            com.aldevik.tribe.graphql.fragment.MeetingCoHosting(it)
          }!!
          Fragments(
            meetingCoHosting = meetingCoHosting
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Data(
    val meetingCoHosting: MeetingCoHosting?
  ) : Operation.Data {
    /**
     * A null meetingCoHosting passes a null marshaller, so the field is written as null, as its
     * nullable declaration allows.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.meetingCoHosting?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's coHostingID argument to the operation variable of the
       * same name, and true marks the field as optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("meetingCoHosting", "meetingCoHosting", mapOf<String, Any>(
          "coHostingID" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "coHostingID")), true, null)
      )

      /**
       * Null when the server knows no co-hosting with that id.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject gives null for a JSON null, so the nested parse runs only when an object is
        // present.
        val meetingCoHosting = readObject<MeetingCoHosting>(RESPONSE_FIELDS[0]) { reader ->
          MeetingCoHosting(reader)
        }
        Data(
          meetingCoHosting = meetingCoHosting
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "2f068964abefcaa118a77dc7533ddc570724a602dbc26c7584bfe5a0a6c6e6d7"

    /**
     * trimMargin strips the '|' margins, and minify then compacts the text once, when the
     * companion object is initialized. ${'$'} yields a literal $ in the raw string, so
     * $coHostingID is sent as written instead of being read as a Kotlin template. The fragment
     * definitions that follow the query declare the fields that fragment.MeetingCoHosting reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MeetingCoHosting(${'$'}coHostingID: ID!) {
      |  meetingCoHosting(coHostingID: ${'$'}coHostingID) {
      |    __typename
      |    ...MeetingCoHosting
      |  }
      |}
      |fragment MeetingCoHosting on MeetingCoHosting {
      |  __typename
      |  id
      |  meetingID
      |  coHostingUserProfile {
      |    __typename
      |    ...ProfileCommonFragment
      |  }
      |  speakerProfile {
      |    __typename
      |    ...ProfileCommonFragment
      |  }
      |  speakerGrantedTime
      |  grantedTimeoutTime
      |  status
      |  endReason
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

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeetingCoHosting"
    }
  }
}
