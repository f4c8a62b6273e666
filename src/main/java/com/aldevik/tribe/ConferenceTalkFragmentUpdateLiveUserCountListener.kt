/*
 * Sends a live viewer count to the fragment's counter, the attendee list sheet and the
 * join-as-speaker view model, all on the UI thread.
 */
package com.aldevik.tribe

import com.aldevik.tribe.common.runOnUiThread

internal class ConferenceTalkFragmentUpdateLiveUserCountListener(private val fragment: ConferenceTalkFragment) : (Int) -> Unit {

    override fun invoke(count: Int) {
        // Zero or negative counts are dropped, so the last shown count stays.
        if (count <= 0) return
        fragment.runOnUiThread {
            fragment.updateLiveUserCount( count )
            fragment.talkRoomAttendeeListFragment?.updateAttendeeCount( count )
            fragment.joinAsSpeakerViewModel.liveUser = count
        }
    }

}
