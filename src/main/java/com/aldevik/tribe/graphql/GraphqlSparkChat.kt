package com.aldevik.tribe.graphql

import android.util.Log

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Input
import com.aldevik.tribe.graphql.type.CocktailGroup
import com.aldevik.tribe.graphql.type.MeetingAttendeeEventType
import com.aldevik.tribe.graphql.type.MeetingRole
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.sparkchat.SparkChatCache
import com.aldevik.tribe.ui.sparkchat.SparkChatRoundData
import com.aldevik.tribe.video.MeetingDetails

/**
 * Milliseconds per second, e.g. 5 * SECOND is 5000.
 */
private const val SECOND = 1000L

/**
 * Each function builds one GraphQL operation and hands it to GraphQLClient with a callback
 * adapter. Results reach the caller only through callbacks, never as return values. The exception
 * is subscriptions, which also return their call.
 */
object GraphqlSparkChat {
    private const val DEBUG_TAG = "GraphqlSparkChat"

    /**
     * Get the attendee count of a meeting.
     */
    fun getAttendeeCount(meeting: String, callback: (Int) -> Unit) {
        val apiCall =
            MeetingCheckedInCountQuery(meetingId = meeting)
        val cb = GetAttendeeCountCallback(meeting, callback)
        GraphQLClient.queryCacheThenNetwork(apiCall, cb)
    }

    /**
     * Get random N checked-in attendees in a meeting.
     */
    fun getRandomAttendees(meeting: String, limit: Int, group: CocktailGroup?, callback: (List<CommonProfileData>) -> Unit) {
        val apiCall = AttendeeCandidatesRandomGetQuery(
            meetingId = meeting,
            limit = limit
        )
        val cb = RandomAttendeesCallback(callback)
        GraphQLClient.queryNetworkOnly(apiCall, cb)
    }

    fun maybeFindMyMatch(
        meeting: String,
        callback: (matchedAttendee: CommonProfileData?, info: MeetingDetails?, intensity: Long?, hasBoo: Boolean?, broadcastMode: Long?) -> Unit
    ) {
        // This is network-only. The callback has the same signature as subscribeAttendeeMatched,
        // so one handler can take both the query and the subscription results.
        val apiCall =
            AttendeeMeetingMatchingQuery(
                meetingId = meeting
            )
        GraphQLClient.queryNetworkOnly(apiCall, MatchFindCallback(meeting, callback))
    }

    /**
     * Subscription for attendee matching.
     */
    fun subscribeAttendeeMatched(meeting: String, callback: (matchedAttendee: CommonProfileData?, info: MeetingDetails?, intensity: Long?, hasBoo: Boolean?, broadcastMode: Long?) -> Unit): ApolloSubscriptionCall<AttendeeMatchedSubscription.Data> {
        val apiCall = AttendeeMatchedSubscription(
            meetingId = meeting
        )
        val cb = AttendeeMatchedCallback(meeting, callback)
        // The returned call is the caller's handle for cancelling the subscription. It stays open
        // until the caller stops it.
        return GraphQLClient.subscribe(apiCall, cb)
    }

    /**
     * Saves an attendee event for the meeting.
     */
    fun eventSave(meeting: String, eventType: MeetingAttendeeEventType) {
        val apiCall = AttendeeMeetingSaveEventMutation(
            meetingID = meeting,
            event = eventType
        )
        // The mutation result is discarded, and the empty lambda satisfies the callback parameter.
        GraphQLClient.mutate(apiCall) { }
    }

    /**
     * Subscription for attendees checking in to the meeting.
     */
    fun subscribeAttendeeAdded(
        meeting: String,
        callback: (newAttendee: AttendeeCandidatesAddedSubscription.AttendeeMeetingCheckedIn?) -> Unit
    ): ApolloSubscriptionCall<AttendeeCandidatesAddedSubscription.Data> {
        val apiCall = AttendeeCandidatesAddedSubscription(
            meetingId = meeting
        )
        val cb = AttendeeAddedCallback(callback)
        return GraphQLClient.subscribe(apiCall, cb)
    }

