/*
 * Holds state for the join-as-speaker screen: the meeting id, a picture preview URI, video and
 * voice mute flags that data binding can watch, and a disconnect request. The two click methods
 * set Unit on their LiveData, so each click reaches observers as a bare signal.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.app.Application
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class SpeakerJoinViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var meetingId: String

    private val _clickAttedeeResult = MutableLiveData<Unit>()
    val clickAttedeeResult: LiveData<Unit> get() = _clickAttedeeResult

    private val _clickSpeakerResult = MutableLiveData<Unit>()
    val clickSpeakerResult: LiveData<Unit> get() = _clickSpeakerResult

    val requestDisConnect = MutableLiveData<Boolean>()


    var userPicturePreview: MutableLiveData<Uri> = MutableLiveData()

    var mutedVideo: ObservableBoolean = ObservableBoolean(false)

    var isMutVoice: ObservableBoolean = ObservableBoolean(false)


    fun clickAttedee() {
        // Assigning value directly must happen on the main thread, which holds for click handlers.
        _clickAttedeeResult.value = Unit
    }

    fun clickSpeaker() {
        _clickSpeakerResult.value = Unit
    }

}
