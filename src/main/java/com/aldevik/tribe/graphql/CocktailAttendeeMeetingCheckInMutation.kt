/*
 * Sends a GraphQL mutation that checks an attendee into a meeting for a cocktail group, and turns
 * the reply into typed objects. The two constructor values feed the Variables object, whose
 * marshaller writes them into the request body that composeRequestBody builds around the minified
 * QUERY_DOCUMENT. On the way back, parse gives the JSON to SimpleOperationResponseParser, which
 * walks it with Data.Mapper, and Data reads the nested AttendeeMeetingCheckIn through that class's
 * own invoke. The marshaller methods go the other way, writing parsed data back out by the same
 * RESPONSE_FIELDS indexes that the readers use.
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
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two mutations with the same meetingId and group are equal, because only
 * constructor properties take part in equals, hashCode and copy.
 */
data class CocktailAttendeeMeetingCheckInMutation(val meetingId: String, val `group`: CocktailGroup) :
        Mutation<CocktailAttendeeMeetingCheckInMutation.Data, CocktailAttendeeMeetingCheckInMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must match the variable names declared in QUERY_DOCUMENT. This map holds the enum
    // itself, while the marshaller below sends its rawValue.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["meetingId"] = meetingId
      this["group"] = group
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller(
      { writer ->
          writer.writeCustom("meetingId", CustomType.ID, meetingId)
          writer.writeString("group", `group`.rawValue)
      }
    )
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every other parse overload ends here. ByteString input is first copied into an okio Buffer,
   * and overloads without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse<Data, Data>(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full query text and turn persisted queries off. The overload at
   * the next-but-one member lets the caller change both flags.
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
   * The parsed and wrapped data types are the same, so the value, null included, passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  /**
   * The "BasicResponse" default only applies when the object is built in code. Parsing always
   * stores the __typename the server sent.
   */
  data class AttendeeMeetingCheckIn(
    val __typename: String = "BasicResponse",
    val status: ResponseStatus,
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller(
      { writer ->
          writer.writeString(RESPONSE_FIELDS[0], this@AttendeeMeetingCheckIn.__typename)
          // The enum is sent as its rawValue, the reverse of the safeValueOf lookup in invoke.
          writer.writeString(RESPONSE_FIELDS[1], this@AttendeeMeetingCheckIn.status.rawValue)
          writer.writeString(RESPONSE_FIELDS[2], this@AttendeeMeetingCheckIn.message)
      }
    )

    companion object {
      // Index order matters because invoke and marshaller read and write by position. The true
      // flag on message marks it as the only nullable field.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null),
          ResponseField.forString("message", "message", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeMeetingCheckIn = reader.run {
          // The !! throws NullPointerException if the server sends null for a field declared
          // non-null.
          val __typename = this.readString(RESPONSE_FIELDS[0])!!
          val status = ResponseStatus.safeValueOf(this.readString(RESPONSE_FIELDS[1])!!)
          val message = this.readString(RESPONSE_FIELDS[2])
          AttendeeMeetingCheckIn(
            __typename = __typename,
            status = status,
            message = message
          )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingCheckIn> = ResponseFieldMapper({ invoke(it) })

    }
  }

  data class Data(
    val attendeeMeetingCheckIn: AttendeeMeetingCheckIn
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller(
      { writer ->
          writer.writeObject(RESPONSE_FIELDS[0], this@Data.attendeeMeetingCheckIn.marshaller())
      }
    )

    companion object {
      // The field argument is spelled meetingID while the operation variable is meetingId. These
      // Variable entries link the two, matching the query text.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("attendeeMeetingCheckIn", "attendeeMeetingCheckIn",
              mapOf(
        "meetingID" to mapOf(
          "kind" to "Variable",
          "variableName" to "meetingId"
        ),
        "group" to mapOf(
          "kind" to "Variable",
          "variableName" to "group"
        )
      ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
          // readObject gives the lambda a reader scoped to the nested object. The !! fails if the
          // whole field comes back null.
          val attendeeMeetingCheckIn = this.readObject<AttendeeMeetingCheckIn>(RESPONSE_FIELDS[0]) {
                 reader -> AttendeeMeetingCheckIn(reader)
        }!!
          Data(
            attendeeMeetingCheckIn = attendeeMeetingCheckIn
          )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper({ invoke(it) })

    }
  }

  companion object {
    /**
     * Returned by operationId() and used to identify the operation when persisted queries are
     * enabled.
     */
    const val OPERATION_ID: String = "78000b4b273941f77f3532a4790847bc082f2c6ad4904d757205cbd5d604a9a7"

    /**
     * Minified once, when the companion is first loaded. ${'$'} puts a literal dollar sign into
     * the raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        mutation CocktailAttendeeMeetingCheckIn(${'$'}meetingId: ID!, ${'$'}group: CocktailGroup!) {
          attendeeMeetingCheckIn(meetingID: ${'$'}meetingId, group: ${'$'}group) {
            __typename
            status
            message
          }
        }
        """
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the operation name written in QUERY_DOCUMENT.
      override fun name(): String = "CocktailAttendeeMeetingCheckIn"
    }
  }
}
