/*
 * Defines the Apollo GraphQL query that fetches a single conference for an attendee by integer id,
 * and maps the JSON reply into typed Kotlin objects. When a request is sent, the request body
 * composer reads the query's variables, which hold conferenceId, along with the operation id and
 * the minified document. When a reply arrives, the response parser starts at responseFieldMapper
 * and reads Data, then AttendeeConference, then Fragments, then ConferenceFragment, all from
 * nested readers. Each level's marshaller reverses that mapping, using the same RESPONSE_FIELDS
 * definitions, so reading and writing stay symmetric.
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
import com.aldevik.tribe.graphql.fragment.ConferenceFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come from conferenceId alone, because the variables property is declared in
 * the body and not in the primary constructor.
 */
data class ConferenceDetailsQuery(val conferenceId: Int) : 
        Query<ConferenceDetailsQuery.Data, ConferenceDetailsQuery.Data, Operation.Variables> {
    companion object {
        /* a unique operation id for the query document which can be used to support persisted queries */
        const val OPERATION_ID: String = "3c34bee2d475bfd5d12b2021e4ed97e5837f6bc044a2fc9491dc515a690ddb5a"

        /* the GraphQL query document with minimal whitespace, formatting, and new lines */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""query ConferenceDetails(${'$'}conferenceId: Int!) {
  attendeeConference(conference_id: ${'$'}conferenceId) {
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
}""")

        val OPERATION_NAME: OperationName = object : OperationName {
            // This must match the operation name declared in QUERY_DOCUMENT.
            override fun name() = "ConferenceDetails"
        }
    }
    
    /**
     * This is kept out of JVM serialization; the anonymous object holds a reference back to the
     * enclosing query.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A new map is built on each call, keyed by the GraphQL variable name; for example,
        // conferenceId 42 gives {conferenceId=42}.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["conferenceId"] = conferenceId
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // The key written here must match the $conferenceId variable in the document, and it
            // is written as an Int to match the declared Int! type.
            return InputFieldMarshaller { writer ->
                writer.writeInt("conferenceId", this@ConferenceDetailsQuery.conferenceId)
            }
        }
    }

    /**
     * Holds the object's __typename plus its fragment data, both read from the same JSON object.
     */
    data class AttendeeConference(
        val __typename: String = "Conference",
        val fragments: Fragments
    ) {
        data class Fragments(
            val conferenceFragment: ConferenceFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer -> 
                    writer.writeFragment(conferenceFragment.marshaller())
                    Unit
                }
            }

            companion object {
                /**
                 * This single entry is the key for reading the fragment out of the enclosing
                 * object; it does not read a nested field.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // If the reader yields null, the non-null assertion throws, so parsing fails
                    // instead of producing a Fragments without data.
                    val conferenceFragment = reader.readFragment<ConferenceFragment>(RESPONSE_FIELDS[0]) { it -> 
                        ConferenceFragment(it)
                     }!!

                    return Fragments(
                        conferenceFragment = conferenceFragment
                    )
                }

                /**
                 * Wraps invoke for callers that expect a ResponseFieldMapper.
                 */
                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> 
                        invoke(reader)
                    }
                }
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            // __typename is written first, and then the fragment's fields are written into the
            // same object rather than under a nested key.
            return ResponseFieldMarshaller { writer -> 
                writer.writeString(RESPONSE_FIELDS[0], this@AttendeeConference.__typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AttendeeConference {
                // __typename is declared non-optional, so a missing value throws here.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // This reads from the same reader, because the fragment's fields sit beside
                // __typename in one JSON object.
                val fragments = Fragments(reader)

                return AttendeeConference(
                    __typename = __typename,
                    fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<AttendeeConference> {
                return ResponseFieldMapper { reader -> 
                    invoke(reader)
                }
            }
        }
    }

    /**
     * The root of the response; attendeeConference is null whenever the server returns null for
     * that field.
     */
    data class Data(
        val attendeeConference: AttendeeConference?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer -> 
                writer.writeObject(RESPONSE_FIELDS[0], this@Data.attendeeConference?.marshaller())
                Unit
            }
        }

        companion object {
            /**
             * The argument map binds conference_id to the conferenceId variable, so the field's
             * arguments are resolved from this query's variables at run time; the true flag marks
             * the field as optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("attendeeConference", "attendeeConference", mapOf<String, Any?>(
                  "conference_id" to mapOf<String, Any?>(
                    "kind" to "Variable",
                    "variableName" to "conferenceId"
                  )
                ), true, null)
            )

            /**
             * readObject calls the nested AttendeeConference mapper only when the field is
             * present, and yields null otherwise.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    attendeeConference = reader.readObject<AttendeeConference>(RESPONSE_FIELDS[0]) { it ->
                      AttendeeConference(it)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> 
                    invoke(reader)
                }
            }
        }
    }

    override fun operationId() = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name() = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * Data serves as both the raw type and the wrapped type, so it is passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        // Falls back to the default scalar adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The bytes are copied into a Buffer so that the BufferedSource overload does the parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The false and true arguments mean that no persisted-query handling is requested and that
        // the full document text is included.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * The caller chooses whether persisted-query handling is requested and whether the document
     * text is sent.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // The entry point for the parser; reading always starts at the root Data object.
        return ResponseFieldMapper { reader -> 
            Data.invoke(reader)
        }
    }
}
