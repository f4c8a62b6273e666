/*
 * Defines a GraphQL query that fetches, for one meeting ID, an optional cocktailGroupfie object
 * with a user ID, meeting ID, share URL and a nested photo holding an id and a url. The query
 * class gives the Apollo runtime the query text, operation name, id and variables. It builds
 * request bodies through OperationRequestBodyComposer and parses response JSON with
 * SimpleOperationResponseParser, which passes a ResponseReader to Data's invoke. Data,
 * CocktailGroupfie and Photo each read their fields by index from a private RESPONSE_FIELDS array
 * and write them back in the same order through marshaller(). The arrays, readers, writers and
 * query text must therefore list the same fields in step.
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meetingID is the only input, and it is sent as the operation's ID-typed variable through the
 * variables object at the end of the class.
 */
data class CocktailGroupfieQuery(
  val meetingID: String
) : Query<CocktailGroupfieQuery.Data, CocktailGroupfieQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * The root ResponseReader is turned into Data here, and nested objects are read from there
   * downward.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * Data serves as both the raw and the wrapped type, so the value is handed back unchanged,
   * including null.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into a fresh Buffer and parsed by the BufferedSource overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT to handle the ID custom
   * scalar.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The query text is always included and persisted-query handling is always off, the same as the
   * no-argument overload below.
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
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * The caller decides whether persisted-query handling is requested and whether the query text is
   * sent, while the other two overloads fix these to false and true.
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

  /**
   * cocktailGroupfie is declared nullable in RESPONSE_FIELDS, so a null field in the response
   * yields Data(null) instead of a parse failure.
   */
  data class Data(
    val cocktailGroupfie: CocktailGroupfie?
  ) : Operation.Data {
    // When cocktailGroupfie is null, writeObject receives a null marshaller and no nested fields
    // are written.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], cocktailGroupfie?.marshaller())
    }

    companion object {
      /**
       * The arguments map ties the field's meetingID argument to the operation variable of the
       * same name, so the value comes from variables() and is not a literal.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("cocktailGroupfie", "cocktailGroupfie",
            mapOf<String, Any>("meetingID" to mapOf<String, Any>("kind" to "Variable",
            "variableName" to "meetingID")), true, null)
      )

      /**
       * readObject hands the lambda a reader scoped to the nested object and returns null when the
       * field is null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          cocktailGroupfie = reader.readObject<CocktailGroupfie>(RESPONSE_FIELDS[0]) { reader ->
            CocktailGroupfie(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class CocktailGroupfie(
    val __typename: String = "CocktailGroupfie",
    val userID: String,
    val meetingID: String,
    val photo: Photo,
    val shareURL: String
  ) {
    /**
     * The fields are written in index order to match RESPONSE_FIELDS, and the ID fields go through
     * writeCustom so the scalar adapters serialise them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userID)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, meetingID)
      it.writeObject(RESPONSE_FIELDS[3], photo.marshaller())
      it.writeString(RESPONSE_FIELDS[4], shareURL)
    }

    companion object {
      /**
       * invoke and marshaller both use indices 0 to 4, so any added or reordered entry must be
       * mirrored in both and in the query text. Every field here is marked non-null.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("userID", "userID", null, false,
            CustomType.ID, null),
        ResponseField.forCustomType("meetingID", "meetingID", null, false,
            CustomType.ID, null),
        ResponseField.forObject("photo", "photo", null, false, null),
        ResponseField.forString("shareURL", "shareURL", null, false, null)
      )

      /**
       * Each read ends in !!, so a missing or null value for any of these five fields throws a
       * NullPointerException while the response is parsed.
       */
      operator fun invoke(reader: ResponseReader): CocktailGroupfie {
        return CocktailGroupfie(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          userID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField)!!,
          meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as
              ResponseField.CustomTypeField)!!,
          photo = reader.readObject<Photo>(RESPONSE_FIELDS[3]) { reader ->
            Photo(reader)
          }!!,
          shareURL = reader.readString(RESPONSE_FIELDS[4])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<CocktailGroupfie> = ResponseFieldMapper {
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
     * The writes follow the order of RESPONSE_FIELDS: the type name, then the id as an ID scalar,
     * then the url.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      /**
       * As with CocktailGroupfie, a null __typename, id or url here stops parsing with a
       * NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Photo {
        return Photo(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          url = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Photo> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "fc946fc602b420cf57ad5f1c59cdc1774a70f09e85363b0f3a1b429cd91a861a"

    /**
     * The margin-stripped text is minified once, when the companion is initialised. ${'$'}
     * produces a literal dollar sign, so the GraphQL variable $meetingID is not read as a Kotlin
     * string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query CocktailGroupfieQuery(${'$'}meetingID: ID!) {
        |  cocktailGroupfie(meetingID: ${'$'}meetingID) {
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

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CocktailGroupfieQuery"
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new map is built on every call, keyed by the variable name used in the query text.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>(
      "meetingID" to meetingID
    )

    // writeCustom with CustomType.ID routes the string through the ID scalar adapter when the
    // request body is composed.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeCustom("meetingID", CustomType.ID, meetingID)}
  }
}
