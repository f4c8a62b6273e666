/*
 * Describes a GraphQL query asking whether a name and value pair passes a gatekeeper whitelist
 * check, and turns its response into typed objects. The two constructor strings become the query
 * variables, used both in the request body and in the variables map. Every parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data. Data in turn reads
 * the nested GatekeeperInWhitelist through readObject. The marshallers walk the same
 * RESPONSE_FIELDS arrays to write the objects back out.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GatekeeperInWhitelistQuery(
  val name: String, 
  val value: String
): Query<GatekeeperInWhitelistQuery.Data, GatekeeperInWhitelistQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap() = mutableMapOf<String, Any?>().apply {
      put("name", name)
      put("value", value)
    }

    override fun marshaller() = InputFieldMarshaller {
      it.writeString("name", name)
      it.writeString("value", value)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper<Data> { responseReader -> Data(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is written into an okio Buffer so that the BufferedSource overload can read it.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload always sends the full query text and turns off automatic persisted queries. The
   * four-argument overload below lets callers choose both settings.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the operation's data type and its result type, so the value passes through
   * unchanged, including null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The property is named in_ because in is a Kotlin keyword. The response field itself is still
   * named in, as RESPONSE_FIELDS shows.
   */
  data class GatekeeperInWhitelist(
    val __typename: String = "GatekeeperInWhitelist",
    val in_: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeBoolean(RESPONSE_FIELDS[1], in_)
    }

    companion object {
      /**
       * Index 0 is __typename and index 1 is in. Both invoke and marshaller depend on this order.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("in", "in", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GatekeeperInWhitelist = reader.run {
        // Both fields are declared non-null, so the !! throws if the server sends null for either
        // one.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val in_ = readBoolean(RESPONSE_FIELDS[1])!!
        GatekeeperInWhitelist(__typename = __typename,
            in_ = in_)
      }

      fun Mapper(): ResponseFieldMapper<GatekeeperInWhitelist> = ResponseFieldMapper<GatekeeperInWhitelist> { responseReader -> GatekeeperInWhitelist(responseReader) }
    }
  }

  data class Data(val gatekeeperInWhitelist: GatekeeperInWhitelist): Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], gatekeeperInWhitelist.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the field's name and value arguments to the query variables of the
       * same names, so each distinct pair is read as its own field.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("gatekeeperInWhitelist", "gatekeeperInWhitelist", mapOf<String, Any>(
          "name" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "name"
          ),
          "value" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "value"
          )
      ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The lambda builds the nested object from a reader positioned on it. The !! throws if
        // gatekeeperInWhitelist comes back null, matching the non-null declaration.
        val gatekeeperInWhitelist = readObject<GatekeeperInWhitelist>(RESPONSE_FIELDS[0]) {
          GatekeeperInWhitelist(it)
        }!!
        Data(gatekeeperInWhitelist = gatekeeperInWhitelist)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader -> Data(responseReader) }
    }
  }

  companion object {
    const val OPERATION_ID: String = "4b6311f4629c1ba3c762469767458446dc2f4525e0e022dcaae6249389a1d24c"

    /**
     * The query text is minified once, when the companion object is initialized. The escaped
     * dollar signs keep $name and $value as literal GraphQL variables rather than Kotlin string
     * templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query GatekeeperInWhitelist(\$name: String!, \$value: String!) {\n" +
              "  gatekeeperInWhitelist(name: \$name, value: \$value) {\n" +
              "    __typename\n" +
              "    in\n" +
              "  }\n" +
              "}"
      )

    /**
     * This name is what name() returns, and it must match the operation name written in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GatekeeperInWhitelist"
    }
  }
}
