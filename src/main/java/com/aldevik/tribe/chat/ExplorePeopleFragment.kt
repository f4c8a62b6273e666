/*
 * Shows a searchable list of the current conference's attendees and opens an attendee's profile
 * when one is tapped. On activity creation, the adapter is set up and the attendee fetch starts,
 * using the stored conference or else the fetched one whose start time is nearest now; the search
 * filter and click logging are wired up next. userList keeps the full fetched list, and each
 * search filters it and pushes the result to the adapter. Item taps are throttled by elapsed time
 * and guarded by an AtomicBoolean, so only one profile check runs at a time while the loader
 * spins.
 */
package com.aldevik.tribe.chat

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.afterChange
import com.aldevik.tribe.common.hideKeyboard
import com.aldevik.tribe.common.logClick
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.manager.ErrorManager
import com.aldevik.tribe.ui.profile.AttendeeData
import com.aldevik.tribe.ui.profile.ConferenceProfileActivity
import com.wang.avi.AVLoadingIndicatorView
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

private const val DEBUG_TAG = "ExplorePeopleFragment"
/**
 * Taps within this many milliseconds of the last accepted tap are dropped; it is measured with
 * SystemClock.elapsedRealtime, so changes to the wall clock have no effect.
 */
private const val MINIMAL_CLICK_INTERVAL_IN_MS = 500

class ExplorePeopleFragment : BaseFragment(R.layout.fragment_explore_people) {
    /**
     * Full, unfiltered result of the last attendee fetch; search results are derived from it and
     * never written back into it.
     */
    private var userList = arrayListOf<AttendeeData>()
    private lateinit var mExplorePeopleAdapter: ExplorePeopleAdapter
    /**
     * True while a profile validity check is in flight; a tap sets it with compareAndSet, and the
     * UI-thread callback clears it when the check answers.
     */
    private var isLoadingProfile = AtomicBoolean(false)
    /**
     * -1 means no tap has been accepted yet, so the first tap always passes the interval check.
     */
    private var lastClickItemTime = -1L

