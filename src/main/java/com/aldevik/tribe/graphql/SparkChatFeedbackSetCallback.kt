/*
 * Logs the outcome of submitting the enjoy vote together with the vote and the meeting. The whole
 * response is printed and nothing else is done with it.
 */
package com.aldevik.tribe.graphql

import android.util.Log

/**
 * callback for [GraphqlSparkChat.setSparkChatFeedback]
 */
class SparkChatFeedbackSetCallback (
    private val positive : Boolean,
    private val meeting: String
) : (AttendeeMeetingEnjoyMutation.Data?) -> Unit {

    override fun invoke(status: AttendeeMeetingEnjoyMutation.Data?) {
        Log.d("GraphqlSparkChat", "Giving the feedback [$positive] " +
                "at the session of Spark Chat [$meeting], response [$status]")
    }
}
