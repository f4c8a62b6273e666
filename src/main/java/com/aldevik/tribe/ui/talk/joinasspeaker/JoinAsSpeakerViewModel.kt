/*
 * Tracks an attendee's requests to co-host (speak) in a talk meeting, and exposes each outcome as
 * LiveData for the screen to observe. When the meeting is marked started, it checks the
 * "meeting.co_hosting" gatekeeper and the server's enable status, then loads the hands-up list.
 * After that, subscriptions keep the state current: created requests are appended to the list, and
 * GRANTED or CONNECTED entries are removed from it and added as speakers. ENDED goes to
 * doOnCoHostingEnd, which is also reached by the 10-second poll that startCoHosting starts.
 * meetingId and coHostingId must be set before the calls that read them, and onCleared cancels
 * every subscription and the timer.
 */
package com.aldevik.tribe.ui.talk.joinasspeaker

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.R
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.dealWithException
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.CoHostingEnableStatusChangedSubscription
import com.aldevik.tribe.graphql.CoHostingStatusChangedSubscription
import com.aldevik.tribe.graphql.ConferenceUpdatedSubscription
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.GraphqlConferenceTalkException
import com.aldevik.tribe.graphql.GraphqlGateKeeper
import com.aldevik.tribe.graphql.MeetingCoHostingCreatedSubscription
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.CoHostingEndReason
import com.aldevik.tribe.graphql.type.CoHostingStatus
import com.aldevik.tribe.graphql.type.MeetingSpeakerType
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.Thumbnails
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.SpeakerData
import com.aldevik.tribe.ui.profile.UserData
import com.aldevik.tribe.video.CallingManager
import com.aldevik.tribe.video.agora.AgoraUtil

import java.util.Date
import java.util.Timer

import kotlin.concurrent.fixedRateTimer

import kotlinx.coroutines.launch

import timber.log.Timber

class JoinAsSpeakerViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Toggled only by updateMeetingStatus; while it is false, pushes from the enable-status
     * subscription are dropped.
     */
    private var isInMeeting = false

    /**
     * Receives every speaker built by addSpeaker; while it is null, addSpeaker builds the data but
     * adds it nowhere.
     */
    var meetingManager: CallingManager? = null

    fun isMeetingStarted(): Boolean = isInMeeting

    /**
     * Calls that repeat the current state return early. A start posts false when the gatekeeper is
     * off and queries the server otherwise. A stop only clears the flag and leaves the last posted
     * enable status as it was.
     */
    fun updateMeetingStatus(isMeetingStarted: Boolean) {
        if (isMeetingStarted == isInMeeting) return
        isInMeeting = isMeetingStarted
        if (isMeetingStarted) {
            // Reads the meetingId field, so meetingId must be assigned before the meeting is
            // marked started.
            GraphqlGateKeeper.isTargetGKEnable("meeting.co_hosting") {
                if (!it) {
                    _coHostingEnableStatus.postValue(false)
                } else {
                    queryCoHostingEnableStatus(meetingId)
                }
            }
        }
    }

    /**
     * Whatever value comes back, the callback posts it and then loads the hands-up list in
     * viewModelScope, so the list is fetched even when co-hosting is disabled.
     */
    private fun queryCoHostingEnableStatus(meetingId: String) {
        GraphqlConferenceTalkAttendee.queryCohostingEnableStatus(meetingId) { enable ->
            _coHostingEnableStatus.postValue(enable)
            viewModelScope.launch {
                getHandsUpResultListResult()
            }
        }
    }

    /**
     * Kept only so that onCleared can cancel it.
     */
    private var subscribeCoHostingEnableStatus: ApolloSubscriptionCall<CoHostingEnableStatusChangedSubscription.Data>? =
        null

    fun cancelSubscription() {
    }

    /**
     * Each call stores a new handle in the field; onCleared cancels whichever handle was stored
     * last.
     */
    fun subscribeCoHostingEnableStatus(meetingId: String) {
        Log.d("subscribeStatus", "subscribed")
        subscribeCoHostingEnableStatus =
            GraphqlConferenceTalkAttendee.subscribeCoHostingEnableStatus(meetingId) { enable ->
                if (!isInMeeting) return@subscribeCoHostingEnableStatus
                _coHostingEnableStatus.postValue(enable)
            }
    }

    /**
     * Set true when the current user's own request is found by the list load or by the created
     * subscription. Set false by the clear methods and by end handling.
     */
    private val _requestCoHostingResult = MutableLiveData<Boolean>()

    /**
     * Starts at false, so observers see co-hosting as disabled until a query or push reports
     * otherwise.
     */
    private val _coHostingEnableStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    val coHostingEnableStatus: LiveData<Boolean> = _coHostingEnableStatus


    var requestCoHostingResult: LiveData<Boolean> = _requestCoHostingResult

    /**
     * Holds requests still in CREATED status. Created, granted, connected and ended events all
     * read this list and replace it. It is null until the first load, and after a load whose
     * result was null.
     */
    private val _handsUpRequestListResult = MutableLiveData<List<MeetingCoHosting>?>()

    /**
     * Receives a copy of the list only after a created push appends an entry.
     */
    private val _handsRealUpRequestListResult = MutableLiveData<List<MeetingCoHosting>?>()

    /**
     * Receives a copy of the list only after end handling removes an entry.
     */
    private val _handsRealEndRequestListResult = MutableLiveData<List<MeetingCoHosting>?>()


    val handsUpRequestListResult: LiveData<List<MeetingCoHosting>?> = _handsUpRequestListResult

    val handsUpRealRequestListResult: LiveData<List<MeetingCoHosting>?> =
        _handsRealUpRequestListResult

    val handsEndRealRequestListResult: LiveData<List<MeetingCoHosting>?> =
        _handsRealEndRequestListResult

    /**
     * Holds the latest fragments delivered by the conference-updated subscription.
     */
    private val _conferenceUpdatedtResult =
        MutableLiveData<ConferenceUpdatedSubscription.ConferenceUpdated.Fragments>()

    val conferenceUpdatedResult: LiveData<ConferenceUpdatedSubscription.ConferenceUpdated.Fragments> =
        _conferenceUpdatedtResult

    /**
     * Set true when the current user ends normally as attendee. Set false for any other end reason
     * of their own, and for a speaker-offline end.
     */
    private val _endCoHosting = MutableLiveData<Boolean>()

    val endCoHostingResult: LiveData<Boolean> = _endCoHosting

    /**
     * Posts Unit when the start request returns SUCCESS.
     */
    private val _startCoHostingResult = MutableLiveData<Unit?>()
    val startCoHosting: LiveData<Unit?> = _startCoHostingResult


    /**
     * Read by updateMeetingStatus, getHandsUpResultListResult, requestCoHosting and the created
     * subscription's caller, so set it first.
     */
    var meetingId = ""

    /**
     * Set by requestCoHosting, or by a list load that finds the user's own entry. Read by
     * endCoHosting, startCoHosting and the polling check. It becomes empty when the request
     * response has no id.
     */
    var coHostingId = ""

    /**
     * Makes two passes over one server list. The first records each CONNECTED entry's co-hosting
     * id in AgoraUtil.coHostingIds, keyed by user id, and adds that user as a speaker. The second
     * remembers the current user's own id (any status) and keeps only CREATED entries. Example: A
     * CONNECTED, B CREATED, me GRANTED gives speaker A, coHostingId set to mine, request result
     * true, list [B].
     */
    fun getHandsUpResultListResult() {
        // Marked unfinished before the request; the callback marks it finished on any reply,
        // success or failure.
        loadDataFinished.setValue(false)
        GraphqlConferenceTalkAttendee.getHandsUpAttendeeList(meetingId) { result ->
            loadDataFinished.postValue(true)
            if (result.isSuccess) {
                val handsUpRequestList = result.getOrNull()
                // A null successful result leaves both lists null, so no speakers are added and
                // null is posted.
                val connectedList = handsUpRequestList?.map { it.fragments.meetingCoHosting }?.filter {
                    it.status == CoHostingStatus.CONNECTED
                }
                Timber.d("connectedList:$connectedList")
                connectedList?.forEach {
                    val connectedUserData = GraphqlUserProfileData.commonProfile(
                        it.coHostingUserProfile.fragments.profileCommonFragment
                    )
                    (AgoraUtil.coHostingIds as MutableMap<Int, String>)[it.coHostingUserProfile.fragments.profileCommonFragment.userId] =
                        it.id
                    addSpeaker(connectedUserData)
                }
                val list = handsUpRequestList?.map {
                    val coHostingUserId =
                        it.fragments.meetingCoHosting.coHostingUserProfile.fragments.profileCommonFragment.userId
                    if (coHostingUserId == UserStorage.profileCommon?.userId) {
                        coHostingId = it.fragments.meetingCoHosting.id
                        _requestCoHostingResult.postValue(true)
                    }
                    it.fragments.meetingCoHosting
                }
                    ?.filter { it.status == CoHostingStatus.CREATED }
                _handsUpRequestListResult.postValue(list)
            } else {
                dealWithException(getApplication(), result.exceptionOrNull(), true)
            }
        }
    }

    /**
     * Empty lists, not null, are set here so that later created pushes can still append with
     * value?.plus. Uses .value, so call it on the main thread.
     */
    fun clearAllGrabMicRequest() {
        _handsUpRequestListResult.value = emptyList()
        _handsRealEndRequestListResult.value = emptyList()
        _handsRealUpRequestListResult.value = emptyList()
        _requestCoHostingResult.value = false
    }

    /**
     * Uses .value, so call it on the main thread.
     */
    fun clearRequestCoHostingResult() {
        _requestCoHostingResult.value = false
    }


    /**
     * Started by startCoHosting. Cancelled when a poll sees ENDED, on a speaker-offline end,
     * before each new start, and in onCleared.
     */
    private var coHostingTimer: Timer? = null

    /**
     * While true, requestCoHosting shows a toast and sends nothing.
     */
    var isICPStarted = false

    /**
     * Set after the current user's speaker-offline end. It stops further polls and repeated
     * offline handling until startCoHosting gets a reply again.
     */
    private var isCohostingStatusChanged = false

    /**
     * Runs on the timer thread. Only an ENDED status acts: it goes through the same end handling
     * as a pushed status, then stops the timer. Failures and other statuses are ignored, and the
     * next tick tries again.
     */
    private fun checkCoHostingStatus() {
        if (isCohostingStatusChanged) return
        GraphqlConferenceTalkAttendee.getCoHostingStatus(coHostingId) { result ->
            if (result.isSuccess) {
                val coHostingStatus = result.getOrThrow()
                if (coHostingStatus.status == CoHostingStatus.ENDED) {
                    val commonProfileData =
                        GraphqlUserProfileData.commonProfile(coHostingStatus.coHostingUserProfile.fragments.profileCommonFragment)
                    val speakerData = coHostingStatus.speakerProfile?.let {
                        val speakerProfileData =
                            GraphqlUserProfileData.commonProfile(it.fragments.profileCommonFragment)
                        speakerProfileData
                    }
                    doOnCoHostingEnd(
                        commonProfileData,
                        commonProfileData.isMe,
                        coHostingStatus,
                        speakerData
                    )
                    // Cancelling from inside the running task prevents any later tick.
                    coHostingTimer?.cancel()
                    coHostingTimer = null
                    return@getCoHostingStatus
                }
            }
        }
    }

    /**
     * Only failures are handled in this callback; the end itself is handled when ENDED arrives by
     * push or poll.
     */
    fun endCoHosting() {
        GraphqlConferenceTalkAttendee.endCoHosting(coHostingId) { result ->
            if (!result.isSuccess) {
                dealWithException(getApplication(), result.exceptionOrNull(), true)
            }
        }
    }


    /**
     * The isICPStarted guard is checked before any network call.
     */
    fun requestCoHosting() {
        if (isICPStarted) {
            Toaster.normal((getApplication<Application>()), R.string.cohost_cannot_connect_because_of_cocktail)
            return
        }
        GraphqlConferenceTalkAttendee.requestCoHosting("$meetingId") { result ->
            Timber.i(result.toString())
            if (result.isSuccess) {
                val data = result.getOrThrow()
                // The id is stored even when the response status is not SUCCESS.
                coHostingId = data.id ?: ""
                // The call itself succeeded but the server refused, so its message is wrapped and
                // reported.
                if (data.status != ResponseStatus.SUCCESS) {
                    dealWithException(getApplication(), GraphqlConferenceTalkException(data.message), true)
                }
            } else {
                dealWithException(getApplication(), result.exceptionOrNull(), true)
            }
        }
    }

    private var subscribeMeetingCoHostingCreated: ApolloSubscriptionCall<MeetingCoHostingCreatedSubscription.Data>? =
        null

    /**
     * Each pushed request is handled on the main thread. It is dropped if that user already has an
     * entry; otherwise it is appended, set, and posted as a copy. The user is then added as a
     * speaker, and the request result is posted true when the user is the current one.
     */
    fun subscribeCoHostingCreated(meetingId: String) {
        subscribeMeetingCoHostingCreated =
            GraphqlConferenceTalkAttendee.subscribeMeetingCoHostingCreated(meetingId) {
                if (it.isSuccess) {
                    val data = it.getOrThrow()
                    // The list is read and set on the main thread, so each request is added to
                    // the latest list even when several arrive at once.
                    ThreadUtil.runOnUiThread {
                        val value = _handsUpRequestListResult.value
                        val userData = GraphqlUserProfileData.commonProfile(data.fragments.meetingCoHosting.coHostingUserProfile.fragments.profileCommonFragment)
                        // Matching is by user id, so a second push for the same user changes
                        // neither the list nor the speakers.
                        val find = value?.find { user ->
                            userData.userId == user.coHostingUserProfile.fragments.profileCommonFragment.userId
                        }
                        if (find != null) {
                            return@runOnUiThread
                        }
                        // If the list was never loaded (null), newList is null as well and null
                        // is set.
                        val newList = value?.plus(data.fragments.meetingCoHosting)
                        Log.d("subscribeCoHosting", "subscribeCoHostingCreated size: ${newList?.size}")

                        Log.d("subscribeCoHosting", "subscribeCoHostingCreated: $newList")
                        _handsUpRequestListResult.value = newList
                        _handsRealUpRequestListResult.postValue(newList)
                        addSpeaker(userData)
                        if (userData.isMe){
                            _requestCoHostingResult.postValue(true)
                        }
                    }
                } else {
                    dealWithException(getApplication(), it.exceptionOrNull(), true)
                }
            }
    }

    /**
     * Carries the co-hosting, the local receive time in milliseconds, and whether it belongs to
     * the current user.
     */
    val coHostingGranted = MutableLiveData<Triple<MeetingCoHosting, Long, Boolean>>()

    /**
     * Set true when the current user's co-hosting connects, and false when any of their
     * co-hostings ends.
     */
    val connectedToSpeaker = MutableLiveData<Boolean>()

    private var subscriptionForCoHostingStatus: ApolloSubscriptionCall<CoHostingStatusChangedSubscription.Data>? =
        null

    /**
     * GRANTED and CONNECTED both add the attendee as a speaker and remove them from the hands-up
     * list. CONNECTED also records the co-hosting id in AgoraUtil.coHostingIds. ENDED is passed to
     * doOnCoHostingEnd, and any other status is ignored.
     */
    fun subscribeCoHostingStatusChange(meetingId: String) {
        Log.i("CoHostingStatusChange", "subscribe:  $meetingId")

        subscriptionForCoHostingStatus =
            GraphqlConferenceTalkAttendee.subscribeMeetingCoHostingStatusChanged(meetingId) {
                if (it.isSuccess) {
                    val data = it.getOrThrow()
                    Log.i("CoHostingStatusChange", "hostingStatusChanged:  $data")
                    val meetingCoHosting = data.fragments.meetingCoHosting
                    val attendeeData = GraphqlUserProfileData.commonProfile(
                        meetingCoHosting.coHostingUserProfile.fragments.profileCommonFragment
                    )
                    val speakerData = meetingCoHosting.speakerProfile?.let {
                        val speakerProfileData =
                            GraphqlUserProfileData.commonProfile(it.fragments.profileCommonFragment)
                        speakerProfileData
                    }
                    val isMe = attendeeData.isMe
                    when (meetingCoHosting.status) {

                        CoHostingStatus.GRANTED -> {
                            addSpeaker(attendeeData)
                            // The list edit is queued on the main thread, so the grant post below
                            // can reach observers before the list changes.
                            ThreadUtil.runOnUiThread {
                                _handsUpRequestListResult.value = removeGrantedAndConnectedUser(attendeeData)
                            }
                            coHostingGranted.postValue(
                                Triple(meetingCoHosting, System.currentTimeMillis(), isMe)
                            )
                        }

                        CoHostingStatus.CONNECTED -> {
                            addSpeaker(attendeeData)
                            (AgoraUtil.coHostingIds as MutableMap<Int, String>)[meetingCoHosting.coHostingUserProfile.fragments.profileCommonFragment.userId] =
                                meetingCoHosting.id
                            ThreadUtil.runOnUiThread {
                                _handsUpRequestListResult.value = removeGrantedAndConnectedUser(attendeeData)
                            }
                            // Only the current user's own connection changes connectedToSpeaker.
                            if (isMe) {
                                Timber.d("connectedToSpeaker :${connectedToSpeaker}")
                                connectedToSpeaker.postValue(true)
                            }
                        }

                        CoHostingStatus.ENDED -> {
                            doOnCoHostingEnd(attendeeData, isMe, meetingCoHosting, speakerData)
                        }

                        else -> {
                        }

                    }
                } else {
                    dealWithException(getApplication(), it.exceptionOrNull(), true)
                }

            }
    }

    /**
     * Shared by the status subscription and the polling timer, so it can run on a background
     * thread. Everything here posts rather than sets, except the hands-up list, which is read and
     * set on the main thread so the change is made to the latest list.
     */
    private fun doOnCoHostingEnd(
        attendeeData: CommonProfileData,
        isMe: Boolean,
        meetingCoHosting: MeetingCoHosting,
        speakerData: CommonProfileData?
    ) {
        // This check compares against LoginStatus.userId rather than using the isMe argument.
        if (meetingCoHosting.coHostingUserProfile.fragments.profileCommonFragment.userId == LoginStatus.userId) AgoraUtil.ISCONTING = (
            true
        )
        // Both the full list and the ended copy receive the same filtered list.
        ThreadUtil.runOnUiThread {
            val filterList = removeGrantedAndConnectedUser(attendeeData)
            _handsUpRequestListResult.value = filterList
            _handsRealEndRequestListResult.postValue(filterList)
        }

        // Any own end other than ATTENDEE_NORMAL_END, including a null endReason, resets the
        // request result and posts false. Example: isMe with a null endReason posts request false
        // and end false.
        if (isMe && meetingCoHosting.endReason != CoHostingEndReason.ATTENDEE_NORMAL_END) {
            _requestCoHostingResult.postValue(false)
            _endCoHosting.postValue(false)
        }
        // The user id is removed from talkSpeakersMuted on every end, mine or not.
        AgoraUtil.talkSpeakersMuted.remove(meetingCoHosting?.coHostingUserProfile?.fragments?.profileCommonFragment?.userId)
        meetingCoHosting.endReason?.let { it ->
            when (it) {
                CoHostingEndReason.ATTENDEE_NORMAL_END -> {
                    if (isMe) {
                        _requestCoHostingResult.postValue(false)

                        _endCoHosting.postValue(true)
                    }
                }

                CoHostingEndReason.SPEAKER_NORMAL_END -> {
                    if (isMe) {
                        showErrorToast(
                            getApplication<Application>().resources.getString(
                                R.string.cohost_toast_stopbyspeaker,
                                speakerData?.name
                            )
                        )
                    }
                }

                // The block runs only while the flag is clear. The flag is set only for the
                // current user, so another user's offline end can repeat this block. Either way it
                // posts end false and stops the poll.
                CoHostingEndReason.SPEAKER_OFFLINE -> {
                    if (!isCohostingStatusChanged) {
                        if (isMe) {
                            showErrorToast(
                                getApplication<Application>().getString(
                                    R.string.cohost_speaker_offline_tip
                                )
                            )
                            isCohostingStatusChanged = true
                        }
                        _endCoHosting.postValue(false)
                        coHostingTimer?.cancel()
                        coHostingTimer = null
                    }
                }

                else -> {
                }
            }
        }
        // Runs after every branch, so any own end sets connectedToSpeaker to false.
        if (isMe) connectedToSpeaker.postValue(false)
    }

    /**
     * Can be reached from the timer thread, so the toast is moved to the main thread.
     */
    private fun showErrorToast(error: String) {
        ThreadUtil.runOnUiThread {
            Toaster.errorTopWithoutIcon(getApplication(), error)
        }
    }

    /**
     * Reads the hands-up list, so call it on the main thread. Removes the first entry with the
     * attendee's user id. If none matches, the current list is returned unchanged; a list that was
     * never loaded stays null.
     */
    private fun removeGrantedAndConnectedUser(attendeeData: CommonProfileData): List<MeetingCoHosting>? {
        val value = _handsUpRequestListResult.value
        val find = value?.find {
            attendeeData.userId == it.coHostingUserProfile.fragments.profileCommonFragment.userId
        }
        var newList = value
        if (find != null) {
            newList = value?.minus(find)
        }
        return newList
    }

    /**
     * The profile image URL fills both the main image field and the first thumbnail slot. The
     * speaker is always added as REGULAR_SPEAKER. Logging with a Throwable records the calling
     * stack.
     */
    fun addSpeaker(commonProfileData: CommonProfileData) {
        val userData = UserData(
            commonProfileData.userId,
            commonProfileData.firstName,
            commonProfileData.lastName,
            commonProfileData.profileImageUrl,
            Thumbnails(
                commonProfileData.profileImageUrl,
                commonProfileData.profileImageMedium,
                commonProfileData.profileImageSmall
            ),
            commonProfileData.headline,
            null,
            commonProfileData.name,
            commonProfileData.bio
        )
        Timber.w(Throwable("addSpeaker"), "name:${commonProfileData.name}")
        meetingManager?.addSpeaker(
            SpeakerData(userData, MeetingSpeakerType.REGULAR_SPEAKER)
        )
    }

    /**
     * Any earlier timer is stopped before the request, so only one poller runs. A new poller
     * starts on every successful reply, including replies whose status is not SUCCESS.
     */
    fun startCoHosting() {
        coHostingTimer?.cancel()
        coHostingTimer = null
        GraphqlConferenceTalkAttendee.startCoHosting("$coHostingId") { startCoHostingResult ->
            if (startCoHostingResult.isSuccess) {
                val data = startCoHostingResult.getOrThrow()
                if (data.status == ResponseStatus.SUCCESS) {
                    _startCoHostingResult.postValue(Unit)
                } else {
                    dealWithException(getApplication(), GraphqlConferenceTalkException(data.message), true)
                }
                isCohostingStatusChanged = false
                // Polls the co-hosting status every 10 seconds on a daemon timer
                coHostingTimer = fixedRateTimer(
                    "FETCH_REACT_ICP_TIMER_NAME",
                    true,
                    startAt = Date(),
                    period = 10L * 1000
                ) {
                    checkCoHostingStatus()
                }
            } else {
                dealWithException(
                    getApplication(),
                    startCoHostingResult.exceptionOrNull(),
                    true
                )
            }
        }
    }

    private var subscribenConferenceUpdated: ApolloSubscriptionCall<ConferenceUpdatedSubscription.Data>? =
        null

    /**
     * This subscription is keyed by the conference id, not by meetingId.
     */
    fun subscriptionConferenceUpdated(conferenceID: String) {
        subscribenConferenceUpdated =
            GraphqlConferenceTalkAttendee.subscriptionConferenceUpdated(conferenceID) { conferenceUpdatedRes ->
                if (conferenceUpdatedRes.isSuccess) {
                    val data = conferenceUpdatedRes.getOrThrow()
                    _conferenceUpdatedtResult.postValue(data)
                } else {
                    dealWithException(getApplication(), conferenceUpdatedRes.exceptionOrNull(), true)
                }
            }
    }


    /**
     * Cancels the four subscriptions and the poller, so no callback posts after the model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        subscribeCoHostingEnableStatus?.cancel()
        subscriptionForCoHostingStatus?.cancel()
        subscribeMeetingCoHostingCreated?.cancel()
        subscribenConferenceUpdated?.cancel()
        coHostingTimer?.cancel()
        coHostingTimer = null
    }

    var liveUser = 0

    /**
     * Stays false while a hands-up list load is waiting for its reply.
     */
    var loadDataFinished = MutableLiveData(false)

}
