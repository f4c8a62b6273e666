/*
 * Defines a GraphQL mutation that sends a comment id and a meeting id to the server's
 * deleteComment field and reads back a typename, an optional message and a status. The two
 * constructor values feed the variables object, which exposes them as a map and writes them as ID
 * scalars into the request body that OperationRequestBodyComposer builds along with the minified
 * query document. SimpleOperationResponseParser parses the response through responseFieldMapper,
 * which builds Data, which in turn reads the nested DeleteComment. The marshallers walk the same
 * path in reverse. Each RESPONSE_FIELDS array is indexed by position in both its reader and its
 * marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The speaker ends the meeting; the counterpart of SpeakerMeetingStartMutation.
 */
data class DeleteCommentMutation(
  val id: String,
  val meetingID: String
) : Mutation<DeleteCommentMutation.Data, DeleteCommentMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must match the $id and $meetingID variable names declared in QUERY_DOCUMENT, or the
    // server sees unbound variables.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["id"] = this@DeleteCommentMutation.id
      this["meetingID"] = this@DeleteCommentMutation.meetingID
    }

    // Both values are written as CustomType.ID, so whichever scalar adapters are passed to
    // composeRequestBody decide how they are encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.ID, this@DeleteCommentMutation.id)
      writer.writeCustom("meetingID", CustomType.ID, this@DeleteCommentMutation.meetingID)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The caller-facing type is Data itself, so wrapping hands back the same value, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each reader becomes a Data through the companion invoke, which then reads the nested
   * deleteComment object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into a fresh okio Buffer so that the BufferedSource overload does the
   * actual parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The query text is always sent and persisted queries are never requested; only the adapters
   * vary.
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
   * The only overload that passes both flags straight through, letting the caller choose
   * persisted-query behaviour.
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
   * message may be null, while status is required; __typename defaults to the server type name
   * when built by hand.
   */
  data class DeleteComment(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    // Fields are written in RESPONSE_FIELDS index order, and status is written as its raw string.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@DeleteComment.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@DeleteComment.message)
      writer.writeString(RESPONSE_FIELDS[2], this@DeleteComment.status.rawValue)
    }

    companion object {
      /**
       * Indices 0 to 2 are shared by invoke and marshaller, so reordering this array breaks both.
       * The fourth argument marks only message as optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): DeleteComment = reader.run {
        // The !! throws a NullPointerException if the server omits __typename; the same applies to
        // status two lines below.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val message = readString(RESPONSE_FIELDS[1])
        // The raw status string is turned into a ResponseStatus by safeValueOf.
        val status = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
        DeleteComment(
          __typename = __typename,
          message = message,
          status = status
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need the mapper interface.
       */
      fun Mapper(): ResponseFieldMapper<DeleteComment> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val deleteComment: DeleteComment
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.deleteComment.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the field's id and meetingID arguments to the operation variables
       * of the same names.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("deleteComment", "deleteComment", mapOf<String, Any>(
          "id" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "id"),
          "meetingID" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "meetingID")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // A response whose deleteComment is null throws a NullPointerException here instead of
        // producing a Data.
        val deleteComment = readObject<DeleteComment>(RESPONSE_FIELDS[0]) { reader ->
          DeleteComment(reader)
        }!!
        Data(
          deleteComment = deleteComment
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * A fixed identifier returned by operationId(); it stays paired with this exact query
     * document.
     */
    const val OPERATION_ID: String =
        "5b74bfc69e37f136b2fdf38ec4934e03cbcd485b69b761b0bdd35081cae2a3c7"

    /**
     * ${'$'} puts a literal dollar sign into the raw string for GraphQL variable syntax.
     * trimMargin removes the | prefixes before minify compacts the text.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation DeleteComment(${'$'}id: ID!, ${'$'}meetingID: ID!) {
      |  deleteComment(id: ${'$'}id, meetingID: ${'$'}meetingID) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
    )

    /**
     * The name must stay equal to the DeleteComment header in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeleteComment"
    }
  }
}
