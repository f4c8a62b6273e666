/*
 * Defines a GraphQL subscription for an Apollo client that follows one meeting by its ID and
 * reports a group photo ID with a count. The meetingID constructor value is exposed as the
 * operation's only variable. It goes into request bodies alongside the minified query document.
 * Incoming JSON is parsed by the generic Apollo parser, which calls responseFieldMapper. That
 * mapper builds Data, which in turn reads the nested GroupSelfiePhotoCountChanged object. Each
 * marshaller reverses this, writing fields in the same positional order as its RESPONSE_FIELDS
 * array.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GroupSelfiePhotoCountChangedSubscription(
  val meetingID: String
) : Subscription<GroupSelfiePhotoCountChangedSubscription.Data, GroupSelfiePhotoCountChangedSubscription.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "meetingID" must match the $meetingID variable in QUERY_DOCUMENT and the
    // variableName in Data's field arguments, or the argument resolves to nothing.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>(
      "meetingID" to meetingID
    )

    override fun marshaller(): InputFieldMarshaller {
      // The value is written through the ID custom type, so whatever adapter the
      // ScalarTypeAdapters hold for ID decides how the string is encoded.
      return InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("meetingID", CustomType.ID, meetingID)
      }
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This overload and the one without parameters both fix autoPersistQueries to false and
   * withQueryDocument to true, so the full query text is always sent. The parameterless one uses
   * ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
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
   * Every other parse overload funnels into this one. ByteStrings are first wrapped in a Buffer,
   * and overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = this.parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = this.parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = this.parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
    GroupSelfiePhotoCountChangedSubscription.Data.invoke(reader) }

  /**
   * The __typename default only applies when built by hand; invoke always passes the value the
   * server sent.
   */
  data class GroupSelfiePhotoCountChanged(
    val __typename: String = "GroupSelfiePhotoCountChanged",
    val groupPhotoID: String,
    val meetingID: String,
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The casts hold because entries 1 and 2 were built with forCustomType; reordering
      // RESPONSE_FIELDS would make them throw ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, groupPhotoID)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
      writer.writeInt(RESPONSE_FIELDS[3], count)
    }

    companion object {
      /**
       * The marshaller and invoke address these entries by index 0 to 3, so the array order must
       * stay in step with both. Every field is declared non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("groupPhotoID", "groupPhotoID", null, false,
            CustomType.ID, null),
        ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
        ResponseField.forInt("count", "count", null, false, null)
      )

      /**
       * Each !! throws NullPointerException if the server omits a field or sends null, so a
       * partial payload fails the whole parse instead of yielding defaults.
       */
      operator fun invoke(reader: ResponseReader): GroupSelfiePhotoCountChanged {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val groupPhotoID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        val meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as
            ResponseField.CustomTypeField)!!
        val count = reader.readInt(RESPONSE_FIELDS[3])!!
        return GroupSelfiePhotoCountChanged(
          __typename = __typename,
          groupPhotoID = groupPhotoID,
          meetingID = meetingID,
          count = count
        )
      }

      fun Mapper(): ResponseFieldMapper<GroupSelfiePhotoCountChanged> = ResponseFieldMapper.invoke { reader ->
        GroupSelfiePhotoCountChanged.invoke(reader) }
    }
  }

  data class Data(
    val groupSelfiePhotoCountChanged: GroupSelfiePhotoCountChanged
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], groupSelfiePhotoCountChanged.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("groupSelfiePhotoCountChanged", "groupSelfiePhotoCountChanged",
            mapOf<String, Any>("meetingID" to mapOf<String, Any>("kind" to "Variable",
            "variableName" to "meetingID")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The lambda receives a reader scoped to the nested object. The trailing !! rejects a null
        // groupSelfiePhotoCountChanged, matching the non-optional field.
        val groupSelfiePhotoCountChanged = reader.readObject<GroupSelfiePhotoCountChanged>(RESPONSE_FIELDS[0]) { reader ->
          GroupSelfiePhotoCountChangedSubscription.GroupSelfiePhotoCountChanged.invoke(reader) }!!
        return Data(
          groupSelfiePhotoCountChanged = groupSelfiePhotoCountChanged
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        Data.invoke(reader) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "a44e5f4fd6390cb8bb0cfcd6bf5b20ed7f648b689a3e1a120b670cce91a86b44"

    /**
     * ${'$'} emits a literal dollar sign, since a bare $ would start a Kotlin string template.
     * minify collapses the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "subscription GroupSelfiePhotoCountChanged(${'$'}meetingID: ID!) {\n" +
        "  groupSelfiePhotoCountChanged(meetingID: ${'$'}meetingID) {\n" +
        "    __typename\n" +
        "    groupPhotoID\n" +
        "    meetingID\n" +
        "    count\n" +
        "  }\n" +
        "}")

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GroupSelfiePhotoCountChanged"
    }
  }
}
