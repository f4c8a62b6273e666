/*
 * Defines a GraphQL query that fetches the attendees matched in one meeting, with each match's
 * round number, profile and optional said-hi time, and converts between the JSON wire format and
 * typed Kotlin objects. On the request side, the variables object marshals meetingId as an ID
 * scalar, and composeRequestBody puts it next to the minified query text. On the response side,
 * parse hands the body to Apollo's parser, which calls responseFieldMapper to build Data. Data
 * then builds each AttendeeMeetingMatched, which builds a Profile, which builds a Fragments
 * holding a ProfileCommonFragment. Each nested class reads and writes its fields by index into its
 * own RESPONSE_FIELDS array, so reader, marshaller and array order must stay in step.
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

/**
 * meetingId is the only constructor property, so data-class equality and copy() look only at it;
 * the variables object below is rebuilt from it.
 */
data class AttendeeMeetingMatchedQuery(val meetingId: String) : Query<AttendeeMeetingMatchedQuery.Data, AttendeeMeetingMatchedQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * No wrapping is done, which is why Data appears as both the raw and the wrapped type parameter.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      return Data(responseReader)
    }
  }

  /**
   * The parser reads the whole body and builds Data through responseFieldMapper, using the given
   * adapters for custom scalars.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are written into an okio Buffer so the BufferedSource overload can read them.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always embeds the full query text and never asks for automatic persisted queries; the
   * three-argument overload lets a caller choose both.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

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

  data class Data(
    val attendeeMeetingMatched: List<AttendeeMeetingMatched>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // The null check on value only matters for the library's writer contract, since the property
      // itself is non-null.
      it.writeList(RESPONSE_FIELDS[0], attendeeMeetingMatched) { value, listItemWriter ->
        value?.forEach {
          listItemWriter.writeObject(it.marshaller())
        }
      }
    }

    companion object {
      /**
       * The argument map binds the server argument meetingID to the variable meetingId, which is
       * filled from variables when the request is composed.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList(
              responseName = "attendeeMeetingMatched",
              fieldName = "attendeeMeetingMatched",
              arguments = mapOf("meetingID" to mapOf(
                  "kind" to "Variable",
                  "variableName" to "meetingId"
              )),
              optional = false,
              conditions = null
          )
      )

      operator fun invoke(reader: ResponseReader): Data {
        // Both the list and each element are force-unwrapped, so a null list or a null entry in
        // the response throws a NullPointerException instead of yielding a partial result.
        val attendeeMeetingMatched = reader.readList<AttendeeMeetingMatched>(RESPONSE_FIELDS[0]) {
          it.readObject<AttendeeMeetingMatched> { reader ->
            AttendeeMeetingMatched(reader)
          }
        }!!.map { it!! }

        return Data(
            attendeeMeetingMatched = attendeeMeetingMatched
        )
      }
    }
  }

  /**
   * __typename defaults to the GraphQL type name, so callers building an instance by hand can omit
   * it.
   */
  data class AttendeeMeetingMatched(
    val __typename: String = "AttendeeMatched",
    val roundID: Int,
    val profile: Profile,
    val saidHiTime: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], roundID)
      it.writeObject(RESPONSE_FIELDS[2], profile.marshaller())
      // saidHiTime is the only optional field here, so a null is written as null rather than
      // rejected.
      it.writeInt(RESPONSE_FIELDS[3], saidHiTime)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("roundID", "roundID", null, false, null),
          ResponseField.forObject("profile", "profile", null, false, null),
          ResponseField.forInt("saidHiTime", "saidHiTime", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AttendeeMeetingMatched {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Reads follow RESPONSE_FIELDS order; roundID and profile are non-optional and throw on
        // null, while saidHiTime is read without unwrapping.
        val roundID = reader.readInt(RESPONSE_FIELDS[1])!!
        val profile = reader.readObject<Profile>(RESPONSE_FIELDS[2]) {
          Profile(it)
        }!!
        val saidHiTime = reader.readInt(RESPONSE_FIELDS[3])

        return AttendeeMeetingMatched(
            __typename = __typename,
            roundID = roundID,
            profile = profile,
            saidHiTime = saidHiTime
        )
      }
    }
  }

  data class Profile(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    companion object {
      /**
       * invoke and the marshaller both use only index 0 for __typename.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Profile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as this Profile, so the fragment's fields come from
        // the same JSON object, not from a nested field.
        val fragments = Fragments(reader)

        return Profile(
            __typename = __typename,
            fragments = fragments
        )
      }
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // writeFragment merges the fragment's fields into the Profile's own object level, matching
        // how they were read.
        it.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment is keyed on __typename; a null result from readFragment throws, so a
          // Profile without the fragment's data fails to parse.
          val profileCommonFragment =
              reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment.invoke(it)
          }!!

          return Fragments(
              profileCommonFragment = profileCommonFragment
          )
        }
      }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId(); it must stay paired with QUERY_DOCUMENT for any server
     * that looks operations up by it.
     */
    const val OPERATION_ID: String =
        "55a3c40903eea5183be7bd8e8ccce99e227625d5cfc6050933546e2f52e6f956"

    /**
     * ${'$'} produces a literal dollar sign, because raw strings would otherwise treat $meetingId
     * as Kotlin interpolation. trimMargin strips everything up to each '|', and minify then
     * collapses whitespace before sending. The fragment definitions are included because the query
     * spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """query AttendeeMeetingMatched(${'$'}meetingId: ID!) {
      |  attendeeMeetingMatched(meetingID: ${'$'}meetingId) {
      |    __typename
      |    roundID
      |    profile {
      |      __typename
      |      ...ProfileCommonFragment
      |    }
      |    saidHiTime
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
      |}""".trimMargin()
        )

    /**
     * Returned by name(); it matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeMeetingMatched"
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // writeCustom with CustomType.ID serializes the string through the adapter registered for
      // the ID scalar.
      it.writeCustom("meetingId", CustomType.ID, meetingId)
    }

    // valueMap exposes the same single variable as a plain map, keyed by the GraphQL variable name
    // used in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["meetingId"] = meetingId
    }
  }
}
