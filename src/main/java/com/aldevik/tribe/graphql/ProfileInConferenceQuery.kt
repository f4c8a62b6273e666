/*
 * Sends a GraphQL query for one user's profile in one conference and turns the response into
 * immutable nested data classes. Apollo takes the query text, variables and operation name from
 * this class. The parse methods hand the JSON to SimpleOperationResponseParser, which calls
 * responseFieldMapper and builds Data, then ProfileInConference, then Common and CoverVideo. Each
 * nested class reads fields in its invoke operator and writes them back in its marshaller, both by
 * index into its own RESPONSE_FIELDS, so those arrays, reads and writes must stay in the same
 * order. Required fields are unwrapped with !!, so a missing value throws during parsing.
 */
package com.aldevik.tribe.graphql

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both IDs take part in data class equality and are also the values sent as GraphQL variables;
 * nothing here checks them for blank input.
 */
data class ProfileInConferenceQuery(val userId: String, val conferenceId: String) : Query<ProfileInConferenceQuery.Data, ProfileInConferenceQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call, keyed by the $userId and $conferenceId variable names
    // declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("userId", userId)
      put("conferenceId", conferenceId)
    }

    // Both values are written as CustomType.ID to match the ID! types in the query, so the scalar
    // adapter registered for ID decides their JSON form.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("userId", CustomType.ID, userId)
      writer.writeCustom("conferenceId", CustomType.ID, conferenceId)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data(responseReader) resolves to the companion invoke operator, which reads the fields, and
   * not to the primary constructor.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * The parser reads the JSON envelope and uses this operation's responseFieldMapper to build Data
   * from the data object.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so byte input goes through the same BufferedSource path.
   */
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * These overloads fall back to ScalarTypeAdapters.DEFAULT, so any custom scalar adapters are not
   * applied.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full query text
   * and not just the operation hash.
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
   * Lets the caller send only OPERATION_ID by passing withQueryDocument false and
   * autoPersistQueries true.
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
   * Returns its input unchanged, since Data is both the raw and the wrapped result type.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * @param __typename A type name specific to this entity on the server.
   */
  data class Common(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first, then lets the fragment write its fields into the same writer at the
     * same object level.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        /**
         * The fragment entry is keyed on __typename, the field the reader uses to choose the
         * fragment.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes parsing throw if the reader returns no ProfileCommonFragment for this
          // object.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) { reader ->
            ProfileCommonFragment(reader)
          }!!
          return Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Common {
        // Fragments reads from the same reader after __typename, so the fragment's fields come
        // from this same common object and not from a nested one.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Common(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  /**
   * @param __typename A type name specific to this entity on the server.
   */
  data class CoverVideo(
    val __typename: String = "Video",
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])!!
        return CoverVideo(
          __typename = __typename,
          url = url
        )
      }
    }
  }

  /**
   * @param __typename A type name specific to this entity on the server.
   */
  data class ProfileInConference(
    val __typename: String = "ProfileInConference",
    val common: Common,
    val coverVideo: CoverVideo?,
    val wantToKnow: List<String>?,
    val know: List<String>?,
    val customizedAnswer: String?
  ) {
    /**
     * Writes happen in index order 0 to 5; nulls for the optional fields are passed on to the
     * writer unchanged.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], common.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], coverVideo?.marshaller())
      // A null list gives the item writer nothing to write, because of the safe call on value.
      writer.writeList(RESPONSE_FIELDS[3], wantToKnow) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
      writer.writeList(RESPONSE_FIELDS[4], know) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
      writer.writeString(RESPONSE_FIELDS[5], customizedAnswer)
    }

    companion object {
      /**
       * The fourth argument marks a field as optional. It is false for __typename and common,
       * which are unwrapped with !! on read, and true for the other four, which are nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("common", "common", null, false, null),
        ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
        ResponseField.forList("wantToKnow", "wantToKnow", null, true, null),
        ResponseField.forList("know", "know", null, true, null),
        ResponseField.forString("customizedAnswer", "customizedAnswer", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ProfileInConference {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // common is required, so a null object here throws, while coverVideo below may be absent
        // and stays null.
        val common = reader.readObject<Common>(RESPONSE_FIELDS[1]) { reader ->
          Common(reader)
        }!!
        val coverVideo = reader.readObject<CoverVideo>(RESPONSE_FIELDS[2]) { reader ->
          CoverVideo(reader)
        }
        // The list itself may be null, but each element must not be: a response of ["a", null]
        // makes the map throw.
        val wantToKnow = reader.readList<String>(RESPONSE_FIELDS[3]) { reader ->
          reader.readString()
        }?.map { it!! }
        val know = reader.readList<String>(RESPONSE_FIELDS[4]) { reader ->
          reader.readString()
        }?.map { it!! }
        val customizedAnswer = reader.readString(RESPONSE_FIELDS[5])
        return ProfileInConference(
          __typename = __typename,
          common = common,
          coverVideo = coverVideo,
          wantToKnow = wantToKnow,
          know = know,
          customizedAnswer = customizedAnswer
        )
      }
    }
  }

  data class Data(
    val profileInConference: ProfileInConference?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], profileInConference?.marshaller())
    }

    companion object {
      /**
       * The argument map tells Apollo to fill userId and conferenceId from the operation's
       * variables when it resolves or caches this field.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("profileInConference", "profileInConference", mapOf<String, Any>(
            "userId" to mapOf(
            "kind" to "Variable",
            "variableName" to "userId"
            ),
            "conferenceId" to mapOf(
            "kind" to "Variable",
            "variableName" to "conferenceId"
            )),
        true, null))

      operator fun invoke(reader: ResponseReader): Data {
        // A missing or null profileInConference gives Data(null) and does not throw.
        val profileInConference = reader.readObject<ProfileInConference>(RESPONSE_FIELDS[0]) { reader ->
          ProfileInConference(reader)
        }
        return Data(
          profileInConference = profileInConference
        )
      }
    }
  }

  companion object {
    /**
     * Sent as the operation identifier when the request body uses persisted queries and leaves out
     * the query text.
     */
    const val OPERATION_ID: String =
        "ffa7b5632033d1257e31a389ab7263500647d8c85bc16fddbcc5789971b17626"

    /**
     * Minified once when the companion loads. The text also holds the ProfileCommonFragment,
     * ImageFragment and VideoFragment definitions that the query spreads, so the server gets every
     * fragment it needs.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query ProfileInConferenceQuery(\$userId: ID!, \$conferenceId: ID!) {\n  profileInConference(userId: \$userId, conferenceId: \$conferenceId) {\n    __typename\n    common {\n      __typename\n      ...ProfileCommonFragment\n    }\n    coverVideo {\n      __typename\n      url\n    }\n    wantToKnow\n    know\n    customizedAnswer\n  }\n}\nfragment ProfileCommonFragment on Profile {\n  __typename\n  userRID\n  userId\n  firstName\n  lastName\n  headline\n  bio\n  isVerifiedUser\n  coverImage {\n    __typename\n    ...ImageFragment\n  }\n  coverVideo {\n    __typename\n    ...VideoFragment\n  }\n  coverVideoThumbnail {\n    __typename\n    ...ImageFragment\n  }\n}\nfragment ImageFragment on Photo {\n  __typename\n  url\n  thumbnails {\n    __typename\n    size\n    url\n  }\n}\nfragment VideoFragment on Video {\n  __typename\n  url\n}"
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Matches the operation name declared in QUERY_DOCUMENT.
      override fun name(): String = "ProfileInConferenceQuery"
    }
  }
}
