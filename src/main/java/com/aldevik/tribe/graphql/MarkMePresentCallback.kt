/*
 * Logs the result of the presence-update mutation at error level and calls nothing else, so the
 * constructor values only enrich the log line.
 */
package com.aldevik.tribe.graphql

import android.util.Log

class MarkMePresentCallback(
    private val present: Boolean,
    private val meeting: String
) : (AttendeeMeetingUpdatePresentMutation.Data?) -> Unit {

    override fun invoke(status: AttendeeMeetingUpdatePresentMutation.Data?){
        val updatePresent = status?.attendeeMeetingUpdatePresent

        // Status and message stay null when the response or its payload is missing, and they are
        // logged as null.
        val responseStatus = updatePresent?.status
        val message = updatePresent?.message

        Log.e(
            "GraphqlSparkChat",
            "Spark chat presence:$present update made with status " +
                    "[$responseStatus] and message [$message] for meeting:$meeting"
        )
    }
}
