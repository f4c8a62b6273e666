/*
 * Keeps two boolean LiveData flags for the attendee profile, both starting false: whether a video
 * call to the callee is available, and whether to show the chat action button.
 * checkVideoCallAvailable fills the first from GraphqlVideoChat, and callers read it through
 * isInTheSameEvent or isInTheSameEventTemp. needToShowChatActionBtn sets the second by assigning
 * value, so it must run on the main thread.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.graphql.GraphqlVideoChat
import timber.log.Timber

class AttendeeProfileViewModel : ViewModel() {
    private var _isInTheSameEvent = MutableLiveData(false)
    private val isInTheSameEvent: LiveData<Boolean> = _isInTheSameEvent

    private val _showChatActionBtn = MutableLiveData(false)
    private val showChatActionBtn: LiveData<Boolean> = _showChatActionBtn

    /**
     * Read-only view of _isInTheSameEvent, as isInTheSameEvent is; both show
     * checkVideoCallAvailable results.
     */
    private val isInTheSameEventTemp: LiveData<Boolean> = _isInTheSameEvent

    fun isInTheSameEvent(): LiveData<Boolean> = isInTheSameEvent

    fun getShowChatActionBtn(): LiveData<Boolean> = showChatActionBtn

    fun isInTheSameEventTemp(): LiveData<Boolean> = isInTheSameEventTemp

    fun checkVideoCallAvailable(calleeId: String) {
        GraphqlVideoChat.checkVideoCallAvailable(calleeId) {
            val isCallAvailable = it.getOrNull()
            Timber.i(isCallAvailable.toString())
            // postValue lets the callback run on any thread; a failed or null result becomes
            // false.
            _isInTheSameEvent.postValue(isCallAvailable ?: false)
        }
    }

    fun needToShowChatActionBtn(showBtn: Boolean) {
        _showChatActionBtn.value = showBtn
    }
}
