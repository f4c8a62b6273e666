/*
 * Builds an Apollo GraphQL mutation that sends any subset of profile fields and reads back a typed
 * status reply. The fields are names, headline, location, bio and three file uploads. Only Inputs
 * marked defined reach the request, through the variables object: its valueMap and marshaller
 * apply the same defined checks in the same order. composeRequestBody pairs those variables with
 * QUERY_DOCUMENT through OperationRequestBodyComposer. Each parse overload ends in
 * SimpleOperationResponseParser, which hands the JSON reader to responseFieldMapper, then to
 * Data.invoke and then to ProfileCommonUpdate.invoke.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.LocationInput
import com.aldevik.tribe.graphql.type.ResponseStatus
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Every property defaults to Input.absent(), so an unset field is left out of the request
 * entirely. A defined Input holding null is still sent, and it sends an explicit null for that
 * argument.
 */
data class ProfileCommonUpdateMutation(
    val firstName: Input<String> = Input.absent(),
    val lastName: Input<String> = Input.absent(),
    val headline: Input<String> = Input.absent(),
    val location: Input<LocationInput> = Input.absent(),
    val bio: Input<String> = Input.absent(),
    val coverImage: Input<FileUpload> = Input.absent(),
    val coverVideo: Input<FileUpload> = Input.absent(),
    val coverVideoThumbnail: Input<FileUpload> = Input.absent()
) : Mutation<ProfileCommonUpdateMutation.Data, ProfileCommonUpdateMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, keyed by GraphQL variable name; for example, with only
        // firstName defined as "x" the result is {"firstName": "x"}, while a defined null
        // firstName gives {"firstName": null}.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            if (firstName.defined) {
                result["firstName"] = firstName.value
            }
            if (lastName.defined) {
                result["lastName"] = lastName.value
            }
            if (headline.defined) {
                result["headline"] = headline.value
            }
            if (location.defined) {
                result["location"] = location.value
            }
            if (bio.defined) {
                result["bio"] = bio.value
            }
            if (coverImage.defined) {
                result["coverImage"] = coverImage.value
            }
            if (coverVideo.defined) {
                result["coverVideo"] = coverVideo.value
            }
            if (coverVideoThumbnail.defined) {
                result["coverVideoThumbnail"] = coverVideoThumbnail.value
            }
            return result
        }

        // Writes exactly the keys that valueMap puts in its map, so any field added to one must be
        // added to the other; location is delegated to LocationInput's own marshaller and becomes
        // null when its value is null.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                if (firstName.defined) {
                    writer.writeString("firstName", firstName.value)
                }
                if (lastName.defined) {
                    writer.writeString("lastName", lastName.value)
                }
                if (headline.defined) {
                    writer.writeString("headline", headline.value)
                }
                if (location.defined) {
                    writer.writeObject("location", location.value?.marshaller())
                }
                if (bio.defined) {
                    writer.writeString("bio", bio.value)
                }
                if (coverImage.defined) {
                    // File uploads go out as the UPLOAD custom scalar, so the ScalarTypeAdapters
                    // passed to the composer decide how the file is encoded.
                    writer.writeCustom("coverImage", CustomType.UPLOAD, coverImage.value)
                }
                if (coverVideo.defined) {
                    writer.writeCustom("coverVideo", CustomType.UPLOAD, coverVideo.value)
                }
                if (coverVideoThumbnail.defined) {
                    writer.writeCustom("coverVideoThumbnail", CustomType.UPLOAD, coverVideoThumbnail.value)
                }
            }
        }
    }

    /**
     * Returns the same variables instance every time, built once per mutation object.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Every other parse overload ends here; the parser uses this operation's responseFieldMapper
     * to build Data from the JSON.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so they can be read as a BufferedSource.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
        ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full query text and no persisted-query hash, using the caller's scalar adapters.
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

    /**
     * Lets the caller choose persisted-query mode, for example autoPersistQueries true with
     * withQueryDocument false to leave the query text out of the body.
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

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
    }

    /**
     * Data is both the parsed and the returned type, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The reply root, which holds the single non-null profileCommonUpdate result.
     */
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
             * Each argument of the field refers to the variable of the same name, so the field's
             * arguments resolve from whatever variables were defined; the false marks the field as
             * non-null.
             */
            private val RESPONSE_FIELDS = arrayOf(
                        ResponseField.forObject("profileCommonUpdate", "profileCommonUpdate",  mapOf(
                          "firstName" to mapOf(
                                "kind" to "Variable", "variableName" to "firstName"),
                          "lastName" to mapOf(
                                "kind" to "Variable", "variableName" to "lastName"),
                          "headline" to mapOf(
                                "kind" to "Variable", "variableName" to "headline"),
                          "location" to mapOf(
                                "kind" to "Variable", "variableName" to "location"),
                          "bio" to mapOf(
                                "kind" to "Variable", "variableName" to "bio"),
                          "coverImage" to mapOf(
                                "kind" to "Variable", "variableName" to "coverImage"),
                          "coverVideo" to mapOf(
                                "kind" to "Variable", "variableName" to "coverVideo"),
                          "coverVideoThumbnail" to mapOf(
                                "kind" to "Variable", "variableName" to "coverVideoThumbnail")), false, null)
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // The !! throws if the response has null in place of profileCommonUpdate, matching
                // the non-null type of the property.
                val profileCommonUpdate = readObject<ProfileCommonUpdate>(RESPONSE_FIELDS[0]) { reader ->
                    ProfileCommonUpdate.invoke(reader)
                }!!
                Data(
                    profileCommonUpdate = profileCommonUpdate
                )
            }

            /**
             * Gives the same result as the operation's responseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
                Data.invoke(responseReader)
            }
        }
    }

    /**
     * The selection set of the reply, where __typename defaults to "BasicResponse" for values
     * built in code.
     */
    data class ProfileCommonUpdate(
        val __typename: String = "BasicResponse",
        val message: String?,
        val status: ResponseStatus
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order and turns status back into its raw string.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], message)
            writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
        }

        companion object {
            /**
             * Only message is nullable (true); __typename and status are required.
             */
            private val RESPONSE_FIELDS = arrayOf(
                        ResponseField.forString("__typename", "__typename", null, false, null),
                        ResponseField.forString("message", "message", null, true, null),
                        ResponseField.forEnum("status", "status", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): ProfileCommonUpdate = reader.run {
                // The !! throws when __typename is null.
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val message = readString(RESPONSE_FIELDS[1])
                // The raw status string must be present, and mapping it to a ResponseStatus is
                // left to safeValueOf.
                val status = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!)
                ProfileCommonUpdate(
                    __typename = __typename,
                    message = message,
                    status = status
                )
            }

            fun Mapper(): ResponseFieldMapper<ProfileCommonUpdate> = ResponseFieldMapper { responseReader ->
                ProfileCommonUpdate.invoke(responseReader)
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and passed to the request composer along with the operation.
         */
        const val OPERATION_ID = "5f23553ca0809df1dc9ec482e84d90b341fcd69c212cfbce96e0d7d7db0120fe"

        /**
         * The ${'$'} sequences put a literal dollar sign into the text, because Kotlin would
         * otherwise read $firstName as string interpolation. trimMargin removes the | margins, and
         * minify then compacts the text. Every variable is declared nullable, so each one may be
         * left out to match an absent Input. The selected fields must stay in line with
         * ProfileCommonUpdate's RESPONSE_FIELDS.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation ProfileCommonUpdate(${'$'}firstName: String, ${'$'}lastName: String, ${'$'}headline: String, ${'$'}location: LocationInput, ${'$'}bio: String, ${'$'}coverImage: Upload, ${'$'}coverVideo: Upload, ${'$'}coverVideoThumbnail: Upload) {
          |  profileCommonUpdate(firstName: ${'$'}firstName, lastName: ${'$'}lastName, headline: ${'$'}headline, location: ${'$'}location, bio: ${'$'}bio, coverImage: ${'$'}coverImage, coverVideo: ${'$'}coverVideo, coverVideoThumbnail: ${'$'}coverVideoThumbnail) {
          |    __typename
          |    message
          |    status
          |  }
          |}
          """.trimMargin()
        )

        /**
         * Returned by name() and carries the operation name from the document.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "ProfileCommonUpdate"
        }
    }
}
