/*
 * Defines an Apollo GraphQL mutation that sends a callee ID and a message, and turns the JSON
 * reply into typed objects. The operation supplies its minified query text, hash id, name and
 * variables, which OperationRequestBodyComposer uses to build the request body;
 * SimpleOperationResponseParser then reads the reply through responseFieldMapper. Parsing runs
 * top-down: Data reads makeVideoCall, which reads agoraVideoCall, each through its own
 * RESPONSE_FIELDS array. The marshaller methods walk the same tree in the same field order to
 * write the objects back out.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MakeVideoCallMutation(
  public val calleeUserID: String,
  public val message: String
) : Mutation<MakeVideoCallMutation.Data, MakeVideoCallMutation.Data, Operation.Variables>
{
  /**
   * Kept out of Java serialization; valueMap and marshaller read the constructor properties each
   * time they are called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // Builds a new map on each call, and its keys must match the $ variable names in
      // QUERY_DOCUMENT or the server gets no values for them.
      override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        
            put("calleeUserID", calleeUserID)
                        put("message", message)
      }
      // The callee ID is written as the custom ID scalar, so the ScalarTypeAdapters in use decide
      // how it is encoded; message goes out as a plain string.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          
            writer.writeCustom("calleeUserID", CustomType.ID, calleeUserID)
                        writer.writeString("message", message)
      }
  }

  public override fun queryDocument(): String = QUERY_DOCUMENT

  public override fun variables(): Operation.Variables = variables

  /**
   * A fixed hash string that is sent in place of the query text when a caller asks for persisted
   * queries in the three-argument composeRequestBody.
   */
  public override fun operationId(): String = OPERATION_ID

  public override fun name(): OperationName = OPERATION_NAME

  /**
   * The raw data type and the wrapped type are both Data, so the value passes through unchanged.
   */
  public override fun wrapData(data: Data?): Data? = data

  public override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { responseReader ->
    Data.invoke(responseReader)
  }


  /**
   * All four parse overloads end here: a ByteString is copied into a Buffer first, and overloads
   * without adapters use ScalarTypeAdapters.DEFAULT.
   */
  public override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  public override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  public override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This default body always carries the full query text and never asks for persisted-query
   * handling.
   */
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  public override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose between sending the query text, the OPERATION_ID hash, or both.
   */
  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  

  data class Data(
    val makeVideoCall: MakeVideoCall
  ) : Operation.Data

   {
    public override fun marshaller(): ResponseFieldMarshaller =
      ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], makeVideoCall.marshaller())
      }
    public companion object {
      /**
       * Each argument entry names a variable rather than a literal, so the field is resolved with
       * the values from variables().valueMap().
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("makeVideoCall", "makeVideoCall", mapOf<String, Any>(
            "calleeUserID" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "calleeUserID"
            ),
            "message" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "message"
            )
          ), false, null)
      )

      public operator fun invoke(reader: ResponseReader): Data = reader.run {
                
        // The field is declared non-optional, and !! turns a null makeVideoCall in the reply into
        // a NullPointerException instead of a Data with a missing child.
        val makeVideoCall = reader.readObject<MakeVideoCall>(RESPONSE_FIELDS[0]) {
          MakeVideoCall.invoke(it) }!!

        Data(makeVideoCall)
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class MakeVideoCall(
    public val __typename: String = "MakeVideoCallResponse",
    public val id: String,
    public val agoraVideoCall: AgoraVideoCall
  ) {
    public fun marshaller(): ResponseFieldMarshaller =
      ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The casts hold only because index 1 was built with forCustomType; reordering
        // RESPONSE_FIELDS would break the indices used here and in invoke together.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeObject(RESPONSE_FIELDS[2], agoraVideoCall.marshaller())
      }
    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forObject("agoraVideoCall", "agoraVideoCall", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): MakeVideoCall = reader.run {
                
        // The __typename read from the reply replaces the constructor default, so the default
        // applies only to objects built in code.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        // Nested objects are read with their own reader, passed as it to AgoraVideoCall.invoke.
        val agoraVideoCall = reader.readObject<AgoraVideoCall>(RESPONSE_FIELDS[2]) {
          AgoraVideoCall.invoke(it) }!!

        MakeVideoCall(__typename, id, agoraVideoCall)
      }

      public fun Mapper(): ResponseFieldMapper<MakeVideoCall> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AgoraVideoCall(
    public val __typename: String = "AgoraVideoCall",
    public val channelName: String,
    public val token: String,
    public val uid: Any
  ) {
    public fun marshaller(): ResponseFieldMarshaller =
      ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], channelName)
        writer.writeString(RESPONSE_FIELDS[2], token)
        // uid goes out through whatever adapter is registered for CustomType.INT64.
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uid)
      }
    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("channelName", "channelName", null, false, null),
          ResponseField.forString("token", "token", null, false, null),
          ResponseField.forCustomType("uid", "uid", null, false, CustomType.INT64, null)
      )

      public operator fun invoke(reader: ResponseReader): AgoraVideoCall = reader.run {
                
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val channelName = reader.readString(RESPONSE_FIELDS[1])!!
        val token = reader.readString(RESPONSE_FIELDS[2])!!
        // Read as Any because the Kotlin type of an INT64 value depends on the adapter registered
        // for CustomType.INT64; callers must cast it themselves.
        val uid = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!

        AgoraVideoCall(__typename, channelName, token, uid)
      }

      public fun Mapper(): ResponseFieldMapper<AgoraVideoCall> = ResponseFieldMapper { invoke(it) }
    }
  }

  public companion object {
    public const val OPERATION_ID: String =
        "509beacd15c29272eddd3265ac46d39ad701dbd81f8518dcd5d0915d10a37749"

    /**
     * Minified once when the class loads; the ${'$'} escapes keep the GraphQL variable dollar
     * signs out of Kotlin string templating.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          mutation makeVideoCall(${'$'}calleeUserID: ID!, ${'$'}message: String!) {
            makeVideoCall(calleeUserID: ${'$'}calleeUserID, message: ${'$'}message) {
              __typename
              id
              agoraVideoCall {
                __typename
                channelName
                token
                uid
              }
            }
          }
          """
        )

    public val OPERATION_NAME: OperationName = object : OperationName {
      // Must match the operation name in QUERY_DOCUMENT.
      override fun name(): String = "makeVideoCall"
    }
  }
}
