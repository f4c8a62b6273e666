/*
 * Describes one GraphQL mutation for the Apollo client. It holds a meeting id and question text
 * and exposes them as operation variables. It composes the request body and parses the server's
 * JSON reply into typed Kotlin objects. For sending, composeRequestBody hands this operation to
 * OperationRequestBodyComposer, which writes the query document together with the variables
 * marshalled by the private variables object. For parsing, SimpleOperationResponseParser uses
 * responseFieldMapper to build Data, which reads the nested AttendeeCreateQuestion field by field
 * through the RESPONSE_FIELDS arrays, and the marshallers write those same fields back out in the
 * same order.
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeCreateQuestionMutation(
  val meetingId: String,
  val question: String
) : Mutation<AttendeeCreateQuestionMutation.Data, AttendeeCreateQuestionMutation.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped type of this operation, so the value passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * The adapters decide how the ID custom scalar in the reply is turned into a Kotlin value.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an Okio Buffer so that this overload ends up in the BufferedSource
   * parse.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the one with no arguments always send the full query text and never use
   * automatic persisted queries; the three-argument overload lets the caller choose both.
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

  /**
   * One result object of the mutation; status must be present, while message, id and tmpId may be
   * null, matching the nullable flags in RESPONSE_FIELDS.
   */
  data class AttendeeCreateQuestion(
    val __typename: String = "BasicResponseWithId",
    val message: String?,
    val status: ResponseStatus,
    val id: String?,
    val tmpId: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AttendeeCreateQuestion.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@AttendeeCreateQuestion.message)
        // The enum is written as its raw string, the same form that invoke reads back.
        writer.writeString(RESPONSE_FIELDS[2], this@AttendeeCreateQuestion.status.rawValue)
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
            this@AttendeeCreateQuestion.id)
        writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField,
            this@AttendeeCreateQuestion.tmpId)
      }

    companion object {
      /**
       * invoke and marshaller both address these entries by index 0 to 4, so reordering them would
       * put values into the wrong fields; the fourth argument marks a field as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),

          ResponseField.forString("message", "message", null, true, null),

          ResponseField.forEnum("status", "status", null, false, null),

          ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),

          ResponseField.forCustomType("tmpId", "tmpId", null, true, CustomType.ID, null)
          )

      operator fun invoke(reader: ResponseReader): AttendeeCreateQuestion {
        // The !! throws if __typename comes back null, because the field is declared non-null.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])
        // The raw status string is mapped to ResponseStatus through safeValueOf after a non-null
        // assertion.
        val status = reader.readString(RESPONSE_FIELDS[2])!!.let { ResponseStatus.safeValueOf(it) }
        // id and tmpId go through the adapter registered for CustomType.ID and are read as String.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        val tmpId = reader.readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
        return AttendeeCreateQuestion(
            __typename = __typename,
            message = message,
            status = status,
            id = id,
            tmpId = tmpId
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeCreateQuestion> = ResponseFieldMapper.invoke { reader: ResponseReader ->
        AttendeeCreateQuestion.invoke(reader)
      }
    }
  }

  data class Data(
    val attendeeCreateQuestion: AttendeeCreateQuestion
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.attendeeCreateQuestion.marshaller())
      }

    companion object {
      /**
       * The argument map binds the GraphQL argument meetingId to the variable meetingId and
       * questionText to the variable question. For example, a question "Why?" is sent as $question
       * and reaches the field as questionText.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("attendeeCreateQuestion", "attendeeCreateQuestion",
              mapOf<String, Any?>(
              "meetingId" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "meetingId"
              ),
              "questionText" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "question"
              )
              ),
              false,
              null
              )
          )

      operator fun invoke(reader: ResponseReader): Data {
        // readObject hands the lambda a reader scoped to the nested object, and the !! enforces
        // the non-null flag above.
        val attendeeCreateQuestion = reader.readObject<AttendeeCreateQuestion>(RESPONSE_FIELDS[0]) {
          AttendeeCreateQuestion.invoke(it)
        }!!
        return Data(
            attendeeCreateQuestion = attendeeCreateQuestion
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader: ResponseReader ->
        Data.invoke(reader)
      }
    }
  }

  /**
   * The field is marked transient for JVM serialization. valueMap builds a new map from the
   * mutation's current properties on each call.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mapOf(
        "meetingId" to this@AttendeeCreateQuestionMutation.meetingId,
        "question" to this@AttendeeCreateQuestionMutation.question
    )

    // Keys must match $meetingId and $question in QUERY_DOCUMENT. meetingId goes through the ID
    // custom-type adapter, while question is written as a plain string.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer: InputFieldWriter ->
      writer.writeCustom("meetingId", CustomType.ID, this@AttendeeCreateQuestionMutation.meetingId)
      writer.writeString("question", this@AttendeeCreateQuestionMutation.question)
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(); nothing here computes it from QUERY_DOCUMENT at
     * runtime.
     */
    const val OPERATION_ID: String =
        "acb2994254bec81e37293110a5215172a0e9872f37daa56afbe5845259c0fb8b"

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string template.
     * trimMargin strips the | prefixes, and minify then compacts the text.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation AttendeeCreateQuestion(${'$'}meetingId: ID!, ${'$'}question: String!) {
        |  attendeeCreateQuestion(meetingId: ${'$'}meetingId, questionText: ${'$'}question) {
        |    __typename
        |    message
        |    status
        |    id
        |    tmpId
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The returned name is the same as the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeCreateQuestion"
    }
  }
}
