/*
 * Describes a single GraphQL mutation that sends two variables and reads back the resulting
 * message and status. The constructor values feed the variables object, which the request-body
 * composers serialize together with the minified query document. Parsing runs the other way:
 * Data.Mapper reads the speakerMeetingStart object, then SpeakerMeetingStart reads its three
 * fields by position in RESPONSE_FIELDS. Each nested type's marshaller writes the same fields back
 * in the same order. No mutable state is shared, so each instance describes one immutable request.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SpeakerMeetingStartMutation(
    val inviteAccepted: Boolean,
    val meetingId: String
) : Mutation<SpeakerMeetingStartMutation.Data, SpeakerMeetingStartMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // These keys must match the $-prefixed variable names declared in QUERY_DOCUMENT; any mismatch
    // leaves the server without that argument.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>(
       "inviteAccepted" to inviteAccepted,
       "meetingId" to meetingId
    )

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
          writer.writeBoolean("inviteAccepted", inviteAccepted)
          // meetingId is written through CustomType.ID rather than writeString, so the supplied
          // scalar adapters decide its JSON form, matching the ID! type in the document.
          writer.writeCustom("meetingId", CustomType.ID, meetingId)
        }
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Data serves as both the raw and the wrapped type, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into a Buffer so this overload reuses the BufferedSource parser above.
   */
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data>  = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data>  = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Persisted queries are off and the full document is included, so the server receives the query
   * text in every request.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  data class SpeakerMeetingStart(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    // The fields are written in the same order and with the same descriptors that invoke reads, so
    // a marshalled object parses back unchanged.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@SpeakerMeetingStart.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@SpeakerMeetingStart.message)
        // The enum is sent as its rawValue, which is the same string safeValueOf maps back when
        // the response is read.
        writer.writeString(RESPONSE_FIELDS[2], this@SpeakerMeetingStart.status.rawValue)
      }

    companion object {
      /**
       * The order is significant because both reader and writer address fields by index: 0 is
       * __typename, 1 is message and 2 is status. Only message is declared optional (true),
       * matching its String? type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("message", "message", null, true, null),
            ResponseField.forEnum("status", "status", null, false, null)
          )

      /**
       * __typename and status are non-null in the schema, so a missing value fails here with a
       * NullPointerException instead of producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): SpeakerMeetingStart
       = SpeakerMeetingStart(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readString(RESPONSE_FIELDS[1]),
            ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
          )

      fun  Mapper(): ResponseFieldMapper<SpeakerMeetingStart> = ResponseFieldMapper { reader ->
            SpeakerMeetingStart.invoke(reader)
          }
    }
  }

  data class Data(
    val speakerMeetingStart: SpeakerMeetingStart
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.speakerMeetingStart.marshaller())
      }

    companion object {
      /**
       * The arguments map refers to variables by name instead of by value. The value is resolved
       * from variables() at read time, so two instances with different meetingIds yield different
       * field keys.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject(
              "speakerMeetingStart", "speakerMeetingStart", mapOf<String, Any>(
                "inviteAccepted" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "inviteAccepted"
                ),
                "meetingId" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "meetingId"
                )
              ), false, null
            )
          )

      /**
       * The nested lambda delegates to SpeakerMeetingStart.invoke; a null object fails the !!,
       * because the field is declared non-null.
       */
      operator fun invoke(reader: ResponseReader): Data =
          Data(reader.readObject<SpeakerMeetingStart>(RESPONSE_FIELDS[0])
            { reader -> SpeakerMeetingStart(reader)
            }!!)

      fun  Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
            Data.invoke(reader)
          }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "b97ac869e0d48387c48d12e57a84c3df409a8d5d98094d572d1602f0e22be815"

    /**
     * ${'$'} produces a literal $ inside the raw string. Minifying removes the margin and the
     * extra whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation SpeakerMeetingStart(${'$'}inviteAccepted: Boolean!, ${'$'}meetingId: ID!) {
          |  speakerMeetingStart(inviteAccepted: ${'$'}inviteAccepted, meetingId: ${'$'}meetingId) {
          |    __typename
          |    message
          |    status
          |  }
          |}
          """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
          override fun name(): String = "SpeakerMeetingStart"
        }
  }
}
