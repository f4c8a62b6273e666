/*
 * Apollo GraphQL mutation that sends one conference ID and reads back a single non-null boolean.
 * The outer class holds the minified query text, a fixed operation ID, the operation name and the
 * variables. When a response arrives, parse hands it to SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data from the reader. Outgoing request bodies are built by
 * OperationRequestBodyComposer from this operation and its variables.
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
import com.aldevik.tribe.graphql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeThanksToOrganizerMutation(val conferenceID: String) : Mutation<AttendeeThanksToOrganizerMutation.Data, AttendeeThanksToOrganizerMutation.Data, Operation.Variables> {
  /**
   * Marked transient because it holds no state of its own; it is rebuilt from conferenceID.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key must match the $conferenceID variable in QUERY_DOCUMENT and the variableName in
      // Data's RESPONSE_FIELDS.
      result["conferenceID"] = this@AttendeeThanksToOrganizerMutation.conferenceID
      return result
    }

    // Writes the ID as the CustomType.ID scalar, so the ScalarTypeAdapters given to
    // composeRequestBody decide its JSON form.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeCustom("conferenceID", CustomType.ID, conferenceID)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Returns Data unchanged, because the raw and wrapped data types are the same class.
   */
  override fun wrapData(data: Data?) = data

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { responseReader ->
      Data(responseReader)
    }
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so both overloads share the BufferedSource parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full query text
   * rather than relying on the operation ID alone.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(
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

  /**
   * Lets callers choose persisted-query behaviour. For example, passing true and false sends the
   * operation ID without the query text.
   */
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

  data class Data(val attendeeThanksToOrganizer: Boolean) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], attendeeThanksToOrganizer)
    }

    companion object {
      /**
       * Has a single entry, read at index 0 by both invoke and marshaller. Its argument map points
       * at the variable by name, and the false flag marks the field as non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forBoolean(
          "attendeeThanksToOrganizer",
          "attendeeThanksToOrganizer",
          mapOf<String, Any?>(
            "conferenceID" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "conferenceID"
            )
          ),
          false,
          null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws NullPointerException if the response holds null for the field or leaves it
        // out.
        val attendeeThanksToOrganizer = reader.readBoolean(RESPONSE_FIELDS[0])!!
        return Data(
           attendeeThanksToOrganizer = attendeeThanksToOrganizer
        )
      }

      /**
       * Builds the same mapper as the outer responseFieldMapper, so Data can also be mapped
       * without an operation instance.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }

    companion object {
      const val OPERATION_ID: String = "133b722722732601661bd3f9e4fb8985be49c63617dcf8538613fcc829b3bd86"

      /**
       * Minified once, when the companion is initialised, and returned as-is by queryDocument().
       */
      val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        mutation AttendeeThanksToOrganizer(${'$'}conferenceID: ID!) {
          attendeeThanksToOrganizer(conferenceID: ${'$'}conferenceID)
        }
        """
      )

      /**
       * Holds the name returned by name(), which must equal the operation name written in
       * QUERY_DOCUMENT.
       */
      val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "AttendeeThanksToOrganizer"
      }
    }
  }
