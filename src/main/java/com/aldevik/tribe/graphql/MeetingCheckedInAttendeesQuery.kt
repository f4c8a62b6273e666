/*
 * Defines an Apollo GraphQL query that sends one meeting id and reads back the profiles checked in
 * to that meeting. The companion holds the minified query text, a fixed operation id and the
 * operation name, while the variables object supplies the id both as a plain map and through a
 * marshaller. Every parse overload ends in SimpleOperationResponseParser, which builds Data
 * through responseFieldMapper; Data reads each list item as a MeetingCheckedInAttendee carrying a
 * ProfileCommonFragment. The marshaller methods walk the same tree in reverse to write the data
 * back out.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MeetingCheckedInAttendeesQuery(val meetingId: String):
  Query<MeetingCheckedInAttendeesQuery.Data, MeetingCheckedInAttendeesQuery.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A fresh map is built on each call, keyed by the variable name that the query document
    // declares as $meetingId.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["meetingId"] = this@MeetingCheckedInAttendeesQuery.meetingId
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // The id is written as the ID custom scalar, so the scalar type adapters decide how it is
      // encoded.
      it.writeCustom("meetingId", CustomType.ID, this@MeetingCheckedInAttendeesQuery.meetingId)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * The other three overloads end here: a ByteString is first copied into an okio Buffer, and a
   * missing adapter set becomes ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one always include the full query text and turn automatic
   * persisted queries off; only the three-argument overload lets the caller choose both.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this, autoPersistQueries = false, withQueryDocument =
          true, scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters =
      ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument =
          withQueryDocument, scalarTypeAdapters = scalarTypeAdapters
      )

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type, so it is returned unchanged, including null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * __typename defaults to "Profile" only when an instance is built in code; parsing always takes
   * the value from the response.
   */
  data class MeetingCheckedInAttendee(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment fields are written into the same writer rather than as a nested object,
      // mirroring how invoke reads them from the same reader.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        /**
         * Null conditions mean the fragment is read no matter what type name the response reports.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // If the reader returns null for the fragment, the !! throws a NullPointerException and
          // parsing of the whole response fails.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment(it)
          }!!
          return Fragments(
              profileCommonFragment = profileCommonFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments.invoke(reader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingCheckedInAttendee {
        // __typename is declared non-null, so a missing value throws here before the fragment is
        // read.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader, so the profile fields come from the same JSON
        // object as __typename.
        val fragments = Fragments.invoke(reader)
        return MeetingCheckedInAttendee(
            __typename = __typename,
            fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingCheckedInAttendee> = ResponseFieldMapper { reader
        ->
        MeetingCheckedInAttendee.invoke(reader)
      }
    }
  }

  data class Data(
    val meetingCheckedInAttendees: List<MeetingCheckedInAttendee>
  ) : Operation.Data {
    /**
     * Each attendee is written as an object through its own marshaller, in list order.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], meetingCheckedInAttendees) { value, listItemWriter ->
        value?.forEach { value1 -> listItemWriter.writeObject(value1.marshaller()) }
      }
    }

    companion object {
      /**
       * The argument map binds the field argument meetingID to the operation variable meetingId,
       * matching the spelling in the query text.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forList("meetingCheckedInAttendees", "meetingCheckedInAttendees", 
          mapOf<String, Any>("meetingID" to
          mapOf<String, Any>("kind" to "Variable", "variableName" to "meetingId")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The list and every item must be non-null; a null list or a null entry throws through !!,
        // while an empty JSON array yields an empty list.
        val meetingCheckedInAttendees = reader.readList<MeetingCheckedInAttendee>(RESPONSE_FIELDS[0]) {
          it.readObject<MeetingCheckedInAttendee> {
            MeetingCheckedInAttendee.invoke(it)
          }
        }!!.map { it!! }
        return Data(
            meetingCheckedInAttendees = meetingCheckedInAttendees
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data.invoke(reader)
      }
    }
  }

  companion object {
    /**
     * operationId() returns this constant; it is not recomputed from QUERY_DOCUMENT at runtime.
     */
    const val OPERATION_ID =
        "f0720d4c96c5ee04708dd07c9377f1241aa15f34c1a5223284609b55b68b6dbc"

    /**
     * trimMargin strips the leading pipes before minify collapses the whitespace, and ${'$'}
     * yields a literal dollar sign that Kotlin would otherwise read as a string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query meetingCheckedInAttendees(${'$'}meetingId: ID!) {
        |  meetingCheckedInAttendees(meetingID: ${'$'}meetingId) {
        |    __typename
        |    ...ProfileCommonFragment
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

    val OPERATION_NAME: OperationName = object : OperationName {
      // This name matches the operation named in the query document.
      override fun name(): String = "meetingCheckedInAttendees"
    }
  }
}
