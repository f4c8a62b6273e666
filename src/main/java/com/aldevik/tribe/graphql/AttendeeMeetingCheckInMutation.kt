/*
 * Sends the attendeeMeetingCheckIn GraphQL mutation with a meeting ID and a video flag, and reads
 * back a typename, an optional message and a status. The two constructor values reach the request
 * through the variables object, and composeRequestBody hands the whole operation to
 * OperationRequestBodyComposer. Responses go through the parse overloads to
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data, and Data in turn
 * reads the nested AttendeeMeetingCheckIn. The marshallers go the other way, writing each field by
 * its index into the matching RESPONSE_FIELDS array.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ResponseStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class AttendeeMeetingCheckInMutation(
	val meetingId: String,
	val videoEnabled: Boolean
) : Mutation<AttendeeMeetingCheckInMutation.Data, AttendeeMeetingCheckInMutation.Data, Operation.Variables> {
	/**
	 * Transient so that serialization honoring the flag skips this object; it holds no state of
	 * its own and only reads meetingId and videoEnabled from the enclosing instance.
	 */
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		override fun valueMap(): Map<String, Any?> {
			// Keys are the $-variable names declared in QUERY_DOCUMENT, not the field argument
			// name meetingID.
			val result = mutableMapOf<String, Any?>()
			result["meetingId"] = meetingId
			result["videoEnabled"] = videoEnabled
			return result
		}

		// meetingId is written as the custom ID scalar so the scalar type adapters can convert it,
		// while videoEnabled is a plain Boolean.
		override fun marshaller(): InputFieldMarshaller {
			return InputFieldMarshaller { writer ->
				writer.writeCustom("meetingId", CustomType.ID, meetingId)
				writer.writeBoolean("videoEnabled", videoEnabled)
			}
		}
	}

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * The parse overloads chain together: a ByteString is wrapped in an okio Buffer, and the
	 * overloads without adapters pass ScalarTypeAdapters.DEFAULT.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * By default the request carries the full query document and does not use auto-persisted
	 * queries.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters = scalarTypeAdapters
	)

	override fun composeRequestBody() = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = false,
		withQueryDocument = true,
		scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
	)

	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(
		operation = this,
		autoPersistQueries = autoPersistQueries,
		withQueryDocument = withQueryDocument,
		scalarTypeAdapters = scalarTypeAdapters
	)

	/**
	 * Must return the same string as OPERATION_ID.
	 */
	override fun operationId(): String = "a2c150e8ccb00465e2e8bf787a399d26beaca86db2db0f0e5398bcee864a1f08"

	/**
	 * Returned unchanged because the operation uses Data both for the parsed data and for the
	 * wrapped result.
	 */
	override fun wrapData(data: Data?) = data

	data class Data(
		val attendeeMeetingCheckIn: AttendeeMeetingCheckIn
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeObject(RESPONSE_FIELDS[0], attendeeMeetingCheckIn.marshaller())
		}

		companion object {
			/**
			 * The argument map binds the server argument meetingID to the variable meetingId, and
			 * videoEnabled to videoEnabled; false marks the field as non-nullable.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject(
					"attendeeMeetingCheckIn",
					"attendeeMeetingCheckIn",
					mapOf<String, Any>(
						"meetingID" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "meetingId"
						),
						"videoEnabled" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "videoEnabled"
						)
					),
					false,
					null
				)
			)

			/**
			 * The !! makes parsing throw a NullPointerException if the response holds null for
			 * attendeeMeetingCheckIn.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				return Data(
					attendeeMeetingCheckIn = reader.readObject(RESPONSE_FIELDS[0]) { AttendeeMeetingCheckIn.invoke(it) }!!
				)
			}

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }
		}
	}

	/**
	 * The __typename default applies only when the class is built by hand, because invoke always
	 * reads it from the response.
	 */
	data class AttendeeMeetingCheckIn(
		val __typename: String = "BasicResponse",
		val message: String?,
		val status: ResponseStatus
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], __typename)
			it.writeString(RESPONSE_FIELDS[1], message)
			// The enum is written as its rawValue string, the same form that invoke reads back.
			it.writeString(RESPONSE_FIELDS[2], status.rawValue)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("message", "message", null, true, null),
				ResponseField.forEnum("status", "status", null, false, null)
			)

			/**
			 * __typename and status must be present or !! throws; only message may be null, and
			 * the status string is passed to ResponseStatus.safeValueOf.
			 */
			operator fun invoke(reader: ResponseReader): AttendeeMeetingCheckIn {
				return AttendeeMeetingCheckIn(
					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
					message = reader.readString(RESPONSE_FIELDS[1]),
					status = ResponseStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
				)
			}

			fun Mapper(): ResponseFieldMapper<AttendeeMeetingCheckIn> = ResponseFieldMapper { AttendeeMeetingCheckIn.invoke(it) }
		}
	}

	companion object {
		const val OPERATION_ID: String = "a2c150e8ccb00465e2e8bf787a399d26beaca86db2db0f0e5398bcee864a1f08"

		/**
		 * Minified once when the companion object loads; ${'$'} yields a literal $ so that Kotlin
		 * does not treat the GraphQL variables as string templates.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"""
          |mutation attendeeMeetingCheckIn(${'$'}meetingId: ID!, ${'$'}videoEnabled:Boolean!) {
          |  attendeeMeetingCheckIn(meetingID: ${'$'}meetingId, videoEnabled:${'$'}videoEnabled) {
          |    __typename
          |    message
          |    status
          |  }
          |}
        """.trimMargin()
		)

		/**
		 * Returns the same name that the mutation declares in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String {
				return "attendeeMeetingCheckIn"
			}
		}
	}
}
