/*
 * Handles a tap on the profile's message button by showing the spinner, disabling the button,
 * opening a direct chat thread and logging analytics. ChatLaunchCallback, passed to the launch,
 * undoes the spinner and button changes, so both classes must use the same view ids.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.view.View
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.chat.SingleChatThreadActivity
import com.aldevik.tribe.common.isOverheated
import com.wang.avi.AVLoadingIndicatorView

internal class MessageButtonClickListener(val fragment: AttendeeProfileFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Taps rejected by isOverheated, or made when the fragment is not added, do nothing.
        if (isOverheated(view)) return
        val activity = fragment.requireActivity()
        if (!fragment.isAdded) return

        val spinner = fragment.view!!.findViewById<AVLoadingIndicatorView>(
                R.id.spin_loader)
        spinner.show()

        val chatButton = fragment.view!!.findViewById<TextView>(R.id.profile_detail_message_button)
        chatButton.isClickable = false

        SingleChatThreadActivity.launchDirect(
                activity, fragment.profileData,
                fragment.needToShowVideoChat && fragment.viewModel.isInTheSameEventTemp().value == true,
                ChatLaunchCallback(this))

        AmplitudeUtils.event("chat")

        fragment.logEvent(PushUpEvent.CONFERENCE_PROFILE_PAGE_CLICK_MESSAGE)
    }
}
