/*
 * Sends a group photo ID and an uploaded file to the server's saveSelfiePhoto mutation and turns
 * the reply into typed Kotlin objects. Requests are built by OperationRequestBodyComposer from the
 * minified query document and the variables object, whose marshaller writes both values as custom
 * scalars. Replies go through SimpleOperationResponseParser, which uses responseFieldMapper to
 * build Data; Data in turn reads the nested SaveSelfiePhoto object. Each marshaller writes fields
 * in the same RESPONSE_FIELDS order that the matching invoke reads them.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.FileUpload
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
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The two constructor values are the mutation's only inputs and reach the request solely through
 * the variables object below.
 */
data class SaveSelfiePhotoMutation(val groupPhotoID: String, val file: FileUpload) : Mutation<SaveSelfiePhotoMutation.Data, SaveSelfiePhotoMutation.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Every parse overload ends here: the parser hands each ResponseReader to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are wrapped in a Buffer so that byte and stream input share one parsing path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full query text (withQueryDocument true) and turn off automatic
   * persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(val saveSelfiePhoto: SaveSelfiePhoto) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], saveSelfiePhoto.marshaller())
    }

	companion object {
      /**
       * The arguments name the variables "groupPhotoID" and "file", which must match the keys in
       * valueMap and the names declared in QUERY_DOCUMENT. The field is marked non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("saveSelfiePhoto", "saveSelfiePhoto", mapOf<String, Any?>(
          "groupPhotoID" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "groupPhotoID"
          ),
          "file" to mapOf<String, Any?>(
              "kind" to "Variable",
              "variableName" to "file"
          )
          ), false, null))

      operator fun invoke(reader: ResponseReader): Data {
        // The !! throws a NullPointerException if the reply has no saveSelfiePhoto object.
        val saveSelfiePhoto = reader.readObject<SaveSelfiePhoto>(RESPONSE_FIELDS[0]) { reader ->
          SaveSelfiePhoto(reader)
        }!!
        return Data(saveSelfiePhoto)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  /**
   * __typename defaults to "BasicResponse" for objects built in code, but values read from a reply
   * carry whatever the server sent.
   */
  data class SaveSelfiePhoto(val __typename: String = "BasicResponse", val message: String?,
      val status: ResponseStatus) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], message)
      // The enum is sent back as its raw string, the same form that invoke reads.
      it.writeString(RESPONSE_FIELDS[2], status.rawValue)
    }

	companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forEnum("status", "status", null, false, null))

      operator fun invoke(reader: ResponseReader): SaveSelfiePhoto {
        // __typename and status are required, so a missing value throws at !!, while message may
        // be null.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val message = reader.readString(RESPONSE_FIELDS[1])
        val status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
        return SaveSelfiePhoto(__typename, message, status)
      }

      fun Mapper(): ResponseFieldMapper<SaveSelfiePhoto> = ResponseFieldMapper { SaveSelfiePhoto(it) }
    }
  }

  companion object {
    /**
     * operationId() returns this constant, and the composer can send it in place of the query text
     * when autoPersistQueries is true.
     */
    const val OPERATION_ID: String =
        "5ec30da03861fd7eb2ad4e2265dae200e57448c340a7a2036e2e2174c3de2122"

    /**
     * The dollar signs are escaped so that Kotlin keeps them as GraphQL variable markers and does
     * not treat them as string templates.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation SaveSelfiePhoto(\$groupPhotoID: ID!, \$file: Upload!) {\n" +
        "  saveSelfiePhoto(groupPhotoID: \$groupPhotoID, file: \$file) {\n" +
        "    __typename\n" +
        "    message\n" +
        "    status\n" +
        "  }\n" +
        "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String =
          "SaveSelfiePhoto"
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {

    // A new map is built on each call, so it always reflects the constructor values.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["groupPhotoID"] = groupPhotoID
      result["file"] = file
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      // The values are written as ID and UPLOAD custom types, so the matching scalar type adapters
      // decide how each one is encoded.
      it.writeCustom("groupPhotoID", CustomType.ID, this@SaveSelfiePhotoMutation.groupPhotoID)
      it.writeCustom("file", CustomType.UPLOAD, this@SaveSelfiePhotoMutation.file)
    }
  }
}
