/*
 * Applies meeting status changes to the talk screen on the UI thread. The status and whether the
 * user is a speaker decide three things: the stored mTalkData.meetingStatus, the bottom bar
 * controls, and which of the waiting view, countdown and video panel are visible. On STARTED,
 * non-speakers restart the session and leave the waiting screen. On any other status they are torn
 * down and returned to it. ENDED also opens a dialog whose OK ends the session and finishes the
 * activity.
 */
package com.aldevik.tribe

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.MeetingStatusChangedSubscription
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.ui.talk.MyCountTimeVIew
import com.aldevik.tribe.ui.talk.TalkRoomBottomBar
import com.aldevik.tribe.widget.CommonDialog
import java.util.Date

/**
 * Runs for every subscription state; state and error are never read. Null data (a failure or the
 * subscription's end) carries no status and changes nothing.
 */
internal class MeetingStatusSubscriptionHandler(
    private val fragment: ConferenceTalkFragment
) : (@ParameterName(name = "state") GraphQLClient.SubscriptionState, MeetingStatusChangedSubscription.Data?, ApolloException?) -> Unit {
    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: MeetingStatusChangedSubscription.Data?,
        error: ApolloException?
    ) {
        if (data == null) return
        fragment.runOnUiThread {
            // The lookup's result is discarded; it only acts as a guard that skips the whole
            // update when the layout has no talkRoomBottomBar. view!! throws if the fragment has
            // no view when the block runs.
            fragment.view!!.findViewById<TalkRoomBottomBar>(R.id.talkRoomBottomBar)
                ?: return@runOnUiThread

            // When shareVide is set, the live indicator is left as it is; otherwise it is visible
            // only for STARTED.
            if (!fragment.shareVide) {
                fragment.view!!
                    .findViewById<TextView>(R.id.view_panel_title_bar_live_indicator)
                    ?.isVisible =
                    data?.meetingStatusChanged?.meetingStatus == MeetingStatusType.STARTED
            }

            if (data?.meetingStatusChanged?.meetingStatus == MeetingStatusType.STARTED) {
                // mTalkData is replaced by a copy in which only meetingStatus changes.
                fragment.mTalkData = fragment.mTalkData.copy(
                    meetingStatus = MeetingStatusType.STARTED
                )
                // Speakers get voice and video controls for the STARTED state, with
                // isModetatorOrOgnizer() passed as the second argument.
                if (fragment.isSpeaker) {
                    fragment.view!!.findViewById<TalkRoomBottomBar>(
                        R.id.talkRoomBottomBar
                    )
                        .showVoiceAndVideo(
                            true,
                            fragment.isModetatorOrOgnizer(),
                            MeetingStatusType.STARTED
                        )
                }

                if (!fragment.isSpeaker) {
                    // For non-speakers, endEverything(false, true) runs before startEveryThing, so
                    // the session starts again from a stopped state; the waiting view is then
                    // hidden.
                    fragment.endEverything(false, true)
                    fragment.startEveryThing()
                    fragment.view!!.findViewById<View>(
                        R.id.talkWaitingView
                    ).gone()
                }
            } else {

                // Any status other than STARTED puts non-speakers back on the waiting screen.
                if (!fragment.isSpeaker) {

                    // The title bar is refreshed with false and an empty list and hands-up is
                    // disabled. endEverything(true) then runs before the waiting view is shown and
                    // the video panel and live indicator are hidden.
                    fragment.refreshTitleBar(false, arrayListOf())
                    fragment.view!!.findViewById<TalkRoomBottomBar>(
                        R.id.talkRoomBottomBar
                    ).setEnableOfHandsUp(false)
                    fragment.endEverything(true)
                    fragment.view!!.findViewById<View>(
                        R.id.talkWaitingView
                    ).show()
                    fragment.view!!
                        .findViewById<CardView>(R.id.zoomPanelVideoContainer).hide()
                    fragment.view!!
                        .findViewById<TextView>(R.id.view_panel_title_bar_live_indicator).hide()

                    // NOT_START shows a countdown to startTime, and any other status falls through
                    // to the end text below.
                    if (data?.meetingStatusChanged?.meetingStatus == MeetingStatusType.NOT_START) {
                        val now = Date().time
                        // now is milliseconds since the epoch, and startTime is compared with it
                        // and subtracted directly. For example, startTime 1,000,120,000 and now
                        // 1,000,000,000 give a 120,000 ms countdown. A startTime equal to now
                        // still takes this branch, with a duration of zero.
                        if (fragment.mTalkData.startTime >= now) {
                            fragment.view!!.findViewById<MyCountTimeVIew>(
                                R.id.countDownView
                            ).setDuration(fragment.mTalkData.startTime - now).start()
                            fragment.view!!
                                .findViewById<MyCountTimeVIew>(R.id.countDownView).setOnEnd(
                                    object : MyCountTimeVIew.OnEnd {
                                        // When the countdown finishes, it swaps itself for the
                                        // waiting-for layout, matching the past-start branch
                                        // below.
                                        override fun end() {
                                            fragment.view!!.findViewById<ConstraintLayout>(
                                                R.id.layoutWaitingFor
                                            ).visibility =
                                                View.VISIBLE
                                            fragment.view!!.findViewById<MyCountTimeVIew>(
                                                R.id.countDownView
                                            ).visibility =
                                                View.GONE
                                        }
                                    }
                                )
                            // While counting down, the waiting-for layout is hidden and the
                            // countdown is shown.
                            fragment.view!!.findViewById<ConstraintLayout>(
                                R.id.layoutWaitingFor
                            ).visibility =
                                View.GONE
                            fragment.view!!.findViewById<MyCountTimeVIew>(
                                R.id.countDownView
                            ).visibility =
                                View.VISIBLE
                        } else {
                            // If the start time has already passed, no countdown is started and
                            // the waiting-for layout is shown at once.
                            fragment.view!!.findViewById<ConstraintLayout>(
                                R.id.layoutWaitingFor
                            ).visibility =
                                View.VISIBLE
                            fragment.view!!.findViewById<MyCountTimeVIew>(
                                R.id.countDownView
                            ).visibility =
                                View.GONE
                        }
                    } else {
                        // ENDED only sets the countdown's end text; visibility is left unchanged.
                        fragment.view!!.findViewById<MyCountTimeVIew>(
                            R.id.countDownView
                        )
                            .setmOnEndText(
                                fragment.context!!.resources.getString(
                                    R.string.agenda_card_stream_ended
                                )
                            )
                    }
                } else {
                    // Speakers keep voice and video controls with NOT_START. Any status other than
                    // NOT_START is stored as ENDED.
                    fragment.view!!.findViewById<TalkRoomBottomBar>(
                        R.id.talkRoomBottomBar
                    )
                        .showVoiceAndVideo(
                            true,
                            fragment.isModetatorOrOgnizer(),
                            MeetingStatusType.NOT_START
                        )
                    if (data?.meetingStatusChanged?.meetingStatus == MeetingStatusType.NOT_START) {
                        fragment.mTalkData = fragment.mTalkData.copy(
                            meetingStatus = MeetingStatusType.NOT_START
                        )
                    } else {
                        fragment.mTalkData = fragment.mTalkData.copy(
                            meetingStatus = MeetingStatusType.ENDED
                        )
                    }
                }

                // This check sits outside the speaker branch, so speakers and non-speakers both
                // get the dialog.
                if (data?.meetingStatusChanged?.meetingStatus == MeetingStatusType.ENDED) {
                    val dialog = CommonDialog(fragment.requireContext()).setTitle(
                        fragment.getString(R.string.talk_ended_attendee_toast_text)
                    )
                        .setContent(
                            fragment.context!!.resources.getString(
                                R.string.talk_already_ended_toast
                            )
                        )
                        .setPositiveText(
                            fragment.context!!.resources.getString(
                                R.string.text_ok
                            )
                        )
                        .setPositiveCallback {
                            // OK ends the session and then finishes the host activity; activity!!
                            // throws if the fragment is detached by then.
                            fragment.endEverything(false, true)
                            fragment.activity!!.finish()
                        }
                    dialog.setVisibleCancel(View.GONE)
                    dialog.show()
                }
            }
        }
    }
}
