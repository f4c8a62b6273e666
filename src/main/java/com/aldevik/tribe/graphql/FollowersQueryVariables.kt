/*
 * Supplies the variables for a followers query by reading them from the wrapped FollowersQuery.
 * valueMap builds a plain name-to-value map, and marshaller writes the same fields through an
 * input writer. userID is always included. first, after and userRID are included only when their
 * Input is defined, so an absent input is left out instead of being sent.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.aldevik.tribe.graphql.type.CustomType

internal class FollowersQueryVariables(private val query: FollowersQuery) :
    Operation.Variables() {

    override fun valueMap(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result["userID"] = query.userID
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

    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("userID", CustomType.ID, query .userID)
            // first is written as an Int, and after as a String. Both IDs go through writeCustom
            // with CustomType.ID, so the scalar adapters decide how they are encoded.
            if (query.first.defined) {
                writer.writeInt("first", query .first.value)
            }
            if (query.after.defined) {
                writer.writeString("after", query .after.value)
            }
            if (query.userRID.defined) {
                writer.writeCustom("userRID", CustomType.ID, query .userRID.value)
            }
        }
    }
}
