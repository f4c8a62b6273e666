/*
 * Converts the MatchedUsers selection on AttendeeMatchingUser between a GraphQL response and a
 * data class. invoke reads the four fields in RESPONSE_FIELDS order and marshaller writes them
 * back in that order, so the array positions tie the two together. userID is sent as the ID custom
 * type, and group is the only nullable field.
 */
package com.aldevik.tribe.graphql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.graphql.type.CustomType

data class MatchedUsers(
  val __typename: String = "AttendeeMatchingUser",
  val userID: String,
  val videoEnabled: Boolean,
  val group: CocktailGroup?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The cast is needed because writeCustom takes a CustomTypeField; it holds because index 1 is
    // built with forCustomType.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, userID)
    writer.writeBoolean(RESPONSE_FIELDS[2], videoEnabled)
    // group is written as its raw string, or null when the user has no group.
    writer.writeString(RESPONSE_FIELDS[3], group?.rawValue)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("userID", "userID", null, false, CustomType.ID, null),
      ResponseField.forBoolean("videoEnabled", "videoEnabled", null, false, null),
      ResponseField.forEnum("group", "group", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = "fragment MatchedUsers on AttendeeMatchingUser {\n"+
        "  __typename\n"+
        "  userID\n"+
        "  videoEnabled\n"+
        "  group\n"+
        "}"

    operator fun invoke(reader: ResponseReader): MatchedUsers {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // Same cast on the read side; the ID is read as a String, and !! throws if it is absent.
      val userID = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val videoEnabled = reader.readBoolean(RESPONSE_FIELDS[2])!!
      // A missing group stays null instead of failing, which matches the true nullable flag at
      // index 3; otherwise CocktailGroup.safeValueOf converts the string.
      val group = reader.readString(RESPONSE_FIELDS[3])?.let{ CocktailGroup.safeValueOf(it) }
      return MatchedUsers(
        __typename = __typename,
        userID = userID,
        videoEnabled = videoEnabled,
        group = group
      )
    }

    fun Mapper(): ResponseFieldMapper<MatchedUsers> = ResponseFieldMapper { invoke(it) }
  }
}
