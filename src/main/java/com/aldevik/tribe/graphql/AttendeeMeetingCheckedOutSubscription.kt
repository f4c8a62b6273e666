/*
 * Describes one GraphQL subscription for the Apollo client. It carries the required meetingID
 * argument, exposes the minified query text, operation name and ID, and composes the request body
 * from them. Incoming payloads go through parse into SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data from a reader; Data in turn builds the nested
 * AttendeeMeetingCheckedOut. Each level reads its fields by position in its own RESPONSE_FIELDS
 * array, and its marshaller writes them back in the same order. Those arrays, the readers and the
 * query text therefore have to change together.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeMeetingCheckedOutSubscription (val meetingID: String) : Subscription<AttendeeMeetingCheckedOutSubscription.Data, AttendeeMeetingCheckedOutSubscription.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["meetingID"] = meetingID
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // Written as the ID custom scalar, which matches the $meetingID: ID! declaration in
          // QUERY_DOCUMENT, so the supplied scalar adapters decide how the String is encoded.
          writer.writeCustom("meetingID", CustomType.ID, meetingID)
        }
      }
    }
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return object : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data {
        return Data(responseReader)
      }
    }
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  /**
   * Wraps the bytes in an okio Buffer and delegates to the BufferedSource overload. The two
   * single-argument overloads below fill in ScalarTypeAdapters.DEFAULT and then land here or
   * there.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Sends the full query text and does not ask for persisted queries; only the three-argument
    // overload lets a caller change either flag.
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun operationId(): String {
    return OPERATION_ID
  }

  /**
   * Data serves as both the raw and the final result type, so nothing is wrapped and a null passes
   * straight through.
   */
  override fun wrapData(data: Data?) = data

  data class AttendeeMeetingCheckedOut(
    val __typename: String = "CheckedOutAttendeeModel",
    val userID: String
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order, the same order invoke reads them.
     */
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AttendeeMeetingCheckedOut.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField,
          this@AttendeeMeetingCheckedOut.userID)
    }

    companion object {
      /**
       * Index 0 is the non-null __typename string and index 1 the non-null userID read through the
       * ID scalar. The casts in invoke and in marshaller rely on index 1 being a CustomTypeField.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false,
          null), ResponseField.forCustomType("userID", "userID", null, false,
          CustomType.ID, null))

      operator fun invoke(reader: ResponseReader): AttendeeMeetingCheckedOut {
        // The !! turns a missing or null field into a NullPointerException, in line with the
        // non-null flags on both fields. The __typename default applies only when the class is
        // constructed directly, never on this path.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val userID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        return AttendeeMeetingCheckedOut(
          __typename = __typename,
          userID = userID
        )
      }

      fun Mapper(): ResponseFieldMapper<AttendeeMeetingCheckedOut> {
        return object : ResponseFieldMapper<AttendeeMeetingCheckedOut> {
          override fun map(responseReader: ResponseReader): AttendeeMeetingCheckedOut {
            return AttendeeMeetingCheckedOut(responseReader)
          }
        }
      }
    }
  }

  data class Data(val attendeeMeetingCheckedOut: AttendeeMeetingCheckedOut) : Operation.Data {
    override fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.attendeeMeetingCheckedOut.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the field's meetingID argument to the operation variable of the
       * same name, mirroring the query text.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("attendeeMeetingCheckedOut",
          "attendeeMeetingCheckedOut", mapOf<String, Any>(
          "meetingID" to mapOf("kind" to "Variable", "variableName" to "meetingID")
      ), false, null))

      operator fun invoke(reader: ResponseReader): Data {
        // Passes a nested reader to AttendeeMeetingCheckedOut's invoke; a null object then fails
        // the !! below.
        val attendeeMeetingCheckedOut = reader.readObject<AttendeeMeetingCheckedOut>(RESPONSE_FIELDS[0]) { reader ->
          AttendeeMeetingCheckedOut(reader)
        }!!
        return Data(
          attendeeMeetingCheckedOut = attendeeMeetingCheckedOut
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
          override fun map(responseReader: ResponseReader): Data {
            return Data(responseReader)
          }
        }
      }
    }
  }

  companion object {
    /**
     * Returned as-is by operationId(). It is not computed from QUERY_DOCUMENT here, so editing the
     * query leaves this value unchanged.
     */
    const val OPERATION_ID: String =
        "844a9bb0c137d8cae663b9198adc8e707823931be4e466667103cdc1d84a06a6"

    /**
     * trimMargin strips everything up to each '|', and ${'$'} emits a literal dollar sign. The
     * minifier then compacts the text once, when the companion is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |subscription AttendeeMeetingCheckedOut(${'$'}meetingID: ID!) {
        |  attendeeMeetingCheckedOut(meetingID: ${'$'}meetingID) {
        |    __typename
        |    userID
        |  }
        |}
        """.trimMargin()
        )

    /**
     * The name returned here matches the operation name declared in the query text.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "AttendeeMeetingCheckedOut"
    }
  }
}
