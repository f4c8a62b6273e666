package com.aldevik.tribe.data

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Plain HTTP calls outside the GraphQL backend.
 */
object OkHttpRepository {

    private const val DEBUG_TAG = "OkHttpRepository"

    /**
     * The Slack incoming-webhook address that feedback goes to; without it nothing is posted.
     */
    private const val SLACK_URL_PROPERTY = "tribe.slack.url"

    private val client by lazy { OkHttpClient() }

    /**
     * Posts a user's written app feedback, with who sent it and from which event, to the team's
     * Slack channel, in the background. A failed post is only logged.
     */
    fun postMessageToSlack(userId: String, email: String, eventID: String, eventName: String, content: String) {
        val url = System.getProperty(SLACK_URL_PROPERTY)
        if (url.isNullOrBlank()) return
        val text = "Android feedback\nuser: $userId ($email)\nevent: $eventName ($eventID)\n$content"
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject().put("text", text).toString()
        )
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(DEBUG_TAG, "postMessageToSlack failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) Log.e(DEBUG_TAG, "postMessageToSlack: HTTP ${it.code()}")
                }
            }
        })
    }
}
