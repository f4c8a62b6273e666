/*
 * Applies an unfollow mutation's result to the profile on the UI thread. On SUCCESS the follow
 * toggle is unchecked; otherwise it is checked again and the server message, if any, appears as an
 * error toast.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.graphql.UnfollowMutation
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.widget.CheckableTextView
import com.wang.avi.AVLoadingIndicatorView

internal class UnfollowResultAction(private val handler: UnfollowResultHandler,
                                   private val data: UnfollowMutation.Data) : () -> Unit {
    override fun invoke() {
        val fragment = handler.fragment

        AmplitudeTrigger.clickUnFollow("other_profile")
        // The analytics event is sent before this check, so it fires even without a view; a
        // missing view or spinner ends the action here.
        fragment.view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide() ?: return

        if (data.unfollow.status == ResponseStatus.SUCCESS) {
            fragment.view!!.findViewById<CheckableTextView>(R.id.text_follow).isChecked = false
        } else {
            fragment.view!!.findViewById<CheckableTextView>(R.id.text_follow).isChecked = true
            fragment.context?.let { context ->
                data.unfollow.message?.let {
                    Toaster.error(context, it)
                }
            }
        }
    }
}
