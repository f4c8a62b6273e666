/*
 * Sends one GraphQL mutation that updates a conference by id, together with its speakers, meetings
 * and tickets, and turns the server's reply into typed objects. The constructor arguments become
 * the operation variables. Those variables are exposed both as a map and through a marshaller that
 * writes them field by field into the request. composeRequestBody passes the whole object to
 * OperationRequestBodyComposer. Every parse overload ends in SimpleOperationResponseParser, which
 * reads the reply through responseFieldMapper, descending from Data into ConferenceUpdate.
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
import com.aldevik.tribe.graphql.type.ConferenceInput
import com.aldevik.tribe.graphql.type.ConferenceTicketInput
import com.aldevik.tribe.graphql.type.ConferenceUpdateMeetingInput
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.SpeakerInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashCode come from these five arguments only, not from the variables object
 * declared in the body.
 */
data class ConferenceUpdateMutation(val id: String, val conference: ConferenceInput, val speakers:
        List<SpeakerInput>, val meetings: List<ConferenceUpdateMeetingInput>, val tickets:
        List<ConferenceTicketInput>) : Mutation<ConferenceUpdateMutation.Data, ConferenceUpdateMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The response Data is returned unchanged, so the Mutation's two data type parameters are the
   * same class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  /**
   * Creates a new mapper on each call that hands every reader to Data.invoke, where response
   * parsing begins.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    ConferenceUpdateMutation.Data.invoke(responseReader)
  }

  override fun name(): OperationName = OPERATION_NAME

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so the BufferedSource overload does the actual
   * parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * This overload and the next both fall back to ScalarTypeAdapters.DEFAULT for custom scalars
   * such as the ID variable.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This form and the zero-argument form pass false for autoPersistQueries and true for
   * withQueryDocument, so the query text goes into the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
          OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
          OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
          scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {

    override fun valueMap(): Map<String, Any?> {
      // Builds a new map on each call, keyed by the same names the query document declares as
      // variables.
      val result = mutableMapOf<String, Any?>()
      result["id"] = id
      result["conference"] = conference
      result["speakers"] = speakers
      result["meetings"] = meetings
      result["tickets"] = tickets
      return result
    }

    // The id is written through the CustomType.ID scalar adapter, while each input object is
    // written by its own marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("id", CustomType.ID, id)
      writer.writeObject("conference", conference.marshaller())
      // The list is written without any check for emptiness, and each element is written as a
      // nested object by its own marshaller.
      writer.writeList("speakers") {
        speakers.forEach { obj -> it.writeObject(obj.marshaller()) }
      }
      writer.writeList("meetings") {
        meetings.forEach { obj -> it.writeObject(obj.marshaller()) }
      }
      writer.writeList("tickets") {
        tickets.forEach { obj -> it.writeObject(obj.marshaller()) }
      }
    }
  }

  /**
   * Define the main GraphQL data object.
   */
  data class Data(val conferenceUpdate: ConferenceUpdate) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], conferenceUpdate.marshaller())
    }

    companion object {
      /**
       * The single field's argument map points each argument at the variable of the same name,
       * matching the conferenceUpdate call in QUERY_DOCUMENT; false marks the field non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forObject("conferenceUpdate", "conferenceUpdate", mapOf<String,
                      Any?>("id" to mapOf<String, Any?>("kind" to "Variable",
                      "variableName" to "id"), "conference" to mapOf<String, Any?>("kind" to
                      "Variable", "variableName" to "conference"), "speakers" to mapOf<String,
                      Any?>("kind" to "Variable", "variableName" to "speakers"), "meetings" to
                      mapOf<String, Any?>("kind" to "Variable", "variableName" to "meetings"),
                      "tickets" to mapOf<String, Any?>("kind" to "Variable", "variableName" to
                      "tickets")), false, null))

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws a NullPointerException if the reply lacks the conferenceUpdate object,
        // which agrees with the field being declared non-null.
        val conferenceUpdate = reader.readObject<ConferenceUpdate>(RESPONSE_FIELDS[0]) { reader ->
          ConferenceUpdateMutation.ConferenceUpdate.invoke(reader)
        }!!
        return Data(conferenceUpdate)
      }

      /**
       * Gives the same mapping as the enclosing mutation's responseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
        ConferenceUpdateMutation.Data.invoke(responseReader)
      }
    }
  }

  /**
   * The default __typename applies only when the object is built by hand; invoke passes the value
   * read from the reply.
   */
  data class ConferenceUpdate(
    val __typename: String = "BasicResponse",
    val status: ResponseStatus,
    val message: String?
  ) {
    /**
     * Writes the fields in the order invoke reads them, using the same ResponseField entries;
     * status goes back out as its raw string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], message)
    }

    companion object {
      /**
       * Only message is nullable, as set by true in its fourth argument; __typename and status are
       * required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forEnum("status", "status", null, false, null),
              ResponseField.forString("message", "message", null, true, null))

      operator fun invoke(reader: ResponseReader): ConferenceUpdate {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The !! rejects a missing status before the string is converted with
        // ResponseStatus.safeValueOf.
        val status = reader.readString(RESPONSE_FIELDS[1])!!.let {ResponseStatus.safeValueOf(it)}
        // No !! here, because message may be null.
        val message = reader.readString(RESPONSE_FIELDS[2])
        return ConferenceUpdate(__typename, status, message)
      }

      fun Mapper(): ResponseFieldMapper<ConferenceUpdate> = ResponseFieldMapper.invoke {
              responseReader ->
        ConferenceUpdateMutation.ConferenceUpdate.invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and handed to OperationRequestBodyComposer as part of this
     * operation.
     */
    const val OPERATION_ID: String =
            "b569e4c534ccf1435cebc50e847fc50a1421b83f70f77efbf4ee1121eda5d507"

    /**
     * Minified once, when the companion object loads. The variable names here must match the keys
     * used in valueMap and in the marshaller.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation ConferenceUpdate(\$id: ID!, \$conference: ConferenceInput!, \$speakers: [SpeakerInput!]!, \$meetings: [ConferenceUpdateMeetingInput!]!, \$tickets: [ConferenceTicketInput!]!) {\n  conferenceUpdate(id:\$id, conference:\$conference, speakers:\$speakers, meetings:\$meetings, tickets:\$tickets) {\n    __typename\n    status\n    message\n  }\n}")

    val OPERATION_NAME: OperationName = object : OperationName {
      // Returned by name(); it matches the operation name in QUERY_DOCUMENT.
      override fun name(): String = "ConferenceUpdate"
    }
  }
}
