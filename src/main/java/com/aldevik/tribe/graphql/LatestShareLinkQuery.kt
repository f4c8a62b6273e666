package com.aldevik.tribe.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class LatestShareLinkQuery(val meetingID: String) {

    fun variables(): Operation.Variables {
        return object : Operation.Variables() {
            override fun valueMap(): MutableMap<String, Any> {
                // Values are typed Any, not Any?, so meetingID must never be null.
                val map = mutableMapOf<String, Any>()
                map += "meetingID" to meetingID
                return map
            }
            override fun marshaller(): InputFieldMarshaller {
                // Must write the same "meetingID" key as valueMap, so both views of the variables
                // stay in step.
                return InputFieldMarshaller.invoke { writer ->
                    writer.writeString("meetingID", meetingID)
                }
            }
        }
    }
}
