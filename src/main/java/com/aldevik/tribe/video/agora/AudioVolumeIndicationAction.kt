package com.aldevik.tribe.video.agora

import android.os.Build
import android.util.Log
import com.aldevik.tribe.common.UserVideoView
import com.aldevik.tribe.login.LoginStatus
import io.agora.rtc.IRtcEngineEventHandler.AudioVolumeInfo
import java.util.function.BiConsumer

internal class AudioVolumeIndicationAction(
    private val totalVolume: Int,
    private val speakers: Array<AudioVolumeInfo>?) : () -> Unit {

  override fun invoke() {
    // Total volume below 15 counts as silence; with no active speaker recorded there is nothing to
    // clear.
    if (totalVolume < 15) {
      if (AgoraUtil.activeSpeaker == null) {
        return
      } else {
        // Nobody is loud enough: clear the active speaker on every view
        if (Build.VERSION.SDK_INT > 24) {
          // Map.forEach with a BiConsumer needs API 24; this check sends API 24 and older to the
          // Kotlin loop.
          AgoraUtil.videoViewHash.forEach(BiConsumer<Int, UserVideoView> { userId, view ->
            Log.d("onAudioVolumeIndication", "userId:" + userId)
            view.setActiveSpeaker(false)
          })
        } else {
          AgoraUtil.videoViewHash.forEach {
            it.value.setActiveSpeaker(false)
          }
        }
        AgoraUtil.activeSpeaker = null
      }
    } else {
      speakers?.let {
        // The strict comparison keeps the earliest entry on a volume tie; an empty array leaves
        // this null and nothing changes.
        var loudestSpeaker: AudioVolumeInfo? = null
        when {
          it.isNotEmpty() -> {
            loudestSpeaker = speakers.first();
            var loudestVolume = loudestSpeaker?.volume ?: 0
            (1..speakers.lastIndex).forEach {
              if (loudestVolume < speakers[it].volume) {
                loudestSpeaker = speakers[it]
                loudestVolume = speakers[it].volume
              }
            }
          }
        }
        // Nothing to do if the loudest speaker is already the active one
        loudestSpeaker?.apply {
          val currentSpeaker = AgoraUtil.activeSpeaker
          val newActiveSpeaker = this.uid
          if (currentSpeaker != null && currentSpeaker == newActiveSpeaker) {
            return;
          }
        }


        loudestSpeaker?.let {
          /** Record the current most active speaker. */
          AgoraUtil.videoViewHash.forEach { entry -> entry.value.setActiveSpeaker(false) }
          AgoraUtil.activeSpeaker = it.uid
          // uid 0 is the local user, whose view is keyed by the offset login user id
          val userId = if (it.uid == 0) LoginStatus.getUserId() + AgoraUtil.SPEAKER_PREFIX_NUMBER else it.uid
          // For example, uid 0 with login id 42 looks up key 1900000042; a missing view is
          // skipped.
          val cacheView = AgoraRtcSetup.getUserVideoViewCached(userId)
          Log.d("onAudioVolumeIndication", "loadestSpeaker:" + userId + " view " + cacheView)
          // Mark the loudest speaker's view as active
          cacheView?.setActiveSpeaker(true)
        }
      }
    }
  }
}
