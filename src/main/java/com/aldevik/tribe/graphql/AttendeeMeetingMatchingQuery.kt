/*
 * Describes one GraphQL read, fetching a meeting's matching state by meeting ID, and turns the
 * JSON reply into typed Kotlin objects with Apollo's runtime. AttendeeMeetingMatchingQuery
 * supplies the query text, the variables and the operation name. Its parse overloads hand the
 * bytes to SimpleOperationResponseParser, which calls back into the Data reader. The reader then
 * goes down through AttendeeMeetingMatching into Profile, MatchedUser and CurrentTime. Each type
 * keeps a private RESPONSE_FIELDS table that both its reader and its marshaller index by position,
 * so the reader, the marshaller and the table must list fields in the same order.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.MatchedUsers
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The meetingId is the only constructor property, so the data-class equals, hashCode and copy
 * depend on it alone; the variables object below is left out of them.
 */
data class AttendeeMeetingMatchingQuery(val meetingId: String) : Query<AttendeeMeetingMatchingQuery.Data, AttendeeMeetingMatchingQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Gives the variables as a plain map; the key "meetingId" must match the $meetingId declared
    // in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["meetingId"] = this@AttendeeMeetingMatchingQuery.meetingId
    }

    // Writes the same variable for the request body, typed as the ID custom scalar so the
    // registered adapter for that type serializes it.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("meetingId", CustomType.ID, this@AttendeeMeetingMatchingQuery.meetingId)
      }
    }
  }

  /**
   * Parsing enters here: the response parser asks for this mapper and reads the top-level "data"
   * object through Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  /**
   * The other parse overloads funnel into this one; it reads the whole response, data and errors
   * included, against this operation's mapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the ByteString into a fresh Okio Buffer so the stream-based overload can consume it.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * With no adapters given, ScalarTypeAdapters.DEFAULT is used, which must be able to decode the
   * ID and INT64 custom types.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Builds a body that carries the full query text and leaves persisted queries off; the next
   * overload does the same with default adapters.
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

  /**
   * The caller chooses here whether to send the query document and whether to ask for
   * persisted-query handling.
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

  /**
   * Returns the fixed identifier from the companion object; the request composer reads it when
   * persisted queries are requested.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data and the wrapped result are the same type here, so the value is passed through unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the reply. attendeeMeetingMatching is null when the server returns null for that
   * field.
   */
  data class Data(val attendeeMeetingMatching: AttendeeMeetingMatching?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // A null child gives a null marshaller, so the writer records the field as null and does
        // not skip it.
        writer.writeObject(RESPONSE_FIELDS[0], attendeeMeetingMatching?.marshaller())
      }
    }

    companion object {
      /**
       * The argument map ties the server argument "meetingID" (capital ID) to the variable
       * "meetingId"; the two spellings must stay as in the query text. The true flag marks the
       * field as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("attendeeMeetingMatching", "attendeeMeetingMatching", mapOf<String, Any>(
          "meetingID" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "meetingId"
          )
        ), true, null)
      )

      /**
       * readObject calls the lambda only when the field holds an object, so a JSON null gives a
       * null attendeeMeetingMatching.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        attendeeMeetingMatching = reader.readObject<AttendeeMeetingMatching>(RESPONSE_FIELDS[0]) { reader2 -> AttendeeMeetingMatching.invoke(reader2) }
      )

      /**
       * A standalone mapper that does the same as invoke, for callers that need a
       * ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
      }
    }
  }

  /**
   * The __typename default applies only when an instance is built by hand; invoke always passes
   * the value read from the response.
   */
  data class AttendeeMeetingMatching(
    val __typename: String = "AttendeeMatching",
    val matchedTime: Int?,
    val profiles: List<Profile>,
    val matchedUsers: List<MatchedUser>,
    val roundID: Int,
    val zoomMeetingNumber: Any,
    val channelName: String?,
    val agoraToken: String?,
    val agoraUID: Any?,
    val currentTime: CurrentTime,
    val callTime: Int?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS index order. Both lists write one marshaller per element,
     * and an empty list writes an empty array.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], matchedTime)
        // The value?. guard is there because the writer's callback takes a nullable list, even
        // though profiles itself is non-null.
        writer.writeList(RESPONSE_FIELDS[2], this@AttendeeMeetingMatching.profiles) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
        writer.writeList(RESPONSE_FIELDS[3], this@AttendeeMeetingMatching.matchedUsers) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
        writer.writeInt(RESPONSE_FIELDS[4], roundID)
        // The casts at indices 5 and 8 hold only because those entries are built with
        // forCustomType below. Reordering the table would throw ClassCastException here and in
        // invoke.
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, zoomMeetingNumber)
        writer.writeString(RESPONSE_FIELDS[6], channelName)
        writer.writeString(RESPONSE_FIELDS[7], agoraToken)
        writer.writeCustom(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField, agoraUID)
        writer.writeObject(RESPONSE_FIELDS[9], this@AttendeeMeetingMatching.currentTime.marshaller())
        writer.writeInt(RESPONSE_FIELDS[10], callTime)
      }
    }

    companion object {
      /**
       * The fourth argument of each entry marks the field as optional (nullable). It matches the
       * Kotlin nullability: for example, matchedTime is true and Int?, while roundID is false and
       * Int.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("matchedTime", "matchedTime", null, true, null),
        ResponseField.forList("profiles", "profiles", null, false, null),
        ResponseField.forList("matchedUsers", "matchedUsers", null, false, null),
        ResponseField.forInt("roundID", "roundID", null, false, null),
        ResponseField.forCustomType("zoomMeetingNumber", "zoomMeetingNumber", null, false, CustomType.INT64, null),
        ResponseField.forString("channelName", "channelName", null, true, null),
        ResponseField.forString("agoraToken", "agoraToken", null, true, null),
        ResponseField.forCustomType("agoraUID", "agoraUID", null, true, CustomType.INT64, null),
        ResponseField.forObject("currentTime", "currentTime", null, false, null),
        ResponseField.forInt("callTime", "callTime", null, true, null)
      )

      /**
       * Every non-null property is read with !!. A missing or null roundID, zoomMeetingNumber,
       * currentTime or either list throws NullPointerException, so the parse fails. map { it!! }
       * also fails on a null element, while an empty JSON array gives an empty list.
       */
      operator fun invoke(reader: ResponseReader): AttendeeMeetingMatching = AttendeeMeetingMatching(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        matchedTime = reader.readInt(RESPONSE_FIELDS[1]),
        profiles = reader.readList<Profile>(RESPONSE_FIELDS[2]) { reader2 ->
          reader2.readObject<Profile> { reader3 ->
            Profile.invoke(reader3)
          }
        }!!.map { it!! },
        matchedUsers = reader.readList<MatchedUser>(RESPONSE_FIELDS[3]) { reader2 ->
          reader2.readObject<MatchedUser> { reader3 ->
            MatchedUser.invoke(reader3)
          }
        }!!.map { it!! },
        roundID = reader.readInt(RESPONSE_FIELDS[4])!!,
        zoomMeetingNumber = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
        channelName = reader.readString(RESPONSE_FIELDS[6]),
        agoraToken = reader.readString(RESPONSE_FIELDS[7]),
        agoraUID = reader.readCustomType<Any>(RESPONSE_FIELDS[8] as ResponseField.CustomTypeField),
        currentTime = reader.readObject<CurrentTime>(RESPONSE_FIELDS[9]) { reader2 ->
          CurrentTime.invoke(reader2)
        }!!,
        callTime = reader.readInt(RESPONSE_FIELDS[10])
      )

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingMatching> = object : ResponseFieldMapper<AttendeeMeetingMatching> {
        override fun map(responseReader: ResponseReader): AttendeeMeetingMatching = AttendeeMeetingMatching.invoke(responseReader)
      }
    }
  }

  /**
   * Holds the profile's __typename plus its fields, which are read through the
   * ProfileCommonFragment spread.
   */
  data class Profile(val __typename: String = "Profile", val fragments: Fragments) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    /**
     * The fragment's fields are written into the same JSON object as the parent, not nested under
     * a key of their own.
     */
    data class Fragments(val profileCommonFragment: ProfileCommonFragment) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(profileCommonFragment.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads the fragment from the same reader the parent Profile uses. The !! turns a missing
         * fragment into a NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) { reader2 ->
            ProfileCommonFragment.invoke(reader2)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
        }
      }
    }

    /**
     * Only index 0 of this table is read or written in the code shown.
     */
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * __typename is read first, and then the same reader is handed to Fragments, so both draw on
       * one response object.
       */
      operator fun invoke(reader: ResponseReader): Profile = Profile(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<Profile> = object : ResponseFieldMapper<Profile> {
        override fun map(responseReader: ResponseReader): Profile = Profile.invoke(responseReader)
      }
    }
  }

  /**
   * Same layout as Profile, but its fields come from the MatchedUsers fragment on
   * AttendeeMatchingUser.
   */
  data class MatchedUser(val __typename: String = "AttendeeMatchingUser", val fragments: Fragments) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    /**
     * The fragment class MatchedUsers (plural) wraps the fields of a single matched user; the name
     * follows the fragment in QUERY_DOCUMENT.
     */
    data class Fragments(val matchedUsers: MatchedUsers) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(matchedUsers.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * As in Profile.Fragments, the read uses the parent's reader, and a null result throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          matchedUsers = reader.readFragment<MatchedUsers>(RESPONSE_FIELDS[0]) { reader2 ->
            MatchedUsers.invoke(reader2)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Takes the same two-step read as Profile.invoke: the type name, then the fragment fields
       * from the same object.
       */
      operator fun invoke(reader: ResponseReader): MatchedUser = MatchedUser(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<MatchedUser> = object : ResponseFieldMapper<MatchedUser> {
        override fun map(responseReader: ResponseReader): MatchedUser = MatchedUser.invoke(responseReader)
      }
    }
  }

  /**
   * Holds the time value that the server reports in the reply: timestamp as text and unix as a
   * non-null Int.
   */
  data class CurrentTime(
    val __typename: String = "CurrentTime",
    val timestamp: String,
    val unix: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], timestamp)
        writer.writeInt(RESPONSE_FIELDS[2], unix)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("timestamp", "timestamp", null, false, null),
        ResponseField.forInt("unix", "unix", null, false, null)
      )

      /**
       * All three fields are required, so a null in any of them throws NullPointerException while
       * parsing.
       */
      operator fun invoke(reader: ResponseReader): CurrentTime = CurrentTime(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        timestamp = reader.readString(RESPONSE_FIELDS[1])!!,
        unix = reader.readInt(RESPONSE_FIELDS[2])!!
      )

      fun Mapper(): ResponseFieldMapper<CurrentTime> = object : ResponseFieldMapper<CurrentTime> {
        override fun map(responseReader: ResponseReader): CurrentTime = CurrentTime.invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * A fixed identifier for this operation, returned unchanged by operationId().
     */
    const val OPERATION_ID: String = "dc6ce375692e17bdf255d2e95589f98a7ab49eeb3f26c3ecd23d8971a8d29588"

    /**
     * trimMargin strips everything up to and including each leading "|", and ${'$'} puts a literal
     * dollar sign where Kotlin would otherwise start a template. The minifier then collapses
     * whitespace. Every spread fragment, including ImageFragment and VideoFragment used inside
     * ProfileCommonFragment, is defined in the same text so the server can resolve them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query AttendeeMeetingMatching(${'$'}meetingId: ID!) {
      |  attendeeMeetingMatching(meetingID: ${'$'}meetingId) {
      |    __typename
      |    matchedTime
      |    profiles {
      |      __typename
      |      ...ProfileCommonFragment
      |    }
      |    matchedUsers {
      |      __typename
      |      ...MatchedUsers
      |    }
      |    roundID
      |    zoomMeetingNumber
      |    channelName
      |    agoraToken
      |    agoraUID
      |    currentTime {
      |      __typename
      |      timestamp
      |      unix
      |    }
      |    callTime
      |  }
      |}
      |fragment ProfileCommonFragment on Profile {
      |  __typename
      |  userRID
      |  userId
      |  firstName
      |  lastName
      |  headline
      |  bio
      |  isVerifiedUser
      |  coverImage {
      |    __typename
      |    ...ImageFragment
      |  }
      |  coverVideo {
      |    __typename
      |    ...VideoFragment
      |  }
      |  coverVideoThumbnail {
      |    __typename
      |    ...ImageFragment
      |  }
      |}
      |fragment ImageFragment on Photo {
      |  __typename
      |  url
      |  thumbnails {
      |    __typename
      |    size
      |    url
      |  }
      |}
      |fragment VideoFragment on Video {
      |  __typename
      |  url
      |}
      |fragment MatchedUsers on AttendeeMatchingUser {
      |  __typename
      |  userID
      |  videoEnabled
      |  group
      |}
      """.trimMargin()
    )

    /**
     * The name returned here must match the operation name "AttendeeMeetingMatching" declared in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingMatching"
    }
  }
}
