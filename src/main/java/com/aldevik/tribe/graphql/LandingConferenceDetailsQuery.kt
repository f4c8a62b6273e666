/*
 * Defines a GraphQL query that fetches one landing-page conference by integer id, along with the
 * typed model of its response. On the request side, the variables object exposes conferenceId both
 * as a map and through a marshaller that writes it as an Int. composeRequestBody hands the
 * operation and the minified query document to OperationRequestBodyComposer. Every parse overload
 * ends in SimpleOperationResponseParser, which reads through responseFieldMapper into Data, then
 * LandingPageConference, then Fragments, then ConferenceFragment. The marshallers walk the same
 * chain in reverse, indexing the same RESPONSE_FIELDS arrays the readers use.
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

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, two instances with the same conferenceId are equal. Data fills both the
 * result and the wrapped type parameters, which is why wrapData can return its argument as is.
 */
data class LandingConferenceDetailsQuery(val conferenceId: Int) : Query<LandingConferenceDetailsQuery.Data, LandingConferenceDetailsQuery.Data, Operation.Variables> {
  /**
   * Marked transient on the JVM, so any Java serialization skips this field; it holds no state of
   * its own and only reads the conferenceId constructor property.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Holds a single key. With conferenceId = 7 the map is {conferenceId=7}.
    override fun valueMap(): Map<String, Any?> {
      val result = LinkedHashMap<String, Any?>()
      result["conferenceId"] = conferenceId
      return result
    }

    // The name and Int type written here must match the $conferenceId: Int! declaration in
    // QUERY_DOCUMENT, or the server will not bind the variable.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeInt("conferenceId", conferenceId)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each call builds a new mapper that defers to Data.invoke, the root of the reading chain.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  /**
   * Every other parse overload ends up here, so this is the single point where the response is
   * read.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * An okio Buffer holding the bytes turns the ByteString into the BufferedSource the main
   * overload needs.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and turns off automatic persisted queries.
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
   * Passes the caller's flags and adapters straight through to the composer.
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
   * Identity, because the data type and the wrapped type are the same class.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * __typename defaults to "Conference", the type the spread ConferenceFragment applies to.
   */
  data class LandingPageConference(
    val __typename: String = "Conference",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then lets the fragments write into the same writer, mirroring the order
     * in which invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val conferenceFragment: ConferenceFragment
    ) {
      /**
       * writeFragment places the fragment's fields inline in the enclosing object rather than
       * nesting them under a key.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(conferenceFragment.marshaller())
      }

      companion object {
        /**
         * Declares the fragment spread without passing any type conditions.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws NullPointerException if the reader returns null for the fragment, and
          // that aborts parsing of the whole response.
          val conferenceFragment = reader.readFragment<ConferenceFragment>(RESPONSE_FIELDS[0]) {
            ConferenceFragment.invoke(it)
          }!!
          return Fragments(
              conferenceFragment = conferenceFragment
          )
        }

        /**
         * Wraps invoke for APIs that take a ResponseFieldMapper.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): Fragments = Fragments(responseReader)
        }
      }
    }

    companion object {
      /**
       * Only index 0 is read or written.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): LandingPageConference {
        // __typename is declared non-optional; the !! below turns a null value into a
        // NullPointerException.
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // Reads from the same reader, because fragment fields sit in the same JSON object as
        // __typename rather than in a nested one.
        val fragments = Fragments.invoke(reader)
        return LandingPageConference(
            __typename = __typename!!,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<LandingPageConference> = object : ResponseFieldMapper<LandingPageConference> {
        override fun map(responseReader: ResponseReader): LandingPageConference = LandingPageConference(responseReader)
      }
    }
  }

  /**
   * landingPageConference is nullable: a null field in the response produces a Data holding null
   * rather than an error.
   */
  data class Data(
    val landingPageConference: LandingPageConference?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // When the conference is null, the safe call passes a null marshaller, so writeObject writes
      // null for the field.
      it.writeObject(RESPONSE_FIELDS[0], landingPageConference?.marshaller())
    }

    companion object {
      /**
       * The argument map binds conferenceId to the operation variable of the same name rather than
       * to a literal, so the value comes from valueMap(). The true flag marks the field optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("landingPageConference", "landingPageConference",
          mapOf<String, Any>(
          "conferenceId" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "conferenceId"
          )), true, null))

      operator fun invoke(reader: ResponseReader): Data {
        // For a null field, readObject returns null without calling the lambda.
        val landingPageConference = reader.readObject<LandingPageConference>(RESPONSE_FIELDS[0]) {
          LandingPageConference.invoke(it)
        }
        return Data(
            landingPageConference = landingPageConference
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is a fixed string, not computed from QUERY_DOCUMENT at
     * runtime.
     */
    const val OPERATION_ID: String = "5f19d46262ca189eb4afc82e1fe22cf53f49195044a6096759ee5b0fd23f1008"

    /**
     * Built once when the companion initializes. The text has to include every fragment it
     * spreads, directly or through other fragments: ConferenceFragment, ProfileCommonFragment,
     * ImageFragment and VideoFragment. The minifier collapses whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query LandingConferenceDetails(${'$'}conferenceId: Int!) {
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
          """.trimIndent()
        )

    /**
     * Must match the operation name in QUERY_DOCUMENT, LandingConferenceDetails.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LandingConferenceDetails"
    }
  }
}
