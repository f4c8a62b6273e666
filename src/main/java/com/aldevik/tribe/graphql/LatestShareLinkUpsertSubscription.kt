/*
 * Defines a GraphQL subscription for the Apollo client that takes a meeting ID and receives the
 * latest upserted share link, mapping each payload into a tree of immutable nested data classes.
 * Incoming bytes go through parse into SimpleOperationResponseParser. That parser builds Data
 * through responseFieldMapper, and each level's companion invoke reads its fields and calls the
 * next level's invoke. Each nested class reads and writes through one RESPONSE_FIELDS table, so
 * marshaller and invoke use the same indexes in the same order. Outgoing requests are built by
 * OperationRequestBodyComposer from this operation, its variables and the minified QUERY_DOCUMENT.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Subscription whose variables, data and wrapped data types are fixed here; equals and hashCode
 * cover only meetingID, so two instances with the same meeting ID compare equal.
 */
data class LatestShareLinkUpsertSubscription(
  val meetingID: String
) : Subscription<LatestShareLinkUpsertSubscription.Data, LatestShareLinkUpsertSubscription.Data,
    Operation.Variables> {
  /**
   * Marked transient so Java serialization of the operation skips this anonymous object; it reads
   * meetingID from the enclosing instance each time it is used, so it never holds a stale value.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call, so callers may change it without touching the operation;
    // for meetingID "m1" the result is {"meetingID": "m1"}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["meetingID"] = this@LatestShareLinkUpsertSubscription.meetingID
    }

    // Writes meetingID as the ID custom scalar, so it is encoded through whatever adapter the
    // ScalarTypeAdapters passed to the composer registers for CustomType.ID.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("meetingID", CustomType.ID, this@LatestShareLinkUpsertSubscription.meetingID)
    }
  }

  /**
   * Returns the minified document built once in the companion, so every call returns the same
   * string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the single Variables object created with this instance rather than building a new one.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point the response parser uses to turn the top-level reader into Data; it forwards to
   * Data's companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Main parse path; the other three parse overloads all end here, with ScalarTypeAdapters.DEFAULT
   * filled in when none is given.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so they can be read as a BufferedSource by the overload
   * above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Uses the same defaults as the overload with no arguments: automatic persisted queries off and
   * the query text included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = composeRequestBody(false, true,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Serializes this operation, its variables and, when withQueryDocument is true, QUERY_DOCUMENT
   * into the request body through the library composer.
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
   * Fixed identifier for this operation, taken from the companion constant.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is returned unchanged, so the data type and wrapped data type are the same object.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response; latestShareLinkUpsert is non-null, so a payload without it cannot
   * produce a Data.
   */
  data class Data(
    val latestShareLinkUpsert: LatestShareLinkUpsert
  ) : Operation.Data {
    /**
     * Writes the single root field back out by delegating to the nested object's own marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], latestShareLinkUpsert.marshaller())
    }

    companion object {
      /**
       * The argument map ties the field argument meetingID to the operation variable of the same
       * name, so the field's value is keyed by the actual meeting ID given. The false flag marks
       * the field as non-nullable.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forObject(
        "latestShareLinkUpsert"
          , "latestShareLinkUpsert",
          mapOf<String, Any>("meetingID" to mapOf<String,
                  Any>("kind" to "Variable", "variableName" to "meetingID")),false,null
        )
      )

      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.Data {
        // The `!!` turns a null or missing root object into a NullPointerException instead of a
        // Data with a null field.
        val latestShareLinkUpsert = reader.readObject<LatestShareLinkUpsert>(RESPONSE_FIELDS[0]) { reader_LatestShareLinkUpsert ->
          LatestShareLinkUpsert(reader_LatestShareLinkUpsert)
        }!!
        return Data(latestShareLinkUpsert)
      }

      /**
       * Adapter exposing invoke as a ResponseFieldMapper, for callers that need a mapper object
       * rather than the operator.
       */
      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.Data> =
          ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * The share link payload. The __typename default only applies when built by hand, because invoke
   * always passes the value read from the response. createdTime and updatedTime are typed Any
   * because their runtime type comes from the INT64 scalar adapter.
   */
  data class LatestShareLinkUpsert(
    val __typename: String = "ShareLink",
    val id: String,
    val meetingID: String,
    val creatorUserID: String,
    val creatorProfile: LatestShareLinkUpsertSubscription.CreatorProfile,
    val url: String,
    val buttonText: String,
    val message: String,
    val hidden: Boolean,
    val createdTime: Any,
    val updatedTime: Any
  ) {
    /**
     * Field order and indexes must match RESPONSE_FIELDS; writing a value under the wrong index
     * sends it under another field's name.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast holds only because entries 1, 2, 3, 9 and 10 are built with forCustomType; moving
      // a field in the table without updating these indexes gives a ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as
              ResponseField.CustomTypeField, meetingID)
      writer.writeCustom(RESPONSE_FIELDS[3] as
              ResponseField.CustomTypeField, creatorUserID)
      // Delegates the nested profile to its own marshaller, which writes it with its own field
      // table.
      writer.writeObject(RESPONSE_FIELDS[4], creatorProfile.marshaller())
      writer.writeString(RESPONSE_FIELDS[5], url)
      writer.writeString(RESPONSE_FIELDS[6], buttonText)
      writer.writeString(RESPONSE_FIELDS[7], message)
      writer.writeBoolean(RESPONSE_FIELDS[8], hidden)
      // Timestamps go through the INT64 adapter, so they round-trip in the same form they were
      // read.
      writer.writeCustom(RESPONSE_FIELDS[9] as
              ResponseField.CustomTypeField, createdTime)
      writer.writeCustom(RESPONSE_FIELDS[10] as
              ResponseField.CustomTypeField, updatedTime)
    }

    companion object {
      /**
       * Eleven entries, indexed 0 to 10 by both marshaller and invoke; every one is marked
       * non-nullable with the false flag, and none takes arguments.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename",
              null,false,null
        ), ResponseField.forCustomType("id", "id",
              null,false, CustomType.ID,null
        ),
          ResponseField.forCustomType("meetingID",
              "meetingID", null,false,
              CustomType.ID, null),
          ResponseField.forCustomType("creatorUserID",
              "creatorUserID", null,false,
              CustomType.ID, null
          ),

          ResponseField.forObject("creatorProfile",
              "creatorProfile",
              null,false, null), ResponseField.forString("url",
              "url", null,false, null),
          ResponseField.forString("buttonText", "buttonText",
              null,false,null
          ), ResponseField.forString("message", "message",
              null,false, null),
          ResponseField.forBoolean("hidden", "hidden",
              null,false, null),

          ResponseField.forCustomType("createdTime",
              "createdTime",null,false,
              CustomType.INT64, null
          ), ResponseField.forCustomType("updatedTime",
                  "updatedTime", null,false,
                  CustomType.INT64, null
          )

      )

      /**
       * Reads the fields in table order and fails with NullPointerException on the first one that
       * comes back null, since every field here is required.
       */
      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.LatestShareLinkUpsert {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
                ResponseField.CustomTypeField)!!
        val meetingID = reader.readCustomType<String>(RESPONSE_FIELDS[2] as
                ResponseField.CustomTypeField)!!
        val creatorUserID = reader.readCustomType<String>(RESPONSE_FIELDS[3] as
                ResponseField.CustomTypeField)!!
        // The lambda receives a reader scoped to the nested creatorProfile object and hands it to
        // CreatorProfile's invoke.
        val creatorProfile = reader.readObject<CreatorProfile>(RESPONSE_FIELDS[4]) { reader_CreatorProfile ->
          CreatorProfile(reader_CreatorProfile)
        }!!
        val url = reader.readString(RESPONSE_FIELDS[5])!!
        val buttonText = reader.readString(RESPONSE_FIELDS[6])!!
        val message = reader.readString(RESPONSE_FIELDS[7])!!
        // hidden comes back as a nullable Boolean from the reader; `!!` makes false the only
        // non-true value accepted.
        val hidden = reader.readBoolean(RESPONSE_FIELDS[8])!!
        // Read as Any because the value's type is whatever the registered INT64 adapter returns.
        val createdTime = reader.readCustomType<Any>(RESPONSE_FIELDS[9] as
                ResponseField.CustomTypeField)!!
        val updatedTime = reader.readCustomType<Any>(RESPONSE_FIELDS[10] as
                ResponseField.CustomTypeField)!!
        return LatestShareLinkUpsert(__typename, id, meetingID, creatorUserID, creatorProfile, url,
            buttonText, message, hidden, createdTime, updatedTime)
      }

      /**
       * Mapper wrapper around invoke, the same pattern as in every nested class here.
       */
      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.LatestShareLinkUpsert> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Creator profile. userId, the names and headline are required. location, bio and the three
   * cover media fields may be null, matching the nullable flags in its field table.
   */
  data class CreatorProfile(
    val __typename: String = "Profile",
    val userId: Int,
    val firstName: String,
    val lastName: String,
    val headline: String,
    val location: LatestShareLinkUpsertSubscription.Location?,
    val bio: String?,
    val coverImage: LatestShareLinkUpsertSubscription.CoverImage?,
    val coverVideo: LatestShareLinkUpsertSubscription.CoverVideo?,
    val coverVideoThumbnail: LatestShareLinkUpsertSubscription.CoverVideoThumbnail?
  ) {
    /**
     * Writes the same ten fields in table order; the nullable objects pass a null marshaller when
     * absent, so a missing location is written as null rather than skipped.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], userId)
      writer.writeString(RESPONSE_FIELDS[2], firstName)
      writer.writeString(RESPONSE_FIELDS[3], lastName)
      writer.writeString(RESPONSE_FIELDS[4], headline)
      writer.writeObject(RESPONSE_FIELDS[5], location?.marshaller())
      writer.writeString(RESPONSE_FIELDS[6], bio)
      writer.writeObject(RESPONSE_FIELDS[7], coverImage?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[8], coverVideo?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[9], coverVideoThumbnail?.marshaller())
    }

    companion object {
      /**
       * Entries 5 to 9 carry true in the nullable position; these are the fields invoke reads
       * without `!!`.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename",
              null,false, null
        ),
        ResponseField.forInt("userId", "userId",
            null,false,null
        ), ResponseField.forString("firstName", "firstName",
              null,false, null
        ),
          ResponseField.forString("lastName", "lastName",
              null,false, null
          ),  ResponseField.forString("headline", "headline",
              null,false, null
          ),
          ResponseField.forObject("location", "location",
              null,true, null
          ),
          ResponseField.forString("bio", "bio",
              null,true, null
          ),

          ResponseField.forObject("coverImage",
              "coverImage",null,true, null
          ), ResponseField.forObject("coverVideo",
              "coverVideo", null,true,
              null
          ),

          ResponseField.forObject("coverVideoThumbnail",
              "coverVideoThumbnail", null,true,
              null
          )
      )

      /**
       * The first five reads use `!!` and throw on null. The optional ones pass null through, so a
       * profile with no bio or cover media still builds.
       */
      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.CreatorProfile {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val userId = reader.readInt(RESPONSE_FIELDS[1])!!
        val firstName = reader.readString(RESPONSE_FIELDS[2])!!
        val lastName = reader.readString(RESPONSE_FIELDS[3])!!
        val headline = reader.readString(RESPONSE_FIELDS[4])!!
        // The nested Location is built only when the object is present; otherwise location stays
        // null.
        val location = reader.readObject<Location>(RESPONSE_FIELDS[5]) { reader_Location ->
          Location(reader_Location)
        }
        val bio = reader.readString(RESPONSE_FIELDS[6])
        val coverImage = reader.readObject<CoverImage>(RESPONSE_FIELDS[7]) { reader_CoverImage ->
          CoverImage(reader_CoverImage)
        }
        val coverVideo = reader.readObject<CoverVideo>(RESPONSE_FIELDS[8]) { reader_CoverVideo ->
          CoverVideo(reader_CoverVideo)
        }
        val coverVideoThumbnail = reader.readObject<CoverVideoThumbnail>(RESPONSE_FIELDS[9]) { reader_CoverVideoThumbnail ->
          CoverVideoThumbnail(reader_CoverVideoThumbnail)
        }
        return CreatorProfile(__typename, userId, firstName, lastName, headline, location, bio,
            coverImage, coverVideo, coverVideoThumbnail)
      }

      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.CreatorProfile> =
          ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Cover video thumbnail photo. Its thumbnails list is required and may not contain null items.
   */
  data class CoverVideoThumbnail(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<LatestShareLinkUpsertSubscription.Thumbnail1>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      // Each item is written with its own marshaller. The safe call leaves nothing written when
      // the list given to the lambda is null, though the field itself is non-nullable.
      writer.writeList(RESPONSE_FIELDS[3], thumbnails) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

    companion object {
      /**
       * Four entries; the list entry is non-nullable, so invoke treats a missing list as an error.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename",
              null,false, null
          ), ResponseField.forCustomType("id", "id",
              null,false, CustomType.ID,null
          ),
          ResponseField.forString("url", "url",
              null,false, null
          ), ResponseField.forList("thumbnails",
              "thumbnails", null,false, null
          )
      )

      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.CoverVideoThumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
                ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        // Each list item is read as a Thumbnail1 object. The `!!` rejects a null list, and map {
        // it!! } rejects any null item: for items [A, null] the second item throws, while an empty
        // list yields an empty list.
        val thumbnails = reader.readList<Thumbnail1>(RESPONSE_FIELDS[3]) { listItemReader ->
          listItemReader.readObject<Thumbnail1> { reader_Thumbnail1 ->
            Thumbnail1(reader_Thumbnail1)
          }
        }!!.map { it!! }
        return CoverVideoThumbnail(__typename, id, url, thumbnails)
      }

      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.CoverVideoThumbnail> =
          ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * One sized thumbnail inside a cover video thumbnail. It has the same shape as Thumbnail but is
   * a separate class because it sits at a different path in the response.
   */
  data class Thumbnail1(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum is written back as its rawValue string, the same text invoke reads in.
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename",
              null,false, null
          ),
          ResponseField.forEnum("size", "size",
              null,false, null
          ), ResponseField.forString("url", "url", null,
              false, null)
      )

      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.Thumbnail1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The raw enum string must be present and is converted through ThumbnailSize.safeValueOf.
        val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Thumbnail1(__typename, size, url)
      }

      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.Thumbnail1> =
              ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Cover video with three required fields; invoke throws on any null among them.
   */
  data class CoverVideo(
    val __typename: String = "Video",
    val id: String,
    val url: String
  ) {
    /**
     * Writes the three fields back in the same table order that invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename",
              null,false, null
          ), ResponseField.forCustomType("id", "id",
              null,false, CustomType.ID,null
          ),
          ResponseField.forString("url", "url", null,
              false, null)
      )

      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.CoverVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
                ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return CoverVideo(__typename, id, url)
      }

      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.CoverVideo> =
              ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Cover image photo. It is shaped like CoverVideoThumbnail but holds Thumbnail items instead of
   * Thumbnail1.
   */
  data class CoverImage(
    val __typename: String = "Photo",
    val id: String,
    val url: String,
    val thumbnails: List<LatestShareLinkUpsertSubscription.Thumbnail>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      // Same list writing as CoverVideoThumbnail: each item is written with its own marshaller.
      writer.writeList(RESPONSE_FIELDS[3], thumbnails) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename",
              null,false, null
          ), ResponseField.forCustomType("id", "id",
              null,false, CustomType.ID,null
          ),
          ResponseField.forString("url", "url",
              null,false, null
          ), ResponseField.forList("thumbnails",
              "thumbnails", null,false, null
          )
      )

      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.CoverImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
                ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        // A null list or any null item throws, as in CoverVideoThumbnail; the items keep the order
        // they arrived in.
        val thumbnails = reader.readList<Thumbnail>(RESPONSE_FIELDS[3]) { listItemReader ->
          listItemReader.readObject<Thumbnail> { reader_Thumbnail ->
            Thumbnail(reader_Thumbnail)
          }
        }!!.map { it!! }
        return CoverImage(__typename, id, url, thumbnails)
      }

      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.CoverImage> =
              ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * One sized thumbnail inside a cover image; it is read and written like Thumbnail1.
   */
  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename",
              null,false, null
          ),
          ResponseField.forEnum("size", "size",
              null,false, null
          ), ResponseField.forString("url", "url", null,
              false, null)
      )

      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.Thumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Same enum handling as Thumbnail1: the raw string is required and passed to
        // ThumbnailSize.safeValueOf.
        val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return Thumbnail(__typename, size, url)
      }

      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.Thumbnail> =
              ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Location where only __typename is required and all three address parts may be null.
   */
  data class Location(
    val __typename: String = "Location",
    val zipCode: String?,
    val city: String?,
    val country: String?
  ) {
    /**
     * Writes null for any missing address part, so a location with only a city still writes all
     * four fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], zipCode)
      writer.writeString(RESPONSE_FIELDS[2], city)
      writer.writeString(RESPONSE_FIELDS[3], country)
    }

    companion object {
      /**
       * Entries 1 to 3 are flagged nullable, matching the optional properties above.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename",
              null,false, null
          ),
          ResponseField.forString("zipCode", "zipCode",
              null,true, null
          ), ResponseField.forString("city", "city",
              null,true, null
          ),

          ResponseField.forString("country", "country",
              null,true, null
          )
      )

      /**
       * Only __typename is forced non-null. For a payload with just a city of "Oslo", the result
       * is Location("Location", null, "Oslo", null).
       */
      operator fun invoke(reader: ResponseReader): LatestShareLinkUpsertSubscription.Location {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val zipCode = reader.readString(RESPONSE_FIELDS[1])
        val city = reader.readString(RESPONSE_FIELDS[2])
        val country = reader.readString(RESPONSE_FIELDS[3])
        return Location(__typename, zipCode, city, country)
      }

      fun Mapper(): ResponseFieldMapper<LatestShareLinkUpsertSubscription.Location> =
              ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Constants shared by every instance of this operation.
   */
  companion object {
    /**
     * Identifier returned by operationId(). It is an opaque string and has no link to meetingID.
     */
    const val OPERATION_ID: String =
        "c4984c298ab63e88c861870ca274de1e1cff2b3a66b98f737b1fb8aca0abbb09"

    /**
     * Built once when the class loads. The minifier compacts the text before it is stored, and the
     * selection set must keep the same fields as the RESPONSE_FIELDS tables for the readers to
     * find their data.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "subscription latestShareLinkUpsert(\$meetingID: ID!) {\n" +
            "  latestShareLinkUpsert(meetingID: \$meetingID) {\n" +
            "    __typename\n" +
            "    id\n" +
            "    meetingID\n" +
            "    creatorUserID\n" +
            "    creatorProfile {\n" +
            "      __typename\n" +
            "      userId\n" +
            "      firstName\n" +
            "      lastName\n" +
            "      headline\n" +
            "      location {\n" +
            "        __typename\n" +
            "        zipCode\n" +
            "        city\n" +
            "        country\n" +
            "      }\n" +
            "      bio\n" +
            "      coverImage {\n" +
            "        __typename\n" +
            "        id\n" +
            "        url\n" +
            "        thumbnails {\n" +
            "          __typename\n" +
            "          size\n" +
            "          url\n" +
            "        }\n" +
            "      }\n" +
            "      coverVideo {\n" +
            "        __typename\n" +
            "        id\n" +
            "        url\n" +
            "      }\n" +
            "      coverVideoThumbnail {\n" +
            "        __typename\n" +
            "        id\n" +
            "        url\n" +
            "        thumbnails {\n" +
            "          __typename\n" +
            "          size\n" +
            "          url\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "    url\n" +
            "    buttonText\n" +
            "    message\n" +
            "    hidden\n" +
            "    createdTime\n" +
            "    updatedTime\n" +
            "  }\n" +
            "}"
    )

    /**
     * Name reported through name(); it matches the operation name declared in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "latestShareLinkUpsert"
    }
  }
}
