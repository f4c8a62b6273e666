/*
 * Builds the userConferences GraphQL query for Apollo and turns its JSON response into nested
 * Kotlin data classes. Constructor values become request variables through the anonymous Variables
 * object, and composeRequestBody pairs them with the minified QUERY_DOCUMENT. Every parse overload
 * ends in SimpleOperationResponseParser, which calls Data.invoke; reading then descends through
 * UserConferences into Edge/Node, Node1 and PageInfo. Each nested type reads and writes its fields
 * by index into its own RESPONSE_FIELDS array, so an array's order must match the reader calls and
 * marshaller calls that index it.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.fragment.ConferenceFragment
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.UserConferencesScope
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only scope and userID are required. Each other argument is an Input wrapper that defaults to
 * Input.absent(), which leaves defined false, so that variable is left out of the request. A
 * defined Input whose value is null is still sent, as an explicit null.
 */
data class UserConferencesQuery(
	val after: Input<String?> = Input.absent(),
	val before: Input<String?> = Input.absent(),
	val first: Input<Int?> = Input.absent(),
	val last: Input<Int?> = Input.absent(),
	val scope: UserConferencesScope,
	val userID: String,
	val userRID: Input<String?> = Input.absent()
 ) : Query<UserConferencesQuery.Data, UserConferencesQuery.Data, Operation.Variables> {
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Builds a plain map of raw values. Here scope stays the enum object, while marshaller()
		// writes its rawValue. For example, with only first defined as 10, the map holds first=10,
		// scope and userID, and has no after, before, last or userRID keys.
		override fun valueMap(): Map<String, Any?> {
			val result = mutableMapOf<String, Any?>()
			if (after.defined) {
 				result["after"] = after.value 
			}
			if (before.defined) {
 				result["before"] = before.value 
			}
			if (first.defined) {
 				result["first"] = first.value 
			}
			if (last.defined) {
 				result["last"] = last.value 
			}
			// scope and userID are written unconditionally because the query declares them
			// non-null (UserConferencesScope! and ID!).
			result["scope"] = scope 
			result["userID"] = userID 
			if (userRID.defined) {
 				result["userRID"] = userRID.value 
			}
			return result
		}

		// Writes the same variables into the request JSON. A defined Input with a null value
		// writes a null entry, and an absent Input writes nothing.
		override fun marshaller(): InputFieldMarshaller {
			return InputFieldMarshaller.invoke { writer ->
				if (after.defined) {
 					writer.writeString("after", after.value) 
				}
				if (before.defined) {
 					writer.writeString("before", before.value) 
				}
				if (first.defined) {
 					writer.writeInt("first", first.value) 
				}
				if (last.defined) {
 					writer.writeInt("last", last.value) 
				}
				// The enum goes out as its rawValue string, which is how a GraphQL enum value
				// appears in the variables JSON.
				writer.writeString("scope", scope.rawValue) 
				// userID and userRID go through CustomType.ID, so the ScalarTypeAdapters passed to
				// composeRequestBody decide how the ID value is encoded.
				writer.writeCustom("userID", CustomType.ID, userID) 
				if (userRID.defined) {
 					writer.writeCustom("userRID", CustomType.ID, userRID.value) 
				}
			}
		}
	}

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * The response parser calls this mapper with a reader positioned on the "data" object.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data.invoke(it) }

	/**
	 * Every other parse overload ends here. SimpleOperationResponseParser reads the response
	 * through this operation's mapper and uses scalarTypeAdapters to decode custom scalars.
	 */
	override fun parse(
		source: BufferedSource,
		scalarTypeAdapters: ScalarTypeAdapters
	): Response<Data> {
		return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
	}

	/**
	 * Wraps the bytes in an okio Buffer so that ByteString input takes the same BufferedSource
	 * path.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
			parse(Buffer().write(byteString), scalarTypeAdapters)

	override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Always embeds the full query text and turns automatic persisted queries off.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		return OperationRequestBodyComposer.compose(
			operation = this,
			autoPersistQueries = false,
			withQueryDocument = true,
			scalarTypeAdapters = scalarTypeAdapters
		)
	}

	override fun composeRequestBody() = composeRequestBody(ScalarTypeAdapters.DEFAULT)

	/**
	 * The caller picks both flags. With withQueryDocument false, the body leaves out the document
	 * text.
	 */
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

	/**
	 * Returns the fixed OPERATION_ID constant from the companion object.
	 */
	override fun operationId(): String = OPERATION_ID

	/**
	 * Returns the argument unchanged, because the query's Data type and its wrapped result type
	 * are the same class.
	 */
	override fun wrapData(data: Data?) = data

	/**
	 * Root of the parsed result. userConferences is non-null, so parsing fails instead of
	 * producing a Data without it.
	 */
	data class Data(
		val userConferences: UserConferences
	 ) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeObject(RESPONSE_FIELDS[0], userConferences.marshaller())
			}
		}

		companion object {
			/**
			 * Each argument is given as a {kind: Variable, variableName} map, so the field's
			 * arguments come from the operation variables rather than from fixed literals. The
			 * false marks the field as non-optional.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forObject("userConferences",
							"userConferences",
							mapOf<String, Any>(
							"after" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "after"
							),
							"before" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "before"
							),
							"first" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "first"
							),
							"last" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "last"
							),
							"scope" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "scope"
							),
							"userID" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "userID"
							),
							"userRID" to mapOf<String, Any>(
							"kind" to "Variable",
							"variableName" to "userRID"
							)
					),
							false,
							null)
			)

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
				Data.invoke(it)
			}

			/**
			 * readObject yields null when the field is null or missing, and the !! then throws a
			 * NullPointerException. A response with a null userConferences therefore fails parsing
			 * instead of returning partial Data.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				return Data(
 					userConferences = reader.readObject(RESPONSE_FIELDS[0]) {
					UserConferences.invoke(it)
				}!! 				)
			}
		}
	}

	/**
	 * Connection result that carries both edges (cursor plus node) and a flat nodes list. Each
	 * list may be null and each element may be null. pageInfo is required.
	 */
	data class UserConferences(
		val __typename: String = "ConferenceConnection",
		val edges: List<Edge?>?,
		val nodes: List<Node1?>?,
		val pageInfo: PageInfo
	 ) {
		/**
		 * Writes the fields in the order of RESPONSE_FIELDS. A null list is passed on as null, and
		 * a null element is written as a null object.
		 */
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeList(RESPONSE_FIELDS[1], edges) { items, _listItemWriter ->
					items?.forEach { edges_item ->
						_listItemWriter.writeObject(edges_item?.marshaller())
					}
				}
				writer.writeList(RESPONSE_FIELDS[2], nodes) { items, _listItemWriter ->
					items?.forEach { nodes_item ->
						_listItemWriter.writeObject(nodes_item?.marshaller())
					}
				}
				writer.writeObject(RESPONSE_FIELDS[3], pageInfo.marshaller())
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename",
							"__typename",
							null,
							false,
							null),
					ResponseField.forList("edges",
							"edges",
							null,
							true,
							null),
					ResponseField.forList("nodes",
							"nodes",
							null,
							true,
							null),
					ResponseField.forObject("pageInfo",
							"pageInfo",
							null,
							false,
							null)
			)

			fun Mapper(): ResponseFieldMapper<UserConferences> = ResponseFieldMapper.invoke {
				UserConferences.invoke(it)
			}

			/**
			 * readList returns null for a null list, and readObject can return null for a single
			 * element, so both levels keep their nullability. Only __typename and pageInfo are
			 * forced with !!.
			 */
			operator fun invoke(reader: ResponseReader): UserConferences {
				return UserConferences(
 					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
 					edges = reader.readList(RESPONSE_FIELDS[1]) { _reader ->
					_reader.readObject {
						Edge.invoke(it)
					}
				},
 					nodes = reader.readList(RESPONSE_FIELDS[2]) { _reader ->
					_reader.readObject {
						Node1.invoke(it)
					}
				},
 					pageInfo = reader.readObject(RESPONSE_FIELDS[3]) {
					PageInfo.invoke(it)
				}!! 				)
			}
		}
	}

	/**
	 * Paging state for the connection. The cursors may be null, but both page flags are required.
	 */
	data class PageInfo(
		val __typename: String = "PageInfo",
		val endCursor: String?,
		val hasNextPage: Boolean,
		val hasPreviousPage: Boolean,
		val startCursor: String?
	 ) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeString(RESPONSE_FIELDS[1], endCursor)
				writer.writeBoolean(RESPONSE_FIELDS[2], hasNextPage)
				writer.writeBoolean(RESPONSE_FIELDS[3], hasPreviousPage)
				writer.writeString(RESPONSE_FIELDS[4], startCursor)
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename",
							"__typename",
							null,
							false,
							null),
					ResponseField.forString("endCursor",
							"endCursor",
							null,
							true,
							null),
					ResponseField.forBoolean("hasNextPage",
							"hasNextPage",
							null,
							false,
							null),
					ResponseField.forBoolean("hasPreviousPage",
							"hasPreviousPage",
							null,
							false,
							null),
					ResponseField.forString("startCursor",
							"startCursor",
							null,
							true,
							null)
			)

			fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke {
				PageInfo.invoke(it)
			}

			/**
			 * For JSON
			 * {"__typename":"PageInfo","endCursor":null,"hasNextPage":true,"hasPreviousPage":false,"startCursor":"a"},
			 * the result has endCursor null and hasNextPage true. A null or missing hasNextPage
			 * makes the !! throw.
			 */
			operator fun invoke(reader: ResponseReader): PageInfo {
				return PageInfo(
 					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
 					endCursor = reader.readString(RESPONSE_FIELDS[1]),
 					hasNextPage = reader.readBoolean(RESPONSE_FIELDS[2])!!,
 					hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[3])!!,
 					startCursor = reader.readString(RESPONSE_FIELDS[4])
				)
			}
		}
	}

	/**
	 * Element type of the flat nodes list. Its shape matches Node, but it is a separate class
	 * because it is selected at a different path in the query.
	 */
	data class Node1(
		val __typename: String = "Conference",
		val fragments: Fragments
	 ) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				// The fragment's fields go into the same writer, so they sit beside __typename in
				// one JSON object instead of inside a nested object.
				fragments.marshaller().marshal(writer)
			}
		}

		@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
		data class Fragments(
			val conferenceFragment: ConferenceFragment
		) {
			fun marshaller(): ResponseFieldMarshaller {
				return ResponseFieldMarshaller.invoke { writer ->
					writer.writeFragment(conferenceFragment.marshaller())
				}
			}

			companion object {
				/**
				 * The single fragment entry has no type conditions, so the fragment is read for
				 * every element.
				 */
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
						ResponseField.forFragment("__typename",
								"__typename",
								null)
				)

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
					Fragments.invoke(it)
				}

				operator fun invoke(reader: ResponseReader): Fragments {
					return reader.run {
						// The !! throws if the reader returns no fragment, so every Node1 must
						// carry a full ConferenceFragment.
						val conferenceFragment = readFragment(RESPONSE_FIELDS[0]) {
							ConferenceFragment.invoke(it)
						}!!
						Fragments(
							conferenceFragment
 						)
					}
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename",
							"__typename",
							null,
							false,
							null),
					ResponseField.forString("__typename",
							"__typename",
							null,
							false,
							null)
			)

			fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper.invoke {
				Node1.invoke(it)
			}

			/**
			 * Reads __typename, then hands the same reader to Fragments, which reads the
			 * fragment's fields from this same object.
			 */
			operator fun invoke(reader: ResponseReader): Node1 {
				return Node1(
 					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
 					fragments = Fragments.invoke(reader)
				)
			}
		}
	}

	/**
	 * One edge of the connection. cursor is required, while node may be null.
	 */
	data class Edge(
		val __typename: String = "ConferenceEdge",
		val cursor: String,
		val node: Node?
	 ) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				writer.writeString(RESPONSE_FIELDS[1], cursor)
				writer.writeObject(RESPONSE_FIELDS[2], node?.marshaller())
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename",
							"__typename",
							null,
							false,
							null),
					ResponseField.forString("cursor",
							"cursor",
							null,
							false,
							null),
					ResponseField.forObject("node",
							"node",
							null,
							true,
							null)
			)

			fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke {
				Edge.invoke(it)
			}

			/**
			 * Unlike cursor, node has no !!, so a null or missing node gives an Edge with node
			 * null instead of throwing.
			 */
			operator fun invoke(reader: ResponseReader): Edge {
				return Edge(
 					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
 					cursor = reader.readString(RESPONSE_FIELDS[1])!!,
 					node = reader.readObject(RESPONSE_FIELDS[2]) {
					Node.invoke(it)
				} 				)
			}
		}
	}

	/**
	 * Conference under an edge. It has the same layout as Node1, and its fragment is read from the
	 * same JSON object.
	 */
	data class Node(
		val __typename: String = "Conference",
		val fragments: Fragments
	 ) {
		fun marshaller(): ResponseFieldMarshaller {
			return ResponseFieldMarshaller.invoke { writer ->
				writer.writeString(RESPONSE_FIELDS[0], __typename)
				fragments.marshaller().marshal(writer)
			}
		}

		@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
		data class Fragments(
			val conferenceFragment: ConferenceFragment
		) {
			fun marshaller(): ResponseFieldMarshaller {
				return ResponseFieldMarshaller.invoke { writer ->
					writer.writeFragment(conferenceFragment.marshaller())
				}
			}

			companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
						ResponseField.forFragment("__typename",
								"__typename",
								null)
				)

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
					Fragments.invoke(it)
				}

				operator fun invoke(reader: ResponseReader): Fragments {
					return reader.run {
						// The !! throws if no fragment is read, so a non-null edge node must carry
						// a full ConferenceFragment.
						val conferenceFragment = readFragment(RESPONSE_FIELDS[0]) {
							ConferenceFragment.invoke(it)
						}!!
						Fragments(
							conferenceFragment
 						)
					}
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename",
							"__typename",
							null,
							false,
							null),
					ResponseField.forString("__typename",
							"__typename",
							null,
							false,
							null)
			)

			fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke {
				Node.invoke(it)
			}

			/**
			 * Reads __typename first, then passes the same reader on so the fragment fields come
			 * from this node's object.
			 */
			operator fun invoke(reader: ResponseReader): Node {
				return Node(
 					__typename = reader.readString(RESPONSE_FIELDS[0])!!,
 					fragments = Fragments.invoke(reader)
				)
			}
		}
	}

	companion object {
		/**
		 * Fixed identifier returned by operationId(), available when the request body is composed
		 * with persisted queries enabled.
		 */
		const val OPERATION_ID: String = "8e89163954807f7c8ca27471aab7656cdb321caa430d134e3d9d242a42a5c5aa"

		/**
		 * Minified once when the companion object is initialized. `${'$'}` puts a literal dollar
		 * sign in the raw string, and trimMargin strips everything up to each '|'. The text also
		 * defines ConferenceFragment and every fragment it spreads (ProfileCommonFragment,
		 * ImageFragment, VideoFragment), because a GraphQL document must define each fragment it
		 * uses.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
					"""
          |query userConferences(${'$'}after: String, ${'$'}before: String, ${'$'}first: Int, ${'$'}last: Int, ${'$'}scope: UserConferencesScope!, ${'$'}userID: ID!, ${'$'}userRID: ID) {
          |  userConferences(after: ${'$'}after, before: ${'$'}before, first: ${'$'}first, last: ${'$'}last, scope: ${'$'}scope, userID: ${'$'}userID, userRID: ${'$'}userRID) {
          |    __typename
          |    edges {
          |      __typename
          |      cursor
          |      node {
          |        __typename
          |        ...ConferenceFragment
          |      }
          |    }
          |    nodes {
          |      __typename
          |      ...ConferenceFragment
          |    }
          |    pageInfo {
          |      __typename
          |      endCursor
          |      hasNextPage
          |      hasPreviousPage
          |      startCursor
          |    }
          |  }
          |}
          |fragment ConferenceFragment on Conference {
          |  __typename
          |  id
          |  rid
          |  title
          |  description
          |  coverPhoto {
          |    __typename
          |    url
          |    thumbnails {
          |      __typename
          |      size
          |      url
          |    }
          |  }
          |  coverVideo {
          |    __typename
          |    url
          |  }
          |  richTextDescription
          |  startTime
          |  endTime
          |  timezone
          |  organizerUserID
          |  organizerProfile {
          |    __typename
          |    ...ProfileCommonFragment
          |  }
          |  audiences
          |  isOrganizer
          |  isSpeaker
          |  isAttendee
          |  showcaseSpeakers {
          |    __typename
          |    bio
          |    coverPhoto {
          |      __typename
          |      id
          |      url
          |    }
          |    coverVideo {
          |      __typename
          |      id
          |      url
          |    }
          |    createdTime
          |    fullName
          |    id
          |    title
          |    updatedTime
          |  }
          |  speakers {
          |    __typename
          |    userId
          |    isVerifiedUser
          |    userRID
          |    fullName
          |    headline
          |    description
          |    coverPhoto {
          |      __typename
          |      url
          |    }
          |  }
          |  groupChannel {
          |    __typename
          |    name
          |    channelURL
          |    serviceProvider
          |    streamChannelType
          |  }
          |  threadChannels {
          |    __typename
          |    id
          |    name
          |    channelURL
          |    meetingFormat
          |    serviceProvider
          |    streamChannelType
          |  }
          |  topics
          |  colorTheme
          |  subColorTheme
          |  ticketInventories {
          |    __typename
          |    id
          |    ticketType
          |    price
          |    status
          |  }
          |  sponsors {
          |    __typename
          |    id
          |    name
          |    link
          |    marketingMessage
          |    logo {
          |      __typename
          |      url
          |    }
          |  }
          |  currency {
          |    __typename
          |    code
          |    symbol
          |  }
          |}
          |fragment ProfileCommonFragment on Profile {
          |  __typename
          |  userRID
          |  userId
          |  firstName
          |  lastName
          |  headline
          |  bio
          |  isVerifiedUser
          |  coverImage {
          |    __typename
          |    ...ImageFragment
          |  }
          |  coverVideo {
          |    __typename
          |    ...VideoFragment
          |  }
          |  coverVideoThumbnail {
          |    __typename
          |    ...ImageFragment
          |  }
          |}
          |fragment ImageFragment on Photo {
          |  __typename
          |  url
          |  thumbnails {
          |    __typename
          |    size
          |    url
          |  }
          |}
          |fragment VideoFragment on Video {
          |  __typename
          |  url
          |}
          """.trimMargin()
			)

		/**
		 * Returns "userConferences", the same name as the query declared in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name() = "userConferences"
		}
	}
}
