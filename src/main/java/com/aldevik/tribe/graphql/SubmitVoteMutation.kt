/*
 * Sends a GraphQL mutation that records a vote for one option of a poll, and maps the server's
 * reply into Kotlin data classes. An instance holds the two ID arguments. variables() exposes them
 * both as a plain map and as a marshaller that writes them as ID custom scalars, and
 * composeRequestBody builds the request body from this operation together with QUERY_DOCUMENT.
 * Every parse overload ends in SimpleOperationResponseParser, which reads the JSON through
 * responseFieldMapper into Data, then SubmitVote, Poll, Option and Option1, each reading its
 * fields by position in its own RESPONSE_FIELDS array. The marshaller methods go the other way,
 * writing each object back field by field with those same arrays.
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.PollStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both IDs are non-null, matching the ID! types declared in QUERY_DOCUMENT. Because this is a data
 * class, two instances with the same pollID and optionID compare equal, and each instance builds
 * its variables object once from these values.
 */
data class SubmitVoteMutation(
  val pollID: String,
  val optionID: String
) : Mutation<SubmitVoteMutation.Data, SubmitVoteMutation.Data, Operation.Variables> {
  /**
   * The backing field is excluded from Java serialization of the instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new map is built on each call, so changes a caller makes to the returned map do not reach
    // this operation. Its keys are the variable names that the query document declares.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["pollID"] = this@SubmitVoteMutation.pollID
      this["optionID"] = this@SubmitVoteMutation.optionID
    }

    // Both arguments are written with the ID custom type rather than as plain strings, so the
    // ScalarTypeAdapters in use when the body is composed decide how they are encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeCustom("pollID", CustomType.ID, this@SubmitVoteMutation.pollID)
      it.writeCustom("optionID", CustomType.ID, this@SubmitVoteMutation.optionID)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is already the final result type, so the parsed value is returned unchanged, including
   * null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Entry point for reading the response's data object; each reader is handed to Data.invoke,
   * which then descends into the nested types.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { Data.invoke(it) }

  /**
   * The other three parse overloads all end here, after supplying a source, adapters, or both.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so the BufferedSource overload above can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Both single-argument overloads fall back to ScalarTypeAdapters.DEFAULT; callers that register
   * their own scalar adapters must use the two-argument forms.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and sets autoPersistQueries to false; use the
   * three-argument overload to choose differently.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same request body as the overload above, but built with ScalarTypeAdapters.DEFAULT.
   */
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
   * Returns the fixed OPERATION_ID constant, which does not depend on pollID or optionID.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Result of the submitVote field: the poll, one Option entry per element of the response's
   * options list, plus top-level votes and voted values. The __typename default applies only when
   * an instance is built by hand, because invoke always passes the value it read.
   */
  data class SubmitVote(
    val __typename: String = "VoterPoll",
    val poll: Poll,
    val options: List<Option>,
    val votes: Int,
    val voted: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], poll.marshaller())
      // The lambda receives the list as nullable; a null list writes no items, otherwise each
      // Option is written as a nested object in list order.
      it.writeList(RESPONSE_FIELDS[2], options) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
      it.writeInt(RESPONSE_FIELDS[3], votes)
      it.writeBoolean(RESPONSE_FIELDS[4], voted)
    }

    companion object {
      /**
       * Order matters here: marshaller and invoke address fields by index, so inserting a field
       * means shifting every index in both methods. All five entries are built with false as their
       * fourth argument, and invoke requires a value for each one.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("poll", "poll", null, false, null),
          ResponseField.forList("options", "options", null, false, null),
          ResponseField.forInt("votes", "votes", null, false, null),
          ResponseField.forBoolean("voted", "voted", null, false, null)
      )

      /**
       * Every field is asserted with !!, so a missing or null value in the response throws
       * NullPointerException rather than producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): SubmitVote {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val poll = reader.readObject<Poll>(RESPONSE_FIELDS[1]) { reader ->
          Poll.invoke(reader)
        }!!

        // Each list item is read as an Option object, and the final map unwraps every item, so a
        // single null entry in options throws even when the list itself is present.
        val options = reader.readList<Option>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Option> { reader -> Option.invoke(reader) }}!!.map { it!! }
        val votes = reader.readInt(RESPONSE_FIELDS[3])!!
        val voted = reader.readBoolean(RESPONSE_FIELDS[4])!!

        return SubmitVote(
          __typename = __typename,
          poll = poll,
          options = options,
          votes = votes,
          voted = voted
        )
      }

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper instead of calling the companion
       * directly.
       */
      fun Mapper(): ResponseFieldMapper<SubmitVote> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One element of the options list. The option details sit in the nested Option1, while votes and
   * voted are read beside it.
   */
  data class Option(
    val __typename: String = "VoterPollOption",
    val option: Option1,
    val votes: Int,
    val voted: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], option.marshaller())
      it.writeInt(RESPONSE_FIELDS[2], votes)
      it.writeBoolean(RESPONSE_FIELDS[3], voted)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("option", "option", null, false, null),
          ResponseField.forInt("votes", "votes", null, false, null),
          ResponseField.forBoolean("voted", "voted", null, false, null)
      )

      /**
       * Reads the four fields in array order; as in SubmitVote, any null value throws.
       */
      operator fun invoke(reader: ResponseReader): Option {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val option = reader.readObject<Option1>(RESPONSE_FIELDS[1]) { reader ->
          Option1.invoke(reader)
        }!!

        val votes = reader.readInt(RESPONSE_FIELDS[2])!!
        val voted = reader.readBoolean(RESPONSE_FIELDS[3])!!

        return Option(
          __typename = __typename,
          option = option,
          votes = votes,
          voted = voted
        )
      }

      fun Mapper(): ResponseFieldMapper<Option> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * startTime, createdTime and updatedTime are typed Any because their INT64 custom scalar has no
   * fixed Kotlin type here; their runtime class depends on the adapters used during parsing.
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
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // These casts succeed only because indices 1, 2, 3, 5, 7 and 8 are built with forCustomType.
      // Building any of them with another factory would make the cast throw ClassCastException,
      // both here and in invoke.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
      it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, userID)
      it.writeString(RESPONSE_FIELDS[4], question)
      it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, startTime)
      // The enum is written as its rawValue string, the same form that invoke reads back at index
      // 6.
      it.writeString(RESPONSE_FIELDS[6], status.rawValue)
      it.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, createdTime)
      it.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, updatedTime)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID,
          null),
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

      operator fun invoke(reader: ResponseReader): Poll {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val meetingID =
            reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val userID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as
            ResponseField.CustomTypeField)!!
        val question = reader.readString(RESPONSE_FIELDS[4])!!
        val startTime =
            reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!
        // status arrives as a plain string and is converted through PollStatus.safeValueOf; if the
        // field is absent, the !! throws before any conversion happens.
        val status = PollStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!)
        val createdTime =
            reader.readCustomType<Any>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)!!
        val updatedTime =
            reader.readCustomType<Any>(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField)!!

        return Poll(
          __typename = __typename,
          id = id,
          meetingID = meetingID,
          userID = userID,
          question = question,
          startTime = startTime,
          status = status,
          createdTime = createdTime,
          updatedTime = updatedTime
        )
      }

      fun Mapper(): ResponseFieldMapper<Poll> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The option's own record, nested inside Option. Its pollID comes from the response, not from
   * the mutation's pollID variable.
   */
  data class Option1(
    val __typename: String = "PollOption",
    val id: String,
    val pollID: String,
    val optionText: String,
    val createdTime: Any,
    val updatedTime: Any
  ) {
    /**
     * Writes fields in the same index order that invoke reads them; indices 1, 2, 4 and 5 must
     * stay custom-type fields for the casts to hold.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, pollID)
      it.writeString(RESPONSE_FIELDS[3], optionText)
      it.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, createdTime)
      it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, updatedTime)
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

      /**
       * Follows the same pattern as Poll.invoke: ID fields are read as String, timestamps as Any,
       * and every field is required.
       */
      operator fun invoke(reader: ResponseReader): Option1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val pollID =
            reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val optionText = reader.readString(RESPONSE_FIELDS[3])!!
        val createdTime =
            reader.readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)!!
        val updatedTime =
            reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!

        return Option1(
          __typename = __typename,
          id = id,
          pollID = pollID,
          optionText = optionText,
          createdTime = createdTime,
          updatedTime = updatedTime
        )
      }

      fun Mapper(): ResponseFieldMapper<Option1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Root of the response. Its single field, submitVote, is the only data this operation returns.
   */
  data class Data(
    val submitVote: SubmitVote
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], submitVote.marshaller())
    }

    companion object {
      /**
       * The arguments map ties the field's pollID and optionID arguments to the operation
       * variables of the same names, matching the submitVote(pollID:$pollID, optionID:$optionID)
       * call in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("submitVote", "submitVote", mapOf(Pair("pollID", mapOf(Pair("kind",
              "Variable"), Pair("variableName", "pollID"))), Pair("optionID", mapOf(Pair("kind",
              "Variable"), Pair("variableName", "optionID")))), false, null)
      )

      /**
       * This invoke is reached through responseFieldMapper, not through another type; a null
       * submitVote throws here before any nested field is used.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val submitVote = reader.readObject<SubmitVote>(RESPONSE_FIELDS[0]) { reader ->
          SubmitVote.invoke(reader)
        }!!

        return Data(
          submitVote = submitVote
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "1ad58c6554ee8c4cf58af0fec1fe4faf040675df82bda7a679873a074f8bab81"

    /**
     * Minified once, when the companion is initialized. trimMargin removes the leading '|'
     * margins, and ${'$'} inserts a literal dollar sign so that $pollID is not treated as a Kotlin
     * string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation SubmitVote(${'$'}pollID: ID!, ${'$'}optionID: ID!) {
          |  submitVote(pollID:${'$'}pollID, optionID:${'$'}optionID) {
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
     * name() returns the same name that follows the mutation keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SubmitVote"
    }
  }
}
