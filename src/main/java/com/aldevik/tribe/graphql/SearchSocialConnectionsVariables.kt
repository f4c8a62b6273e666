/*
 * Exposes the query's connection type, name and optional user ID as Apollo operation variables,
 * either as a map or through a separate marshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class SearchSocialConnectionsVariables internal constructor(
  internal val query: SearchSocialConnectionsQuery
) : Operation.Variables() {
  /**
   * LinkedHashMap keeps insertion order, so the keys come out as connectionType, name, then userID
   * when present.
   */
  public override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
    this["connectionType"] = query.connectionType
    this["name"] = query.name
    // userID is optional and only included when it was set
    if (query.userID.defined) {
      this["userID"] = query.userID.value
    }
  }

  public override fun marshaller(): InputFieldMarshaller =
      SearchSocialConnectionsVariablesMarshaller(this)
}
