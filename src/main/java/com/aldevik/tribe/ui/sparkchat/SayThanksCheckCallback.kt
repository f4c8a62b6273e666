/*
 * Handles the answer to the said-thanks query. When the user has not thanked yet, it fetches the
 * current conference's organizer and, on the UI thread, shows a LiteSayThanksDialog with the
 * organizer's first name, then resets the stored matched meeting. Nothing happens when the query
 * returns no data or the organizer lookup returns nothing.
 */
package com.aldevik.tribe.ui.sparkchat

import android.widget.ImageView
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.ConferenceOrganizerQuery
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.IsAttendeeSaidThanksQuery

class SayThanksCheckCallback(
    private val activity: SparkChatMatchingRoomActivity,
) : Function1<IsAttendeeSaidThanksQuery.Data?, Unit> {

    override fun invoke(data: IsAttendeeSaidThanksQuery.Data?) {
        data?.let {
            if (!it.isAttendeeSaidThanks) {
                val conference = UserStorage.getCurrentConference()
                GraphQLClient.queryNetworkOnly(ConferenceOrganizerQuery(conference?.id.toString())) { organizer ->
                    organizer?.let {
                        activity.runOnUiThread {

                            // the screen is already gone
                            activity.findViewById<ImageView>(R.id.imgclose)
                                ?: return@runOnUiThread

                            // The dialog is skipped when the organizer's user id, as a string,
                            // equals the current user's stored profile id. Any exception raised
                            // while showing it is ignored.
                            if (it.conferenceOrganizer.fragments.profileCommonFragment.userId.toString() != UserStorage.getProfileCommon()?.id) {
                                try {
                                    val dialog = LiteSayThanksDialog(organizer.conferenceOrganizer.fragments.profileCommonFragment.firstName)
                                    dialog.show(activity.supportFragmentManager, "")
                                    UserStorage.setMatchedMeet("")
                                } catch (e: Exception) {}
                            }
                        }
                    }
                }
            }
        }
    }
}
