/*
 * Keeps the speaker list, video container and engine passed to setupController. The three
 * VideoWindowInterface callbacks have empty bodies, and no engine event callbacks are overridden,
 * so registering it as an event handler gives only the base class behaviour.
 */
package com.aldevik.tribe.video.agora

import android.view.ViewGroup
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.video.VideoWindowInterface
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

class AgoraPanelWindowController : IRtcEngineEventHandler(), VideoWindowInterface {

    private var speakers: List<SpeakerData>? = null
    private var videoContainer: ViewGroup? = null
    private var rtcEngine: RtcEngine? = null


    fun setupController(
        speakerList: List<SpeakerData>,
        container: ViewGroup,
        engine: RtcEngine
    ) {
        speakers = speakerList
        videoContainer = container
        rtcEngine = engine
    }

    override fun requestUpdate() {
    }

    override fun showMeetingWindow() {
    }

    override fun hideMeetingWindow() {
    }
}
