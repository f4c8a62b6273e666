/*
 * Defines a GraphQL mutation that creates a conference through the Apollo Android runtime. It
 * takes four required arguments and two optional ones. The runtime reads variables() and
 * QUERY_DOCUMENT to build the request body with composeRequestBody. The server's JSON reply goes
 * through parse, which passes a ResponseReader to Data.invoke and then to ConferenceCreate.invoke.
 * Data and ConferenceCreate each pair a RESPONSE_FIELDS array for reading with a marshaller that
 * writes the same fields back by the same indexes.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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
import com.aldevik.tribe.graphql.type.ConferenceTemplate
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Leaving timezone or template as Input.absent() drops the key from the request.
 * Input.fromNullable(null) is defined with a null value, so it sends an explicit null. startTime
 * and endTime are passed through as plain Ints without any conversion.
 */
data class ConferenceCreateMutation(
  val title: String,
  val description: String,
  val startTime: Int,
  val endTime: Int,
  val timezone: Input<String> = Input.absent(),
  val template: Input<ConferenceTemplate> = Input.absent()
) : Mutation<ConferenceCreateMutation.Data, ConferenceCreateMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // The keys must match the $-variable names declared in QUERY_DOCUMENT. The values are read
      // from the properties each time this is called.
      override fun valueMap(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result["title"] = title
        result["description"] = description
        result["startTime"] = startTime
        result["endTime"] = endTime
        // Optional variables are only sent when explicitly set
        if (timezone.defined) {
          // A defined Input can still hold null, in which case the key is present and maps to
          // null.
          result["timezone"] = this@ConferenceCreateMutation.timezone.value
        }
        if (template.defined) {
          // The map holds the ConferenceTemplate object itself, while marshaller() writes its
          // rawValue string.
          result["template"] = this@ConferenceCreateMutation.template.value
        }
        return result
      }

      // This writes the same variables as valueMap() for the request JSON, so the two must be
      // changed together when a variable is added.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          writer.writeString("title", this@ConferenceCreateMutation.title)
          writer.writeString("description", this@ConferenceCreateMutation.description)
          writer.writeInt("startTime", this@ConferenceCreateMutation.startTime)
          writer.writeInt("endTime", this@ConferenceCreateMutation.endTime)

          if (this@ConferenceCreateMutation.timezone.defined) {
            writer.writeString("timezone", this@ConferenceCreateMutation.timezone.value)
          }
          if (this@ConferenceCreateMutation.template.defined) {
            // A defined but null template is written as an explicit null, which GraphQL treats as
            // null rather than the schema default REGULAR. Only an absent template lets the server
            // apply REGULAR.
            writer.writeString("template", if (this@ConferenceCreateMutation.template.value != null)
              this@ConferenceCreateMutation.template.value!!.rawValue else null)
          }
      }
    }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * The mutation's data type and its wrapped type are the same Data, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper<Data> { responseReader ->
        Data.invoke(responseReader)
      }

  /**
   * Both overloads without adapters use ScalarTypeAdapters.DEFAULT. The ByteString path copies the
   * bytes into an okio Buffer, so every parse ends in SimpleOperationResponseParser.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The default body includes the full query text and does not use automatic persisted queries.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
         operation = this@ConferenceCreateMutation,
         autoPersistQueries = false,
         withQueryDocument = true,
         scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this@ConferenceCreateMutation,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters)

  /**
   * The caller's flags are passed through unchanged, so whether the query text is included depends
   * on withQueryDocument.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this@ConferenceCreateMutation,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
  )

  data class Data(
    val conferenceCreate: ConferenceCreate
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0],
        this@Data.conferenceCreate.marshaller())
    }

    companion object {
      /**
       * Each argument is a Variable reference by name, which the runtime resolves against the
       * operation's variables. The false marks conferenceCreate as non-nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("conferenceCreate", "conferenceCreate", mapOf<String, Any>(
            "title" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "title"
            ),
            "description" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "description"
            ),
            "startTime" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "startTime"
            ),
            "endTime" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "endTime"
            ),
            "timezone" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "timezone"
            ),
            "template" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "template"
            )
          ), false, null)
      )


      /**
       * readObject yields null when the field is null in the reply, so the !! makes parsing throw
       * instead of building a Data without a result.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
          val conferenceCreate = readObject<ConferenceCreate>(RESPONSE_FIELDS[0]) { reader ->
            ConferenceCreate.invoke(reader)
          }
          Data(
            conferenceCreate = conferenceCreate!!
          )
      }

      /**
       * This produces the same mapping as the mutation's responseFieldMapper(), reachable without
       * an operation instance.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { reader ->
        Data.invoke(reader)
      }
    }
  }

  /**
   * __typename defaults to the schema type name, so instances built in code still marshal a value
   * for that non-null field.
   */
  data class ConferenceCreate(
    val __typename: String = "ConferenceCreateResponse",
    val status: ResponseStatus,
    val message: String?,
    val conferenceId: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@ConferenceCreate.__typename)
        // status is written as its raw string so that reading it back through safeValueOf gets the
        // same text.
        writer.writeString(RESPONSE_FIELDS[1], this@ConferenceCreate.status.rawValue)
        writer.writeString(RESPONSE_FIELDS[2], this@ConferenceCreate.message)
        // conferenceId is written as the ID custom scalar, matching how invoke reads it.
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
        this@ConferenceCreate.conferenceId)
    }

    companion object {
      /**
       * Index 0 to 3 is shared by invoke and marshaller, so reordering this array means updating
       * both. Only message and conferenceId are flagged nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forCustomType("conferenceId", "conferenceId", null, true,
              CustomType.ID, null)
      )


      operator fun invoke(reader: ResponseReader): ConferenceCreate = reader.run {
          ConferenceCreate(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            status = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
            message = readString(RESPONSE_FIELDS[2]),
            conferenceId = readCustomType<String>(RESPONSE_FIELDS[3] as
                ResponseField.CustomTypeField)
          )
      }

      fun Mapper(): ResponseFieldMapper<ConferenceCreate> = ResponseFieldMapper<ConferenceCreate>
          { reader ->
        ConferenceCreate.invoke(reader)
      }
    }
  }

  companion object {
    /**
     * This is the fixed value that operationId() returns for this mutation.
     */
    const val OPERATION_ID: String =
        "6e55863484be319bbafa55502039e8636de910102f443b9f848ac493b9c6b021"

    /**
     * trimMargin strips the leading | markers, and ${'$'} produces a literal $ inside the raw
     * string. The minifier then compacts the text before it is stored.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation ConferenceCreate(${'$'}title: String!, ${'$'}description: String!, ${'$'}startTime: Int!, ${'$'}endTime: Int!, ${'$'}timezone: String, ${'$'}template: ConferenceTemplate = REGULAR) {
          |  conferenceCreate(title:${'$'}title, description:${'$'}description, startTime:${'$'}startTime, endTime:${'$'}endTime, timezone:${'$'}timezone, template:${'$'}template) {
          |    __typename
          |    status
          |    message
          |    conferenceId
          |  }
          |}
          """.trimMargin()
      )

    val OPERATION_NAME: OperationName = object : OperationName {
      // This matches the operation name declared in QUERY_DOCUMENT.
      override fun name(): String = "ConferenceCreate"
    }
  }
}
