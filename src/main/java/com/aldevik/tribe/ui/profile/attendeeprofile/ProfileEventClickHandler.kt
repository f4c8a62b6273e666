/*
 * Opens the detail screen for a conference card tapped on a profile; spark and group spark pages
 * show a hint toast instead. For the user's own profile, the conference is marked as not explored,
 * its organizer profile and the conference are saved to UserStorage, and the detail activity
 * starts at once. For others, a query asks whether the conference is one of the user's own, and
 * the explored flag is set from that answer before storing and launching. Any exception is logged,
 * not rethrown.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.util.Log
import android.widget.ProgressBar
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.str
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.ui.profileeventlist.ProfileConferenceDataItem

internal class ProfileEventClickHandler(private val fragment: AttendeeProfileFragment) : (ProfileConferenceDataItem) -> Unit {
    override fun invoke(profileConferenceDataItem: ProfileConferenceDataItem) {
        try {

            // Event details cannot be opened from a spark page
            if (fragment.pagetype == AttendeeProfileFragment.Companion.PAGETYPE.SPARK || fragment.pagetype == AttendeeProfileFragment.Companion.PAGETYPE.GROUP_SPARK) {

                Toaster.normalTop(fragment.requireContext(), this.fragment.str(R.string.profile_in_cocktail_party_hint))

                return
            }

            // Uses the same self check as below, here only to pick the analytics label for the
            // card click.
            var amplitudeType: String = if (DataTransformer.isSelfAfterTransform(fragment.oldUserId, fragment.userRId)) {
                "own_profile"
            } else {
                "other_profile"
            }
            AmplitudeTrigger.clickEventCard(profileConferenceDataItem.conferenceId, amplitudeType)

            val conferenceData = fragment.eventViewModel.getConferenceData(profileConferenceDataItem.conferenceId)

            if (DataTransformer.isSelfAfterTransform(fragment.oldUserId, fragment.userRId)) {

                // conferenceData is null when the view model has no entry for the id; the flag is
                // then skipped, but null is still passed to setCurrentConference.
                conferenceData?.isExplorEvents = false

                fragment.eventViewModel.getOrganizerProfile(profileConferenceDataItem.conferenceId)?.let {
                    UserStorage.setOrganizerProfile(it)
                }

                UserStorage.setCurrentConference(conferenceData)

                EventDetailActivity.launch(fragment.requireActivity())
            } else {

                fragment.view!!.findViewById<ProgressBar>(R.id.loadingProgress).show()

                // Another user's event counts as explored unless it is one of mine
                GraphqlMyConferenceList().isMyConference(profileConferenceDataItem.conferenceId) {

                    // The query's answer arrives as it; the view may be gone by then, so the
                    // spinner check below stops before anything is stored or launched.
                    fragment.runOnUiThread {

                        if (fragment.view?.findViewById<ProgressBar>(R.id.loadingProgress) == null) {
                            return@runOnUiThread
                        }

                        fragment.view!!.findViewById<ProgressBar>(R.id.loadingProgress).hide()

                        conferenceData?.isExplorEvents = !it

                        UserStorage.setCurrentConference(conferenceData)

                        EventDetailActivity.launch(fragment.requireActivity())
                    }

                }

            }
        } catch (ex: Exception) {

            Log.e("jumpToEventDetail", ex.toString())
        }
    }
}
