/*
 * Defines a GraphQL mutation for the Apollo client that sends up to two file uploads, coverVideo
 * and coverVideoThumbnail, to the profileCommonUpdate field. It reads back a type name, an
 * optional message and a status. Only Inputs that are defined are put into the variable map and
 * the marshaller, so an absent one is left out of the request entirely. All parse overloads end in
 * SimpleOperationResponseParser, which builds the result through responseFieldMapper, then
 * Data.invoke, then ProfileCommonUpdate.invoke. Request bodies come from
 * OperationRequestBodyComposer.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.api.Input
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both uploads default to Input.absent(), so an instance built with no arguments sends neither
 * variable. Equality and copy() cover only these two constructor properties.
 */
data class UploadProfileCoverVideoMutation(
  val coverVideo: Input<FileUpload> = Input.absent(),
  val coverVideoThumbnail: Input<FileUpload> = Input.absent()
) : Mutation<UploadProfileCoverVideoMutation.Data, UploadProfileCoverVideoMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      return mutableMapOf<String, Any?>().apply {
        // The check is on defined, not on null. An Input that is defined but holds null still adds
        // its key with a null value, while an absent one adds no key.
        if (coverVideo.defined) {
          put("coverVideo", coverVideo.value)
        }
        if (coverVideoThumbnail.defined) {
          put("coverVideoThumbnail", coverVideoThumbnail.value)
        }
      }
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          // Each value is written as the UPLOAD custom scalar so the scalar adapters can handle it
          // as a file. The names and conditions here must stay in step with valueMap above.
          if (coverVideo.defined) {
            writer.writeCustom("coverVideo", CustomType.UPLOAD, coverVideo.value)
          }
          if (coverVideoThumbnail.defined) {
            writer.writeCustom("coverVideoThumbnail", CustomType.UPLOAD, coverVideoThumbnail.value)
          }
        }
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      return Data.invoke(responseReader)
    }
  }

  /**
   * Data is both the operation data type and the wrapped type, so nothing is converted.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into a new okio Buffer, which then goes down the BufferedSource path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next one always include the query document and never use automatic
   * persisted queries; only the third lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  data class Data(
    val profileCommonUpdate: ProfileCommonUpdate
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], profileCommonUpdate.marshaller())
      }
    }

    companion object {
      /**
       * The field arguments point to the mutation variables by name, and those names must match
       * the keys used in valueMap. The false flag marks the field as non-null.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject(
          "profileCommonUpdate",
           "profileCommonUpdate",
           mapOf("coverVideo" to mapOf(
               "kind" to "Variable",
               "variableName" to "coverVideo"
             ),
            "coverVideoThumbnail" to mapOf(
               "kind" to "Variable",
               "variableName" to "coverVideoThumbnail"
             )),
          false, null
          )
      )

      /**
       * The !! throws NullPointerException if profileCommonUpdate is missing or null in the
       * response.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            profileCommonUpdate = reader.readObject<ProfileCommonUpdate>(RESPONSE_FIELDS[0]) { reader ->
              ProfileCommonUpdate.invoke(reader)
            }!!
        )
      }

      /**
       * Gives the same mapping as invoke for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
          return Data.invoke(responseReader)
        }
      }
    }
  }

  data class ProfileCommonUpdate(
    val __typename: String = "BasicResponse",
    val message: String?,
    val status: ResponseStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], message)
        // The enum is written through its rawValue, the reverse of how invoke reads it with
        // safeValueOf.
        writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
      }
    }

    companion object {
      /**
       * Each field's position here is the index used by marshaller and invoke. Reordering the
       * array would make both read and write the wrong fields.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forEnum("status", "status", null, false, null)
      )

      /**
       * __typename and status are non-null, so their !! throws if either is absent, while message
       * may be null.
       */
      operator fun invoke(reader: ResponseReader): ProfileCommonUpdate {
        return ProfileCommonUpdate(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            message = reader.readString(RESPONSE_FIELDS[1]),
            status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
            )
      }

      fun Mapper(): ResponseFieldMapper<ProfileCommonUpdate> = object : ResponseFieldMapper<ProfileCommonUpdate> {
        override fun map(responseReader: ResponseReader): ProfileCommonUpdate {
          return ProfileCommonUpdate.invoke(responseReader)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "4c4722397b6235079165c1dd7adf46afbe649d085473bf566061306b12c28669"

    /**
     * Inside the raw string, ${"$"} gives a literal dollar sign, so the minified document contains
     * variables such as $coverVideo.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation UploadProfileCoverVideo(${"$"}coverVideo: Upload, ${"$"}coverVideoThumbnail: Upload) {
      |  profileCommonUpdate(coverVideo: ${"$"}coverVideo, coverVideoThumbnail: ${"$"}coverVideoThumbnail) {
      |    __typename
      |    message
      |    status
      |  }
      |}
      """.trimMargin()
    )

    /**
     * The returned name must match the mutation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "UploadProfileCoverVideo"
      }
    }
  }
}
