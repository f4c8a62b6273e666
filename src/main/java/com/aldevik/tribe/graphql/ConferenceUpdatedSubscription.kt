/*
 * Defines a GraphQL subscription that follows updates to one conference by its ID, for the Apollo
 * client. The conference ID is held as the single operation variable and is written as a custom
 * `ID` scalar when the request body is composed with the minified query document. Incoming
 * payloads go through `SimpleOperationResponseParser`, which calls `responseFieldMapper`. From
 * there, reading runs `Data` to `ConferenceUpdated` to `Fragments` to `ConferenceBasicFragment`.
 * The nested marshallers run the same chain in reverse to write a parsed result back out.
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
import com.aldevik.tribe.graphql.fragment.ConferenceBasicFragment
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only `conferenceID` is a constructor property, so data-class equality, hashing and `copy` depend
 * on it alone; `copy` builds a fresh `variables` object for the new ID.
 */
data class ConferenceUpdatedSubscription(
  val conferenceID: String
) : Subscription<ConferenceUpdatedSubscription.Data, ConferenceUpdatedSubscription.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The raw data and the wrapped data share one type here, so the parsed value is passed through
   * unchanged.
   */
  override fun wrapData(data: ConferenceUpdatedSubscription.Data?): ConferenceUpdatedSubscription.Data? = data

  /**
   * The anonymous object reads `conferenceID` from the enclosing instance. Marking it transient
   * keeps it out of Java serialization of the operation.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      // This key has to match the `$conferenceID` variable declared in `QUERY_DOCUMENT`, or the
      // server gets no value for it.
      result["conferenceID"] = conferenceID
      return result
    }

    // Writing it as the custom `ID` type lets the supplied scalar adapters decide how the value is
    // encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("conferenceID", CustomType.ID, conferenceID)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<ConferenceUpdatedSubscription.Data> =
      ResponseFieldMapper { responseReader ->
    ConferenceUpdatedSubscription.Data.invoke(responseReader)
  }

  /**
   * Every other `parse` overload ends here: `ByteString` input is first copied into an Okio
   * `Buffer`, and overloads without adapters use `ScalarTypeAdapters.DEFAULT`.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<ConferenceUpdatedSubscription.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<ConferenceUpdatedSubscription.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<ConferenceUpdatedSubscription.Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<ConferenceUpdatedSubscription.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text and turns off automatic persisted queries.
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

  /**
   * Lets the caller choose whether to use automatic persisted queries and whether to include the
   * document text.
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

  data class Data(
    val conferenceUpdated: ConferenceUpdated
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], conferenceUpdated.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's `conferenceID` argument to the operation variable of
       * the same name. The `false` marks the field as non-optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject(
          "conferenceUpdated",
          "conferenceUpdated",
          mapOf<String, Any>(
            "conferenceID" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "conferenceID"
            )
          ),
          false,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): ConferenceUpdatedSubscription.Data {
        // The `!!` turns a missing or null `conferenceUpdated` object into a
        // `NullPointerException` instead of a partly built `Data`.
        val conferenceUpdated = reader.readObject<ConferenceUpdated>(RESPONSE_FIELDS[0]) { reader ->
          ConferenceUpdated.invoke(reader)
        }!!
        return ConferenceUpdatedSubscription.Data(
          conferenceUpdated = conferenceUpdated
        )
      }

      fun Mapper(): ResponseFieldMapper<ConferenceUpdatedSubscription.Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class ConferenceUpdated(
    val __typename: String = "ConferenceBasic",

    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into the same writer as `__typename`, so they land flat
      // on this object and are not nested under a key.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val conferenceBasicFragment: ConferenceBasicFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeFragment(conferenceBasicFragment.marshaller())
      }

      companion object {
        /**
         * A fragment entry keyed on `__typename` lets the reader check the runtime type before
         * mapping the fragment's fields.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The `!!` throws if the reader yields no fragment, for example when `__typename` is not
          // a type that `ConferenceBasicFragment` applies to.
          val conferenceBasicFragment = reader.readFragment<ConferenceBasicFragment>(RESPONSE_FIELDS[0]) { reader ->
            ConferenceBasicFragment.invoke(reader)
          }!!
          return Fragments(
            conferenceBasicFragment = conferenceBasicFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): ConferenceUpdated {
        // `__typename` is read first, then `Fragments` reads the rest of the fragment's fields
        // from the same reader position, because both describe one JSON object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        return ConferenceUpdated(
          __typename = __typename,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<ConferenceUpdated> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    /**
     * The operation hash, used by persisted-query requests in place of the document text.
     */
    const val OPERATION_ID: String =
        "a20ec496ef76a944fa6e3d9828310ae0edb5a2f6eade2ac1be8968ebe5b4e0a2"

    /**
     * `trimMargin` strips the leading `|` margins and `${'$'}` yields a literal dollar sign inside
     * the raw string. The fragment definition has to be in the same document because the operation
     * spreads it.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |subscription conferenceUpdated(${'$'}conferenceID: ID!) {
          |  conferenceUpdated(conferenceID: ${'$'}conferenceID) {
          |    __typename
          |    ...ConferenceBasicFragment
          |  }
          |}
          |fragment ConferenceBasicFragment on ConferenceBasic {
          |  __typename
          |  id
          |  title
          |  description
          |  coverPhoto {
          |    __typename
          |    url
          |    thumbnails {
          |      __typename
          |      size
          |      url
          |    }
          |  }
          |  coverVideo {
          |    __typename
          |    url
          |  }
          |  startTime
          |  endTime
          |  timezone
          |  organizerUserID
          |  topics
          |  audiences
          |  colorTheme
          |  subColorTheme
          |  template
          |  createdTime
          |  updatedTime
          |  publicTime
          |  lastPublishTime
          |  currency {
          |    __typename
          |    code
          |    symbol
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Must equal the operation name `conferenceUpdated` declared in the query document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "conferenceUpdated"
    }
  }
}
