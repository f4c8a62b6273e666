/*
 * Defines a GraphQL query that fetches one attendee's ticket for a given conference ID through the
 * Apollo client API. The constructor's conferenceID feeds the variables object, which exposes it
 * as a map and also writes it as an ID scalar when a request body is composed. Every
 * composeRequestBody overload delegates to OperationRequestBodyComposer with this query. The parse
 * overloads funnel into SimpleOperationResponseParser, which uses responseFieldMapper to build
 * Data, and Data in turn reads the nested ticket. The marshallers walk the same field tables in
 * the opposite direction to write data back out.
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
import com.aldevik.tribe.graphql.type.TicketOrderStatus
import com.aldevik.tribe.graphql.type.TicketType
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeConferenceTicketQuery (
    val conferenceID: String
) : Query<AttendeeConferenceTicketQuery.Data, AttendeeConferenceTicketQuery.Data, Operation.Variables> {
  /**
   * Marked as a transient JVM field, so Java serialization skips this anonymous object that
   * captures the query's conferenceID.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call, holding the single key conferenceID.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["conferenceID"] = conferenceID
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writing through CustomType.ID lets the scalar type adapters in use decide how the ID is
      // encoded.
      return InputFieldMarshaller { writer ->
        writer.writeCustom("conferenceID", CustomType.ID, conferenceID)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parser calls this mapper with a reader positioned at the response's data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<AttendeeConferenceTicketQuery.Data> =
      ResponseFieldMapper<AttendeeConferenceTicketQuery.Data> {
    Data(it)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<AttendeeConferenceTicketQuery.Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so ByteString input reuses the BufferedSource overload
   * above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<AttendeeConferenceTicketQuery.Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<AttendeeConferenceTicketQuery.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<AttendeeConferenceTicketQuery.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
  operation = this,
  autoPersistQueries = false,
  withQueryDocument = true,
  scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Behaves like the single-argument overload but uses the default adapters, and sends the full
   * query text without persisted-query mode.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
  operation = this,
  autoPersistQueries = false,
  withQueryDocument = true,
  scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * This is the only overload that lets the caller set both request flags.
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
   * The result passes through unchanged, because the wrapped and unwrapped data types are the
   * same.
   */
  override fun wrapData(data: AttendeeConferenceTicketQuery.Data?):
      AttendeeConferenceTicketQuery.Data? = data

  data class Data(
    val attendeeConferenceTicket: AttendeeConferenceTicket?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // When the ticket is null, a null object is written for the field.
      writer -> writer.writeObject(RESPONSE_FIELDS[0], attendeeConferenceTicket?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's conferenceID argument to the operation variable of the
       * same name, and the true flag marks the field nullable to match the property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("attendeeConferenceTicket", "attendeeConferenceTicket",
          mapOf<String, Any>(
            "conferenceID" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "conferenceID"
            )
          ) as Map<String, Any>, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject yields null when the response field is null, so Data can end up without a
        // ticket.
        val attendeeConferenceTicket = readObject<AttendeeConferenceTicket>(RESPONSE_FIELDS[0]) {
          AttendeeConferenceTicket(it)
        }
        Data(attendeeConferenceTicket)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<AttendeeConferenceTicketQuery.Data>  {
        invoke(it)
      }
    }
  }

  data class AttendeeConferenceTicket(
    val __typename: String = "AttendeeConferenceTicket",
    val id: String,
    val userID: String,
    val conferenceID: String,
    val type: TicketType,
    val status: TicketOrderStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The casts are needed because writeCustom takes a CustomTypeField, and each index must
      // match its position in RESPONSE_FIELDS.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, userID)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, conferenceID)
      // Enums are written as their raw string values, mirroring how invoke reads them back as
      // strings.
      writer.writeString(RESPONSE_FIELDS[4], type.rawValue)
      writer.writeString(RESPONSE_FIELDS[5], status.rawValue)
    }

    companion object {
      /**
       * The positions are fixed: index 0 is __typename, 1 to 3 are the ID fields, 4 is type and 5
       * is status. Both invoke and marshaller index into this array by those positions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
          ResponseField.forCustomType("conferenceID", "conferenceID", null, false, CustomType.ID,
          null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeConferenceTicket = reader.run {
        // All six fields are declared non-null, so each !! throws a NullPointerException if the
        // response carries null for that field.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val userID = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val conferenceID = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        val type = readString(RESPONSE_FIELDS[4])!!
        val status = readString(RESPONSE_FIELDS[5])!!
        AttendeeConferenceTicket(
        __typename = __typename,
        id = id,
        userID = userID,
        conferenceID = conferenceID,
        type = TicketType.safeValueOf(type),
        status = TicketOrderStatus.safeValueOf(status)
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeConferenceTicket> = ResponseFieldMapper  {
        invoke(it)
      }
    }
  }

  companion object {
    /**
     * This fixed string is what operationId() returns.
     */
    const val OPERATION_ID: String =
        "9dbd16f5184b5a057d2f2df329ce092bc9f7e84338f9f1a089ed4919c72e21ec"

    /**
     * The query is minified once, when the companion is initialized. The ${'$'} form writes a
     * literal dollar sign for GraphQL variable syntax, because a bare $ would start a Kotlin
     * string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query AttendeeConferenceTicketQuery(${'$'}conferenceID: ID!) {
        |  attendeeConferenceTicket(conferenceID: ${'$'}conferenceID) {
        |    __typename
        |    id
        |    userID
        |    conferenceID
        |    type
        |    status
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The returned name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeConferenceTicketQuery"
    }
  }
}
