/*
 * Defines a GraphQL query operation for the Apollo client that sends a meeting id and a limit and
 * reads back the server's meetingCheckedInAttendeesRandom list of profiles. The query object
 * supplies its variables, minified document, name and id; composeRequestBody builds the request
 * and the parse overloads read the reply. Parsing runs through responseFieldMapper into
 * Data.invoke, which reads the list and builds each MeetingCheckedInAttendeesRandom, whose
 * Fragments then reads ProfileCommonFragment from the same reader. The marshaller methods run the
 * reverse path, writing parsed objects back out field by field.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.aldevik.tribe.graphql.fragment.ProfileCommonFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeCandidatesRandomGetQuery(val meetingId: String, val limit: Int) : Query<AttendeeCandidatesRandomGetQuery.Data, AttendeeCandidatesRandomGetQuery.Data,
    Operation.Variables>  {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys here must match the variable names declared in QUERY_DOCUMENT ($meetingId, $limit), or
    // the server would see unbound variables.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["meetingId"] = meetingId
      result["limit"] = limit
      return result    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("meetingId", CustomType.ID, meetingId)
        writer.writeInt("limit", limit)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader ->
    Data.invoke(responseReader)
  }

  /**
   * Every other parse overload ends here; the parser reads the JSON body and calls
   * responseFieldMapper with this operation.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so they can be read through the BufferedSource
   * overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Arguments false and true mean no automatic persisted query and the full query document
   * included in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the response type and the wrapped type, so nothing needs converting.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * One element of the result list; __typename defaults to "Profile" when built by hand.
   */
  data class MeetingCheckedInAttendeesRandom(
    val __typename: String = "Profile",
    val fragments: Fragments
  ) {
    /**
     * The fragment fields are written into the same writer right after __typename, so they sit at
     * the same object level rather than nested.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MeetingCheckedInAttendeesRandom.__typename)
      this@MeetingCheckedInAttendeesRandom.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val profileCommonFragment: ProfileCommonFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(profileCommonFragment.marshaller())
      }

      companion object {
        /**
         * The null argument gives the fragment no type conditions, so it is read for every
         * returned object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws NullPointerException if the reader yields no fragment for this object.
          val profileCommonFragment = reader.readFragment<ProfileCommonFragment>(RESPONSE_FIELDS[0]) {
            ProfileCommonFragment.invoke(it)
          }!!
          return Fragments(
	        profileCommonFragment = profileCommonFragment
	          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper<Fragments> { responseReader ->
          Fragments.invoke(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingCheckedInAttendeesRandom {
        // A missing or null __typename throws here instead of producing a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Reads from the same reader as the object itself, matching the flat layout the marshaller
        // writes.
        val fragments = Fragments.invoke(reader)
        return MeetingCheckedInAttendeesRandom(
          __typename = __typename,
	        fragments = fragments
	      )
      }

      fun Mapper(): ResponseFieldMapper<MeetingCheckedInAttendeesRandom> =
          ResponseFieldMapper<MeetingCheckedInAttendeesRandom> { responseReader ->
        MeetingCheckedInAttendeesRandom.invoke(responseReader)
      }
    }
  }

  data class Data(
    val meetingCheckedInAttendeesRandom: List<MeetingCheckedInAttendeesRandom>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.meetingCheckedInAttendeesRandom) { value, listItemWriter ->
        value?.forEach { value ->
	      listItemWriter.writeObject(value.marshaller())
	    }
      }
    }

    companion object {
      /**
       * The argument name meetingID is the server field's own; each value points at a query
       * variable by the same name used in valueMap.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("meetingCheckedInAttendeesRandom", "meetingCheckedInAttendeesRandom",
            mapOf<String, Any>(
              "meetingID" to mapOf<String, Any>("kind" to "Variable", "variableName" to "meetingId"),
              "limit" to mapOf<String, Any>("kind" to "Variable", "variableName" to "limit")
            ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // Both the list and each element go through !!, so a null list or a null entry throws and
        // Data always holds a list of non-null items.
        val meetingCheckedInAttendeesRandom = reader.readList<MeetingCheckedInAttendeesRandom>(RESPONSE_FIELDS[0])
          { listItemReader->
          listItemReader.readObject<MeetingCheckedInAttendeesRandom> {
            MeetingCheckedInAttendeesRandom.invoke(it)
          }
	    }!!.map { it!! }
        return Data(
          meetingCheckedInAttendeesRandom = meetingCheckedInAttendeesRandom
	        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "26d47dfc1548f69f6e8c194aee43cb714bc969e5678b5c6d1db120c9bfe3af9c"

    /**
     * Built once when the companion loads; it carries ImageFragment and VideoFragment because
     * ProfileCommonFragment spreads them, and ${'$'} is how a literal dollar sign is written
     * inside a Kotlin raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query AttendeeCandidatesRandomGet(${'$'}meetingId: ID!, ${'$'}limit:Int!) {
          |  meetingCheckedInAttendeesRandom(meetingID: ${'$'}meetingId, limit: ${'$'}limit) {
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
     * Returns the same name that follows the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AttendeeCandidatesRandomGet"
    }
  }
}
