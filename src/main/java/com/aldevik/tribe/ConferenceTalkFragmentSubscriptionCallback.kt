/*
 * Receives group selfie photo subscription events for the talk fragment. When a generated photo
 * arrives, it shows the photo result sheet and changes the group photo button text to the
 * rendering message. All UI work runs on the UI thread, and other subscription states are ignored.
 */
package com.aldevik.tribe

import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GroupSelfiePhotoGeneratedSubscription
import com.aldevik.tribe.ui.talk.TalkRoomVirtualPhotoResultFragment
import com.aldevik.tribe.widget.SuperTextView

internal class ConferenceTalkFragmentSubscriptionCallback(private val fragment: ConferenceTalkFragment) : (GraphQLClient.SubscriptionState, GroupSelfiePhotoGeneratedSubscription.Data?, ApolloException?) -> Unit {

    override fun invoke(
        subscriptionState: GraphQLClient.SubscriptionState,
        response: GroupSelfiePhotoGeneratedSubscription.Data?,
        exception: ApolloException?,
    ) {
        when (subscriptionState) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                fragment.runOnUiThread {
                    try {
                        // Stops early when the view lacks the button. If the fragment has no view,
                        // the !! throws and the catch below swallows it.
                        if (fragment.view!!.findViewById<SuperTextView>(R.id.talkRoomVirtualGroupPhotoButtonText) == null) return@runOnUiThread
                        // A null response throws here and is swallowed, so the sheet is not shown.
                        // The sheet gets the meeting id as a string, the photo URL and the
                        // fragment's groupCount.
                        TalkRoomVirtualPhotoResultFragment.instance(fragment.mTalkData.meetingId.toString(), response!!.groupSelfiePhotoGenerated.groupPhoto.url, fragment.groupCount )
                            .show( fragment.childFragmentManager, "TalkRoomVirtualPhotoResultFragment" )
                        // The button text changes only after the sheet's show call has been made.
                        fragment.view!!.findViewById<SuperTextView>( R.id.talkRoomVirtualGroupPhotoButtonText ).setText(fragment.getString(R.string.talk_rendering_photo))
                    } catch ( e: Exception ) {
                        // do nothing
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

}
