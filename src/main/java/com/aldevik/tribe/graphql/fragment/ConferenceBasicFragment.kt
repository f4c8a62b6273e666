/*
 * Maps one conference record between a GraphQL response and Kotlin objects, in both directions,
 * using the Apollo runtime. The root class and each nested object type have their own private
 * RESPONSE_FIELDS array, a companion invoke(reader) that builds an instance from a ResponseReader,
 * a Mapper() wrapper, and a marshaller() that writes the fields back out. Reading descends through
 * readObject/readList into the nested factories, and writing descends through the nested
 * marshallers. Both directions use the same fixed indexes into RESPONSE_FIELDS, and those entries
 * match the selection set in FRAGMENT_DEFINITION, so these three must change together.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.ConferenceTemplate
import com.aldevik.tribe.graphql.type.CustomType
import com.aldevik.tribe.graphql.type.ThumbnailSize

/**
 * Properties declared nullable match the RESPONSE_FIELDS entries whose optional flag is true;
 * every non-null property has an entry with the flag set to false.
 */
data class ConferenceBasicFragment(
  val __typename: String = "ConferenceBasic",
  val id: String,
  val title: String,
  val description: String?,
  val coverPhoto: CoverPhoto?,
  val coverVideo: CoverVideo?,
  val startTime: Int?,
  val endTime: Int?,
  val timezone: String?,
  val organizerUserID: String,
  val topics: List<String>?,
  val audiences: List<String>?,
  val colorTheme: String?,
  val subColorTheme: String?,
  val template: ConferenceTemplate,
  val createdTime: Int,
  val updatedTime: Int,
  val publicTime: Int,
  val lastPublishTime: Int?,
  val currency: Currency
) : GraphqlFragment {
  /**
   * Marshaller for serializing GraphQL
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    // Each write takes its field descriptor by position, so index n here must refer to the same
    // entry that invoke reads at index n.
    it.writeString(RESPONSE_FIELDS[0], __typename)
    // Because id uses the ID custom scalar, the descriptor must be cast to CustomTypeField for
    // writeCustom; the cast throws if entry 1 is ever changed to a plain field type.
    it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    it.writeString(RESPONSE_FIELDS[2], title)
    it.writeString(RESPONSE_FIELDS[3], description)
    // When coverPhoto is null, the safe call passes a null marshaller, so the field is written
    // without a nested object. The same happens for coverVideo.
    it.writeObject(RESPONSE_FIELDS[4], coverPhoto?.marshaller())
    it.writeObject(RESPONSE_FIELDS[5], coverVideo?.marshaller())
    it.writeInt(RESPONSE_FIELDS[6], startTime)
    it.writeInt(RESPONSE_FIELDS[7], endTime)
    it.writeString(RESPONSE_FIELDS[8], timezone)
    it.writeCustom(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField, organizerUserID)
    // The lambda receives the topics list itself, so a null list writes no items; each non-null
    // list is written as plain strings.
    it.writeList(RESPONSE_FIELDS[10], topics) { value, listItemWriter ->
      if (value != null) {
        for (_item in value) {
          listItemWriter.writeString(_item)
        }
      }
    }
    it.writeList(RESPONSE_FIELDS[11], audiences) { value, listItemWriter ->
      if (value != null) {
        for (_item in value) {
          listItemWriter.writeString(_item)
        }
      }
    }
    it.writeString(RESPONSE_FIELDS[12], colorTheme)
    it.writeString(RESPONSE_FIELDS[13], subColorTheme)
    // The enum is written as its rawValue string, which is the form invoke passes back to
    // ConferenceTemplate.safeValueOf when reading.
    it.writeString(RESPONSE_FIELDS[14], template.rawValue)
    it.writeInt(RESPONSE_FIELDS[15], createdTime)
    it.writeInt(RESPONSE_FIELDS[16], updatedTime)
    it.writeInt(RESPONSE_FIELDS[17], publicTime)
    it.writeInt(RESPONSE_FIELDS[18], lastPublishTime)
    // currency is non-null, so its nested marshaller always runs.
    it.writeObject(RESPONSE_FIELDS[19], currency.marshaller())
  }

  /**
   * One sized image URL within a cover photo; it is built only from the thumbnails list in
   * CoverPhoto.invoke.
   */
  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    /**
     * Marshaller for serializing GraphQL
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], size.rawValue)
      it.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      /**
       * These indexes apply only inside Thumbnail and are separate from the root array of the same
       * name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("size", "size", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      /**
       * All three fields are required, so a null from the reader fails right away at the first !!
       * it reaches.
       */
      operator fun invoke(reader: ResponseReader): Thumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The size arrives as a raw enum string and is converted with safeValueOf; marshaller
        // writes size.rawValue, so the conversion works in both directions.
        val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
        val url = reader.readString(RESPONSE_FIELDS[2])!!

        return Thumbnail(
          __typename = __typename,
          size = size,
          url = url
        )
      }

      /**
       * Wraps invoke for Apollo calls that take a ResponseFieldMapper instead of a reader
       * function.
       */
      fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class CoverPhoto(
    val __typename: String = "Photo",
    val url: String,
    val thumbnails: List<Thumbnail>
  ) {
    /**
     * Marshaller for serializing GraphQL
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], url)
      // Each thumbnail is written as a nested object with its own marshaller, in list order.
      it.writeList(RESPONSE_FIELDS[2], thumbnails) { value, listItemWriter ->
        if (value != null) {
          for (_item in value) {
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forList("thumbnails", "thumbnails", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): CoverPhoto {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])!!
        // thumbnails is required: a null list fails at the !! after readList, and a null element
        // fails in map { it!! }, which also produces the non-null List<Thumbnail>.
        val thumbnails = reader.readList(RESPONSE_FIELDS[2]) {
          it.readObject<Thumbnail> {
            Thumbnail(it)
          }
        }!!.map { it!! }

        return CoverPhoto(
          __typename = __typename,
          url = url,
          thumbnails = thumbnails
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverPhoto> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Cover video reference that holds only a type name and a URL; an absent video is a null
   * coverVideo on the root.
   */
  data class CoverVideo(
    val __typename: String = "Video",
    val url: String
  ) {
    /**
     * Marshaller for serializing GraphQL
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      /**
       * Both fields are required, so a missing url throws before any instance is built.
       */
      operator fun invoke(reader: ResponseReader): CoverVideo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val url = reader.readString(RESPONSE_FIELDS[1])!!

        return CoverVideo(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<CoverVideo> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Currency attached to the conference; the root requires it, so it is never null after a
   * successful read.
   */
  data class Currency(
    val __typename: String = "StripeCurrencyBasic",
    val code: String,
    val symbol: String
  ) {
    /**
     * Marshaller for serializing GraphQL
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], code)
      it.writeString(RESPONSE_FIELDS[2], symbol)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("code", "code", null, false, null),
        ResponseField.forString("symbol", "symbol", null, false, null)
      )

      /**
       * As in the other nested types, every field is required, and a null string from the reader
       * throws at its !!.
       */
      operator fun invoke(reader: ResponseReader): Currency {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val code = reader.readString(RESPONSE_FIELDS[1])!!
        val symbol = reader.readString(RESPONSE_FIELDS[2])!!

        return Currency(
          __typename = __typename,
          code = code,
          symbol = symbol
        )
      }

      fun Mapper(): ResponseFieldMapper<Currency> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * trimMargin removes each line's leading whitespace up to and including '|', giving the
     * fragment text sent with queries. Its fields and nesting must match the RESPONSE_FIELDS
     * arrays, or invoke will read fields the server never returned.
     */
    val FRAGMENT_DEFINITION: String =
        """fragment ConferenceBasicFragment on ConferenceBasic {
        |  __typename
        |  id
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
        |  startTime
        |  endTime
        |  timezone
        |  organizerUserID
        |  topics
        |  audiences
        |  colorTheme
        |  subColorTheme
        |  template
        |  createdTime
        |  updatedTime
        |  publicTime
        |  lastPublishTime
        |  currency {
        |    __typename
        |    code
        |    symbol
        |  }
        |}""".trimMargin()


    /**
     * Twenty descriptors, indexes 0 to 19, in the order used by both invoke and marshaller. The
     * fourth argument is the optional flag: true for description, coverPhoto, coverVideo,
     * startTime, endTime, timezone, topics, audiences, colorTheme, subColorTheme and
     * lastPublishTime.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forObject("coverPhoto", "coverPhoto", null, true, null),
      ResponseField.forObject("coverVideo", "coverVideo", null, true, null),
      ResponseField.forInt("startTime", "startTime", null, true, null),
      ResponseField.forInt("endTime", "endTime", null, true, null),
      ResponseField.forString("timezone", "timezone", null, true, null),
      ResponseField.forCustomType("organizerUserID", "organizerUserID", null, false,
          CustomType.ID, null),
      ResponseField.forList("topics", "topics", null, true, null),
      ResponseField.forList("audiences", "audiences", null, true, null),
      ResponseField.forString("colorTheme", "colorTheme", null, true, null),
      ResponseField.forString("subColorTheme", "subColorTheme", null, true, null),
      ResponseField.forEnum("template", "template", null, false, null),
      ResponseField.forInt("createdTime", "createdTime", null, false, null),
      ResponseField.forInt("updatedTime", "updatedTime", null, false, null),
      ResponseField.forInt("publicTime", "publicTime", null, false, null),
      ResponseField.forInt("lastPublishTime", "lastPublishTime", null, true, null),
      ResponseField.forObject("currency", "currency", null, false, null)
    )

    /**
     * Fields are read in index order. Most required checks wait until the constructor call below,
     * but template, createdTime, updatedTime and publicTime use !! as they are read. For example,
     * a null createdTime throws at index 15, before the rest of the fields are read, while a null
     * title throws only after all 20 reads.
     */
    operator fun invoke(reader: ResponseReader): ConferenceBasicFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])
      // The ID scalar is read as a String through the CustomTypeField cast, so entry 1 must stay a
      // custom-type descriptor.
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
      val title = reader.readString(RESPONSE_FIELDS[2])
      val description = reader.readString(RESPONSE_FIELDS[3])
      // The nested factory runs only when the response contains an object; otherwise coverPhoto is
      // left null.
      val coverPhoto = reader.readObject<CoverPhoto>(RESPONSE_FIELDS[4]) { CoverPhoto(it) }
      val coverVideo = reader.readObject<CoverVideo>(RESPONSE_FIELDS[5]) { CoverVideo(it) }
      val startTime = reader.readInt(RESPONSE_FIELDS[6])
      val endTime = reader.readInt(RESPONSE_FIELDS[7])
      val timezone = reader.readString(RESPONSE_FIELDS[8])
      val organizerUserID =
          reader.readCustomType<String>(RESPONSE_FIELDS[9] as ResponseField.CustomTypeField)
      // topics is optional: a null list stays null through ?., but a null element inside a present
      // list still throws at it!!.
      val topics = reader.readList(RESPONSE_FIELDS[10]) {
        it.readString()
      }?.map { it!! }
      val audiences = reader.readList(RESPONSE_FIELDS[11]) {
        it.readString()
      }?.map { it!! }
      val colorTheme = reader.readString(RESPONSE_FIELDS[12])
      val subColorTheme = reader.readString(RESPONSE_FIELDS[13])
      // template is required, so a missing value throws before safeValueOf runs.
      val template =
          ConferenceTemplate.safeValueOf(reader.readString(RESPONSE_FIELDS[14])!!)
      val createdTime = reader.readInt(RESPONSE_FIELDS[15])!!
      val updatedTime = reader.readInt(RESPONSE_FIELDS[16])!!
      val publicTime = reader.readInt(RESPONSE_FIELDS[17])!!
      val lastPublishTime = reader.readInt(RESPONSE_FIELDS[18])
      // currency is read as nullable here and checked with !! only when the instance is built.
      val currency = reader.readObject<Currency>(RESPONSE_FIELDS[19]) { Currency(it) }

      return ConferenceBasicFragment(
        __typename = __typename!!,
        id = id!!,
        title = title!!,
        description = description,
        coverPhoto = coverPhoto,
        coverVideo = coverVideo,
        startTime = startTime,
        endTime = endTime,
        timezone = timezone,
        organizerUserID = organizerUserID!!,
        topics = topics,
        audiences = audiences,
        colorTheme = colorTheme,
        subColorTheme = subColorTheme,
        template = template,
        createdTime = createdTime,
        updatedTime = updatedTime,
        publicTime = publicTime,
        lastPublishTime = lastPublishTime,
        currency = currency!!
      )
    }

    /**
     * Entry point for Apollo calls that take a ResponseFieldMapper for the whole fragment; it
     * defers to invoke.
     */
    fun Mapper(): ResponseFieldMapper<ConferenceBasicFragment> = ResponseFieldMapper { invoke(it) }
  }
}