    /**
     * Subscription for attendee's check-out.
     */
    fun subscribeAttendeeCheckOut(
        meetingId: String,
        callback: (checkedOutAttendeeId: String?) -> Unit
    ): ApolloSubscriptionCall<AttendeeMeetingCheckedOutSubscription.Data> {
        val apiCall = AttendeeMeetingCheckedOutSubscription(
            meetingID = meetingId
        )
        val cb = AttendeeCheckOutCallback(callback)
        return GraphQLClient.subscribe(apiCall, cb)
    }

    /**
     * Subscription for round info changes.
     */
    fun subscribeRoundInfo(
        meetingId: String,
        callback: (roundInfo: CocktailPartyRoundUpdatedSubscription.CocktailPartyRoundUpdated?) -> Unit
    ): ApolloSubscriptionCall<CocktailPartyRoundUpdatedSubscription.Data> {
        val apiCall = CocktailPartyRoundUpdatedSubscription(
            meetingID = meetingId
        )
        val cb = RoundInfoCallback(callback)
        return GraphQLClient.subscribe(apiCall, cb)
    }

    /**
     * Attendee check-in to the meeting.
     */
    fun checkMeIn(meeting: String, videoEnabled: Boolean, callback: (() -> Unit)?) {
        val apiCall = AttendeeMeetingCheckInMutation(
            meetingId = meeting,
            videoEnabled = videoEnabled
        )
        // The cache is marked checked-in whenever this callback runs, even when data is null. The
        // returned status and message are only logged and never checked. The caller's callback
        // runs after the cache update, so it already sees the new state.
        val cb: (AttendeeMeetingCheckInMutation.Data?) -> Unit = { data ->
            SparkChatCache.setCheckedIn(
                meeting,
                true
            )
            Log.e(
                DEBUG_TAG,
                "Spark chat check-in request made with status [${data?.attendeeMeetingCheckIn?.status}] and message [${data?.attendeeMeetingCheckIn?.message}] for meeting:$meeting"
            )
            callback?.invoke()
        }
        GraphQLClient.mutate(apiCall, cb)
    }


    /**
     * Get attendees who have checked in the meeting.
     */
    fun getCheckedInAttendees(meeting: String, callback: (List<CommonProfileData>) -> Unit) {
        val apiCall =
            MeetingCheckedInAttendeesQuery(
                meetingId = meeting
            )
        val cb = GetCheckedInAttendeesCallback(callback)
        GraphQLClient.queryNetworkOnly(apiCall, cb)
    }

    /**
     * Fetch result from cache first, then from network.
     */
    fun getCheckedInAttendeesSpartChat(
        meeting: String,
        group: CocktailGroup,
        callback: (List<CommonProfileData>) -> Unit
    ) {
        val apiCall =
            MeetingCheckedInAttendeesSparkChatQuery(
                meetingId = meeting,
                group = Input.optional(group)
            )
        val cb = GetCheckedInAttendeesSparkChatCallback(callback)
        GraphQLClient.queryCacheThenNetwork(apiCall, cb)
    }

    /**
     * Get my checked-in status info for the meeting.
     */
    fun getMyCheckInStatus(
        meeting: String,
        callback: (isCheckedIn: Boolean?, presentAttendees: Long?, myGroupPresent: Boolean?, newRoundPublished: Boolean?, myGroup: CocktailGroup?) -> Unit
    ) {
        val apiCall =
            AttendeeMeetingCheckedInQuery(
                meetingId = meeting
            )
        val cb = GetMyCheckInStatusCallback(meeting, callback)
        // This is the same query as the network-only and cache-only status reads. Only the fetch
        // policy and callback differ.
        GraphQLClient.queryCacheThenNetwork(apiCall, cb)
    }

