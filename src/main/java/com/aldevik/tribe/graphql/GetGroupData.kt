/*
 * Wraps the group selfie GraphQL operations for a meeting or group as single calls on
 * GraphQLClient. The query and the mutation unwrap their response field and call back only when it
 * is non-null. A missing field therefore produces no callback at all. Each subscription method
 * builds its subscription from the meeting id and passes every state, data and error triple from
 * GraphQLClient.subscribe straight through. It then returns the ApolloSubscriptionCall so the
 * caller owns the stream.
 */
package com.aldevik.tribe.graphql

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.exception.ApolloException

object GetGroupData {
    /******************
     * query
     */
    fun queryGroupselfi(meetingId : String, callback: (OngoingMeetingGroupPhotoQuery.OngoingMeetingGroupPhoto) -> Unit){
        val query = OngoingMeetingGroupPhotoQuery(meetingId)

        // If the response or its ongoingMeetingGroupPhoto field is null, the callback is skipped,
        // so the caller cannot tell an empty result from a failure here.
        GraphQLClient.queryNetworkOnly(query){
            val gruopselfi = it?.ongoingMeetingGroupPhoto
            if (gruopselfi != null) {
                callback(gruopselfi)
            }
        }
    }

    /******************
     * subscription
     */
    fun subscribGroupselfi(meetingId : String, callback: (GraphQLClient.SubscriptionState, GroupPhotoStatusChangedSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<GroupPhotoStatusChangedSubscription.Data>{
        val subscription = GroupPhotoStatusChangedSubscription(meetingId)

        // This wrapper keeps no reference to the returned call, so the caller must hold it to
        // cancel the stream later.
        return GraphQLClient.subscribe(subscription){state, data, error ->
            callback(state, data, error)
        }
    }

    fun subscribGroupselfiPeople(meetingId : String, callback: (GraphQLClient.SubscriptionState, GroupSelfiePhotoCountChangedSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<GroupSelfiePhotoCountChangedSubscription.Data>{
        val subscription = GroupSelfiePhotoCountChangedSubscription(meetingId)

        return GraphQLClient.subscribe(subscription){ state, data, error ->
            callback(state, data, error)
        }
    }

    /********************
     * Mutation
     */
    fun postGroupPhoto(groupId: String, file : FileUpload, callback: (SaveSelfiePhotoMutation.SaveSelfiePhoto) -> Unit){
        val query = SaveSelfiePhotoMutation(groupId, file)

        // The FileUpload travels as a mutation variable; only a non-null saveSelfiePhoto reaches
        // the callback.
        GraphQLClient.mutate(query){
            val boardData = it?.saveSelfiePhoto
            if(boardData != null){
                callback(boardData)
            }
        }
    }

    fun subscribGroupselphoto(meetingId : String, callback: (GraphQLClient.SubscriptionState, GroupSelfiePhotoGeneratedSubscription.Data?, ApolloException?) -> Unit): ApolloSubscriptionCall<GroupSelfiePhotoGeneratedSubscription.Data>{
        val subscription = GroupSelfiePhotoGeneratedSubscription(meetingId)

        return GraphQLClient.subscribe(subscription){state, data, error ->
            callback(state, data, error)
        }
    }
}
