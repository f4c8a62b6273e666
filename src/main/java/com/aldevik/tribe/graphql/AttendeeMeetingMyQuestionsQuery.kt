/*
 * Defines a GraphQL query that fetches the questions for one meeting by its `meetingId`, and turns
 * the JSON reply into typed Kotlin objects. The outer class supplies Apollo with four things: the
 * query text, the variables, the operation name and id, and the request-body composer. Parsing
 * starts at `Data`. It reads the `attendeeMeetingQuestions` list, builds each
 * `AttendeeMeetingQuestion`, and then builds the optional `AttendeeProfile` with its
 * `ProfileCommonFragment`. Each nested type keeps a `RESPONSE_FIELDS` array. Its `invoke` reader
 * and its `marshaller` writer both address fields by index into that array, so the indexes must
 * stay in step.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.QuestionStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeMeetingMyQuestionsQuery(
  val meetingId: String
) : Query<AttendeeMeetingMyQuestionsQuery.Data, AttendeeMeetingMyQuestionsQuery.Data, Operation.Variables> {
  /**
   * The anonymous variables object reads `meetingId` from the enclosing instance. Both `valueMap`
   * and `marshaller` therefore always reflect the same single value.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["meetingId"] = meetingId
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // Writing with `CustomType.ID` makes the `ScalarTypeAdapters` in use decide how the ID
      // string is encoded in the request.
      it.writeCustom("meetingId", CustomType.ID, meetingId)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Apollo calls this mapper with a reader positioned at the response's `data` object. It hands
   * that reader to `Data.invoke`.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  /**
   * Every `parse` overload ends here. The byte-string forms wrap their bytes in an okio `Buffer`,
   * and the one-argument forms fill in `ScalarTypeAdapters.DEFAULT`.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * By default the request never uses automatic persisted queries and always includes the full
   * query text. Only the three-argument overload lets a caller change either choice.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * `Data` is both the raw and the wrapped result type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Only `attendeeProfile` may be null. Every other field is required when read from a response.
   */
  data class AttendeeMeetingQuestion(
    val __typename: String = "AttendeeQuestion",
    val id: String,
    val meetingId: String,
    /**
     * Use questionerProfile instead
     */
    @Deprecated(message = "Use questionerProfile instead") val attendeeProfile: AttendeeProfile?,
    val questionText: String,
    val status: QuestionStatus,
    val creationTime: Int
  ) {
    /**
     * Writes fields in the order of `RESPONSE_FIELDS`. `status` goes out as its raw string and
     * `attendeeProfile` as a nested object, or as null when it is absent.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingId)
      it.writeObject(RESPONSE_FIELDS[3], attendeeProfile?.marshaller())
      it.writeString(RESPONSE_FIELDS[4], questionText)
      it.writeString(RESPONSE_FIELDS[5], status.rawValue)
      it.writeInt(RESPONSE_FIELDS[6], creationTime)
    }

    companion object {
      /**
       * The fourth argument is the `optional` flag. Only `attendeeProfile` passes `true`, which
       * matches the nullable property.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("meetingId", "meetingId", null, false, CustomType.ID, null),
        ResponseField.forObject("attendeeProfile", "attendeeProfile", null, true, null),
        ResponseField.forString("questionText", "questionText", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forInt("creationTime", "creationTime", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeMeetingQuestion {
        // The `!!` on the required fields throws a `NullPointerException` if the server sends null
        // or omits the field. Parsing therefore fails instead of building a partial question.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val meetingId = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        // `readObject` gives a nested reader scoped to the profile object and returns null when
        // the field is null. No `!!` is applied here.
        val attendeeProfile = reader.readObject<AttendeeProfile>(RESPONSE_FIELDS[3]) { reader ->
          AttendeeProfile(reader)
        }
        val questionText = reader.readString(RESPONSE_FIELDS[4])!!
        // `status` is read as a plain string and turned into a `QuestionStatus` through
        // `safeValueOf` when the question is built.
        val status = reader.readString(RESPONSE_FIELDS[5])!!
        val creationTime = reader.readInt(RESPONSE_FIELDS[6])!!
        return AttendeeMeetingQuestion(
            __typename = __typename,
            id = id,
            meetingId = meetingId,
            attendeeProfile = attendeeProfile,
            questionText = questionText,
            status = QuestionStatus.safeValueOf(status),
            creationTime = creationTime
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingQuestion> = object :
          ResponseFieldMapper<AttendeeMeetingQuestion> {
        override fun map(responseReader: ResponseReader): AttendeeMeetingQuestion =
            AttendeeMeetingQuestion(responseReader)
      }
    }
  }

  data class AttendeeProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    /**
     * The fragment marshaller writes into the same writer as `__typename`. The fragment's fields
     * are therefore flattened onto the profile object rather than nested under a key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // `readFragment` reads from the profile's own reader. The `!!` below throws if the
          // reader yields no `ProfileCommonFragment` for this profile.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment(it)
          }
          return Fragments(
              profileCommonFragment = profileCommonFragment!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments = Fragments(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The fragment is parsed from the same reader right after `__typename`, so both describe
        // the same JSON object.
        val fragments = Fragments(reader)
        return AttendeeProfile(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeProfile> = object : ResponseFieldMapper<AttendeeProfile> {
        override fun map(responseReader: ResponseReader): AttendeeProfile = AttendeeProfile(responseReader)
      }
    }
  }

  data class Data(
    val attendeeMeetingQuestions: List<AttendeeMeetingQuestion>?
  ) : Operation.Data {
    /**
     * Writes the list of questions. Each element is written as an object through its own
     * marshaller, and a null list is passed straight through.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeList(RESPONSE_FIELDS[0], attendeeMeetingQuestions) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * The `meetingId` argument is stored as a variable reference, not a literal. Apollo resolves
       * it from `variables()` when it needs the argument's actual value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList(
            responseName = "attendeeMeetingQuestions",
            fieldName = "attendeeMeetingQuestions",
            arguments = mapOf<String, Any>(
              "meetingId" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "meetingId"
              )
            ),
            optional = true, conditions = null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        // A null list stays null. The `map { it!! }` step turns a list containing a null element
        // into a `NullPointerException`. For example, a reply with two questions gives a
        // two-element list with no nulls.
        val attendeeMeetingQuestions = reader.readList<AttendeeMeetingQuestion>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<AttendeeMeetingQuestion> { reader ->
            AttendeeMeetingQuestion(reader)
          }
        }?.map { it!! }
        return Data(
            attendeeMeetingQuestions = attendeeMeetingQuestions
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
      }
    }
  }

  companion object {
    /**
     * `operationId()` returns this constant unchanged.
     */
    const val OPERATION_ID: String = "eb463a9ff4bbc5baa51f7b118c1db5e774b45f340ed42733ea421a0feae034bc"

    /**
     * `${'$'}` puts a literal dollar sign into the text, so `$meetingId` stays a GraphQL variable
     * instead of becoming a Kotlin template. `trimMargin` removes the `|` margins, and the
     * minifier compacts the text once, when the companion is initialized. The document lists
     * `ProfileCommonFragment` and also the `ImageFragment` and `VideoFragment` it spreads, since
     * each fragment spread in the query needs its definition in the same document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query AttendeeMeetingMyQuestions(${'$'}meetingId: ID!) {
        |  attendeeMeetingQuestions(meetingId: ${'$'}meetingId) {
        |    __typename
        |    id
        |    meetingId
        |    attendeeProfile {
        |      __typename
        |      ...ProfileCommonFragment
        |    }
        |    questionText
        |    status
        |    creationTime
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

    /**
     * This name matches the `query` name inside `QUERY_DOCUMENT`.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingMyQuestions"
    }
  }
}
