/*
 * Shows a bottom sheet that lets the attendee thank the organizer of the current conference,
 * showing firstname inside a formatted tip string. Tapping the button sends
 * AttendeeThanksToOrganizerMutation through GraphQLClient. Only a true attendeeThanksToOrganizer
 * result closes the sheet and shows a confirmation toast.
 */
package com.aldevik.tribe.ui.sparkchat

import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.str
import com.aldevik.tribe.graphql.AttendeeThanksToOrganizerMutation
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.base.BaseBottomDialogFragment

class LiteSayThanksDialog(val firstname: String) : BaseBottomDialogFragment() {
    override fun getViewLayout(): Int =
        R.layout.dialog_bottom_matching_saythanks

    override fun viewInit() {
        requireView().findViewById<TextView>(R.id.content).text =
            str(R.string.cocktail_say_thanks_tip, firstname)
        requireView().findViewById<TextView>(R.id.btnsaythanks).setOnClickListener {
            // This throws when no current conference is stored, so no request is sent in that
            // case.
            GraphQLClient.mutate(
                AttendeeThanksToOrganizerMutation(
                    UserStorage.getCurrentConference()?.id
                        ?: throw NullPointerException()
                )
            ) {
                // A false or null result leaves the sheet open and shows no message.
                if (it?.attendeeThanksToOrganizer == true) {
                    // Dismissal and the toast are posted through runOnUiThread, and
                    // dismissAllowingStateLoss avoids an exception if the fragment state has
                    // already been saved.
                    runOnUiThread {
                        dismissAllowingStateLoss()
                        Toaster.normal(
                            requireContext(),
                            getString(R.string.cocktail_say_thanks_description)
                        )
                    }
                }
            }
        }
    }
}
