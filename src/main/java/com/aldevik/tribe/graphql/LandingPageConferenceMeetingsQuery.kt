/*
 * Defines an Apollo GraphQL query that fetches the landing-page meetings of one conference, chosen
 * by an integer id. The id is the only request variable: composeRequestBody puts it together with
 * the minified query document, and the parse overloads pass response bytes through
 * SimpleOperationResponseParser into responseFieldMapper. Parsing works from the top down. Data
 * reads the list field, each list entry becomes a LandingPageConferenceMeeting holding its
 * __typename, and Fragments reads the shared ConferenceMeetingFragment from that same object. The
 * marshaller methods walk the same tree in reverse to write the parsed values back out.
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
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with the same conferenceId are equal and hash alike, because the
 * variables property sits in the body and is left out of equals.
 */
data class LandingPageConferenceMeetingsQuery(
    val conferenceId: Int
) : Query<LandingPageConferenceMeetingsQuery.Data, LandingPageConferenceMeetingsQuery.Data, Operation.Variables> {
    @Transient private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // This key must match the $conferenceId variable declared in QUERY_DOCUMENT and the
            // variableName in the argument map of Data's RESPONSE_FIELDS, or the names no longer
            // line up.
            result["conferenceId"] = conferenceId
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes the id as a GraphQL Int into the variables section of the request body.
            return InputFieldMarshaller { marshaller ->
                marshaller.writeInt("conferenceId", conferenceId)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The response parser calls this with a reader positioned at the data object, and Data.invoke
     * builds the whole result tree from it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper {
            Data.invoke(it)
        }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The other parse overloads all end in the BufferedSource version. ByteString input is first
     * written into an okio Buffer, and the one-argument forms use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source,
            ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
            ScalarTypeAdapters.DEFAULT)

    /**
     * Always sends the full query text and never asks for persisted-query mode. The no-argument
     * overload below does the same with default adapters, and the three-argument one lets the
     * caller choose both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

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
     * A fixed identifier for this query document, used in place of the text when a body is
     * composed with autoPersistQueries.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * The query's data type is already Data, so the parsed value passes through unchanged, and
     * null stays null.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * One entry of the meetings list. __typename only defaults to ConferenceMeeting; parsing
     * always stores whatever the response supplies. Every meeting field beyond __typename lives in
     * fragments.
     */
    data class LandingPageConferenceMeeting(
        val __typename: String = "ConferenceMeeting",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { marshaller ->
                marshaller.writeString(RESPONSE_FIELDS[0], this.__typename)
                // The fragment writes its own fields into the same object, after __typename.
                this.fragments.marshaller().marshal(marshaller)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): LandingPageConferenceMeeting =
                reader.run {
                    // The !! throws a NullPointerException if the response has no __typename, so
                    // parsing of the whole response fails.
                    val __typename = readString(RESPONSE_FIELDS[0])!!
                    // Passes the same reader and not a nested one, because the fields of a
                    // fragment spread sit directly on the meeting object.
                    val fragments = Fragments.invoke(
                        reader
                    )
                    LandingPageConferenceMeeting(
                        __typename = __typename,
                        fragments = fragments
                    )
                }

            /**
             * Lets a single meeting be parsed on its own, using the same logic as invoke.
             */
            fun Mapper(): ResponseFieldMapper<LandingPageConferenceMeeting> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }

        data class Fragments(
            val conferenceMeetingFragment: ConferenceMeetingFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { marshaller ->
                    marshaller.writeFragment(this.conferenceMeetingFragment.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * If readFragment yields null, the !! throws a NullPointerException and the whole
                 * response fails to parse. It does not produce a meeting without its fragment.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                    conferenceMeetingFragment = reader.readFragment(RESPONSE_FIELDS[0]) { fragmentReader ->
                        ConferenceMeetingFragment.invoke(fragmentReader)
                    }!!
                )

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper {
                        invoke(it)
                    }
                }
            }
        }
    }

    /**
     * Root of the response. The list itself is declared non-optional, but its entries are
     * nullable, so a null meeting keeps its place in the list.
     */
    data class Data(
        val landingPageConferenceMeetings: List<LandingPageConferenceMeeting?>
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { marshaller ->
                marshaller.writeList(RESPONSE_FIELDS[0], this.landingPageConferenceMeetings) {
                    value, listItemWriter ->
                    value?.forEach { meeting ->
                        listItemWriter.writeObject(meeting?.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * The argument map ties the field's conferenceId argument to the operation variable of
             * that name, so the field is identified together with the id it was fetched for.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList(
                    "landingPageConferenceMeetings",
                    "landingPageConferenceMeetings",
                    mapOf<String, Any>("conferenceId" to mapOf<String, Any>("kind" to "Variable",
                            "variableName" to "conferenceId")),
                    false,
                    null
                )
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // Each item is read as an object. The !! makes a null or missing list fail
                // parsing, while individual null items are left as null.
                val landingPageConferenceMeetings = readList(RESPONSE_FIELDS[0]) {
                    it.readObject { objectReader ->
                        LandingPageConferenceMeeting.invoke(
                            objectReader
                        )
                    }
                }!!
                Data(
                    landingPageConferenceMeetings = landingPageConferenceMeetings
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "8717a761a877e4de1e5eeb1c912d67b44b46570a1dfb8fda98795221ac761930"

        /**
         * Minified once when the companion object loads. The text includes the
         * ConferenceMeetingFragment and ImageFragment definitions because the query spreads both.
         * ${'$'} puts a literal dollar sign inside the raw string, and trimMargin strips the |
         * prefixes before minifying.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query LandingPageConferenceMeetings(${'$'}conferenceId: Int!) {
          |  landingPageConferenceMeetings(conferenceId: ${'$'}conferenceId) {
          |    __typename
          |    ...ConferenceMeetingFragment
          |  }
          |}
          |fragment ConferenceMeetingFragment on ConferenceMeeting {
          |  __typename
          |  id
          |  rid
          |  title
          |  subTitle
          |  description
          |  startTime
          |  endTime
          |  ongoingRoundTableRID
          |  conference {
          |    __typename
          |    template
          |  }
          |  speakers {
          |    __typename
          |    speakerId
          |    speakerType
          |    fullName
          |    headline
          |    coverImage {
          |      __typename
          |      ...ImageFragment
          |    }
          |    profile {
          |      __typename
          |      userId
          |      userRID
          |      isVerifiedUser
          |      firstName
          |      lastName
          |    }
          |  }
          |  coverPhoto {
          |    __typename
          |    ...ImageFragment
          |  }
          |  format
          |  zoomMeetingNumber
          |  zoomMeetingPassword
          |  emojiCount {
          |    __typename
          |    clapCount
          |    confusedCount
          |    mindBlownCount
          |  }
          |  viewCount
          |  meetingStatus
          |  totalTime
          |  recordingVideos {
          |    __typename
          |    district
          |    url
          |  }
          |  recordingStatus
          |  maxValueForReactions
          |  coverVideoThumbnail {
          |    __typename
          |    ...ImageFragment
          |  }
          |  checkInURL
          |  matchingType
          |  groupAName
          |  groupBName
          |  sponsor {
          |    __typename
          |    id
          |    name
          |    link
          |    marketingMessage
          |    logo {
          |      __typename
          |      id
          |      url
          |    }
          |  }
          |  threadChannel {
          |    __typename
          |    id
          |    name
          |    channelURL
          |    meetingFormat
          |    serviceProvider
          |    streamChannelType
          |  }
          |  accessTicketTypes
          |  accessType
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
          """.trimMargin()
        )

        /**
         * Returned by name(); it matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "LandingPageConferenceMeetings"
        }
    }
}
