/*
 * Converts a SignedCookie GraphQL selection to and from this data class through the Apollo
 * runtime. The companion's RESPONSE_FIELDS array fixes each field's position, name and
 * nullability, and both the marshaller and invoke address fields by those indexes, so any
 * reordering must change all three places together. FRAGMENT_DEFINITION carries the matching query
 * text, and Mapper hands invoke to Apollo as a parser.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.CustomType

data class SignedCookieFragment(
  val __typename: String = "SignedCookie",
  val domain: String?,
  val expires: Any?,
  val maxAge: Int?,
  val name: String,
  val path: String?,
  val value: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], domain)
    // Index 2 is the only custom-scalar field (INT64), so it is cast to CustomTypeField, which
    // writeCustom requires; expires stays untyped as Any?.
    writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, expires)
    writer.writeInt(RESPONSE_FIELDS[3], maxAge)
    writer.writeString(RESPONSE_FIELDS[4], name)
    writer.writeString(RESPONSE_FIELDS[5], path)
    writer.writeString(RESPONSE_FIELDS[6], value)
  }

  companion object {
    /**
     * The fifth argument marks a field optional: true for domain, expires, maxAge and path, false
     * for __typename, name and value, matching the constructor's nullable types.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("domain", "domain", null, true, null),
        ResponseField.forCustomType("expires", "expires", null, true, CustomType.INT64, null),
        ResponseField.forInt("maxAge", "maxAge", null, true, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("path", "path", null, true, null),
        ResponseField.forString("value", "value", null, false, null)
    )

    val FRAGMENT_DEFINITION: String =
        "fragment SignedCookieFragment on SignedCookie {\n" +
        "  __typename\n" +
        "  domain\n" +
        "  expires\n" +
        "  maxAge\n" +
        "  name\n" +
        "  path\n" +
        "  value\n" +
        "}"

    /**
     * The three non-optional fields are forced with !!, so a response lacking __typename, name or
     * value throws a NullPointerException instead of building a partial object; the optional
     * fields pass null through.
     */
    operator fun invoke(reader: ResponseReader): SignedCookieFragment = SignedCookieFragment(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        domain = reader.readString(RESPONSE_FIELDS[1]),
        expires = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
        maxAge = reader.readInt(RESPONSE_FIELDS[3]),
        name = reader.readString(RESPONSE_FIELDS[4])!!,
        path = reader.readString(RESPONSE_FIELDS[5]),
        value = reader.readString(RESPONSE_FIELDS[6])!!
    )

    fun Mapper(): ResponseFieldMapper<SignedCookieFragment> = ResponseFieldMapper { invoke(it) }
  }
}
