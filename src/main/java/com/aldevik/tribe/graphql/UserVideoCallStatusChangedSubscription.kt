/*
 * Describes a GraphQL subscription, run through the Apollo API, that follows status changes of one
 * video call chosen by videoCallID. The outer class supplies the query text, operation id, name
 * and a variables object, and composeRequestBody combines these into the request body. Incoming
 * payloads pass through parse into SimpleOperationResponseParser, which calls responseFieldMapper
 * to build Data, and Data in turn reads the nested UserVideoCallStatusChanged object. The
 * marshallers go the other way and write the same fields in the order given by each
 * RESPONSE_FIELDS array.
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
import com.aldevik.tribe.graphql.type.VideoCallStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserVideoCallStatusChangedSubscription(val videoCallID: String) : Subscription<UserVideoCallStatusChangedSubscription.Data, UserVideoCallStatusChangedSubscription.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data serves as both the raw and the wrapped data type, so the value is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into a Buffer so it can be read as a BufferedSource; the other parse
   * overloads end up in the BufferedSource version with the scalar adapters.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both overloads without flags send the full query document and turn off persisted queries; the
   * overload with three parameters lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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

  data class UserVideoCallStatusChanged(
    val __typename: String = "VideoCallStatusChanged",
    val videoCallID: String,
    val status: VideoCallStatus
  ) {
    // The status enum is written as its rawValue string, which matches how invoke reads it back
    // with readString.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserVideoCallStatusChanged.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@UserVideoCallStatusChanged.videoCallID)
      writer.writeString(RESPONSE_FIELDS[2], this@UserVideoCallStatusChanged.status.rawValue)
    }

    companion object {
      /**
       * Each position in this array is referenced by index in marshaller and invoke, so reordering
       * the entries would pair values with the wrong fields.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("videoCallID", "videoCallID", null, false, CustomType.ID, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): UserVideoCallStatusChanged {
        // Every field is declared non-optional, so a null from the reader makes !! throw
        // NullPointerException and parsing fails.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val videoCallID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        // An enum field is read as plain text and only then mapped to VideoCallStatus.
        val status = reader.readString(RESPONSE_FIELDS[2])!!
        return UserVideoCallStatusChanged(
          __typename = __typename,
          videoCallID = videoCallID,
          status = VideoCallStatus.safeValueOf(status)
        )
      }

      fun Mapper(): ResponseFieldMapper<UserVideoCallStatusChanged> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Data(val userVideoCallStatusChanged: UserVideoCallStatusChanged) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.userVideoCallStatusChanged.marshaller())
    }

    companion object {
      /**
       * The argument map tells Apollo that the videoCallID argument is bound to the operation
       * variable of the same name and is not a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("userVideoCallStatusChanged", "userVideoCallStatusChanged",
            mapOf(
              "videoCallID" to mapOf("kind" to "Variable", "variableName" to "videoCallID")),
            false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // A missing or null userVideoCallStatusChanged object makes !! throw, so Data never holds
        // an absent payload.
        val userVideoCallStatusChanged = reader.readObject<UserVideoCallStatusChanged>(RESPONSE_FIELDS[0]) { reader ->
          UserVideoCallStatusChanged(reader)
        }!!
        return Data(
          userVideoCallStatusChanged = userVideoCallStatusChanged
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Built once per instance from the constructor argument. valueMap exposes the raw string, and
   * the marshaller writes it as CustomType.ID to match the ID! type declared in QUERY_DOCUMENT.
   */
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("videoCallID", this@UserVideoCallStatusChangedSubscription.videoCallID)
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("videoCallID", CustomType.ID, this@UserVideoCallStatusChangedSubscription.videoCallID)
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "2fc11820e4211c74f0d92944e5b579d7cd5291d0be4a83a971983f07b687a797"

    /**
     * The text is minified once when the companion object initializes. ${'$'} puts a literal
     * dollar sign into the raw string, so $videoCallID reaches the server as a GraphQL variable
     * and is not treated as a Kotlin template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |subscription userVideoCallStatusChanged(${'$'}videoCallID: ID!) {
          |  userVideoCallStatusChanged(videoCallID: ${'$'}videoCallID) {
          |    __typename
          |    videoCallID
          |    status
          |  }
          |}
          """.trimMargin()
        )

    /**
     * This name matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "userVideoCallStatusChanged"
    }
  }
}
