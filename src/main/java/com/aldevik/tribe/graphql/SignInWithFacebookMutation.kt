/*
 * Defines a GraphQL mutation that signs a user in with a Facebook user ID and access token, and
 * turns the server's reply into typed Kotlin objects. The two constructor values become the
 * operation variables, and they are sent together with the minified query document and the
 * operation ID. When a reply is parsed, Data reads the signInWithFacebook object and
 * SignInWithFacebook reads its __typename. Fragments then reads SignResponseFragment from the same
 * reader, so the login fields land in that fragment. Each marshaller() writes these objects back
 * out in that same order.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.SignResponseFragment
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SignInWithFacebookMutation(
  val userID: String,
  val accessToken: String
) : Mutation<SignInWithFacebookMutation.Data, SignInWithFacebookMutation.Data, Operation.Variables> {
  /**
   * Kept out of JVM serialization; it is rebuilt from userID and accessToken whenever the mutation
   * is constructed.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call, for example userID "42" and accessToken "abc" give
    // {userID=42, accessToken=abc}.
    override fun valueMap(): Map<String, Any?> {

      val result = mutableMapOf<String, Any?>()
      result["userID"] = userID
      result["accessToken"] = accessToken
      return result
    }

    // Writes the same two variables as strings, under the names that the query document declares
    // as String!.
    override fun marshaller(): InputFieldMarshaller {

      return InputFieldMarshaller {
        it.writeString("userID", userID)
        it.writeString("accessToken", accessToken)
            }
          }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Delegates to Data.invoke, so parsing always starts at the root signInWithFacebook field.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {

    return ResponseFieldMapper { responseReader ->
      Data(responseReader)
        }
      }

  /**
   * Each parse overload ends up here. The ByteString forms wrap the bytes in an okio Buffer, and
   * the forms without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
          SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Going by the parameter order of the three-argument overload, this sends the full query
   * document and turns off automatic query persistence.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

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
   * The response data needs no wrapping, so it is returned as given, and null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The root of the response, which holds only the signInWithFacebook object.
   */
  data class Data(
    val signInWithFacebook: SignInWithFacebook
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {

      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], signInWithFacebook.marshaller())
            }
          }

    companion object {
      /**
       * The arguments describe userID and accessToken as references to operation variables of the
       * same names, not as literal values.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject(
          "signInWithFacebook", "signInWithFacebook", mapOf<String, Any>(
            "userID" to mapOf(
              "kind" to "Variable",
              "variableName" to "userID"
            ), 
            "accessToken" to mapOf(
              "kind" to "Variable",
              "variableName" to "accessToken"
            )
           ), false, null))

      /**
       * The !! throws NullPointerException if the response has no signInWithFacebook object,
       * because the field is declared non-nullable.
       */
      operator fun invoke(reader: ResponseReader): Data {

        return Data(
          signInWithFacebook = reader.readObject<SignInWithFacebook>(RESPONSE_FIELDS[0]) { reader ->
            SignInWithFacebook(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {

        return ResponseFieldMapper { responseReader ->
          Data(responseReader)
          }
        }
      }

    }

  /**
   * The default __typename is used only when constructing the object by hand; parsing always
   * replaces it with the value read from the response.
   */
  data class SignInWithFacebook(
    val __typename: String = "UserLoginResponse",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {

      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Fragment fields are written to the same writer right after __typename, so they appear
        // inline on this object and not as a nested object.
        fragments.marshaller().marshal(writer)
            }
          }

    companion object {
      /**
       * Only index 0 is read or written by this class.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null))

      /**
       * The fields must be read in this order: __typename first, then the fragment fields, which
       * come from the same reader.
       */
      operator fun invoke(reader: ResponseReader): SignInWithFacebook {

        return SignInWithFacebook(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<SignInWithFacebook> {

        return ResponseFieldMapper { responseReader ->
          SignInWithFacebook(responseReader)
          }
        }
      }

    /**
     * Holds the fragment spread in the query. The fragment is parsed from the same object as its
     * parent, not from a child field.
     */
    data class Fragments(
      val signResponseFragment: SignResponseFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller {

        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(signResponseFragment.marshaller())
            }
          }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null))

        /**
         * The !! throws if the reader gives back no SignResponseFragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments {

          return Fragments(signResponseFragment = reader.readFragment<SignResponseFragment>(RESPONSE_FIELDS[0]) { reader ->
            SignResponseFragment(reader)
          }!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {

          return ResponseFieldMapper { responseReader ->
            Fragments(responseReader)
          }
        }
      }

    }
  }

  companion object {
    const val OPERATION_ID: String = "1044821b0e7e7ad8bc477b604546b942b88140f019544939d06f50f9aa48d39f"

    /**
     * Minified once when the class loads. Its field list must match what SignResponseFragment and
     * the RESPONSE_FIELDS arrays read, or parsing will fail or miss fields.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation SignInWithFacebook(${"$"}userID: String!, ${"$"}accessToken: String!) {\n" +
          "  signInWithFacebook(userID: ${"$"}userID, accessToken:${"$"}accessToken) {\n" +
          "    __typename\n" +
          "    ...SignResponseFragment\n" +
          "  }\n" +
          "}\n" +
          "fragment SignResponseFragment on UserLoginResponse {\n" +
          "  __typename\n" +
          "  status\n" +
          "  message\n" +
          "  accessToken\n" +
          "  userId\n" +
          "  userRID\n" +
          "  userStatus\n" +
          "  userActiveStatus\n" +
          "  email\n" +
          "  signAction\n" +
          "}"
        )

    /**
     * Must match the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SignInWithFacebook"

    }
  }
}
