/*
 * Handles the profile result delivered to the attendee profile fragment, switching to the UI
 * thread before touching it. A null result only re-enables touch and hides the loading spinner.
 * Otherwise the data is stored on the fragment and chat and video-call actions are decided for
 * profiles other than the user's own. The profile contents and the first page of events are then
 * loaded.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.widget.ProgressBar
import com.aldevik.tribe.R
import com.aldevik.tribe.common.clearDisableTouchWindowFlag
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profileeventlist.ConferenceType

internal class FetchServerValuesCallback(private val fragment: AttendeeProfileFragment) : (CommonProfileData?) -> Unit {
    override fun invoke(data: CommonProfileData?) {
        fragment.runOnUiThread {

            if (data == null) {
                fragment.clearDisableTouchWindowFlag()

                fragment.view?.findViewById<ProgressBar>(R.id.loadingProgress)?.hide()

                return@runOnUiThread

            } else {

                // Stored first because the checks below read fragment.profileData, not data.
                fragment.profileData = data

                if (!fragment.profileData.isMe && fragment.needToActionBtn && fragment.needToShowVideoChat) {
                    fragment.viewModel.checkVideoCallAvailable(fragment.profileData.id)
                }

                fragment.viewModel.needToShowChatActionBtn(!fragment.profileData.isMe && fragment.needToActionBtn)

                fragment.clearDisableTouchWindowFlag()

                // If the view is gone, the profile data and the view-model calls above still take
                // effect, but the contents and the event list are not set up.
                val view = fragment.view ?: return@runOnUiThread
                view.findViewById<ProgressBar>(R.id.loadingProgress).hide()

                fragment.setupProfileContents()

                fragment.eventViewModel.setCurrentProfileUserName(fragment.profileData.name)

                fragment.eventViewModel.queryFirstPageDatas(fragment.oldUserId, fragment.userRId, ConferenceType.ProfileConference)

            }

        }
    }
}
