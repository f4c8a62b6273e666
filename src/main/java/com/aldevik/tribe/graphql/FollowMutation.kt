/*
 * Defines a GraphQL "follow" mutation for the Apollo client. It holds four arguments, turns them
 * into request variables, and parses the server's reply into Data, which wraps a Follow result
 * made of a type name, a status and an optional message. To send the request, composeRequestBody
 * hands this operation to OperationRequestBodyComposer, which reads the query document, the
 * operation name and the variables from it. To read the reply, every parse overload ends in
 * SimpleOperationResponseParser, which builds Data through responseFieldMapper, and Data builds
 * Follow in turn. Each RESPONSE_FIELDS array is used for both reading and writing, so its order
 * must match the order of the fields selected in the query.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * userRID defaults to Input.absent(), so a caller that never sets it sends no userRID at all. The
 * other three arguments are required and match the non-null variables in QUERY_DOCUMENT.
 */
data class FollowMutation(val userID: String, val userRID: Input<String> = Input.absent(), val needNotify: Boolean, val from: String) : Mutation<FollowMutation.Data, FollowMutation.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  @Transient
  private val variables: com.apollographql.apollo.api.Operation.Variables = object : com.apollographql.apollo.api.Operation.Variables() {
    // userRID is only sent when it was explicitly set
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
          this["userID"] = userID
          // An Input that is defined but holds null still writes the key, with a null value. Only
          // an absent Input leaves the key out.
          if (userRID.defined) {
             this["userRID"] = userRID.value
          }
          this["needNotify"] = needNotify
          this["from"] = from
    }

    // Writes userID and userRID as the ID custom scalar. The adapters passed to composeRequestBody
    // decide how these values are encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          writer.writeCustom("userID", CustomType.ID, userID)
          if (userRID.defined) {
             writer.writeCustom("userRID", CustomType.ID, userRID.value)
          }
          writer.writeBoolean("needNotify", needNotify)
          writer.writeString("from", from)
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data serves as both the raw and the wrapped data type, so it is passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * Both ByteString overloads and both overloads without adapters end here. The overloads without
   * adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With these defaults the body carries the full query document and no persisted-query flag.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

  data class Follow(val __typename: String = "BasicResponse",
                    val status: ResponseStatus,
                    val message: String?) {

    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Status is written as its raw string. invoke reads it back with safeValueOf, so writing and
      // then reading gives the same enum constant.
      it.writeString(RESPONSE_FIELDS[1], status.rawValue)
      it.writeString(RESPONSE_FIELDS[2], message)
    }

    companion object {
      /**
       * Indices 0 to 2 are used by both marshaller and invoke. Only message is marked optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forString("message", "message", null, true, null)
      )

      /**
       * The !! on __typename and status throws NullPointerException when either value is missing.
       * A missing message just becomes null.
       */
      operator fun invoke(reader: ResponseReader): Follow = Follow(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
        message = reader.readString(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<Follow> = ResponseFieldMapper { Follow(it) }
    }
  }

  /**
   * Holds the single root field of the mutation reply.
   */
  data class Data(val follow: Follow) : com.apollographql.apollo.api.Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], follow.marshaller())
    }

    companion object {
      /**
       * Each argument of the follow field points to a variable by name. These names must match the
       * keys written in valueMap.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("follow", "follow", mapOf<String, Any>("userID" to mapOf("kind" to "Variable", "variableName" to "userID"),
              "userRID" to mapOf("kind" to "Variable", "variableName" to "userRID"),
              "needNotify" to mapOf("kind" to "Variable", "variableName" to "needNotify"),
              "from" to mapOf("kind" to "Variable", "variableName" to "from")), false, null)
      )

      /**
       * A null follow object in the reply makes the !! throw, so Data never exists without a
       * Follow.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        follow = reader.readObject<Follow>(RESPONSE_FIELDS[0]) { Follow(it) }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  companion object {

    val OPERATION_NAME = object : com.apollographql.apollo.api.OperationName {
      override fun name() = "FollowMutation"
    }

    /**
     * Each ${'$'} puts a literal dollar sign into the Kotlin string. userRID is declared as a
     * nullable ID, which fits its optional Input.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation FollowMutation(${'$'}userID: ID!, ${'$'}userRID: ID, ${'$'}needNotify: Boolean!, ${'$'}from: String!) {\n  follow(userID:${'$'}userID, userRID: ${'$'}userRID, needNotify: ${'$'}needNotify, from: ${'$'}from) {\n    __typename\n    status\n    message\n  }\n}")

    /**
     * Returned unchanged by operationId().
     */
    const val OPERATION_ID: String = "4e38ffcda2c0ec189c2106c869c7c5a67bad0eb2795b28eb902a42ccb2da061c"
  }
}
