/*
 * Defines a GraphQL query that fetches the questions for one meeting, given its ID, and turns the
 * JSON response into nested Kotlin data classes. The query object supplies the minified document
 * text, the single meetingId variable and the request body. Parsing goes through
 * SimpleOperationResponseParser to responseFieldMapper, then to Data, then to each
 * AttendeeMeetingAllQuestion, which in turn builds AttendeeProfile and QuestionerProfile with
 * their ProfileCommonFragment. Each nested class pairs an invoke reader with a marshaller writer
 * that share one RESPONSE_FIELDS array, so reads and writes must keep the same field order. The
 * companion holds the constants shared by all instances.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingQuestionerRole
import com.aldevik.tribe.graphql.type.QuestionStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingId is the only constructor property, so equality and hashCode of two query instances
 * depend on it alone.
 */
data class AttendeeMeetingAllQuestionsQuery(
  val meetingId: String
) : Query<AttendeeMeetingAllQuestionsQuery.Data, AttendeeMeetingAllQuestionsQuery.Data,
    Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key must match the $meetingId variable declared in QUERY_DOCUMENT, not the meetingID
      // argument that the variable is passed to.
      result["meetingId"] = meetingId
      return result
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Written as the ID custom scalar, so the ScalarTypeAdapters in use when the body is
        // composed decide how the string is encoded.
        writer.writeCustom("meetingId", CustomType.ID, meetingId)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    // The parser calls this mapper on the top-level data object of the response, and it delegates
    // straight to Data.invoke.
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  /**
   * The other three parse overloads all end up here: ByteString input is first written into an
   * okio Buffer, and the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both fixed-argument overloads send the full query text with autoPersistQueries off; only the
   * three-argument form lets a caller change those flags.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this ,
      autoPersistQueries = false ,
      withQueryDocument = true ,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation =
      this , autoPersistQueries = false , withQueryDocument = true , scalarTypeAdapters =
      ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this ,
      autoPersistQueries = autoPersistQueries ,
      withQueryDocument = withQueryDocument ,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Returns the companion constant as it stands; nothing here derives it from QUERY_DOCUMENT, so
   * editing the document text does not change it.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is returned unchanged, which is why the class uses Data for both of Query's first two
   * type parameters.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * invoke reads __typename, then reads ProfileCommonFragment from the same reader, so the
   * fragment's fields sit at the same JSON level as __typename rather than inside a nested object.
   */
  data class AttendeeProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into the same object right after __typename, mirroring
      // the order in which invoke reads them.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename","__typename", null)
        )

        /**
         * The fragment result is forced with !!, so a null from readFragment ends parsing with a
         * NullPointerException instead of yielding a Fragments without a profile.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
              reader -> ProfileCommonFragment.invoke(reader)
          }!!

          return Fragments(profileCommonFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller use only index 0 of this two-entry array.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename","__typename", null, false, null),
        ResponseField.forString("__typename","__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return AttendeeProfile(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<AttendeeProfile> = object : ResponseFieldMapper<AttendeeProfile> {
        override fun map(responseReader: ResponseReader): AttendeeProfile = AttendeeProfile.invoke(responseReader)
      }
    }
  }

  /**
   * Has the same layout and parsing as AttendeeProfile; this type backs the non-null
   * questionerProfile field of each question.
   */
  data class QuestionerProfile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename","__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
              reader -> ProfileCommonFragment.invoke(reader)
          }!!

          return Fragments(profileCommonFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename","__typename", null, false, null),
        ResponseField.forString("__typename","__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): QuestionerProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return QuestionerProfile(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<QuestionerProfile> = object : ResponseFieldMapper<QuestionerProfile> {
        override fun map(responseReader: ResponseReader): QuestionerProfile =
            QuestionerProfile.invoke(responseReader)
      }
    }
  }

  /**
   * attendeeProfile is nullable and deprecated, while questionerProfile is required, so code
   * reading a question's author should use questionerProfile.
   */
  data class AttendeeMeetingAllQuestion(
    val __typename: String = "AttendeeQuestion",
    val id: String,
    val meetingId: String,
    @Deprecated(
        message = "Use questionerProfile instead"
    )
    val attendeeProfile: AttendeeProfile?,
    val questionText: String,
    val questionerRole: MeetingQuestionerRole,
    val questionerProfile: QuestionerProfile,
    val status: QuestionStatus,
    val creationTime: Int
  ) {
    /**
     * Fields are written in RESPONSE_FIELDS index order, and the two enums are written as their
     * rawValue strings, matching the strings invoke reads back.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast holds because indexes 1 and 2 are built with forCustomType; writeCustom takes
      // only a CustomTypeField.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingId)
      // A null attendeeProfile passes a null marshaller, so the field is written as null, which
      // the nullable flag on index 3 allows.
      writer.writeObject(RESPONSE_FIELDS[3], attendeeProfile?.marshaller())
      writer.writeString(RESPONSE_FIELDS[4], questionText)
      writer.writeString(RESPONSE_FIELDS[5], questionerRole.rawValue)
      writer.writeObject(RESPONSE_FIELDS[6], questionerProfile.marshaller())
      writer.writeString(RESPONSE_FIELDS[7], status.rawValue)
      writer.writeInt(RESPONSE_FIELDS[8], creationTime)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename","__typename", null, false, null),
          ResponseField.forCustomType("id","id", null, false, CustomType.ID, null),
          ResponseField.forCustomType("meetingId","meetingId", null, false, CustomType.ID, null),
          ResponseField.forObject("attendeeProfile","attendeeProfile", null, true, null),
          ResponseField.forString("questionText","questionText", null, false, null),
          ResponseField.forEnum("questionerRole","questionerRole", null, false, null),
          ResponseField.forObject("questionerProfile","questionerProfile", null, false, null),
          ResponseField.forEnum("status","status", null, false, null),
          ResponseField.forInt("creationTime","creationTime", null, false, null)
          )

      /**
       * Every field except attendeeProfile is forced with !!, so one null or missing value, for
       * example a question without questionText, throws a NullPointerException and aborts the
       * whole parse.
       */
      operator fun invoke(reader: ResponseReader): AttendeeMeetingAllQuestion {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val meetingId = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val attendeeProfile = reader.readObject<AttendeeProfile>(RESPONSE_FIELDS[3]) { reader ->
            AttendeeProfile.invoke(reader)
        }

        val questionText = reader.readString(RESPONSE_FIELDS[4])!!
        // The enums are read as raw strings and are converted only when the object is built,
        // through safeValueOf.
        val questionerRole = reader.readString(RESPONSE_FIELDS[5])!!
        val questionerProfile = reader.readObject<QuestionerProfile>(RESPONSE_FIELDS[6]) { reader ->
            QuestionerProfile.invoke(reader)
        }!!

        val status = reader.readString(RESPONSE_FIELDS[7])!!
        val creationTime = reader.readInt(RESPONSE_FIELDS[8])!!
        return AttendeeMeetingAllQuestion(__typename, id, meetingId, attendeeProfile, questionText,
            MeetingQuestionerRole.safeValueOf(questionerRole), questionerProfile,
            QuestionStatus.safeValueOf(status), creationTime)
      }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingAllQuestion> = object :
          ResponseFieldMapper<AttendeeMeetingAllQuestion> {
        override fun map(responseReader: ResponseReader): AttendeeMeetingAllQuestion =
            AttendeeMeetingAllQuestion.invoke(responseReader)
      }
    }
  }

  data class Data(
    val attendeeMeetingAllQuestions: List<AttendeeMeetingAllQuestion>?
  ) : Operation.Data {
    /**
     * writeList receives the list as nullable, so value?.forEach skips the element loop when
     * attendeeMeetingAllQuestions is null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], attendeeMeetingAllQuestions) { value,
          listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value
          .marshaller()) } }
    }

    companion object {
      /**
       * The arguments map binds the field argument meetingID to the operation variable meetingId;
       * these are separate names, and only the variable name has to match the keys in valueMap.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("attendeeMeetingAllQuestions","attendeeMeetingAllQuestions",
            mapOf<String, Any>("meetingID" to mapOf<String, Any>("kind" to "Variable",
            "variableName" to "meetingId")), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // A null list stays null through ?.map, but a null element fails the it!! check: a
        // response of [q1, null] throws, while a null list yields Data(null).
        val attendeeMeetingAllQuestions = reader.readList<AttendeeMeetingAllQuestion>(RESPONSE_FIELDS[0]) {
            reader -> reader.readObject<AttendeeMeetingAllQuestion> { reader ->
            AttendeeMeetingAllQuestion.invoke(reader)
          } }?.map { it!! }

        return Data(attendeeMeetingAllQuestions)
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * An opaque fixed identifier returned by operationId().
     */
    const val OPERATION_ID: String =
        "fbd08315015a5220fea718dc22718c3f5adc984e81c81acd1f9da87ec694c717"

    /**
     * Minified once, when the companion is initialised. The document also defines
     * ProfileCommonFragment, ImageFragment and VideoFragment, because GraphQL requires every
     * spread fragment to be defined in the same document; removing one makes the query invalid.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query AttendeeMeetingAllQuestions" +
        "(\$meetingId: ID!) {\n  attendeeMeetingAllQuestions(meetingID: \$meetingId) {\n    " +
        "__typename\n    id\n    meetingId\n    attendeeProfile {\n      __typename\n      " +
        "...ProfileCommonFragment\n    }\n    questionText\n    questionerRole\n    " +
        "questionerProfile {\n      __typename\n      ...ProfileCommonFragment\n    }\n    " +
        "status\n    creationTime\n  }\n}\nfragment ProfileCommonFragment on Profile {\n  " +
        "__typename\n  userRID\n  userId\n  firstName\n  lastName\n  headline\n  bio\n  " +
        "isVerifiedUser\n  coverImage {\n    __typename\n    ...ImageFragment\n  }\n  " +
        "coverVideo {\n    __typename\n    ...VideoFragment\n  }\n  coverVideoThumbnail {\n    " +
        "__typename\n    ...ImageFragment\n  }\n}\nfragment ImageFragment on Photo {\n  " +
        "__typename\n  url\n  thumbnails {\n    __typename\n    size\n    url\n  }\n}\nfragment " +
        "VideoFragment on Video {\n  __typename\n  url\n}")

    /**
     * name() returns the same name that follows the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingAllQuestions"
    }
  }
}
