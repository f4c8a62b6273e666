/*
 * Builds and decodes a GraphQL login query on the Apollo runtime. The email and password become
 * query variables, and the request body is composed from the minified document text. On the
 * response side, every parse overload funnels into SimpleOperationResponseParser, which calls
 * responseFieldMapper; Data.invoke then reads the userLogin object and UserLogin.invoke reads its
 * seven fields. Each RESPONSE_FIELDS array is used by position in both the reader and the
 * marshaller, so its order must agree with those index uses and with the field names in
 * QUERY_DOCUMENT.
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.graphql.type.UserStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserLoginQuery(
  val email: String,
  val password: String
) : Query<UserLoginQuery.Data, UserLoginQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Marked transient so JVM serialization skips the backing field. The object reads email and
   * password from the enclosing instance each time it is called, rather than copying them at
   * construction.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call. Its keys must equal the $email and $password variable
    // names declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["email"] = email
      result["password"] = password
      return result
    }

    // Writes the same two values as string inputs. The keys must match the variable names in the
    // query, just as valueMap's do.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("email", email)
        writer.writeString("password", password)
      }
    }
  }


  override fun variables(): Operation.Variables = variables

  /**
   * The raw data type and the wrapped type are the same Data class, so the input is returned
   * unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * Main parse path. The ByteString overloads wrap their bytes in an okio Buffer, and the
   * one-argument overloads supply ScalarTypeAdapters.DEFAULT, so every overload ends here.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The false and true arguments are autoPersistQueries and withQueryDocument, in the order named
   * by the three-argument overload below. The body therefore carries the full document without the
   * persisted-query flag.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    this,
    false,
    true,
    scalarTypeAdapters
  )


  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    this,
    false,
    true,
    ScalarTypeAdapters.DEFAULT
  )


  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    this,
    autoPersistQueries,
    withQueryDocument,
    scalarTypeAdapters
  )

  data class Data(
    @Deprecated(
      message = "Use mutation.userLogin instead"
    )
    val userLogin: UserLogin
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], userLogin.marshaller())
    }

    companion object {
      /**
       * The only field descriptor here. Its arguments refer to query variables by name instead of
       * holding values, so the runtime fills them in from variables().
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject(
          responseName = "userLogin",
          fieldName = "userLogin",
          arguments = mapOf<String, Any>(
            "email" to mapOf(
                    "kind" to "Variable",
                    "variableName" to "email"),
            "password" to mapOf(
                    "kind" to "Variable",
                    "variableName" to "password")
          ),
          optional = false,
          conditions = null
          )
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! throws NullPointerException when the response has no userLogin, consistent with
        // the field being declared optional = false.
        val userLogin = readObject<UserLogin>(RESPONSE_FIELDS[0]) { reader ->
          UserLogin.invoke(reader)
        }!!
        Data(
          userLogin = userLogin
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Nullable properties line up with the descriptors marked optional = true. __typename defaults
   * to "UserLoginResponse" when the constructor is called directly.
   */
  data class UserLogin(
    val __typename: String = "UserLoginResponse",
    val message: String?,
    val status: ResponseStatus,
    val accessToken: String?,
    val userId: String?,
    val userRID: String?,
    val userStatus: UserStatus?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], message)
      // Enums are written as their raw string value. userStatus is nullable, so it writes null
      // when absent.
      it.writeString(RESPONSE_FIELDS[2], status.rawValue)
      it.writeString(RESPONSE_FIELDS[3], accessToken)
      // userId and userRID are CustomType.ID scalars, so they are written through writeCustom. The
      // cast is needed because the array's element type is ResponseField.
      it.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, userId)
      it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, userRID)
      it.writeString(RESPONSE_FIELDS[6], userStatus?.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
          ),
          ResponseField.forString(
          responseName = "message",
          fieldName = "message",
          arguments = null,
          optional = true,
          conditions = null
          ),
          ResponseField.forEnum(
          responseName = "status",
          fieldName = "status",
          arguments = null,
          optional = false,
          conditions = null
          ),
          ResponseField.forString(
          responseName = "accessToken",
          fieldName = "accessToken",
          arguments = null,
          optional = true,
          conditions = null
          ),
          ResponseField.forCustomType(
            "userId",
            "userId", null,
            true, CustomType.ID, null
          ),
          ResponseField.forCustomType(
            "userRID",
            "userRID", null,
            true, CustomType.ID, null
          ),
          ResponseField.forEnum(
            responseName = "userStatus",
            fieldName = "userStatus",
            arguments = null,
            optional = true,
            conditions = null
          )
      )

      /**
       * Reads the fields in descriptor order. Both __typename and status use !!, so a missing
       * value throws. userStatus is converted with UserStatus.safeValueOf only when the string is
       * non-null.
       */
      operator fun invoke(reader: ResponseReader): UserLogin = reader.run {
        UserLogin(
          __typename = readString(RESPONSE_FIELDS[0])!!,

          message = readString(RESPONSE_FIELDS[1]),

          status = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!),

          accessToken = readString(RESPONSE_FIELDS[3]),

          userId = readCustomType<String>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),

          userRID = readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField),

          userStatus = readString(RESPONSE_FIELDS[6])?.let { UserStatus.safeValueOf(it) }
        )
      }

      fun Mapper(): ResponseFieldMapper<UserLogin> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and available to the request composer to identify this operation.
     */
    const val OPERATION_ID: String =
        "682118879c3937ed65b26eaa09128ed937655edb80241938fb9df1d711b1b999"

    /**
     * Minified once, when the companion object is initialized. trimMargin strips the leading "|"
     * margins, and ${'$'} yields a literal dollar sign, since a bare $ would start a Kotlin string
     * template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query UserLoginQuery(${'$'}email: String!, ${'$'}password: String!) {
        |  userLogin(email: ${'$'}email, password: ${'$'}password) {
        |    __typename
        |    message
        |    status
        |    accessToken
        |    userId
        |    userRID
        |    userStatus
        |  }
        |}
        """.trimMargin())

    /**
     * Returned by name(). It repeats the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UserLoginQuery"
    }
  }
}
