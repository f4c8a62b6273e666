/*
 * Describes one GraphQL query that looks up an account by email and reports whether it exists and
 * has a password, in the shape the Apollo runtime needs to send and decode it. The email
 * constructor value feeds the variables object, which the request body composer writes out against
 * the $email placeholder in the query text. Responses are read into Data, whose mapper builds the
 * nested AccountStatus through fixed field descriptors; the same descriptors drive marshalling
 * back out. Each parse and compose overload funnels into one taking scalar adapters, defaulting to
 * ScalarTypeAdapters.DEFAULT.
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

data class AccountStatusQuery(val email: String) : Query<AccountStatusQuery.Data, AccountStatusQuery.Data,
        Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Built once per instance and returned by variables(); marked transient so Java serialization
     * skips it, and it reads email from the enclosing query.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The "email" key must match the $email variable declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["email"] = email

            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                it.writeString("email", email)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Data is both the raw and wrapped type, so no conversion happens.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper{
        Data.invoke(it)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters
            .DEFAULT)

    /**
     * Automatic persisted queries are off and the query document is included, so the body carries
     * the full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters:
            ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = autoPersistQueries,
                    withQueryDocument = withQueryDocument,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    data class Data(
            val accountStatus: AccountStatus
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], accountStatus.marshaller())
        }

        companion object {
            /**
             * The argument map binds accountStatus's email argument to the operation variable
             * named email rather than a literal; the false marks the field non-null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("accountStatus", "accountStatus", mapOf<String,
                            Any>(
                                    "email" to mapOf<String,
                                            Any>(
                                            "kind" to "Variable",
                                            "variableName" to "email"
                                    )
                            ), false, null)
            )

            /**
             * The !! throws a NullPointerException if accountStatus is absent or null, so a
             * partial payload fails parsing instead of yielding Data.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        accountStatus = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                            AccountStatus(reader)
                        }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    /**
     * __typename defaults to the schema type name so callers can build one without naming it.
     */
    data class AccountStatus(
            val __typename: String = "AccountStatusResponse",
            val exists: Boolean,
            val hasPassword: Boolean
    ) {
        /**
         * Indices must line up with RESPONSE_FIELDS; adding a field means extending both together.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeBoolean(RESPONSE_FIELDS[1], exists)
            it.writeBoolean(RESPONSE_FIELDS[2], hasPassword)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("exists", "exists", null, false, null),
                    ResponseField.forBoolean("hasPassword", "hasPassword", null, false, null)
            )

            /**
             * Each !! rejects a null; for example, a response missing hasPassword throws here
             * rather than yielding false.
             */
            operator fun invoke(reader: ResponseReader): AccountStatus {
                return AccountStatus(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        exists = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                        hasPassword = reader.readBoolean(RESPONSE_FIELDS[2])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<AccountStatus> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "761df21b2358e8130c2f02a69f27befbe69f798c1463a93a46c6574591955be0"
        /**
         * trimMargin strips up to each '|' and ${'$'} yields a literal dollar sign, so the text
         * reads query AccountStatus($email: String!); minify then compacts the whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
      |query AccountStatus(${'$'}email: String!) {
      |  accountStatus(email:${'$'}email) {
      |    __typename
      |    exists
      |    hasPassword
      |  }
      |}
      """.trimMargin()
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            // Matches the operation name declared in QUERY_DOCUMENT.
            override fun name(): String = "AccountStatus"
        }
    }
}
