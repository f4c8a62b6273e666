/*
 * Wraps the speaker-side GraphQL operations for a live talk: starting, stopping and switching a
 * meeting's status, fetching Zoom join details, polling and marking audience questions, and
 * opening two subscriptions. Each method builds a generated operation, hands it to GraphQLClient
 * and reads the nullable response in a lambda. Results reach the caller only through callbacks.
 * Several of these callbacks are skipped when the response or its status is null, so callers
 * cannot count on being called back.
 */
package com.aldevik.tribe.graphql

import android.util.Log

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.graphql.model.GraphqlTalkCommentData
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.QuestionStatus
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.video.MeetingDetails

object GraphqlConferenceTalkSpeaker {
    private const val DEBUG_TAG = "GraphqlTalkSpeaker"

    /**
     * The callback runs only when the response carries a status. A null response or missing status
     * is logged and otherwise dropped.
     */
    fun startMeeting(meetingId: Int, inviteAccepted: Boolean = false, callback: (ResponseStatus) -> Unit) =
        GraphQLClient.mutate(SpeakerMeetingStartMutation(inviteAccepted, meetingId.toString())) {
            Log.d(DEBUG_TAG, "Speaker start talk request made with status [${it?.speakerMeetingStart?.status}] and message [${it?.speakerMeetingStart?.message}]")
            it?.speakerMeetingStart?.status?.let(callback)
        }

    fun endMeeting(meetingId: Int) =
        GraphQLClient.mutate(SpeakerMeetingStopMutation(meetingId.toString())) {
            Log.d(DEBUG_TAG, "Speaker end talk request made with status [${it?.speakerMeetingStop?.status}] and message [${it?.speakerMeetingStop?.message}]")
        }

    /**
     * disableRecording is wrapped with Input.optional, so it is sent on every call rather than
     * left out of the request.
     */
    fun meetingSwitchStatus(meetingID: String, status: MeetingStatusType, disableRecording: Boolean, callback: (ResponseStatus) -> Unit) =
        GraphQLClient.mutate(SpeakerMeetingSwitchStatusMutation(meetingID, status, Input.optional(disableRecording))) {
            Log.d(DEBUG_TAG, "Speaker end talk request made with status [${it?.meetingSwitchStatus?.status}] and message [${it?.meetingSwitchStatus?.message}]")
            it?.meetingSwitchStatus?.status?.let(callback)
        }

    fun getZoomMeetingDetails(meetingId: Int, callback: (MeetingDetails?) -> Unit) =
        GraphQLClient.queryNetworkOnly(SpeakerAcquireZoomQuery(meetingId.toString())) {
            val id = it?.speakerAcquireZoom?.id
            val password = it?.speakerAcquireZoom?.password
            val token = it?.speakerAcquireZoom?.token
            Log.d(DEBUG_TAG, "Speaker zoom request made with result: result")
            // A missing id gives the caller null. A missing password or token becomes an empty
            // string inside MeetingDetails.
            if (id == null) callback(null) else callback(MeetingDetails(id, password ?: "", token ?: ""))
        }

    /**
     * The size is captured before the request, so changes to currentList while the query is in
     * flight do not affect the comparison. Only counts are compared. With 3 items held, a reply of
     * 3 questions is dropped even if their contents changed, while a reply of 2 or 4 produces a
     * fresh array of 2 or 4 converted items.
     */
    fun getSpeakerMeetingQuestions(meetingId: Int, currentList: ArrayList<TalkUserCommentData>, callback: (Array<TalkUserCommentData>?) -> Unit) =
        currentList.size.let { currentSize ->
            GraphQLClient.query(SpeakerMeetingQuestionsQuery(meetingId.toString())) {
                it?.speakerMeetingQuestions?.let { questions ->
                    // Only report when the question count differs from the size at request time
                    if (questions.size != currentSize) {
                        var speakerComments = arrayOf<TalkUserCommentData>()
                        // Each += allocates a new array one element longer, and the order follows
                        // the server's list.
                        questions.forEach { question -> speakerComments += GraphqlTalkCommentData.commentData(question) }
                        callback(speakerComments)
                    }
                }
            }
        }

    /**
     * Defaults to ANSWERED. The outcome is only logged, so the caller gets no result.
     */
    fun markAskedQuestion(questionId: String, questionStatus: QuestionStatus = QuestionStatus.ANSWERED) =
        GraphQLClient.mutate(SpeakerMarkQuestionMutation(questionId, questionStatus)) {
            it?.speakerMarkQuestion?.run {
                Log.d(DEBUG_TAG, "Speaker mark question ${questionId} request made with status [${status}] and message [${message}]")
            }
        }

    /**
     * Forwards each state, data and exception unchanged and returns the call, so the caller can
     * hold it to end the subscription later.
     */
    fun subscriptionMeetingStatusChanged(meetingId: String, callback: (GraphQLClient.SubscriptionState, MeetingStatusChangedSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<MeetingStatusChangedSubscription.Data> =
        GraphQLClient.subscribe(MeetingStatusChangedSubscription(meetingId)) { state, data, exception ->
            callback(state, data, exception)
        }

    fun subscribstionLatestShareLinkUpsert(meetingId: String, callback: (GraphQLClient.SubscriptionState, LatestShareLinkUpsertSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<LatestShareLinkUpsertSubscription.Data> =
        GraphQLClient.subscribe(LatestShareLinkUpsertSubscription(meetingId)) { state, data, exception ->
            callback(state, data, exception)
        }
}
