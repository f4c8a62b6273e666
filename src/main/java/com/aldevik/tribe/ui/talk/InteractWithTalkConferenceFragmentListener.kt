/*
 * Lets talk fragments report to their hosting activity so it can lock paging and orientation,
 * track mic time and set the activity result.
 */
package com.aldevik.tribe.ui.talk

interface InteractWithTalkConferenceFragmentListener {
    fun finishConferenceTalkActivity()
    fun isLaunchEmoji(isLaunching: Boolean, isSpeaker: Boolean)
    fun isCoHostingAsSpeaker(grabMic: Boolean, isSpeaker: Boolean = false, isEndByMyself: Boolean = false)
    fun needToBePortrait(needToBePortrait: Boolean, isSpeaker: Boolean = false)
    fun needToBePortraitByRoundTableStartTip(needToBePortrait: Boolean, isSpeaker: Boolean = false)
}
