/*
 * Sends a GraphQL query for gatekeeper latches, optionally narrowed to a list of names, and turns
 * the reply into typed Kotlin objects. The query object holds the one optional variable, supplies
 * the query text and name, and builds request bodies through OperationRequestBodyComposer. Every
 * parse overload ends in SimpleOperationResponseParser, which feeds the response through
 * responseFieldMapper into Data.invoke, and Data.invoke builds each GatekeeperLatch from its own
 * reader. The marshallers write the objects back out in the opposite direction. Reading and
 * writing both index the same RESPONSE_FIELDS arrays, so the order of those arrays has to stay
 * fixed.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Input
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeConferenceGetGateKeeperLatchesQuery(val names: Input<List<String>> = Input.absent()): Query<AttendeeConferenceGetGateKeeperLatchesQuery.Data, AttendeeConferenceGetGateKeeperLatchesQuery.Data, Operation.Variables> {
  /**
   * The variables object is built from names. Because it is not a constructor parameter, it plays
   * no part in the data class equals, hashCode or copy, and the JVM field is marked transient.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // An absent input leaves the key out altogether. A defined input whose value is null still
      // writes "names" with a null value, so the server sees these two cases differently.
      if (names.defined) {
        result["names"] = names.value
      }
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller({ writer ->
        if (names.defined) {
          // If the defined value is null, writeList gets a null ListWriter and the list is written
          // as null. Otherwise each string is written in list order.
          writer.writeList("names", names.value.let { it?.let {
            InputFieldWriter.ListWriter { listItemWriter ->
              for (value in it) {
                listItemWriter.writeString(value)
              }
            }
          } })
        }
      })
    }
  }

  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    // The mapper reads the top-level response object through Data.invoke, which in turn reads each
    // list element as a GatekeeperLatch.
    return ResponseFieldMapper({ Data.invoke(it) })
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The ByteString overloads wrap their bytes in a Buffer and end up here. The overloads without
    // adapters pass ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(): ByteString {
    // By default the body carries the full query text and no persisted-query hash.
    return OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
    )
  }

  data class Data(
    val gatekeeperLatches: List<GatekeeperLatch>
  ): Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller({ writer ->
        writer.writeList(RESPONSE_FIELDS[0], gatekeeperLatches, { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject((value.marshaller()))}
          })
      })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("gatekeeperLatches", "gatekeeperLatches", mapOf<String, Any?>("names" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "names")), false, null
        )
      )

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          gatekeeperLatches = reader.readList<GatekeeperLatch>(RESPONSE_FIELDS[0]) { listItemReader ->
            listItemReader.readObject<GatekeeperLatch> { objectReader ->
              GatekeeperLatch.invoke(objectReader)
            }
          }!!.map {
            it!!
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper({ invoke(it) })
      }
    }
  }

  data class GatekeeperLatch(
    val __typename: String = "Latch",
    val description: String,
    val enabled: Boolean,
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller({ writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], description)
        writer.writeBoolean(RESPONSE_FIELDS[2], enabled)
        writer.writeString(RESPONSE_FIELDS[3], name)
      })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null
        ), ResponseField.forString("description", "description", null, false, null
        ), ResponseField.forBoolean("enabled", "enabled", null, false, null
        ), ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GatekeeperLatch {
        return GatekeeperLatch(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          description = reader.readString(RESPONSE_FIELDS[1])!!,
          enabled = reader.readBoolean(RESPONSE_FIELDS[2])!!,
          name = reader.readString(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<GatekeeperLatch> {
        return ResponseFieldMapper({ invoke(it) })
      }
    }
  }

   companion object {
    const val OPERATION_ID: String = "6694cdbb81744b4f3a91cd8ee901c3aff91de366c82044cd7f06292f3e04abb8"

    /**
     * The dollar signs are escaped so that Kotlin does not interpolate them. The [String!] type
     * lets the list itself be null but not its items, which matches the nullable List<String>
     * carried by names. minify compacts the text that is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query AttendeeConferenceGetGateKeeperLatches(\$names: [String!]) {\n" +
      "  gatekeeperLatches(names: \$names) {\n" +
      "    __typename\n" +
      "    description\n" +
      "    enabled\n" +
      "    name\n" +
      "  }\n" +
      "}"
    )

    /**
     * name() returns this object. Its string matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "AttendeeConferenceGetGateKeeperLatches"
      }
    }
  }
}
