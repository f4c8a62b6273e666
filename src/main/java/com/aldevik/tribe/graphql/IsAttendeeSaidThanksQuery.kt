/*
 * Defines one GraphQL query that asks the server whether the attendee has said thanks for a given
 * conference, with the conference ID as its only variable. The query object hands its minified
 * text, variables and name to Apollo's request composer, which builds the request body. On the way
 * back, parse passes the response to Apollo's parser, which uses the response field mapper to turn
 * the reader into Data. Data holds one non-null Boolean and writes itself back through a
 * marshaller that uses the same field definition it reads with.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class IsAttendeeSaidThanksQuery(val conferenceID: String) : Query<IsAttendeeSaidThanksQuery.Data, IsAttendeeSaidThanksQuery.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("conferenceID", conferenceID)
    }

    // valueMap exposes the raw value by name, while the marshaller writes it as the ID custom
    // scalar, so whichever adapter the ScalarTypeAdapters hold for CustomType.ID formats it in the
    // request body.
    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          writer.writeCustom("conferenceID", CustomType.ID, conferenceID)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return object : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data {
        return Data.invoke(responseReader)
      }
    }
  }

  /**
   * All four parse overloads end here: ByteString input is copied into a Buffer first, and calls
   * without adapters use ScalarTypeAdapters.DEFAULT.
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
   * Both shorter overloads fix autoPersistQueries to false and withQueryDocument to true, so the
   * full query text is always included in the body.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is returned unchanged, with no wrapping.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val isAttendeeSaidThanks: Boolean
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeBoolean(RESPONSE_FIELDS[0], isAttendeeSaidThanks)
        }
      }
    }

    companion object {
      /**
       * This single field definition is shared by reading and writing; its argument map binds
       * conferenceID to the $conferenceID variable, and false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean("isAttendeeSaidThanks", "isAttendeeSaidThanks", mapOf<String, Any>(
        ("conferenceID" to mapOf<String, Any>(
        ("kind" to "Variable"),
        ("variableName" to "conferenceID")
        ))
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readBoolean returns a nullable value, and the !! below throws NullPointerException if
        // the field is missing or null, so a Data is never built without a value.
        val isAttendeeSaidThanks = readBoolean(RESPONSE_FIELDS[0])
        Data(
          isAttendeeSaidThanks = isAttendeeSaidThanks!!
        )
      }

      /**
       * Maps responses the same way as responseFieldMapper above, but can be used without a query
       * instance.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
          return Data.invoke(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId() as the fixed identifier of this operation.
     */
    const val OPERATION_ID: String = "91e7e998213ecd1a295933035a0867991dfce9e6cae094fbf274453cf168e8a8"

    /**
     * Minified once when the companion object is initialized; ${'$'} yields a literal $ inside the
     * raw string for the GraphQL variable.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query IsAttendeeSaidThanks(${'$'}conferenceID: ID!) {
        |  isAttendeeSaidThanks(conferenceID: ${'$'}conferenceID)
        |}
        """.trimMargin()
    )

    /**
     * Matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "IsAttendeeSaidThanks"
    }
  }
}
