/*
 * Builds a GraphQL sign-in mutation that sends an email and a verification code and reads back the
 * login result through SignResponseFragment. The constructor values feed one variables object.
 * That object serves as a plain map and as a marshaller that writes both values as strings.
 * composeRequestBody hands the operation to OperationRequestBodyComposer. parse runs the response
 * through SimpleOperationResponseParser, which uses responseFieldMapper to build Data. Reading and
 * writing follow the same nesting: Data holds SignInWithVerificationCode, which holds Fragments,
 * which holds SignResponseFragment.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.aldevik.tribe.graphql.fragment.SignResponseFragment

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SignInWithVerificationCodeMutation(
    val email: String,
    val code: String
) : Mutation<SignInWithVerificationCodeMutation.Data, SignInWithVerificationCodeMutation.Data, Operation.Variables> {
    /**
     * The backing field is marked transient, so Java serialization skips it; the object only reads
     * email and code from the enclosing instance.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The keys must match the $email and $code variables in QUERY_DOCUMENT and the
        // variableName entries in Data.RESPONSE_FIELDS, or the server sees unbound variables.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("email", email)
            put("code", code)
        }

        // Writes the same two values as the map, both as non-null strings, email first and then
        // code.
        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeString("email", email)
                writer.writeString("code", code)
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Each call returns a new mapper that delegates to Data.invoke, so the whole response tree is
     * read from that one entry point.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        object : ResponseFieldMapper<Data> { override fun map(responseReader: ResponseReader): Data = Data(responseReader) }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in a fresh okio Buffer so byte input takes the same BufferedSource path as
     * stream input.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The flags mean no automatic persisted query and include the full query document, so the
     * server receives the mutation text as well as OPERATION_ID.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, false, true,
            scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller choose persisted-query and document flags, which are passed straight through
     * in the order the composer takes them.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
            scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is both the data type and the wrapped type, so the value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val signInWithVerificationCode: SignInWithVerificationCode
    ) : Operation.Data {
        /**
         * Writes the single object field and delegates its contents to the nested marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
            writer.writeObject(RESPONSE_FIELDS[0], signInWithVerificationCode.marshaller())
        }

        companion object {
            /**
             * The argument map binds each field argument to a query variable by name, matching
             * signInWithVerificationCode(email:$email, code:$code); the false marks the field as
             * non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
              ResponseField.forObject("signInWithVerificationCode",
                    "signInWithVerificationCode",
                    mapOf<String,
                    Any>("email" to mapOf("kind" to "Variable", "variableName" to "email"), "code" to
                    mapOf("kind" to "Variable", "variableName" to "code")), false, null)
            )

            /**
             * The !! throws a NullPointerException if the response carries null for
             * signInWithVerificationCode, so a missing result fails during parsing instead of
             * later.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
              signInWithVerificationCode = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                    SignInWithVerificationCode(
                  reader)
                }!!
            )

            @Suppress("CAST_NEVER_SUCCEEDS")
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = Data(responseReader)
            }
        }
    }

    /**
     * The default __typename equals the type condition of SignResponseFragment, so a value built
     * without a typename still satisfies the fragment.
     */
    data class SignInWithVerificationCode(
        val __typename: String = "UserLoginResponse",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The fragment's fields are written into the same writer, so they land in the same
            // JSON object as __typename rather than in a nested one.
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
                    null, false, null), ResponseField.forString("__typename", "__typename", null,
                    false, null))

            /**
             * __typename and the fragment fields are read from the same reader, because the
             * fragment's fields sit beside __typename in the response object.
             */
            operator fun invoke(reader: ResponseReader): SignInWithVerificationCode =
                    SignInWithVerificationCode(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              fragments = Fragments(reader)
                )

            @Suppress("CAST_NEVER_SUCCEEDS")
            fun Mapper(): ResponseFieldMapper<SignInWithVerificationCode> = object :
                    ResponseFieldMapper<SignInWithVerificationCode> {
                override fun map(responseReader: ResponseReader): SignInWithVerificationCode =
                        SignInWithVerificationCode(responseReader)
            }
        }

        data class Fragments(
            val signResponseFragment: SignResponseFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
                    writer ->
                writer.writeFragment(signResponseFragment.marshaller())
            }

            companion object {
                /**
                 * The fragment field is keyed on __typename, which the reader uses to decide
                 * whether the fragment applies.
                 */
                private val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename",
                        "__typename", null))

                /**
                 * The !! throws if readFragment yields null, for example when the typename does
                 * not match UserLoginResponse.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                  signResponseFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        SignResponseFragment(reader)
                    }!!
                )

                @Suppress("CAST_NEVER_SUCCEEDS")
                fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: ResponseReader): Fragments =
                            Fragments(responseReader)
                }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and sent as the operation identifier in the request body.
         */
        const val OPERATION_ID: String =
                "bfea3975c72f5cb3654c9cdaf9d2d927cda7712f42f649bf1606a69aec04e78e"

        /**
         * trimMargin strips everything up to each leading bar and ${'$'} emits a literal dollar
         * sign; minify then compacts the whitespace before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
      |mutation SignInWithVerificationCode(${'$'}email: String!, ${'$'}code: String!) {
      |  signInWithVerificationCode(email:${'$'}email, code:${'$'}code) {
      |    __typename
      |    ...SignResponseFragment
      |  }
      |}
      |fragment SignResponseFragment on UserLoginResponse {
      |  __typename
      |  status
      |  message
      |  accessToken
      |  userId
      |  userRID
      |  userStatus
      |  userActiveStatus
      |  email
      |  signAction
      |}
      """.trimMargin())

        /**
         * Must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SignInWithVerificationCode"
        }
    }
}
