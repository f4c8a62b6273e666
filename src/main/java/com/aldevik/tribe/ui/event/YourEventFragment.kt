/*
 * Shows the signed-in user's events in a RecyclerView grouped into ongoing, upcoming and past
 * sections, with an empty-state panel and support and logout buttons. onViewCreated wires the
 * list, the buttons and pull-to-refresh, and setting up the list also starts the first fetch. The
 * fetch callback moves to the UI thread and hands its result to ErrorManager; the block it passes
 * either flips the ViewSwitcher to the empty panel or rebuilds conferenceData. The adapter is
 * built once over that same list instance, so later refreshes change the list in place and call
 * notifyDataSetChanged. Every view lookup goes through view?, so these calls only act while the
 * fragment's view exists.
 */
package com.aldevik.tribe.ui.event

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.ClipboardUtil
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.done
import com.aldevik.tribe.common.packageManager
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.spinAnimation
import com.aldevik.tribe.common.str
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.graphql.GraphqlUserLogin
import com.aldevik.tribe.graphql.NewLoginFlow
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.ErrorManager
import com.wang.avi.AVLoadingIndicatorView
import timber.log.Timber

private const val DEBUG_TAG = "SelectEventFragment"

/**
 * Shows the list of events the logged in user belongs to
 */
class YourEventFragment : BaseFragment(R.layout.fragment_your_events) {

