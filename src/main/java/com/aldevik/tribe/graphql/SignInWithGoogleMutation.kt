/*
 * Describes a GraphQL mutation that signs a user in with a Google ID token and a device type, and
 * maps the server's reply back into typed objects. The constructor values become the request
 * variables, which composeRequestBody serializes together with the query text. Every parse
 * overload ends in SimpleOperationResponseParser, which calls responseFieldMapper to build Data.
 * Data reads the signInWithGoogle object, whose reader first takes __typename and then hands the
 * same reader to Fragments to build a SignResponseFragment. The query text, identifier and name
 * live in the companion object and are shared by every instance.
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
import com.aldevik.tribe.graphql.type.DeviceType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality, hashing and copy cover only deviceType and iDToken, since they are the only
 * constructor properties; the variables object is derived from them.
 */
@Suppress("NAME_SHADOWING")
data class SignInWithGoogleMutation(
  val deviceType: DeviceType,
  val iDToken: String
) : Mutation<SignInWithGoogleMutation.Data, SignInWithGoogleMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Marked transient so JVM serialization skips this anonymous object; it reads the outer
   * deviceType and iDToken on each call rather than holding its own copies.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys deviceType and IDToken must match the variable names in QUERY_DOCUMENT and the
    // argument maps in Data.RESPONSE_FIELDS; here deviceType stays the enum value, while the
    // marshaller below writes its rawValue string.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this += "deviceType" to this@SignInWithGoogleMutation.deviceType
      this += "IDToken" to this@SignInWithGoogleMutation.iDToken
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("deviceType", this@SignInWithGoogleMutation.deviceType.rawValue)
        writer.writeString("IDToken", this@SignInWithGoogleMutation.iDToken)
      }
    }
  }

  /**
   * Returns the same variables object on every call.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * SimpleOperationResponseParser uses this mapper to turn the response data into Data through
   * Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so they go through the BufferedSource overload.
   */
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Both single-argument overloads fall back to ScalarTypeAdapters.DEFAULT, so a call with a
   * ByteString reaches the parser after two hops.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument form both send the full query text with automatic persisted
   * queries off; only the three-argument overload lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Data is both the raw and the wrapped type, so the value passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val signInWithGoogle: SignInWithGoogle
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], signInWithGoogle.marshaller())
    }

    companion object {
      /**
       * The argument map binds each field argument to a request variable by name, and false marks
       * the field as not optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("signInWithGoogle", "signInWithGoogle", mapOf<String, Any>(
          "deviceType" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "deviceType"
          ),
          "IDToken" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "IDToken"
          )
        ), false, null)
      )

      /**
       * The !! throws NullPointerException when the reader yields null for signInWithGoogle, so a
       * reply without that object fails here instead of producing a Data.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val signInWithGoogle = readObject<SignInWithGoogle>(RESPONSE_FIELDS[0]) { reader ->
          SignInWithGoogle.invoke(reader)
        }!!

        Data(
          signInWithGoogle = signInWithGoogle
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class SignInWithGoogle(
    val __typename: String = "UserLoginResponse",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename before the fragment fields, in the same order that invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val signResponseFragment: SignResponseFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(signResponseFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // readFragment gets a __typename fragment field and the same reader, so the fragment
          // reads its fields from the signInWithGoogle object already being parsed; a null result
          // throws through !!.
          val signResponseFragment = readFragment<SignResponseFragment>(RESPONSE_FIELDS[0]) {
            reader ->
            SignResponseFragment.invoke(reader)
          }!!

          Fragments(
            signResponseFragment = signResponseFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): SignInWithGoogle = reader.run {
        // The value always comes from the response, so the constructor default is not used here,
        // and a missing __typename throws.
        val __typename = readString(RESPONSE_FIELDS[0])!!

        val fragments = Fragments.invoke(reader)
        SignInWithGoogle(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<SignInWithGoogle> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(); the value is fixed and shared by every instance.
     */
    const val OPERATION_ID: String = "d24d25b314482f16efad81962c055392505a879bf2f0d312f5b8be79785bb975"

    /**
     * trimMargin strips each leading bar, and ${'$'} yields a literal dollar sign for the GraphQL
     * variables; the text is minified once, when the companion object loads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation SignInWithGoogle(${'$'}deviceType: DeviceType!, ${'$'}IDToken: String!) {
        |  signInWithGoogle(deviceType:${'$'}deviceType, IDToken:${'$'}IDToken) {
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
        """.trimMargin()
        )

    /**
     * name() reports SignInWithGoogle whatever the constructor values are.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SignInWithGoogle"
    }
  }
}
