/*
 * Runs one GraphQL query that fetches the current round of a meeting for an attendee, using the
 * Apollo client library. The outer class supplies the query text, operation id, name and the
 * single meetingId variable, and composeRequestBody turns these into a request body. parse sends
 * the response bytes through SimpleOperationResponseParser, which calls responseFieldMapper and so
 * Data.invoke. Data.invoke reads the nullable round object, and that object reads its nested
 * CurrentTime. Each nested type keeps a RESPONSE_FIELDS array whose indexes its reader and
 * marshaller share, so fields are read and written back in the same order.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only meetingId is a constructor property, so equality, hashCode and copy depend on it alone.
 */
@Suppress("NAME_SHADOWING")
data class AttendeeMeetingCurrentRoundQuery(
  val meetingId: String
) : Query<AttendeeMeetingCurrentRoundQuery.Data, AttendeeMeetingCurrentRoundQuery.Data, Operation.Variables> {
  /**
   * The same constant for every instance, because meetingId travels in the variables and is not
   * part of the id.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * The parsed Data is returned as is, which is why Data fills both the data and result type slots
   * of Query.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This is the entry point of reading: the parser hands it the root reader, and Data.invoke walks
   * down from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object:ResponseFieldMapper<Data>{override fun map(responseReader: com.apollographql.apollo.api.internal.ResponseReader): Data = Data.invoke(responseReader)}

  /**
   * Throws IOException when the source cannot be read; custom scalars such as ID are converted
   * with the given adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does all the parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and never asks for automatic persisted queries.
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
   * A caller can pass withQueryDocument = false to leave the query text out of the body.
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

  @Transient
  @Suppress("PrivatePropertyName")
  private val variables: Operation.Variables = object:Operation.Variables(){
    // Builds a new map on each call; the key must match the $meetingId name declared in
    // QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["meetingId"] = meetingId
      return result
    }

    // Writes meetingId through the ID custom type, so the scalar adapter for ID decides how it is
    // encoded.
    override fun marshaller(): InputFieldMarshaller = object:InputFieldMarshaller{
      @Throws(IOException::class)
      override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom(
          "meetingId",
          CustomType.ID,
          meetingId
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "db418db70c1bd390f78a096ed7fd70ea0a8ac0c668fa97b0a6cc38ae0e388bed"

    /**
     * trimMargin strips the leading pipes, and ${'$'} puts a literal dollar sign in the text so
     * Kotlin does not treat $meetingId as a template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query AttendeeMeetingCurrentRound(${'$'}meetingId: ID!) {
        |  attendeeMeetingCurrentRound(meetingID: ${'$'}meetingId) {
        |    __typename
        |    matchedTime
        |    roundID
        |    startTime
        |    endTime
        |    currentTime {
        |      __typename
        |      timestamp
        |      unix
        |    }
        |    topic
        |    totalRounds
        |    meetingRoundID
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingCurrentRound"
    }
  }

  /**
   * Every field is required; the defaulted __typename applies only when an instance is built by
   * hand.
   */
  data class CurrentTime(
    val __typename: String = "CurrentTime",
    val timestamp: String,
    val unix: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = object:ResponseFieldMarshaller{
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], timestamp)
        writer.writeInt(RESPONSE_FIELDS[2], unix)
      }
    }

    companion object {
      /**
       * Index order is the contract shared by invoke and marshaller, so reordering entries breaks
       * both.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("timestamp", "timestamp", null, false, null),
        ResponseField.forInt("unix", "unix", null, false, null)
      )

      /**
       * Each !! throws NullPointerException if the response carries null or lacks the field, for
       * example a missing unix.
       */
      operator fun invoke(reader: ResponseReader): CurrentTime {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val timestamp = reader.readString(RESPONSE_FIELDS[1])!!
        val unix = reader.readInt(RESPONSE_FIELDS[2])!!
        return CurrentTime(__typename, timestamp, unix)
      }

      fun Mapper(): ResponseFieldMapper<CurrentTime> = object: ResponseFieldMapper<CurrentTime> {
        override fun map(responseReader: ResponseReader): CurrentTime = CurrentTime.invoke(responseReader)
      }
    }
  }

  /**
   * Only matchedTime and topic may be null; the other fields use !! in invoke.
   */
  data class AttendeeMeetingCurrentRound(
    val __typename: String = "AttendeeRound",
    val matchedTime: Int?,
    val roundID: Int,
    val startTime: Int,
    val endTime: Int,
    val currentTime: CurrentTime,
    val topic: String?,
    val totalRounds: Int,
    val meetingRoundID: String
  ) {
    /**
     * writeInt and writeString take null, so matchedTime and topic are written as null instead of
     * being skipped.
     */
    fun marshaller(): ResponseFieldMarshaller = object:ResponseFieldMarshaller{
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], matchedTime)
        writer.writeInt(RESPONSE_FIELDS[2], roundID)
        writer.writeInt(RESPONSE_FIELDS[3], startTime)
        writer.writeInt(RESPONSE_FIELDS[4], endTime)
        writer.writeObject(RESPONSE_FIELDS[5], currentTime.marshaller())
        writer.writeString(RESPONSE_FIELDS[6], topic)
        writer.writeInt(RESPONSE_FIELDS[7], totalRounds)
        // The cast is needed because the array is typed as plain ResponseField, while writeCustom
        // wants the CustomTypeField made by forCustomType.
        writer.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, meetingRoundID)
      }
    }

    companion object {
      /**
       * The nullable flag of each entry (true only at indexes 1 and 6) must agree with which reads
       * in invoke skip !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("matchedTime", "matchedTime", null, true, null),
        ResponseField.forInt("roundID", "roundID", null, false, null),
        ResponseField.forInt("startTime", "startTime", null, false, null),
        ResponseField.forInt("endTime", "endTime", null, false, null),
        ResponseField.forObject("currentTime", "currentTime", null, false, null),
        ResponseField.forString("topic", "topic", null, true, null),
        ResponseField.forInt("totalRounds", "totalRounds", null, false, null),
        ResponseField.forCustomType("meetingRoundID", "meetingRoundID", null, false, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeMeetingCurrentRound {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val matchedTime = reader.readInt(RESPONSE_FIELDS[1])
        val roundID = reader.readInt(RESPONSE_FIELDS[2])!!
        val startTime = reader.readInt(RESPONSE_FIELDS[3])!!
        val endTime = reader.readInt(RESPONSE_FIELDS[4])!!
        // The lambda receives a child reader placed on the currentTime object; the !! fails if the
        // server sends null.
        val currentTime = reader.readObject<CurrentTime>(RESPONSE_FIELDS[5]) {reader->CurrentTime.invoke(reader)}!!
        val topic = reader.readString(RESPONSE_FIELDS[6])
        val totalRounds = reader.readInt(RESPONSE_FIELDS[7])!!
        // Read through the ID adapter as a String; a null value throws here.
        val meetingRoundID = reader.readCustomType<String>(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField)!!
        return AttendeeMeetingCurrentRound(__typename, matchedTime, roundID, startTime, endTime, currentTime, topic, totalRounds, meetingRoundID)
      }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingCurrentRound> = object: ResponseFieldMapper<AttendeeMeetingCurrentRound> {
        override fun map(responseReader: ResponseReader): AttendeeMeetingCurrentRound = AttendeeMeetingCurrentRound.invoke(responseReader)
      }
    }
  }

  /**
   * attendeeMeetingCurrentRound is null whenever the server returns null for the field, so callers
   * must check it.
   */
  data class Data(
    val attendeeMeetingCurrentRound: AttendeeMeetingCurrentRound?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object:ResponseFieldMarshaller{
      override fun marshal(writer: ResponseWriter) {
        // The safe call passes a null marshaller, which writes the field as null.
        writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingCurrentRound?.marshaller())
      }
    }

    companion object {
      /**
       * Binds the field argument meetingID to the query variable meetingId; the argument and the
       * variable differ in letter case and are matched by these exact strings.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("attendeeMeetingCurrentRound", "attendeeMeetingCurrentRound", mapOf<String, Any>(
          "meetingID" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "meetingId"
          )
        ), true, null)
      )

      /**
       * No !! here, because this field is declared nullable and a null object becomes a Data
       * holding null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val attendeeMeetingCurrentRound = reader.readObject<AttendeeMeetingCurrentRound>(RESPONSE_FIELDS[0]) {reader->AttendeeMeetingCurrentRound.invoke(reader)}
        return Data(attendeeMeetingCurrentRound)
      }

      fun Mapper(): ResponseFieldMapper<Data> = object: ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
      }
    }
  }
}
