/*
 * Sends a GraphQL mutation that signs a user up with an email and a verification code, and turns
 * the reply into typed Kotlin objects. The mutation instance holds the two inputs, and its private
 * variables object exposes them both as a map and as a marshaller. Request bodies are built by
 * OperationRequestBodyComposer from the minified QUERY_DOCUMENT. Replies go through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data; Data builds
 * SignUpWithVerificationCode, whose Fragments reads a SignResponseFragment. Each nested type also
 * has a marshaller that writes its fields in the order its reader reads them.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both inputs are non-null strings that match the String! variables in QUERY_DOCUMENT; as a data
 * class, two instances with the same email and code are equal.
 */
data class SignUpWithVerificationCodeMutation(
	val email: String, 
	val code: String
) : Mutation<SignUpWithVerificationCodeMutation.Data, SignUpWithVerificationCodeMutation.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Puts the full query text in the body and turns automatic persisted queries off, using the
	 * caller's scalar adapters.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
			OperationRequestBodyComposer.compose(
					operation = this,
					autoPersistQueries = false,
					withQueryDocument = true,
					scalarTypeAdapters = scalarTypeAdapters
			)

	override fun composeRequestBody(): ByteString =
			OperationRequestBodyComposer.compose(
					operation = this,
					autoPersistQueries = false,
					withQueryDocument = true,
					scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
			)

	/**
	 * Lets the caller choose persisted-query mode; when withQueryDocument is false, the query text
	 * is left out of the body.
	 */
	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString =
			OperationRequestBodyComposer.compose(
					operation = this,
					autoPersistQueries = autoPersistQueries,
					withQueryDocument = withQueryDocument,
					scalarTypeAdapters = scalarTypeAdapters
			)

	/**
	 * Every other parse overload ends up here, and the parser builds Data through
	 * responseFieldMapper.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> = SimpleOperationResponseParser.parse(source, this,
			scalarTypeAdapters)

	/**
	 * Wraps the bytes in an okio Buffer so the BufferedSource overload can read them.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> =
			parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): Response<Data> =
			parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> =
			parse(byteString, ScalarTypeAdapters.DEFAULT)

	override fun variables(): Operation.Variables = variables

	override fun wrapData(`data`: Data?): Data? = data

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
			reader -> SignUpWithVerificationCodeMutation.Data(reader) }

	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Builds a new map on each call, keyed by the GraphQL variable names.
		override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
			result["email"] = email
			result["code"] = code
			return result
		}

		// Writes both values as GraphQL strings under the same names used in valueMap.
		override fun marshaller(): InputFieldMarshaller =
				InputFieldMarshaller.invoke { writer ->
		         writer.writeString("email", email)
		         writer.writeString("code", code)
		       }
	}

	/**
	 * Holds the mutation's result object; the default __typename matches the type named in the
	 * fragment's on clause.
	 */
	data class SignUpWithVerificationCode(
		val __typename: String = "UserLoginResponse",
		val fragments: Fragments
	) {
		fun marshaller(): ResponseFieldMarshaller =
				ResponseFieldMarshaller.invoke { writer ->
		          writer.writeString(RESPONSE_FIELDS[0], __typename)
		          fragments.marshaller().marshal(writer)
		        }

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					  ResponseField.forString("__typename", "__typename", null, false, null),
					  ResponseField.forString("__typename", "__typename", null, false, null)
					)

			/**
			 * Reads __typename and then the fragment from the same reader; if __typename is null,
			 * the !! throws a NullPointerException.
			 */
			operator fun invoke(reader: ResponseReader): SignUpWithVerificationCode {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val fragments = Fragments(reader)

				return SignUpWithVerificationCode(
				      __typename = __typename,
				      fragments = fragments
				)
			}

			fun Mapper(): ResponseFieldMapper<SignUpWithVerificationCode> {
				return ResponseFieldMapper { reader ->
				      SignUpWithVerificationCode(reader) }
			}
		}

		data class Fragments(
			val signResponseFragment: SignResponseFragment
		) {
			fun marshaller(): ResponseFieldMarshaller =
					ResponseFieldMarshaller.invoke { writer ->
			          writer.writeFragment(signResponseFragment.marshaller())
			        }

			companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
						  ResponseField.forFragment("__typename", "__typename", null)
						)

				/**
				 * The fragment's fields are read from the same object as its parent, not from a
				 * nested one, and a null result throws at the !!.
				 */
				operator fun invoke(reader: ResponseReader): Fragments {
					val signResponseFragment = reader.readFragment<SignResponseFragment>(RESPONSE_FIELDS[0]) { reader ->
					      SignResponseFragment(reader)
					}!!

					return Fragments(
					      signResponseFragment = signResponseFragment
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> {
					return ResponseFieldMapper { reader ->
					      Fragments(reader) }
				}
			}
		}
	}

	data class Data(
		val signUpWithVerificationCode: SignUpWithVerificationCode
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller =
				ResponseFieldMarshaller.invoke { writer ->
		         writer.writeObject(RESPONSE_FIELDS[0], signUpWithVerificationCode.marshaller())
		       }

		companion object {
			/**
			 * The arguments map binds email and code to the operation variables of those names
			 * rather than to literal values.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					  ResponseField.forObject("signUpWithVerificationCode", "signUpWithVerificationCode", mapOf<String, Any?>("email" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "email"), "code" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "code")), false, null)
					)

			/**
			 * If the signUpWithVerificationCode field is missing or null, parsing fails with a
			 * NullPointerException at the !!.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				val signUpWithVerificationCode = reader.readObject<SignUpWithVerificationCode>(RESPONSE_FIELDS[0]) { reader ->
				      SignUpWithVerificationCode(reader)
				}!!

				return Data(
				      signUpWithVerificationCode = signUpWithVerificationCode
				)
			}

			fun Mapper(): ResponseFieldMapper<Data> {
				return ResponseFieldMapper { reader ->
				      Data(reader) }
			}
		}
	}

	companion object {
		const val OPERATION_ID: String =
				"8d5d054205d6b1310216d283d11646454338303cfaaa422f5be2bef3899976a6"

		/**
		 * Minified once, when the companion object loads; trimMargin strips the leading | margins,
		 * and the fragment definition is sent along so the server can expand
		 * ...SignResponseFragment.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
		    """mutation SignUpWithVerificationCode(${'$'}email: String!, ${'$'}code: String!) {
		      |  signUpWithVerificationCode(email:${'$'}email, code:${'$'}code) {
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
		 * Matches the name after the mutation keyword in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "SignUpWithVerificationCode"
		}
	}
}
