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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MeetingCoHostingCreatedSubscription(
  val meetingID: String
) : Subscription<MeetingCoHostingCreatedSubscription.Data, MeetingCoHostingCreatedSubscription.Data, Operation.Variables> {
  /**
   * This field is JVM-transient, so it is excluded from serialization. Its methods read meetingID
   * from the enclosing instance on every call.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        // The key must equal the variable name declared in QUERY_DOCUMENT ($meetingID). Otherwise
        // the server sees the variable as unset.
        put("meetingID", this@MeetingCoHostingCreatedSubscription.meetingID)
      }

    // The value is written through the ID scalar adapter, matching the ID! type declared for
    // $meetingID.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("meetingID", CustomType.ID, this@MeetingCoHostingCreatedSubscription.meetingID)
      }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
      Data(responseReader)
    }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is copied into a Buffer so both overloads share the BufferedSource parsing
   * path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The full document is always sent and persisted-query mode is off. Only the overload below lets
   * callers change either setting.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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

  /**
   * This hash identifies QUERY_DOCUMENT to the server. Editing the document text without
   * regenerating it leaves the two out of step.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * The data type and the wrapped type are the same here, so no conversion happens.
   */
  override fun wrapData(data: Data?): Data? = data

  data class MeetingCoHostingCreated(
    val __typename: String = "MeetingCoHosting",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@MeetingCoHostingCreated.__typename)
        // The fragment writes its fields into the same writer after __typename, mirroring how they
        // were read.
        this@MeetingCoHostingCreated.fragments.marshaller().marshal(writer)
      }

    companion object {
      /**
       * Only index 0 is read or written here. The fragment's own fields are handled by Fragments
       * below.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingCoHostingCreated = reader.run {
          // The field is declared non-null, so a response without __typename throws here instead
          // of yielding a null type name.
          val __typename = readString(RESPONSE_FIELDS[0])!!

          // Fragments reads from the same reader, not a nested one. MeetingCoHosting's fields sit
          // beside __typename on the same object, exactly as the spread "...MeetingCoHosting"
          // places them in the query.
          val fragments = Fragments(this)

          MeetingCoHostingCreated(
              __typename = __typename,
              fragments = fragments
              )
        }

      fun Mapper(): ResponseFieldMapper<MeetingCoHostingCreated> = ResponseFieldMapper { responseReader ->
          MeetingCoHostingCreated(responseReader)
        }
    }

    data class Fragments(
      val meetingCoHosting: MeetingCoHosting
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeFragment(this@Fragments.meetingCoHosting.marshaller())
        }

      companion object {
        private val RESPONSE_FIELDS = arrayOf<ResponseField>(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
            // A null fragment result fails at the !! rather than producing a partly filled
            // MeetingCoHostingCreated.
            val meetingCoHosting = readFragment(RESPONSE_FIELDS[0]) {
              MeetingCoHosting(it)
            }!!

            Fragments(
                meetingCoHosting = meetingCoHosting
                )
          }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
            Fragments(responseReader)
          }
      }
    }
  }

  data class Data(
    val meetingCoHostingCreated: MeetingCoHostingCreated
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.meetingCoHostingCreated.marshaller())
      }

    companion object {
      /**
       * The argument map binds the field's meetingID argument to the operation variable of the
       * same name. The false flag marks the field non-null, which is why the read below uses !!.
       */
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forObject("meetingCoHostingCreated", "meetingCoHostingCreated",
              mapOf<String, Any>("meetingID" to mapOf<String, Any>("kind" to "Variable", "variableName" to "meetingID")), false,
              null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
          val meetingCoHostingCreated = readObject<MeetingCoHostingCreated>(RESPONSE_FIELDS[0]) {
            MeetingCoHostingCreated(it)
          }!!

          Data(
              meetingCoHostingCreated = meetingCoHostingCreated
              )
        }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
          Data(responseReader)
        }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "1e3bf098ec8ff351fc8f69151961fce0615518f7acd596ed257ae9db77171e75"

    /**
     * ${'$'} puts a literal dollar sign into the raw string. trimMargin strips everything up to
     * each "|" before minifying.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |subscription meetingCoHostingCreated(${'$'}meetingID: ID!) {
        |  meetingCoHostingCreated(meetingID: ${'$'}meetingID) {
        |    __typename
        |    ...MeetingCoHosting
        |  }
        |}
        |fragment MeetingCoHosting on MeetingCoHosting {
        |  __typename
        |  id
        |  meetingID
        |  coHostingUserProfile {
        |    __typename
        |    ...ProfileCommonFragment
        |  }
        |  speakerProfile {
        |    __typename
        |    ...ProfileCommonFragment
        |  }
        |  speakerGrantedTime
        |  grantedTimeoutTime
        |  status
        |  endReason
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
      // This must match the operation name in QUERY_DOCUMENT ("meetingCoHostingCreated").
      override fun name(): String = "meetingCoHostingCreated"
    }
  }
}
