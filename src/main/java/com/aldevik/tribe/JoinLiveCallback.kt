/*
 * Picks a confirmation dialog from the talk's meeting status when invoked. While the meeting is
 * STARTED it offers to stop it. While it is NOT_START it offers to go live. Any other status shows
 * nothing. The stop path refuses to proceed while a groupfie, ICP or poll activity is running and
 * shows a warning toast instead; otherwise it asks GraphqlConferenceTalkSpeaker to switch the
 * meeting back to NOT_START. The go-live path hands the dialog's checkbox value to
 * fragment.startMeeting.
 */
package com.aldevik.tribe

import android.util.Log
import android.view.View
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.GraphqlConferenceTalkSpeaker
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.widget.CommonDialog
import java.util.Date

internal class JoinLiveCallback(private val fragment: ConferenceTalkFragment) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Enum constants are singletons, so identity comparison matches the same cases as equality
        // here.
        if (fragment.mTalkData.meetingStatus === MeetingStatusType.STARTED) {
            // Starts with the message for stopping before the scheduled end and is replaced only
            // when the end time has already passed.
            var alertMsg =
                fragment.context!!.resources.getString(R.string.mobileSpeaker_stop_before_endtime);
            val current_timestamp = Date().time
            // Date().time is epoch milliseconds, so endTime must use the same unit for this
            // comparison to pick the right message.
            if (fragment.mTalkData.endTime < current_timestamp) {
                // For example, an endTime 5000 ms before now takes this branch and shows the
                // after-end message.
                alertMsg =
                    fragment.context!!.resources.getString(R.string.mobileSpeaker_stop_after_endtime);
            }

            CommonDialog(fragment.requireContext())
                .setTitle(fragment.getString(R.string.mobileSpeaker_stop_dialog_title))
                .setContent(alertMsg)
                .setNegativeText(
                    fragment.context!!.resources.getString(R.string.text_action_cancel)
                )
                .setPositiveText(
                    fragment.context!!.resources.getString(R.string.text_ok)
                )
                .setPositiveCallback {
                    // The checks run in order (groupfie, then ICP, then poll), and only the first
                    // active one warns; the status switch is reached only when none is active.
                    if (fragment.isGroupFile) {
                        // The toast appears only if the fragment still has a context, but the
                        // early return happens either way.
                        fragment.context?.let {
                            // The same string name is filled in twice as format arguments, once
                            // for each placeholder the resource may hold.
                            Toaster.warning(
                                it, fragment.context!!.resources.getString(
                                    R.string.mobileSpeaker_stop_during_activity_warning,
                                    "groupfie", "groupfie"
                                )
                            )
                        }
                        return@setPositiveCallback
                    }
                    if (fragment.joinAsSpeakerViewModel.isICPStarted) {
                        fragment.context?.let {
                            Toaster.warning(
                                it, fragment.context!!.resources.getString(
                                    R.string.mobileSpeaker_stop_during_activity_warning,
                                    "icp", "icp"
                                )
                            )
                        }
                        return@setPositiveCallback
                    }
                    if (fragment.isPoll) {
                        fragment.context?.let {
                            Toaster.warning(
                                it, fragment.context!!.resources.getString(
                                    R.string.mobileSpeaker_stop_during_activity_warning,
                                    "polling", "polling"
                                )
                            )
                        }
                        return@setPositiveCallback
                    }
                    // The meeting id is turned into a string for the request, and the result
                    // arrives later in this lambda.
                    GraphqlConferenceTalkSpeaker.meetingSwitchStatus(
                        "${fragment.mTalkData.meetingId}",
                        MeetingStatusType.NOT_START,
                        false
                    ) {
                        Log.e("55555", "00000" + it.toString())
                        // Handling of the response status is posted to the UI thread.
                        fragment.runOnUiThread {
                            // On success only a log line is written; this callback does not change
                            // mTalkData.meetingStatus itself.
                            if (it === ResponseStatus.SUCCESS) {
                                Log.e("55555", "00000" + fragment.mTalkData.meetingStatus.toString())
                            }
                        }
                    }
                }
                .show()
        }
        else if (fragment.mTalkData.meetingStatus === MeetingStatusType.NOT_START) {
            // The go-live dialog shows a checkbox with a green positive button, unlike the stop
            // dialog.
            CommonDialog(fragment.requireContext())
                .setTitle(fragment.getString(R.string.mobileSpeaker_start_dialog_title))
                .setContent(
                    fragment.context!!.resources.getString(R.string.mobileSpeaker_start_dialog_desc)
                )
                .setNegativeText(
                    fragment.context!!.resources.getString(R.string.text_action_cancel)
                )
                .setPositiveText(
                    fragment.context!!.resources.getString(R.string.mobileSpeaker_go_live)
                )
                .setPositiveBtnBgTint(R.color.alert_green1)
                .setVisibleCheckBox(View.VISIBLE)
                .setCheckBoxCallback {
                    // The checkbox callback's value is passed straight through, so startMeeting
                    // decides what the choice means.
                    fragment.startMeeting(it)
                }
                .show()
        }
    }
}
