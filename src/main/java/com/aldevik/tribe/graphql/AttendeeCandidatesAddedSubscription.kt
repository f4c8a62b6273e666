/*
 * Defines a GraphQL subscription over Apollo that sends one meeting ID and decodes each pushed
 * event into a typed profile object. Outgoing requests combine the minified document, the
 * operation name and the variables object into one body through OperationRequestBodyComposer.
 * Incoming JSON goes through SimpleOperationResponseParser and responseFieldMapper, then down
 * through Data, AttendeeMeetingCheckedIn, Fragments and ProfileCommonFragment. Each level reads
 * its own fields through the private RESPONSE_FIELDS array of its companion. The marshaller
 * methods walk the same tree in the other direction, writing the fields back out.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Subscribe when attendee is checked in for a meeting
 */
data class AttendeeCandidatesAddedSubscription(
  val meetingId: String
) : Subscription<AttendeeCandidatesAddedSubscription.Data, AttendeeCandidatesAddedSubscription.Data,
    Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Entry point for decoding. The parser hands over a reader positioned at the root "data" object,
   * and Data.invoke reads everything below it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The subscription declares Data as both its raw and its wrapped type, so the parsed value is
   * returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh Buffer so that the BufferedSource overload does the parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always embeds the full query text and never uses persisted-query mode. Only the three-argument
   * overload below lets callers change those flags.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * The anonymous object reads meetingId from the enclosing instance on each call, so the map and
   * the marshaller always hold the same value.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      // This key must match the $meetingId variable declared in QUERY_DOCUMENT.
      result["meetingId"] = meetingId
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        // Written as the custom ID scalar to match the ID! type of the variable.
        it.writeCustom("meetingId", CustomType.ID, meetingId)
      }
    }
  }

  data class Data(
    val attendeeMeetingCheckedIn: AttendeeMeetingCheckedIn
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller {
          writer ->
          attendeeMeetingCheckedIn.marshaller().let { writer.writeObject(RESPONSE_FIELDS[0], it) }
        }

    companion object {
      /**
       * The server-side argument is named meetingID, and its value is taken from the variable
       * meetingId. Passing false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
            "attendeeMeetingCheckedIn", "attendeeMeetingCheckedIn",
            mapOf<String, Any>(
                "meetingID" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "meetingId"
                )),
            false, null)
      )

      /**
       * The !! throws a NullPointerException if the server sends null for
       * attendeeMeetingCheckedIn.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          attendeeMeetingCheckedIn = reader.readObject<AttendeeMeetingCheckedIn>(RESPONSE_FIELDS[0])
          {
            reader ->
            AttendeeMeetingCheckedIn(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        responseReader -> Data(responseReader)
      }
    }
  }

  /**
   * The __typename default applies only when the class is built by hand. Decoding always sets it
   * from the response.
   */
  data class AttendeeMeetingCheckedIn(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into the same object as __typename, not nested under a
     * field of their own.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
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
        /**
         * The fragment is read from the current object, keyed on __typename, so profile fields are
         * expected beside it rather than nested.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! throws if the fragment cannot be read from the current object.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
            profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
              reader ->
              ProfileCommonFragment(reader)
            }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeMeetingCheckedIn =
          AttendeeMeetingCheckedIn(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments.invoke(reader)
          )

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingCheckedIn> = ResponseFieldMapper {
        responseReader -> AttendeeMeetingCheckedIn(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "9de43fc3df090b58b6b07c0683a3a56bd3aa79a3192d26a662c48b2f73b002f7"

    /**
     * The ${'$'} form puts a literal dollar sign into the text without starting a Kotlin template,
     * and trimMargin strips the leading bars. ImageFragment and VideoFragment are included because
     * ProfileCommonFragment spreads them, and a document must define every fragment it references.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |subscription AttendeeCandidatesAdded(${'$'}meetingId: ID!) {
      |  attendeeMeetingCheckedIn(meetingID: ${'$'}meetingId) {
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

    /**
     * The returned name must equal the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeCandidatesAdded"
    }
  }
}
