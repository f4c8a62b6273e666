/*
 * Defines a GraphQL subscription that sends one meeting ID and turns each pushed payload into
 * typed Kotlin objects. The outer class supplies the query text, variables, operation name and
 * request body to Apollo. Incoming bytes go through SimpleOperationResponseParser, then
 * responseFieldMapper, then Data.invoke, which builds each LatestAttendeeActivity, whose nullable
 * profile is built through UserProfile and Fragments. The marshallers walk the same tree in
 * reverse to write the objects back out. In every nested type, the reader and the marshaller both
 * look fields up by position in that type's RESPONSE_FIELDS array, so entries and indexes must
 * stay in step.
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
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.AttendeeActivityLevel
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingAttendeeAction
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class LatestAttendeeActivitiesSubscription(val meetingID: String) : Subscription<LatestAttendeeActivitiesSubscription.Data, LatestAttendeeActivitiesSubscription.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call, whose single key must match the $meetingID variable declared
    // in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["meetingID"] = meetingID
      return result
    }

    // Writes the value as CustomType.ID so that the ID scalar adapter from the active
    // ScalarTypeAdapters controls how it is encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingID", CustomType.ID, meetingID)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The parse overloads rely on this mapper, which hands the root reader to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data>
      = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that the BufferedSource overload does all the parsing.
   */
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val source = Buffer().write(byteString)
    return parse(source, scalarTypeAdapters)
  }

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalars are decoded without any adapters registered
   * by the caller.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and never asks for automatic persisted queries; only the
   * three-argument overload lets the caller change either choice.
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
   * Data is both the parsed type and the wrapped type, so it is passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(val latestAttendeeActivities: List<LatestAttendeeActivity>) : Operation.Data {
    /**
     * Each activity writes itself through its own marshaller as one list item; the safe call skips
     * the loop when the list value is null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], latestAttendeeActivities) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      /**
       * The argument map marks meetingID as a reference to the operation variable named meetingID,
       * not as a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList(
          "latestAttendeeActivities",
          "latestAttendeeActivities",
          mapOf("meetingID" to mapOf("kind" to "Variable", "variableName" to "meetingID")),
          false,
          null
        )
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Both !! operators make parsing throw a NullPointerException if the list is missing or any
       * item is null, so the result is a non-null list with no null items.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          latestAttendeeActivities = reader.readList(RESPONSE_FIELDS[0]) { listItemReader ->
        listItemReader.readObject<LatestAttendeeActivity> { reader -> LatestAttendeeActivity.invoke(reader) }
      }!!.map { it!! }
      )
    }
  }

  data class LatestAttendeeActivity(
    val __typename: String = "AttendeeActivity",
    val action: MeetingAttendeeAction,
    val level: AttendeeActivityLevel,
    val meetingID: String,
    val userID: String,
    val userProfile: UserProfile?
  ) {
    /**
     * Field indexes 0 to 5 must line up with the RESPONSE_FIELDS order in the companion.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Enums are written as their rawValue strings, the same form in which invoke reads them
      // back.
      writer.writeString(RESPONSE_FIELDS[1], action.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], level.rawValue)
      // The cast is needed because writeCustom takes a CustomTypeField, and forCustomType creates
      // entries 3 and 4 as that subtype.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, meetingID)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, userID)
      // A null userProfile passes a null marshaller, so the field is written as null.
      writer.writeObject(RESPONSE_FIELDS[5], userProfile?.marshaller())
    }

    companion object {
      /**
       * Only userProfile is declared nullable, which matches invoke, where every other field is
       * read with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("action", "action", null, false, null),
        ResponseField.forEnum("level", "level", null, false, null),
        ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
        ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
        ResponseField.forObject("userProfile", "userProfile", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<LatestAttendeeActivity> = ResponseFieldMapper { responseReader
          ->
        invoke(responseReader)
      }

      /**
       * A missing non-null field throws here; a missing userProfile yields null, because
       * readObject's result is used without !!.
       */
      operator fun invoke(reader: ResponseReader): LatestAttendeeActivity =
          LatestAttendeeActivity(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          action = reader.readString(RESPONSE_FIELDS[1])!!.let { MeetingAttendeeAction.safeValueOf(it) },
          level = reader.readString(RESPONSE_FIELDS[2])!!.let { AttendeeActivityLevel.safeValueOf(it) }
              ,
          meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as
              ResponseField.CustomTypeField)!!,
          userID = reader.readCustomType<String>(RESPONSE_FIELDS[4] as
              ResponseField.CustomTypeField)!!,
          userProfile = reader.readObject(RESPONSE_FIELDS[5]) { reader -> UserProfile.invoke(reader) }
      )
    }
  }

  data class UserProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    /**
     * The fragment fields go into the same writer as __typename, so they end up flat inside the
     * profile object and not nested.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Only index 0 is used by this type's reader and marshaller.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<UserProfile> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Fragments.invoke gets the same reader, because the fragment's fields sit next to
       * __typename in the same response object.
       */
      operator fun invoke(reader: ResponseReader): UserProfile = UserProfile(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )
    }

    data class Fragments(val profileCommonFragment: ProfileCommonFragment) {
      /**
       * writeFragment merges the fragment's own fields into the enclosing profile object.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this.profileCommonFragment.marshaller())
      }

      companion object {
        /**
         * The entry has no type conditions, so readFragment is given no type check to apply before
         * it reads.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes a profile without ProfileCommonFragment data fail to parse.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) { reader ->
            ProfileCommonFragment.invoke(reader)
          }!!
          return Fragments(profileCommonFragment)
        }
      }
    }
  }

  companion object {
    /**
     * The name must match the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "latestAttendeeActivities"
    }

    /**
     * operationId() returns this constant as is, and the request-body composer can use it when
     * persisted queries are enabled.
     */
    const val OPERATION_ID: String =
        "27dd8b6b534e3a2c33585b537e0a0b0c921ebe93f7cbb2e20ba6b42743d953a2"

    /**
     * Minified once when the class loads, after trimMargin removes the leading bars. It also
     * includes ImageFragment and VideoFragment, because ProfileCommonFragment spreads them and the
     * server needs every fragment used to be defined in the document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |subscription latestAttendeeActivities(${'$'}meetingID: ID!) {
        |  latestAttendeeActivities(meetingID: ${'$'}meetingID) {
        |    __typename
        |    action
        |    level
        |    meetingID
        |    userID
        |    userProfile {
        |      __typename
        |      ...ProfileCommonFragment
        |    }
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
        """.trimMargin()
        )
  }
}
