/*
 * Defines an Apollo GraphQL subscription that listens for changes to the co-hosting enable status
 * of one meeting, identified by the meetingID it is constructed with. The meetingID goes out
 * through the variables object, both as a plain value map and through a marshaller that writes it
 * as the ID custom scalar. The request body is composed from the minified query document. Incoming
 * payloads are parsed by SimpleOperationResponseParser, which uses responseFieldMapper, so Data
 * reads the coHostingEnableStatusChanged object and that nested class reads its __typename and
 * status. The marshallers mirror the readers, writing the same fields back through the same
 * RESPONSE_FIELDS entries.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CoHostingEnableStatus
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CoHostingEnableStatusChangedSubscription(val meetingID: String) :
    Subscription<CoHostingEnableStatusChangedSubscription.Data, CoHostingEnableStatusChangedSubscription.Data, Operation.Variables> {

  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Transient keeps this anonymous variables object out of Java serialization of the data class;
   * it reads the meetingID property, so valueMap and marshaller both reflect the constructor
   * argument.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["meetingID"] = meetingID

      return result
    }

    /**
     * Marshaller to write the operation variables
     *
     * @return [InputFieldMarshaller] that writes the variables of this subscription
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // Written as the ID custom type, so the scalar adapters given to composeRequestBody decide
      // how the string is serialized.
      it.writeCustom("meetingID", CustomType.ID, meetingID)
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(
        it)
  }

  /**
   * Every other parse overload ends here: the ByteString variants wrap the bytes in an okio
   * Buffer, and the single-argument variants supply ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<CoHostingEnableStatusChangedSubscription.Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<CoHostingEnableStatusChangedSubscription.Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<CoHostingEnableStatusChangedSubscription.Data>
      = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<CoHostingEnableStatusChangedSubscription.Data>
      = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The operation's wrapped data type is Data itself, so the parsed data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The false and true arguments leave automatic persisted queries off and include the full query
   * document in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean,
      withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
          scalarTypeAdapters)

  data class CoHostingEnableStatusChanged(
    val __typename: String = "CoHostingEnableStatusChanged",
    val status: CoHostingEnableStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum is written as its rawValue string, which matches how invoke reads it back with
      // readString.
      it.writeString(RESPONSE_FIELDS[1], status.rawValue)
    }

    companion object {
      /**
       * marshaller and invoke reach these entries by index, so reordering them would swap the
       * fields they read and write.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("status", "status", null, false, null)
      )

      /**
       * Both fields are declared non-null, so the !! assertions throw if either value is absent;
       * safeValueOf turns the raw status text into a CoHostingEnableStatus.
       */
      operator fun invoke(reader: ResponseReader): CoHostingEnableStatusChanged =
          CoHostingEnableStatusChanged(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              status = CoHostingEnableStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
          )

      fun Mapper(): ResponseFieldMapper<CoHostingEnableStatusChanged> = ResponseFieldMapper {
        CoHostingEnableStatusChanged.invoke(it)
      }
    }
  }

  data class Data(
    val coHostingEnableStatusChanged: CoHostingEnableStatusChanged
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], coHostingEnableStatusChanged.marshaller())
    }

    companion object {
      /**
       * The arguments map records that the field's meetingID argument is taken from the
       * operation's meetingID variable rather than from a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("coHostingEnableStatusChanged", "coHostingEnableStatusChanged",
              mapOf<String, Any>(
          "meetingID" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "meetingID"
          )
          ), false, null)
      )

      /**
       * readObject hands a nested reader to CoHostingEnableStatusChanged.invoke, and the !! throws
       * if the server sends null for this non-null field.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          coHostingEnableStatusChanged = reader.readObject<CoHostingEnableStatusChanged>(RESPONSE_FIELDS[0]) { reader ->
            CoHostingEnableStatusChanged.invoke(reader)
          }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "84ee9fc520f2ed97c72dfcf9ce1cb148694c18b1f78fd04eec68c23e8af6abd5"

    /**
     * trimMargin strips the leading pipes, and QueryDocumentMinifier then compacts the whitespace
     * before the text is returned by queryDocument.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |subscription coHostingEnableStatusChanged(${'$'}meetingID: ID!) {
        |  coHostingEnableStatusChanged(meetingID: ${'$'}meetingID) {
        |    __typename
        |    status
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      // Matches the operation name declared in QUERY_DOCUMENT.
      override fun name(): String = "coHostingEnableStatusChanged"
    }
  }
}
