/*
 * Defines a GraphQL query that requests the videoSharingProcess field for one meeting ID, for use
 * with the Apollo runtime. The query object supplies the minified query text, the operation id and
 * name, serializes its single variable, and composes the request body. A response is parsed by
 * SimpleOperationResponseParser through responseFieldMapper, and mapping then descends Data to
 * VideoSharingProcess to Payload. Each companion invoke reads fields by index from its
 * RESPONSE_FIELDS array, and each marshaller writes them back in the same order. Fields declared
 * non-null are forced with !!, so a missing value throws while mapping.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, equality, hashCode and copy depend only on meetingID; the variables object is a
 * body property and is not part of them.
 */
@Suppress("ClassName")
data class VideoSharingProcessQuery(val meetingID: String) :
        Query<VideoSharingProcessQuery.Data, VideoSharingProcessQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Built once per instance. Both valueMap and the marshaller read meetingID from the enclosing
   * query, so they always match the constructor argument.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A fresh map is built on each call, keyed by the same name the query document declares as its
    // variable.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("meetingID", meetingID)
    }
    
    override fun marshaller(): InputFieldMarshaller =
        object : InputFieldMarshaller {
          override fun marshal(writer: InputFieldWriter) {
            // Written as the custom scalar CustomType.ID rather than as a plain string, so the
            // value passes through whatever scalar handling the writer applies to that type.
            writer.writeCustom("meetingID", CustomType.ID, meetingID)
          }
        }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * The data type and the wrapped type are the same here, so parsed data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object
      : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new Buffer so that one source-based parser handles both kinds of
   * input.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(Buffer().write(byteString), this,
      scalarTypeAdapters)

  /**
   * Both no-adapter overloads fall back to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and turns off automatic persisted queries. Callers that need
   * either setting changed use the three-argument overload.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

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
   * Root of the response tree, holding the single non-null videoSharingProcess object.
   */
  data class Data(
    val videoSharingProcess: VideoSharingProcess
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        // The nested marshaller writes the object's own fields under this entry.
        it.writeObject(RESPONSE_FIELDS[0], videoSharingProcess.marshaller())
      }
    }

    companion object {
      /**
       * The argument map binds the field's meetingID argument to the operation variable meetingID;
       * false marks the field non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("videoSharingProcess", "videoSharingProcess",
            mapOf<String, Any>("meetingID" to mapOf<String, Any>("kind" to "Variable",
            "variableName" to "meetingID")), false, null)
      )

      /**
       * The !! turns a null videoSharingProcess into a NullPointerException rather than a Data
       * with a missing field.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          videoSharingProcess = reader.readObject<VideoSharingProcess>(RESPONSE_FIELDS[0]) { reader ->
            VideoSharingProcess.invoke(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
      }
    }
  }

  data class VideoSharingProcess(
    val __typename: String = "VideoSharingProcessResponse",
    val payload: Payload,
    val createdTime: Any,
    val userID: String,
    val userName: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeObject(RESPONSE_FIELDS[1], payload.marshaller())
        // createdTime is held as Any, so whatever value the scalar handling produced on reading is
        // written back unchanged.
        it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, createdTime)
        it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, userID)
        it.writeString(RESPONSE_FIELDS[4], userName)
      }
    }

    companion object {
      /**
       * Order matters: marshaller and invoke address fields by position, so inserting an entry
       * shifts every later index. The response names UserID and UserName match the capitalized
       * selections in QUERY_DOCUMENT and are mapped to the properties userID and userName.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("payload", "payload", null, false, null),
        ResponseField.forCustomType("createdTime", "createdTime", null, false,
            CustomType.INT64, null),
        ResponseField.forCustomType("UserID", "UserID", null, false, CustomType.ID,
            null),
        ResponseField.forString("UserName", "UserName", null, false, null)
      )

      /**
       * Every field here is required, so a null in any of the five throws during mapping.
       */
      operator fun invoke(reader: ResponseReader): VideoSharingProcess = VideoSharingProcess(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          payload = reader.readObject<Payload>(RESPONSE_FIELDS[1]) { reader ->
            Payload.invoke(reader)
          }!!,
          createdTime = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
          userID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
          userName = reader.readString(RESPONSE_FIELDS[4])!!
      )

      fun Mapper(): ResponseFieldMapper<VideoSharingProcess> = ResponseFieldMapper {
        VideoSharingProcess.invoke(it)
      }
    }
  }

  /**
   * Four fields are optional: id, type, paused and stopped. All others are required by the query
   * schema as declared below.
   */
  data class Payload(
    val __typename: String = "VideoSharingPayload",
    val id: String?,
    val sharingID: String,
    val meetingID: String,
    val type: String?,
    val url: String,
    val submittedTime: Any,
    val currentTime: Double,
    val title: String,
    val description: String,
    val paused: Boolean?,
    val stopped: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, sharingID)
        it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, meetingID)
        it.writeString(RESPONSE_FIELDS[4], type)
        it.writeString(RESPONSE_FIELDS[5], url)
        it.writeCustom(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField, submittedTime)
        it.writeDouble(RESPONSE_FIELDS[7], currentTime)
        it.writeString(RESPONSE_FIELDS[8], title)
        it.writeString(RESPONSE_FIELDS[9], description)
        it.writeBoolean(RESPONSE_FIELDS[10], paused)
        it.writeBoolean(RESPONSE_FIELDS[11], stopped)
      }
    }

    companion object {
      /**
       * The fourth argument is the optional flag: true for id, type, paused and stopped, and false
       * for the rest.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),
        ResponseField.forCustomType("sharingID", "sharingID", null, false, CustomType.ID,
            null),
        ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID,
            null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forCustomType("submittedTime", "submittedTime", null, false,
            CustomType.INT64, null),
        ResponseField.forDouble("currentTime", "currentTime", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("description", "description", null, false, null),
        ResponseField.forBoolean("paused", "paused", null, true, null),
        ResponseField.forBoolean("stopped", "stopped", null, true, null)
      )

      /**
       * Only the optional fields are read without !!. For example, a response with paused null
       * yields paused == null, while a null url throws.
       */
      operator fun invoke(reader: ResponseReader): Payload = Payload(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          sharingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
          meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!,
          type = reader.readString(RESPONSE_FIELDS[4]),
          url = reader.readString(RESPONSE_FIELDS[5])!!,
          submittedTime = reader.readCustomType<Any>(RESPONSE_FIELDS[6] as ResponseField.CustomTypeField)!!,
          currentTime = reader.readDouble(RESPONSE_FIELDS[7])!!,
          title = reader.readString(RESPONSE_FIELDS[8])!!,
          description = reader.readString(RESPONSE_FIELDS[9])!!,
          paused = reader.readBoolean(RESPONSE_FIELDS[10]),
          stopped = reader.readBoolean(RESPONSE_FIELDS[11])
      )

      fun Mapper(): ResponseFieldMapper<Payload> = ResponseFieldMapper {
        Payload.invoke(it)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). The runtime uses it to identify this operation, for example in
     * persisted-query requests.
     */
    const val OPERATION_ID: String =
        "082b6cd79cbf0984a0d2214f79cac1116b27393bc64ec9c90ab8391c923cc421"

    /**
     * Computed once when the companion is initialized. Within the raw string, ${'$'} inserts a
     * literal dollar sign that would otherwise start a template, and minify compacts the
     * whitespace of the multi-line text.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query VideoSharingProcess(${'$'}meetingID:ID!) {
        |  videoSharingProcess(meetingID:${'$'}meetingID) {
        |    __typename
        |    payload {
        |      __typename
        |      id
        |      sharingID
        |      meetingID
        |      type
        |      url
        |      submittedTime
        |      currentTime
        |      title
        |      description
        |      paused
        |      stopped
        |    }
        |    createdTime
        |    UserID
        |    UserName
        |  }
        |}
        """.trimMargin()
        )

    /**
     * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "VideoSharingProcess"
    }
  }
}
