/*
 * Describes a GraphQL query that asks the server for an RTM token and uid for one meeting role,
 * and turns the JSON reply into typed Kotlin objects. When sending, Apollo's
 * OperationRequestBodyComposer reads the query document, operation id and variables from this
 * object, and the role is written as its raw string. When receiving, each parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper so that Data reads the
 * agoraRtmToken object and AgoraRtmToken then reads its three strings. The marshaller methods
 * write the same fields back out using the same RESPONSE_FIELDS descriptors, so reading and
 * writing stay matched by index.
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
import com.aldevik.tribe.graphql.type.MeetingRole
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AgoraRtmTokenQuery(
    val role: MeetingRole
) : Query<AgoraRtmTokenQuery.Data, AgoraRtmTokenQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

   override fun queryDocument(): String = QUERY_DOCUMENT

   override fun name(): OperationName = OPERATION_NAME

   /**
    * Marked transient so it is left out of Java serialization; the anonymous object captures role
    * from the enclosing instance.
    */
   @Transient
   private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>(
          ("role" to role)
        )

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
    // The request carries role.rawValue, the enum's string form, while valueMap above holds the
    // enum object itself.
    writer.writeString("role", role.rawValue)
      }
    }
  }

   override fun variables(): Operation.Variables = variables

   /**
    * No conversion is needed because the data type and the wrapped type are both Data.
    */
   override fun wrapData(data: Data?): Data? = data

   override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

   @Throws(IOException::class)
   override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
       SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

   /**
    * The bytes are copied into an okio Buffer so that byte input goes through the same
    * BufferedSource path as stream input.
    */
   @Throws(IOException::class)
   override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
       parse(Buffer().write(byteString), scalarTypeAdapters)

   @Throws(IOException::class)
   override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

   @Throws(IOException::class)
   override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

   /**
    * The arguments false and true mean no automatic persisted query is used and the full query
    * text is sent with each request.
    */
   override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
       OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

   override fun composeRequestBody(): ByteString =
       OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

   override fun composeRequestBody(
     autoPersistQueries: Boolean,
     withQueryDocument: Boolean,
     scalarTypeAdapters: ScalarTypeAdapters
   ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
       scalarTypeAdapters)

   /**
    * __typename defaults to the GraphQL type name, so callers building one by hand need only token
    * and uid.
    */
   data class AgoraRtmToken(
    val __typename: String = "AgoraRtmToken",
    val token: String,
    val uid: String
  ){
    fun marshaller (): ResponseFieldMarshaller = ResponseFieldMarshaller {
    writer->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], token)
        writer.writeString(RESPONSE_FIELDS[2], uid)
      
    }
     companion object {
    /**
     * Each field is declared non-optional, and marshaller and invoke both rely on the positions in
     * this array: 0 is __typename, 1 is token and 2 is uid.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("token", "token", null, false, null),
              ResponseField.forString("uid", "uid", null, false, null)
      )
     operator fun invoke (reader: ResponseReader): AgoraRtmToken
    { val __typename = reader.readString(RESPONSE_FIELDS[0])!!
              val token = reader.readString(RESPONSE_FIELDS[1])!!
              val uid = reader.readString(RESPONSE_FIELDS[2])!!
    return AgoraRtmToken(
       __typename = __typename,
       token = token,
       uid = uid
  )
  }  fun Mapper (): ResponseFieldMapper<AgoraRtmToken> = ResponseFieldMapper.invoke<AgoraRtmToken> {
            reader: ResponseReader ->
      AgoraRtmToken(reader)
    }
      }
    }

   data class Data(
    val agoraRtmToken: AgoraRtmToken
  ) : Operation.Data{
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    writer->
        writer.writeObject(RESPONSE_FIELDS[0], agoraRtmToken.marshaller())
      
    }
     companion object {
    /**
     * The argument entry {"kind": "Variable", "variableName": "role"} marks the argument as a
     * reference to the operation's $role variable, not a literal value.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
              responseName = "agoraRtmToken", 
                fieldName = "agoraRtmToken", 
                arguments = mapOf<String, Any>(
                      "role" to mapOf<String, Any>("kind" to "Variable","variableName" to "role")
                    ), 
                optional = false, 
                conditions = null
            )
      )
     /**
      * If the reply has no agoraRtmToken object, the !! makes reading fail rather than returning
      * Data with a null token.
      */
     operator fun invoke (reader: ResponseReader): Data
    { val agoraRtmToken = reader.readObject<AgoraRtmToken>(RESPONSE_FIELDS[0]) { reader ->
          AgoraRtmToken(reader)
        }!!
    return Data(
       agoraRtmToken = agoraRtmToken
  )
  }    fun Mapper (): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke<Data> {
            reader: ResponseReader ->
      Data(reader)
    }
      }
    }

    companion object {
    const val OPERATION_ID: String = "e422df94ecd5b0a6ab87f67b50be84d97fddcc18d30db498f663b0f3cc793277"
     /**
      * ${'$'} puts a literal dollar sign in the raw string, trimMargin strips everything up to
      * each leading pipe, and minify compacts the whitespace before sending.
      */
     val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query AgoraRtmToken(${'$'}role:MeetingRole!) {
        |  agoraRtmToken(role:${'$'}role) {
        |    __typename
        |    token
        |    uid
        |  }
        |}
        """.trimMargin())
     val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AgoraRtmToken"
    }
  }

}
