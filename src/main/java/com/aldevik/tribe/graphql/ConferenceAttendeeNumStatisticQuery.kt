/*
 * Defines a single GraphQL query that takes one conference ID and gets back a profileNotAllSetNum
 * count for that conference, along with the response type name. The query object supplies the
 * document text, name, id and variables to OperationRequestBodyComposer when a request body is
 * built. Replies go through SimpleOperationResponseParser, which calls responseFieldMapper to
 * build Data, and Data in turn reads the nested ConferenceAttendeeNumStatistic. Each data class
 * keeps one RESPONSE_FIELDS array that both its reader and its marshaller index into, so reading
 * and writing stay in the same field order.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ConferenceAttendeeNumStatisticQuery(val conferenceID: String) :
    Query<ConferenceAttendeeNumStatisticQuery.Data, ConferenceAttendeeNumStatisticQuery.Data, Operation.Variables> {
  /**
   * Returns the same literal as OPERATION_ID, so the two must be changed together.
   */
  override fun operationId(): String = "7a60e208e61cd5709d477cd013cf74691fe53e156956d82f93db0a618eb6a29a"

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped type, so the parsed value passes through unchanged,
   * including a null.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
      reader ->
      Data(reader)
  }

  /**
   * The ByteString and default-adapter overloads below all end up here, and this overload hands
   * the source and this operation to the shared parser.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The arguments false, true mean no automatic persisted query and the full query document
   * included, following the parameter order of the three-argument overload.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * The anonymous object is marked transient for Java serialization and reads conferenceID from
   * the enclosing query each time it is called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {

    // Builds a new one-entry map on every call, and its key must match the $conferenceID variable
    // in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["conferenceID"] = conferenceID
      return result
    }

    // Writes the ID as the custom ID scalar, so the supplied ScalarTypeAdapters decide how it is
    // encoded.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller({ writer ->
        writer.writeCustom("conferenceID", CustomType.ID, this@ConferenceAttendeeNumStatisticQuery.conferenceID)
      })
    }
  }

  data class Data(
    val conferenceAttendeeNumStatistic: ConferenceAttendeeNumStatistic
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller({ writer ->
      writer.writeObject(RESPONSE_FIELDS[0], conferenceAttendeeNumStatistic.marshaller())
    })

    companion object {
      // The one field passes its conferenceID argument as a reference to the query variable, and
      // the false marks the field as non-optional.
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forObject("conferenceAttendeeNumStatistic", "conferenceAttendeeNumStatistic",
          mapOf(
            Pair("conferenceID", mapOf(
                Pair("kind", "Variable"),
                Pair("variableName", "conferenceID"))))
            , false, null)
      )

      // readObject can return null when the field is missing or null, and the !! then throws a
      // NullPointerException instead of building a Data without its required object.
      operator fun invoke(reader: ResponseReader): Data = Data(
          conferenceAttendeeNumStatistic = reader.readObject<ConferenceAttendeeNumStatistic>(RESPONSE_FIELDS[0], {
        it -> ConferenceAttendeeNumStatistic.invoke(it)
      })!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
            reader ->
            Data(reader)
          }
    }
  }

  /**
   * The default __typename only applies when the object is built in code, because invoke always
   * passes the value read from the response.
   */
  data class ConferenceAttendeeNumStatistic(
    val __typename: String = "ConferenceAttendeeNumStatisticResponse",
    val profileNotAllSetNum: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller({ writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], profileNotAllSetNum)
    })

    companion object {
      // Index 0 is __typename and index 1 is profileNotAllSetNum, and both invoke and marshaller
      // depend on this order.
      private val RESPONSE_FIELDS = arrayOf<ResponseField>(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("profileNotAllSetNum", "profileNotAllSetNum", null, false, null)
      )

      // Both reads are forced non-null, so a response that lacks either field fails here.
      operator fun invoke(reader: ResponseReader): ConferenceAttendeeNumStatistic =
          ConferenceAttendeeNumStatistic(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          profileNotAllSetNum = reader.readInt(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<ConferenceAttendeeNumStatistic> =
          ResponseFieldMapper {
            reader ->
            ConferenceAttendeeNumStatistic.invoke(reader)
          }
    }
  }

  companion object {
    const val OPERATION_ID: String = "7a60e208e61cd5709d477cd013cf74691fe53e156956d82f93db0a618eb6a29a"

    /**
     * The ${'$'} pieces put a literal dollar sign into the string instead of Kotlin interpolation,
     * and the minifier collapses the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query ConferenceAttendeeNumStatistic(${'$'}conferenceID: ID!) {\n"
          +"  conferenceAttendeeNumStatistic(conferenceID:${'$'}conferenceID) {\n"
          +"    __typename\n"
          +"    profileNotAllSetNum\n"
          +"  }\n"
          +"}"
      )

    /**
     * This name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ConferenceAttendeeNumStatistic"
    }
  }
}
