/*
 * Builds and decodes a single GraphQL query that fetches chat records for a required list of user
 * IDs, optionally narrowed by a second ID list. The query object gives the Apollo runtime its
 * variables, document and request body. Responses come back through parse into
 * SimpleOperationResponseParser, which calls responseFieldMapper. From there Data reads a list of
 * UserChatRecord, each of which reads a Profile whose fragment fields ProfileCommonFragment reads.
 * Each nested type pairs a reader-based invoke with a marshaller that writes the same fields,
 * addressed by index into its RESPONSE_FIELDS array.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * userIds is always sent, while userRIDs defaults to Input.absent, which keeps that variable out
 * of both the variable map and the serialized input; a defined Input holding null is still sent.
 */
data class UserChatRecordsQuery(val userIds: List<String>, val userRIDs: Input<List<String>> = Input.absent<List<String>>()) : Query<UserChatRecordsQuery.Data, UserChatRecordsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("userIds", userIds)
      // Only a defined Input is added, so an absent userRIDs leaves a map with just "userIds", and
      // a defined Input holding null puts the key with a null value.
      if (userRIDs.defined) {
        put("userRIDs", userRIDs.value)
      }
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeList("userIds") { listItemWriter ->
        userIds.forEach {
          // Each ID goes through the CustomType.ID scalar, so whatever adapter the
          // ScalarTypeAdapters hold for ID decides its serialized form.
          listItemWriter.writeCustom(CustomType.ID, it)
        }
      }
      if (userRIDs.defined) {
        // When userRIDs is defined but holds null, the let yields null and writeList gets no list
        // writer, so an explicit null is written rather than the field being dropped.
        writer.writeList("userRIDs", userRIDs.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              listItemWriter.writeCustom(CustomType.ID, it)
            }
          }
        })
      }
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    // Data(it) resolves to the companion invoke, which reads from the reader the parser positions
    // at the response data.
    Data(it)
  }

  /**
   * Data serves as both the raw and the wrapped data type, so no conversion happens.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The ByteString and default-adapter overloads below all funnel into this one, so parsing
   * behaviour lives in a single call.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val userChatRecords: List<UserChatRecord>
  ) : Operation.Data {
    // Each record is written as a nested object through its own marshaller; the list callback
    // receives a nullable list, hence value?.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], userChatRecords) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      /**
       * The argument map refers to variables by name, so the argument values come from variables()
       * when the request is made rather than being fixed here.
       */
      val RESPONSE_FIELDS = arrayOf(
              ResponseField.forList("userChatRecords", "userChatRecords", mapOf<String, Any>(
                      "userIds" to mapOf(
                              "kind" to "Variable",
                              "variableName" to "userIds"
                      ), "userRIDs" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "userRIDs"
              )), false, null)
      )

      /**
       * Both the list and each element are force-unwrapped, so a null list or a null record in the
       * response throws NullPointerException instead of giving partial data.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
              userChatRecords = reader.readList<UserChatRecord>(RESPONSE_FIELDS[0]) { listItemReader ->
                listItemReader.readObject<UserChatRecord> { UserChatRecord(it) }
              }!!.map { it!! }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * The __typename default applies only to direct construction; a record read from a response
   * takes the value the reader returns.
   */
  data class UserChatRecord(
    val __typename: String = "ChatRecord",
    val profile: Profile,
    val saidHiTime: Int?
  ) {
    /**
     * Write order follows RESPONSE_FIELDS indices 0, 1, 2, the same order invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], profile.marshaller())
      writer.writeInt(RESPONSE_FIELDS[2], saidHiTime)
    }

    companion object {
      val RESPONSE_FIELDS = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forObject("profile", "profile", null, false, null),
              ResponseField.forInt("saidHiTime", "saidHiTime", null, true, null)
      )

      /**
       * saidHiTime is the only nullable property, matching the optional flag true on index 2; a
       * missing __typename or profile throws on the !!.
       */
      operator fun invoke(reader: ResponseReader): UserChatRecord = UserChatRecord(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              profile = reader.readObject<Profile>(RESPONSE_FIELDS[1]) { Profile(it) }!!,
              saidHiTime = reader.readInt(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<UserChatRecord> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Profile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields go into the same writer after __typename, so the profile's fragment data
      // is written flat into the profile object rather than nested under its own key.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      val RESPONSE_FIELDS = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments(reader) reads from the same reader as Profile, so the fragment sees the profile
       * object's own fields.
       */
      operator fun invoke(reader: ResponseReader): Profile = Profile(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper {
        invoke(it)
      }
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
                  profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) { ProfileCommonFragment(it) }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          invoke(it)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "92c7f2c8b8b68aa42be3d6eb056e548fb6ee3f17a742edca8dad5892865b49c1"

    /**
     * The minified text includes the ProfileCommonFragment, ImageFragment and VideoFragment
     * definitions, and its selections must stay in step with the fields the readers above expect.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query UserChatRecords(\$userIds: [ID!]!, \$userRIDs: [ID!]) {\n  userChatRecords(userIds: \$userIds, userRIDs: \$userRIDs) {\n    __typename\n    profile {\n      __typename\n      ...ProfileCommonFragment\n    }\n    saidHiTime\n  }\n}\nfragment ProfileCommonFragment on Profile {\n  __typename\n  userRID\n  userId\n  firstName\n  lastName\n  headline\n  bio\n  isVerifiedUser\n  coverImage {\n    __typename\n    ...ImageFragment\n  }\n  coverVideo {\n    __typename\n    ...VideoFragment\n  }\n  coverVideoThumbnail {\n    __typename\n    ...ImageFragment\n  }\n}\nfragment ImageFragment on Photo {\n  __typename\n  url\n  thumbnails {\n    __typename\n    size\n    url\n  }\n}\nfragment VideoFragment on Video {\n  __typename\n  url\n}"
    )

    /**
     * The returned name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UserChatRecords"
    }
  }
}
