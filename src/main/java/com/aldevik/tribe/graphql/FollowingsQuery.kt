package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response model tree for the followings query. Each nested class parses one selection set from a
 * ResponseReader and writes it back through marshaller(), so the read and write sides have to stay
 * field-for-field symmetric.
 */
open class FollowingsQuery {
	data class Data (
		val followings: Followings?
	) {

		/**
		 * A null followings is written as a null object rather than a nested one.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], this@Data.followings?.marshaller())
		}

		companion object {
			/**
			 * Index order here is the contract for both invoke and marshaller, which address
			 * fields by position. Inserting a field in the middle shifts every later index. The
			 * fourth argument marks the field optional and has to agree with the nullability of
			 * the matching property.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject("followings", "followings", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Data = reader.run {
				// The field is optional, so readObject gives null when the response carries null.
				// In that case the factory lambda is not called.
				val followings = readObject<Followings>(RESPONSE_FIELDS[0]) { reader ->
					Followings(reader)
				}
				Data(
					followings = followings
				)
			}

			/**
			 * The capitalized name makes Mapper() read like a constructor at call sites; the
			 * suppression silences the naming lint for that.
			 */
			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
				Data(it)
			}
		}
	}

	/**
	 * Connection-style wrapper: edges may be absent, but every edge that is present is non-null.
	 */
	data class Followings (
		val __typename: String,
		val edges: List<Edge>?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Followings.__typename)
			// When edges is null the lambda writes no items. Each present edge is written as a
			// nested object through its own marshaller.
			writer.writeList(RESPONSE_FIELDS[1], this@Followings.edges) { list, listItemWriter ->
				list?.forEach { listItemWriter.writeObject(it.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("edges", "edges", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Followings = reader.run {
				// A non-null __typename is required here. A missing or null value throws
				// NullPointerException and aborts parsing of the whole response.
				val __typename = readString(RESPONSE_FIELDS[0])!!
				// The inner lambda parameter shadows the outer reader. It reads one list item, not
				// the parent object.
				val edges = readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
					reader.readObject<Edge> { reader ->
						Edge(reader)
					}
				}?.map { it!! }
				Followings(
					__typename = __typename,
					edges = edges
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<Followings> = ResponseFieldMapper.invoke {
				Followings(it)
			}
		}
	}

	data class Edge (
		val __typename: String,
		val node: Node?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Edge.__typename)
			// node is optional, so an edge with a null node is kept in the list and callers have
			// to handle it.
			writer.writeObject(RESPONSE_FIELDS[1], this@Edge.node?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("node", "node", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Edge = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
					Node(reader)
				}
				Edge(
					__typename = __typename,
					node = node
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke {
				Edge(it)
			}
		}
	}

	/**
	 * Every field except profile is non-null as declared here.
	 */
	data class Node (
		val __typename: String,
		val id: String,
		val name: String,
		val proScore: Int,
		val profile: Profile?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Node.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@Node.id)
			writer.writeString(RESPONSE_FIELDS[2], this@Node.name)
			// proScore is written as an int and read back with readInt, so both sides have to keep
			// the same scalar type.
			writer.writeInt(RESPONSE_FIELDS[3], this@Node.proScore)
			writer.writeObject(RESPONSE_FIELDS[4], this@Node.profile?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("id", "id", null, false, null),
				ResponseField.forString("name", "name", null, false, null),
				ResponseField.forInt("proScore", "proScore", null, false, null),
				ResponseField.forObject("profile", "profile", null, true, null)
			)

			/**
			 * Reads follow RESPONSE_FIELDS order. If the server sends null for any of the four
			 * required fields, the !! throws, so one malformed node fails the entire followings
			 * list.
			 */
			operator fun invoke(reader: ResponseReader): Node = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val id = readString(RESPONSE_FIELDS[1])!!
				val name = readString(RESPONSE_FIELDS[2])!!
				val proScore = readInt(RESPONSE_FIELDS[3])!!
				val profile = readObject<Profile>(RESPONSE_FIELDS[4]) { reader ->
					Profile(reader)
				}
				Node(
					__typename = __typename,
					id = id,
					name = name,
					proScore = proScore,
					profile = profile
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke {
				Node(it)
			}
		}
	}

	/**
	 * Every media field here is optional; only __typename is guaranteed.
	 */
	data class Profile (
		val __typename: String,
		val coverImage: CoverImage?,
		val coverVideo: CoverVideo?,
		val logoImage: String?,
		val logoImageThumbnails: List<LogoImageThumbnail>?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Profile.__typename)
			writer.writeObject(RESPONSE_FIELDS[1], this@Profile.coverImage?.marshaller())
			writer.writeObject(RESPONSE_FIELDS[2], this@Profile.coverVideo?.marshaller())
			writer.writeString(RESPONSE_FIELDS[3], this@Profile.logoImage)
			writer.writeList(RESPONSE_FIELDS[4], this@Profile.logoImageThumbnails) { list, listItemWriter ->
				list?.forEach { listItemWriter.writeObject(it.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("coverImage", "coverImage", null, true, null),
				ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
				ResponseField.forString("logoImage", "logoImage", null, true, null),
				ResponseField.forList("logoImageThumbnails", "logoImageThumbnails", null, true, null)
			)

			/**
			 * Only __typename is forced with !!, so a profile with no images, video or logo still
			 * parses with all of them null.
			 */
			operator fun invoke(reader: ResponseReader): Profile = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val coverImage = readObject<CoverImage>(RESPONSE_FIELDS[1]) { reader ->
					CoverImage(reader)
				}
				val coverVideo = readObject<CoverVideo>(RESPONSE_FIELDS[2]) { reader ->
					CoverVideo(reader)
				}
				// Left without !! because the field is optional; null passes straight through to
				// logoImage.
				val logoImage = readString(RESPONSE_FIELDS[3])
				// Same rule as edges: the thumbnail list may be null, but its elements may not.
				val logoImageThumbnails = readList<LogoImageThumbnail>(RESPONSE_FIELDS[4]) { reader ->
					reader.readObject<LogoImageThumbnail> { reader ->
						LogoImageThumbnail(reader)
					}
				}?.map { it!! }
				Profile(
					__typename = __typename,
					coverImage = coverImage,
					coverVideo = coverVideo,
					logoImage = logoImage,
					logoImageThumbnails = logoImageThumbnails
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper.invoke {
				Profile(it)
			}
		}
	}

	/**
	 * Same fields as Thumbnail and Thumbnail1 to Thumbnail3, but a separate type, so a change to
	 * one does not carry over to the others.
	 */
	data class LogoImageThumbnail (
		val __typename: String,
		val height: Int,
		val url: String,
		val width: Int
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@LogoImageThumbnail.__typename)
			writer.writeInt(RESPONSE_FIELDS[1], this@LogoImageThumbnail.height)
			writer.writeString(RESPONSE_FIELDS[2], this@LogoImageThumbnail.url)
			writer.writeInt(RESPONSE_FIELDS[3], this@LogoImageThumbnail.width)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("height", "height", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forInt("width", "width", null, false, null)
			)

			/**
			 * Width and height are required ints. A thumbnail without dimensions throws rather
			 * than defaulting to zero.
			 */
			operator fun invoke(reader: ResponseReader): LogoImageThumbnail = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val height = readInt(RESPONSE_FIELDS[1])!!
				val url = readString(RESPONSE_FIELDS[2])!!
				val width = readInt(RESPONSE_FIELDS[3])!!
				LogoImageThumbnail(
					__typename = __typename,
					height = height,
					url = url,
					width = width
				)
			}
		}
	}

	/**
	 * Unlike Profile.logoImage, url is required here, so a cover image without a url fails to
	 * parse.
	 */
	data class CoverImage (
		val __typename: String,
		val url: String,
		val thumbnails: List<Thumbnail>?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@CoverImage.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@CoverImage.url)
			// A null thumbnails list writes no items, matching what invoke reads back as null.
			writer.writeList(RESPONSE_FIELDS[2], this@CoverImage.thumbnails) { list, listItemWriter ->
				list?.forEach { listItemWriter.writeObject(it.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): CoverImage = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val url = readString(RESPONSE_FIELDS[1])!!
				val thumbnails = readList<Thumbnail>(RESPONSE_FIELDS[2]) { reader ->
					reader.readObject<Thumbnail> { reader ->
						Thumbnail(reader)
					}
				}?.map { it!! }
				CoverImage(
					__typename = __typename,
					url = url,
					thumbnails = thumbnails
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper.invoke {
				CoverImage(it)
			}
		}
	}

	data class Thumbnail (
		val __typename: String,
		val height: Int,
		val url: String,
		val width: Int
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail.__typename)
			writer.writeInt(RESPONSE_FIELDS[1], this@Thumbnail.height)
			writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail.url)
			writer.writeInt(RESPONSE_FIELDS[3], this@Thumbnail.width)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("height", "height", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forInt("width", "width", null, false, null)
			)

			/**
			 * All four fields are required; any null throws NullPointerException.
			 */
			operator fun invoke(reader: ResponseReader): Thumbnail = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val height = readInt(RESPONSE_FIELDS[1])!!
				val url = readString(RESPONSE_FIELDS[2])!!
				val width = readInt(RESPONSE_FIELDS[3])!!
				Thumbnail(
					__typename = __typename,
					height = height,
					url = url,
					width = width
				)
			}
		}
	}

	/**
	 * Only lowllhlsURL may be null. hlsURL and mp4URL are both required, so a video lacking either
	 * one fails to parse.
	 */
	data class CoverVideo (
		val __typename: String,
		val hlsURL: String,
		val isAudioOnly: Boolean,
		val isLiveStream: Boolean,
		val lowllhlsURL: String?,
		val mp4URL: String
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@CoverVideo.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@CoverVideo.hlsURL)
			writer.writeBoolean(RESPONSE_FIELDS[2], this@CoverVideo.isAudioOnly)
			writer.writeBoolean(RESPONSE_FIELDS[3], this@CoverVideo.isLiveStream)
			writer.writeString(RESPONSE_FIELDS[4], this@CoverVideo.lowllhlsURL)
			writer.writeString(RESPONSE_FIELDS[5], this@CoverVideo.mp4URL)
		}

		companion object {
			/**
			 * Six fields, read and written by index 0 to 5. lowllhlsURL at index 4 is the only
			 * optional one.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("hlsURL", "hlsURL", null, false, null),
				ResponseField.forBoolean("isAudioOnly", "isAudioOnly", null, false, null),
				ResponseField.forBoolean("isLiveStream", "isLiveStream", null, false, null),
				ResponseField.forString("lowllhlsURL", "lowllhlsURL", null, true, null),
				ResponseField.forString("mp4URL", "mp4URL", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideo = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val hlsURL = readString(RESPONSE_FIELDS[1])!!
				// readBoolean returns a nullable Boolean. The !! turns an absent flag into an
				// exception instead of treating it as false.
				val isAudioOnly = readBoolean(RESPONSE_FIELDS[2])!!
				val isLiveStream = readBoolean(RESPONSE_FIELDS[3])!!
				// Read without !! because the field is optional; null is kept.
				val lowllhlsURL = readString(RESPONSE_FIELDS[4])
				val mp4URL = readString(RESPONSE_FIELDS[5])!!
				CoverVideo(
					__typename = __typename,
					hlsURL = hlsURL,
					isAudioOnly = isAudioOnly,
					isLiveStream = isLiveStream,
					lowllhlsURL = lowllhlsURL,
					mp4URL = mp4URL
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper.invoke {
				CoverVideo(it)
			}
		}
	}

	/**
	 * Same shape as CoverImage, but its list holds Thumbnail1 instead of Thumbnail.
	 */
	data class CoverVideoThumbnail (
		val __typename: String,
		val url: String,
		val thumbnails: List<Thumbnail1>?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@CoverVideoThumbnail.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@CoverVideoThumbnail.url)
			writer.writeList(RESPONSE_FIELDS[2], this@CoverVideoThumbnail.thumbnails) { list, listItemWriter ->
				list?.forEach { listItemWriter.writeObject(it.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideoThumbnail = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val url = readString(RESPONSE_FIELDS[1])!!
				// A null element in this list throws, while a null list is kept as null.
				val thumbnails = readList<Thumbnail1>(RESPONSE_FIELDS[2]) { reader ->
					reader.readObject<Thumbnail1> { reader ->
						Thumbnail1(reader)
					}
				}?.map { it!! }
				CoverVideoThumbnail(
					__typename = __typename,
					url = url,
					thumbnails = thumbnails
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail> = ResponseFieldMapper.invoke {
				CoverVideoThumbnail(it)
			}
		}
	}

	data class Thumbnail1 (
		val __typename: String,
		val height: Int,
		val url: String,
		val width: Int
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail1.__typename)
			writer.writeInt(RESPONSE_FIELDS[1], this@Thumbnail1.height)
			writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail1.url)
			writer.writeInt(RESPONSE_FIELDS[3], this@Thumbnail1.width)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("height", "height", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forInt("width", "width", null, false, null)
			)

			/**
			 * All four fields are required; any null throws NullPointerException.
			 */
			operator fun invoke(reader: ResponseReader): Thumbnail1 = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val height = readInt(RESPONSE_FIELDS[1])!!
				val url = readString(RESPONSE_FIELDS[2])!!
				val width = readInt(RESPONSE_FIELDS[3])!!
				Thumbnail1(
					__typename = __typename,
					height = height,
					url = url,
					width = width
				)
			}
		}
	}

	/**
	 * Same shape as CoverImage, but its list holds Thumbnail2.
	 */
	data class CoverImage1 (
		val __typename: String,
		val url: String,
		val thumbnails: List<Thumbnail2>?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@CoverImage1.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@CoverImage1.url)
			writer.writeList(RESPONSE_FIELDS[2], this@CoverImage1.thumbnails) { list, listItemWriter ->
				list?.forEach { listItemWriter.writeObject(it.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): CoverImage1 = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val url = readString(RESPONSE_FIELDS[1])!!
				val thumbnails = readList<Thumbnail2>(RESPONSE_FIELDS[2]) { reader ->
					reader.readObject<Thumbnail2> { reader ->
						Thumbnail2(reader)
					}
				}?.map { it!! }
				CoverImage1(
					__typename = __typename,
					url = url,
					thumbnails = thumbnails
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<CoverImage1> = ResponseFieldMapper.invoke {
				CoverImage1(it)
			}
		}
	}

	data class Thumbnail2 (
		val __typename: String,
		val height: Int,
		val url: String,
		val width: Int
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail2.__typename)
			writer.writeInt(RESPONSE_FIELDS[1], this@Thumbnail2.height)
			writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail2.url)
			writer.writeInt(RESPONSE_FIELDS[3], this@Thumbnail2.width)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("height", "height", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forInt("width", "width", null, false, null)
			)

			/**
			 * All four fields are required; any null throws NullPointerException.
			 */
			operator fun invoke(reader: ResponseReader): Thumbnail2 = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val height = readInt(RESPONSE_FIELDS[1])!!
				val url = readString(RESPONSE_FIELDS[2])!!
				val width = readInt(RESPONSE_FIELDS[3])!!
				Thumbnail2(
					__typename = __typename,
					height = height,
					url = url,
					width = width
				)
			}
		}
	}

	/**
	 * Field-for-field copy of CoverVideo with the same null rules. Only lowllhlsURL may be absent.
	 */
	data class CoverVideo1 (
		val __typename: String,
		val hlsURL: String,
		val isAudioOnly: Boolean,
		val isLiveStream: Boolean,
		val lowllhlsURL: String?,
		val mp4URL: String
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@CoverVideo1.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@CoverVideo1.hlsURL)
			writer.writeBoolean(RESPONSE_FIELDS[2], this@CoverVideo1.isAudioOnly)
			writer.writeBoolean(RESPONSE_FIELDS[3], this@CoverVideo1.isLiveStream)
			writer.writeString(RESPONSE_FIELDS[4], this@CoverVideo1.lowllhlsURL)
			writer.writeString(RESPONSE_FIELDS[5], this@CoverVideo1.mp4URL)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("hlsURL", "hlsURL", null, false, null),
				ResponseField.forBoolean("isAudioOnly", "isAudioOnly", null, false, null),
				ResponseField.forBoolean("isLiveStream", "isLiveStream", null, false, null),
				ResponseField.forString("lowllhlsURL", "lowllhlsURL", null, true, null),
				ResponseField.forString("mp4URL", "mp4URL", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideo1 = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val hlsURL = readString(RESPONSE_FIELDS[1])!!
				val isAudioOnly = readBoolean(RESPONSE_FIELDS[2])!!
				val isLiveStream = readBoolean(RESPONSE_FIELDS[3])!!
				// Optional field, read without !!.
				val lowllhlsURL = readString(RESPONSE_FIELDS[4])
				val mp4URL = readString(RESPONSE_FIELDS[5])!!
				CoverVideo1(
					__typename = __typename,
					hlsURL = hlsURL,
					isAudioOnly = isAudioOnly,
					isLiveStream = isLiveStream,
					lowllhlsURL = lowllhlsURL,
					mp4URL = mp4URL
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<CoverVideo1> = ResponseFieldMapper.invoke {
				CoverVideo1(it)
			}
		}
	}

	/**
	 * Same shape as CoverVideoThumbnail, but its list holds Thumbnail3.
	 */
	data class CoverVideoThumbnail1 (
		val __typename: String,
		val url: String,
		val thumbnails: List<Thumbnail3>?
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@CoverVideoThumbnail1.__typename)
			writer.writeString(RESPONSE_FIELDS[1], this@CoverVideoThumbnail1.url)
			writer.writeList(RESPONSE_FIELDS[2], this@CoverVideoThumbnail1.thumbnails) { list, listItemWriter ->
				list?.forEach { listItemWriter.writeObject(it.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forList("thumbnails", "thumbnails", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): CoverVideoThumbnail1 = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val url = readString(RESPONSE_FIELDS[1])!!
				val thumbnails = readList<Thumbnail3>(RESPONSE_FIELDS[2]) { reader ->
					reader.readObject<Thumbnail3> { reader ->
						Thumbnail3(reader)
					}
				}?.map { it!! }
				CoverVideoThumbnail1(
					__typename = __typename,
					url = url,
					thumbnails = thumbnails
				)
			}

			@Suppress("FunctionName")
			fun Mapper(): ResponseFieldMapper<CoverVideoThumbnail1> = ResponseFieldMapper.invoke {
				CoverVideoThumbnail1(it)
			}
		}
	}

	data class Thumbnail3 (
		val __typename: String,
		val height: Int,
		val url: String,
		val width: Int
	) {

		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
			writer.writeString(RESPONSE_FIELDS[0], this@Thumbnail3.__typename)
			writer.writeInt(RESPONSE_FIELDS[1], this@Thumbnail3.height)
			writer.writeString(RESPONSE_FIELDS[2], this@Thumbnail3.url)
			writer.writeInt(RESPONSE_FIELDS[3], this@Thumbnail3.width)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("height", "height", null, false, null),
				ResponseField.forString("url", "url", null, false, null),
				ResponseField.forInt("width", "width", null, false, null)
			)

			/**
			 * All four fields are required; any null throws NullPointerException.
			 */
			operator fun invoke(reader: ResponseReader): Thumbnail3 = reader.run {
				val __typename = readString(RESPONSE_FIELDS[0])!!
				val height = readInt(RESPONSE_FIELDS[1])!!
				val url = readString(RESPONSE_FIELDS[2])!!
				val width = readInt(RESPONSE_FIELDS[3])!!
				Thumbnail3(
					__typename = __typename,
					height = height,
					url = url,
					width = width
				)
			}
		}
	}
}
