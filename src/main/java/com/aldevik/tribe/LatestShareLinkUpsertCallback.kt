/*
 * Handles updates from the latest-share-link subscription and mirrors each one into the talk
 * screen: a caption line and a bottom call-to-action dialog that opens the link. The subscription
 * state and exception are ignored; work happens only when a payload carries a
 * latestShareLinkUpsert. Everything runs on the UI thread. The fragment must still be attached,
 * and either the meeting is STARTED or the user is a speaker. The fragment's dialogCTA field is
 * the shared state: each update dismisses and replaces it. The caption's click listener reads that
 * field at click time, so it always reopens whichever dialog is current.
 */
package com.aldevik.tribe

import android.net.Uri
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.common.openInBrowser
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.LatestShareLinkUpsertSubscription
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.ui.profile.LatestShareLinkUpsertData
import com.aldevik.tribe.widget.SuperTextView

internal class LatestShareLinkUpsertCallback(
    private val fragment: ConferenceTalkFragment
) : (GraphQLClient.SubscriptionState, LatestShareLinkUpsertSubscription.Data?, ApolloException?) -> Unit {
    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        subscriptionData: LatestShareLinkUpsertSubscription.Data?,
        exception: ApolloException?
    ) {
        fragment.runOnUiThread {
            // The gate is evaluated inside the posted block, so it reflects the fragment's state
            // when the block runs rather than when the update arrived.
            if (!fragment.isDetached && (fragment.mTalkData.meetingStatus == MeetingStatusType.STARTED ||
                    fragment.isSpeaker)
            ) {
                subscriptionData?.latestShareLinkUpsert?.let {
                    val data = LatestShareLinkUpsertData(
                        it.id,
                        it.meetingID,
                        it.creatorUserID,
                        it.url,
                        it.buttonText,
                        it.message,
                        it.hidden,
                        it.creatorProfile.userId,
                        it.creatorProfile.firstName,
                        it.creatorProfile.lastName,
                        it.creatorProfile.headline,
                        it.creatorProfile.bio
                    )
                    // The caption is first name, a space, last name, a colon, then the message,
                    // with no space after the colon.
                    fragment.requireView().findViewById<SuperTextView>(R.id.shareLinkText).text =
                        "${data.firstName} ${data.lastName}" + ":" + data.message
                    fragment.requireView().findViewById<SuperTextView>(R.id.shareLinkText)
                        .setOnClickListener {
                            fragment.dialogCTA?.let { dialogCTA ->
                                fragment.launchDialog(dialogCTA)
                            }
                        }
                    // The caption is visible only while there is a non-empty URL and the link is
                    // not hidden; otherwise it is hidden.
                    fragment.requireView().findViewById<SuperTextView>(R.id.shareLinkText).show(
                        it.url.isNotEmpty() && !it.hidden
                    )
                    // When the link was removed or hidden and a dialog is showing, that dialog is
                    // dismissed and cleared and processing stops. If no dialog was showing,
                    // execution continues, but the auto-launch check below then fails.
                    if (it.url.isNullOrEmpty() || it.hidden) {
                        if (fragment.dialogCTA?.isAdded == true) {
                            fragment.dialogCTA?.dismissAllowingStateLoss()
                            fragment.dialogCTA = null
                            return@runOnUiThread
                        }
                    }
                    // Any dialog that is still showing is dismissed before the field is
                    // overwritten, so an older dialog is not left on screen untracked.
                    if (fragment.dialogCTA?.isAdded == true) {
                        fragment.dialogCTA?.dismissAllowingStateLoss()
                    }
                    fragment.dialogCTA = BottomDialogCTA.instance(data)
                    fragment.dialogCTA?.setCatButtonxCallback {
                        val link =
                            if (data.url.startsWith("http://") || data.url.startsWith("https://")) {
                                Uri.parse(data.url)
                            } else {
                                Uri.parse("http://" + data.url)
                            }
                        fragment.context?.let { context -> link.openInBrowser(context) }
                        // This goes through the field, so it dismisses whichever dialog is current
                        // when the button is pressed.
                        fragment.dialogCTA?.dismissAllowingStateLoss()
                    }
                    fragment.dialogCTA?.let { dialogCTA ->
                        if (data.url.isNotEmpty() && !data.hidden && !fragment.isPoll && !fragment.isGroupFile && !fragment.joinAsSpeakerViewModel.isICPStarted) {
                            fragment.launchDialog(dialogCTA)
                        }
                    }
                }
            }
        }
    }
}
