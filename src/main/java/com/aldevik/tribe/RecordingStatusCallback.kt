/*
 * Updates the talk's live indicator from a recording-status result. The indicator changes only
 * while the fragment is attached and either the meeting is STARTED or the user is a speaker. On
 * the UI thread, results for other meetings are discarded. For a match, the indicator's left
 * drawable becomes live_point while recording is STARTED and icon_live_dot for any other process
 * value.
 */
package com.aldevik.tribe

import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.graphql.MeetingRecordingStatusQuery
import com.aldevik.tribe.graphql.type.MeetingStatusType
import com.aldevik.tribe.graphql.type.RecordingProcess

internal class RecordingStatusCallback(
    private val fragment: ConferenceTalkFragment
) : (MeetingRecordingStatusQuery.MeetingRecordingStatus) -> Unit {
    override fun invoke(meetingRecordingStatus: MeetingRecordingStatusQuery.MeetingRecordingStatus) {
        // The gate is checked on the calling thread before posting, so the fragment's view can be
        // gone by the time the block runs; the null-safe view lookups below cover that case.
        if (!fragment.isDetached &&
            (fragment.mTalkData.meetingStatus == MeetingStatusType.STARTED || fragment.isSpeaker)
        ) {
            fragment.runOnUiThread {
                // Statuses for other meetings are dropped; the incoming ID is converted to Int
                // before it is compared with the current meeting's ID. A fragment whose view is
                // gone by then (the user swiped to another talk) has no indicator to update.
                if (meetingRecordingStatus.meetingID.toInt() == fragment.mTalkData.meetingId) {
                    // Every matching status is logged at error level, including ones that are not
                    // errors.
                    Log.e("recordingProcess", meetingRecordingStatus.recordingProcess.toString())
                    if (meetingRecordingStatus.recordingProcess == RecordingProcess.STARTED) {
                        // The chosen drawable goes in the left slot, and the top, right and bottom
                        // slots are cleared. If the resource cannot be loaded, the left slot is
                        // cleared as well.
                        fragment.view
                            ?.findViewById<TextView>(R.id.view_panel_title_bar_live_indicator)
                            ?.let { textView ->
                                textView.setCompoundDrawables(
                                    ContextCompat.getDrawable(
                                        textView.context,
                                        R.drawable.live_point
                                    )?.apply {
                                        // setCompoundDrawables uses the drawable's existing
                                        // bounds, so they are set explicitly here. The values are
                                        // pixels, not dp, so the dot's on-screen size varies with
                                        // screen density.
                                        setBounds(0, 0, 26, 26)
                                    },
                                    null,
                                    null,
                                    null
                                )
                            }
                    } else {
                        fragment.view
                            ?.findViewById<TextView>(R.id.view_panel_title_bar_live_indicator)
                            ?.let { textView ->
                                textView.setCompoundDrawables(
                                    ContextCompat.getDrawable(
                                        textView.context,
                                        R.mipmap.icon_live_dot
                                    )?.apply {
                                        // The same 26 by 26 pixel bounds keep the idle dot the
                                        // same size as the recording dot, so the title text does
                                        // not shift when the status changes.
                                        setBounds(0, 0, 26, 26)
                                    },
                                    null,
                                    null,
                                    null
                                )
                            }
                    }
                }
            }
        }
    }
}
