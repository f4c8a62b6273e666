/*
 * Compares two RtmData snapshots field by field.
 */
package com.aldevik.tribe.ui.talk

data class RtmDataDiff(
        var old: RtmData, var new: RtmData
) {
        /**
         * Each flag is true when the field is equal in both snapshots. It is computed once at
         * construction, so reassigning old or new later does not update it.
         */
        var idChange = old.id == new.id
        var srcChange = old.src == new.src
        var pausedChange = old.paused == new.paused
        var currentTimeChange = old.currentTime == new.currentTime
        var stoppedChange = old.stopped == new.stopped
}
