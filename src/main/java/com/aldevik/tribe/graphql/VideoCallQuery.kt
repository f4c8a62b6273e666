/*
 * Builds the request for a single GraphQL query that fetches one video call by its ID, and parses
 * the reply, following Apollo's Query contract. The variable map and the input marshaller both
 * read videoCallID from the enclosing query instance. The request body is composed from the
 * minified QUERY_DOCUMENT, OPERATION_ID and those variables. On reply,
 * SimpleOperationResponseParser calls responseFieldMapper, which builds Data; Data reads a
 * VideoCall, and VideoCall reads its VideoCallFragment through Fragments. The marshallers walk the
 * same chain in reverse to write the objects back out.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.VideoCallFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only videoCallID is in the primary constructor, so equals, hashCode and copy compare and carry
 * just that ID.
 */
data class VideoCallQuery(
        public val videoCallID: String
) : Query<VideoCallQuery.Data, VideoCallQuery.Data, Operation.Variables> {
  /**
   * Excluded from Java serialization; the anonymous object captures the enclosing query, so it
   * always reflects this instance's videoCallID.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    public override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      // The key must match the $videoCallID variable declared in QUERY_DOCUMENT. A new map is
      // built on every call.
      result["videoCallID"] = this@VideoCallQuery.videoCallID
      return result
    }

    public override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      public override fun marshal(writer: InputFieldWriter) {
        // Written as the custom scalar CustomType.ID, so the scalar type adapters decide its
        // encoding, in line with the ID! declaration in the query.
        writer.writeCustom("videoCallID", CustomType.ID, this@VideoCallQuery.videoCallID)
      }
    }
  }

  public override fun queryDocument(): String = QUERY_DOCUMENT

  public override fun variables(): Operation.Variables = variables

  public override fun name(): OperationName = OPERATION_NAME

  public override fun responseFieldMapper(): ResponseFieldMapper<Data> =
          ResponseFieldMapper { Data(it) }

  public override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
          Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer and reuses the BufferedSource path. Both
   * adapter-less overloads below fall back to ScalarTypeAdapters.DEFAULT.
   */
  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
          Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  public override fun parse(source: BufferedSource): Response<Data> = parse(source,
          ScalarTypeAdapters.DEFAULT)

  public override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
          ScalarTypeAdapters.DEFAULT)

  /**
   * By the parameter order of the three-argument overload, false turns automatic persisted queries
   * off and true includes the query text.
   */
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
          OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  public override fun composeRequestBody(): ByteString =
          OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
          scalarTypeAdapters)

  public override fun operationId(): String = OPERATION_ID

  /**
   * The response data and the wrapped data are the same type, so the value passes through
   * unchanged.
   */
  public override fun wrapData(`data`: Data?): Data? = data

  data class Data(
          val videoCall: VideoCall
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Uses the same field definition as the read path, so the videoCallID argument description
      // matches on both sides.
      it.writeObject(RESPONSE_FIELDS[0], videoCall.marshaller())
    }

    companion object {
      /**
       * The field carries its videoCallID argument as a reference to the query variable of that
       * name, and false marks it as not optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forObject("videoCall", "videoCall", mapOf<String, Any>("videoCallID" to mapOf<String, Any>("kind" to "Variable", "variableName" to
                      "videoCallID")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws a NullPointerException if the reader yields null for videoCall.
        val videoCall: VideoCall = reader.readObject<VideoCall>(RESPONSE_FIELDS[0]) { reader ->
          VideoCall(reader)
        }!!
        return Data(videoCall)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class VideoCall(
          val __typename: String = "VideoCall",
          val fragments: Fragments
  ) {
    /**
     * Both the __typename and the fragment are written into the same writer, so the fragment's
     * fields sit flat beside __typename rather than nested.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
            val videoCallFragment: VideoCallFragment
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(videoCallFragment.marshaller())
      }

      companion object {
        /**
         * The fragment is keyed on __typename, which readFragment uses to pick and read the
         * fragment's fields.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! throws if the reader returns null instead of a fragment.
          val videoCallFragment: VideoCallFragment = reader.readFragment<VideoCallFragment>(
                  RESPONSE_FIELDS[0]) { reader ->
            VideoCallFragment(reader)
          }!!
          return Fragments(videoCallFragment)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): VideoCall {
        // Only the first RESPONSE_FIELDS entry is read here.
        val __typename: String = reader.readString(RESPONSE_FIELDS[0])!!
        // Reads from the same reader because the fragment's fields are spread into the videoCall
        // object itself.
        val fragments: Fragments = Fragments(reader)
        return VideoCall(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<VideoCall> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and passed to the request composer alongside the document.
     */
    const val OPERATION_ID: String = "9f87ee041c713aff8d61aa40a824d2f4ea150d0dbf61c585179212f72c4de059"

    /**
     * trimMargin strips the leading '|' markers first, then the minifier compacts the text once at
     * class initialization. ${'$'} yields a literal $ that would otherwise start a Kotlin string
     * template. All four fragments are included, so the document stands on its own.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query videoCall(${'$'}videoCallID: ID!) {
        |  videoCall(videoCallID: ${'$'}videoCallID) {
        |    __typename
        |    ...VideoCallFragment
        |  }
        |}
        |fragment VideoCallFragment on VideoCall {
        |  __typename
        |  id
        |  callerProfile {
        |    __typename
        |    ...ProfileCommonFragment
        |  }
        |  calleeProfile {
        |    __typename
        |    ...ProfileCommonFragment
        |  }
        |  message
        |  status
        |  startTime
        |  durationSeconds
        |  currentTime {
        |    __typename
        |    unix
        |    timestamp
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
     * Returned by name(); it matches the operation name declared in the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "videoCall"
    }
  }
}
