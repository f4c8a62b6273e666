/*
 * Receives the current round when the matching room started without one, stores it on the
 * activity, and on the UI thread repeats the room's startup: polling, the match query, then
 * choosing a timer.
 */
package com.aldevik.tribe.ui.sparkchat

class TryToMatchRoundCallback(
    private val activity: SparkChatMatchingRoomActivity,
) : Function1<SparkChatRoundData?, Unit> {

    override fun invoke(data: SparkChatRoundData?) {
        activity.runOnUiThread {
            activity.roundData = data
            activity.startInit()
            activity.queryMatchLockScreen()
            if (activity.roundData!!.roundId == 1 && ServerTime.get() <= activity.roundData!!.start) {
                activity.startTimer(1)
            } else {
                activity.checkStatus(activity.roundData!!)
            }
        }
    }
}
