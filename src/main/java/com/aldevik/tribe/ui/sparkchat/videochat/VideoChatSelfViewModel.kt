/*
 * Wraps one participant's own side of a call as an Android ViewModel: the call id and profile,
 * whether this side placed the call, and three observable flags for video mode, joined state and
 * the voice ripple. The companion factory builds it from a VideoChatSelfVo.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.ui.profile.CommonProfileData

/**
 * Video mode starts true, while joined and voiceRipple start false; callers can pass their own
 * LiveData instances so that several holders share one observable.
 */
data class VideoChatSelfViewModel(
        val callId: String,
        val commonProfileData: CommonProfileData,
        val isCaller: Boolean = false,
        val isVideoMode: MutableLiveData<Boolean> = MutableLiveData(true),
        val joined: MutableLiveData<Boolean> = MutableLiveData(false),
        val voiceRipple:MutableLiveData<Boolean> = MutableLiveData(false)
) : ViewModel() {

        companion object {
                /**
                 * Copies only callId and commonProfileData from the value object; the other
                 * arguments pass through unchanged, with the same defaults as the constructor.
                 */
                fun getFromVo(videoChatSelfVo: VideoChatSelfVo,
                              isCaller: Boolean = false,
                              isVideoMode: MutableLiveData<Boolean> = MutableLiveData(true),
                              joined: MutableLiveData<Boolean> = MutableLiveData(false),
                              voiceRipple:MutableLiveData<Boolean> = MutableLiveData(false)
                ) = VideoChatSelfViewModel(
                        callId = videoChatSelfVo.callId,
                        commonProfileData = videoChatSelfVo.commonProfileData,
                        isCaller = isCaller,
                        isVideoMode = isVideoMode,
                        joined = joined,
                        voiceRipple = voiceRipple)
        }
}
