/*
 * Reads the ongoing conference meetings once, and listens for meetings that start or change
 * status. Each meeting fragment is converted into ConferenceTalkAgendaData through
 * GraphqlConferenceAgenda. The query path reports null when the response has no meeting list. The
 * two subscription paths pass on only RESPONSE events that carry data, so other states and errors
 * never reach their callbacks. The caller keeps the ApolloSubscriptionCall each subscription
 * returns.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData

object GraphqlConcurrenSession {

    fun getOnGoingTalking(conferenceId: String, callback: (List<ConferenceTalkAgendaData>?) -> Unit) {
        GraphQLClient.queryCacheThenNetwork(
            AttendeeOngoingMeetingsQuery(conferenceId)
        ) { data ->
            val meetings = data?.attendeeOngoingMeetings
            // A missing list and an empty list give different results: a missing list yields null
            // and an empty list yields an empty result, so callers can tell "no data" from "no
            // meetings".
            if(meetings == null) {
                callback(null)
            } else {
                val items = ArrayList<ConferenceTalkAgendaData>()
                meetings.forEach {
                    items.add(
                        GraphqlConferenceAgenda.toConferenceTalkAgendaData(it.fragments.conferenceMeetingFragment)
                    )
                }

                callback(items)
            }
        }
    }

    fun subscribOngoingMeeting(conferenceId: String, callback: (ConferenceTalkAgendaData) -> Unit): ApolloSubscriptionCall<ConferenceMeetingStartedSubscription.Data> {
        val call = ConferenceMeetingStartedSubscription(
            conferenceId
        )
        // The callback runs only for RESPONSE-state events with non-null data. Every other
        // subscription state, and any ApolloException, is ignored.
        return GraphQLClient.subscribe(
            call
        ) { subscriptionState: GraphQLClient.SubscriptionState, data: ConferenceMeetingStartedSubscription.Data?, _: ApolloException? ->
            if(subscriptionState == GraphQLClient.SubscriptionState.RESPONSE) {
                data?.let {
                    val item = GraphqlConferenceAgenda.toConferenceTalkAgendaData(it.conferenceMeetingStarted.fragments.conferenceMeetingFragment)
                    callback(item)
                }
            }
        }
    }

    fun subscribMeetingStatus(conferenceId: String, callback: (ConferenceMeetingStatusChangedSubscription.ConferenceMeetingStatusChanged) -> Unit): ApolloSubscriptionCall<ConferenceMeetingStatusChangedSubscription.Data> {
        val call = ConferenceMeetingStatusChangedSubscription(
            conferenceId
        )

        // Filters like the started-meeting subscription, but forwards the raw status-change
        // payload without converting it to agenda data.
        return GraphQLClient.subscribe(
            call
        ) { subscriptionState: GraphQLClient.SubscriptionState, data: ConferenceMeetingStatusChangedSubscription.Data?, _: ApolloException? ->
            if(subscriptionState == GraphQLClient.SubscriptionState.RESPONSE) {
                data?.let {
                    callback(it.conferenceMeetingStatusChanged)
                }
            }
        }

    }
}
