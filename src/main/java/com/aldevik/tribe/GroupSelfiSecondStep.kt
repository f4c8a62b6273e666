/*
 * Handles group-photo status events from a subscription for a ConferenceTalkFragment. Only
 * RESPONSE events that carry a status act on it. ENDED posts GroupSelfiEndedAction to the UI
 * thread, queries group selfie data for the meeting through GroupSelfiQueryHandler, and clears
 * isGroupFile. STARTED posts GroupSelfiStartedAction.
 */
package com.aldevik.tribe

import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GetGroupData
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GroupPhotoStatusChangedSubscription
import com.aldevik.tribe.graphql.type.GroupPhotoStatusType

internal class GroupSelfiSecondStep(
        internal val fragment: ConferenceTalkFragment
): (GraphQLClient.SubscriptionState, GroupPhotoStatusChangedSubscription.Data?, ApolloException?) -> Unit {
    override fun invoke(
            state: GraphQLClient.SubscriptionState,
            data: GroupPhotoStatusChangedSubscription.Data?,
            error: ApolloException?
    ) {
        when (state) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                // Null data, a missing payload or a missing status ends handling with no change.
                val status = data?.groupPhotoStatusChanged?.status ?: return
                when (status) {
                    GroupPhotoStatusType.ENDED -> {
                        fragment.runOnUiThread(GroupSelfiEndedAction(this))
                        GetGroupData.queryGroupselfi(fragment.mTalkData.meetingId.toString(),
                                GroupSelfiQueryHandler(this))
                        // This flag is set directly on the calling thread, not inside the action
                        // posted to the UI thread.
                        fragment.isGroupFile = false
                    }
                    GroupPhotoStatusType.STARTED -> {
                        fragment.runOnUiThread(GroupSelfiStartedAction(this))
                    }
                    else -> return
                }
            }
            else -> return
        }
    }
}
