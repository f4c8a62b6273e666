/*
 * Describes the GraphQL query SpeakerAcquireZoom, which sends a meeting ID and reads back one
 * object with seven non-null fields: a typename, two IDs, two URLs, a password and a token. The
 * query class gives Apollo the document text, variables and operation name, and builds request
 * bodies through OperationRequestBodyComposer. Responses go from the parse overloads into
 * SimpleOperationResponseParser, then to responseFieldMapper, then to Data, which builds
 * SpeakerAcquireZoom from the same reader. Each nested class keeps a RESPONSE_FIELDS array whose
 * positions both the read and write paths index into.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantVisibilityModifier", "RemoveExplicitTypeArguments", "PropertyName", "MemberVisibilityCanBePrivate",
    "SpellCheckingInspection")
data class SpeakerAcquireZoomQuery(
  val meetingId: String
) : Query<SpeakerAcquireZoomQuery.Data, SpeakerAcquireZoomQuery.Data, Operation.Variables> {
  /**
   * Transient keeps this anonymous Variables object, which captures meetingId, out of Java
   * serialization of the query.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call with the single key meetingId, so a caller that changes it
    // does not affect later calls.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["meetingId"] = meetingId
      return result
    }

    // Writes meetingId as the ID custom type, so any adapter registered for CustomType.ID in the
    // ScalarTypeAdapters decides its wire form.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("meetingId", CustomType.ID, meetingId)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * The other three parse overloads all end here; those that take no adapters pass
   * ScalarTypeAdapters.DEFAULT, and a ByteString is first copied into an okio Buffer.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and turns off persisted queries; the three-argument
   * overload below lets callers set both flags.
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
   * Returns data unchanged because this query uses the same Data class for both its raw and its
   * wrapped result.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    @Deprecated(message = "zoom has been deprecated")
    val speakerAcquireZoom: SpeakerAcquireZoom?
  ) : Operation.Data {
    /**
     * Writes null for the root field when speakerAcquireZoom is null, which the nullable flag in
     * RESPONSE_FIELDS allows.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], speakerAcquireZoom?.marshaller())
      }

    companion object {
      /**
       * The root field takes the operation's meetingId variable as its argument rather than a
       * literal, and the true flag marks it nullable, so a missing object gives a Data whose
       * speakerAcquireZoom is null.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject(
          "speakerAcquireZoom",
          "speakerAcquireZoom",
          mapOf<String, Any?>(
            "meetingId" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "meetingId"
            )
          ),
          true,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          speakerAcquireZoom = reader.readObject<SpeakerAcquireZoom>(RESPONSE_FIELDS[0]) {
            SpeakerAcquireZoom.invoke(it)
          }
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  data class SpeakerAcquireZoom(
    val __typename: String = "ZoomMeeting",
    val id: String,
    val hostID: String,
    val joinURL: String,
    val startURL: String,
    val password: String,
    val token: String
  ) {
    @Suppress("DEPRECATION")
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // id and hostID pass through ID custom adapters, so their RESPONSE_FIELDS entries must
        // stay forCustomType or these casts throw ClassCastException.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, hostID)
        writer.writeString(RESPONSE_FIELDS[3], joinURL)
        writer.writeString(RESPONSE_FIELDS[4], startURL)
        writer.writeString(RESPONSE_FIELDS[5], password)
        writer.writeString(RESPONSE_FIELDS[6], token)
      }

    companion object {
      /**
       * The order here fixes the indexes that marshaller and invoke use: 0 is __typename, 1 id, 2
       * hostID, 3 joinURL, 4 startURL, 5 password and 6 token, so inserting a field shifts every
       * later index.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("hostID", "hostID", null, false, CustomType.ID, null),
        ResponseField.forString("joinURL", "joinURL", null, false, null),
        ResponseField.forString("startURL", "startURL", null, false, null),
        ResponseField.forString("password", "password", null, false, null),
        ResponseField.forString("token", "token", null, false, null)
      )

      /**
       * Every field is declared non-null, so each read ends in !!, and a response missing any of
       * them throws NullPointerException instead of building a partial object. This path always
       * reads __typename, so the constructor default of ZoomMeeting applies only when Kotlin code
       * builds the object directly.
       */
      operator fun invoke(reader: ResponseReader): SpeakerAcquireZoom {
        return SpeakerAcquireZoom(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          hostID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as
              ResponseField.CustomTypeField)!!,
          joinURL = reader.readString(RESPONSE_FIELDS[3])!!,
          startURL = reader.readString(RESPONSE_FIELDS[4])!!,
          password = reader.readString(RESPONSE_FIELDS[5])!!,
          token = reader.readString(RESPONSE_FIELDS[6])!!
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<SpeakerAcquireZoom> = ResponseFieldMapper { responseReader ->
        SpeakerAcquireZoom.invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(); the request composer can send it when persisted
     * queries are turned on.
     */
    const val OPERATION_ID: String =
        "3ce79500f916dc39f733c8b17b31084b6e58c0aec7bbbc1e2fbca4e78aafe31a"

    /**
     * Minified once, when the companion object is first loaded. The fields selected here must
     * match the RESPONSE_FIELDS arrays, and ${'$'} puts a literal dollar sign into the Kotlin
     * string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query SpeakerAcquireZoom(${'$'}meetingId: ID!) {
            speakerAcquireZoom(meetingId: ${'$'}meetingId) {
              __typename
              id
              hostID
              joinURL
              startURL
              password
              token
            }
          }
          """.trimIndent()
        )

    /**
     * Returned by name(), and matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SpeakerAcquireZoom"
    }
  }
}
