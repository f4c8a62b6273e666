/*
 * Defines a GraphQL subscription that asks the server for the emoji counts of one meeting, chosen
 * by meetingID, and turns each pushed response into typed Kotlin objects. The outer class gives
 * Apollo its query text, name, id and variables for the request body. Its parse overloads all end
 * in SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Data reads one
 * non-null object field, and that field's reader reads four scalars from MeetingEmojiCountChanged
 * in the order its RESPONSE_FIELDS array lists them. Each marshaller writes the same fields back
 * out in that same order.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingID is the only input, and as a data class two subscriptions with the same meetingID
 * compare equal.
 */
data class AttendeeMeetingEmojiCountSubscription(
  val meetingID: String
) : Subscription<AttendeeMeetingEmojiCountSubscription.Data, AttendeeMeetingEmojiCountSubscription.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  /**
   * The parser calls this mapper for the root of the response, and it hands off to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data.invoke(it)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      com.apollographql.apollo.api.Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  /**
   * The bytes are copied into a new okio Buffer so this overload can reuse the BufferedSource
   * path. The overloads without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      com.apollographql.apollo.api.Response<Data> = parse(Buffer().write(source) , scalarTypeAdapters)

  override fun parse(source: BufferedSource): com.apollographql.apollo.api.Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: ByteString): com.apollographql.apollo.api.Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Passing false and true means autoPersistQueries is off and the full query document goes into
   * the body, matching the three-argument overload's parameter order.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
      true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // valueMap and marshaller must both use the key "meetingID", matching the $meetingID variable
    // declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply { put("meetingID",
        meetingID) }

    override fun marshaller() = InputFieldMarshaller {
      // The value is written as CustomType.ID so that the adapter registered for the ID scalar
      // formats it.
      it.writeCustom("meetingID", CustomType.ID, this@AttendeeMeetingEmojiCountSubscription.meetingID)
    }
  }

  data class Data(
    val meetingEmojiCountChanged: MeetingEmojiCountChanged
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeObject(RESPONSE_FIELDS[0], meetingEmojiCountChanged.marshaller())
    }

    companion object {
      /**
       * The arguments map tells Apollo that the field's meetingID argument takes the operation
       * variable of the same name. The false marks the field as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("meetingEmojiCountChanged", "meetingEmojiCountChanged",
            mapOf<String, Any>("meetingID" to mapOf<String, Any>("kind" to "Variable",
            "variableName" to "meetingID")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val meetingEmojiCountChangedField = readObject<MeetingEmojiCountChanged>(RESPONSE_FIELDS[0]) {
          MeetingEmojiCountChanged.invoke(it)
        }

        // The !! throws if the object is absent, which only happens on a payload that breaks the
        // non-null declaration.
        Data(
          meetingEmojiCountChanged = meetingEmojiCountChangedField!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data.invoke(it)
      }
    }
  }

  data class MeetingEmojiCountChanged(
    val __typename: String = "MeetingEmoji",
    val clapCount: Int,
    val confusedCount: Int,
    val mindBlownCount: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      // Each write uses the RESPONSE_FIELDS index that invoke reads with. For example, index 1 is
      // clapCount both here and in invoke, so reordering the array changes both.
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], clapCount)
      it.writeInt(RESPONSE_FIELDS[2], confusedCount)
      it.writeInt(RESPONSE_FIELDS[3], mindBlownCount)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("clapCount", "clapCount", null, false, null),
        ResponseField.forInt("confusedCount", "confusedCount", null, false, null),
        ResponseField.forInt("mindBlownCount", "mindBlownCount", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingEmojiCountChanged = reader.run {
        // Every read ends in !!, so a response that omits any of the four fields throws a
        // NullPointerException instead of yielding a partial object.
        val __typenameField = readString(RESPONSE_FIELDS[0])!!
        val clapCountField = readInt(RESPONSE_FIELDS[1])!!
        val confusedCountField = readInt(RESPONSE_FIELDS[2])!!
        val mindBlownCountField = readInt(RESPONSE_FIELDS[3])!!

        MeetingEmojiCountChanged(
          __typename = __typenameField,
          clapCount = clapCountField,
          confusedCount = confusedCountField,
          mindBlownCount = mindBlownCountField
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingEmojiCountChanged> = ResponseFieldMapper.invoke {
        MeetingEmojiCountChanged.invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "16a886c7f29bfb52000bb85191bdd7ac46eca9fffd409965bfd04f4a21a19d09"

    /**
     * The minifier runs once when the companion is initialised. The ${'$'} templates emit a
     * literal dollar sign, so Kotlin does not interpolate the GraphQL variable.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |subscription AttendeeMeetingEmojiCount(${'$'}meetingID: ID!) {
        |  meetingEmojiCountChanged(meetingID: ${'$'}meetingID) {
        |    __typename
        |    clapCount
        |    confusedCount
        |    mindBlownCount
        |  }
        |}
        """.trimMargin()
    )

    /**
     * This name must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingEmojiCount"
    }
  }
}
