/*
 * Marshals LatestShareLinkQuery's input variables for Apollo, reading them from the held query
 * only when marshal runs.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

// Writes the query's meeting ID as the "meetingID" variable.
class VariablesMeetingIdMarshaller(private val query: LatestShareLinkQuery): InputFieldMarshaller {

    override fun marshal(writer: InputFieldWriter) {
        // CustomType.ID makes Apollo encode the value through the scalar adapter registered for
        // that type.
        writer.writeCustom("meetingID", CustomType.ID, query.meetingID)
    }
}
