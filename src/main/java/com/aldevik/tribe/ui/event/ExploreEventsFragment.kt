/*
 * Builds a scrolling list of conferences from featured, upcoming and past results fetched through
 * GraphqlExploreEvents. When the view has no adapter yet, the cursors are reset and the setup step
 * attaches an EventListAdapter that is handed the same conferenceData and featuredData lists this
 * fragment later changes in place. Each fetch callback moves to the UI thread, merges only new
 * items and calls maybeUpdateEventsList. That method rebuilds conferenceData as header rows,
 * conference rows and load-more rows, then notifies the adapter. The adapter calls back through
 * onRequestMore to fetch the next page and through onJumpLoading to show or hide the spinner.
 */
package com.aldevik.tribe.ui.event

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.graphql.GraphqlExploreEvents
import com.wang.avi.AVLoadingIndicatorView

import org.json.JSONObject

class ExploreEventsFragment : BaseFragment(R.layout.fragment_browse_explore_events) {

    var pastExploreData = arrayListOf<ConferenceData>()
    var upcomingExploreData = arrayListOf<ConferenceData>()
    /**
     * The flattened rows the adapter displays. maybeUpdateEventsList clears and rebuilds this list
     * in full, so no other code should add rows to it.
     */
    private var conferenceData = arrayListOf<BrowseEventData>()
    var featuredData = mutableListOf<ConferenceData>()
    /**
     * An empty cursor asks for the first page. After each fetch it holds the returned endCursor,
     * and a non-empty value adds a load-more row for that section.
     */
    var pastCursor = ""
    var upcomingCursor = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenView(PushUpPage.CONFERENCE_EXPLORE_PAGE)
    }

    override fun onResume() {
        super.onResume()
        if (isAdded && !isDetached) {
            val exploreEventsListView = requireView().findViewById<RecyclerView>(R.id.exploreEventsListView)
            // A missing adapter means this view has not been set up yet, so setup runs once per
            // view. Coming back to a view that already has an adapter does not fetch again.
            if (exploreEventsListView.adapter == null) {
                upcomingCursor = ""
                pastCursor = ""
                setupExploreEventsListView()
            }
        }
    }

    private fun setupExploreEventsListView() {
        if (requireView().findViewById<RecyclerView>(R.id.exploreEventsListView) is RecyclerView) {
            val exploreEventsListView = requireView().findViewById<RecyclerView>(R.id.exploreEventsListView)
            if (exploreEventsListView.adapter == null) {
                exploreEventsListView.layoutManager = LinearLayoutManager(exploreEventsListView.context)
                exploreEventsListView.adapter = EventListAdapter(conferenceData, requireActivity(), true, ::onRequestMore, ::onJumpLoading, featuredData)
            }
        }
        // Both fetches below show the spinner again, and the first response of either kind hides
        // it, even if the other fetch is still pending.
        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()
        updateUpcomingEvents()
        updatePastEvents()

        // Ignores empty results and results equal to the current list. Otherwise it replaces
        // featuredData in place, so the adapter's list changes without a new reference.
        // conferenceData is not rebuilt here, so nothing new appears until an upcoming or past
        // result has filled it.
        GraphqlExploreEvents.featureConferences {
            runOnUiThread {
                if (view?.findViewById<RecyclerView>(R.id.exploreEventsListView) == null) return@runOnUiThread
                if (it.isEmpty()) return@runOnUiThread
                if (it == featuredData) return@runOnUiThread
                featuredData.clear()
                featuredData.addAll(it)
                AmplitudeUtils.event(LogEvent.ENTER_EVENT_LIST, JSONObject().apply { put("Ongoing Events", featuredData.size) })

                val exploreEventsListView = requireView().findViewById<RecyclerView>(R.id.exploreEventsListView)
                (exploreEventsListView?.adapter as? EventListAdapter)?.notifyDataSetChanged()
            }
        }
    }

    fun maybeUpdateEventsList() {
        // Returns early while all three sources are empty, leaving conferenceData and the adapter
        // as they were.
        if (pastExploreData.isEmpty() && upcomingExploreData.isEmpty() && featuredData.isEmpty()) {
            setupEmptyView()
            return
        }
        // Example: two upcoming items, upcomingCursor "abc" and no past items give TITLE, ONGOING,
        // UPCOMING header, two UPCOMING rows and an UPCOMING load-more row, six rows in all. The
        // ONGOING row is added even when featuredData is empty.
        conferenceData.clear()
        conferenceData.add(BrowseEventData(null, ConferenceStatus.TITLE))
        conferenceData.add(BrowseEventData(null, ConferenceStatus.ONGOING, isFeatured = true))
        if (upcomingExploreData.isNotEmpty()) {
            conferenceData.add(BrowseEventData(null, ConferenceStatus.UPCOMING))
            conferenceData.addAll(upcomingExploreData.map { BrowseEventData(it, ConferenceStatus.UPCOMING) })
            if (upcomingCursor != "") {
                conferenceData.add(BrowseEventData(null, ConferenceStatus.UPCOMING, isLoadMoreButton = true))
            }
        }
        if (pastExploreData.isNotEmpty()) {
            conferenceData.add(BrowseEventData(null, ConferenceStatus.PAST))
            conferenceData.addAll(pastExploreData.map { BrowseEventData(it, ConferenceStatus.PAST) })
            if (pastCursor != "") {
                conferenceData.add(BrowseEventData(null, ConferenceStatus.PAST, isLoadMoreButton = true))
            }
        }
        val exploreEventsListView = requireView().findViewById<RecyclerView>(R.id.exploreEventsListView)
        (exploreEventsListView?.adapter as? EventListAdapter)?.notifyDataSetChanged()
    }

    private fun updateUpcomingEvents() {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).smoothToShow()
        GraphqlExploreEvents.exploreUpcomingConferences(upcomingCursor) { conferences, endCursor ->
            upcomingCursor = endCursor
            runOnUiThread {
                // Stops if the view has been destroyed before the callback runs.
                if (view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader) == null) return@runOnUiThread
                requireView()?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
                if (conferences.isNotEmpty() && conferences != upcomingExploreData) {
                    // keep only conferences that are not loaded yet
                    val foundSet = upcomingExploreData.map { it.hashCode() }.toSet()
                    val unique = conferences.filter { it.hashCode() !in foundSet }
                    upcomingExploreData.addAll(unique)
                    AmplitudeUtils.event(LogEvent.ENTER_EVENT_LIST, JSONObject().apply { put("Upcoming Events", upcomingExploreData.size) })
                    maybeUpdateEventsList()
                }
            }
        }
    }

    private fun updatePastEvents() {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).smoothToShow()
        GraphqlExploreEvents.explorePastConferences(pastCursor) { conferences, endCursor ->
            pastCursor = endCursor
            runOnUiThread {
                if (view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader) == null) return@runOnUiThread
                requireView()?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
                // Same merge as for upcoming events, but it uses pastExploreData and pastCursor.
                if (conferences.isNotEmpty() && conferences != pastExploreData) {
                    // keep only conferences that are not loaded yet
                    val foundSet = pastExploreData.map { it.hashCode() }.toSet()
                    val unique = conferences.filter { it.hashCode() !in foundSet }
                    pastExploreData.addAll(unique)
                    AmplitudeUtils.event(LogEvent.ENTER_EVENT_LIST, JSONObject().apply { put("Past Events", pastExploreData.size) })
                    maybeUpdateEventsList()
                }
            }
        }
    }

    /**
     * The adapter passes the section whose load-more row was tapped. Any status other than
     * UPCOMING or PAST does nothing.
     */
    private fun onRequestMore(category: ConferenceStatus) {
        if (category == ConferenceStatus.UPCOMING) {
            updateUpcomingEvents()
        } else if (category == ConferenceStatus.PAST) {
            updatePastEvents()
        }
    }

    /**
     * true hides the spinner and false shows it, so the adapter can start and stop the loading
     * indicator.
     */
    private fun onJumpLoading(endLoad: Boolean) {
        if (endLoad) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
        } else {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).smoothToShow()
        }
    }

    private fun setupEmptyView() {

    }
}
