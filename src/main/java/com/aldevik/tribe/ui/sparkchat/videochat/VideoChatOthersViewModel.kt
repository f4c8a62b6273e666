/*
 * Holds what the others item binds to: the call id and profile, plus LiveData for the waiting tip,
 * the video mode, the answered state and the ripple volume. getFromVo copies the id and profile
 * from a VideoChatOthersVo and passes the rest through. The defaults are video off, not joined and
 * volume 0, and the adapter later writes the video mode and the volume.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.ui.profile.CommonProfileData

data class VideoChatOthersViewModel(
  val callId: String,
  val commonProfileData: CommonProfileData,
  val waitingTip: LiveData<String>,
  val isCaller: Boolean = false,
  val isVideoMode: MutableLiveData<Boolean> = MutableLiveData(false),
  val joined: LiveData<Boolean> = MutableLiveData(false),
  val voiceRipple: MutableLiveData<Int> = MutableLiveData(0)
) : ViewModel() {

  companion object {
    fun getFromVo(
      videoChatOthersVo: VideoChatOthersVo,
      isCaller: Boolean = false,
      waitingTip: LiveData<String>,
      isVideoMode: MutableLiveData<Boolean> = MutableLiveData(false),
      joined: LiveData<Boolean> = MutableLiveData(false),
      voiceRipple: MutableLiveData<Int> = MutableLiveData(0)
    ) = VideoChatOthersViewModel(
      videoChatOthersVo.callId,
      videoChatOthersVo.commonProfileData,
      waitingTip,
      isCaller,
      isVideoMode,
      joined,
      voiceRipple
    )
  }
}
