/*
 * Tracks who has checked in to a cocktail-party meeting and which round it is in, and signals when
 * the party ends. A one-off query fills the attendee list, then subscriptions add and remove
 * attendees, and every change goes through updateCheckInInfo to post the count and avatar list.
 * Round info can come from a query, the optional timer poll or the round subscription, and each
 * sets isFinalRound. In the final round, a timeline query gives seconds to cut from the round's
 * end, so startCountDown can post cocktailPartyFinished. onCleared cancels the subscriptions, the
 * Timer and the countdown.
 */
package com.aldevik.tribe.ui.talk.joincocktail

import android.net.Uri
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.AttendeeCandidatesAddedSubscription
import com.aldevik.tribe.graphql.AttendeeMeetingCheckedOutSubscription
import com.aldevik.tribe.graphql.CocktailHourTimelineQuery
import com.aldevik.tribe.graphql.CocktailPartyRoundUpdatedSubscription
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.ui.profile.CommonProfileData
import java.util.Timer
import java.util.TimerTask

/**
 * The fragment listens on LiveEventBus under this key for a final-round-finished event.
 */
const val LIVE_BUS_EVENT_FINAL_ROUND_FINISH = "final round finish"

class JoinCocktailCardViewModel : ViewModel() {

    private var attendeeAddSubscription: ApolloSubscriptionCall<AttendeeCandidatesAddedSubscription.Data>? =
        null
    private var attendeeCheckOutSubscription: ApolloSubscriptionCall<AttendeeMeetingCheckedOutSubscription.Data>? =
        null
    private var roundInfoSubscription:ApolloSubscriptionCall<CocktailPartyRoundUpdatedSubscription.Data>? = null
    private val timer: Timer = Timer()

    /**
     * This is the single source for the count and the avatars, and each edit is followed by
     * updateCheckInInfo.
     */
    private var currentAttendeeProfiles: MutableList<CommonProfileData> = mutableListOf()

    private val _totalCheckInNumber: MutableLiveData<Int> = MutableLiveData()
    val totalCheckInNumber: LiveData<Int> = _totalCheckInNumber

    private val _checkInUserAvatarList: MutableLiveData<List<Uri>> = MutableLiveData()
    val checkInUserAvatarList: LiveData<List<Uri>> = _checkInUserAvatarList

    private val _roundInfo:MutableLiveData<String> = MutableLiveData<String>()
    val roundInfo:LiveData<String> = _roundInfo

    private val _cocktailPartyFinished: MutableLiveData<Boolean> = MutableLiveData()
    val cocktailPartyFinished: LiveData<Boolean> = _cocktailPartyFinished

    private var countDownTimer:CountDownTimer? = null
    /**
     * Read by the fragment when the final-round bus event arrives, so it reflects the latest round
     * info received from either source.
     */
    var isFinalRound = false

    fun queryCheckInUsers(meetingId: String) {
        GraphqlSparkChat.getCheckedInAttendees(meetingId) {
            // Replaces the list rather than merging with it, so entries added earlier by the
            // subscription are dropped in favour of the query result.
            currentAttendeeProfiles.clear()
            currentAttendeeProfiles.addAll(it)
            updateCheckInInfo()
        }
    }

    fun getCurrentRoundInfo(meetingId: String) {
        GraphqlSparkChat.getCurrentRoundInfo(meetingId) { round ->
            round?.let { currentRound ->
                _roundInfo.postValue("${currentRound.roundID}/${currentRound.totalRounds}")
                // For example, roundID 3 with totalRounds 3 gives "3/3" and marks the final round,
                // while 2 of 3 does neither.
                isFinalRound = currentRound.roundID >= currentRound.totalRounds
                Log.d("getCurrentRoundInfo", "isFinalRound:${isFinalRound}")

                GraphQLClient.queryNetworkOnly(
                    CocktailHourTimelineQuery(meetingId)
                ) { data ->
                    var timeLineRemainTime = data?.cocktailHourTimeline?.keepMatchingSecondBeforeRoundEnds
                        ?: 0
                    // CountDownTimer builds its Handler on the thread that creates it, so the
                    // countdown is started from the UI thread.
                    ThreadUtil.runOnUiThread {
                        if (currentRound.roundID >= currentRound.totalRounds) {
                            // Times are in seconds, for example endTime 1000, currentTime 880 and
                            // a 60-second timeline offset leave 60 seconds, while 0 or less ends
                            // the party at once.
                            val remainTime = (currentRound.endTime - currentRound.currentTime.unix - timeLineRemainTime)
                            if (remainTime > 0) {
                                startCountDown(remainTime.toLong())
                            } else {
                                _cocktailPartyFinished.postValue(true)
                            }

                            Log.d("getCurrentRoundInfo","timeLineRemainTime:$timeLineRemainTime endTime:${currentRound.endTime} currentTime:${currentRound.currentTime.unix} remainTime:$remainTime")
                        }
                    }
                }



            }
        }
    }

