/*
 * Defines a GraphQL query with no variables that fetches the list of role-to-UID ranges, built on
 * the Apollo runtime. Request bodies are composed from the minified query document and operation
 * id. Parsing goes through SimpleOperationResponseParser, which calls responseFieldMapper, which
 * builds Data, which then builds each AgoraRoleUIDRange from a ResponseReader. Marshallers run the
 * other way, writing the same fields in the same positional order given by each RESPONSE_FIELDS
 * array. Any non-null field that comes back null fails with a NullPointerException from the !!
 * operators.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingRole
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data serves as both the raw and the wrapped result type, since wrapData returns its input
 * unchanged, and the variables are always empty.
 */
class AgoraRoleUidRangesQuery : Query<AgoraRoleUidRangesQuery.Data, AgoraRoleUidRangesQuery.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so that the BufferedSource parser can be reused.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text and never uses automatic persisted queries; the
   * three-argument overload lets callers choose both settings.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    this,
    autoPersistQueries,
    withQueryDocument,
    scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  override fun wrapData(data: Data?): Data? = data

  /**
   * Holds one role's UID range; uidMin and uidMax are INT64 custom scalars typed as Any, so their
   * runtime class depends on the adapter registered for CustomType.INT64 in the ScalarTypeAdapters
   * in use.
   */
  data class AgoraRoleUIDRange(
    val __typename: String = "AgoraRoleUID",
    val role: MeetingRole,
    val uidMin: Any,
    val uidMax: Any
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum is written as its raw string, which is the form invoke reads back through
      // safeValueOf.
      it.writeString(RESPONSE_FIELDS[1], role.rawValue)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, uidMin)
      it.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uidMax)
    }

    companion object {
      /**
       * Order matters because marshaller and invoke address fields by index 0 to 3, so reordering
       * this array without updating both would write and read the wrong fields.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("role", "role", null, false, null),
        ResponseField.forCustomType("uidMin", "uidMin", null, false,
            CustomType.INT64, null),
        ResponseField.forCustomType("uidMax", "uidMax", null, false,
            CustomType.INT64, null)
      )

      operator fun invoke(reader: ResponseReader): AgoraRoleUIDRange =
          AgoraRoleUIDRange(__typename = reader.readString(RESPONSE_FIELDS[0])!!, role =
          MeetingRole.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!), uidMin =
          reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!, uidMax =
          reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!)

      fun Mapper(): ResponseFieldMapper<AgoraRoleUIDRange> = ResponseFieldMapper {
        AgoraRoleUIDRange.invoke(it)
      }
    }
  }

  data class Data(
    val agoraRoleUIDRanges: List<AgoraRoleUIDRange>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Each element is written as a nested object using its own marshaller, and a null list value
      // writes no items.
      it.writeList(RESPONSE_FIELDS[0], agoraRoleUIDRanges, { `value`, listItemWriter ->
          value?.forEach {
          value -> listItemWriter.writeObject(value.marshaller())
        } }
      )
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("agoraRoleUIDRanges", "agoraRoleUIDRanges", null, false, null)
      )

      /**
       * Both the list and every element are forced non-null, so a null list or a null entry throws
       * rather than yielding an empty or partial list.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(agoraRoleUIDRanges =
          reader.readList<AgoraRoleUIDRange>(RESPONSE_FIELDS[0]) { listItemReader ->
          listItemReader.readObject<AgoraRoleUIDRange> { reader ->
          AgoraRoleUIDRange.invoke(reader)
          }
        }!!.map { it!! }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
      }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId and passed to the request body composer along with
     * the query text.
     */
    const val OPERATION_ID: String =
        "f06d54c73db214fd0cb914b88f72db68ba8625aaea3955e0bfbd45b3796925c1"

    /**
     * Minified once when the companion is initialised, so the template's indentation and line
     * breaks are not sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query AgoraRoleUidRanges {
      |  agoraRoleUIDRanges {
      |    __typename
      |    role
      |    uidMin
      |    uidMax
      |  }
      |}
      """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AgoraRoleUidRanges"
    }
  }
}
