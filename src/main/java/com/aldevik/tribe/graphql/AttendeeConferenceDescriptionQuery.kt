/*
 * Defines an Apollo GraphQL query that fetches one conference's description and colour-theme
 * fields by its integer id. The query object supplies the minified document, the single variable
 * and the request body. Responses go through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data, and Data in turn reads the nested AttendeeConference. The
 * marshallers do the reverse and write objects back in the same field order. Each RESPONSE_FIELDS
 * array is read by position, so the reader, the writer and the array must stay in step with the
 * document's selection set.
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

/**
 * conferenceID is non-null to match the Int! declaration of $conferenceID in QUERY_DOCUMENT.
 */
data class AttendeeConferenceDescriptionQuery(
  val conferenceID: Int
) : Query<AttendeeConferenceDescriptionQuery.Data, AttendeeConferenceDescriptionQuery.Data, Operation.Variables>
{
  override fun queryDocument(): String = QUERY_DOCUMENT

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call, and its key must match the variable name used in the
    // document.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("conferenceID", conferenceID)
    }

    // Writes the same value as valueMap, as an Int under the same key.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeInt(
          "conferenceID",
          this@AttendeeConferenceDescriptionQuery.conferenceID
      )
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer and delegates to the BufferedSource overload; the
   * overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The default request body includes the full document text and does not use automatic persisted
   * queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * This overload lets the caller decide whether to use automatic persisted queries and whether to
   * include the QUERY_DOCUMENT text.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the parsed type and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class AttendeeConference(
    val __typename: String = "Conference",
    val id: String?,
    val description: String?,
    val colorTheme: String?,
    val subColorTheme: String?,
    val richTextDescription: String?
  ) {
    /**
     * Writes the fields in index order 0 to 5; id is written as a custom field so that the
     * CustomType.ID adapter handles it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { it ->
      it.writeString(RESPONSE_FIELDS[0], this@AttendeeConference.__typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
          this@AttendeeConference.id)
      it.writeString(RESPONSE_FIELDS[2], this@AttendeeConference.description)
      it.writeString(RESPONSE_FIELDS[3], this@AttendeeConference.colorTheme)
      it.writeString(RESPONSE_FIELDS[4], this@AttendeeConference.subColorTheme)
      it.writeString(RESPONSE_FIELDS[5], this@AttendeeConference.richTextDescription)
    }

    companion object {
      /**
       * The order of these entries fixes the indices used by invoke and marshaller; only
       * __typename is non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("colorTheme", "colorTheme", null, true, null),
        ResponseField.forString("subColorTheme", "subColorTheme", null, true, null),
        ResponseField.forString("richTextDescription", "richTextDescription", null, true, null)
      )

      /**
       * The !! makes a missing or null __typename throw a NullPointerException, while every other
       * field may be null.
       */
      operator fun invoke(reader: ResponseReader) = AttendeeConference(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          description = reader.readString(RESPONSE_FIELDS[2]),
          colorTheme = reader.readString(RESPONSE_FIELDS[3]),
          subColorTheme = reader.readString(RESPONSE_FIELDS[4]),
          richTextDescription = reader.readString(RESPONSE_FIELDS[5])
      )

      fun Mapper(): ResponseFieldMapper<AttendeeConference> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val attendeeConference: AttendeeConference?
  ) : Operation.Data {
    /**
     * When attendeeConference is null, a null marshaller is passed, so the field is written as
     * null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { it ->
      it.writeObject(RESPONSE_FIELDS[0], this@Data.attendeeConference?.marshaller())
    }

    companion object {
      /**
       * The conference_id argument is bound to the conferenceID variable instead of a literal,
       * which mirrors the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
            responseName = "attendeeConference",
            fieldName = "attendeeConference",
            arguments = mapOf("conference_id" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "conferenceID"))
            ,
            optional = true,
            conditions = null
        )
      )

      /**
       * The nested lambda builds the conference from its sub-reader; the resulting property is
       * nullable because the field is optional.
       */
      operator fun invoke(reader: ResponseReader) = Data(
          attendeeConference = reader.readObject<AttendeeConference>(RESPONSE_FIELDS[0]) { rdr ->
            AttendeeConference(rdr)
          }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * This fixed string is returned by operationId(); nothing here computes it from
     * QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "c1df42cfeff982d1ff129caad8531abc7584a5a1d96e9f280485a2452046c6b6"

    /**
     * In the raw string, ${'$'} yields a literal dollar sign and trimMargin strips the leading
     * pipes before the text is minified.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
    |query AttendeeConferenceDescription(${'$'}conferenceID: Int!) {
    |  attendeeConference(conference_id: ${'$'}conferenceID) {
    |    __typename
    |    id
    |    description
    |    colorTheme
    |    subColorTheme
    |    richTextDescription
    |  }
    |}
    """.trimMargin()
    )

    /**
     * The returned name matches the query name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeConferenceDescription"
    }
  }
}
