/*
 * Defines one GraphQL query that sends a single authCode string and reads back a
 * userExternalProfile object holding a type name and three nullable strings. On the way out, the
 * authCode constructor value feeds the variables object, which is combined with the minified
 * QUERY_DOCUMENT into the request body. On the way back, parse hands a ResponseReader to Data's
 * companion invoke, which in turn calls UserExternalProfile's invoke for the nested object. Each
 * RESPONSE_FIELDS array is read by position, so the marshallers and readers must keep the same
 * order as their arrays.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserExternalProfileQuery(
        val authCode: String
) : Query<UserExternalProfileQuery.Data, UserExternalProfileQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["authCode"] = authCode
            return result
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // This key must match the $authCode variable declared in QUERY_DOCUMENT, otherwise
                // the server receives an unbound variable.
                writer.writeString("authCode", authCode)
            }
        }
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { Data(it) }

    /**
     * The three other parse overloads funnel into this one: ByteString input is first written into
     * a fresh okio Buffer, and calls without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * With autoPersistQueries false and withQueryDocument true, the body carries the full query
     * text along with the variables.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * This overload lets the caller choose persisted-query mode and whether the query text is
     * included.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries, withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

    /**
     * The data returned by the UserExternalProfile query.
     */
    data class Data(
            val userExternalProfile: UserExternalProfile
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // The nested profile is written under RESPONSE_FIELDS[0], and its own fields are
            // delegated to UserExternalProfile's marshaller.
            it.writeObject(RESPONSE_FIELDS[0], this@Data.userExternalProfile.marshaller())
        }

        companion object {
            /**
             * The argument map tells the reader that authCode is bound to the operation variable
             * named authCode; false marks the field as non-nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("userExternalProfile", "userExternalProfile", mapOf<String, Any>("authCode" to mapOf<String, Any>("kind" to "Variable", "variableName" to "authCode")), false, null)
            )

            /**
             * The !! means a response whose userExternalProfile is null fails parsing with a
             * NullPointerException instead of producing a Data.
             */
            operator fun invoke(reader: ResponseReader) = reader.run {
                Data(
                        userExternalProfile = readObject<UserExternalProfile>(RESPONSE_FIELDS[0]) { reader ->
                            UserExternalProfile(reader)
                        }!!
                )
            }

            fun Mapper() = ResponseFieldMapper<Data> { reader ->
                invoke(reader)
            }
        }
    }

    data class UserExternalProfile(
            val __typename: String = "UserExternalProfile",
            val firstName: String?,
            val lastName: String?,
            val profilePictureURL: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], this@UserExternalProfile.__typename)
            it.writeString(RESPONSE_FIELDS[1], this@UserExternalProfile.firstName)
            it.writeString(RESPONSE_FIELDS[2], this@UserExternalProfile.lastName)
            it.writeString(RESPONSE_FIELDS[3], this@UserExternalProfile.profilePictureURL)
        }

        companion object {
            /**
             * Positions 0 to 3 are shared by the marshaller and invoke; only __typename is
             * declared non-nullable (false), while the other three are declared nullable (true).
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("firstName", "firstName", null, true, null),
                    ResponseField.forString("lastName", "lastName", null, true, null),
                    ResponseField.forString("profilePictureURL", "profilePictureURL", null, true, null)
            )

            operator fun invoke(reader: ResponseReader) = reader.run {
                // __typename is forced with !!, so a missing value throws; firstName, lastName and
                // profilePictureURL may each be null.
                UserExternalProfile(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        firstName = readString(RESPONSE_FIELDS[1]),
                        lastName = readString(RESPONSE_FIELDS[2]),
                        profilePictureURL = readString(RESPONSE_FIELDS[3])
                )
            }

            fun Mapper() = ResponseFieldMapper<UserExternalProfile> { reader ->
                invoke(reader)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "f8121f8e12f3c71fc4b7e6dcc44128c6cf10791ba9b72e571847c4798486ceea"

        /**
         * ${'$'} produces a literal dollar sign so that Kotlin does not treat $authCode as a
         * string template; trimMargin strips everything up to each | before minify compacts the
         * text.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
      |query UserExternalProfile(${'$'}authCode:String!) {
      |  userExternalProfile(authCode:${'$'}authCode) {
      |    __typename
      |    firstName
      |    lastName
      |    profilePictureURL
      |  }
      |}
      """.trimMargin()
        )

        /**
         * The name returned here matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "UserExternalProfile"
        }
    }
}
