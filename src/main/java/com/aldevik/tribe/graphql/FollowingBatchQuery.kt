/*
 * Defines an Apollo GraphQL query that sends a required list of user IDs, and optionally a second
 * ID list, to the isFollowingBatch field, then reads back one status record per requested user.
 * The query object supplies the document text, operation name and hash identifier, and writes its
 * variables through the InputFieldMarshaller built in the variables object. Parsing goes through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data, and Data builds
 * each list item through IsFollowingBatch.invoke. The marshaller methods walk the same
 * RESPONSE_FIELDS arrays, by the same indices, to write a result back out.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * userRIDs defaults to Input.absent(), so the variable is left out of the request; a defined Input
 * holding null is sent as an explicit null instead.
 */
data class FollowingBatchQuery(val userIDs: List<String>, val userRIDs: Input<List<String>> = Input.absent()) : Query<FollowingBatchQuery.Data, FollowingBatchQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      // Delegates to the invoke operator in Data's companion, which reads the top-level list.
      return Data .invoke (responseReader)
    }
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so that the BufferedSource overload does the actual parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The arguments follow the three-argument overload below: autoPersistQueries is false and
   * withQueryDocument is true, so the full query text goes in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString
      = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * The query's data type and its wrapped data type are the same, so the value is returned
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["userIDs"] = userIDs
      // A defined Input adds the key even when its value is null, while an absent one leaves the
      // key out of the map.
      if (userRIDs.defined) {
        result["userRIDs"] = userRIDs.value
      }
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        @Throws(IOException::class)
        override fun marshal(writer: InputFieldWriter) {
          writer.writeList("userIDs", object : InputFieldWriter.ListWriter {
            @Throws(IOException::class)
            override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
              // Each ID is written as the ID custom scalar, matching [ID!]! in the document. The
              // loop variable named index holds an ID string, not a position.
              for (index in userIDs) {
                listItemWriter.writeCustom(CustomType.ID, index)
              }
            }
          })
          if (userRIDs.defined) {
            // When userRIDs is defined but holds null, let yields null, so writeList is handed
            // null instead of a ListWriter.
            writer.writeList("userRIDs", userRIDs.value?.let { it ->
              object : InputFieldWriter.ListWriter {
                @Throws(IOException::class)
                override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                  for (index in it) {
                    listItemWriter.writeCustom(CustomType.ID, index)
                  }
                }
              }
            })
          }
        }
      }
    }
  }

  companion object {
    /**
     * Fixed hash returned by operationId(), used when the request body is composed for persisted
     * queries.
     */
    const val OPERATION_ID: String = "b74b041abe3bd11c37baf65706b6cc3dec4761dd70cd2c0f762185eec19d706a"

    /**
     * The variable names in this text must match the keys written by valueMap and the marshaller,
     * or the server receives no value for them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query FollowingBatch(${'$'}userIDs: [ID!]!, ${'$'}userRIDs: [ID!]) {
          |  isFollowingBatch(userIDs:${'$'}userIDs, userRIDs: ${'$'}userRIDs) {
          |    __typename
          |    userID
          |    isFollowing
          |    followedTime
          |  }
          |}
          """.trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FollowingBatch"
    }
  }

  data class Data(
    val isFollowingBatch: List<IsFollowingBatch>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      // A null list is skipped by value?. Otherwise each item is written as a nested object
      // through the item's own marshaller.
      return ResponseFieldMarshaller { writer ->
        writer.writeList(RESPONSE_FIELDS[0], isFollowingBatch, { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          })
      }
    }

    companion object {
      /**
       * The argument map binds the field's userIDs and userRIDs arguments to the operation
       * variables of the same names. false marks the list as not optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("isFollowingBatch", "isFollowingBatch", mapOf<String, Any>(
          "userIDs" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "userIDs"
        ),
          "userRIDs" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "userRIDs"
        )), false, null)
       )

      /**
       * The !! on the list and map { it!! } on its items turn a null list or a null element into a
       * NullPointerException, so a built Data only ever holds non-null items.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          isFollowingBatch = reader.readList<IsFollowingBatch>(RESPONSE_FIELDS[0], { listItemReader -> listItemReader.readObject<IsFollowingBatch> {
            IsFollowingBatch.invoke(it)
            }
             })!!.map { it!! }
        )
      }

      /**
       * Offers the same reading as invoke, in the form of a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> invoke(reader) }
    }
  }

   /**
    * __typename defaults to "FollowingStatus", but invoke always passes the value read from the
    * response.
    */
   data class IsFollowingBatch(
      val __typename: String = "FollowingStatus",
      val userID: String,
      val isFollowing: Boolean,
      val followedTime: Int?
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // The cast holds because index 1 is built with forCustomType, and writeCustom needs a
          // CustomTypeField.
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userID)
          writer.writeBoolean(RESPONSE_FIELDS[2], isFollowing)
          // followedTime is nullable and its field is marked optional (true), so a null is written
          // as null.
          writer.writeInt(RESPONSE_FIELDS[3], followedTime)
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
          ResponseField.forBoolean("isFollowing", "isFollowing", null, false, null),
          ResponseField.forInt("followedTime", "followedTime", null, true, null)
         )

        /**
         * Fields are read by their index in RESPONSE_FIELDS, so reordering the array changes what
         * both invoke and marshaller read and write. The three non-optional fields use !!, so a
         * missing value throws, and only followedTime may be null.
         */
        operator fun invoke(reader: ResponseReader): IsFollowingBatch {
          return IsFollowingBatch(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            userID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            isFollowing = reader.readBoolean(RESPONSE_FIELDS[2])!!,
            followedTime = reader.readInt(RESPONSE_FIELDS[3])
          )
        }

        fun Mapper(): ResponseFieldMapper<IsFollowingBatch> = ResponseFieldMapper { reader -> invoke(reader) }
      }
    }
}
