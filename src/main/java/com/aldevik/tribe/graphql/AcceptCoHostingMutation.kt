/*
 * Defines the Apollo GraphQL mutation that accepts a co-hosting identified by `coHostingID`.
 * `composeRequestBody` serializes the minified query document together with the variables object.
 * `parse` hands the response to `SimpleOperationResponseParser`, which reads it through
 * `responseFieldMapper` into `Data` and then `AcceptCoHosting`. The nested marshallers write the
 * same fields back, in the same order as each `RESPONSE_FIELDS` array.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AcceptCoHostingMutation(val coHostingID: String) : Mutation<AcceptCoHostingMutation.Data, AcceptCoHostingMutation.Data, Operation.Variables> {
    @Transient private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
          val result = mutableMapOf<String, Any?>()
          result["coHostingID"] = coHostingID
          return result
        }

        override fun marshaller(): InputFieldMarshaller {
          // Writing through `CustomType.ID`, rather than as a plain string, lets the supplied
          // `ScalarTypeAdapters` control how the ID is encoded.
          return InputFieldMarshaller { writer ->
            writer.writeCustom("coHostingID", CustomType.ID, coHostingID)
          }
        }
    }

    override fun queryDocument(): String = AcceptCoHostingMutation.QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = AcceptCoHostingMutation.OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

    /**
     * Every other `parse` overload ends up here: a `ByteString` is wrapped in a fresh okio
     * `Buffer`, and missing adapters become `ScalarTypeAdapters.DEFAULT`.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The short overloads fix `autoPersistQueries` to false and `withQueryDocument` to true, so
     * the full query text is always sent; only the three-argument form changes these.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * No wrapping is needed because `Data` serves as both the operation data and the wrapped
     * result.
     */
    override fun wrapData(data: Data?): Data? = data

    data class AcceptCoHosting(
      val __typename: String = "BasicResponse",
      val status: ResponseStatus,
      val message: String?
    ) {
        /**
         * Fields are written by index in `RESPONSE_FIELDS` order. `status` is written as its
         * `rawValue` string, the same form `invoke` reads back through `safeValueOf`.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], this.__typename)
          writer.writeString(RESPONSE_FIELDS[1], this.status.rawValue)
          writer.writeString(RESPONSE_FIELDS[2], this.message)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forEnum("status", "status", null, false, null),
              ResponseField.forString("message", "message", null, true, null)
            )

            /**
             * Reads the fields in the same order as `RESPONSE_FIELDS`. A missing `__typename` or
             * `status` throws a `NullPointerException` because of `!!`, while a null `message` is
             * kept, matching its optional declaration.
             */
            fun invoke(reader: ResponseReader): AcceptCoHosting {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
                val message = reader.readString(RESPONSE_FIELDS[2])
                return AcceptCoHosting(__typename, status, message)
            }

            fun Mapper(): ResponseFieldMapper<AcceptCoHosting> = ResponseFieldMapper { responseReader -> AcceptCoHosting.invoke(responseReader) }
        }
    }

    data class Data(val acceptCoHosting: AcceptCoHosting) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], this.acceptCoHosting.marshaller()) }

        companion object {
            /**
             * The argument map binds the field's `coHostingID` argument to the operation variable
             * of the same name, rather than to a literal value.
             */
            private val RESPONSE_FIELDS = arrayOf(
              ResponseField.forObject("acceptCoHosting", "acceptCoHosting", mapOf("coHostingID" to mapOf("kind" to "Variable", "variableName" to "coHostingID")), false, null)
            )

            fun invoke(reader: ResponseReader): Data {
                // The lambda builds a nested `AcceptCoHosting` from the object reader. The
                // trailing `!!` makes a null `acceptCoHosting` throw instead of producing a
                // `Data`.
                val acceptCoHosting = reader.readObject<AcceptCoHosting>(RESPONSE_FIELDS[0]) { reader -> AcceptCoHosting.invoke(reader) }!!
                return Data(acceptCoHosting)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
        }
    }

    companion object {
        const val OPERATION_ID = "4377b083324722ec7a18e9d32f500e9dceda33b6b6cc092100fb91c449a9c715"

        /**
         * Built once when the companion initializes. `${'$'}` puts a literal dollar sign into the
         * raw string, `trimMargin` strips the `|` prefixes, and the minifier then compacts the
         * text.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation acceptCoHosting(${'$'}coHostingID: ID!) {
        |  acceptCoHosting(coHostingID: ${'$'}coHostingID) {
        |    __typename
        |    status
        |    message
        |  }
        |}
        """.trimMargin())

        /**
         * Returns `acceptCoHosting`, the same name the mutation declares inside `QUERY_DOCUMENT`.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "acceptCoHosting"
        }
    }
}
