/*
 * Defines a GraphQL query that fetches one conference's landing-page data by an optional integer
 * id and turns the JSON response into typed Kotlin objects. Parsing runs from the parse overloads
 * into SimpleOperationResponseParser, which calls responseFieldMapper, then Data.invoke,
 * LandingPageConference.invoke, Fragments.invoke and finally ConferenceFragment. Request bodies
 * combine the minified QUERY_DOCUMENT, OPERATION_NAME and the variables built from conferenceId.
 * Each nested class reads and writes fields through positional RESPONSE_FIELDS arrays, so the
 * reader and marshaller of a class must use the same indices.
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
import com.aldevik.tribe.graphql.fragment.ConferenceFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * conferenceId defaults to Input.absent(), which leaves the variable out of the request entirely,
 * while a defined Input, even one holding null, is sent. Being a data class, two queries with
 * equal conferenceId are equal.
 */
data class LandingPageConferenceQuery(
    val conferenceId: Input<Int> = Input.absent()
) : Query<LandingPageConferenceQuery.Data, LandingPageConferenceQuery.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    @Transient
    private val variables:Operation.Variables = object: Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            // A new map is built on every call, so callers can change it without touching the
            // query. For Input.absent() it is empty, and for Input.fromNullable(5) it is
            // {conferenceId=5}.
            val result = mutableMapOf<String, Any?>()
            if (conferenceId.defined) {
            result["conferenceId"] = conferenceId.value
            }
            return result
        }

        // Follows the same defined check as valueMap, so the serialized variables and the map
        // always hold the same keys.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller{ writer ->
            if (conferenceId.defined) {
                writer.writeInt("conferenceId", conferenceId.value)
            }
        }

    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * A new mapper object is built on each call. It hands the reader straight to Data.invoke,
     * which is where response parsing starts.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object: ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke( responseReader)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source,this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer and passes it to the BufferedSource overload, so every
     * parse path ends in SimpleOperationResponseParser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, which has no custom
     * scalar mappings.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text and turns off automatic persisted queries, so the server receives
     * the whole document and not only OPERATION_ID.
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
     * The only overload that lets the caller choose persisted-query mode or leave out the document
     * text.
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
     * Data is also the wrapped result type, so the parsed value is returned as it is.
     */
    override fun wrapData(data: Data?): Data? = data

    companion object {
        /**
         * A fixed identifier string returned by operationId(). It is used when requests are sent
         * without the query text.
         */
        const val OPERATION_ID:String = "9096286cd82656bdab9fe10a798f94371adf09fb1b66be5b3bab6a8873348058"
        /**
         * Minified once, when the companion is initialized, and shared by every instance. The
         * fragments below must match the fields that ConferenceFragment reads, or parsing fails.
         */
        val QUERY_DOCUMENT = """
        query LandingPageConference(${'$'}conferenceId: Int) {
          landingPageConference(conferenceId: ${'$'}conferenceId) {
            __typename
            ...ConferenceFragment
          }
        }
        fragment ConferenceFragment on Conference {
          __typename
          id
          rid
          title
          description
          coverPhoto {
            __typename
            url
            thumbnails {
              __typename
              size
              url
            }
          }
          coverVideo {
            __typename
            url
          }
          richTextDescription
          startTime
          endTime
          timezone
          organizerUserID
          organizerProfile {
            __typename
            ...ProfileCommonFragment
          }
          audiences
          isOrganizer
          isSpeaker
          isAttendee
          showcaseSpeakers {
            __typename
            bio
            coverPhoto {
              __typename
              id
              url
            }
            coverVideo {
              __typename
              id
              url
            }
            createdTime
            fullName
            id
            title
            updatedTime
          }
          speakers {
            __typename
            userId
            isVerifiedUser
            userRID
            fullName
            headline
            description
            coverPhoto {
              __typename
              url
            }
          }
          groupChannel {
            __typename
            name
            channelURL
            serviceProvider
            streamChannelType
          }
          threadChannels {
            __typename
            id
            name
            channelURL
            meetingFormat
            serviceProvider
            streamChannelType
          }
          topics
          colorTheme
          subColorTheme
          ticketInventories {
            __typename
            id
            ticketType
            price
            status
          }
          sponsors {
            __typename
            id
            name
            link
            marketingMessage
            logo {
              __typename
              url
            }
          }
          currency {
            __typename
            code
            symbol
          }
        }
        fragment ProfileCommonFragment on Profile {
          __typename
          userRID
          userId
          firstName
          lastName
          headline
          bio
          isVerifiedUser
          coverImage {
            __typename
            ...ImageFragment
          }
          coverVideo {
            __typename
            ...VideoFragment
          }
          coverVideoThumbnail {
            __typename
            ...ImageFragment
          }
        }
        fragment ImageFragment on Photo {
          __typename
          url
          thumbnails {
            __typename
            size
            url
          }
        }
        fragment VideoFragment on Video {
          __typename
          url
        }
        """.trimIndent().let { QueryDocumentMinifier.minify(it) }
        /**
         * The name must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object: OperationName {
            override fun name(): String = "LandingPageConference"
        }
    }


    /**
     * Root of the response. landingPageConference is nullable because its field is declared
     * optional, so a JSON null gives Data(null) and is not an error.
     */
    data class Data(
        val landingPageConference: LandingPageConference?
    ) : Operation.Data{
        /**
         * When landingPageConference is null, a null marshaller is passed and the field is written
         * as null.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller{ writer ->
            writer.writeObject(RESPONSE_FIELDS[0], landingPageConference?.marshaller())
        }

        companion object {
            /**
             * Declares the argument conferenceId as a reference to the query variable of that
             * name, not as a literal value, and marks the field optional with no conditions.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("landingPageConference", "landingPageConference",
                    mapOf<String, Any>(
                        "conferenceId" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "conferenceId"
                    )), true, null)
            )

            /**
             * readObject calls the lambda only for a non-null JSON object. It passes a reader
             * scoped to that object, which LandingPageConference.invoke then uses.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val landingPageConference = reader.readObject<LandingPageConference>(
                RESPONSE_FIELDS[0]
                    ) { reader -> LandingPageConference.invoke(reader) }
                return Data(
                    landingPageConference = landingPageConference
                )
            }

            /**
             * Another way to get a mapper, without an operation instance. It gives the same result
             * as responseFieldMapper().
             */
            fun Mapper():  ResponseFieldMapper<Data>  = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
            }
        }
    }
    /**
     * The default __typename is replaced during parsing by the value the server sends. The
     * conference's own fields are reached only through fragments.
     */
    data class LandingPageConference(
        val __typename:String = "Conference",
        val fragments: Fragments
    ){
        /**
         * Writes __typename first and then the fragment fields into the same writer, so all of
         * them end up in one flat JSON object.
         */
        fun marshaller() = ResponseFieldMarshaller{ writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            /**
             * Only index 0 is read or written.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): LandingPageConference {
                // __typename is not nullable, so if the response leaves it out or sends null, the
                // !! throws a NullPointerException and parsing stops.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Reads from the same reader as __typename because the fragment fields sit in the
                // same JSON object and not in a nested one.
                val fragments = Fragments.invoke(reader)
                return LandingPageConference(
                    __typename = __typename,
                    fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<LandingPageConference> = object : ResponseFieldMapper<LandingPageConference>{
                override fun map(responseReader: ResponseReader): LandingPageConference = invoke(responseReader)
            }
        }

        /**
         * Wraps the fragment data so that it stays separate from the selection's own fields. Only
         * ConferenceFragment is included.
         */
        data class Fragments(
            val conferenceFragment: ConferenceFragment
        ) {
            /**
             * writeFragment merges the fragment's fields into the enclosing object rather than
             * nesting them under a key.
             */
            fun marshaller() = ResponseFieldMarshaller{ writer ->
                writer.writeFragment(conferenceFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The !! means that a null fragment result throws. It assumes every
                    // landingPageConference object has the type named in the Conference fragment.
                    val conferenceFragment = reader.readFragment( RESPONSE_FIELDS[0]){ reader -> ConferenceFragment.invoke(reader) }!!
                    return Fragments(
                        conferenceFragment = conferenceFragment
                    )
                }

                /**
                 * Lets callers map Fragments directly from a reader that is already placed on a
                 * conference object.
                 */
                fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments>{
                    override fun map(responseReader: ResponseReader): Fragments = invoke(responseReader)
                }
            }
        }
    }


}
