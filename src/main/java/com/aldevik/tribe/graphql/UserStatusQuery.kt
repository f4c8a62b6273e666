/*
 * Defines a GraphQL query with no arguments that fetches a single userStatus object, and converts
 * that object to and from its response form. Request bodies come from
 * OperationRequestBodyComposer, which sends the minified query text unless the caller asks
 * otherwise. Responses go to SimpleOperationResponseParser, which calls responseFieldMapper to
 * build Data, and Data reads its nested UserStatus through a child reader. Each data class keeps a
 * RESPONSE_FIELDS array whose index order is shared by its reader and its marshaller, so the two
 * must change together.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class UserStatusQuery : Query<UserStatusQuery.Data, UserStatusQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query's data type and its wrapped type are the same class here, so the value passes
     * through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The query declares no variables, so the empty variables object is sent.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Uses the default scalar adapters, leaves automatic persisted queries off and always includes
     * the query text in the body.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this@UserStatusQuery,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this@UserStatusQuery,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * The only overload that lets the caller turn on automatic persisted queries or leave out the
     * query text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this@UserStatusQuery,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Each parse overload ends in the BufferedSource overload with adapters, so
     * SimpleOperationResponseParser is the only parser used.
     */
    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into a new okio Buffer so they can be read as a BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(
        val userStatus: UserStatus
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(RESPONSE_FIELDS[0], userStatus.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("userStatus", "userStatus", null, false, null)
            )

            /**
             * The field is declared non-null, so the !! throws a NullPointerException if the
             * response lacks userStatus or holds null for it.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(userStatus =
              reader.readObject<UserStatus>(RESPONSE_FIELDS[0]) { reader ->
                      UserStatus(reader)
              }!!)

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class UserStatus(
        val __typename: String = "UserStatusResponse",
        val status: ResponseStatus,
        val message: String?,
        val userId: String?,
        val isEmailVerified: Boolean?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], status.rawValue)
            it.writeString(RESPONSE_FIELDS[2], message)
            // The cast is needed because writeCustom takes a CustomTypeField, and this fits only
            // because index 3 is built with forCustomType.
            it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, userId)
            it.writeBoolean(RESPONSE_FIELDS[4], isEmailVerified)
        }

        companion object {
            /**
             * Indexes 0 to 4 must match the positions used in marshaller and invoke, and fields
             * marked true here are the ones read into nullable properties.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null),
                ResponseField.forString("message", "message", null, true, null),
                ResponseField.forCustomType("userId", "userId", null, true, CustomType.ID, null),
                ResponseField.forBoolean("isEmailVerified", "isEmailVerified", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): UserStatus = UserStatus(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                status = reader.readString(RESPONSE_FIELDS[1])!!.let { ResponseStatus.safeValueOf(it) },
                message = reader.readString(RESPONSE_FIELDS[2]),
                userId = reader.readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField),
                isEmailVerified = reader.readBoolean(RESPONSE_FIELDS[4])
            )

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<UserStatus> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "8aef91bcf7abb2a13d05af21762ad3978923fec60487a69ba00575b1e33aaa0b"

        /**
         * trimMargin removes everything up to each leading |, and the minifier then compacts the
         * text before it is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query UserStatusQuery {
          |  userStatus {
          |    __typename
          |    status
          |    message
          |    userId
          |    isEmailVerified
          |  }
          |}
          """.trimMargin())

        val OPERATION_NAME: OperationName = object : OperationName {
            // Matches the operation name written in QUERY_DOCUMENT.
            override fun name(): String = "UserStatusQuery"
        }
    }
}
