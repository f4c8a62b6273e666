/*
 * Reacts to a cocktail-hour timeline result for one active child cocktail party. On the UI thread
 * it checks whether the party's round still has time left. If so, it shows the join card and
 * bottom dialog inside the owning ConferenceTalkFragment; if not, it removes the child cocktail.
 * It reads and writes that fragment's state (last party shown, card fragment, dialog, speaker view
 * model), so it relies on those fields lasting between calls.
 */
package com.aldevik.tribe

import android.util.Log
import android.widget.FrameLayout
import com.aldevik.tribe.common.removeChildFragment
import com.aldevik.tribe.common.replaceFragment
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.graphql.CocktailHourTimelineQuery
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.fragment.ConferenceMeetingFragment
import com.aldevik.tribe.ui.sparkchat.JoinCocktailPartyCardBottomDialog
import com.aldevik.tribe.ui.talk.joincocktail.JoinCocktailCardFragment

internal class ActiveCocktailPartyCallback(
    private val fragment: ConferenceTalkFragment,
    private val childActiveCocktailParty: ConferenceMeetingFragment
) : (CocktailHourTimelineQuery.Data?) -> Unit {

    override fun invoke(data: CocktailHourTimelineQuery.Data?) {
        // A null result or missing field gives 0, so no seconds are held back before the round
        // ends.
        val keepMatchingSecondBeforeRoundEnds =
            data?.cocktailHourTimeline?.keepMatchingSecondBeforeRoundEnds ?: 0
        fragment.runOnUiThread {
            // Without a view, or in layouts without the cocktail container, all of this is
            // skipped.
            if (fragment.view?.findViewById<FrameLayout>(R.id.jointCocktailContainer) == null) {
                return@runOnUiThread
            }
            // Seconds left before matching stops, with endTime compared against the current epoch
            // time in seconds. For example, endTime 1000, now 900 and a hold-back of 30 leave 70
            // and show the card, while a hold-back of 120 gives -20 and the party is removed.
            val remain =
                childActiveCocktailParty.endTime - System.currentTimeMillis() / 1000 -
                        keepMatchingSecondBeforeRoundEnds
            Log.d("removeChildCocktail", "remain:$remain")
            when {
                remain <= 0 -> {
                    fragment.removeChildCocktail()
                }
                else -> {
                    fragment.interactWithTalkConferenceFragmentListener?.needToBePortrait(true)
                    // For the same party id as last time, the card and dialog already exist, so
                    // only the portrait request above takes effect.
                    if (fragment.lastTimeChildCocktailParty?.id == childActiveCocktailParty.id) {
                        return@runOnUiThread
                    }

                    // Stored before the UI is built, so the next call for this id takes the early
                    // return.
                    fragment.lastTimeChildCocktailParty = childActiveCocktailParty

                    fragment.joinCocktailCardFragment = JoinCocktailCardFragment.newInstance(
                        childActiveCocktailParty.id,
                        GraphqlConferenceAgenda.toConferenceTalkAgendaData(
                            childActiveCocktailParty
                        ).basicData(),
                        fragment.mTalkData.id
                    )
                    fragment.joinCocktailCardFragment?.jumpToCocktailCheckIn = {
                        fragment.endEverything(true)
                    }
                    // When the card reports the party finished, the container stops taking clicks
                    // and the card is removed. Both check-in hooks and this listener are cleared,
                    // the dialog is dismissed only while attached, and the portrait lock is
                    // released.
                    fragment.joinCocktailCardFragment?.cocktailFinishListener = { finish ->
                        if (finish) {
                            fragment.view!!.findViewById<FrameLayout>(R.id.jointCocktailContainer).isClickable = false
                            fragment.removeChildFragment(fragment.joinCocktailCardFragment)
                            fragment.joinCocktailCardFragment?.jumpToCocktailCheckIn = null
                            fragment.joinCocktailPartyCardBottomDialog?.jumpToCocktailCheckIn = null

                            fragment.joinCocktailCardFragment?.cocktailFinishListener = null

                            if (fragment.joinCocktailPartyCardBottomDialog?.isAdded == true &&
                                fragment.joinCocktailPartyCardBottomDialog?.isDetached == false
                            ) {
                                fragment.joinCocktailPartyCardBottomDialog?.dismiss()
                            }
                            fragment.interactWithTalkConferenceFragmentListener
                                ?.needToBePortrait(false, fragment.isSpeaker)
                        }
                    }


                    // The dialog is rebuilt only when none exists or it belongs to another party;
                    // an attached old one is dismissed first.
                    if (fragment.joinCocktailPartyCardBottomDialog == null
                        || fragment.joinCocktailPartyCardBottomDialog?.cocktailPartyId != childActiveCocktailParty.id
                    ) {
                        if (fragment.joinCocktailPartyCardBottomDialog?.isAdded == true) {
                            fragment.joinCocktailPartyCardBottomDialog?.dismiss()
                        }
                        fragment.joinCocktailPartyCardBottomDialog =
                            JoinCocktailPartyCardBottomDialog.newInstance(
                                childActiveCocktailParty.id,
                                GraphqlConferenceAgenda.toConferenceTalkAgendaData(
                                    childActiveCocktailParty
                                ).basicData(),
                                fragment.mTalkData.id
                            )
                        fragment.joinCocktailPartyCardBottomDialog?.jumpToCocktailCheckIn = {
                            fragment.endEverything(true)
                        }
                    }

                    // The dialog is launched only while the talk fragment is visible, but the card
                    // below is placed either way.
                    if (fragment.currentFragmentIsVisible) {
                        fragment.launchDialog(
                            fragment.joinCocktailPartyCardBottomDialog
                                ?: throw NullPointerException()
                        )
                    }

                    fragment.replaceFragment(
                        R.id.coctailFragment, fragment.joinCocktailCardFragment
                            ?: throw NullPointerException()
                    )


                    // Turns clicks back on, which the finish listener may have turned off for an
                    // earlier party.
                    fragment.view!!.findViewById<FrameLayout>(R.id.jointCocktailContainer).isClickable = true
                    // Checked before endCoHosting, so the toast reflects whether the user was on
                    // stage at this moment.
                    if (fragment.joinAsSpeakerViewModel.connectedToSpeaker.value == true) {
                        Toaster.normal(
                            fragment.requireContext(),
                            fragment.getString(R.string.impromptuCocktailParty_leave_stage_for_icp)
                        )
                    }
                    // Entering the party ends co-hosting, sets and stores the started flag, and
                    // closes any pending speaker-call dialog.
                    fragment.joinAsSpeakerViewModel.endCoHosting()
                    fragment.joinAsSpeakerViewModel.isICPStarted = true
                    AppStorage.storeEnterIcp(true)
                    fragment.speakerIsCallingYouFragment?.dismiss()
                    fragment.speakerIsCallingYouFragment = null
                    fragment.resetCommentListViewPosition(R.id.coctailFragment)
                }
            }
            // Uses endTime without the hold-back, so isICPStarted stays true during the hold-back
            // window after the card is removed. The early return for a repeated party skips this
            // check.
            if (childActiveCocktailParty.endTime - System.currentTimeMillis() / 1000 <=
                0
            ) {
                fragment.joinAsSpeakerViewModel.isICPStarted = false
            }
        }
    }
}
