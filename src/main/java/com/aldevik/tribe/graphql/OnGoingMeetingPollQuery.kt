/*
 * Defines a GraphQL query that fetches the ongoing poll for one meeting and turns the JSON reply
 * into nested immutable objects. Outgoing requests are built by OperationRequestBodyComposer from
 * the minified query document and the single meetingID variable. Replies pass through
 * SimpleOperationResponseParser, which calls responseFieldMapper, and each nested class's invoke
 * then reads its own fields with a ResponseReader. Each class keeps a private RESPONSE_FIELDS
 * array, and its reader and marshaller both index into it, so the array order binds reading and
 * writing together. The object tree runs Data to OnGoingMeetingPoll, which holds one Poll and a
 * list of Option entries, each wrapping an Option1.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.CustomTypeField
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
import com.aldevik.tribe.graphql.type.PollStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, two queries with the same meetingID are equal. Data serves as both the raw
 * and the wrapped result type, so wrapData below has nothing to convert.
 */
data class OnGoingMeetingPollQuery(
  val meetingID: String
) : Query<OnGoingMeetingPollQuery.Data, OnGoingMeetingPollQuery.Data, Operation.Variables> {
  /**
   * Marked to be skipped by Java serialization. The anonymous object reads meetingID from the
   * enclosing query on every call, so it always reflects this instance's argument.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh one-entry map on each call, so callers cannot alter shared state through it.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["meetingID"] = meetingID
      return result
    }

    // Writes the variable through the scalar adapter registered for CustomType.ID, so that adapter
    // decides how the string appears in the request JSON.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeCustom("meetingID", CustomType.ID, meetingID)
    }
  }

  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the document minified once when the companion loads, not on each request.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Supplies the root mapper that the response parser uses to build Data from the reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every parse overload ends here; the parser reads the JSON envelope and uses this operation's
   * mapper and wrapData to produce the Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so the BufferedSource path can be reused.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default scalar adapters, so ID and INT64 values are handled without custom adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and disables automatic persisted queries, so the server needs no
   * stored copy of the document.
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
   * Lets the caller choose persisted-query mode and whether the query text is included.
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

  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val onGoingMeetingPoll: OnGoingMeetingPoll?
  ) : Operation.Data {
    /**
     * Writes the single root field; a null poll is written as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], onGoingMeetingPoll?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map points the field at the variable named meetingID instead of a literal
       * value. The fourth argument, true, marks the field as optional, so a meeting with no
       * running poll yields null here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("onGoingMeetingPoll", "onGoingMeetingPoll",
              mapOf<String, Any>(
                "meetingID" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "meetingID"
                )
              ), true, null)
      )

      /**
       * readObject returns null for a null field without calling the lambda, so
       * Data.onGoingMeetingPoll stays null in that case.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val onGoingMeetingPoll = readObject<OnGoingMeetingPoll>(RESPONSE_FIELDS[0]) { reader ->
          OnGoingMeetingPoll.invoke(reader)
        }
        Data(onGoingMeetingPoll)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  /**
   * Every property is non-null. The __typename default applies only when the class is built by
   * hand, because the reader always passes the value it read.
   */
  data class OnGoingMeetingPoll(
    val __typename: String = "VoterPoll",
    val poll: Poll,
    val options: List<Option>,
    val votes: Int,
    val voted: Boolean
  ) {
    /**
     * Each write uses the same index as the matching read in invoke; reordering RESPONSE_FIELDS
     * would pair values with the wrong field names.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], poll.marshaller())
        // Each list element is written through that option's own marshaller; the null check on
        // value guards a list the writer may hand back as nullable.
        writer.writeList(RESPONSE_FIELDS[2], options) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
        writer.writeInt(RESPONSE_FIELDS[3], votes)
        writer.writeBoolean(RESPONSE_FIELDS[4], voted)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("poll", "poll", null, false, null),
          ResponseField.forList("options", "options", null, false, null),
          ResponseField.forInt("votes", "votes", null, false, null),
          ResponseField.forBoolean("voted", "voted", null, false, null)
      )

      /**
       * Each !! throws NullPointerException if the server sends null or leaves out a field, which
       * aborts parsing of the whole reply instead of producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): OnGoingMeetingPoll = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val poll = readObject<Poll>(RESPONSE_FIELDS[1]) { reader ->
          Poll.invoke(reader)
        }!!
        // Each list element is read as an Option object. The trailing map rejects null elements,
        // so a list like [opt, null] fails on its second entry.
        val options = readList<Option>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Option> { reader ->
            Option.invoke(reader)
          }
        }!!.map { it!! }
        val votes = readInt(RESPONSE_FIELDS[3])!!
        val voted = readBoolean(RESPONSE_FIELDS[4])!!
        OnGoingMeetingPoll(__typename, poll, options, votes, voted)
      }

      fun Mapper(): ResponseFieldMapper<OnGoingMeetingPoll> = ResponseFieldMapper { responseReader ->
        OnGoingMeetingPoll.invoke(responseReader)
      }
    }
  }

  /**
   * Pairs one poll option with its own vote count and voted flag; OnGoingMeetingPoll holds the
   * totals for the whole poll.
   */
  data class Option(
    val __typename: String = "VoterPollOption",
    val option: Option1,
    val votes: Int,
    val voted: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], option.marshaller())
        writer.writeInt(RESPONSE_FIELDS[2], votes)
        writer.writeBoolean(RESPONSE_FIELDS[3], voted)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("option", "option", null, false, null),
          ResponseField.forInt("votes", "votes", null, false, null),
          ResponseField.forBoolean("voted", "voted", null, false, null)
      )

      /**
       * Reads fields in RESPONSE_FIELDS order, with the same null rules as OnGoingMeetingPoll.
       */
      operator fun invoke(reader: ResponseReader): Option = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val option = readObject<Option1>(RESPONSE_FIELDS[1]) { reader ->
          Option1.invoke(reader)
        }!!
        val votes = readInt(RESPONSE_FIELDS[2])!!
        val voted = readBoolean(RESPONSE_FIELDS[3])!!
        Option(__typename, option, votes, voted)
      }

      fun Mapper(): ResponseFieldMapper<Option> = ResponseFieldMapper { responseReader ->
        Option.invoke(responseReader)
      }
    }
  }

  /**
   * The INT64 timestamps are typed Any because their runtime class depends on the scalar adapter
   * registered for CustomType.INT64.
   */
  data class Option1(
    val __typename: String = "PollOption",
    val id: String,
    val pollID: String,
    val optionText: String,
    val createdTime: Any,
    val updatedTime: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The casts succeed because the entries at indexes 1, 2, 4 and 5 were created with
        // forCustomType.
        writer.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, id)
        writer.writeCustom(RESPONSE_FIELDS[2] as CustomTypeField, pollID)
        writer.writeString(RESPONSE_FIELDS[3], optionText)
        writer.writeCustom(RESPONSE_FIELDS[4] as CustomTypeField, createdTime)
        writer.writeCustom(RESPONSE_FIELDS[5] as CustomTypeField, updatedTime)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forCustomType("pollID", "pollID", null, false, CustomType.ID, null),
          ResponseField.forString("optionText", "optionText", null, false, null),
          ResponseField.forCustomType("createdTime", "createdTime", null, false, CustomType.INT64,
              null),
          ResponseField.forCustomType("updatedTime", "updatedTime", null, false, CustomType.INT64,
              null)
      )

      operator fun invoke(reader: ResponseReader): Option1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // ID values are read through the ID adapter and used as String.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as CustomTypeField)!!
        val pollID = readCustomType<String>(RESPONSE_FIELDS[2] as CustomTypeField)!!
        val optionText = readString(RESPONSE_FIELDS[3])!!
        // The timestamp keeps whatever object the INT64 adapter returns; only a null value is
        // rejected.
        val createdTime = readCustomType<Any>(RESPONSE_FIELDS[4] as CustomTypeField)!!
        val updatedTime = readCustomType<Any>(RESPONSE_FIELDS[5] as CustomTypeField)!!
        Option1(__typename, id, pollID, optionText, createdTime, updatedTime)
      }

      fun Mapper(): ResponseFieldMapper<Option1> = ResponseFieldMapper { responseReader ->
        Option1.invoke(responseReader)
      }
    }
  }

  /**
   * Holds the poll itself; startTime, createdTime and updatedTime follow the same INT64 Any rule
   * as in Option1.
   */
  data class Poll(
    val __typename: String = "Poll",
    val id: String,
    val meetingID: String,
    val userID: String,
    val question: String,
    val startTime: Any,
    val status: PollStatus,
    val createdTime: Any,
    val updatedTime: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as CustomTypeField, id)
        writer.writeCustom(RESPONSE_FIELDS[2] as CustomTypeField, meetingID)
        writer.writeCustom(RESPONSE_FIELDS[3] as CustomTypeField, userID)
        writer.writeString(RESPONSE_FIELDS[4], question)
        writer.writeCustom(RESPONSE_FIELDS[5] as CustomTypeField, startTime)
        // The enum is written as its rawValue string, matching the forEnum field, which is read
        // back as a plain string.
        writer.writeString(RESPONSE_FIELDS[6], status.rawValue)
        writer.writeCustom(RESPONSE_FIELDS[7] as CustomTypeField, createdTime)
        writer.writeCustom(RESPONSE_FIELDS[8] as CustomTypeField, updatedTime)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
          ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
          ResponseField.forString("question", "question", null, false, null),
          ResponseField.forCustomType("startTime", "startTime", null, false, CustomType.INT64,
              null),
          ResponseField.forEnum("status", "status", null, false, null),
          ResponseField.forCustomType("createdTime", "createdTime", null, false, CustomType.INT64,
              null),
          ResponseField.forCustomType("updatedTime", "updatedTime", null, false, CustomType.INT64,
              null)
      )

      operator fun invoke(reader: ResponseReader): Poll = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as CustomTypeField)!!
        val meetingID = readCustomType<String>(RESPONSE_FIELDS[2] as CustomTypeField)!!
        val userID = readCustomType<String>(RESPONSE_FIELDS[3] as CustomTypeField)!!
        val question = readString(RESPONSE_FIELDS[4])!!
        val startTime = readCustomType<Any>(RESPONSE_FIELDS[5] as CustomTypeField)!!
        // The raw string is read, checked for null, and then passed to PollStatus.safeValueOf to
        // get the enum value.
        val status = PollStatus.safeValueOf(readString(RESPONSE_FIELDS[6])!!)
        val createdTime = readCustomType<Any>(RESPONSE_FIELDS[7] as CustomTypeField)!!
        val updatedTime = readCustomType<Any>(RESPONSE_FIELDS[8] as CustomTypeField)!!
        Poll(__typename, id, meetingID, userID, question, startTime, status, createdTime,
            updatedTime)
      }

      fun Mapper(): ResponseFieldMapper<Poll> = ResponseFieldMapper { responseReader ->
        Poll.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "11ce086e6b7d6e953dc264cbde9de6146c0fc1dfcaa2a729b52339a0050eb1b5"

    /**
     * trimMargin strips each line up to and including the pipe. The ${'$'} form puts a literal
     * dollar sign into the text without starting Kotlin string interpolation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query OnGoingMeetingPoll(${'$'}meetingID: ID!) {
      |  onGoingMeetingPoll(meetingID: ${'$'}meetingID) {
      |    __typename
      |    poll {
      |      __typename
      |      id
      |      meetingID
      |      userID
      |      question
      |      startTime
      |      status
      |      createdTime
      |      updatedTime
      |    }
      |    options {
      |      __typename
      |      option {
      |        __typename
      |        id
      |        pollID
      |        optionText
      |        createdTime
      |        updatedTime
      |      }
      |      votes
      |      voted
      |    }
      |    votes
      |    voted
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Returns the operation name as written after the query keyword in the document above.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "OnGoingMeetingPoll"
    }
  }
}
