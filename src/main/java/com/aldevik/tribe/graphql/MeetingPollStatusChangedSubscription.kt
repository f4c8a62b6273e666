/*
 * Defines a GraphQL subscription that streams poll status changes for one meeting, selected by
 * meetingID, through Apollo's Operation API. The query text in QUERY_DOCUMENT and the
 * RESPONSE_FIELDS arrays of the nested types describe the same field tree, so the two must be
 * changed together. Parsing runs from parse through SimpleOperationResponseParser into
 * responseFieldMapper, which builds Data. Data's reader then descends into
 * MeetingPollStatusChanged, OptionUpdate and VoterUserProfile, and from there into Location,
 * CoverImage and Thumbnail. Each nested type's marshaller writes its fields back using the same
 * RESPONSE_FIELDS indices that its invoke reads from.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ThumbnailSize
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashCode of this data class depend only on meetingID, because variables is declared
 * in the class body rather than in the primary constructor.
 */
data class MeetingPollStatusChangedSubscription(val meetingID: String) : Subscription<MeetingPollStatusChangedSubscription.Data, MeetingPollStatusChangedSubscription.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is used for both the raw and the wrapped result type, so the payload is returned
   * unchanged and a null payload stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  // Exposes meetingID as the $meetingID variable of the subscription
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new map is built on every call, so changes a caller makes to the returned map don't carry
    // over to later calls.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["meetingID"] = this@MeetingPollStatusChangedSubscription.meetingID
    }

    // The value is written through the ID custom type, so the configured ScalarTypeAdapters decide
    // its JSON form instead of plain string writing.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("meetingID", CustomType.ID, this@MeetingPollStatusChangedSubscription.meetingID)
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Reading starts at the root Data.invoke, and nested objects are built only as the reader
   * descends into them.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * The other three parse overloads all end up here: they wrap a ByteString in a Buffer and fall
   * back to ScalarTypeAdapters.DEFAULT when no adapters are given.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both overloads without flags send the full query text and turn off automatic persisted
   * queries; only the three-argument overload lets a caller choose either setting.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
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

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Only __typename is required, so a location may be present while zipCode, city and country are
   * all null.
   */
  data class Location(
    val __typename: String = "Location",
    val zipCode: String?,
    val city: String?,
    val country: String?
  ) {
    // Each write uses the RESPONSE_FIELDS entry at the same index that invoke reads, so reordering
    // that array without updating these lines would emit values under the wrong keys.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.zipCode)
      writer.writeString(RESPONSE_FIELDS[2], this.city)
      writer.writeString(RESPONSE_FIELDS[3], this.country)
    }

    companion object {
      /**
       * The fourth argument is the nullability flag: it is false for __typename and true for the
       * address parts, which matches where invoke uses !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("zipCode", "zipCode", null, true, null),
          ResponseField.forString("city", "city", null, true, null),
          ResponseField.forString("country", "country", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Location {
        // A missing __typename throws a NullPointerException here; the three address reads below
        // may return null without error.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val zipCode = reader.readString(RESPONSE_FIELDS[1])
        val city = reader.readString(RESPONSE_FIELDS[2])
        val country = reader.readString(RESPONSE_FIELDS[3])
        return Location(
          __typename = __typename,
          zipCode = zipCode,
          city = city,
          country = country
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper; all the reading happens in invoke.
       */
      fun Mapper(): ResponseFieldMapper<Location> = ResponseFieldMapper.invoke {
        Location(it)
      }
    }
  }

  /**
   * size is held as the ThumbnailSize enum but is carried in responses as a raw string.
   */
  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // The enum is written as its rawValue string, which is the form that invoke reads back
      // through safeValueOf.
      writer.writeString(RESPONSE_FIELDS[1], this.size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], this.url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("size", "size", null, false, null),
          ResponseField.forString("url", "url", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Thumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val size = reader.readString(RESPONSE_FIELDS[1])
        // A missing size throws at the !! before any conversion happens; turning the raw string
        // into the enum is left to ThumbnailSize.safeValueOf.
        val size1 = ThumbnailSize.safeValueOf(size!!)
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Thumbnail(
          __typename = __typename,
          size = size1,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper.invoke {
        Thumbnail(it)
      }
    }
  }

  /**
   * The default __typename is "Photo", so this type models a Photo object in the response.
   */
  data class CoverImage(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<Thumbnail>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // The cast succeeds only because index 1 was built with forCustomType; building that entry
      // with another factory would make this cast fail at runtime.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
      writer.writeString(RESPONSE_FIELDS[2], this.url)
      // Each thumbnail is written as a nested object through its own marshaller. The thumbnails
      // list itself is non-nullable here, so the safe call never skips it.
      writer.writeList(RESPONSE_FIELDS[3], this.thumbnails, { value, listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) } })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("url", "url", null, false, null),
          ResponseField.forList("thumbnails", "thumbnails", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The ID scalar is decoded through the custom-type adapters as a String, and it is forced
        // non-null like the field declaration requires.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        // The list and each of its items are forced non-null, so a missing thumbnails field or a
        // null entry throws. For example, a list of one thumbnail followed by null fails on the
        // second item.
        val thumbnails = reader.readList(RESPONSE_FIELDS[3]) { reader -> reader.readObject<Thumbnail> { reader ->
          Thumbnail(reader)
        } }!!.map { it!! }
        return CoverImage(
          __typename = __typename,
          id = id,
          url = url,
          thumbnails = thumbnails
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverImage> = ResponseFieldMapper.invoke {
        CoverImage(it)
      }
    }
  }

  /**
   * The seven scalar fields after __typename are required and are read with !!. location, bio and
   * coverImage are nullable and stay null when they are absent.
   */
  data class VoterUserProfile(
    val __typename: String = "Profile",
    val userId: Int,
    val userRID: String,
    val isVerifiedUser: Boolean,
    val firstName: String,
    val lastName: String,
    val headline: String,
    val location: Location?,
    val bio: String?,
    val coverImage: CoverImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // userId is a plain Int, while userRID is an ID custom scalar, so the two go through
      // different writer methods.
      writer.writeInt(RESPONSE_FIELDS[1], this.userId)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this.userRID)
      writer.writeBoolean(RESPONSE_FIELDS[3], this.isVerifiedUser)
      writer.writeString(RESPONSE_FIELDS[4], this.firstName)
      writer.writeString(RESPONSE_FIELDS[5], this.lastName)
      writer.writeString(RESPONSE_FIELDS[6], this.headline)
      // A null location writes a null object instead of leaving the field out, because of the safe
      // call on marshaller.
      writer.writeObject(RESPONSE_FIELDS[7], this.location?.marshaller())
      writer.writeString(RESPONSE_FIELDS[8], this.bio)
      writer.writeObject(RESPONSE_FIELDS[9], this.coverImage?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("userId", "userId", null, false, null),
          ResponseField.forCustomType("userRID", "userRID", null, false, CustomType.ID, null),
          ResponseField.forBoolean("isVerifiedUser", "isVerifiedUser", null, false, null),
          ResponseField.forString("firstName", "firstName", null, false, null),
          ResponseField.forString("lastName", "lastName", null, false, null),
          ResponseField.forString("headline", "headline", null, false, null),
          ResponseField.forObject("location", "location", null, true, null),
          ResponseField.forString("bio", "bio", null, true, null),
          ResponseField.forObject("coverImage", "coverImage", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): VoterUserProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val userId = reader.readInt(RESPONSE_FIELDS[1])!!
        val userRID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        val isVerifiedUser = reader.readBoolean(RESPONSE_FIELDS[3])!!
        val firstName = reader.readString(RESPONSE_FIELDS[4])!!
        val lastName = reader.readString(RESPONSE_FIELDS[5])!!
        val headline = reader.readString(RESPONSE_FIELDS[6])!!
        // readObject yields null for a null location, so the Location reader runs only when the
        // object is present.
        val location = reader.readObject<Location>(RESPONSE_FIELDS[7]) { reader ->
          Location(reader)
        }
        val bio = reader.readString(RESPONSE_FIELDS[8])
        val coverImage = reader.readObject<CoverImage>(RESPONSE_FIELDS[9]) { reader ->
          CoverImage(reader)
        }
        return VoterUserProfile(
          __typename = __typename,
          userId = userId,
          userRID = userRID,
          isVerifiedUser = isVerifiedUser,
          firstName = firstName,
          lastName = lastName,
          headline = headline,
          location = location,
          bio = bio,
          coverImage = coverImage
        )
      }

      fun Mapper(): ResponseFieldMapper<VoterUserProfile> = ResponseFieldMapper.invoke {
        VoterUserProfile(it)
      }
    }
  }

  /**
   * voterUserProfiles is nullable at two levels: the list may be absent, and single entries may be
   * null.
   */
  data class OptionUpdate(
    val __typename: String = "PollOptionUpdate",
    val pollOptionID: String,
    val votes: Int,
    val voterUserProfiles: List<VoterUserProfile?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.pollOptionID)
      writer.writeInt(RESPONSE_FIELDS[2], this.votes)
      // A null profile entry is written as a null object through value?.marshaller(), which keeps
      // the positions of the other entries in the list.
      writer.writeList(RESPONSE_FIELDS[3], this.voterUserProfiles, { value, listItemWriter -> value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller()) } })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("pollOptionID", "pollOptionID", null, false,
              CustomType.ID, null),
          ResponseField.forInt("votes", "votes", null, false, null),
          ResponseField.forList("voterUserProfiles", "voterUserProfiles", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): OptionUpdate {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pollOptionID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val votes = reader.readInt(RESPONSE_FIELDS[2])!!
        // Unlike the thumbnails read, no !! is applied here, so null passes through both for the
        // whole list and for single entries.
        val voterUserProfiles = reader.readList(RESPONSE_FIELDS[3]) { reader -> reader.readObject<VoterUserProfile> { reader ->
          VoterUserProfile(reader)
        } }
        return OptionUpdate(
          __typename = __typename,
          pollOptionID = pollOptionID,
          votes = votes,
          voterUserProfiles = voterUserProfiles
        )
      }

      fun Mapper(): ResponseFieldMapper<OptionUpdate> = ResponseFieldMapper.invoke {
        OptionUpdate(it)
      }
    }
  }

  /**
   * One event carries a poll ID, a vote total and optional updates for each option. optionUpdates
   * may be null, but when it is present none of its elements may be null.
   */
  data class MeetingPollStatusChanged(
    val __typename: String = "PollUpdate",
    val pollID: String,
    val votes: Int,
    val optionUpdates: List<OptionUpdate>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.pollID)
      writer.writeInt(RESPONSE_FIELDS[2], this.votes)
      // Elements are written without a safe call on marshaller, which relies on optionUpdates
      // never holding null entries.
      writer.writeList(RESPONSE_FIELDS[3], this.optionUpdates, { value, listItemWriter -> value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller()) } })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("pollID", "pollID", null, false, CustomType.ID, null),
          ResponseField.forInt("votes", "votes", null, false, null),
          ResponseField.forList("optionUpdates", "optionUpdates", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): MeetingPollStatusChanged {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val pollID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val votes = reader.readInt(RESPONSE_FIELDS[2])!!
        // The ?. lets a missing optionUpdates stay null, while map { it!! } rejects a present list
        // that contains null. For example, null yields null, and a list holding one update
        // followed by null throws.
        val optionUpdates = reader.readList(RESPONSE_FIELDS[3]) { reader -> reader.readObject<OptionUpdate> { reader ->
          OptionUpdate(reader)
        } }?.map { it!! }
        return MeetingPollStatusChanged(
          __typename = __typename,
          pollID = pollID,
          votes = votes,
          optionUpdates = optionUpdates
        )
      }

      fun Mapper(): ResponseFieldMapper<MeetingPollStatusChanged> = ResponseFieldMapper.invoke {
        MeetingPollStatusChanged(it)
      }
    }
  }

  /**
   * The root field is non-nullable, so Data can't be built without an event.
   */
  data class Data(
    val meetingPollStatusChanged: MeetingPollStatusChanged
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.meetingPollStatusChanged.marshaller())
    }

    companion object {
      /**
       * The arguments map tells the reader that the field's meetingID argument comes from the
       * variable named meetingID, which matches the argument in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("meetingPollStatusChanged", "meetingPollStatusChanged",
              mapOf<String, Any>(Pair("meetingID", mapOf<String, Any>(Pair("kind", "Variable"),
              Pair("variableName", "meetingID")))), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // A null meetingPollStatusChanged throws here, consistent with the field being declared
        // non-nullable.
        val meetingPollStatusChanged = reader.readObject<MeetingPollStatusChanged>(RESPONSE_FIELDS[0])
            { reader ->
          MeetingPollStatusChanged(reader)
        }!!
        return Data(
          meetingPollStatusChanged = meetingPollStatusChanged
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
      }
    }
  }

  companion object {
    /**
     * operationId returns this fixed constant. It is not derived from QUERY_DOCUMENT at runtime,
     * so editing the query text leaves it unchanged.
     */
    const val OPERATION_ID: String =
        "5e873e92f18644582da5ead25f9a7058abd84ce88f11695114d3a1ed5b48b52c"

    /**
     * The query is minified once, when the companion object is initialised. trimMargin first
     * strips the leading | prefixes, and ${'$'} produces a literal dollar sign, because a bare $
     * would start a Kotlin string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |subscription MeetingPollStatusChanged(${'$'}meetingID: ID!) {
        |  meetingPollStatusChanged(meetingID: ${'$'}meetingID) {
        |    __typename
        |    pollID
        |    votes
        |    optionUpdates {
        |      __typename
        |      pollOptionID
        |      votes
        |      voterUserProfiles {
        |        __typename
        |        userId
        |        userRID
        |        isVerifiedUser
        |        firstName
        |        lastName
        |        headline
        |        location {
        |          __typename
        |          zipCode
        |          city
        |          country
        |        }
        |        bio
        |        coverImage {
        |          __typename
        |          id
        |          url
        |          thumbnails {
        |            __typename
        |            size
        |            url
        |          }
        |        }
        |      }
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * This name is sent with the operation and matches the subscription name declared in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MeetingPollStatusChanged"
    }
  }
}