    private fun queryCoctailParams(meetingId: String){
        GraphQLClient.queryNetworkOnly(
            CocktailHourTimelineQuery(meetingId)
        ) { data ->
            val during:Int? =  data?.cocktailHourTimeline?.meetingRoundGapDuration
            UserStorage.setCocktailDuring(during)
        }
    }

    // Polls the current round info right away and then once a minute.
    fun getCurrentRoundInfoByTimerTask(meetingId: String) {
        // The task runs on the Timer's own background thread, and after onCleared cancels the
        // Timer any further schedule call throws IllegalStateException.
        timer.schedule(object : TimerTask() {
            override fun run() {
                getCurrentRoundInfo(meetingId)
            }
        }, 0, 60000)
    }

    fun subscribeCheckInMember(meetingId: String) {
        // A fragment recreated around this view model subscribes again, so the earlier calls end first.
        attendeeAddSubscription?.cancel()
        attendeeCheckOutSubscription?.cancel()
        roundInfoSubscription?.cancel()
        attendeeAddSubscription = GraphqlSparkChat.subscribeAttendeeAdded(meetingId) { candidate ->
            val candidateData = CommonProfileData.fromCommonProfileFragment(candidate?.fragments?.profileCommonFragment)
            // Duplicate events for a user already in the list are ignored, so the count does not
            // grow twice for one person.
            val ids= currentAttendeeProfiles.map {
                it.userId
            }
            if(candidateData != null && ids.contains(candidateData.userId)){
                return@subscribeAttendeeAdded
            }
            // A candidate whose profile cannot be mapped adds nothing, but the info is still
            // posted again.
            candidateData?.let { currentAttendeeProfiles.add(it) }

            updateCheckInInfo()
        }
        attendeeCheckOutSubscription =
            GraphqlSparkChat.subscribeAttendeeCheckOut(meetingId) { attendeeId ->
                val iterator = currentAttendeeProfiles.iterator()
                while (iterator.hasNext()) {
                    val attendee = iterator.next()
                    if (attendee.userId.toString() == attendeeId) {
                        iterator.remove()
                    }
                }
                updateCheckInInfo()
            }

        roundInfoSubscription = GraphqlSparkChat.subscribeRoundInfo(meetingId){ roundUpdated ->
            roundUpdated?.let { updated ->
                Log.d("roundInfoSubscription",updated.toString())
                // This flag is set at once, while the countdown below waits for the timeline
                // query.
                isFinalRound = updated.roundID >= updated.totalRounds

                GraphQLClient.queryNetworkOnly(
                    CocktailHourTimelineQuery(meetingId)
                ) { data ->
                    var timeLineRemainTime = data?.cocktailHourTimeline?.keepMatchingSecondBeforeRoundEnds
                        ?: 0
                    ThreadUtil.runOnUiThread {

                        if(updated.roundID >= updated.totalRounds){
                            var remainTime = (updated.endTime - updated.currentTime.unix - timeLineRemainTime)
                            if (remainTime > 0) {
                                startCountDown(remainTime.toLong())
                            } else {
                                _cocktailPartyFinished.postValue(true)
                            }
                        }

                        // Unlike getCurrentRoundInfo, the round label here is posted only after
                        // the timeline query returns.
                        _roundInfo.postValue("${updated.roundID}/${updated.totalRounds}")
                    }
                }
            }
        }


    }

    fun startCountDown(remainTime:Long){
        // Cancelling first keeps only one countdown alive when round info arrives from more than
        // one source.
        countDownTimer?.cancel()
        // The time is turned from seconds to milliseconds with 500 ms added, so 60 seconds runs
        // for 60500 ms before onFinish posts the end.
        countDownTimer = object : CountDownTimer(remainTime * 1000 + 500L,1000){
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                _cocktailPartyFinished.postValue(true)
            }
        }
        countDownTimer?.start()
    }

    override fun onCleared() {
        super.onCleared()
        attendeeAddSubscription?.cancel()
        attendeeCheckOutSubscription?.cancel()
        roundInfoSubscription?.cancel()
        timer.cancel()
        countDownTimer?.cancel()
    }

    private fun updateCheckInInfo() {
        // postValue lets this run from any callback thread, and only the latest value reaches
        // observers if several are posted at once.
        _totalCheckInNumber.postValue((currentAttendeeProfiles.size))
        // Profiles without a small image are skipped, so with 3 attendees and one missing image
        // the count is 3 but only 2 avatars appear.
        val urls = currentAttendeeProfiles.mapNotNull { it.profileImageSmall }
        _checkInUserAvatarList.postValue(urls)
    }
}
