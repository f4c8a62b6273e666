/*
 * Applies the outcome of a follow request to the profile screen on the UI thread. The click is
 * logged to analytics first, even when the view is gone. The spinner is then hidden and the follow
 * toggle is checked on success; on failure it is unchecked and the server's message is shown as an
 * error toast.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.FollowMutation
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.widget.CheckableTextView
import com.wang.avi.AVLoadingIndicatorView

internal class FollowResultCallback(private val fragment: AttendeeProfileFragment) : (FollowMutation.Data) -> Unit {
    override fun invoke(data: FollowMutation.Data) {
        fragment.runOnUiThread {
            AmplitudeTrigger.clickFollow("other_profile")
            // The view may already be gone when the response arrives
            if (fragment.view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader) == null) {
                return@runOnUiThread
            }

            // The check above ensures the view and the spinner exist here.
            fragment.view!!.findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()

            if (data.follow.status == ResponseStatus.SUCCESS) {

                fragment.view!!.findViewById<CheckableTextView>(R.id.text_follow).isChecked = true

            } else {

                fragment.view!!.findViewById<CheckableTextView>(R.id.text_follow).isChecked = false

                // No toast appears when the fragment has no context or the response has no
                // message.
                fragment.context?.let { context ->
                    data.follow.message?.let { message -> Toaster.error(context, message) }
                }
            }
        }
    }
}
