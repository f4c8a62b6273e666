/*
 * Writes the roundTableRID variable into Apollo input as the ID custom scalar, taking the value
 * from the variables' query each time marshal runs.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.aldevik.tribe.graphql.type.CustomType

internal class RoundTableRidMarshaller(private val variables : RoundTableQueryVariables) : InputFieldMarshaller {

    override fun marshal(writer: InputFieldWriter) {
        writer.writeCustom("roundTableRID", CustomType.ID, variables.query.roundTableRID)
    }

}
