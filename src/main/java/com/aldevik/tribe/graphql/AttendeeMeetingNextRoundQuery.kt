/*
 * Builds the GraphQL query that asks the server for an attendee's next round in a meeting, and
 * turns the JSON reply into typed objects. The request side runs from variables(), which supplies
 * the meetingId value, through composeRequestBody. The response side runs from parse, which feeds
 * the reader to responseFieldMapper, then Data.invoke, then AttendeeMeetingNextRound.invoke, then
 * CurrentTime.invoke. Each nested class keeps a RESPONSE_FIELDS array. Its reader and its
 * marshaller both address fields by the same array indices, so the field order must stay in step
 * across all three.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashCode come from meetingId alone, since that is the only constructor property.
 */
data class AttendeeMeetingNextRoundQuery(val meetingId: String) : Query<AttendeeMeetingNextRoundQuery.Data, AttendeeMeetingNextRoundQuery.Data, Operation.Variables> {
  companion object {
    /**
     * This is the identifier reported by operationId() for the operation. It is paired with
     * QUERY_DOCUMENT, so editing one without the other leaves them out of step.
     */
    const val OPERATION_ID: String = "41da83cc85acfdc54b6de13ec323e82a39e41202b3a533d3c5742da9e3895699"

    /**
     * The ${'$'} escape yields a literal dollar sign for the GraphQL variable instead of a Kotlin
     * template. trimMargin drops the leading pipes before minify compacts the text. The selected
     * fields must match the RESPONSE_FIELDS arrays below.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query AttendeeMeetingNextRound(${'$'}meetingId: ID!) {
          |  attendeeMeetingNextRound(meetingID: ${'$'}meetingId) {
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
          |    meetingRoundID
          |  }
          |}
          """.trimMargin()
        )

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingNextRound"
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Each call builds a new map with the single key "meetingId".
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["meetingId"] = meetingId
      return result
    }

    // The value is written with CustomType.ID so that it matches the ID! type declared for the
    // variable.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingId", CustomType.ID, meetingId)
    }

  }

  override fun variables(): Operation.Variables = variables

  /**
   * The parser calls this with the root reader to build Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The query's data type and its wrapped type are both Data, so the value is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into a Buffer and routed to the BufferedSource overload. The two
   * single-argument overloads below fill in ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The flags map to autoPersistQueries = false and withQueryDocument = true, matching the
   * parameter order of the three-argument overload. The full query text is therefore included in
   * the body.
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

  /**
   * attendeeMeetingNextRound is null when the server returns null for the field, which its
   * ResponseField allows.
   */
  data class Data(
    val attendeeMeetingNextRound: AttendeeMeetingNextRound?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingNextRound?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's meetingID argument to the operation variable named
       * meetingId, rather than to a literal value. The boolean true marks the field as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("attendeeMeetingNextRound", "attendeeMeetingNextRound",
            mapOf<String, Any>(
            "meetingID" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "meetingId"
            )
          ), true, null)
      )

      /**
       * readObject hands a nested reader to AttendeeMeetingNextRound.invoke. A null field skips
       * that call and yields null.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val attendeeMeetingNextRound = readObject<AttendeeMeetingNextRound>(RESPONSE_FIELDS[0]) { reader ->
          AttendeeMeetingNextRound.invoke(reader)
        }
        Data(
          attendeeMeetingNextRound = attendeeMeetingNextRound
        )
      }

      /**
       * Gives a standalone mapper that does the same work as invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Only matchedTime and topic are nullable. These match the true nullable flags at indices 1 and
   * 6 of RESPONSE_FIELDS.
   */
  data class AttendeeMeetingNextRound(
    val __typename: String = "AttendeeRound",
    val matchedTime: Int?,
    val roundID: Int,
    val startTime: Int,
    val endTime: Int,
    val currentTime: CurrentTime,
    val topic: String?,
    val meetingRoundID: String
  ) {
    /**
     * The writes follow the indices 0 to 7 of RESPONSE_FIELDS. If that array is reordered, each
     * value is written under the wrong field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], matchedTime)
      writer.writeInt(RESPONSE_FIELDS[2], roundID)
      writer.writeInt(RESPONSE_FIELDS[3], startTime)
      writer.writeInt(RESPONSE_FIELDS[4], endTime)
      writer.writeObject(RESPONSE_FIELDS[5], currentTime.marshaller())
      writer.writeString(RESPONSE_FIELDS[6], topic)
      // The cast is needed because writeCustom takes a CustomTypeField, while the array is typed
      // as plain ResponseField.
      writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, meetingRoundID)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("matchedTime", "matchedTime", null, true, null),
        ResponseField.forInt("roundID", "roundID", null, false, null),
        ResponseField.forInt("startTime", "startTime", null, false, null),
        ResponseField.forInt("endTime", "endTime", null, false, null),
        ResponseField.forObject("currentTime", "currentTime", null, false, null),
        ResponseField.forString("topic", "topic", null, true, null),
        ResponseField.forCustomType("meetingRoundID", "meetingRoundID", null, false,
            CustomType.ID, null)
      )

      /**
       * Every required field is forced with !!. For example, if the reply has startTime as null,
       * readInt returns null, the !! at that read throws a NullPointerException, and the whole
       * parse fails.
       */
      operator fun invoke(reader: ResponseReader): AttendeeMeetingNextRound = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val matchedTime = readInt(RESPONSE_FIELDS[1])
        val roundID = readInt(RESPONSE_FIELDS[2])!!
        val startTime = readInt(RESPONSE_FIELDS[3])!!
        val endTime = readInt(RESPONSE_FIELDS[4])!!
        val currentTime = readObject<CurrentTime>(RESPONSE_FIELDS[5]) { reader ->
          CurrentTime.invoke(reader)
        }!!
        val topic = readString(RESPONSE_FIELDS[6])
        // The ID value is read through the custom-type path and kept as a String.
        val meetingRoundID = readCustomType<String>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)!!
        AttendeeMeetingNextRound(
          __typename = __typename,
          matchedTime = matchedTime,
          roundID = roundID,
          startTime = startTime,
          endTime = endTime,
          currentTime = currentTime,
          topic = topic,
          meetingRoundID = meetingRoundID
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingNextRound> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * All three fields are required. The server clock is given both as the timestamp string and as
   * the unix integer.
   */
  data class CurrentTime(
    val __typename: String = "CurrentTime",
    val timestamp: String,
    val unix: Int
  ) {
    /**
     * The write order follows RESPONSE_FIELDS indices 0 to 2.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], timestamp)
      writer.writeInt(RESPONSE_FIELDS[2], unix)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("timestamp", "timestamp", null, false, null),
        ResponseField.forInt("unix", "unix", null, false, null)
      )

      /**
       * As in AttendeeMeetingNextRound, a null in any of the three fields makes !! throw, which
       * aborts the parse.
       */
      operator fun invoke(reader: ResponseReader): CurrentTime = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val timestamp = readString(RESPONSE_FIELDS[1])!!
        val unix = readInt(RESPONSE_FIELDS[2])!!
        CurrentTime(
          __typename = __typename,
          timestamp = timestamp,
          unix = unix
        )
      }

      /**
       * Gives a standalone mapper that does the same work as invoke.
       */
      fun Mapper(): ResponseFieldMapper<CurrentTime> = ResponseFieldMapper { invoke(it) }
    }
  }
}
