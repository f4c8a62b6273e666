/*
 * Holds the video recorder screen's state: recording and processing flags that start false, an
 * error message, and the result of a profile mutation. updateProfileInfo posts that result with
 * postValue, so the mutation callback may run on any thread.
 */
package com.aldevik.tribe.ui.profile.handshakevideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.ui.profile.CommonProfileData

class ProfileVideoRecorderViewModel : ViewModel() {
    private val _uploadProfileResult: MutableLiveData<ResponseStatus> = MutableLiveData()
    val uploadResult: LiveData<ResponseStatus>
        get() = _uploadProfileResult

    val showError: MutableLiveData<String> = MutableLiveData()
    fun updateProfileInfo(data: CommonProfileData) {
        GraphqlUserProfile().mutateCommonProfile(data) {
            _uploadProfileResult.postValue(it)
        }
    }

    var isRecording: MutableLiveData<Boolean> = MutableLiveData(false)
    var isProcessing: MutableLiveData<Boolean> = MutableLiveData(false)
}
