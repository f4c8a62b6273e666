/*
 * Defines a GraphQL subscription for new questions in one meeting, keyed by a meeting ID, and
 * converts each pushed event to and from typed Kotlin objects. On the read side, the parse
 * overloads feed SimpleOperationResponseParser, which calls responseFieldMapper(). That runs
 * Data.invoke, which descends through MeetingQuestionCreated.invoke into the two profile types and
 * their ProfileCommonFragment. Each level reads its fields by index from a private RESPONSE_FIELDS
 * array, and each marshaller writes the same fields back by the same indexes. The query text,
 * operation id and name live in the companion object and are shared by every instance.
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingQuestionerRole
import com.aldevik.tribe.graphql.type.QuestionStatus
import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The only input is meetingID. As a data class, two subscriptions with the same meetingID are
 * equal and hash alike.
 */
public data class AttendeeMeetingQuestionsSubscription(
  public val meetingID: String
) : Subscription<AttendeeMeetingQuestionsSubscription.Data, AttendeeMeetingQuestionsSubscription.Data, Operation.Variables> {
  public override fun operationId(): String = OPERATION_ID

  public override fun queryDocument(): String = QUERY_DOCUMENT

  public override fun name(): OperationName = OPERATION_NAME

  /**
   * Built once per instance and excluded from JVM serialization. Both valueMap and marshaller read
   * meetingID from the enclosing instance, so they always agree with it.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Holds a single entry whose key must match the $meetingID variable declared in
    // QUERY_DOCUMENT.
    public override fun valueMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
      this["meetingID"] = this@AttendeeMeetingQuestionsSubscription.meetingID
    }

    public override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // Written as CustomType.ID rather than a plain string, so the registered ID scalar adapter
      // converts it. This matches the "ID!" type in the document.
      it.writeCustom("meetingID", CustomType.ID, meetingID)
    }
  }

  public override fun variables(): Operation.Variables = variables

  /**
   * Data is both the raw and the wrapped type here, so the data passes through unchanged.
   */
  public override fun wrapData(data: Data?): Data? = data

  public override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper<Data> { Data.invoke(it) }

  /**
   * All parse overloads end here. SimpleOperationResponseParser reads the JSON and uses
   * responseFieldMapper() to build Data.
   */
  @Throws(IOException::class)
  public override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so they can be read as a BufferedSource.
   */
  @Throws(IOException::class)
  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The no-adapter overloads use ScalarTypeAdapters.DEFAULT, so custom scalar adapters registered
   * elsewhere are not applied.
   */
  @Throws(IOException::class)
  public override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  public override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Passes autoPersistQueries = false and withQueryDocument = true, so the full query text goes in
   * the body.
   */
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  public override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose instead. For example, autoPersistQueries = true with withQueryDocument
   * = false sends the operation id in place of the text.
   */
  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  public companion object {
    // Returned by operationId() for every instance, whatever meetingID holds.
    public const val OPERATION_ID: String =
        "a87d7bb11e9512439bc40e79868a1d2e5eaaf7bbcc6515e1466a751dafa0dd63"

    // Minified once, when the class is first loaded. ${'$'} puts a literal dollar sign into the
    // text without starting a Kotlin template. ImageFragment and VideoFragment are appended
    // because ProfileCommonFragment spreads them, and the document has to define every fragment it
    // uses.
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "subscription AttendeeMeetingQuestions(${'$'}meetingID : ID!) {\n" +
          "  meetingQuestionCreated(meetingID: ${'$'}meetingID) {\n" +
          "    __typename\n" +
          "    id\n" +
          "    attendeeProfile {\n" +
          "      __typename\n" +
          "      ...ProfileCommonFragment\n" +
          "    }\n" +
          "    questionText\n" +
          "    questionerRole\n" +
          "    questionerProfile {\n" +
          "      __typename\n" +
          "      ...ProfileCommonFragment\n" +
          "    }\n" +
          "    status\n" +
          "    creationTime\n" +
          "  }\n" +
          "}\n" +
          "fragment ProfileCommonFragment on Profile {\n" +
          "  __typename\n" +
          "  userRID\n" +
          "  userId\n" +
          "  firstName\n" +
          "  lastName\n" +
          "  headline\n" +
          "  bio\n" +
          "  isVerifiedUser\n" +
          "  coverImage {\n" +
          "    __typename\n" +
          "    ...ImageFragment\n" +
          "  }\n" +
          "  coverVideo {\n" +
          "    __typename\n" +
          "    ...VideoFragment\n" +
          "  }\n" +
          "  coverVideoThumbnail {\n" +
          "    __typename\n" +
          "    ...ImageFragment\n" +
          "  }\n" +
          "}\n" +
          "fragment ImageFragment on Photo {\n" +
          "  __typename\n" +
          "  url\n" +
          "  thumbnails {\n" +
          "    __typename\n" +
          "    size\n" +
          "    url\n" +
          "  }\n" +
          "}\n" +
          "fragment VideoFragment on Video {\n" +
          "  __typename\n" +
          "  url\n" +
          "}"
    )

    // Returns the same name that follows the subscription keyword in QUERY_DOCUMENT.
    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "AttendeeMeetingQuestions"
    }
  }

  /**
   * Root of one event payload. It holds a single, non-null question.
   */
  public data class Data(
    public val meetingQuestionCreated: MeetingQuestionCreated
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], meetingQuestionCreated.marshaller())
    }

    public companion object {
      /**
       * The argument map ties the field's meetingID argument to the operation variable of the same
       * name, instead of to a literal value. The false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("meetingQuestionCreated", "meetingQuestionCreated", mapOf<String,
            Any>("meetingID" to mapOf<String, Any>("kind" to "Variable", "variableName" to
            "meetingID")), false, null)
      )

      /**
       * Delegates the nested object to MeetingQuestionCreated.invoke. The !! throws a
       * NullPointerException if the payload carries null for this field.
       */
      public operator fun invoke(reader: ResponseReader): Data {
        val meetingQuestionCreated =
            reader.readObject<MeetingQuestionCreated>(RESPONSE_FIELDS[0]) { reader ->
          MeetingQuestionCreated.invoke(reader)
        }!!
        return Data(
          meetingQuestionCreated = meetingQuestionCreated
        )
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
        Data.invoke(it)
      }
    }
  }

  /**
   * One created question. attendeeProfile is the only nullable property; every other field must be
   * present when parsed.
   */
  public data class MeetingQuestionCreated(
    public val __typename: String = "AttendeeQuestion",
    public val id: String,
    /**
     * Use questionerProfile instead
     */
    @Deprecated(message = "Use questionerProfile instead")
    public val attendeeProfile: AttendeeProfile?,
    public val questionText: String,
    public val questionerRole: MeetingQuestionerRole,
    public val questionerProfile: QuestionerProfile,
    public val status: QuestionStatus,
    public val creationTime: Int
  ) {
    /**
     * Each write uses the same index as the matching read in invoke. The enums are written by
     * rawValue, which gives back the wire string. When attendeeProfile is null, a null object is
     * written.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeObject(RESPONSE_FIELDS[2], attendeeProfile?.marshaller())
      it.writeString(RESPONSE_FIELDS[3], questionText)
      it.writeString(RESPONSE_FIELDS[4], questionerRole.rawValue)
      it.writeObject(RESPONSE_FIELDS[5], questionerProfile.marshaller())
      it.writeString(RESPONSE_FIELDS[6], status.rawValue)
      it.writeInt(RESPONSE_FIELDS[7], creationTime)
    }

    public companion object {
      /**
       * Array order defines the indexes used by both invoke and marshaller, so reordering entries
       * means updating both. The enum fields are declared with forEnum but travel as strings.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("attendeeProfile", "attendeeProfile", null, true, null),
        ResponseField.forString("questionText", "questionText", null, false, null),
        ResponseField.forEnum("questionerRole", "questionerRole", null, false, null),
        ResponseField.forObject("questionerProfile", "questionerProfile", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null),
        ResponseField.forInt("creationTime", "creationTime", null, false, null)
      )

      /**
       * Fields are read in array order. Every value except attendeeProfile is forced with !!, so a
       * missing value fails the whole parse with a NullPointerException.
       */
      public operator fun invoke(reader: ResponseReader): MeetingQuestionCreated {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        // No !! here: a null attendeeProfile in the payload becomes a null property instead of an
        // error.
        val attendeeProfile =
            reader.readObject<AttendeeProfile>(RESPONSE_FIELDS[2]) { reader ->
          AttendeeProfile.invoke(reader)
        }
        val questionText = reader.readString(RESPONSE_FIELDS[3])!!
        // The raw string is forced non-null first, then converted by
        // MeetingQuestionerRole.safeValueOf.
        val questionerRole = MeetingQuestionerRole.safeValueOf(reader.readString(RESPONSE_FIELDS[4])!!)
        val questionerProfile =
            reader.readObject<QuestionerProfile>(RESPONSE_FIELDS[5]) { reader ->
          QuestionerProfile.invoke(reader)
        }!!
        // Same pattern as questionerRole, using QuestionStatus.safeValueOf.
        val status = QuestionStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[6])!!)
        val creationTime = reader.readInt(RESPONSE_FIELDS[7])!!
        return MeetingQuestionCreated(
          __typename = __typename,
          id = id,
          attendeeProfile = attendeeProfile,
          questionText = questionText,
          questionerRole = questionerRole,
          questionerProfile = questionerProfile,
          status = status,
          creationTime = creationTime
        )
      }

      public fun Mapper(): ResponseFieldMapper<MeetingQuestionCreated> = ResponseFieldMapper<MeetingQuestionCreated> {
        MeetingQuestionCreated.invoke(it)
      }
    }
  }

  /**
   * A profile object made of its __typename plus the fields of ProfileCommonFragment, which
   * Fragments holds.
   */
  public data class AttendeeProfile(
    public val __typename: String = "Profile",
    public val fragments: Fragments
  ) {
    /**
     * The fragment is marshalled into the same writer, so its fields land beside __typename rather
     * than in a nested object.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments.invoke receives the same reader. The fragment's fields are read from this
       * profile object, not from a child object.
       */
      public operator fun invoke(reader: ResponseReader): AttendeeProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        return AttendeeProfile(
          __typename = __typename,
          fragments = Fragments.invoke(reader)
        )
      }

      public fun Mapper(): ResponseFieldMapper<AttendeeProfile> = ResponseFieldMapper { reader ->
          AttendeeProfile.invoke(reader)}
    }

    /**
     * This class represents GraphQL fragments that can be spread in GraphQL queries.
     */
    public data class Fragments(
      public val profileCommonFragment: ProfileCommonFragment
    ) {
      /**
       * writeFragment merges the fragment's own marshaller output into the current object.
       */
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      public companion object {
        /**
         * The null third argument gives the fragment no conditions, so readFragment is asked for
         * it on every profile.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        public operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes a missing fragment result throw instead of producing Fragments with a
          // null field.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0])
              { reader ->
            ProfileCommonFragment.invoke(reader)
          }!!
          return Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
            Fragments.invoke(reader)}
      }
    }
  }

  /**
   * Same layout and read path as AttendeeProfile. Unlike that field, questionerProfile is non-null
   * in MeetingQuestionCreated, so a null here fails the parse.
   */
  public data class QuestionerProfile(
    public val __typename: String = "Profile",
    public val fragments: Fragments
  ) {
    /**
     * Writes __typename, then the fragment fields into the same object, mirroring invoke.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then hands the same reader to Fragments.invoke.
       */
      public operator fun invoke(reader: ResponseReader): QuestionerProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        return QuestionerProfile(
          __typename = __typename,
          fragments = Fragments.invoke(reader)
        )
      }

      public fun Mapper(): ResponseFieldMapper<QuestionerProfile> = ResponseFieldMapper { reader ->
          QuestionerProfile.invoke(reader)}
    }

    /**
     * This class represents GraphQL fragments that can be spread in GraphQL queries.
     */
    public data class Fragments(
      public val profileCommonFragment: ProfileCommonFragment
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      public companion object {
        /**
         * The fragment entry again has null conditions.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        public operator fun invoke(reader: ResponseReader): Fragments {
          // Throws if the reader yields no ProfileCommonFragment for the questioner profile.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0])
              { reader ->
            ProfileCommonFragment.invoke(reader)
          }!!
          return Fragments(
            profileCommonFragment = profileCommonFragment
          )
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
            Fragments.invoke(reader)}
      }
    }
  }
}
