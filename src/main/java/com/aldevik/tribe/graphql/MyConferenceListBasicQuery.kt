/*
 * Defines a GraphQL query, taking no arguments, that fetches the attendee's conference list and
 * turns the JSON response into typed Kotlin objects through the Apollo runtime. The outer class
 * supplies the operation id, minified query text and name, builds request bodies and parses
 * responses. Parsing runs from parse into SimpleOperationResponseParser, which uses
 * responseFieldMapper, so Data.invoke reads the list, AttendeeConferencesList.invoke reads each
 * item and Fragments.invoke reads the item's fields into ConferenceFragment. The marshaller
 * methods walk the same tree the other way to write objects back out. The keys in each
 * RESPONSE_FIELDS array have to stay in step with QUERY_DOCUMENT.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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
 * Both result type parameters are Data, and wrapData returns its argument unchanged, so the parsed
 * type and the type handed to callers are the same.
 */
class MyConferenceListBasicQuery : Query<MyConferenceListBasicQuery.Data, MyConferenceListBasicQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query text declares no variables, so the shared empty variable set is returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every other parse overload ends here; the parser reads the JSON with this operation's
   * responseFieldMapper, so the result is built by Data.invoke.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so that the BufferedSource overload can read them.
   */
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The default request sends the full query text (withQueryDocument true) and does not ask for
   * automatic persisted queries (autoPersistQueries false).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * The composer writes this operation's name, variables and, when withQueryDocument is true,
   * QUERY_DOCUMENT; with autoPersistQueries it also sends OPERATION_ID as the persisted-query
   * hash.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this, autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters
  )

  override fun wrapData(data: Data?): Data? = data

  /**
   * One element of attendeeConferencesList: its __typename plus the conference fields held by
   * ConferenceFragment. The default __typename applies only when an item is built in code, because
   * the reader always passes the value it read.
   */
  data class AttendeeConferencesList(
    val __typename: String = "Conference",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first, then lets the fragment write its fields into the same writer, so
     * they end up in one object and not under a nested key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragments spread into a conference item; there is only one, so code reaches the
     * conference fields through fragments.conferenceFragment.
     */
    data class Fragments(
      val conferenceFragment: ConferenceFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(conferenceFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // readFragment hands the same reader to ConferenceFragment, which reads from the current
          // object; the !! makes a null result throw a NullPointerException instead of producing
          // an item with no conference data.
          val conferenceFragment = reader.readFragment<ConferenceFragment>(RESPONSE_FIELDS[0]) {
              reader -> ConferenceFragment(reader) }!!

          return Fragments(
              conferenceFragment = conferenceFragment
          )
        }

        @Suppress("UNCHECKED_CAST") fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper.invoke<Fragments> { reader -> Fragments.invoke(reader) }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeConferencesList {
        // The field is declared non-null, so a missing __typename throws a NullPointerException
        // through !! rather than yielding a partial item.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader and object as __typename, not from a nested field,
        // matching the spread of ...ConferenceFragment in the query.
        val fragments = Fragments.invoke(reader)

        return AttendeeConferencesList(
            __typename = __typename,
            fragments = fragments
        )
      }

      @Suppress("UNCHECKED_CAST") fun Mapper(): ResponseFieldMapper<AttendeeConferencesList> {
        return ResponseFieldMapper.invoke<AttendeeConferencesList> { reader -> AttendeeConferencesList.invoke(reader) }
      }
    }
  }

  /**
   * Root of the response, holding the query's single top-level field.
   */
  data class Data(
    /**
     * List all conferences belongs to this attendee
     */
    val attendeeConferencesList: List<AttendeeConferencesList>
  ) : Operation.Data {
    /**
     * Writes the list under its key, and each element writes itself through its own marshaller;
     * because of the safe calls, a null element passes null to writeObject.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], attendeeConferencesList) { items, listItemWriter ->
          items?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("attendeeConferencesList", "attendeeConferencesList", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // Each element is read as an object and built by AttendeeConferencesList.invoke. Both the
        // list and every element must be present: a null list fails the first !!, and a null entry
        // fails it!! in map, so an input such as [item, null] throws instead of returning one
        // item.
        val attendeeConferencesList = reader.readList<AttendeeConferencesList>(RESPONSE_FIELDS[0]) {
            reader -> reader.readObject<AttendeeConferencesList>
            { reader -> AttendeeConferencesList.invoke(reader) } }!!.map { it!! }

        return Data(
           attendeeConferencesList = attendeeConferencesList
        )
      }

      /**
       * This is the mapper returned by responseFieldMapper, which the response parser uses to
       * build Data.
       */
      @Suppress("UNCHECKED_CAST") fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke<Data> { reader -> Data.invoke(reader) }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId; the request composer sends it as the persisted-query hash when
     * autoPersistQueries is true, so it stays paired with QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String = "bf12d966314cc6552c68671173fc2ee00998d64be545b7119de04361eb901398"

    /**
     * The text carries every fragment the query reaches, directly or through nesting
     * (ConferenceFragment, ProfileCommonFragment, ImageFragment, VideoFragment), because the
     * server needs each spread's definition in the same document. minify strips whitespace once,
     * when the companion is initialised.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query MyConferenceListBasic {\n"
          +"  attendeeConferencesList {\n"
          +"    __typename\n"
          +"    ...ConferenceFragment\n"
          +"  }\n"
          +"}\n"
          +"fragment ConferenceFragment on Conference {\n"
          +"  __typename\n"
          +"  id\n"
          +"  rid\n"
          +"  title\n"
          +"  description\n"
          +"  coverPhoto {\n"
          +"    __typename\n"
          +"    url\n"
          +"    thumbnails {\n"
          +"      __typename\n"
          +"      size\n"
          +"      url\n"
          +"    }\n"
          +"  }\n"
          +"  coverVideo {\n"
          +"    __typename\n"
          +"    url\n"
          +"  }\n"
          +"  richTextDescription\n"
          +"  startTime\n"
          +"  endTime\n"
          +"  timezone\n"
          +"  organizerUserID\n"
          +"  organizerProfile {\n"
          +"    __typename\n"
          +"    ...ProfileCommonFragment\n"
          +"  }\n"
          +"  audiences\n"
          +"  isOrganizer\n"
          +"  isSpeaker\n"
          +"  isAttendee\n"
          +"  showcaseSpeakers {\n"
          +"    __typename\n"
          +"    bio\n"
          +"    coverPhoto {\n"
          +"      __typename\n"
          +"      id\n"
          +"      url\n"
          +"    }\n"
          +"    coverVideo {\n"
          +"      __typename\n"
          +"      id\n"
          +"      url\n"
          +"    }\n"
          +"    createdTime\n"
          +"    fullName\n"
          +"    id\n"
          +"    title\n"
          +"    updatedTime\n"
          +"  }\n"
          +"  speakers {\n"
          +"    __typename\n"
          +"    userId\n"
          +"    isVerifiedUser\n"
          +"    userRID\n"
          +"    fullName\n"
          +"    headline\n"
          +"    description\n"
          +"    coverPhoto {\n"
          +"      __typename\n"
          +"      url\n"
          +"    }\n"
          +"  }\n"
          +"  groupChannel {\n"
          +"    __typename\n"
          +"    name\n"
          +"    channelURL\n"
          +"    serviceProvider\n"
          +"    streamChannelType\n"
          +"  }\n"
          +"  threadChannels {\n"
          +"    __typename\n"
          +"    id\n"
          +"    name\n"
          +"    channelURL\n"
          +"    meetingFormat\n"
          +"    serviceProvider\n"
          +"    streamChannelType\n"
          +"  }\n"
          +"  topics\n"
          +"  colorTheme\n"
          +"  subColorTheme\n"
          +"  ticketInventories {\n"
          +"    __typename\n"
          +"    id\n"
          +"    ticketType\n"
          +"    price\n"
          +"    status\n"
          +"  }\n"
          +"  sponsors {\n"
          +"    __typename\n"
          +"    id\n"
          +"    name\n"
          +"    link\n"
          +"    marketingMessage\n"
          +"    logo {\n"
          +"      __typename\n"
          +"      url\n"
          +"    }\n"
          +"  }\n"
          +"  currency {\n"
          +"    __typename\n"
          +"    code\n"
          +"    symbol\n"
          +"  }\n"
          +"}\n"
          +"fragment ProfileCommonFragment on Profile {\n"
          +"  __typename\n"
          +"  userRID\n"
          +"  userId\n"
          +"  firstName\n"
          +"  lastName\n"
          +"  headline\n"
          +"  bio\n"
          +"  isVerifiedUser\n"
          +"  coverImage {\n"
          +"    __typename\n"
          +"    ...ImageFragment\n"
          +"  }\n"
          +"  coverVideo {\n"
          +"    __typename\n"
          +"    ...VideoFragment\n"
          +"  }\n"
          +"  coverVideoThumbnail {\n"
          +"    __typename\n"
          +"    ...ImageFragment\n"
          +"  }\n"
          +"}\n"
          +"fragment ImageFragment on Photo {\n"
          +"  __typename\n"
          +"  url\n"
          +"  thumbnails {\n"
          +"    __typename\n"
          +"    size\n"
          +"    url\n"
          +"  }\n"
          +"}\n"
          +"fragment VideoFragment on Video {\n"
          +"  __typename\n"
          +"  url\n"
          +"}"
                    )

    /**
     * Matches the operation name declared in QUERY_DOCUMENT, and the request body sends it as
     * operationName.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MyConferenceListBasic"
    }
  }
}