    /**
     * Queries my check-in status from the network.
     */
    fun updateMyCheckInStatusNetwork(meeting: String) {
        val apiCall =
            AttendeeMeetingCheckedInQuery(
                meetingId = meeting
            )
        // No caller callback is taken here. The result is handled only by
        // UpdateMyCheckInStatusCallback, a single shared object rather than a per-call instance.
        val cb = UpdateMyCheckInStatusCallback
        GraphQLClient.queryNetworkOnly(apiCall, cb)
    }

    /**
     * Get cocktail party check-in status from cache.
     */
    fun getMyCheckInStatusCache(meeting: String, callback: (Boolean?) -> Unit) {
        val apiCall =
            AttendeeMeetingCheckedInQuery(
                meetingId = meeting
            )
        val cb = GetMyCheckInStatusCacheCallback(callback)
        // This read is served from the cache only, so no network request is made for it.
        GraphQLClient.queryCacheOnly(apiCall, cb)
    }

    /**
     * Attendee check-in to the meeting in a group.
     */
    fun checkMeInGroup(meeting: String, group: CocktailGroup = CocktailGroup.GROUP_A, callback: (() -> Unit)?) {
        // The default group comes from the parameter. A caller that passes a group overrides
        // GROUP_A.
        val apiCall = CocktailAttendeeMeetingCheckInMutation(
            meetingId = meeting,
            // by default, put all people in Group A
            group = group
        )
        // This works the same way as the plain check-in. The cache is set to checked-in no matter
        // what status comes back, and the caller is notified last.
        val cb: (CocktailAttendeeMeetingCheckInMutation.Data?) -> Unit = { data ->
            SparkChatCache.setCheckedIn(
                meeting,
                true
            )
            Log.e(
                DEBUG_TAG,
                "Spark chat group check-in request made with status [${data?.attendeeMeetingCheckIn?.status}] and message [${data?.attendeeMeetingCheckIn?.message}] for meeting:$meeting with group:$group"
            )
            callback?.invoke()
        }
        GraphQLClient.mutate(apiCall, cb)
    }


    /**
     * Attendee check-out from the meeting.
     */
    fun checkMeOut(meeting: String, callback: (() -> Unit)?) {
        val apiCall =
            AttendeeMeetingCheckOutMutation(
                meetingId = meeting
            )
        // This mirrors check-in. The cache is set to not checked-in whenever this callback runs,
        // before the caller's callback is invoked.
        val cb: (AttendeeMeetingCheckOutMutation.Data?) -> Unit = { data ->
            SparkChatCache.setCheckedIn(
                meeting,
                false
            )
            Log.e(
                DEBUG_TAG,
                "Spark chat check-out request made with status [${data?.attendeeMeetingCheckOut?.status}] and message [${data?.attendeeMeetingCheckOut?.message}] for meeting:$meeting"
            )
            callback?.invoke()
        }
        GraphQLClient.mutate(apiCall, cb)
    }

    fun getCurrentRoundInfo(meeting:String, callback: (roundInfo:AttendeeMeetingCurrentRoundQuery.AttendeeMeetingCurrentRound?)->Unit){
        // The single positional argument is the meeting id.
        val apiCall:AttendeeMeetingCurrentRoundQuery = AttendeeMeetingCurrentRoundQuery(meeting)
        val cb = GetCurrentRoundInfoCallback(callback)
        GraphQLClient.queryNetworkOnly(apiCall, cb)
    }

    /**
     * Get the current round information from the network.
     */
    fun getCurrentRound(meeting: String, callback: (roundData: SparkChatRoundData?) -> Unit) {
        val apiCall = AttendeeMeetingCurrentRoundQuery(
            meetingId = meeting,
        )
        val cb = GetCurrentRoundCallback(meeting, callback)
        GraphQLClient.queryNetworkOnly(apiCall, cb)
    }

