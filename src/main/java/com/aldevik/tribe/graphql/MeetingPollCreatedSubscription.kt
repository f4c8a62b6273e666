/*
 * Defines a GraphQL subscription that streams polls created in one meeting, keyed by the meeting
 * ID given at construction. Outgoing requests combine the minified query text with a variables
 * object that reads meetingID, through OperationRequestBodyComposer. Incoming payloads go through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data, which in turn
 * builds MeetingPollCreated, Poll and each Option. Every nested class reads and writes its fields
 * by index into its own RESPONSE_FIELDS array, so reader order, marshaller order and array order
 * must stay aligned. Required fields are unwrapped with !!, so a null or missing value throws
 * NullPointerException while parsing.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.PollStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, equals, hashCode and copy use only meetingID, because variables is declared in
 * the body rather than in the constructor.
 */
data class MeetingPollCreatedSubscription(
  val meetingID: String
) : Subscription<MeetingPollCreatedSubscription.Data, MeetingPollCreatedSubscription.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The returned object reads meetingID whenever it is asked, so it always reflects this
   * instance's constructor value.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * The other parse overloads all end here, and the parser calls responseFieldMapper to turn the
   * "data" object into Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is written into a fresh okio Buffer so it can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * By position, false is autoPersistQueries and true is withQueryDocument, matching the parameter
   * names in the three-argument overload, so the full query text is sent.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = 
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose whether to rely on persisted queries and whether to include the
   * document text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Returns its input unchanged because the wrapped type and the data type are both Data.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val meetingPollCreated: MeetingPollCreated
  ) : Operation.Data {
    /**
     * Writes the single root field, delegating its contents to the nested marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], meetingPollCreated.marshaller())
    }

    companion object {
      /**
       * The argument map tells the library to fill meetingPollCreated's meetingID argument from
       * the operation variable named meetingID, not from a literal value.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("meetingPollCreated", "meetingPollCreated", mapOf<String, Any>(
          "meetingID" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "meetingID"
           )
         ), false, null)
      )

      /**
       * The root field is non-null in the schema, so a null result throws here instead of
       * producing a Data without a payload.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          reader.readObject<MeetingPollCreated>(RESPONSE_FIELDS[0]) { reader ->
            MeetingPollCreated(reader)
          }!!
        )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
      }
    }
  }

  data class MeetingPollCreated(
    val __typename: String = "MeetingNewPoll",
    val poll: Poll,
    val options: List<Option>
  ) {
    /**
     * Writes fields in the same index order used by invoke, so a round trip keeps each value in
     * its own field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], poll.marshaller())
      // The null-safe call on value skips writing items when the list is null, while each present
      // option writes itself through its own marshaller.
      writer.writeList(RESPONSE_FIELDS[2], options) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("poll", "poll", null, false, null),
        ResponseField.forList("options", "options", null, false, null)
      )

      /**
       * Arguments are positional and follow RESPONSE_FIELDS order, so any reordering must change
       * both. For options, the list itself and then each item are forced non-null with !!, so one
       * null element fails the whole parse.
       */
      operator fun invoke(reader: ResponseReader): MeetingPollCreated = MeetingPollCreated(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readObject<Poll>(RESPONSE_FIELDS[1]) { reader ->
            Poll(reader)
          }!!,
          reader.readList<Option>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Option> { reader ->
              Option(reader)
            }
          }!!.map { it!! }
        )

      fun Mapper(): ResponseFieldMapper<MeetingPollCreated> = ResponseFieldMapper { reader ->
        MeetingPollCreated(reader)
      }
    }
  }

  data class Poll(
    val __typename: String = "Poll",
    val id: String,
    val meetingID: String,
    val userID: String,
    val userRID: String,
    val question: String,
    val startTime: Any,
    val status: PollStatus,
    val createdTime: Any,
    val updatedTime: Any
  ) {
    /**
     * Each cast to CustomTypeField holds only because that index was built with forCustomType, so
     * an index change that points a cast at a plain string or enum field throws
     * ClassCastException.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as CustomTypeField, meetingID)
      writer.writeCustom(RESPONSE_FIELDS[3] as CustomTypeField, userID)
      writer.writeCustom(RESPONSE_FIELDS[4] as CustomTypeField, userRID)
      writer.writeString(RESPONSE_FIELDS[5], question)
      writer.writeCustom(RESPONSE_FIELDS[6] as CustomTypeField, startTime)
      // The enum is written as its rawValue string, the same form invoke reads back.
      writer.writeString(RESPONSE_FIELDS[7], status.rawValue)
      writer.writeCustom(RESPONSE_FIELDS[8] as CustomTypeField, createdTime)
      writer.writeCustom(RESPONSE_FIELDS[9] as CustomTypeField, updatedTime)
    }

    companion object {
      /**
       * ID fields are read as String, while INT64 fields are typed Any, so their runtime type is
       * whatever the INT64 scalar adapter in the ScalarTypeAdapters passed to parse produces.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
        ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
        ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID, null),
        ResponseField.forString("question", "question", null, false, null),
        ResponseField.forCustomType("startTime", "startTime", null, false, CustomType.INT64, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forCustomType("createdTime", "createdTime", null, false, CustomType.INT64, null),
        ResponseField.forCustomType("updatedTime", "updatedTime", null, false, CustomType.INT64, null)
      )

      /**
       * The status string is read as text and passed to PollStatus.safeValueOf instead of being
       * read as an enum directly.
       */
      operator fun invoke(reader: ResponseReader): Poll = Poll(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as CustomTypeField)!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[2] as CustomTypeField)!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[3] as CustomTypeField)!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[4] as CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[5])!!,
          reader.readCustomType<Any>(RESPONSE_FIELDS[6] as CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[7])!!.let { PollStatus.safeValueOf(it) },
          reader.readCustomType<Any>(RESPONSE_FIELDS[8] as CustomTypeField)!!,
          reader.readCustomType<Any>(RESPONSE_FIELDS[9] as CustomTypeField)!!
        )

      fun Mapper(): ResponseFieldMapper<Poll> = ResponseFieldMapper { reader ->
        Poll(reader)
      }
    }
  }

  /**
   * An option carries pollID, a separate field from the enclosing Poll.id in this payload.
   */
  data class Option(
    val __typename: String = "PollOption",
    val id: String,
    val pollID: String,
    val optionText: String,
    val createdTime: Any,
    val updatedTime: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as CustomTypeField, pollID)
      writer.writeString(RESPONSE_FIELDS[3], optionText)
      writer.writeCustom(RESPONSE_FIELDS[4] as CustomTypeField, createdTime)
      writer.writeCustom(RESPONSE_FIELDS[5] as CustomTypeField, updatedTime)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("pollID", "pollID", null, false, CustomType.ID, null),
        ResponseField.forString("optionText", "optionText", null, false, null),
        ResponseField.forCustomType("createdTime", "createdTime", null, false, CustomType.INT64, null),
        ResponseField.forCustomType("updatedTime", "updatedTime", null, false, CustomType.INT64, null)
      )

      /**
       * Same index-to-argument alignment as in Poll: the two ID fields come out as String and the
       * two INT64 timestamps as Any.
       */
      operator fun invoke(reader: ResponseReader): Option = Option(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as CustomTypeField)!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[2] as CustomTypeField)!!,
          reader.readString(RESPONSE_FIELDS[3])!!,
          reader.readCustomType<Any>(RESPONSE_FIELDS[4] as CustomTypeField)!!,
          reader.readCustomType<Any>(RESPONSE_FIELDS[5] as CustomTypeField)!!
        )

      fun Mapper(): ResponseFieldMapper<Option> = ResponseFieldMapper { reader ->
        Option(reader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and paired with the query document by the request composer.
     */
    const val OPERATION_ID: String =
        "62f0925f9d29e3db94e437657884541db9a90ada794a413443ab68f8cac6f45c"

    /**
     * trimMargin strips the leading bars, and the result is minified once when the companion is
     * first loaded. The $meetingID declaration must match the key written by the variables
     * marshaller.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |subscription MeetingPollCreated(${'$'}meetingID: ID!) {
          |  meetingPollCreated(meetingID: ${'$'}meetingID) {
          |    __typename
          |    poll {
          |      __typename
          |      id
          |      meetingID
          |      userID
          |      userRID
          |      question
          |      startTime
          |      status
          |      createdTime
          |      updatedTime
          |    }
          |    options {
          |      __typename
          |      id
          |      pollID
          |      optionText
          |      createdTime
          |      updatedTime
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Supplies the operation name returned by name().
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeetingPollCreated"
    }
  }

  /**
   * kotlin.jvm.Transient marks the JVM field transient, so Java serialization skips this object.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // Builds a new map on each call, so callers get their own copy and changes to it do not
      // affect the operation.
      val result = mutableMapOf<String, Any?>()
      result["meetingID"] = meetingID

      return result
    }

    // Writes meetingID as the ID custom scalar under the same name the query declares as
    // $meetingID: ID!.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("meetingID", CustomType.ID, meetingID)
      }
    }
  }
}
