/*
 * Builds and parses a GraphQL query, through Apollo's runtime, that searches social connections by
 * connection type and name, optionally narrowed by a user ID. Its three inputs reach the request
 * twice: once as a plain value map and once through a marshaller, and both leave userID out unless
 * it is defined. A response is parsed by SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data. Data then builds SearchSocialConnections, each
 * SocialConnection, and their optional location, cover image, cover video and video thumbnail.
 * Each nested class keeps a private RESPONSE_FIELDS array that its reader and marshaller index in
 * the same order, so a field change must touch that array, both methods and QUERY_DOCUMENT.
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
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.SocialConnectionType
import com.aldevik.tribe.graphql.type.ThumbnailSize

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The query is a data class, so two instances with equal connectionType, name and userID compare
 * equal. userID defaults to Input.absent(), so a caller who passes nothing sends no userID key at
 * all.
 */
data class SearchSocialConnectionsQuery(
	val connectionType: SocialConnectionType,
	val name: String,
	val userID: Input<String> = Input.absent()
) : Query<SearchSocialConnectionsQuery.Data, SearchSocialConnectionsQuery.Data, Operation.Variables> {
	// Query variables; userID is only sent when it is defined
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		// Each call builds a new map in the order connectionType, name, userID. connectionType is
		// stored here as the enum itself, while the marshaller below writes its rawValue string.
		override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
			this["connectionType"] = this@SearchSocialConnectionsQuery.connectionType
			this["name"] = this@SearchSocialConnectionsQuery.name
			if (this@SearchSocialConnectionsQuery.userID.defined) {
				this["userID"] = this@SearchSocialConnectionsQuery.userID.value
			}
		}

		// connectionType is written as its rawValue string and name as a plain string. userID goes
		// through writeCustom with CustomType.ID, so the adapter registered for that type in the
		// ScalarTypeAdapters decides how it is encoded.
		override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
			writer.writeString("connectionType", this@SearchSocialConnectionsQuery.connectionType.rawValue)
			writer.writeString("name", this@SearchSocialConnectionsQuery.name)
			if (this@SearchSocialConnectionsQuery.userID.defined) {
				writer.writeCustom("userID", CustomType.ID, this@SearchSocialConnectionsQuery.userID.value)
			}
		}
	}

	/**
	 * QUERY_DOCUMENT is built once in the companion, so every call returns the same string.
	 */
	override fun queryDocument(): String = QUERY_DOCUMENT

	/**
	 * This returns the single variables object held in the property, and that object reads the
	 * query's current properties each time it is used.
	 */
	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Data.invoke is the entry point of the reading chain, and every nested object is built from
	 * inside it.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

	/**
	 * The parser reads the whole response body and builds Data through responseFieldMapper; the
	 * other three parse overloads all end here.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	/**
	 * The ByteString is copied into a new okio Buffer so the BufferedSource overload can read it.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
			parse(Buffer().write(byteString), scalarTypeAdapters)

	/**
	 * Without explicit adapters, custom scalars such as CustomType.ID go through
	 * ScalarTypeAdapters.DEFAULT.
	 */
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Passing autoPersistQueries false and withQueryDocument true means the default body carries
	 * the full query text.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
			OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

	override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

	/**
	 * This overload lets the caller choose both flags; it hands them to the composer unchanged.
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

	/**
	 * It returns the fixed OPERATION_ID constant from the companion.
	 */
	override fun operationId(): String = OPERATION_ID

	/**
	 * Data is both the raw and the wrapped type in this Query's type parameters, so it is returned
	 * unchanged.
	 */
	override fun wrapData(data: Data?): Data? = data

	/**
	 * searchSocialConnections is nullable because its ResponseField below is declared nullable
	 * (the true argument).
	 */
	data class Data(
		val searchSocialConnections: SearchSocialConnections?
	) : Operation.Data {
		/**
		 * When searchSocialConnections is null, writeObject receives a null marshaller for that
		 * field.
		 */
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], searchSocialConnections?.marshaller())
		}

		companion object {
			/**
			 * The argument map binds each field argument to the query variable with the same name,
			 * not to a literal value.
			 */
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forObject(
							"searchSocialConnections", "searchSocialConnections", mapOf<String, Any>(
							"connectionType" to mapOf(
									"kind" to "Variable", "variableName" to "connectionType"
							), "name" to mapOf(
									"kind" to "Variable", "variableName" to "name"
							), "userID" to mapOf(
									"kind" to "Variable", "variableName" to "userID"
							)
					), true, null
					)
			)

			/**
			 * readObject runs the lambda only when the field holds an object, so a null field
			 * leaves searchSocialConnections null.
			 */
			operator fun invoke(reader: ResponseReader): Data = Data(
					searchSocialConnections = reader.readObject(
							RESPONSE_FIELDS[0]
					) { reader ->
						SearchSocialConnections(reader)
					}
			)

			/**
			 * It builds Data the same way responseFieldMapper does.
			 */
			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
		}
	}

	/**
	 * The __typename default applies only when this class is constructed in code; the reader
	 * always passes the value from the response.
	 */
	data class SearchSocialConnections(
		val __typename: String = "SearchSocialConnectionsResponse",
		val socialConnections: List<SocialConnection>
	) {
		/**
		 * The null-safe forEach writes nothing for a null list, although the property type does
		 * not allow null.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeList(RESPONSE_FIELDS[1], socialConnections) { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forList("socialConnections", "socialConnections", null, false, null)
			)

			/**
			 * The !! throws if __typename or the list is missing or null, and map { it!! } throws
			 * on any null element. For example, a list of [item, null] fails the whole parse
			 * rather than dropping the null, while an empty list gives an empty list.
			 */
			operator fun invoke(reader: ResponseReader): SearchSocialConnections = SearchSocialConnections(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, socialConnections = reader.readList(
					RESPONSE_FIELDS[1]
			) { reader ->
				reader.readObject { reader ->
					SocialConnection(reader)
				}
			}!!.map { it!! }
			)

			fun Mapper(): ResponseFieldMapper<SearchSocialConnections> =
					ResponseFieldMapper { SearchSocialConnections(it) }
		}
	}

	/**
	 * Seven properties must be present in every response (__typename through headline); location,
	 * bio and the three cover fields may be null.
	 */
	data class SocialConnection(
		val __typename: String = "Profile",
		val userId: Int,
		val userRID: String,
		val isVerifiedUser: Boolean,
		val firstName: String,
		val lastName: String,
		val headline: String,
		val location: Location?,
		val bio: String?,
		val coverImage: CoverImage?,
		val coverVideo: CoverVideo?,
		val coverVideoThumbnail: CoverVideoThumbnail?
	) {
		/**
		 * Values are written in the same index order as RESPONSE_FIELDS. Index 2 is cast to
		 * CustomTypeField because writeCustom needs that type to find the ID adapter.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeInt(RESPONSE_FIELDS[1], userId)
			writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, userRID)
			writer.writeBoolean(RESPONSE_FIELDS[3], isVerifiedUser)
			writer.writeString(RESPONSE_FIELDS[4], firstName)
			writer.writeString(RESPONSE_FIELDS[5], lastName)
			writer.writeString(RESPONSE_FIELDS[6], headline)
			writer.writeObject(RESPONSE_FIELDS[7], location?.marshaller())
			writer.writeString(RESPONSE_FIELDS[8], bio)
			writer.writeObject(RESPONSE_FIELDS[9], coverImage?.marshaller())
			writer.writeObject(RESPONSE_FIELDS[10], coverVideo?.marshaller())
			writer.writeObject(RESPONSE_FIELDS[11], coverVideoThumbnail?.marshaller())
		}

		companion object {
			/**
			 * The fourth argument of each entry is its nullability: false for indices 0 to 6, true
			 * for 7 to 11, matching the Kotlin types of the constructor.
			 */
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forInt("userId", "userId", null, false, null),
					ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID, null),
					ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
					ResponseField.forString("firstName", "firstName", null, false, null),
					ResponseField.forString("lastName", "lastName", null, false, null),
					ResponseField.forString("headline", "headline", null, false, null),
					ResponseField.forObject("location", "location", null, true, null),
					ResponseField.forString("bio", "bio", null, true, null),
					ResponseField.forObject("coverImage", "coverImage", null, true, null),
					ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
					ResponseField.forObject(
							"coverVideoThumbnail", "coverVideoThumbnail", null, true, null
					)
			)

			/**
			 * A required field that is missing or null fails at its !!, or at the cast as String
			 * for userRID. userRID is read with readCustomType, which converts the value through
			 * the CustomType.ID adapter. Each nullable object field uses readObject, which skips
			 * its lambda and yields null when the field is null.
			 */
			operator fun invoke(reader: ResponseReader): SocialConnection = SocialConnection(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, userId = reader.readInt(
					RESPONSE_FIELDS[1]
			)!!, userRID = reader.readCustomType<String>(
					RESPONSE_FIELDS[2] as ResponseField.CustomTypeField
			) as String, isVerifiedUser = reader.readBoolean(
					RESPONSE_FIELDS[3]
			)!!, firstName = reader.readString(
					RESPONSE_FIELDS[4]
			)!!, lastName = reader.readString(
					RESPONSE_FIELDS[5]
			)!!, headline = reader.readString(
					RESPONSE_FIELDS[6]
			)!!, location = reader.readObject(
					RESPONSE_FIELDS[7]
			) { reader ->
				Location(reader)
			}, bio = reader.readString(
					RESPONSE_FIELDS[8]
			), coverImage = reader.readObject(
					RESPONSE_FIELDS[9]
			) { reader ->
				CoverImage(reader)
			}, coverVideo = reader.readObject(
					RESPONSE_FIELDS[10]
			) { reader ->
				CoverVideo(reader)
			}, coverVideoThumbnail = reader.readObject(
					RESPONSE_FIELDS[11]
			) { reader ->
				CoverVideoThumbnail(reader)
			}
			)

			fun Mapper(): ResponseFieldMapper<SocialConnection> = ResponseFieldMapper { SocialConnection(it) }
		}
	}

	/**
	 * Only __typename must be present here; zipCode, city and country may each be null on their
	 * own.
	 */
	data class Location(
		val __typename: String = "Location",
		val zipCode: String?,
		val city: String?,
		val country: String?
	) {
		/**
		 * Null address parts are written as null string fields.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], zipCode)
			writer.writeString(RESPONSE_FIELDS[2], city)
			writer.writeString(RESPONSE_FIELDS[3], country)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forString("zipCode", "zipCode", null, true, null),
					ResponseField.forString("city", "city", null, true, null),
					ResponseField.forString("country", "country", null, true, null)
			)

			/**
			 * Only __typename uses !!, so a location with every address part null still reads
			 * successfully.
			 */
			operator fun invoke(reader: ResponseReader): Location = Location(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, zipCode = reader.readString(
					RESPONSE_FIELDS[1]
			), city = reader.readString(
					RESPONSE_FIELDS[2]
			), country = reader.readString(
					RESPONSE_FIELDS[3]
			)
			)

			fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper { Location(it) }
		}
	}

	/**
	 * A cover image needs an id, a url and a thumbnails list, and the list may be empty but cannot
	 * be null.
	 */
	data class CoverImage(
		val __typename: String = "Photo",
		val id: String,
		val url: String,
		val thumbnails: List<Thumbnail>
	) {
		/**
		 * The id goes through the CustomType.ID adapter, like userRID.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			writer.writeString(RESPONSE_FIELDS[2], url)
			writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
					ResponseField.forString("url", "url", null, false, null),
					ResponseField.forList("thumbnails", "thumbnails", null, false, null)
			)

			/**
			 * The same rules apply as for the social connections list: a null list, or a null
			 * element inside it, throws during parsing.
			 */
			operator fun invoke(reader: ResponseReader): CoverImage = CoverImage(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, id = reader.readCustomType<String>(
					RESPONSE_FIELDS[1] as ResponseField.CustomTypeField
			) as String, url = reader.readString(
					RESPONSE_FIELDS[2]
			)!!, thumbnails = reader.readList(
					RESPONSE_FIELDS[3]
			) { reader ->
				reader.readObject { reader ->
					Thumbnail(reader)
				}
			}!!.map { it!! }
			)

			fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper { CoverImage(it) }
		}
	}

	/**
	 * size is stored as the ThumbnailSize enum, but on the wire it is a plain string.
	 */
	data class Thumbnail(
		val __typename: String = "Thumbnail",
		val size: ThumbnailSize,
		val url: String
	) {
		/**
		 * size is written as its rawValue, so reading the output back depends on safeValueOf
		 * mapping that string to the same constant.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
			writer.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forEnum("size", "size", null, false, null),
					ResponseField.forString("url", "url", null, false, null)
			)

			/**
			 * size is read with readString and !!, then turned into an enum by
			 * ThumbnailSize.safeValueOf.
			 */
			operator fun invoke(reader: ResponseReader): Thumbnail = Thumbnail(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, size = reader.readString(
					RESPONSE_FIELDS[1]
			)!!.let { ThumbnailSize.safeValueOf(it) }, url = reader.readString(
					RESPONSE_FIELDS[2]
			)!!
			)

			fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper { Thumbnail(it) }
		}
	}

	/**
	 * It has the same shape as CoverImage but holds Thumbnail1 items. Because the classes differ,
	 * a Thumbnail and a Thumbnail1 with equal values are never equal under data-class equals.
	 */
	data class CoverVideoThumbnail(
		val __typename: String = "Photo",
		val id: String,
		val url: String,
		val thumbnails: List<Thumbnail1>
	) {
		/**
		 * It writes the same fields in the same order as CoverImage's marshaller.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			writer.writeString(RESPONSE_FIELDS[2], url)
			writer.writeList(RESPONSE_FIELDS[3], thumbnails) { value, listItemWriter ->
				value?.forEach { value ->
					listItemWriter.writeObject(value.marshaller())
				}
			}
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
					ResponseField.forString("url", "url", null, false, null),
					ResponseField.forList("thumbnails", "thumbnails", null, false, null)
			)

			/**
			 * Null handling matches CoverImage: a null id fails the cast, and a null thumbnails
			 * list or element throws.
			 */
			operator fun invoke(reader: ResponseReader): CoverVideoThumbnail = CoverVideoThumbnail(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, id = reader.readCustomType<String>(
					RESPONSE_FIELDS[1] as ResponseField.CustomTypeField
			) as String, url = reader.readString(
					RESPONSE_FIELDS[2]
			)!!, thumbnails = reader.readList(
					RESPONSE_FIELDS[3]
			) { reader ->
				reader.readObject { reader ->
					Thumbnail1(reader)
				}
			}!!.map { it!! }
			)

			fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> =
					ResponseFieldMapper { CoverVideoThumbnail(it) }
		}
	}

	/**
	 * Its fields and marshalling match Thumbnail; it is kept apart only as the element type of
	 * CoverVideoThumbnail.
	 */
	data class Thumbnail1(
		val __typename: String = "Thumbnail",
		val size: ThumbnailSize,
		val url: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
			writer.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forEnum("size", "size", null, false, null),
					ResponseField.forString("url", "url", null, false, null)
			)

			/**
			 * It reads size the same way as Thumbnail, through readString, !! and safeValueOf.
			 */
			operator fun invoke(reader: ResponseReader): Thumbnail1 = Thumbnail1(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, size = reader.readString(
					RESPONSE_FIELDS[1]
			)!!.let { ThumbnailSize.safeValueOf(it) }, url = reader.readString(
					RESPONSE_FIELDS[2]
			)!!
			)

			fun Mapper(): ResponseFieldMapper<Thumbnail1> = ResponseFieldMapper { Thumbnail1(it) }
		}
	}

	/**
	 * A cover video carries only an id and a url, with no thumbnails list.
	 */
	data class CoverVideo(
		val __typename: String = "Video",
		val id: String,
		val url: String
	) {
		/**
		 * The id goes through the CustomType.ID adapter.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			writer.writeString(RESPONSE_FIELDS[2], url)
		}

		companion object {
			private val RESPONSE_FIELDS = arrayOf(
					ResponseField.forString(
							"__typename", "__typename", null, false, null
					),
					ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
					ResponseField.forString("url", "url", null, false, null)
			)

			/**
			 * All three fields are required; a null at any of them throws during parsing.
			 */
			operator fun invoke(reader: ResponseReader): CoverVideo = CoverVideo(
					__typename = reader.readString(
							RESPONSE_FIELDS[0]
					)!!, id = reader.readCustomType<String>(
					RESPONSE_FIELDS[1] as ResponseField.CustomTypeField
			) as String, url = reader.readString(
					RESPONSE_FIELDS[2]
			)!!
			)

			fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper { CoverVideo(it) }
		}
	}

	companion object {
		/**
		 * operationId() returns this value unchanged.
		 */
		const val OPERATION_ID: String =
				"e76f2ab5e6455cb309366de84230f94ead6887dc80e74b4a4ab2497106330c04"

		/**
		 * Inside the raw string, ${'$'} produces a literal dollar sign, because a bare $ would
		 * start a Kotlin string template. The field names selected here must match the
		 * RESPONSE_FIELDS entries, since the readers look up response keys by those names.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
				"""
        query SearchSocialConnections(${'$'}connectionType: SocialConnectionType!, ${'$'}name: String!, ${'$'}userID: ID) {
          searchSocialConnections(connectionType: ${'$'}connectionType, name: ${'$'}name, userID:${'$'}userID) {
            __typename
            socialConnections {
              __typename
              userId
              userRID
              isVerifiedUser
              firstName
              lastName
              headline
              location {
                __typename
                zipCode
                city
                country
              }
              bio
              coverImage {
                __typename
                id
                url
                thumbnails {
                  __typename
                  size
                  url
                }
              }
              coverVideo {
                __typename
                id
                url
              }
              coverVideoThumbnail {
                __typename
                id
                url
                thumbnails {
                  __typename
                  size
                  url
                }
              }
            }
          }
        }
      """
		)

		/**
		 * The returned name must match the operation name declared in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName =
				object : OperationName {
					override fun name(): String =
							"SearchSocialConnections"
				}
	}
}