    /**
     * Get the next round after current round of the current group.
     */
    fun getNextRound(meeting: String, callback: (roundData: SparkChatRoundData?) -> Unit) {
        // This sends the same query as getCurrentRound. Only NextRoundCallback distinguishes the
        // result.
        val apiCall = AttendeeMeetingCurrentRoundQuery(
            meetingId = meeting
        )
        val cb = GetNextRoundCallback(meeting, callback)
        GraphQLClient.queryNetworkOnly(apiCall, cb)
    }


    /**
     * Marks the attendee present or not present in the meeting.
     */
    fun markMePresent(meeting: String, present: Boolean = true,
        meetingRole: MeetingRole = MeetingRole.ATTENDEE) {
        val apiCall = AttendeeMeetingUpdatePresentMutation(
            meetingId = meeting,
            present = present,
            role = meetingRole
        )
        // The present flag and the meeting are handed to the callback, so it can tell a present
        // update from a not-present one.
        val cb = MarkMePresentCallback(present, meeting)
        GraphQLClient.mutate(apiCall, cb)
    }

    fun markMeNotPresent(meeting: String) {
        // meetingRole is left at its default, so this always marks the user not present as
        // ATTENDEE.
        markMePresent(meeting, false)
    }

    /** Get Past Matches */
    fun myPastMatches(
        meeting: String,
        callback: (
            pastMatched: List<CommonProfileData>,
            attendeePresenceRemaining: Map<Int, Int?>,
        ) -> Unit,
    ) {
        val query = AttendeeMeetingMatchedQuery(meetingId = meeting)
        // This uses GraphQLClient.query instead of an explicit cache or network variant, so the
        // client's default fetch policy applies.
        GraphQLClient.query(query, PastMatchesCallback(meeting, callback))
    }

    fun isAttendeeAllMatched(meeting: String, callback: (isAllMatched: Boolean) -> Unit) {
        val query = IsAttendeeMeetingAllMatchedQuery(meetingId = meeting)
        GraphQLClient.query(query, AttendeeAllMatchedCallback(callback))
    }

    /**
     * Sends whether the attendee enjoyed the spark chat.
     */
    fun setSparkChatFeedback(
        meeting: String,
        positive: Boolean,
    ) {
        val apiCall = AttendeeMeetingEnjoyMutation(
            meetingId = meeting,
            enjoy = positive
        )
        // The sent value and the meeting go to the callback, so the result can be tied to this
        // request.
        val cb = SparkChatFeedbackSetCallback(positive, meeting)
        GraphQLClient.mutate(apiCall, cb)
    }

    /**
     * Queries whether the attendee enjoyed the spark chat.
     */
    fun getSparkChatFeedback(
        meeting: String, callback: (isEnjoyed: Boolean?) -> Unit
    ) {
        val query = AttendeeMeetingEnjoyQuery(
            meetingId = meeting
        )
        val cb = SparkChatFeedbackCallback(callback)
        GraphQLClient.query(query, cb)
    }

    fun queryCocktailGroupfie(
        meetingID: String, callback: (groupfieUrl: CocktailGroupfieQuery.CocktailGroupfie?) -> Unit
    ) {
        val query = CocktailGroupfieQuery(
            meetingID
        )
        val cb = CocktailGroupfieCallback(callback)
        GraphQLClient.queryNetworkOnly(query, cb)
    }

    fun subscriptionCocktailGroupfieGenerated(
        meetingID: String,
        callback: ((newGroupfie: CocktailGroupfieGeneratedSubscription.CocktailGroupfieGenerated?) -> Unit)?
    ): ApolloSubscriptionCall<CocktailGroupfieGeneratedSubscription.Data> {
        val apiCall = CocktailGroupfieGeneratedSubscription(
            meetingID = meetingID
        )
        // The callback may be null. It is passed through to the adapter unchanged.
        val cb = CocktailGroupfieGeneratedCallback(callback)
        return GraphQLClient.subscribe(apiCall, cb)
    }
}
