/*
 * Shows the current conference's agenda in a RecyclerView. On view creation (posted) and on every
 * resume, getGkState reads a gatekeeper flag and passes it to setupAgendaListView. That method
 * first builds the adapter once through maybeSetupListView, then queries either public meeting
 * agendas or regular agenda data, depending on isExplorEvents. New results replace the contents of
 * agendaData, the list handed to the adapter, and the adapter is refreshed. For regular agendas it
 * also opens one meeting-status subscription per item; these are kept in subscribList and
 * cancelled in onDestroy.
 */
package com.aldevik.tribe.ui.agenda

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.LaunchDarkly
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlConferenceAgenda
import com.aldevik.tribe.graphql.GraphqlGateKeeper
import com.aldevik.tribe.graphql.MeetingStatusChangedSubscription
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val DEBUG_TAG = "AgendaListFragment"

class AgendaListFragment : BaseFragment(R.layout.fragment_agenda_list) {
    /**
     * Read once when the fragment is constructed, so later changes in UserStorage are not picked
     * up while this instance lives.
     */
    private var conferenceData: ConferenceData = UserStorage.currentConferenceOrDefault()

    /**
     * The same list object given to the adapter constructor; it is only cleared and refilled
     * inside runOnUiThread blocks.
     */
    private val agendaData = arrayListOf<ConferenceTalkAgendaData>()
    private val subscribList = mutableListOf<ApolloSubscriptionCall<MeetingStatusChangedSubscription.Data>>()
    private fun isItemsSame(
        newList: List<ConferenceTalkAgendaData>,
        oldList: List<ConferenceTalkAgendaData>
    ) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the gatekeeper check until the view is attached, so the later
        // findViewById lookups can find the RecyclerView.
        view.post {
            getGkState()
        }
        // Runs on the IO dispatcher with an empty completion callback, keyed by the conference id.
        GlobalScope.launch(Dispatchers.IO) {
            LaunchDarkly.INSTANCE.updateUser(conferenceData.id) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // requireParentFragment and requireView throw if this fragment is not nested in a parent
        // whose view exists.
        requireParentFragment().requireView().findViewById<View>(R.id.enterGroupBtn).gone()
        getGkState()
    }

    private fun maybeSetupListView(gkState: Boolean) {
        // The boolean result is both persisted and passed to the adapter, in addition to the
        // session-access gkState.
        GraphqlGateKeeper.isTargetWhiteList(conferenceData.id, "cocktail_hour.alcohol_free_conferences") {
            AppStorage.storeEventIsAlcohol(it)
            (view?.findViewById<View>(R.id.agenda_item_list_view) as? RecyclerView)
                ?.also { v ->
                    v.apply {
                        // Guards against rebuilding the adapter on each resume; later calls only
                        // update gkState and the data through setupAgendaListView.
                        if (v.adapter == null) {
                            layoutManager = LinearLayoutManager(this@AgendaListFragment.context)
                            adapter = AgendaItemRecyclerViewAdapter(
                                agendaData, conferenceData.isExplorEvents, requireActivity(),
                                conferenceData.id, it
                            )
                            (adapter as? AgendaItemRecyclerViewAdapter)?.setGkState(gkState)
                        }
                    }
                }
        }
    }

    private fun setupAgendaListView(gkState: Boolean) {
        maybeSetupListView(gkState)
        if (conferenceData.isExplorEvents) {
            GraphqlConferenceAgenda.queryPublicMeetingAgendas(conferenceData.id.toInt()) { list ->
                if (list.isNullOrEmpty()) return@queryPublicMeetingAgendas
                // nothing to do when every received item is already shown
                try {
                    // A snapshot copy is checked: with [A,B,C] shown, receiving [A,B] changes
                    // nothing, while receiving [A,D] replaces the whole list. Any exception from
                    // the comparison also abandons the update.
                    if (CopyOnWriteArrayList(agendaData).containsAll(list)) return@queryPublicMeetingAgendas
                } catch (e: Exception) {
                    return@queryPublicMeetingAgendas
                }
                // Mutating agendaData and notifying the adapter both happen on the UI thread, so
                // the adapter never sees a half-filled list.
                runOnUiThread {
                    list.forEach {
                        Log.d(DEBUG_TAG, "setupAgendaListView: $it")
                    }
                    // Clearing before adding makes each accepted result replace the list rather
                    // than append to it.
                    agendaData.clear()
                    agendaData.addAll(list)
                    (view?.findViewById<View>(R.id.agenda_item_list_view) as? RecyclerView)
                        ?.also { v ->
                            (v.adapter as? AgendaItemRecyclerViewAdapter)?.apply {
                                setGkState(gkState)
                                notifyDataSetChanged()
                            }
                        }
                }
            }
        } else {
            GraphqlConferenceAgenda.queryAgendaData(conferenceData.id.toInt()) { list ->
                if (list.isNullOrEmpty()) return@queryAgendaData
                // nothing to do when every received item is already shown
                try {
                    if (CopyOnWriteArrayList(agendaData).containsAll(list)) return@queryAgendaData
                } catch (e: Exception) {
                    return@queryAgendaData
                }
                // Subscriptions are opened only when the received list differs from what is shown.
                // Each one notifies the adapter when any of them fires.
                runOnUiThread {
                    list.forEach {
                        // refresh the list whenever a meeting's status changes
                        val func = GraphQLClient.subscribe(
                            MeetingStatusChangedSubscription(
                                it.meetingId.toString()
                            )
                        ) { _, _, _ ->
                            runOnUiThread {
                                (view?.findViewById<View>(R.id.agenda_item_list_view) as? RecyclerView)
                                    ?.also { v ->
                                        (v.adapter)?.also { it.notifyDataSetChanged() }
                                    }
                            }
                        }
                        // Kept so onDestroy can cancel every open subscription.
                        subscribList.add(func)
                    }
                    agendaData.clear()
                    agendaData.addAll(list)
                    (view?.findViewById<View>(R.id.agenda_item_list_view) as? RecyclerView)
                        ?.also { v ->
                            (v.adapter as? AgendaItemRecyclerViewAdapter)?.apply {
                                setGkState(gkState)
                                notifyDataSetChanged()
                            }
                        }
                }
            }
        }
    }

    private fun getGkState() {
        // The flag result drives the whole setup chain, so both the adapter state and the data
        // load wait for this callback.
        GraphqlGateKeeper.isTargetGKEnable("meetings.session_access") {
            setupAgendaListView(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling and then clearing ensures each subscription is released once, when the
        // fragment is destroyed.
        subscribList.forEach { it?.cancel() }
        subscribList.clear()
    }
}
