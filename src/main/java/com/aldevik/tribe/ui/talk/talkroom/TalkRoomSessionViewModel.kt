/*
 * Turns a GraphQL meeting-signal subscription into three LiveData events: a meet-and-greet start
 * carrying the creator's cover image as a Uri, the meet-and-greet end, and a sponsor pop-up.
 * subscribeMeetingSignal opens the subscription and keeps its call so that onCleared can cancel
 * it. Errors go to dealWithException with the application context, and all other signal types are
 * ignored.
 */
package com.aldevik.tribe.ui.talk.talkroom

import android.app.Application
import android.net.Uri

import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.common.dealWithException
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.MeetingSignalSubscription
import com.aldevik.tribe.graphql.type.MeetingSignalType

class TalkRoomSessionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds only the latest subscription call, which is the one onCleared cancels.
     */
    private var meetingSignalSubscription: ApolloSubscriptionCall<MeetingSignalSubscription.Data>? = null

    private val _receiveMeetingSignal = MutableLiveData<Uri>()
    val receiveMeetingSignal: LiveData<Uri>
        get() = _receiveMeetingSignal

    private val _stopMeetingSignal = MutableLiveData<Unit>()
    val stopMeetingSignal: LiveData<Unit>
        get() = _stopMeetingSignal

    private val _sponsorMeetingSignal = MutableLiveData<Unit>()
    val sponsorMeetingSignal: LiveData<Unit>
        get() = _sponsorMeetingSignal

    fun subscribeMeetingSignal(meetingId: String) {
        meetingSignalSubscription = GraphqlConferenceTalkAttendee.subscribeMeetingSignal(meetingId) { either ->
            if (either.isSuccess) {
                // The cast throws ClassCastException if the success value is of another type.
                val result = either.getOrNull() as MeetingSignalSubscription.MeetingSignal

                when (result.signalType) {
                    MeetingSignalType.MEETING_SIGNAL_MEET_GREET_END -> _stopMeetingSignal.postValue(Unit)
                    MeetingSignalType.MEETING_SIGNAL_MEET_GREET_START -> {
                        // A start signal without a creator, cover image or url posts nothing.
                        result.creator?.coverImage?.url?.toUri()?.let {
                            _receiveMeetingSignal.postValue(it)
                        }
                    }
                    MeetingSignalType.MEETING_SIGNAL_SPONSOR_POP_UP -> _sponsorMeetingSignal.postValue(Unit)
                    else -> {}
                }
            } else {
                // The false flag is passed through to dealWithException unchanged.
                dealWithException(getApplication(), either.exceptionOrNull(), false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        meetingSignalSubscription?.cancel()
    }
}
