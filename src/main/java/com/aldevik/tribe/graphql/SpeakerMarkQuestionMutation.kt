/*
 * Defines an Apollo mutation that sends a question id and a new QuestionStatus to the server's
 * speakerMarkQuestion field and reads back a small result made of a typename, an optional message
 * and a ResponseStatus. The outer data class holds the two inputs, and its variables object
 * exposes them both as a plain map and through a marshaller for the request.
 * OperationRequestBodyComposer turns the operation into a request body, and
 * SimpleOperationResponseParser parses replies. The parser uses Data.Mapper, which reads the
 * nested object through SpeakerMarkQuestion.invoke.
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
import com.aldevik.tribe.graphql.type.QuestionStatus
import com.aldevik.tribe.graphql.type.ResponseStatus

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SpeakerMarkQuestionMutation(val questionId: String, val status: QuestionStatus) : Mutation<SpeakerMarkQuestionMutation.Data, SpeakerMarkQuestionMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The map keeps status as the QuestionStatus object, while the marshaller below writes
        // only its rawValue string.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("questionId", questionId)
            put("status", status)
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("questionId", CustomType.ID, questionId)
            writer.writeString("status", status.rawValue)
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * The data type and the wrapped type are both Data, so the value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer and delegates to the BufferedSource overload. The
     * overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so the full query text
     * goes into the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this@SpeakerMarkQuestionMutation, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this@SpeakerMarkQuestionMutation, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this@SpeakerMarkQuestionMutation, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class Data(
        val speakerMarkQuestion: SpeakerMarkQuestion
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], speakerMarkQuestion.marshaller())
        }

        companion object {
            /**
             * The two arguments are stored as references to the variables questionId and status,
             * not as literal values. The field is declared non-nullable (false).
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("speakerMarkQuestion", "speakerMarkQuestion", mapOf<String, Any?>("questionId" to mapOf("kind" to "Variable", "variableName" to "questionId"), "status" to mapOf(
                        "kind" to "Variable",
                        "variableName" to "status"
            )), false, null))

            @JvmStatic
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(reader: ResponseReader): Data = Data.invoke(reader)
            }

            @JvmStatic
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // Because the field is non-nullable, a null object in the response makes the !!
                // throw a NullPointerException instead of building Data.
                Data(speakerMarkQuestion = readObject<SpeakerMarkQuestion>(RESPONSE_FIELDS[0]) { reader ->
                    SpeakerMarkQuestion.invoke(reader)
                }!!)
            }
        }
    }

    /**
     * The default "BasicResponse" applies only when this class is built by hand. invoke always
     * passes the typename read from the response.
     */
    data class SpeakerMarkQuestion(
        val __typename: String = "BasicResponse",
        val message: String?,
        val status: ResponseStatus
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], message)
            writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
        }

        companion object {
            /**
             * The index order must match both marshaller and invoke: 0 is __typename, 1 is message
             * (the only nullable field) and 2 is the status enum.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("message", "message", null, true, null), ResponseField.forEnum("status", "status", null, false, null))

            @JvmStatic
            fun Mapper(): ResponseFieldMapper<SpeakerMarkQuestion> = object : ResponseFieldMapper<SpeakerMarkQuestion> {
                override fun map(reader: ResponseReader): SpeakerMarkQuestion = SpeakerMarkQuestion.invoke(reader)
            }

            @JvmStatic
            operator fun invoke(reader: ResponseReader): SpeakerMarkQuestion = reader.run {
                // Status arrives as a string and is converted with ResponseStatus.safeValueOf. A
                // missing typename or status throws at its !!, while a null message is kept as
                // null.
                SpeakerMarkQuestion(__typename = readString(RESPONSE_FIELDS[0])!!, message = readString(RESPONSE_FIELDS[1]), status = ResponseStatus.safeValueOf(readString(RESPONSE_FIELDS[2])!!))
            }
        }
    }

    companion object {
        const val OPERATION_ID: String = "75b27261f442330257c70f146658cc11e9288ff7aecdf9f71819177fdd6603fa"

        /**
         * In the raw string, ${'$'} produces a literal dollar sign, because a bare $ would start a
         * Kotlin template. Minifying compacts the whitespace of the document.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                    """
        mutation SpeakerMarkQuestion(${'$'}questionId: ID!, ${'$'}status: QuestionStatus!) {
          speakerMarkQuestion(questionId: ${'$'}questionId, status: ${'$'}status) {
            __typename
            message
            status
          }
        }
        """
                )

        /**
         * The name matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SpeakerMarkQuestion"
        }
    }
}
