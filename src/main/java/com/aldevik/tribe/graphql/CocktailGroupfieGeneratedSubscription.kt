/*
 * Defines a GraphQL subscription that sends a meeting ID and turns each cocktailGroupfieGenerated
 * event the server pushes into typed Kotlin objects. The outer class supplies the operation ID,
 * the minified document and the variables. Every parse overload ends in
 * SimpleOperationResponseParser, with responseFieldMapper building Data, Data building
 * CocktailGroupfieGenerated, and that building Photo. Each nested class keeps its own
 * RESPONSE_FIELDS array, and its reader and marshaller index that array in the same order, so the
 * array and both methods must change together.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingID is the only input, so as a data class two instances with the same meetingID are equal
 * and produce the same request.
 */
data class CocktailGroupfieGeneratedSubscription(
    val meetingID: String
) : Subscription<CocktailGroupfieGeneratedSubscription.Data, CocktailGroupfieGeneratedSubscription.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Builds the top-level Data straight from the reader through Data.invoke, so parsing starts at
   * the single root field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so ByteString input reaches the same parser as
   * stream input.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default scalar adapters, so the ID custom type is handled without any registered
   * adapter.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full document and never uses automatic persisted queries; the three-argument
   * overload lets callers choose otherwise.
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

  /**
   * Data is both the response type and the wrapped type, so the value is passed through unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): Data? = data


  /**
   * Holds a reference to this instance through the anonymous object; the backing field is marked
   * transient for JVM serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // LinkedHashMap keeps insertion order; the single entry's key matches the variable name in
    // QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = LinkedHashMap<String, Any>().apply {
      put("meetingID", meetingID)
    }

    // Writes meetingID as the ID custom type, so the supplied ScalarTypeAdapters decide how the
    // string is encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("meetingID", CustomType.ID, this@CocktailGroupfieGeneratedSubscription.meetingID)
    }
  }

  data class CocktailGroupfieGenerated(
      val __typename: String = "CocktailGroupfie",
      val userID: String,
      val meetingID: String,
      val photo: Photo,
      val shareURL: String
  ) {
    /**
     * Indices 1 and 2 are cast to CustomTypeField only because those entries are built with
     * forCustomType; reordering RESPONSE_FIELDS would break the casts.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userID)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
      it.writeObject(RESPONSE_FIELDS[3], photo.marshaller())
      it.writeString(RESPONSE_FIELDS[4], shareURL)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
          ResponseField.forCustomType("meetingID", "meetingID", null, false, CustomType.ID, null),
          ResponseField.forObject("photo", "photo", null, false, null),
          ResponseField.forString("shareURL", "shareURL", null, false, null)
      )

      /**
       * Every field is declared non-optional, and each read ends in !!, so a null or missing field
       * throws a NullPointerException instead of yielding a partial object.
       */
      operator fun invoke(reader: ResponseReader): CocktailGroupfieGenerated = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val userID = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val meetingID = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        // The nested reader is passed to Photo.invoke, which reads Photo's own RESPONSE_FIELDS,
        // not this class's.
        val photo = readObject<Photo>(RESPONSE_FIELDS[3]) { reader ->
          Photo(reader)
        }!!
        val shareURL = readString(RESPONSE_FIELDS[4])!!
        CocktailGroupfieGenerated(
            __typename = __typename,
            userID = userID,
            meetingID = meetingID,
            photo = photo,
            shareURL = shareURL
        )
      }

      fun Mapper(): ResponseFieldMapper<CocktailGroupfieGenerated> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Photo(
      val __typename: String = "Photo",
      val id: String,
      val url: String
  ) {
    /**
     * Writes the same three fields, in the same order, that invoke reads.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("url", "url", null, false, null)
      )

      /**
       * A null id, url or __typename throws through !!, because all three fields are non-optional.
       */
      operator fun invoke(reader: ResponseReader): Photo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = readString(RESPONSE_FIELDS[2])!!
        Photo(
            __typename = __typename,
            id = id,
            url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Photo> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Data(
      val cocktailGroupfieGenerated: CocktailGroupfieGenerated
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], cocktailGroupfieGenerated.marshaller())
    }

    companion object {
      /**
       * The argument map marks meetingID as a variable reference, so the field is resolved with
       * the operation's own meetingID value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("cocktailGroupfieGenerated", "cocktailGroupfieGenerated",
              mapOf<String, Any>(
                  "meetingID" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "meetingID"
                  )
              ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // A null root object throws through !!, so a Data instance always holds an event.
        val cocktailGroupfieGenerated = readObject<CocktailGroupfieGenerated>(RESPONSE_FIELDS[0]) { reader ->
          CocktailGroupfieGenerated(reader)
        }!!
        Data(
            cocktailGroupfieGenerated = cocktailGroupfieGenerated
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(); it is not computed from the document at runtime.
     */
    const val OPERATION_ID: String =
        "472abc65cef3fef8ee473041ff8f012d3d892364bc0bd01e20137752bb72df83"

    /**
     * ${'$'} puts a literal dollar sign into the text so Kotlin does not treat $meetingID as
     * string interpolation; trimMargin strips the pipe margins before minify compacts the text.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |subscription CocktailGroupfieGeneratedSubscription(${'$'}meetingID: ID!) {
        |  cocktailGroupfieGenerated(meetingID: ${'$'}meetingID) {
        |    __typename
        |    userID
        |    meetingID
        |    photo {
        |      __typename
        |      id
        |      url
        |    }
        |    shareURL
        |  }
        |}
        """.trimMargin()
    )

    /**
     * Returns the same name as the subscription declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CocktailGroupfieGeneratedSubscription"
    }
  }
}
