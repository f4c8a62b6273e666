/*
 * Builds a GraphQL query for the ongoing meetings of one conference and turns the server's reply
 * into typed objects. The query instance holds the conferenceID variable, which is exposed through
 * variables(). composeRequestBody packs the query document and those variables into the request
 * body. On the way back, parse hands the source to SimpleOperationResponseParser, which uses
 * responseFieldMapper, and so Data.invoke, to build the list of AttendeeOngoingMeeting values.
 * Each marshaller walks the same fields in the same order to write the objects back out.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only conferenceID is a constructor property, so equals, hashCode and copy ignore the variables
 * object declared in the body.
 */
data class AttendeeOngoingMeetingsQuery(
    val conferenceID: String
) : Query<AttendeeOngoingMeetingsQuery.Data, AttendeeOngoingMeetingsQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Same mapper as Data.Mapper(); the parser calls it with a reader positioned on the response's
   * data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data.invoke(it) }
  }

  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): com.apollographql.apollo.api.Response<Data> {
    // All parse overloads end here; the ByteString ones wrap their bytes in a new Buffer, and the
    // single-argument ones fill in ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters):
      com.apollographql.apollo.api.Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource):
      com.apollographql.apollo.api.Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString):
      com.apollographql.apollo.api.Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and never asks for persisted-query handling; use the
   * three-argument overload to choose either option.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * Data is both the raw and the wrapped result type, so it is returned unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  @Transient
  private val variables = object : Operation.Variables() {
      // Returns a new map on every call, holding the single conferenceID entry.
      override fun valueMap(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["conferenceID"] = conferenceID

        return result
      }

      override fun marshaller(): InputFieldMarshaller {
        // Written as CustomType.ID, so the ID adapter in the supplied ScalarTypeAdapters decides
        // how the String is encoded.
        val marshaller = InputFieldMarshaller({ writer ->
            writer.writeCustom("conferenceID", CustomType.ID, conferenceID )
        })

        return marshaller
      }
    }

  /**
   * attendeeOngoingMeetings is null when the server returns null for the field; an empty list
   * stays empty.
   */
  data class Data(
    val attendeeOngoingMeetings: List<AttendeeOngoingMeeting>?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      // A null list is handed to writeList as is; each element writes itself through its own
      // marshaller as a nested object.
      return ResponseFieldMarshaller({ writer ->
          writer.writeList(RESPONSE_FIELDS[0], attendeeOngoingMeetings) { list, listItemWriter ->
            list?.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
          }
        }
      )
    }

    companion object {
      /**
       * The field is marked optional (true), and its argument map points at the conferenceID
       * variable rather than a literal, so the value used is whatever the query instance holds.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forList("attendeeOngoingMeetings", "attendeeOngoingMeetings",
            mapOf(
              "conferenceID"	to mapOf(
              "kind" to "Variable",
              "variableName" to "conferenceID"
            )
    ), true, null)
      )
      /**
       * readList gives null for a null field; the map with !! throws NullPointerException if any
       * single element is null, so the resulting list never holds null entries.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          attendeeOngoingMeetings = reader.readList(RESPONSE_FIELDS[0]) { reader ->
            reader.readObject { reader ->
              AttendeeOngoingMeeting.invoke(reader)
            }
          }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { Data.invoke(it) }
      }
    }
  }

  /**
   * The __typename default only applies when building one by hand; invoke always passes the value
   * read from the response.
   */
  data class AttendeeOngoingMeeting(
    val __typename: String = "ConferenceMeeting",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      // __typename and the fragment's fields go into the same object writer, so the output is one
      // flat JSON object, as the query's spread expects.
      return ResponseFieldMarshaller({ writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          fragments.marshaller().marshal(writer)
        }
      )
    }

    /**
     * Wraps the fragment so more spreads could sit beside it; at present it holds only
     * ConferenceMeetingFragment.
     */
    data class Fragments(
      val conferenceMeetingFragment: ConferenceMeetingFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller({ writer ->
            writer.writeFragment(conferenceMeetingFragment.marshaller())
          }
        )
      }

      companion object {
        /**
         * The fragment field is keyed on __typename; the reader uses it to read the fragment from
         * the current object.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        /**
         * The !! makes a missing fragment fail with NullPointerException instead of producing a
         * meeting without data.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            conferenceMeetingFragment = reader.readFragment<ConferenceMeetingFragment>(RESPONSE_FIELDS[0]) { reader ->
              ConferenceMeetingFragment.invoke(reader)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { Fragments.invoke(it) }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      /**
       * __typename must be present or !! throws; Fragments.invoke then reads from the same reader,
       * so fragment fields come from this same JSON object. Only the first RESPONSE_FIELDS entry
       * is read here.
       */
      operator fun invoke(reader: ResponseReader): AttendeeOngoingMeeting {
        return AttendeeOngoingMeeting(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeOngoingMeeting> {
        return ResponseFieldMapper { AttendeeOngoingMeeting.invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Fixed value returned by operationId(); it is kept as a constant and not derived at runtime.
     */
    const val OPERATION_ID: String =
        "625dfaca09bc08b89dd6b006720874e58103cecbe7d114867f44bd8a7ec9d31b"

    /**
     * Minified once when the companion is initialized; the text must carry the
     * ConferenceMeetingFragment and ImageFragment definitions because the query spreads them.
     * $conferenceID is declared ID!, matching the non-nullable conferenceID property.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query AttendeeOngoingMeetings(\$conferenceID: ID!) {\n" +
          "  attendeeOngoingMeetings(conferenceID: \$conferenceID) {\n" +
          "    __typename\n" +
          "    ...ConferenceMeetingFragment\n" +
          "  }\n" +
          "}\n" +
          "fragment ConferenceMeetingFragment on ConferenceMeeting {\n" +
          "  __typename\n" +
          "  id\n" +
          "  rid\n" +
          "  title\n" +
          "  subTitle\n" +
          "  description\n" +
          "  startTime\n" +
          "  endTime\n" +
          "  ongoingRoundTableRID\n" +
          "  conference {\n" +
          "    __typename\n" +
          "    template\n" +
          "  }\n" +
          "  speakers {\n" +
          "    __typename\n" +
          "    speakerId\n" +
          "    speakerType\n" +
          "    fullName\n" +
          "    headline\n" +
          "    coverImage {\n" +
          "      __typename\n" +
          "      ...ImageFragment\n" +
          "    }\n" +
          "    profile {\n" +
          "      __typename\n" +
          "      userId\n" +
          "      userRID\n" +
          "      isVerifiedUser\n" +
          "      firstName\n" +
          "      lastName\n" +
          "    }\n" +
          "  }\n" +
          "  coverPhoto {\n" +
          "    __typename\n" +
          "    ...ImageFragment\n" +
          "  }\n" +
          "  format\n" +
          "  zoomMeetingNumber\n" +
          "  zoomMeetingPassword\n" +
          "  emojiCount {\n" +
          "    __typename\n" +
          "    clapCount\n" +
          "    confusedCount\n" +
          "    mindBlownCount\n" +
          "  }\n" +
          "  viewCount\n" +
          "  meetingStatus\n" +
          "  totalTime\n" +
          "  recordingVideos {\n" +
          "    __typename\n" +
          "    district\n" +
          "    url\n" +
          "  }\n" +
          "  recordingStatus\n" +
          "  maxValueForReactions\n" +
          "  coverVideoThumbnail {\n" +
          "    __typename\n" +
          "    ...ImageFragment\n" +
          "  }\n" +
          "  checkInURL\n" +
          "  matchingType\n" +
          "  groupAName\n" +
          "  groupBName\n" +
          "  sponsor {\n" +
          "    __typename\n" +
          "    id\n" +
          "    name\n" +
          "    link\n" +
          "    marketingMessage\n" +
          "    logo {\n" +
          "      __typename\n" +
          "      id\n" +
          "      url\n" +
          "    }\n" +
          "  }\n" +
          "  threadChannel {\n" +
          "    __typename\n" +
          "    id\n" +
          "    name\n" +
          "    channelURL\n" +
          "    meetingFormat\n" +
          "    serviceProvider\n" +
          "    streamChannelType\n" +
          "  }\n" +
          "  accessTicketTypes\n" +
          "  accessType\n" +
          "}\n" +
          "fragment ImageFragment on Photo {\n" +
          "  __typename\n" +
          "  url\n" +
          "  thumbnails {\n" +
          "    __typename\n" +
          "    size\n" +
          "    url\n" +
          "  }\n" +
          "}"
        )

    /**
     * Must match the operation name written in QUERY_DOCUMENT, since both are sent to the server.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "AttendeeOngoingMeetings"
      }
    }
  }
}
