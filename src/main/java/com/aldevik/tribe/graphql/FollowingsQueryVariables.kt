/*
 * Builds the variables for a FollowingsQuery in two matching forms: a plain map from valueMap, and
 * an Apollo InputFieldMarshaller that writes the same values to the request. userID is always
 * written, while first, after and userRID appear only when their defined flag is set.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.aldevik.tribe.graphql.type.CustomType

class FollowingsQueryVariables(private val query: FollowingsQuery): Operation.Variables() {
  override fun valueMap(): Map<String, Any?> {
    val result = mutableMapOf<String, Any?>()
    result["userID"] = query.userID
    // Optional inputs are added only when defined, so an unset one is absent from the map rather
    // than present as null; keep these checks in step with marshaller.
    if (query.first.defined) {
      result["first"] = query.first.value
    }
    if (query.after.defined) {
      result["after"] = query.after.value
    }
    if (query.userRID.defined) {
      result["userRID"] = query.userRID.value
    }
    return result
  }

  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("userID", CustomType.ID, query.userID)
    if (query.first.defined) {
      writer.writeInt("first", query.first.value)
    }
    if (query.after.defined) {
      writer.writeString("after", query.after.value)
    }
    if (query.userRID.defined) {
      writer.writeCustom("userRID", CustomType.ID, query.userRID.value)
    }
  }
}
