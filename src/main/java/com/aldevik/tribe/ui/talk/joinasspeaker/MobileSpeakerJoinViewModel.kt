/*
 * Holds UI state for joining as a speaker: click events exposed as LiveData, mute flags for data
 * binding, and a meeting id used to fetch raised-hand attendees.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.app.Application
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee

class MobileSpeakerJoinViewModel(application: Application) : AndroidViewModel(application) {

    var meetingId = ""


    private val _clickAttedeeResult = MutableLiveData<Unit>()
    val clickAttedeeResult: LiveData<Unit> = _clickAttedeeResult

    private val _clickSpeakerResult = MutableLiveData<Unit>()
    val clickSpeakerResult: LiveData<Unit> = _clickSpeakerResult

    val requestDisConnect = MutableLiveData<Boolean>()
    var userPicturePreview = MutableLiveData<Uri>()

    var mutedVideo = ObservableBoolean(false)
    var isMutVoice = ObservableBoolean(false)

    /**
     * Setting Unit notifies observers on every call even though the value never changes, and
     * setValue must run on the main thread.
     */
    fun clickAttedee() {
        _clickAttedeeResult.value = Unit
    }

    fun clickSpeaker() {
        _clickSpeakerResult.value = Unit
    }

    /**
     * meetingId starts out empty, so it has to be set before this call.
     */
    fun getMeetingCoHostings() {
        GraphqlConferenceTalkAttendee.getHandsUpAttendeeList(meetingId) {
        }
    }
}
