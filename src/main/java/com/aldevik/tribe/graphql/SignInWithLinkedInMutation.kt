/*
 * Builds and decodes the GraphQL mutation that signs a user in with a LinkedIn authorization code
 * and redirect URL. The two constructor values become request variables. The mutation is
 * serialized into a request body together with the minified query document. The JSON reply is
 * parsed back through a chain of reader-driven factories: Data reads the signInWithLinkedIn
 * object, SignInWithLinkedIn reads its __typename, and Fragments reads the SignResponseFragment
 * fields from that same reader. Each level also has a marshaller that writes the same shape back
 * out, in the same nesting.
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
import com.aldevik.tribe.graphql.fragment.SignResponseFragment
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SignInWithLinkedInMutation(val authCode: String, val redirectURL: String) :
    Mutation<SignInWithLinkedInMutation.Data, SignInWithLinkedInMutation.Data, Operation.Variables> {

    /**
     * Kept out of Java serialization. Because it is a body property, it also plays no part in the
     * data class's equals, hashCode or copy.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keys must match the $authCode and $redirectURL names declared in QUERY_DOCUMENT, or the
        // server sees unbound variables.
        override fun valueMap(): Map<String, Any?> = buildMap {
            put("authCode", authCode)
            put("redirectURL", redirectURL)
        }

        // Writes the same two values as valueMap, under the same names, so both views of the
        // variables stay in agreement.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("authCode", authCode)
            writer.writeString("redirectURL", redirectURL)
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer and reuses the BufferedSource overload, so every parse
     * path ends in SimpleOperationResponseParser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Positional flags map to autoPersistQueries = false and withQueryDocument = true, so the
     * default body carries the full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Data is both the raw and the wrapped result type, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val signInWithLinkedIn: SignInWithLinkedIn) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], this@Data.signInWithLinkedIn.marshaller())
        }

        companion object {
            /**
             * The argument map binds each field argument to a variable reference rather than a
             * literal, so values come from variables() at request time. The false flag marks the
             * field as not optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject(
                "signInWithLinkedIn",
                "signInWithLinkedIn",
                mapOf(
                    "authCode" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "authCode"),
                    "redirectURL" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "redirectURL")
                ),
                false, null))

            /**
             * The !! throws NullPointerException if the reply holds null for signInWithLinkedIn,
             * for example when the server reports an error instead of data.
             */
            operator fun invoke(reader: ResponseReader, ): Data {
                val signInWithLinkedIn = reader.readObject<SignInWithLinkedIn>(RESPONSE_FIELDS[0]) {
                    SignInWithLinkedIn(it)
                }!!
                return Data(signInWithLinkedIn)
            }

            /**
             * Same construction as responseFieldMapper above; Data(it) resolves to the companion
             * invoke.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                Data(it)
            }
        }
    }

    /**
     * The default __typename matches the type condition of SignResponseFragment in QUERY_DOCUMENT.
     */
    data class SignInWithLinkedIn(val __typename: String = "UserLoginResponse", val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@SignInWithLinkedIn.__typename)
            // Fragment fields are written into the same writer right after __typename, flattening
            // them into this object instead of nesting them.
            this@SignInWithLinkedIn.fragments.marshaller().marshal(writer)
        }

        data class Fragments(val signResponseFragment: SignResponseFragment) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(this@Fragments.signResponseFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * readFragment is keyed on the __typename field. The lambda then builds
                 * SignResponseFragment from the same reader, and a null result throws through !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    val signResponseFragment = reader.readFragment<SignResponseFragment>(RESPONSE_FIELDS[0]) {
                        SignResponseFragment(it)
                    }!!
                    return Fragments(signResponseFragment)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
                    Fragments(it)
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false, null),
                ResponseField.forString(
                    "__typename", "__typename", null, false, null)
            )
            /**
             * Only the first entry of RESPONSE_FIELDS is read. __typename is consumed before the
             * same reader is handed to Fragments for the fragment's fields.
             */
            operator fun invoke(reader: ResponseReader): SignInWithLinkedIn {
                return SignInWithLinkedIn(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader),
                )
            }

            fun Mapper(): ResponseFieldMapper<SignInWithLinkedIn> = ResponseFieldMapper {
                SignInWithLinkedIn(it)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "4897f1c7e4e5e7ed84c20786c016dc432b1a77a1505bead2953bbc92f1e3b434"

        /**
         * In the raw string, ${'$'} produces a literal $, and trimMargin strips everything up to
         * each | before minifying.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """mutation SignInWithLinkedIn(${'$'}authCode: String!, ${'$'}redirectURL: String!) {
              |  signInWithLinkedIn(authCode:${'$'}authCode, redirectURL:${'$'}redirectURL) {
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
              |}""".trimMargin()
        )

        /**
         * Returns the same name as the mutation declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SignInWithLinkedIn"
        }
    }
}
