/*
 * Supplies RoundTableQuery's single variable, roundTableRID, which it reads from the query on each
 * call, both as a name-to-value map and through RoundTableRidMarshaller.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

import java.util.LinkedHashMap

class RoundTableQueryVariables(internal val query : RoundTableQuery) : Operation.Variables() {

    override fun valueMap(): Map<String, Any> {
        // The key must match the variable name that RoundTableRidMarshaller writes.
        val result = LinkedHashMap<String, Any>()
        result.put("roundTableRID", query.roundTableRID)
        return result
    }

    override fun marshaller(): InputFieldMarshaller {
        return RoundTableRidMarshaller(this)
    }

}
