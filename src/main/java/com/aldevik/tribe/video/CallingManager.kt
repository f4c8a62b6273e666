/*
 * Extends CallManager with speaker-list management, video container binding, client-role changes
 * and chat. The zoomWindowListener reports video availability, users and a leave reason back to
 * the UI.
 */
package com.aldevik.tribe.video

import android.view.ViewGroup
import com.aldevik.tribe.ui.profile.SpeakerData

interface CallingManager : CallManager {
    fun addSpeaker(speakerData: SpeakerData)

    fun removeSpeaker(uerId: Int)
    fun makeItSpeaker(speaker: Boolean)
    fun requestUiUpdate()

    /***
     * View bindings
     */
    fun setVideoContainers(primary: ViewGroup, secondary: ViewGroup? = null)

    /**
     * The default body does nothing, so implementers that don't override it drop messages.
     */
    fun sendChatMessage(message: String, isQuestion: Boolean = false) {

    }

    var zoomWindowListener: ((isPrimaryAvailable: Boolean, users: List<VideoUser>, leaveReason: Int) -> Unit)?

    fun setClientRole(role: Int, mutedVideo: Boolean,  mutedVoice: Boolean, isClientRoleChanged: Boolean = false)

    /**
     * Remove speakers from list and clear current room id info
     */
    fun doClear()
}
