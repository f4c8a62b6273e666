/*
 * Defines a GraphQL subscription, built on the Apollo runtime, that asks for round updates for one
 * meeting and turns each response into typed Kotlin objects. The constructor's meetingID is the
 * only variable, and it is sent with the minified query text when a request body is composed.
 * Responses go through SimpleOperationResponseParser into Data.Mapper, whose reader builds
 * CocktailPartyRoundUpdated, which in turn builds CurrentTime. Each nested type reads and writes
 * its fields by index into its own RESPONSE_FIELDS array, so the array order, the reader and the
 * marshaller must change together.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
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

data class CocktailPartyRoundUpdatedSubscription(
  val meetingID: String
) : Subscription<CocktailPartyRoundUpdatedSubscription.Data, CocktailPartyRoundUpdatedSubscription.Data,
    Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must match the $meetingID name declared in QUERY_DOCUMENT, or the server will not
    // bind the argument.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        put("meetingID", meetingID)
      }

    // Writing through CustomType.ID hands the value to whatever adapter is registered for the ID
    // scalar, instead of writing it as a plain string.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingID", CustomType.ID, meetingID)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every parse overload ends here. The ByteString versions wrap their bytes in a Buffer, and the
   * versions without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both of these overloads send the full query text and turn off automatic persisted queries.
   * Only the three-argument overload below lets the caller choose those flags.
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
   * This is a fixed identifier constant that is returned unchanged, whatever meetingID holds.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type parameter, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val cocktailPartyRoundUpdated: CocktailPartyRoundUpdated
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], cocktailPartyRoundUpdated.marshaller())
      }

    companion object {
      /**
       * The argument map passes meetingID as a Variable reference rather than a literal, so its
       * value is resolved from the operation's variables. The false flag marks the field as
       * non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("cocktailPartyRoundUpdated", "cocktailPartyRoundUpdated",
              mapOf<String, Any>(
                  "meetingID" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "meetingID"
                    )
                ), false, null)
        )

      /**
       * readObject gives null when the field is absent or null. The !! then throws, so a response
       * without this object fails to parse instead of producing a Data.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val cocktailPartyRoundUpdated = reader.readObject<CocktailPartyRoundUpdated>(RESPONSE_FIELDS[0]) {
            CocktailPartyRoundUpdated(it)
          }!!

        return Data(cocktailPartyRoundUpdated)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The __typename default only applies when the object is built by hand. invoke always passes the
   * value read from the server.
   */
  data class CocktailPartyRoundUpdated(
    val __typename: String = "AttendeeRound",
    val roundID: Int,
    val startTime: Int,
    val endTime: Int,
    val matchedTime: Int?,
    val currentTime: CurrentTime,
    val topic: String?,
    val totalRounds: Int
  ) {
    /**
     * matchedTime and topic may be null here. The writer receives them as they are, matching the
     * optional flags in RESPONSE_FIELDS.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], roundID)
        writer.writeInt(RESPONSE_FIELDS[2], startTime)
        writer.writeInt(RESPONSE_FIELDS[3], endTime)
        writer.writeInt(RESPONSE_FIELDS[4], matchedTime)
        writer.writeObject(RESPONSE_FIELDS[5], currentTime.marshaller())
        writer.writeString(RESPONSE_FIELDS[6], topic)
        writer.writeInt(RESPONSE_FIELDS[7], totalRounds)
      }

    companion object {
      /**
       * Only matchedTime and topic are marked optional (true), which matches the two nullable
       * properties. Every other entry is required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("roundID", "roundID", null, false, null),
          ResponseField.forInt("startTime", "startTime", null, false, null),
          ResponseField.forInt("endTime", "endTime", null, false, null),
          ResponseField.forInt("matchedTime", "matchedTime", null, true, null),
          ResponseField.forObject("currentTime", "currentTime", null, false, null),
          ResponseField.forString("topic", "topic", null, true, null),
          ResponseField.forInt("totalRounds", "totalRounds", null, false, null)
        )

      /**
       * Each required field is unwrapped with !!, so one missing required value, such as a null
       * roundID, aborts the whole parse. The two optional fields are read without it.
       */
      operator fun invoke(reader: ResponseReader): CocktailPartyRoundUpdated = CocktailPartyRoundUpdated(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          roundID = reader.readInt(RESPONSE_FIELDS[1])!!,
          startTime = reader.readInt(RESPONSE_FIELDS[2])!!,
          endTime = reader.readInt(RESPONSE_FIELDS[3])!!,
          matchedTime = reader.readInt(RESPONSE_FIELDS[4]),
          currentTime = reader.readObject<CurrentTime>(RESPONSE_FIELDS[5]) {
            CurrentTime(it)
          }!!,
          topic = reader.readString(RESPONSE_FIELDS[6]),
          totalRounds = reader.readInt(RESPONSE_FIELDS[7])!!
        )

      fun Mapper(): ResponseFieldMapper<CocktailPartyRoundUpdated> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The nested clock object is read with its own RESPONSE_FIELDS, indexed from 0 independently of
   * the parent's array.
   */
  data class CurrentTime(
    val __typename: String = "CurrentTime",
    val unix: Int,
    val timestamp: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], unix)
        writer.writeString(RESPONSE_FIELDS[2], timestamp)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("unix", "unix", null, false, null),
          ResponseField.forString("timestamp", "timestamp", null, false, null)
        )

      /**
       * All three fields are required, and a null in any of them throws during parsing.
       */
      operator fun invoke(reader: ResponseReader): CurrentTime = CurrentTime(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          unix = reader.readInt(RESPONSE_FIELDS[1])!!,
          timestamp = reader.readString(RESPONSE_FIELDS[2])!!
        )

      fun Mapper(): ResponseFieldMapper<CurrentTime> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "5d4adcb6413895686b58ac0931e1aae8e58edb1c52db90385c6fececbd407692"

    /**
     * ${'$'} writes a literal dollar sign inside the Kotlin raw string, and trimMargin strips the
     * leading | margins. The result is minified once, when the class is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |subscription cocktailPartyRoundUpdated(${'$'}meetingID: ID!) {
        |  cocktailPartyRoundUpdated(meetingID: ${'$'}meetingID) {
        |    __typename
        |    roundID
        |    startTime
        |    endTime
        |    matchedTime
        |    currentTime {
        |      __typename
        |      unix
        |      timestamp
        |    }
        |    topic
        |    totalRounds
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The name returned here must match the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "cocktailPartyRoundUpdated"
    }
  }
}
