/*
 * Builds a GraphQL query that asks the server for the minimum app version for one device type, and
 * holds the types that read the answer back. The query instance supplies a minified document, a
 * name, an id and a variables object holding deviceType, which the Apollo runtime uses to compose
 * the request body. All four parse overloads funnel into SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data, and Data in turn builds AppMinimumVersion from the nested
 * object. Each nested type's reader and marshaller index the same RESPONSE_FIELDS array, so both
 * follow the same field order.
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
import com.aldevik.tribe.graphql.type.DeviceType

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AppMinimumVersionQuery(
    val deviceType: DeviceType,
) : Query<AppMinimumVersionQuery.Data, AppMinimumVersionQuery.Data, Operation.Variables> {

    // Built once per query instance and kept out of equality and serialization.
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keeps the DeviceType enum itself rather than its string form; the LinkedHashMap
        // preserves insertion order for the single entry.
        override fun valueMap(): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            map["deviceType"] = deviceType
            return map
        }

        override fun marshaller(): InputFieldMarshaller {
            // Writes the enum's rawValue rather than the enum, so the value sent over the wire is
            // whatever rawValue holds for the chosen DeviceType.
            return InputFieldMarshaller { writer -> writer.writeString("deviceType", deviceType.rawValue) }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * Delegates to Data.invoke, the same path that Data.Mapper uses.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
        Data.invoke(reader)
    }

    /**
     * Data serves as both the raw and the wrapped type, so the data passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Wraps the bytes in a fresh okio Buffer so that byte-string input follows the same
        // stream-based path as a BufferedSource.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        // The default body sets autoPersistQueries to false and withQueryDocument to true, so the
        // full query text goes with every request.
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    data class Data(
        val appMinimumVersion: AppMinimumVersion?,
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], appMinimumVersion?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map marks deviceType as a Variable named deviceType, so its value comes
             * from the operation's variables rather than a literal. The true flag makes the field
             * nullable, which is why appMinimumVersion can be null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "appMinimumVersion",
                    "appMinimumVersion",
                    mapOf<String, Any>(
                        "deviceType" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "deviceType",
                        ),
                    ),
                    true,
                    null,
                ),
            )

            /**
             * readObject hands the nested reader to AppMinimumVersion.invoke and yields null when
             * the server returns null for the field.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    appMinimumVersion = reader.readObject<AppMinimumVersion>(RESPONSE_FIELDS[0]) { nested ->
                        AppMinimumVersion.invoke(nested)
                    },
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> invoke(reader) }
        }
    }

    /**
     * The object returned for the query, with __typename defaulting to the schema type name when
     * the object is built in code.
     */
    data class AppMinimumVersion(
        val __typename: String = "AppMinimumVersion",
        val version: String,
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], version)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("version", "version", null, false, null),
            )

            /**
             * Both fields are declared non-nullable, so the !! throws a NullPointerException if
             * the server omits either one.
             */
            operator fun invoke(reader: ResponseReader): AppMinimumVersion {
                return AppMinimumVersion(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    version = reader.readString(RESPONSE_FIELDS[1])!!,
                )
            }

            fun Mapper(): ResponseFieldMapper<AppMinimumVersion> = ResponseFieldMapper.invoke { reader -> invoke(reader) }
        }
    }

    companion object {
        const val OPERATION_ID: String = "d37b98470535b0e8a17fa53525aba894218fe5fda8aa8c0d4daaea56327e3c9b"

        /**
         * The escaped dollar signs stop Kotlin string templating, so the text keeps the literal
         * $deviceType variable. The document is minified once, when the companion object is
         * initialized.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query AppMinimumVersionQuery(\$deviceType:DeviceType!) {\n" +
                "  appMinimumVersion(deviceType:\$deviceType) {\n" +
                "    __typename\n" +
                "    version\n" +
                "  }\n" +
                "}"
        )

        /**
         * Returns the same name that the query document declares.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AppMinimumVersionQuery"
        }
    }
}
