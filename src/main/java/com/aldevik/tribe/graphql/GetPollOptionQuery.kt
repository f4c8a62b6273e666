/*
 * Groups the meeting poll operations: fetching the current poll, submitting a vote, paging through
 * voters, and listening for poll creation, updates and status changes. Each query and the vote
 * mutation call back only when the unwrapped field is non-null, so a null response ends without
 * notice. The three subscription methods return their ApolloSubscriptionCall, leaving the caller
 * to keep and cancel each stream.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.exception.ApolloException

object GetPollOptionQuery {
    /******************
     * query
     */
    fun getPoll(meetingId: String, callback: (OnGoingMeetingPollQuery.OnGoingMeetingPoll) -> Unit){
        val query = OnGoingMeetingPollQuery(meetingId)

        GraphQLClient.queryNetworkOnly(query){
            val poll = it?.onGoingMeetingPoll
            if (poll != null) {
                callback(poll)
            }
        }
    }

    /******************
     * mutation
     */

    fun postPollOption(pollId: String, optionId: String, callback: (SubmitVoteMutation.SubmitVote) -> Unit){
        val mutation = SubmitVoteMutation(pollId, optionId)

        // A null submitVote skips the callback, so the caller gets no signal at all for that vote.
        GraphQLClient.mutate(mutation){
            val vote = it?.submitVote
            if (vote != null) {
                callback(vote)
            }
        }
    }

    /******************
     * subscription
     */
    fun onNewPoll(meetingId : String, callback: (GraphQLClient.SubscriptionState, MeetingPollCreatedSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<MeetingPollCreatedSubscription.Data>{
        val subscription = MeetingPollCreatedSubscription(meetingId)

        // Every state, data and error triple is forwarded unchanged, so handling errors and
        // connection states is left to the caller.
        return GraphQLClient.subscribe(subscription){state, data, error ->
            callback(state, data, error)
        }
    }

    fun onPollResultUpdate(meetingId : String, callback: (GraphQLClient.SubscriptionState, MeetingPollUpdatedSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<MeetingPollUpdatedSubscription.Data>{
        val subscription = MeetingPollUpdatedSubscription(meetingId)

        return GraphQLClient.subscribe(subscription){state, data, error ->
            callback(state, data, error)
        }
    }

    fun onPollEnd(meetingId : String, callback: (GraphQLClient.SubscriptionState, MeetingPollStatusChangedSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<MeetingPollStatusChangedSubscription.Data>{
        val subscription = MeetingPollStatusChangedSubscription(meetingId)

        return GraphQLClient.subscribe(subscription){state, data, error ->
            callback(state, data, error)
        }
    }

    /**
     * Pages through voters in the GraphQL first/after style, with first as the page size and after
     * as the cursor from the previous page.
     */
    fun queryVoterAll(first : Int, after : String, meetingID : String, pollID : String, pollOptionIDs : List<String>, callback: (PollVotesQuery.PollVotes) -> Unit){
        // after 값이 비어 있으면 보내지 않는다
        val query = if(after.isEmpty()){
            // Input.absent() leaves the variable out of the request instead of sending an empty
            // value. For example, after "" omits it and requests the start of the list, while
            // after "c1" is sent through Input.fromNullable("c1").
            PollVotesQuery(first, Input.absent(), meetingID, pollID, pollOptionIDs)
        }else{
            PollVotesQuery(first, Input.fromNullable(after), meetingID, pollID, pollOptionIDs)
        }

        // The callback fires only for a non-null pollVotes; otherwise nothing is reported.
        GraphQLClient.queryNetworkOnly(query){
            val mVoterList = it?.pollVotes
            if (mVoterList != null) {
                callback(mVoterList)
            }
        }
    }

}
