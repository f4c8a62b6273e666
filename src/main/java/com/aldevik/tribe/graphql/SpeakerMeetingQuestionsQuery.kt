/*
 * Defines an Apollo GraphQL query that fetches the questions for one meeting, chosen by meetingId,
 * and maps the JSON reply onto typed Kotlin objects. When a request is built, composeRequestBody
 * combines QUERY_DOCUMENT, the variables object and OPERATION_NAME. When a reply arrives, parse
 * hands it to SimpleOperationResponseParser, which calls responseFieldMapper. That mapper descends
 * from Data.invoke to SpeakerMeetingQuestion.invoke, then to the two profile types and their
 * Fragments. Each nested type keeps a private RESPONSE_FIELDS array that its invoke reader and its
 * marshaller writer both use by index, so the two must stay in the same order.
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
import com.aldevik.tribe.graphql.type.MeetingQuestionerRole
import com.aldevik.tribe.graphql.type.QuestionStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only meetingId is a constructor property, so equals, hashCode and copy depend on it alone; the
 * variables object below is rebuilt from it for each instance.
 */
data class SpeakerMeetingQuestionsQuery(val meetingId: String) : Query<SpeakerMeetingQuestionsQuery.Data, SpeakerMeetingQuestionsQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The query's result type and its Data type are the same, so the parsed data is returned
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * The parser calls this mapper on the root of the reply's data object, and everything below is
     * read through Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The value is written through CustomType.ID, so any scalar adapter registered for ID
        // converts it before it goes into the request.
        override fun marshaller(): InputFieldMarshaller =
                InputFieldMarshaller { writer ->
                    writer.writeCustom("meetingId", CustomType.ID, meetingId) }

        // The raw map holds the same single entry, keyed by the variable name declared in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
                put("meetingId", meetingId)
            }
    }


    /**
     * Every other parse overload ends up here: the ByteString forms first wrap the bytes in an
     * okio Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload and the one with no arguments always send the full document text and turn off
     * automatic persisted queries; only the three-argument overload lets the caller change either
     * flag.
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
     * speakerMeetingQuestions is null when the server returns null for the field, which
     * RESPONSE_FIELDS marks as optional.
     */
    data class Data(val speakerMeetingQuestions: List<SpeakerMeetingQuestion>?) : Operation.Data {
        // When the list is null, the safe-call forEach writes no items, and writeList gets a null
        // list.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], speakerMeetingQuestions, { speakerMeetingQuestions, listItemWriter -> speakerMeetingQuestions?.forEach { speakerMeetingQuestion -> listItemWriter.writeObject(speakerMeetingQuestion
                    .marshaller()) } })
        }

        companion object {
            /**
             * The argument map binds the field's meetingId argument to the operation variable of
             * the same name ("kind" to "Variable"), so the field is tied to the variable's value
             * rather than to a fixed value.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("speakerMeetingQuestions",
                    "speakerMeetingQuestions", mapOf("meetingId" to mapOf("kind" to "Variable", "variableName" to "meetingId")), true, null))

            operator fun invoke(reader: ResponseReader): Data {
                // A null list stays null, but map { it!! } throws NullPointerException if any
                // single element in the list is null.
                val speakerMeetingQuestions = reader.readList(Data.RESPONSE_FIELDS.get(0),
                        { listItemReader -> listItemReader.readObject { SpeakerMeetingQuestion.invoke(it) } })?.map { it!! }
                return SpeakerMeetingQuestionsQuery.Data(speakerMeetingQuestions = speakerMeetingQuestions)
            }

            /**
             * Wraps invoke in a ResponseFieldMapper, for callers that need a mapper object rather
             * than a function call.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> invoke(responseReader) }

        }
    }

    /**
     * All fields except attendeeProfile are non-null. __typename defaults to "AttendeeQuestion"
     * when an instance is built by hand. creationTime is a 32-bit Int, matching GraphQL's Int
     * type.
     */
    data class SpeakerMeetingQuestion(
            val __typename: String = "AttendeeQuestion",
            val id: String,
            val meetingId: String,
            @Deprecated("Use questionerProfile instead") val attendeeProfile: AttendeeProfile?,
            val questionText: String,
            val questionerRole: MeetingQuestionerRole,
            val questionerProfile: QuestionerProfile,
            val status: QuestionStatus,
            val creationTime: Int
        ) {
        /**
         * The writes follow RESPONSE_FIELDS indices 0 through 8 in order. A null attendeeProfile
         * writes a null object, while questionerProfile must always have a marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The cast works because indices 1 and 2 were built with forCustomType; moving
                // entries in the array would break it with a ClassCastException.
                writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingId)
                writer.writeObject(RESPONSE_FIELDS[3], attendeeProfile?.marshaller())
                writer.writeString(RESPONSE_FIELDS[4], questionText)
                // Enums go out as their rawValue strings, the same form invoke reads back through
                // safeValueOf.
                writer.writeString(RESPONSE_FIELDS[5], questionerRole.rawValue)
                writer.writeObject(RESPONSE_FIELDS[6], questionerProfile.marshaller())
                writer.writeString(RESPONSE_FIELDS[7], status.rawValue)
                writer.writeInt(RESPONSE_FIELDS[8], creationTime)
            }

        companion object {
            /**
             * Only index 3 (attendeeProfile) is created as optional. Every other entry is
             * required, which matches the !! assertions in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                        "__typename", null, false, null),
                    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                    ResponseField.forCustomType("meetingId", "meetingId", null, false, CustomType.ID, null),
                    ResponseField.forObject("attendeeProfile", "attendeeProfile", null, true, null),
                    ResponseField.forString("questionText", "questionText", null, false, null),
                    ResponseField.forEnum("questionerRole", "questionerRole", null, false, null),
                    ResponseField.forObject("questionerProfile", "questionerProfile", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null),
                    ResponseField.forInt("creationTime", "creationTime", null, false, null))

            operator fun invoke(reader: ResponseReader): SpeakerMeetingQuestion {
                // Each !! turns a missing or null required field into a NullPointerException, so
                // one bad question makes the whole reply fail to parse.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
                val meetingId = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
                // attendeeProfile has no !! and may be null. It is still read so that the
                // @Deprecated property stays filled for existing callers.
                val attendeeProfile = reader.readObject<SpeakerMeetingQuestionsQuery.AttendeeProfile>(RESPONSE_FIELDS[3],
                        { reader -> AttendeeProfile.invoke(reader) })
                val questionText = reader.readString(RESPONSE_FIELDS[4])!!
                // The role arrives as a plain string and is mapped to MeetingQuestionerRole
                // through its companion's safeValueOf.
                val questionerRole = MeetingQuestionerRole.Companion.safeValueOf(reader.readString(RESPONSE_FIELDS[5])!!)
                // questionerProfile is required, unlike attendeeProfile, so a null object here
                // throws.
                val questionerProfile = reader.readObject<SpeakerMeetingQuestionsQuery.QuestionerProfile>(RESPONSE_FIELDS[6],
                        { reader -> QuestionerProfile.invoke(reader) })!!
                val status = QuestionStatus.Companion.safeValueOf(reader.readString(RESPONSE_FIELDS[7])!!)
                val creationTime = reader.readInt(RESPONSE_FIELDS[8])!!
                return SpeakerMeetingQuestion(__typename = __typename,
                        id = id, meetingId = meetingId, attendeeProfile = attendeeProfile, questionText =
                        questionText, questionerRole = questionerRole,
                        questionerProfile = questionerProfile, status =
                        status, creationTime = creationTime)
            }

            fun Mapper(): ResponseFieldMapper<SpeakerMeetingQuestion> = ResponseFieldMapper { responseReader -> invoke(responseReader) }

        }
    }

    /**
     * The profile object carries only __typename directly. Its other selected fields belong to
     * ProfileCommonFragment and are held in fragments.
     */
    data class AttendeeProfile(val __typename: String = "Profile", val fragments: AttendeeProfile.Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The fragment is marshalled into the same writer, so its fields join this
                // object's JSON instead of forming a nested object.
                fragments.marshaller().marshal(writer)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                        "__typename", null, false, null), ResponseField.forString("__typename",
                        "__typename", null, false, null))

            operator fun invoke(reader: ResponseReader): SpeakerMeetingQuestionsQuery.AttendeeProfile {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Fragments.invoke gets the same reader, because the fragment's fields sit at the
                // same level of the reply as __typename.
                val fragments = Fragments.invoke(reader)
                return SpeakerMeetingQuestionsQuery.AttendeeProfile(__typename = __typename, fragments = fragments)
            }

            fun Mapper(): ResponseFieldMapper<AttendeeProfile> = ResponseFieldMapper { responseReader -> invoke(responseReader) }

        }
        /**
         * Groups the fragment data spread into this selection. Here that is ProfileCommonFragment
         * alone.
         */
        data class Fragments(val profileCommonFragment: ProfileCommonFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                    writer.writeFragment(profileCommonFragment.marshaller())
                }

            companion object {
                /**
                 * A fragment entry marks where the fragment spread sits in the selection;
                 * ProfileCommonFragment.invoke reads the fields themselves.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
                        "__typename", null))

                operator fun invoke(reader: ResponseReader): AttendeeProfile.Fragments {
                    // The !! means a reply where the fragment cannot be read throws, rather than
                    // yielding a profile without its common fields.
                    val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
                        ProfileCommonFragment.invoke(it) }!!
                    return SpeakerMeetingQuestionsQuery.AttendeeProfile.Fragments(profileCommonFragment =
                            profileCommonFragment)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader -> invoke(responseReader) }

            }
        }
    }

    /**
     * Has the same shape as AttendeeProfile and the same read and write rules, but a question
     * always holds one.
     */
    data class QuestionerProfile(val __typename: String = "Profile", val fragments: QuestionerProfile.Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
                        "__typename", null, false, null), ResponseField.forString("__typename",
                        "__typename", null, false, null))

            /**
             * Reads __typename, then builds the fragment data from the same reader level, as
             * AttendeeProfile.invoke does.
             */
            operator fun invoke(reader: ResponseReader): SpeakerMeetingQuestionsQuery.QuestionerProfile {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return SpeakerMeetingQuestionsQuery.QuestionerProfile(__typename = __typename, fragments = fragments)
            }

            fun Mapper(): ResponseFieldMapper<QuestionerProfile> = ResponseFieldMapper { responseReader -> invoke(responseReader) }

        }
        /**
         * Holds the ProfileCommonFragment data for the questioner, built the same way as in
         * AttendeeProfile.
         */
        data class Fragments(val profileCommonFragment: ProfileCommonFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                    writer.writeFragment(profileCommonFragment.marshaller())
                }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
                        "__typename", null))

                /**
                 * As with the attendee, the !! makes an unreadable fragment throw.
                 */
                operator fun invoke(reader: ResponseReader): QuestionerProfile.Fragments {
                    val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
                        ProfileCommonFragment.invoke(it) }!!
                    return SpeakerMeetingQuestionsQuery.QuestionerProfile.Fragments(profileCommonFragment =
                            profileCommonFragment)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader -> invoke(responseReader) }

            }
        }
    }

    companion object {
        /**
         * Returned by operationId(), so it identifies this operation.
         */
        const val OPERATION_ID = "e9dec01d6a07f33bb00601d63113e82c4e45e0be26c5979fe7879480749bf05e"

        /**
         * In the raw string, ${'$'} yields a literal $ so that $meetingId is not taken as Kotlin
         * interpolation. trimMargin strips the leading '|' margins, and minify then compacts the
         * whitespace. Every fragment referenced, directly or nested (ProfileCommonFragment,
         * ImageFragment, VideoFragment), is defined in the text because the document is sent
         * whole.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify("""
            |query SpeakerMeetingQuestions(${'$'}meetingId: ID!) {
            |  speakerMeetingQuestions(meetingId: ${'$'}meetingId) {
            |    __typename
            |    id
            |    meetingId
            |    attendeeProfile {
            |      __typename
            |      ...ProfileCommonFragment
            |    }
            |    questionText
            |    questionerRole
            |    questionerProfile {
            |      __typename
            |      ...ProfileCommonFragment
            |    }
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
            """.trimMargin())

        /**
         * The name matches the operation name declared after "query" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SpeakerMeetingQuestions"
        }
    }
}
