/*
 * Defines a GraphQL subscription that sends one `conferenceID` variable and receives the
 * conference's meeting-status update as typed Kotlin objects. Incoming bytes go through
 * `SimpleOperationResponseParser`, which calls `responseFieldMapper`, then `Data.invoke`, then
 * `ConferenceMeetingStatusChanged.invoke`. Each reader pulls fields by position from its
 * companion's `RESPONSE_FIELDS` array. The marshallers write the same fields back in that same
 * order. Request bodies are built by `OperationRequestBodyComposer` from this instance's query
 * document, variables and operation ID.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.MeetingStatusType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ConferenceMeetingStatusChangedSubscription(val conferenceID: String) :
	Subscription<ConferenceMeetingStatusChangedSubscription.Data, ConferenceMeetingStatusChangedSubscription.Data,
	Operation.Variables> {
	companion object {
		const val OPERATION_ID: String = "5139a13360bb657dadbcc76bedf88f3990d88c753397d1abe1c45be4c2081f82"
		/**
		 * Minified once, when the companion initialises. The variable name in this document must
		 * match the `conferenceID` key used in `valueMap`, the marshaller and the argument map in
		 * `Data.RESPONSE_FIELDS`.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"""
      |subscription ConferenceMeetingStatusChanged(${'$'}conferenceID: ID!) {
      |  conferenceMeetingStatusChanged(conferenceID: ${'$'}conferenceID) {
      |    __typename
      |    id
      |    meetingStatus
      |  }
      |}
    """.trimMargin()
		)

		val OPERATION_NAME: OperationName = object: OperationName {
			override fun name(): String = "ConferenceMeetingStatusChanged"
		}
	}
	override fun name(): com.apollographql.apollo.api.OperationName = OPERATION_NAME

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
			 result["conferenceID"] = conferenceID
			return result
		}
		override fun marshaller(): com.apollographql.apollo.api.internal.InputFieldMarshaller =
			InputFieldMarshaller {
				// The value is written as `CustomType.ID`, so the scalar adapters passed to
				// request composition decide how the ID is encoded, while `valueMap` exposes it as
				// a plain string.
				it.writeCustom("conferenceID", CustomType.ID, conferenceID)
			}
	}

	/**
	 * Wrapped data and raw data are the same `Data` type here, so the value passes through
	 * unchanged, including null.
	 */
	override fun wrapData(data: Data?): Data? = data

	override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> =
		com.apollographql.apollo.api.internal.ResponseFieldMapper { Data.invoke(it) }

	/**
	 * Every other `parse` overload ends here: a `ByteString` is first copied into a fresh
	 * `Buffer`, and a missing adapter set becomes `ScalarTypeAdapters.DEFAULT`.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
		com.apollographql.apollo.api.Response<Data> =
		SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
		com.apollographql.apollo.api.Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource): com.apollographql.apollo.api.Response<Data> = parse(source,
	    ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): com.apollographql.apollo.api.Response<Data> =
		parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Passing `false, true` turns off automatic persisted queries and includes the full query
	 * document, matching the no-argument overload below.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
		OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
	    ScalarTypeAdapters.DEFAULT)

	override fun composeRequestBody(
		autoPersistQueries: Boolean,
		withQueryDocument: Boolean,
		scalarTypeAdapters: ScalarTypeAdapters
	): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
	    scalarTypeAdapters)

	override fun operationId(): String = OPERATION_ID

	data class Data(
		val conferenceMeetingStatusChanged: ConferenceMeetingStatusChanged,
	) : Operation.Data {
		override fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller =
			com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
				// Index 0 is the only entry, and the nested object serialises itself through its
				// own marshaller.
				it.writeObject(RESPONSE_FIELDS[0], conferenceMeetingStatusChanged.marshaller())
			}
		companion object {
			/**
			 * The argument is stored as a variable reference, `kind` "Variable" with
			 * `variableName` "conferenceID", rather than a literal value, and the field is marked
			 * non-nullable.
			 */
			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forObject(
					"conferenceMeetingStatusChanged",
					"conferenceMeetingStatusChanged",
					mapOf<String, Any>(
						"conferenceID" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "conferenceID"
						)
					),
					false,
					null
				)
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> =
				com.apollographql.apollo.api.internal.ResponseFieldMapper { invoke(it) }
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader): Data {
				// The `!!` throws a `NullPointerException` when the response carries no
				// `conferenceMeetingStatusChanged` object, in line with the field being declared
				// non-nullable.
				val conferenceMeetingStatusChanged =
					reader.readObject<ConferenceMeetingStatusChanged>(RESPONSE_FIELDS[0]) {
						ConferenceMeetingStatusChanged.invoke(it)
					}!!
				return Data(
					conferenceMeetingStatusChanged
				)
			}
		}
	}

	/**
	 * The `__typename` default only applies when an instance is built directly in code; parsed
	 * instances take the value the server sent.
	 */
	data class ConferenceMeetingStatusChanged(
		val __typename: String = "MeetingStatusChanged",
		val id: String,
		val meetingStatus: MeetingStatusType,
	) {
		fun marshaller(): com.apollographql.apollo.api.internal.ResponseFieldMarshaller =
			com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
				it.writeString(RESPONSE_FIELDS[0], __typename)
				it.writeCustom(
					RESPONSE_FIELDS[1] as
					com.apollographql.apollo.api.ResponseField.CustomTypeField,
					id
				)
				// The enum goes out as its `rawValue` string, the same string form that `invoke`
				// reads back through `safeValueOf`.
				it.writeString(RESPONSE_FIELDS[2], meetingStatus.rawValue)
			}
		companion object {
			/**
			 * The order is fixed: the marshaller and `invoke` use positions 0 `__typename`, 1 `id`
			 * and 2 `meetingStatus`, so reordering this array would mis-map fields or fail the
			 * `CustomTypeField` cast.
			 */
			private val RESPONSE_FIELDS: Array<com.apollographql.apollo.api.ResponseField> = arrayOf(
				com.apollographql.apollo.api.ResponseField.forString("__typename", "__typename", null, false, null),
				com.apollographql.apollo.api.ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				com.apollographql.apollo.api.ResponseField.forEnum("meetingStatus", "meetingStatus", null, false, null)
			)

			fun Mapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<ConferenceMeetingStatusChanged> =
				com.apollographql.apollo.api.internal.ResponseFieldMapper { invoke(it) }
			operator fun invoke(reader: com.apollographql.apollo.api.internal.ResponseReader):
				ConferenceMeetingStatusChanged {
					val __typename =
					    reader.readString(RESPONSE_FIELDS[0])!!
					val id = reader.readCustomType<String>(RESPONSE_FIELDS[1]
					    as com.apollographql.apollo.api.ResponseField.CustomTypeField)!!
					// The raw string is required (`!!` throws on null) before it is turned into a
					// `MeetingStatusType` by `safeValueOf`.
					val meetingStatus = MeetingStatusType.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
					return ConferenceMeetingStatusChanged(
						__typename,
						id,
						meetingStatus
					)
				}
		}
	}
}
