/*
 * Checks with the GraphQL video chat backend whether a callee can be called, and starts a call
 * with them, exposing each outcome as LiveData for the UI to observe. checkVideoCallAvailable
 * posts one Boolean to isInTheSameEvent. startVideoCall runs two requests in sequence: it creates
 * the call, then queries the created call by id. It posts a single Result that combines both
 * responses. Every update uses postValue, which can be called from any thread.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.graphql.GraphqlVideoChat
import com.aldevik.tribe.graphql.GraphqlVideoChatException
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatVo
import timber.log.Timber

class VideoChatStartVideoCallViewModel : ViewModel() {
    /**
     * Starts at false, so observers see the callee as unavailable until the check answers.
     */
    private val _isInTheSameEvent: MutableLiveData<Boolean> = MutableLiveData(false)
    val isInTheSameEvent: LiveData<Boolean> = _isInTheSameEvent

    /**
     * Holds no value until a start attempt finishes, so observers get nothing before then.
     */
    internal val _startVideoCallResult: MutableLiveData<Result<VideoChatVo>> = MutableLiveData()
    val startVideoCallResult: LiveData<Result<VideoChatVo>> = _startVideoCallResult

    fun checkVideoCallAvailable(calleeId: String) {
        GraphqlVideoChat.checkVideoCallAvailable(calleeId) {
            val successOrNull = it.getOrNull()
            Timber.i("$successOrNull")
            // A failed check posts false, the same as a negative answer.
            _isInTheSameEvent.postValue(successOrNull ?: false)
        }
    }

    fun startVideoCall(calleeId: String, message: String) {
        GraphqlVideoChat.startVideoChat(calleeId, message) {
            Timber.i("$it")
            if (it.isSuccess) {
                // Cannot throw here, because isSuccess was checked just above.
                val result = it.getOrThrow()
                val agoraVideoCall = result.agoraVideoCall
                val videoCallId = result.id
                // Fetch the created call and combine it with the Agora channel data
                GraphqlVideoChat.queryVideoCall(videoCallId) { queryResult ->
                    Timber.i("queryVideo:" + queryResult.toString())
                    if (queryResult.isSuccess) {
                        // The queried call record is merged with the Agora channel name, token and
                        // uid from the create response. The uid is converted to a String.
                        _startVideoCallResult.postValue(
                            Result.success(
                                VideoChatVo.getVideoChatVoFrom(
                                    queryResult.getOrThrow(),
                                    true,
                                    agoraVideoCall.channelName,
                                    agoraVideoCall.token,
                                    agoraVideoCall.uid.toString()
                                )
                            )
                        )
                    } else {
                        // The query's own error is dropped and replaced by
                        // QUERY_VIDEO_CALL_FAILED.
                        _startVideoCallResult.postValue(
                            Result.failure(GraphqlVideoChatException(QUERY_VIDEO_CALL_FAILED))
                        )
                    }
                }
            } else {
                val failed = it.exceptionOrNull()
                // If the failure carries no exception, nothing is posted.
                if (failed != null) {
                    _startVideoCallResult.postValue(Result.failure(failed))
                }
            }
        }
    }
}
