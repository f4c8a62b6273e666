/*
 * Sends conference create and update mutations, and for updates logs the publish outcome to
 * analytics. Both methods build a fresh mutation from the fields of the one passed in. Both call
 * back only with a non-null result, so a failure produces no callback. The update path first works
 * out a failure message and logs a fail event if there is one. It then logs a success event and
 * calls back when the update result exists.
 */
package com.aldevik.tribe.graphql

import android.text.TextUtils
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import org.json.JSONObject

object GraphqlConferenceCreate {
    fun conferenceCreate(data: ConferenceCreateMutation, callback: (ConferenceCreateMutation.ConferenceCreate) -> Unit) {
        val mutation = ConferenceCreateMutation(
                data.title,
                data.description,
                data.startTime,
                data.endTime,
                data.timezone,
                data.template)
        GraphQLClient.mutate(
                mutation
        ) { responseData ->
            responseData?.conferenceCreate?.let(callback)
        }
    }

    fun conferenceUpdate(data: ConferenceUpdateMutation, callback: (ConferenceUpdateMutation.ConferenceUpdate) -> Unit) {
        val mutation = ConferenceUpdateMutation(data.id, data.conference, data.speakers, data.meetings, data.tickets)
        GraphQLClient.mutateWithError(
                mutation
        ) { response: Response<ConferenceUpdateMutation.Data>?, error: ApolloException? ->
            var publishResultLog: String? = null

            // Each case has one source for the failure message. A null response takes the
            // exception message. Data without conferenceUpdate gives "result is null". Missing
            // data takes the first GraphQL error's message. If the response is null and the
            // exception has no message, nothing is logged and no callback runs.
            if(response==null) {
                error?.message?.let { publishResultLog = it }
            }

            if (response?.data()!=null) {
                response.data()?.conferenceUpdate ?: run {
                    publishResultLog = "result is null"
                }
            } else {
                response?.errors()?.let { errors ->
                    publishResultLog = errors[0]?.message()
                }
            }

            if (!TextUtils.isEmpty(publishResultLog)) {
                AmplitudeUtils.event(LogEvent.CLICK_PUBLISH_RESULT, JSONObject().apply {
                    put("result", "fail")
                    put("conference_id", "")
                    put("error_msg", publishResultLog)
                })
            }
            // This branch and the fail event above cannot both fire, because a present
            // conferenceUpdate leaves publishResultLog null.
            response?.data()?.conferenceUpdate?.let {
                AmplitudeUtils.event(LogEvent.CLICK_PUBLISH_RESULT, JSONObject().apply {
                    put("result", "success")
                    put("conference_id", data.id)
                    put("error_msg", "")
                })
                callback(it)
            }
        }
    }
}
