/*
 * Runs a GraphQL mutation that sends one video call ID and reads back the channel name, token and
 * uid for that call. The outer class gives the Apollo runtime the query text, variables, operation
 * name and id, and builds request bodies through OperationRequestBodyComposer. A response goes
 * from the parse overloads into SimpleOperationResponseParser, which uses responseFieldMapper to
 * build Data. Data reads AnswerVideoCall, and that reads AgoraVideoCall, each from its own
 * RESPONSE_FIELDS table. Each nested type also has a marshaller that writes the same fields back
 * in the same index order.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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

data class AnswerVideoCallMutation(val videoCallID: String) : Mutation<AnswerVideoCallMutation.Data, AnswerVideoCallMutation.Data, Operation.Variables> {
  /**
   * Marked transient, so JVM serialization of this data class skips the anonymous variables
   * object.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must match the $videoCallID variable declared in QUERY_DOCUMENT, or the server sees
    // no value for it.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["videoCallID"] = videoCallID
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // The value is written as CustomType.ID, so the ScalarTypeAdapters given to
          // composeRequestBody decide how the string is encoded.
          writer.writeCustom("videoCallID", CustomType.ID, videoCallID)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  /**
   * Every other parse overload ends here: ByteString input is wrapped in an okio Buffer, and the
   * overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full
   * QUERY_DOCUMENT text rather than leaning on OPERATION_ID alone.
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

  /**
   * Only this overload lets the caller choose both request flags.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is returned unchanged, because Mutation is parameterised with Data for both its data and
   * wrapped type.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(val answerVideoCall: AnswerVideoCall) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], answerVideoCall.marshaller())
    }

    companion object {
      /**
       * The argument map tells the reader that answerVideoCall takes its videoCallID argument from
       * the operation variable of the same name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("answerVideoCall", "answerVideoCall", mapOf<String, Any?>("videoCallID"
              to mapOf<String, Any?>("kind" to "Variable", "variableName" to "videoCallID")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-nullable, so a null object in the response throws a
        // NullPointerException here instead of yielding partial Data.
        val answerVideoCall = reader.readObject<AnswerVideoCall>(RESPONSE_FIELDS[0]) {
          AnswerVideoCall(it)
        }!!
        return Data(answerVideoCall)
      }

      /**
       * Gives the same result as the outer responseFieldMapper, for callers that only hold the
       * Data type.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
      }
    }
  }

  /**
   * The __typename default only applies when the class is built directly; invoke always passes the
   * value read from the response.
   */
  data class AnswerVideoCall(
    val __typename: String = "AnswerVideoCallResponse",
    val agoraVideoCall: AgoraVideoCall
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], agoraVideoCall.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("agoraVideoCall", "agoraVideoCall", null, false, null)
      )

      /**
       * The fields are read by their index in RESPONSE_FIELDS, so reordering that table without
       * changing these indices would read the wrong field.
       */
      operator fun invoke(reader: ResponseReader): AnswerVideoCall {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val agoraVideoCall = reader.readObject<AgoraVideoCall>(RESPONSE_FIELDS[1]) {
          AgoraVideoCall(it)
        }!!
        return AnswerVideoCall(__typename, agoraVideoCall)
      }

      fun Mapper(): ResponseFieldMapper<AnswerVideoCall> = object :
          ResponseFieldMapper<AnswerVideoCall> {
        override fun map(responseReader: ResponseReader): AnswerVideoCall = AnswerVideoCall(responseReader)
      }
    }
  }

  /**
   * uid is typed Any because it comes from the INT64 custom scalar. Its runtime class depends on
   * the adapter registered for CustomType.INT64 in the ScalarTypeAdapters used to parse.
   */
  data class AgoraVideoCall(
    val __typename: String = "AgoraVideoCall",
    val channelName: String,
    val token: String,
    val uid: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], channelName)
      writer.writeString(RESPONSE_FIELDS[2], token)
      // The cast is needed because the table is typed as plain ResponseField. Index 3 is the entry
      // built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uid)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("channelName", "channelName", null, false, null),
          ResponseField.forString("token", "token", null, false, null),
          ResponseField.forCustomType("uid", "uid", null, false, CustomType.INT64, null)
      )

      operator fun invoke(reader: ResponseReader): AgoraVideoCall {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val channelName = reader.readString(RESPONSE_FIELDS[1])!!
        val token = reader.readString(RESPONSE_FIELDS[2])!!
        // The same cast as in marshaller applies here. A null uid throws, because the field is
        // declared non-nullable.
        val uid = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        return AgoraVideoCall(__typename, channelName, token, uid)
      }

      fun Mapper(): ResponseFieldMapper<AgoraVideoCall> = object :
          ResponseFieldMapper<AgoraVideoCall> {
        override fun map(responseReader: ResponseReader): AgoraVideoCall = AgoraVideoCall(responseReader)
      }
    }
  }

  companion object {
    /**
     * A fixed identifier string that operationId() returns for this operation.
     */
    const val OPERATION_ID: String =
        "3a0dc1a8f4aaba0e4b12f13593f5acd8b47d118f111607c07081175abb00d569"

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ would start a Kotlin string template.
     * The text is trimmed and minified once, when the companion object is initialised.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation answerVideoCall(${'$'}videoCallID: ID!) {
        |  answerVideoCall(videoCallID: ${'$'}videoCallID) {
        |    __typename
        |    agoraVideoCall {
        |      __typename
        |      channelName
        |      token
        |      uid
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The name matches the mutation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "answerVideoCall"
    }
  }
}
