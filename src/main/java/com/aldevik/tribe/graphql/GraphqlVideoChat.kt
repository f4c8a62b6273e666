package com.aldevik.tribe.graphql

import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.fragment.VideoCallFragment
import com.aldevik.tribe.graphql.type.VideoCallStatus
import com.aldevik.tribe.ui.profile.attendeeprofile.QUERY_VIDEO_CALL_FAILED
import com.aldevik.tribe.ui.profile.attendeeprofile.START_VIDEO_CALL_FAILED
import com.aldevik.tribe.ui.profile.attendeeprofile.VIDEO_CALL_FAILED_NOT_IN_THE_SAME_MEETING

/**
 * The 1:1 video call: the caller checks that the callee attends the same event, makes the call and
 * watches its status; the callee queries and answers it; either side hangs up. Results come back
 * as Result, failures as GraphqlVideoChatException.
 */
object GraphqlVideoChat {

    /**
     * A call is offered only between attendees of the current conference: true when the callee is
     * among its speakers and attendees.
     */
    fun checkVideoCallAvailable(calleeId: String, callback: (Result<Boolean>) -> Unit) {
        val conferenceId = UserStorage.getCurrentConference()?.id
        if (conferenceId == null) {
            callback(Result.failure(GraphqlVideoChatException(VIDEO_CALL_FAILED_NOT_IN_THE_SAME_MEETING)))
            return
        }
        GraphQLClient.queryNetworkOnly(AttendeeConferenceSpeakersAndAttendeesQuery(conferenceId)) { data ->
            val attendees = data?.attendeeConferenceSpeakersAndAttendees
            if (attendees == null) {
                callback(Result.failure(GraphqlVideoChatException(VIDEO_CALL_FAILED_NOT_IN_THE_SAME_MEETING)))
            } else {
                callback(Result.success(attendees.any { it.profile.userId.toString() == calleeId }))
            }
        }
    }

    fun startVideoChat(calleeId: String, message: String, callback: (Result<MakeVideoCallMutation.MakeVideoCall>) -> Unit) {
        mutationWithError(MakeVideoCallMutation(calleeId, message)) { success, errorMessage, data ->
            if (success) {
                callback(Result.success(data!!.makeVideoCall))
            } else {
                callback(Result.failure(GraphqlVideoChatException(errorMessage ?: START_VIDEO_CALL_FAILED)))
            }
        }
    }

    fun queryVideoCall(videoCallId: String, callback: (Result<VideoCallFragment>) -> Unit) {
        GraphQLClient.queryNetworkOnly(VideoCallQuery(videoCallId)) { data ->
            val videoCall = data?.videoCall?.fragments?.videoCallFragment
            if (videoCall == null) {
                callback(Result.failure(GraphqlVideoChatException(QUERY_VIDEO_CALL_FAILED)))
            } else {
                callback(Result.success(videoCall))
            }
        }
    }

    fun answerVideoCall(videoCallId: String, callback: (Result<AnswerVideoCallMutation.AnswerVideoCall>) -> Unit) {
        mutationWithError(AnswerVideoCallMutation(videoCallId)) { success, errorMessage, data ->
            if (success) {
                callback(Result.success(data!!.answerVideoCall))
            } else {
                callback(Result.failure(GraphqlVideoChatException(errorMessage)))
            }
        }
    }

    fun handUpVideoCall(videoCallId: String, callback: (Result<HangUpVideoCallMutation.HangUpVideoCall>) -> Unit) {
        mutationWithError(HangUpVideoCallMutation(videoCallId)) { success, errorMessage, data ->
            if (success) {
                callback(Result.success(data!!.hangUpVideoCall))
            } else {
                callback(Result.failure(GraphqlVideoChatException(errorMessage)))
            }
        }
    }

    /**
     * Each status change of the call comes with the id of the call it belongs to; the returned
     * call stays open until cancelled.
     */
    fun userVideoCallStatusChangedSubscription(
        videoCallId: String,
        callback: (videoCallId: String, result: Result<VideoCallStatus>) -> Unit
    ): ApolloSubscriptionCall<UserVideoCallStatusChangedSubscription.Data> {
        return subscriptionWithError(UserVideoCallStatusChangedSubscription(videoCallId)) { success, errorMessage, data ->
            if (success) {
                val changed = data!!.userVideoCallStatusChanged
                callback(changed.videoCallID, Result.success(changed.status))
            } else {
                callback(videoCallId, Result.failure(GraphqlVideoChatException(errorMessage)))
            }
        }
    }

    /**
     * Each call made to the user; the returned call stays open until cancelled.
     */
    fun userVideoCallCreatedSubscription(
        userId: String,
        callback: (result: Result<VideoCallFragment>) -> Unit
    ): ApolloSubscriptionCall<UserVideoCallCreatedSubscription.Data> {
        return subscriptionWithError(UserVideoCallCreatedSubscription(userId)) { success, errorMessage, data ->
            if (success) {
                callback(Result.success(data!!.userVideoCallCreated.fragments.videoCallFragment))
            } else {
                callback(Result.failure(GraphqlVideoChatException(errorMessage)))
            }
        }
    }
}