    /**
     * The single backing list given to EventListAdapter. It is cleared and refilled, never
     * reassigned, so the adapter always reads the current rows. Rows are either section headers,
     * whose conference is null, or events.
     */
    private var conferenceData = ArrayList<BrowseEventData>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list view must come first: it creates the adapter over conferenceData and then
        // starts the fetch, whose callback refreshes that adapter.
        setupConferenceListView()
        setupClickHandling()
        setupSwipeToRefresh()
        logScreenView(PushUpPage.CONFERENCE_SELECTION_PAGE)
    }



    private fun setupConferenceListView() {

        // This profile query is separate from the event list. The profile is stored only when the
        // result is non-null and isMe is set.
        NewLoginFlow.queryIsProfileAllSet { commonProfileData ->
            if (commonProfileData != null && commonProfileData.isMe) UserStorage.setProfileCommon(commonProfileData)
        }

        val listView = view?.findViewById<View>(R.id.my_conferences_list_view)
        // If this id does not resolve to a RecyclerView, no adapter is attached. The fetch still
        // runs, and the later adapter refresh does nothing because of the as? cast.
        if (listView is RecyclerView) {
            with(listView) {
                layoutManager = LinearLayoutManager(listView.context)
                val inConferenceFlow = false
                // onJumpLoading is passed as a callback so the adapter can show and hide the
                // fragment's spinner.
                adapter = EventListAdapter(conferenceData, requireActivity(), inConferenceFlow, null, ::onJumpLoading)
            }
        }
        fetchAllMyEvents()
    }

    /**
     * true hides the spinner; false fades it in with smoothToShow.
     */
    private fun onJumpLoading(finished: Boolean) {
        if (finished) {
            view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
        }
        else view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.smoothToShow()
    }

    private fun fetchAllMyEvents() {
        // Starts the pull-to-refresh indicator. Each exit path below calls done() to stop it
        // again.
        view?.findViewById<SwipeRefreshLayout>(R.id.my_conferences_list_view_swipe_to_refresh)?.show()

        // When offline, the request is never sent: a toast is shown and the indicator stops.
        if (!NetworkUtil.isNetworkConnected()) {
            NetworkUtil.maybeShowNoNetworkToast(mContext)
            view?.findViewById<SwipeRefreshLayout>(R.id.my_conferences_list_view_swipe_to_refresh)?.done()
            return
        }
        GraphqlMyConferenceList().getMyConferenceListBasic { list, errorCode ->
            runOnUiThread {
                ErrorManager.dealWithError(errorCode, requireActivity()) {
                    view?.findViewById<SwipeRefreshLayout>(R.id.my_conferences_list_view_swipe_to_refresh)?.done()
                    // Connectivity is checked again after the response arrives. If the device is
                    // now offline, the result is dropped, even a non-empty list.
                    if (!NetworkUtil.isNetworkConnected()) {
                        NetworkUtil.maybeShowNoNetworkToast(mContext)
                        return@dealWithError
                    }
                    if (list.isEmpty()) {
                        setupEmptyView()
                        return@dealWithError
                    } else if (list == conferenceData) {
                        return@dealWithError
                    } else {
                        addAllEventsToList(list)
                        hideEmptyView()
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addAllEventsToList(list: List<ConferenceData>) {
        // The shared list is emptied before regrouping, so rows from earlier fetches never pile
        // up.
        this@YourEventFragment.conferenceData.clear()

        val ongoingEvents = ArrayList<BrowseEventData>()
        val upcomingEvents = ArrayList<BrowseEventData>()
        val pastEvents = ArrayList<BrowseEventData>()

        // The flags are checked in the order ongoing, upcoming, past, and the first true one wins.
        // An item with no flag set is only logged and left out.
        list.forEach { conferenceData ->
            if (conferenceData.ongoing) {
                val browseData = BrowseEventData(conferenceData, ConferenceStatus.ONGOING)
                ongoingEvents.add(browseData)
            } else if (conferenceData.upcoming) {
                val browseData = BrowseEventData(conferenceData, ConferenceStatus.UPCOMING)
                upcomingEvents.add(browseData)
            } else if (conferenceData.past) {
                val browseData = BrowseEventData(conferenceData, ConferenceStatus.PAST)
                pastEvents.add(browseData)
            } else {
                Timber.w("SelectEventFragment : invalid conference data $conferenceData")
            }
        }

        // If no item falls into a section, no header rows are added.
        if (ongoingEvents.isEmpty() && upcomingEvents.isEmpty() && pastEvents.isEmpty()) return

        // Example: two ongoing events and one past event give [TITLE, ONGOING header, o2, o1, PAST
        // header, p1], six rows in all. A header is a BrowseEventData with a null conference and
        // its section's status.
        val titleData = BrowseEventData(null, ConferenceStatus.TITLE)
        conferenceData.add(titleData)

        if (ongoingEvents.isNotEmpty()) {
            val ongoingTitleData = BrowseEventData(null, ConferenceStatus.ONGOING)
            conferenceData.add(ongoingTitleData)

            // Ongoing Events: reverse the received order
            ongoingEvents.reverse()
            conferenceData.addAll(ongoingEvents)
        }

        if (upcomingEvents.isNotEmpty()) {
            val upcomingTitleData = BrowseEventData(null, ConferenceStatus.UPCOMING)
            conferenceData.add(upcomingTitleData)

            // Upcoming Events: Sort events so that soon happening events are ahead
            if (upcomingEvents.size > 1) upcomingEvents.sortBy { it.conference?.startTime }
            conferenceData.addAll(upcomingEvents)
        }

        if (pastEvents.isNotEmpty()) {
            val pastTitleData = BrowseEventData(null, ConferenceStatus.PAST)
            conferenceData.add(pastTitleData)

            // Past Events: kept in the received order
            conferenceData.addAll(pastEvents)
        }

        // The adapter wraps this same list, so a full refresh is enough to show the regrouped
        // rows.
        view?.findViewById<RecyclerView>(R.id.my_conferences_list_view)?.apply {
            (adapter as? EventListAdapter)?.notifyDataSetChanged()
        }
    }

    private fun setupEmptyView() {
        runOnUiThread {
            // Fills the empty panel with the user's email before it is shown.
            view?.findViewById<TextView>(R.id.conference_list_view_email)?.text = LoginStatus.getUserEmail()
            // A ViewSwitcher has two children, and nextView is the hidden one. showNext is called
            // only when the empty panel is the hidden child, so repeated calls never switch back
            // to the list.
            if (view?.findViewById<ViewSwitcher>(R.id.my_conferences_list_state_switcher)?.nextView == view?.findViewById<ConstraintLayout>(R.id.my_conferences_empty_list_view)) {
                view?.findViewById<ViewSwitcher>(R.id.my_conferences_list_state_switcher)?.showNext()
            }
        }
    }

    private fun hideEmptyView() {
        runOnUiThread {
            // Same check as in setupEmptyView, turned around. The switch happens only while the
            // list is the hidden child.
            if (view?.findViewById<ViewSwitcher>(R.id.my_conferences_list_state_switcher)?.nextView == view?.findViewById<RecyclerView>(R.id.my_conferences_list_view)) {
                view?.findViewById<ViewSwitcher>(R.id.my_conferences_list_state_switcher)?.showNext()
            }
        }
    }

    private fun setupClickHandling() {
        view?.findViewById<TextView>(R.id.my_conference_list_view_conferences_button)?.setOnClickListener { onClickViewOptions(it) }
        view?.findViewById<TextView>(R.id.my_conference_list_contact_support_button)?.setOnClickListener { sendSupportEmail() }
        // Switching accounts calls logoutUser directly and logs no analytics event.
        view?.findViewById<TextView>(R.id.switch_account_button)?.setOnClickListener { GraphqlUserLogin().logoutUser(requireActivity()) }
    }

    private fun setupSwipeToRefresh() {
        view?.findViewById<SwipeRefreshLayout>(R.id.my_conferences_list_view_swipe_to_refresh)?.setOnRefreshListener { fetchAllMyEvents() }
    }

    private fun onClickViewOptions(view: View) {
        // Navigates by selecting the explore tab in the host activity's bottom navigation. Nothing
        // happens if the activity has no such view.
        activity?.findViewById<BottomNavigationView>(R.id.homeBottomNavigationView)?.selectedItemId = R.id.home_activity_navigation_explore
        logEvent(PushUpEvent.CONFERENCE_SELECTION_PAGE_CLICK_VIEW_CONFERENCES)
    }

    private fun onClickLogout(view: View) {
        GraphqlUserLogin().logoutUser(requireActivity())
        logEvent(PushUpEvent.CONFERENCE_SELECTION_PAGE_CLICK_LOGOUT_BUTTON)
    }

    private fun onClickAppLogo(view: View) {
        view.spinAnimation(3)
        logEvent(PushUpEvent.CONFERENCE_SELECTION_PAGE_CLICK_APP_LOGO)
    }

    private fun onClickEmailSupport(view: View) {
        copySupportEmail()
        logEvent(PushUpEvent.CONFERENCE_SELECTION_PAGE_CLICK_EMAIL_SUPPORT)
    }

    private fun getSupportEmail(): String = str(R.string.login_rtw_support_email)

    /**
     * Builds an ACTION_SENDTO intent from the mailto resource and puts the support address in
     * EXTRA_EMAIL. It is started only if some app resolves it; otherwise the tap does nothing.
     */
    private fun sendSupportEmail() {
        val email = Intent(android.content.Intent.ACTION_SENDTO)
        email.data = Uri.parse(getString(R.string.login_verification_mail_to))
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf(getSupportEmail()))
        if (packageManager?.resolveActivity(email, 0) != null) {
            startActivity(email)
        }
    }

    private fun copySupportEmail() {
        // Copies the support address to the clipboard under a fixed label, then confirms with a
        // toast.
        ClipboardUtil.copy("Run The World support email", getSupportEmail())
        Toaster.normal(mContext, R.string.login_email_copy_button_copied)
    }

    companion object {
        /**
         * Factory that takes no arguments and returns a new fragment.
         */
        fun instance(): YourEventFragment = YourEventFragment()
    }
}
