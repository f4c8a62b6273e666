/*
 * Converts a Video GraphQL selection, just its type name and url, to and from this data class for
 * the Apollo runtime. RESPONSE_FIELDS fixes the index of each field, which the marshaller and
 * invoke share, and FRAGMENT_DEFINITION holds the matching query text.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VideoFragment(
  val __typename: String = "Video",
  val url: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], url)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, false, null)
    )

    val FRAGMENT_DEFINITION: String =
        "fragment VideoFragment on Video {\n" +
        "  __typename\n" +
        "  url\n" +
        "}"

    /**
     * Both fields are required, so a missing __typename or url makes !! throw a
     * NullPointerException.
     */
    operator fun invoke(reader: ResponseReader): VideoFragment = VideoFragment(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        url = reader.readString(RESPONSE_FIELDS[1])!!
    )

    fun Mapper(): ResponseFieldMapper<VideoFragment> = ResponseFieldMapper { invoke(it) }
  }
}
