/*
 * Defines a GraphQL query that fetches a user's social connection counts (followings, followers
 * and contacts) for a required userID and an optional userRID, built on the Apollo runtime. The
 * query object supplies the minified query text, the operation ID and name, and a variables object
 * that writes both IDs as the custom ID scalar. Requests are built through
 * OperationRequestBodyComposer. Responses are parsed by SimpleOperationResponseParser, which uses
 * Data.Mapper to read the userSocialConnections object into UserSocialConnections. Each nested
 * class reads and writes fields by index into its own RESPONSE_FIELDS array, so the arrays,
 * readers and marshallers must stay in the same order.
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
 * userRID defaults to Input.absent(), so unless a caller supplies it, the variable is left out of
 * both the value map and the marshalled request rather than sent as null.
 */
data class UserSocialConnectionsQuery(
    val userID: String,
    val userRID: Input<String> = Input.absent()
) : Query<UserSocialConnectionsQuery.Data, UserSocialConnectionsQuery.Data, Operation.Variables> {
  override fun operationId(): String {
      return OPERATION_ID
    }

  override fun queryDocument(): String {
      return QUERY_DOCUMENT
    }

  override fun name(): OperationName {
      return OPERATION_NAME
    }

  /**
   * Data is both the raw and the wrapped result type here, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? {
      return data
    }

  override fun variables(): Operation.Variables {
      return variables
    }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
      return Data.Mapper()
    }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
      return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
      // Wraps the bytes in a fresh okio Buffer so that byte input goes through the same
      // source-based parser as streamed input.
      return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
      return parse(source, ScalarTypeAdapters.DEFAULT)
    }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
      return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
      // The two flags turn off automatic persisted queries and include the full query document in
      // the body.
      return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

  override fun composeRequestBody(): ByteString {
      return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
      return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
          scalarTypeAdapters)
    }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      override fun valueMap(): Map<String, Any?> {
          val result = mutableMapOf<String, Any?>()
          result["userID"] = userID
              // The defined check tells "not given" apart from "given as null". With
              // Input.absent() the map holds only userID, while a defined null value puts userRID
              // in the map with the value null.
              if (userRID.defined) {
                  result["userRID"] = userRID.value
                }
          return result
        }

      override fun marshaller(): InputFieldMarshaller {
          return InputFieldMarshaller { writer ->
            writer.writeCustom("userID", CustomType.ID, userID)
                // This uses the same defined check as valueMap, so the marshalled request and the
                // value map always list the same variables.
                if (userRID.defined) {
                  writer.writeCustom("userRID", CustomType.ID, userRID.value)
                }
          }
        }
    }

  data class Data(
    val userSocialConnections: UserSocialConnections
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer -> writer.writeObject(RESPONSE_FIELDS[0],
                userSocialConnections.marshaller()) }
      }

    companion object {
        /**
         * The arguments map binds each field argument to a query variable by name rather than to a
         * literal value. The false flag marks the field as not optional.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("userSocialConnections",
            "userSocialConnections", mapOf<String, Any>(
              "userID" to mapOf<String, Any>(
                  "kind" to "Variable", 
                  "variableName" to "userID"
                ), 
              "userRID" to mapOf<String, Any>(
                  "kind" to "Variable", 
                  "variableName" to "userRID"
                )
            ), false, null))

        /**
         * readObject gives null when the field is null, and the !! then throws
         * NullPointerException, which is what the non-optional field declaration expects.
         */
        operator fun invoke(reader: ResponseReader): Data {
            return Data(
                userSocialConnections = reader.readObject<UserSocialConnections>(RESPONSE_FIELDS[0]) {
                      reader -> UserSocialConnections(reader)
                }!!
            )
          }

        fun Mapper(): ResponseFieldMapper<Data> {
            return ResponseFieldMapper { reader -> Data(reader) }
          }
      }
  }

  data class UserSocialConnections(
    val __typename: String = "UserSocialConnections",
    val followings: Int,
    val followers: Int,
    val contacts: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeInt(RESPONSE_FIELDS[1], followings)
            writer.writeInt(RESPONSE_FIELDS[2], followers)
            writer.writeInt(RESPONSE_FIELDS[3], contacts)
          }
      }

    companion object {
        /**
         * The index of each entry must match the index used in marshaller and invoke. For example,
         * RESPONSE_FIELDS[2] is followers in both places.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
            "__typename", null, false, null), ResponseField.forInt("followings", "followings", null,
            false, null), ResponseField.forInt("followers", "followers", null, false, null),
            ResponseField.forInt("contacts", "contacts", null, false, null))

        /**
         * Each !! throws if the response has a null or missing value for that field, because all
         * four fields are declared as not optional.
         */
        operator fun invoke(reader: ResponseReader): UserSocialConnections {
            return UserSocialConnections(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                followings = reader.readInt(RESPONSE_FIELDS[1])!!,
                followers = reader.readInt(RESPONSE_FIELDS[2])!!,
                contacts = reader.readInt(RESPONSE_FIELDS[3])!!
            )
          }

        fun Mapper(): ResponseFieldMapper<UserSocialConnections> {
            return ResponseFieldMapper { reader -> UserSocialConnections(reader) }
          }
      }
  }

  companion object {
      /**
       * This constant is returned by operationId() and is sent in the request body when persisted
       * queries are turned on.
       */
      const val OPERATION_ID: String =
          "13f125126dafb58b3a73fc227ffd92ad1eecb3af568982f24bf7517fee6d0501"

      /**
       * Minification runs once, when the companion object is first initialized. ${'$'} writes a
       * literal dollar sign, so $userID is not read as a Kotlin string template.
       */
      val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query UserSocialConnections(${'$'}userID: ID!, ${'$'}userRID: ID) {
        |  userSocialConnections(userID: ${'$'}userID, userRID: ${'$'}userRID) {
        |    __typename
        |    followings
        |    followers
        |    contacts
        |  }
        |}""".trimMargin()
      )

      val OPERATION_NAME: OperationName = object : OperationName {
          override fun name(): String {
              // This name must match the operation name declared in QUERY_DOCUMENT.
              return "UserSocialConnections"
            }
        }
  }
}
