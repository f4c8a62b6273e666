/*
 * Sends a GraphQL mutation that carries a meeting id and three integer emoji counts, and turns the
 * reply into a typed result. The constructor values feed a private variables object. That object
 * gives both a plain value map and a marshaller that writes the same four ints under the names the
 * query document declares. composeRequestBody hands this operation to
 * OperationRequestBodyComposer, which reads the document, name and variables through the overrides
 * here. On the way back, every parse overload ends in SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data and then the nested AttendeeVoteMeetingEmoji from the reader.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RedundantVisibilityModifier", "PublicApiImplicitType", "PropertyWrapper", "RemoveRedundantQualifierName",
    "RedundantUnitReturnType", "SpellCheckingInspection", "LocalVariableName", "MemberVisibilityCanBePrivate",
    "RedundantExplicitType")
/**
 * Being a data class, equality, hashCode and copy use only the four constructor values; the
 * variables field below is not part of them.
 */
data class AttendeeVoteMeetingEmojiMutation(
    val meetingId: kotlin.Int,
    val addClap: kotlin.Int,
    val addConfused: kotlin.Int,
    val addMindBlownCount: kotlin.Int
) : Mutation<AttendeeVoteMeetingEmojiMutation.Data, AttendeeVoteMeetingEmojiMutation.Data, Operation.Variables> {
  /**
   * The minified GraphQL document.
   */
  public override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the same variables object on every call. It is created once per instance, and its
   * methods read the immutable constructor values only when they are called.
   */
  public override fun variables(): Operation.Variables = variables

  public override fun name(): OperationName = OPERATION_NAME

  /**
   * Given a [ResponseReader], this method maps the top level response object into an instance of
   * the model class. The mapper returned by this method delegates to [Data.invoke] to map
   * into [Data] class type instances.
   */
  public override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      Data.Companion.Mapper()

  /**
   * The parser reads the source with this operation's field mapper and the given scalar adapters,
   * so the result type is fixed by Data.
   */
  public override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<AttendeeVoteMeetingEmojiMutation.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does all the parsing.
   */
  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<AttendeeVoteMeetingEmojiMutation.Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * This overload and the next one only fill in ScalarTypeAdapters.DEFAULT; no custom scalar types
   * are read by this operation.
   */
  public override fun parse(source: BufferedSource): Response<AttendeeVoteMeetingEmojiMutation.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  public override fun parse(byteString: ByteString):
      Response<AttendeeVoteMeetingEmojiMutation.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Uses the fixed choice of autoPersistQueries false and withQueryDocument true, so the full
   * minified document text goes into the body.
   */
  public override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Passes both flags to the composer unchanged, for callers that need a different body shape than
   * the defaults above.
   */
  public override fun composeRequestBody(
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
   * Data is both the raw and the wrapped type here, so the value is returned as-is, including
   * null.
   */
  public override fun wrapData(data: AttendeeVoteMeetingEmojiMutation.Data?):
      AttendeeVoteMeetingEmojiMutation.Data? = data

  public override fun operationId(): String = OPERATION_ID

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // Builds a new mutable map on each call. Keys must match the $ names in QUERY_DOCUMENT, so
      // meetingId = 7 ends up as the entry "meetingId" to 7.
      override fun valueMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["meetingId"] = this@AttendeeVoteMeetingEmojiMutation.meetingId
        result["addClap"] = this@AttendeeVoteMeetingEmojiMutation.addClap
        result["addConfused"] = this@AttendeeVoteMeetingEmojiMutation.addConfused
        result["addMindBlownCount"] = this@AttendeeVoteMeetingEmojiMutation.addMindBlownCount
        return result
      }

      override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
          override fun marshal(writer: InputFieldWriter) {
            // Each value is written with writeInt and never as null, which matches the Int! types
            // that the document declares for all four variables.
            writer.writeInt("meetingId", this@AttendeeVoteMeetingEmojiMutation.meetingId)
            writer.writeInt("addClap", this@AttendeeVoteMeetingEmojiMutation.addClap)
            writer.writeInt("addConfused", this@AttendeeVoteMeetingEmojiMutation.addConfused)
            writer.writeInt("addMindBlownCount",
                this@AttendeeVoteMeetingEmojiMutation.addMindBlownCount)
          }
        }
      }
    }

  /**
   * Data class representing the GraphQL response
   */
  @Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
      "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
      "RedundantVisibilityModifier", "PublicApiImplicitType", "PropertyWrapper")
  /**
   * Root of the response. It holds the single non-null field returned by the mutation.
   */
  public data class Data(
    val attendeeVoteMeetingEmoji: AttendeeVoteMeetingEmoji
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        // Writes the nested object under field 0 by handing over that object's own marshaller, so
        // marshalling Data recurses into AttendeeVoteMeetingEmoji.
        it.writeObject(RESPONSE_FIELDS[0], attendeeVoteMeetingEmoji.marshaller())
      }
    }

    public companion object {
      /**
       * Each argument is a variable reference by name, not a literal, so its value is resolved
       * from the variables map at request time. Because the field is marked non-optional, the
       * reader in invoke treats it as required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          responseName = "attendeeVoteMeetingEmoji",
          fieldName = "attendeeVoteMeetingEmoji",
          arguments = mapOf(
            "meetingId" to mapOf(
              "kind" to "Variable",
              "variableName" to "meetingId"
            ),
            "addClap" to mapOf(
              "kind" to "Variable",
              "variableName" to "addClap"
            ),
            "addConfused" to mapOf(
              "kind" to "Variable",
              "variableName" to "addConfused"
            ),
            "addMindBlownCount" to mapOf(
              "kind" to "Variable",
              "variableName" to "addMindBlownCount"
            )
          ),
          optional = false,
          conditions = null
        )
      )

      /**
       * The !! throws a NullPointerException if the reader yields null for the field, for example
       * when the server returns an error with no data for it.
       */
      public operator fun invoke(reader: ResponseReader): Data {
        return Data(
            attendeeVoteMeetingEmoji = reader.readObject<AttendeeVoteMeetingEmoji>(RESPONSE_FIELDS[0]) { reader ->
              AttendeeVoteMeetingEmoji.invoke(reader)
            }!!
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper so that responseFieldMapper can pass it to the
       * parser.
       */
      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
        Data.invoke(it)
      }
    }
  }

  /**
   * Result of the `attendeeVoteMeetingEmoji` mutation, a `BasicResponse`.
   */
  @Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
      "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
      "RedundantVisibilityModifier", "PublicApiImplicitType", "PropertyWrapper")
  /**
   * __typename defaults to "BasicResponse" only when the class is built directly; invoke always
   * passes the value that was read.
   */
  public data class AttendeeVoteMeetingEmoji(
    public val __typename: kotlin.String = "BasicResponse",
    /**
     * The message
     */
    val message: String?,
    /**
     * The status of the response
     */
    val status: ResponseStatus
  ) {
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeString(RESPONSE_FIELDS[1], message)
        // Writes the status as its rawValue string, which mirrors the read side, where the raw
        // string goes through safeValueOf.
        it.writeString(RESPONSE_FIELDS[2], status.rawValue)
      }
    }

    public companion object {
      /**
       * The index order of 0 typename, 1 message and 2 status is shared by invoke and marshaller,
       * so reordering this array changes which field each index means.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          responseName = "message",
          fieldName = "message",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forEnum(
          responseName = "status",
          fieldName = "status",
          arguments = null,
          optional = false,
          conditions = null
        )
      )

      public operator fun invoke(reader: ResponseReader): AttendeeVoteMeetingEmoji {
        // This field is declared non-optional, so a missing value throws a NullPointerException
        // here instead of producing a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!

        // This is the only optional field, so no !! is used and null passes through to the model.
        val message = reader.readString(RESPONSE_FIELDS[1])

        // The !! applies before conversion, so an absent status throws; a present raw string is
        // then mapped to the enum by ResponseStatus.safeValueOf.
        val status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)

        return AttendeeVoteMeetingEmoji(
            __typename = __typename,
            message = message,
            status = status
        )
      }

      /**
       * This is the same wrapping as Data.Mapper, for callers that map this object on its own.
       */
      public fun Mapper(): ResponseFieldMapper<AttendeeVoteMeetingEmoji> =
          ResponseFieldMapper<AttendeeVoteMeetingEmoji> {
        AttendeeVoteMeetingEmoji.invoke(it)
      }
    }
  }

  public companion object {
    /**
     * This value is returned by operationId(), and through it reaches the request body composer.
     */
    public const val OPERATION_ID: String =
        "508c93a03b263b1eb075c228d625342b48f145955eda58574eb210da20657ab5"

    /**
     * Minified once, when the companion is initialized. The \$ escapes stop Kotlin string
     * templates, so the text keeps literal $meetingId-style variable names.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation AttendeeVoteMeetingEmoji(\$meetingId: Int!, \$addClap: Int!, \$addConfused: Int!, \$addMindBlownCount: Int!) {\n  attendeeVoteMeetingEmoji(meetingId: \$meetingId, addClap: \$addClap, addConfused: \$addConfused, addMindBlownCount: \$addMindBlownCount) {\n    __typename\n    message\n    status\n  }\n}"
    )

    /**
     * The name matches the operation name written in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "AttendeeVoteMeetingEmoji"
    }
  }
}
