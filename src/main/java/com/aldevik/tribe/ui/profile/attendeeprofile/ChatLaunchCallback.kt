/*
 * Restores the profile screen after a direct chat launch by hiding the spinner and making the
 * message button clickable again.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.widget.TextView
import com.aldevik.tribe.R
import com.wang.avi.AVLoadingIndicatorView

internal class ChatLaunchCallback(private val listener: MessageButtonClickListener) : () -> Unit {

    override fun invoke() {
        val fragment = listener.fragment
        val spinner = fragment.view!!.findViewById<AVLoadingIndicatorView>(
                R.id.spin_loader)

        // A missing spinner skips both steps, but fragment.view must not be null.
        if (spinner != null) {
            spinner.hide()

            val chatButton = fragment.view!!.findViewById<TextView>(R.id.profile_detail_message_button)

            chatButton.isClickable = true
        }
    }
}
