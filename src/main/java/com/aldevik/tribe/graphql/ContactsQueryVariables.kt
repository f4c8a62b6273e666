/*
 * Supplies the variables of a ContactsQuery to the Apollo client in two forms, a plain map and a
 * field marshaller, which list the same keys under the same conditions. userID is always sent,
 * while first, after and userRID are sent only when their input wrapper is marked defined, so an
 * undefined value is left out rather than sent as null.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.aldevik.tribe.graphql.type.CustomType

class ContactsQueryVariables(private val query: ContactsQuery) : Operation.Variables() {

    override fun valueMap(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("userID", query.userID)
            if (query.first.defined) {
                put("first", query.first.value)
            }
            if (query.after.defined) {
                put("after", query.after.value)
            }
            if (query.userRID.defined) {
                put("userRID", query.userRID.value)
            }
        }
    }

    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller {
            writer ->
            writer.writeCustom("userID", CustomType.ID, query.userID)
            // This check must stay in step with the one in valueMap, or the serialized request and
            // the variable map would disagree about which keys exist.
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
}