    /**
     * The adapter is created before the search listener is attached, because that listener calls
     * setData on it; creating the list also starts the attendee fetch.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initExplorePeopleAttendeeList()
        initExplorePeopleSearch()
        setupClickLogging()
    }

    override fun onStart() {
        super.onStart()
        logScreenView(PushUpPage.EXPLORE_PEOPLE_PAGE)
    }

    private fun setupClickLogging() {
        requireView().findViewById<TextView>(R.id.explore_people_title).setOnClickListener {
            logEvent(PushUpEvent.EXPLORE_PEOPLE_PAGE_CLICK_HEADER_TITLE)
        }

        requireView().findViewById<EditText>(R.id.explore_people_input).logClick(PushUpEvent.EXPLORE_PEOPLE_PAGE_CLICK_SEARCH_INPUT)
    }

    private fun initExplorePeopleAttendeeList() {
        mExplorePeopleAdapter = ExplorePeopleAdapter(arrayListOf(), mContext)

        requireView().findViewById<ListView>(R.id.explore_people_listview).adapter = mExplorePeopleAdapter

        // Example: taps at 1000 ms and 1300 ms are 300 ms apart, which is under 500, so the second
        // is ignored entirely, logging included; a tap at 1600 ms is accepted.
        requireView().findViewById<ListView>(R.id.explore_people_listview).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                if (
                    lastClickItemTime == -1L || SystemClock.elapsedRealtime() - lastClickItemTime >= MINIMAL_CLICK_INTERVAL_IN_MS) {
                    lastClickItemTime = SystemClock.elapsedRealtime()

                    val profileData = mExplorePeopleAdapter.getItem(position) as AttendeeData

                    // Show the loader while the profile is being checked
                    if (isLoadingProfile.compareAndSet(false, true)) {
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()

                        // Both ids are read from the attendee's common data; only userId is
                        // validated, and userRId is just passed on to launch.
                        val userId = DataTransformer.getUserId(profileData.common)
                        val userRId = DataTransformer.getUserRId(profileData.common)

                        ConferenceProfileActivity.ifValid(userId) {
                            // The validity callback may arrive off the main thread, so views and
                            // the activity launch are touched only after switching threads.
                            runOnUiThread {
                                if (it) {
                                    ConferenceProfileActivity.launch(mContext, userId, userRId, false)
                                    val eventProperties: JSONObject = JSONObject()
                                    eventProperties.put("source", "explore_people")
                                    AmplitudeUtils.event("check_user_profile", eventProperties)
                                } else {
                                    ConferenceProfileActivity.showUserInvalidToast(fragment, profileData.firstName.orEmpty())
                                }

                                // fragment.view may be null if the view was destroyed during the
                                // check, and then hiding is skipped; the flag is reset anyway so
                                // later taps still work.
                                fragment.view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
                                isLoadingProfile.set(false)
                            }
                        }
                    }
                    // This is outside the compareAndSet branch, so an accepted tap made while a
                    // check is running is still logged even though it opens nothing.
                    logEvent(PushUpEvent.EXPLORE_PEOPLE_PAGE_CLICK_PERSON_LIST_ITEM)
                }
            }

        fetchSpeakers()
    }

    private fun fetchSpeakers() {
        // When a conference is already stored, updateConferenceAttendee shows the loader again and
        // hides it once attendees arrive.
        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()

        val currentConference = UserStorage.getCurrentConference()
        val currentConferenceId = currentConference?.id
        if (currentConferenceId != null) {
            // If we already have a latched conference, immediately fetch attendees in it.
            updateConferenceAttendee(currentConferenceId)
        } else {
            // Fetch the available conference data to pick a conference.
            GraphqlMyConferenceList().getMyConferenceListBasic { list, errorCode ->
                val bestConferenceId = maybeSelectConference(list)
                runOnUiThread {
                    // Stops here if the view was destroyed while the request was pending, since
                    // the requireView calls below would throw.
                    if (view == null) return@runOnUiThread
                    // The block hides the loader and either fetches attendees or shows the empty
                    // view; whether and when it runs is decided by ErrorManager.dealWithError for
                    // this errorCode.
                    ErrorManager.dealWithError(errorCode, requireActivity()) {
                        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
                        if (bestConferenceId != null) {
                            // maybe selecting a conference chose one, now fetch the attendee list
                            updateConferenceAttendee(bestConferenceId)
                        } else {
                            // No conference could be selected, show the empty view.
                            requireView().findViewById<ListView>(R.id.explore_people_listview).emptyView = requireView().findViewById(R.id.explore_people_list_empty_view)
                        }
                    }
                }
            }
        }
    }

    /**
     * Select a conference if the user has not yet selected one.
     *
     * Presently this selects the conference with a start time closest to now.
     *
     * @param conferences these are the conferences found by the query.
     */
    private fun maybeSelectConference(conferences: List<ConferenceData>): String? {
        // An empty list gives null, and fetchSpeakers then shows the empty view.
        if (conferences.isEmpty()) {
            // no conferences returned
            return null
        }
        val now = Date().time
        var selectedConference = conferences.first()
        // Past and future start times count alike. Example: now = 10,000 and starts of 4,000,
        // 13,000 and 16,000 give distances of 6,000, 3,000 and 6,000, so 13,000 wins; because the
        // comparison is strict, a tie keeps the earlier conference.
        var minDistance = abs(now - selectedConference.startTime)
        // find the conference with the closest start time
        conferences.forEach { search ->
            val startTimeDistance = abs(now - search.startTime)
            if (startTimeDistance < minDistance) {
                selectedConference = search
                minDistance = startTimeDistance
            }
        }

        Log.d(DEBUG_TAG, "no conference selected, selecting closest ${selectedConference.title} : ${selectedConference.id}")
        return selectedConference.id
    }

    private fun updateConferenceAttendee(conferenceId: String) {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()
        GraphqlMyConferenceList().getConferenceAttendees(conferenceId) { attendees ->
            runOnUiThread {
                // userList is the unfiltered source the search filters against, so it is kept
                // apart from what the adapter shows. A cached answer comes before the network's,
                // which replaces it.
                userList.clear()
                userList.addAll(attendees)
                // Every answer resets the adapter to the full list, even while search text is
                // entered, until the next text change filters again.
                mExplorePeopleAdapter.setData(userList)
                view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
            }
        }
    }

    private fun initExplorePeopleSearch() {
        requireView().findViewById<EditText>(R.id.explore_people_input).afterChange {
            // Text containing a newline, such as from the Enter key, is handled as a submit: the
            // keyboard is hidden, the newline removed and focus cleared, and this pass does no
            // filtering.
            val trimEnterString = it.replace("\n", "")
            if (it != trimEnterString) {
                hideKeyboard()
                requireView().findViewById<EditText>(R.id.explore_people_input).setText(trimEnterString)
                requireView().findViewById<EditText>(R.id.explore_people_input).clearFocus()
            } else {
                val string = it.trim()
                // Blank or whitespace-only input shows every fetched attendee.
                if (string.isNullOrBlank()) {
                    mExplorePeopleAdapter.setData(userList)
                } else {
                    // Matching ignores case and looks at the headline or the name, so "dev"
                    // matches the headline "DevOps lead".
                    val filteredList = userList.filter { userData ->
                        val headline = userData.common.headline ?: ""
                        headline.contains(string, true) || userData.name.orEmpty().contains(string, true)
                    }
                    mExplorePeopleAdapter.setData(filteredList)
                    // Logged on every non-blank text change, not only on an Enter submit.
                    logEvent(PushUpEvent.EXPLORE_PEOPLE_PAGE_SUBMIT_SEARCH_INPUT)
                }
            }
        }
    }
}
