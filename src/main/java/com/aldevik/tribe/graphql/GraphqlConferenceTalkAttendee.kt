/*
 * Wraps the talk-room GraphQL operations an attendee uses: status and template lookups, reactions
 * and questions, attendee lists, check-in and check-out, and co-hosting. Each public method builds
 * one generated query, mutation or subscription. It sends it through GraphQLClient or the
 * mutationWithError and subscriptionWithError helpers, then converts the reply into app models or
 * flags before calling back. Most failures reach callers as Result.failure carrying
 * GraphqlConferenceTalkException. Several methods instead stay silent or fall back to a default
 * when data is missing. Subscription methods return their ApolloSubscriptionCall, so the caller
 * holds the handle and decides when to cancel it.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.data.TalkUserCommentData
import com.aldevik.tribe.data.TalkUserReactData
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.CoHostingEnableStatus
import com.aldevik.tribe.graphql.type.ConferenceTemplate
import com.aldevik.tribe.graphql.type.EmojiType
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.SendEmojiEventInput
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.talk.TalkReactButtonType
import com.aldevik.tribe.video.MeetingDetails
import com.aldevik.tribe.video.MeetingTemplate

private const val DEBUG_TAG = "GraphqlTalkAttendee"

object GraphqlConferenceTalkAttendee {
    /**
     * Maps the one status onto three flags. STARTED gives (true, false, false), ENDED gives (true,
     * true, false), NOT_START gives (false, false, true), and a missing status gives all false.
     * "Started" stays true after the talk ends.
     */
    fun getTalkState(meetingId: Int, callback: (started: Boolean, ended: Boolean, didntStart: Boolean) -> Unit) {
        val attendeeTalkStateQuery = AttendeeTalkStateQuery(meetingId)
        GraphQLClient.query(attendeeTalkStateQuery) { data: AttendeeTalkStateQuery.Data? ->
            val status: MeetingStatusType? = data?.attendeeMeetingStatus?.status
            if (status == null) {
                callback(false, false, false)
            } else {
                callback(
                    status == MeetingStatusType.STARTED || status == MeetingStatusType.ENDED,
                    status == MeetingStatusType.ENDED,
                    status == MeetingStatusType.NOT_START
                )
            }
        }
    }

    /**
     * Forwards every state, payload and error unfiltered, after turning the Int id into the String
     * the subscription takes.
     */
    fun onQuestionCreated(meetingId: Int, callback: (state: GraphQLClient.SubscriptionState, question: AttendeeMeetingQuestionsSubscription.MeetingQuestionCreated?, error: ApolloException?) -> Unit): ApolloSubscriptionCall<AttendeeMeetingQuestionsSubscription.Data> {
        val attendeeMeetingQuestionsSubscription = AttendeeMeetingQuestionsSubscription(meetingId.toString())
        return GraphQLClient.subscribe(attendeeMeetingQuestionsSubscription) { state, data, error ->
            callback(state, data?.meetingQuestionCreated, error)
        }
    }

    /**
     * Only an explicit OFF reports disabled. A null response or a missing status reports enabled;
     * for example, data null leads to callback(true).
     */
    fun queryCohostingEnableStatus(meetingId: String, callback: (isEnable: Boolean) -> Unit) {
        val meetingCoHostingEnableStatusQuery = MeetingCoHostingEnableStatusQuery(meetingId)
        GraphQLClient.query(meetingCoHostingEnableStatusQuery) { data: MeetingCoHostingEnableStatusQuery.Data? ->
            Log.d("queryCohostingStatus", data.toString())
            val status: CoHostingEnableStatus? = data?.meetingCoHostingEnableStatus?.status
            if (status == CoHostingEnableStatus.OFF) {
                callback(false)
            } else {
                callback(true)
            }
        }
    }

    /**
     * The success flag and error message are ignored. As in the query, anything other than an OFF
     * status reports enabled, including a failed event with no data.
     */
    fun subscribeCoHostingEnableStatus(meetingId: String, callback: (isEnable: Boolean) -> Unit): ApolloSubscriptionCall<CoHostingEnableStatusChangedSubscription.Data> {
        val coHostingEnableStatusChangedSubscription = CoHostingEnableStatusChangedSubscription(meetingId)
        return subscriptionWithError(coHostingEnableStatusChangedSubscription) { success: Boolean, errorMessage: String?, data: CoHostingEnableStatusChangedSubscription.Data? ->
            Log.d("subscribeStatus", data.toString())
            val status: CoHostingEnableStatus? = data?.coHostingEnableStatusChanged?.status
            if (status == CoHostingEnableStatus.OFF) {
                callback(false)
            } else {
                callback(true)
            }
        }
    }

    /**
     * Works like onQuestionCreated: the emoji count payload is forwarded under the parameter named
     * question.
     */
    fun onEmojiCountChanged(meetingId: Int, callback: (
        state: GraphQLClient.SubscriptionState,
        question: AttendeeMeetingEmojiCountSubscription.MeetingEmojiCountChanged?,
        error: ApolloException?
    ) -> Unit): ApolloSubscriptionCall<AttendeeMeetingEmojiCountSubscription.Data> {
        val onEmojiCountChanged = AttendeeMeetingEmojiCountSubscription(meetingId.toString())
        return GraphQLClient.subscribe(onEmojiCountChanged) { state, data, error ->
            callback(state, data?.meetingEmojiCountChanged, error)
        }
    }

    /**
     * Delegates to the token lookup, turning the Int id into a String. The callback receives null
     * when no token comes back.
     */
    fun getUpdatedMeetingDetails(meetingId: Int, role: MeetingRole, callback: (details: MeetingDetails?) -> Unit) {
        getUpdatedAgoraMeeting(meetingId.toString(), role, callback)
    }

    fun getMeetingTemplate(meetingId: Int, callback: (details: MeetingTemplate) -> Unit) {
        val attendeeMeetingDetailsQuery =
            AttendeeMeetingDetailsQuery(meetingId)
        // Uses the network only. A missing meeting falls back to REGULAR, and talkData is built
        // only for the log line.
        GraphQLClient.queryNetworkOnly(attendeeMeetingDetailsQuery) { data: AttendeeMeetingDetailsQuery.Data? ->
            val value = data?.attendeeMeeting
            if (value == null) {
                callback(MeetingTemplate.REGULAR)
            } else {
                val talkData = GraphqlConferenceAgenda.toConferenceTalkAgendaData(value.fragments.conferenceMeetingFragment)
                Log.d("GraphqlTalkAttendee","Fetched getMeetingTemplate for attendee: ${talkData.getZoomMeeting()}")
                // The when lists every ConferenceTemplate constant, including UNKNOWN__, the value
                // Apollo generates for unrecognized enum values. UNKNOWN__ also maps to REGULAR.
                val template = when (value.fragments.conferenceMeetingFragment.conference.template) {
                    ConferenceTemplate.REGULAR -> MeetingTemplate.REGULAR
                    ConferenceTemplate.COCKTAIL_PARTY -> MeetingTemplate.COCKTAIL_PARTY
                    ConferenceTemplate.EIGHTYNINE -> MeetingTemplate.EIGHTYNINE
                    ConferenceTemplate.UNKNOWN__ -> MeetingTemplate.REGULAR
                }
                callback(template)
            }
        }
    }

    /**
     * Requests a token for the given role with a network-only query. A missing
     * agoraUserTokenForMeeting yields null.
     */
    private fun getUpdatedAgoraMeeting(meetingId: String, role: MeetingRole, callback: (details: MeetingDetails?) -> Unit) {
        val attendeeAgoraMeetingDetailsQuery = AttendeeAgoraMeetingDetailsQuery(meetingId, role)
        GraphQLClient.queryNetworkOnly(attendeeAgoraMeetingDetailsQuery) { data: AttendeeAgoraMeetingDetailsQuery.Data? ->
            val value = data?.agoraUserTokenForMeeting
            if (value == null) {
                callback(null)
            } else {
                // Both meetingId and channelName come from the returned channel name, and the
                // password is empty. uid is the numeric uid as a string; for example, uidInt 42
                // gives "42".
                val details = MeetingDetails(
                    meetingId = value.channelName,
                    password = "",
                    jwtToken = value.token,
                    channelName = value.channelName,
                    uid = value.uidInt.toString()
                )
                Log.d("GraphqlTalkAttendee", "Fetched agora meeting data for attendee: ${details}")
                callback(details)
            }
        }
    }

    fun getAttendeeCount(meetingId: Int, callback: (count: Int) -> Unit) {
        // The second argument is Input.optional(true). If the count is missing, the callback is
        // never called.
        val talkRoomMeetingCheckedInCountQuery = TalkRoomMeetingCheckedInCountQuery(
            meetingId.toString(), Input.optional(true)
        )
        GraphQLClient.query(talkRoomMeetingCheckedInCountQuery) { data: TalkRoomMeetingCheckedInCountQuery.Data? ->
            data?.meetingCheckedInCount?.let { callback(it.count) }
        }
    }

    fun getActiveAttendeeList(meetingId: String, pageSize: Int, startCursor: String, activeAttendeesListCallback: (result: Result<List<CommonProfileData>>, pageInfo: MeetingAttendeesActiveQuery.PageInfo?
    ) -> Unit) {
        // An empty startCursor sends no after value, so the first page is requested. Otherwise
        // paging continues after that cursor, with first set to pageSize; before and last stay
        // absent.
        GraphQLClient.query(MeetingAttendeesActiveQuery(after = if (startCursor.isEmpty()) Input.absent() else Input.optional(startCursor), before = Input.absent(), first = Input.optional(pageSize), last = Input.absent(), meetingID = meetingId)) { data ->
            val meetingAttendees = data?.meetingAttendees?.nodes
            // Failures reach the callback with no page info.
            if (data == null) {
                activeAttendeesListCallback(Result.failure(Throwable("data is null")), null)
            } else if (meetingAttendees == null) {
                activeAttendeesListCallback(Result.failure(Throwable("meetingAttendees is null")), null)
            } else {
                val list = ArrayList<CommonProfileData>()
                // Nodes whose profile fragment is missing, or for which fromCommonProfileFragment
                // returns null, are dropped. The list can therefore be shorter than the page.
                meetingAttendees.forEach { item ->
                    val node = item?.fragments?.profileCommonFragment
                    val commonProfileData = CommonProfileData.fromCommonProfileFragment(node)
                    if (commonProfileData != null) list.add(commonProfileData)
                }
                // data is known to be non-null in this branch, so the page info is read directly
                // and returned with the list.
                val pageInfo = data.meetingAttendees.pageInfo
                activeAttendeesListCallback(Result.success(list), pageInfo)
            }
        }
    }

    /**
     * Checks in with video disabled when present, and checks out otherwise. The mutation result is
     * not read.
     */
    fun updateTalkPresence(meetingId: String, presentInTalk: Boolean) {
        if (presentInTalk) {
            GraphQLClient.mutate(AttendeeMeetingCheckInMutation(meetingId = meetingId, videoEnabled = false))
        } else {
            GraphQLClient.mutate(AttendeeMeetingCheckOutMutation(meetingId = meetingId))
        }
    }

    /**
     * Reads the server's current counts, then passes them to oldData.update to merge. Nothing is
     * called back if the emoji data is missing.
     */
    fun updateReactCount(meetingId: Int, oldData: TalkUserReactData, callback: (TalkUserReactData) -> Unit) {
        getReactCount(meetingId) { clap, confused, mindBlown ->
            callback(oldData.update(TalkUserReactData(clap, confused, mindBlown)))
        }
    }

    private fun getReactCount(meetingId: Int, callback: (clapCount: Int, confusedCount: Int, mindBlownCount: Int) -> Unit) {
        val attendeeMeetingEmojiQuery = AttendeeMeetingEmojiQuery(meetingId)
        GraphQLClient.query(attendeeMeetingEmojiQuery) { data: AttendeeMeetingEmojiQuery.Data? ->
            data?.attendeeMeetingEmoji?.let {
                callback(it.clapCount, it.confusedCount, it.mindBlownCount)
            }
        }
    }

    fun sendReactButtonPress(meetingId: Int, type: TalkReactButtonType) {
        // Starts from a mutation with all three increments at zero and sets only the pressed one
        // to 1. For example, CLAP gives addClap 1 with the other two at 0.
        val emojiQuery = AttendeeVoteMeetingEmojiMutation(meetingId, 0, 0, 0)
        val query = when (type) {
            TalkReactButtonType.CLAP -> emojiQuery.copy(addClap = 1)
            TalkReactButtonType.CONFUSED -> emojiQuery.copy(addConfused = 1)
            TalkReactButtonType.MIND_BLOWN -> emojiQuery.copy(addMindBlownCount = 1)
        }
        // Only status and message are logged; the caller is not told whether the vote counted.
        GraphQLClient.mutate(query) { data ->
            val status = data?.attendeeVoteMeetingEmoji?.status
            val message = data?.attendeeVoteMeetingEmoji?.message
            Log.d("GraphqlTalkAttendee", "React button press request made with status [$status] and message [$message]")
        }
    }

    /**
     * The mutation's outcome is only logged; callers get no result.
     */
    fun askSpeakerAQuestion(meetingId: Int, question: String) {
        GraphQLClient.mutate(AttendeeCreateQuestionMutation(meetingId.toString(), question)) { data ->
            val status = data?.attendeeCreateQuestion?.status
            val message = data?.attendeeCreateQuestion?.message
            Log.d("GraphqlTalkAttendee","Ask question [$question] request made with status [$status] and message [$message]")
        }
    }

    fun fetchAllQuestions(meetingId: Int, callback: (questions: List<TalkUserCommentData>) -> Unit) {
        val query = AttendeeMeetingAllQuestionsQuery(meetingId.toString())
        GraphQLClient.queryNetworkOnly(query) { data: AttendeeMeetingAllQuestionsQuery.Data? ->
            val datas = data?.attendeeMeetingAllQuestions ?: emptyList()
            val callbackList = ArrayList<TalkUserCommentData>()
            for (entry in datas) {
                // The continue inside the constructor call skips questions with no questioner
                // profile before anything is added. creationTime is in seconds, so 90 becomes
                // 90000 ms, and isSpeaker is true only for the raw role "SPEAKER".
                val profile = entry.questionerProfile?.fragments?.profileCommonFragment
                callbackList.add(
                    TalkUserCommentData(
                    user = GraphqlUserProfileData.commonProfile(profile ?: continue),
                    comment = entry.questionText,
                    isSpeaker = entry.questionerRole.rawValue == "SPEAKER",
                    isQuestion = true,
                    timeMs = entry.creationTime.toLong() * 1000L,
                    id = entry.id
                    )
                )
            }
            callback(callbackList)
        }
    }

    /**
     * A null response becomes a failure with the literal message "errorMessage". Otherwise the
     * co-hosting list is passed through unchanged.
     */
    fun getHandsUpAttendeeList(meetingId: String, callback: (result: Result<List<MeetingCoHostingsQuery.MeetingCoHosting>>) -> Unit) {
        GraphQLClient.query(MeetingCoHostingsQuery(meetingId = meetingId)) {
            if (it == null) {
                val errorMessage = "errorMessage"
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage)))
            } else {
                val coHosting = it.meetingCoHostings
                callback(Result.success(coHosting))
            }
        }
    }

    /**
     * A null response is reported as a failure, but a response without the co-hosting fragment
     * produces no callback at all.
     */
    fun getCoHostingStatus(grabMicId: String, callback: (result: Result<MeetingCoHosting>) -> Unit) {
        val query = MeetingCoHostingQuery(grabMicId)
        GraphQLClient.query(query) {
            if (it == null) {
                callback(Result.failure(GraphqlConferenceTalkException("errorMessage")))
            } else {
                val meetingCoHosting = it.meetingCoHosting?.fragments?.meetingCoHosting
                if (meetingCoHosting != null) {
                    callback(Result.success(meetingCoHosting))
                }
            }
        }
    }

    /**
     * A failure wraps the helper's message in GraphqlConferenceTalkException, and success hands
     * back the requestCoHosting payload. endCoHosting, acceptCoHosting, startCoHosting and
     * deleteComment follow the same pattern with their own payloads.
     */
    fun requestCoHosting(meetingId: String, callback: (result: Result<RequestCoHostingMutation.RequestCoHosting>) -> Unit) {
        val query = RequestCoHostingMutation(meetingId)
        mutationWithError(query) { success: Boolean, message: String?, data: RequestCoHostingMutation.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(data!!.requestCoHosting))
            }
        }
    }

    fun endCoHosting(coHostingId: String, callback: (result: Result<EndCoHostingMutation.EndCoHosting>) -> Unit) {
        val query = EndCoHostingMutation(coHostingId)
        mutationWithError(query) { success: Boolean, message: String?, data: EndCoHostingMutation.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(data!!.endCoHosting))
            }
        }
    }

    fun acceptCoHosting(coHostingId: String, callback: (result: Result<AcceptCoHostingMutation.AcceptCoHosting>) -> Unit) {
        val query = AcceptCoHostingMutation(coHostingId)
        mutationWithError(query) { success: Boolean, message: String?, data: AcceptCoHostingMutation.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(data!!.acceptCoHosting))
            }
        }
    }

    /**
     * Each failed event becomes Result.failure with the helper's message, and each successful
     * event is forwarded as Result.success.
     */
    fun subscribeMeetingCoHostingCreated(meetingId: String, callback: (result: Result<MeetingCoHostingCreatedSubscription.MeetingCoHostingCreated>) -> Unit): ApolloSubscriptionCall<MeetingCoHostingCreatedSubscription.Data> {
        val meetingCoHostingCreatedSubscription = MeetingCoHostingCreatedSubscription(meetingId)
        return subscriptionWithError(meetingCoHostingCreatedSubscription) { success: Boolean, message: String?, data: MeetingCoHostingCreatedSubscription.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(data!!.meetingCoHostingCreated))
            }
        }
    }

    fun subscribeMeetingCoHostingStatusChanged(meetingId: String, callback: (result: Result<CoHostingStatusChangedSubscription.CoHostingStatusChanged>) -> Unit): ApolloSubscriptionCall<CoHostingStatusChangedSubscription.Data> {
        val coHostingStatusChangedSubscription = CoHostingStatusChangedSubscription(meetingId)
        return subscriptionWithError(coHostingStatusChangedSubscription) { success: Boolean, message: String?, data: CoHostingStatusChangedSubscription.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(data!!.coHostingStatusChanged))
            }
        }
    }

    fun startCoHosting(hostingId: String, callback: (result: Result<StartCoHostingMutation.StartCoHosting>) -> Unit) {
        val query = StartCoHostingMutation(hostingId)
        mutationWithError(query) { success: Boolean, message: String?, data: StartCoHostingMutation.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(data!!.startCoHosting))
            }
        }
    }

    /**
     * Unlike the other co-hosting subscriptions, a successful event without data is dropped
     * instead of forwarded.
     */
    fun subscribeMeetingSignal(meetingId: String, callback: (result: Result<MeetingSignalSubscription.MeetingSignal>) -> Unit): ApolloSubscriptionCall<MeetingSignalSubscription.Data> {
        val meetingSignalSubscription = MeetingSignalSubscription(meetingId)
        return subscriptionWithError(meetingSignalSubscription) { success: Boolean, message: String?, data: MeetingSignalSubscription.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else if (data != null) {
                callback(Result.success(data.meetingSignal))
            }
        }
    }

    /**
     * The comment event is sent without reading its result.
     */
    fun sendComment(meetingId: String) {
        val query = SendCommentEventMutation(meetingId)
        mutationWithError(query) { success: Boolean, message: String?, data: SendCommentEventMutation.Data? ->
        }
    }

    /**
     * The message is logged whether or not the send succeeded.
     */
    fun sendEmoji(meetingId: String, emojiType: EmojiType, weight: Int) {
        val query = SendEmojiEventMutation(SendEmojiEventInput(meetingId, emojiType, weight))
        mutationWithError(query) { success: Boolean, message: String?, data: SendEmojiEventMutation.Data? ->
            Log.d("sendEmoji", "error ${message} ")
        }
    }

    /**
     * Only successful events with a non-null activity list reach the callback; failed events are
     * dropped silently.
     */
    fun subscribeActiveUserActions(meetingId: String, attendListCallback: (list: List<LatestAttendeeActivitiesSubscription.LatestAttendeeActivity>) -> Unit): ApolloSubscriptionCall<LatestAttendeeActivitiesSubscription.Data> {
        val statusChangedSubscription = LatestAttendeeActivitiesSubscription(meetingId)
        return subscriptionWithError(statusChangedSubscription) { success: Boolean, message: String?, data: LatestAttendeeActivitiesSubscription.Data? ->
            if (success && data != null) {
                data.latestAttendeeActivities?.let {
                    attendListCallback(it)
                }
            }
        }
    }

    fun deleteComment(id: String, meetingID: String, callback: (result: Result<DeleteCommentMutation.DeleteComment>) -> Unit) {
        val query = DeleteCommentMutation(id, meetingID)
        mutationWithError(query) { success: Boolean, message: String?, data: DeleteCommentMutation.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(data!!.deleteComment))
            }
        }
    }

    /**
     * A success can carry null fragments when the payload lacks conferenceUpdated, so callers must
     * handle a null success value.
     */
    fun subscriptionConferenceUpdated(conferenceID: String, callback: (result: Result<ConferenceUpdatedSubscription.ConferenceUpdated.Fragments?>) -> Unit): ApolloSubscriptionCall<ConferenceUpdatedSubscription.Data> {
        val subscription = ConferenceUpdatedSubscription(conferenceID)
        return subscriptionWithError(subscription) { success: Boolean, message: String?, value: ConferenceUpdatedSubscription.Data? ->
            if (!success) {
                callback(Result.failure(GraphqlConferenceTalkException(errorMessage = message)))
            } else {
                callback(Result.success(value?.conferenceUpdated?.fragments))
            }
        }
    }
}
