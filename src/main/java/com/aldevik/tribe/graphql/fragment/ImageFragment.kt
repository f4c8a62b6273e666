/*
 * Converts the ImageFragment selection on Photo between a GraphQL response and Kotlin data
 * classes. The outer companion's invoke reads the url and builds each nested Thumbnail through
 * Thumbnail's own invoke, and marshaller writes the same fields back in the same order.
 * FRAGMENT_DEFINITION holds the query text, whose fields match RESPONSE_FIELDS. Each class has its
 * own private RESPONSE_FIELDS, so index 1 means url in ImageFragment but size in Thumbnail.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.ThumbnailSize

data class ImageFragment(
  val __typename: String = "Photo",
  val url: String,
  val thumbnails: List<Thumbnail>
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], url)
    // Each thumbnail is written as a nested object by its own marshaller; if the list passed in is
    // null, no items are written.
    writer.writeList(RESPONSE_FIELDS[2], thumbnails) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
  }

  data class Thumbnail(
    val __typename: String = "Thumbnail",
    val size: ThumbnailSize,
    val url: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum goes out as its rawValue string, the same form invoke reads back through
      // ThumbnailSize.safeValueOf.
      writer.writeString(RESPONSE_FIELDS[1], size.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("size", "size", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
      )

      /**
       * All three fields are declared non-nullable (false flag), so each !! throws a
       * NullPointerException if the response lacks that field.
       */
      operator fun invoke(reader: ResponseReader): Thumbnail {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val size = ThumbnailSize.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
        val url = reader.readString(RESPONSE_FIELDS[2])!!
        return ImageFragment.Thumbnail(
          __typename = __typename,
          size = size,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<Thumbnail> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * The indexes used in marshaller and invoke point into this array, so reordering it would pair
     * values with the wrong field names.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("url", "url", null, false, null),
      ResponseField.forList("thumbnails", "thumbnails", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = "fragment ImageFragment on Photo {\n"+
        "  __typename\n"+
        "  url\n"+
        "  thumbnails {\n"+
        "    __typename\n"+
        "    size\n"+
        "    url\n"+
        "  }\n"+
        "}"

    operator fun invoke(reader: ResponseReader): ImageFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val url = reader.readString(RESPONSE_FIELDS[1])!!
      // Each item is read as a nested object via Thumbnail(reader); the !! fails on a missing list
      // and map { it!! } fails on any null item, leaving a List<Thumbnail> with no nulls.
      val thumbnails = reader.readList<Thumbnail>(RESPONSE_FIELDS[2]) { reader ->
        reader.readObject<Thumbnail> { reader ->
          Thumbnail(reader)
        }
      }!!.map { it!! }
      return ImageFragment(
        __typename = __typename,
        url = url,
        thumbnails = thumbnails
      )
    }

    /**
     * Wraps invoke so the fragment can be passed where a ResponseFieldMapper is expected.
     */
    fun Mapper(): ResponseFieldMapper<ImageFragment> = ResponseFieldMapper { invoke(it) }
  }
}
