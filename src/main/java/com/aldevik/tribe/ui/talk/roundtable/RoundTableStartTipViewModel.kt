/*
 * Tracks whether a round table in a meeting has started, publishing a (started, round-table id)
 * pair to the UI. Two GraphQL subscriptions, on channels named "meeting:<id>" and
 * "round_table:<id>", deliver Base64-encoded protobuf payloads that are decoded and posted to that
 * pair. A one-shot query path finds the ongoing round table among a meeting's child meetings and
 * posts true if its status is STARTED. Writes use postValue, which accepts calls from any thread,
 * because the IO coroutines run off the main thread. Both subscription calls are kept in fields so
 * onCleared can cancel them.
 */
package com.aldevik.tribe.ui.talk.roundtable

import android.app.Application
import android.util.Base64
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.aldevik.tribe.graphql.GeneralSubscribeSubscription
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlRoundTable
import com.aldevik.tribe.graphql.RoundTableQuery
import com.aldevik.tribe.graphql.TalkChildMeetingsQuery
import com.aldevik.tribe.graphql.await
import com.aldevik.tribe.graphql.type.RoundTableStatus

import grpc.CommonOuterClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import message.RoundTable

class RoundTableStartTipViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Kept so onCleared can cancel the meeting-level subscription.
     */
    private var startSubscribeSubscription: ApolloSubscriptionCall<GeneralSubscribeSubscription.Data>? =
        null
    private var roundTableSubscribeSubscription: ApolloSubscriptionCall<GeneralSubscribeSubscription.Data>? =
        null
    /**
     * First is whether the round table is running; second is its id. The start subscription, the
     * close subscription and queryRoundTable all write here, so the latest event from any of them
     * wins.
     */
    private var _roundTableStared = MutableLiveData<Pair<Boolean, String>>()
    val roundTableStared: LiveData<Pair<Boolean, String>> = _roundTableStared

    private var _roundTableHostName = MutableLiveData<String>()
    val roundTableHostName: LiveData<String> = _roundTableHostName


    fun subscribeRoundTableStart(meetingRID: String) {
        val operation = GeneralSubscribeSubscription("meeting:${meetingRID}")
        startSubscribeSubscription =
            GraphQLClient.subscribe(operation) { _, expireClientToken, error ->
                val payload = expireClientToken?.generalSubscribe?.payload ?: ""
                val typeName = expireClientToken?.generalSubscribe?.typeName ?: ""
                Log.d("RoundTableStart", "typeName:$typeName")
                // Only RoundTableStart messages are decoded; any other type name is logged and
                // ignored.
                if ("RoundTableStart" == typeName) {
                    val data = RoundTable.RoundTableStart.parseFrom(
                        Base64.decode(
                            payload,
                            Base64.DEFAULT
                        )
                    )
                    // Any status other than STARTED posts false with the same rid, so one start
                    // message can either show or hide the tip.
                    if (data.roundTableStatus == CommonOuterClass.RoundTableStatus.ROUND_TABLE_STATUS_STARTED) {
                        _roundTableStared.postValue(Pair(true, data.rid))
                    } else {
                        _roundTableStared.postValue(Pair(false, data.rid))
                    }
                    Log.d("RoundTableStart", data.toString())
                }
            }
    }

    fun subscribeRoundStatus(roundTableRId: String) {
        val operation = GeneralSubscribeSubscription("round_table:${roundTableRId}")
        roundTableSubscribeSubscription =
            GraphQLClient.subscribe(operation) { _, expireClientToken, error ->
                val payload = expireClientToken?.generalSubscribe?.payload ?: ""
                val typeName = expireClientToken?.generalSubscribe?.typeName ?: ""
                Log.d("subscribeRoundStatus", "typeName:$typeName")
                // Only close events are handled on this channel.
                if ("RoundTableClose" == typeName) {
                    val data = RoundTable.RoundTableClose.parseFrom(
                        Base64.decode(
                            payload,
                            Base64.DEFAULT
                        )
                    )
                    // A close event always posts false; the numeric roundTableID is turned into a
                    // String to fit the shared pair type.
                    _roundTableStared.postValue(Pair(false, data.roundTableID.toString()))
                    Log.d("RoundTableStart", data.toString())
                }
            }
    }

    fun sendMobileNotificationEmail(meetingID: String) {
        GraphqlRoundTable.sendRoundTableStartEmail(meetingID)
    }

    fun queryRoundTable(meetingID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val query = TalkChildMeetingsQuery(meetingID)
            val result =
                GraphQLClient.get().query(query).httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)
                    .await()
            // On errors nothing is posted and the round-table lookup is skipped.
            if (result.hasErrors()) {
                Log.e("queryRoundTable", "failed with ${result.errors}")
                return@launch
            }
            var roundTableRID: String = ""
            // If several child meetings report an ongoing round table, the last non-null one wins.
            result.data?.childMeetings?.forEachIndexed { _, childMeeting ->
                if (childMeeting.fragments.conferenceMeetingFragment.ongoingRoundTableRID != null) {
                    roundTableRID =
                        childMeeting.fragments.conferenceMeetingFragment.ongoingRoundTableRID
                }
            }
            val rtQuery = RoundTableQuery(roundTableRID)
            val rtResult =
                GraphQLClient.get().query(rtQuery).httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)
                    .await()
            val roundTableInfo = rtResult.data?.roundTable
            val status = roundTableInfo?.status
            // Only STARTED posts; any other status or missing data leaves the previous value
            // untouched.
            if (status == RoundTableStatus.STARTED) {
                _roundTableStared.postValue(Pair(true, roundTableRID))
            }
        }
    }


    fun queryRoundTableDetail(roundTableRId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val query = RoundTableQuery(roundTableRId)
            val result =
                GraphQLClient.get().query(query).httpCachePolicy(HttpCachePolicy.NETWORK_FIRST)
                    .await()
            val status = result.data?.roundTable?.status
            if (status == RoundTableStatus.STARTED) {

            }
        }
    }

    /**
     * The null checks cover subscriptions that were never started.
     */
    override fun onCleared() {
        super.onCleared()
        startSubscribeSubscription?.cancel()
        roundTableSubscribeSubscription?.cancel()
    }

}
