/*
 * Zero-argument callback that refreshes the cached tile of one speaker uid from AgoraUtil's shared
 * sets. It shows the photo when the uid is in talkSpeakersMuted, the audio-mute icon when it is in
 * talkVoice, and the disconnect state from coHostingUser. A uid with no cached tile is skipped.
 */
package com.aldevik.tribe.video.agora

import com.aldevik.tribe.common.UserVideoView
import com.aldevik.tribe.login.LoginStatus
import kotlin.jvm.internal.Lambda

internal class UpdateVideoStreamsTask(private val speakerUserId: Int, private val coHostingUser: Boolean) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val view: UserVideoView? = AgoraRtcSetup.getUserVideoViewCached(speakerUserId)
        if (view != null) {
            view.showPhoto(AgoraUtil.talkSpeakersMuted.contains(speakerUserId))
        }
        val view1: UserVideoView? = AgoraRtcSetup.getUserVideoViewCached(speakerUserId)
        if (view1 != null) {
            view1.showMuteAudio(AgoraUtil.talkVoice.contains(speakerUserId))
        }
        // Adds SPEAKER_PREFIX_NUMBER to the logged-in user's id to get their speaker uid. The
        // check that follows looks at the current user, not at speakerUserId, so another speaker's
        // disconnect state is set only while the current user is in talkSpeakers.
        val profileId: Int = LoginStatus.getUserId() + AgoraUtil.SPEAKER_PREFIX_NUMBER
        if (AgoraUtil.talkSpeakers.contains(profileId)) {
            val userVideoViewCached: UserVideoView? = AgoraRtcSetup.getUserVideoViewCached(speakerUserId)
            if (userVideoViewCached != null) {
                userVideoViewCached.showDisconnect(coHostingUser)
            }
        }
    }
}
