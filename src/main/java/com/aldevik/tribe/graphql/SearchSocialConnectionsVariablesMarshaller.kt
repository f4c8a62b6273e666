/*
 * Writes the search variables into Apollo's input field writer, using the same keys and order as
 * the variable map.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

class SearchSocialConnectionsVariablesMarshaller(
  private val variables: SearchSocialConnectionsVariables
) : InputFieldMarshaller {
  public override fun marshal(writer: InputFieldWriter) {
    // The connection type is written as its raw value, whereas the variable map holds the
    // connectionType object itself.
    writer.writeString("connectionType", variables.query.connectionType.rawValue)
    writer.writeString("name", variables.query.name)
    // userID is optional and only written when it was set
    if (variables.query.userID.defined) {
      writer.writeCustom("userID", CustomType.ID, variables.query.userID.value)
    }
  }
}
