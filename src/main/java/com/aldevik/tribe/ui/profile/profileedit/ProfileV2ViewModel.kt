/*
 * Derives the profile screen's video flags from whether a video exists and whether the profile is
 * the user's own. isMe must be set before setVideoStatus is called.
 */
package com.aldevik.tribe.ui.profile.profileedit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileV2ViewModel : ViewModel() {
    var isMe = false
    var isVideoAvailable: MutableLiveData<Boolean> = MutableLiveData()
    var isVideoTabSelected: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Own profile always shows the video area but selects the tab only when a video exists. Other
     * profiles get both flags false.
     */
    fun setVideoStatus(isAvailable: Boolean) {
        if (isMe && !isAvailable) {
            // no video, but is me
            isVideoAvailable.value = true
            isVideoTabSelected.value = false
        } else if (isMe && isAvailable) {
            // has video, and is me
            isVideoAvailable.value = true
            isVideoTabSelected.value = true
        } else {
            // not me
            isVideoAvailable.value = false
            isVideoTabSelected.value = false
        }
    }

}
