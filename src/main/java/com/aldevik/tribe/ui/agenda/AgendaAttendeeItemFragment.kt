/*
 * Shows a searchable RecyclerView of the current conference's attendees and wires the parent
 * fragment's group-chat button. onCreateView binds the adapter to attendeeData. Each onResume runs
 * fetchData, which loads participants and keeps only attendee-type entries. On the UI thread it
 * then updates the empty view, the search field and the incomplete-profile footer, and installs
 * the group-chat click handler. attendeeDataCache holds the last fetched list, and the search
 * watcher set up in initSearch rebuilds the adapter's rows from that cache. Views are reached
 * through view!!, so these methods must run while the fragment's view exists.
 */
package com.aldevik.tribe.ui.agenda

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.MultipleChatThreadActivity
import com.aldevik.tribe.common.afterChange
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.hide
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.graphql.NewLoginFlow
import com.aldevik.tribe.graphql.type.SpeakerOrAttendee
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.AttendeeData
import com.wang.avi.AVLoadingIndicatorView
import io.getstream.chat.android.client.ChatClient

class AgendaAttendeeItemFragment : Fragment() {
    /**
     * Assigned in onCreateView. requestNoprofileNum casts its adapter, so it must not run before
     * the view is created.
     */
    internal lateinit var listView: RecyclerView

    /**
     * Set by the setter or by onAttach, and cleared in onDetach. The adapter receives whatever
     * value is held when onCreateView runs.
     */
    private var listener: OnAgendaAttendeeItemFragmentInteractionListener? = null

    /**
     * Read once when the fragment is constructed. Its id keys both the attendee query and the
     * incomplete-profile query.
     */
    internal var conferenceData: ConferenceData = UserStorage.currentConferenceOrDefault()
    private val user = UserStorage.profileCommon
    /**
     * The list object handed to the adapter. It is a val, so its contents are only replaced in
     * place with clear and addAll.
     */
    internal val attendeeData = ArrayList<AttendeeData>()
    /**
     * Replaced by every fetch with the attendee-only list. Each search keystroke starts again from
     * this list.
     */
    internal var attendeeDataCache = ArrayList<AttendeeData>()


    fun setOnListFragmentInteractionListener(listener: OnAgendaAttendeeItemFragmentInteractionListener) {
        this.listener = listener
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_agenda_attendee_item_list, container, false)

        listView = view.findViewById(R.id.agenda_attendee_list_view)

        // Set the layout manager, divider and adapter
        listView.run {
            layoutManager = LinearLayoutManager(context)
            layoutManager?.run {
                addItemDecoration(DividerItemDecoration((activity as Context), layoutDirection))
            }
            // The adapter shares attendeeData and gets the listener as it stands at this moment.
            adapter = AgendaAttendeeItemRecyclerViewAdapter(attendeeData, listener, context)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Refetches on every resume, so returning to the screen reloads the list.
     */
    override fun onResume() {
        super.onResume()
        if (!isAdded || isDetached) {
            return
        }

        fetchData()
        run {
            view!!.findViewById<AppCompatEditText?>(R.id.attend_list_search)?.requestFocus()
        }
    }

    /**
     * Asks for the number of participants whose profile is not fully set. Only a count above zero
     * reaches the adapter's setBottomUi and hides the empty view. A count of zero changes nothing.
     */
    internal fun requestNoprofileNum() {
        NewLoginFlow.queryNumHasNoProfile(conferenceData.id) { statistic ->
            runOnUiThread {
                if (statistic.profileNotAllSetNum > 0) {
                    (listView.adapter as AgendaAttendeeItemRecyclerViewAdapter).setBottomUi(statistic.profileNotAllSetNum)

                    view!!.findViewById<LinearLayout>(R.id.agenda_attendee_list_empty_view).gone()
                }
            }
        }
    }

    private fun fetchData() {
        // The spinner shows and the empty view hides before the request, and both are settled
        // again in the UI block below.
        view!!.findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()
        view!!.findViewById<LinearLayout>(R.id.agenda_attendee_list_empty_view).gone()
        GraphqlMyConferenceList().getConferenceAttendees(conferenceData.id) { attendees ->
            if (!isAdded || isDetached) {
                return@getConferenceAttendees
            }

            // Only IS_ATTENDEE participants are listed. Every participant still contributes an id
            // to uids below.
            val attendeeOnly = ArrayList<AttendeeData>()
            for (attendee in attendees) {
                if (attendee.participantType == SpeakerOrAttendee.IS_ATTENDEE){
                    attendeeOnly.add(attendee)
                }
            }

            val attendeeIds = ArrayList<String>()
            for (attendee in attendees) {
                attendeeIds.add(attendee.userId.toString())
            }

            val speakers = conferenceData.speakers
            val speakerIds = ArrayList<String>()
            for (speaker in speakers) {
                speakerIds.add(speaker.userId.toString())
            }

            // Attendee ids come first, then speaker ids, with no de-duplication. A user returned
            // by both sources appears twice.
            val uids = ArrayList<String>()
            uids.addAll(attendeeIds)
            uids.addAll(speakerIds)

            // Entries without a userRID are skipped, so this list can be shorter than uids and
            // need not line up with it by index.
            val attendeeUserRids = ArrayList(attendees.filter {
                it.common.userData.userRID != null
            }.map { attend ->
                attend.common.userData.userRID!!
            })

            val speakerRids = ArrayList(speakers.filter {
                it.userData.userRID != null
            }.map { speaker ->
                speaker.userData.userRID!!
            })

            runOnUiThread {

                try {
                    // If there is no parent fragment, requireParentFragment throws. The empty
                    // catch then skips only the button wiring, and the list updates below still
                    // run.
                    if (requireParentFragment().isAdded && !requireParentFragment().isDetached) {
                        requireParentFragment().requireView().findViewById<TextView>(R.id.enterGroupBtn).let { enterGroupBtn ->
                            enterGroupBtn.setOnClickListener {

                                // The progress bar is hidden again only inside the success branch
                                // below.
                                view!!.findViewById<ProgressBar>(R.id.loadingProgress).show()

                                enterGroupBtn.apply { isClickable = false }
                                enterGroupBtn.apply { isClickable = true }

                                // With no groupChannel, a click only shows the progress bar.
                                conferenceData.groupChannel?.let { channel ->
                                    ChatClient.instance().channel(channel.channel_type, channel.channel_url).addMembers(LoginStatus.userId.toString()).enqueue { members ->
                                        if (members.isSuccess) {
                                            // Passes the channel data, every collected id, the
                                            // speaker and attendee RIDs combined, and the member
                                            // count from the add-members result.
                                            try {
                                                view!!.findViewById<ProgressBar>(R.id.loadingProgress).hide()
                                                MultipleChatThreadActivity.launch(
                                                        requireActivity(),
                                                        conferenceData.groupChannel!!.name,
                                                        conferenceData.groupChannel!!.channel_url,
                                                        channel.channel_type,
                                                        channel.channel_url,
                                                        uids,
                                                        attendeeUserRids.plus(speakerRids),
                                                        conferenceData,
                                                        members.data().memberCount
                                                )
                                            } catch(e : Exception) {
                                                // A failed launch is only logged, and the click
                                                // handler stays installed.
                                                Log.e("fetchData", "launch $e")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e : Exception) {

                }

                // Computed from the filtered list, so a conference with only speakers counts as
                // having no attendees.
                val hasAttendees = attendeeOnly.isNotEmpty()

                view!!.findViewById<AppCompatEditText>(R.id.attend_list_search).hide(!hasAttendees)

                view!!.findViewById<LinearLayout>(R.id.agenda_attendee_list_empty_view).gone(hasAttendees)

                // The query runs after the empty view's visibility is set. A positive count can
                // therefore hide the empty view even when there are no attendees.
                requestNoprofileNum()
                // Posting defers showing the button until the queued message runs. isAdded is
                // rechecked because the fragment may have been detached by then.
                view!!.findViewById<AppCompatEditText?>(R.id.attend_list_search)?.post {
                    try {
                        if (isAdded) {
                            requireParentFragment().requireView().findViewById<View>(R.id.enterGroupBtn).show()
                        }
                    } catch (e : Exception) {}
                }
                view!!.findViewById<AVLoadingIndicatorView?>(R.id.spin_loader)?.hide()
                attendeeDataCache = attendeeOnly
                // The adapter's list is replaced only when the fetch is non-empty and its size
                // differs. For example, five attendees after five leaves attendeeData as it was,
                // while the cache takes the new list.
                if (hasAttendees && attendeeOnly.size != attendeeData.size) {
                    attendeeData.clear()
                    attendeeData.addAll(attendeeOnly)
                    view!!.findViewById<RecyclerView?>(R.id.agenda_attendee_list_view)?.let {
                        it.adapter?.notifyDataSetChanged()
                    }
                }

                initSearch(attendeeData)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity becomes the listener only if it implements the interface.
        if (context is OnAgendaAttendeeItemFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Each text change refills attendeeData with the full cache. It then keeps names containing
     * the trimmed query, ignoring case, and treats a null name as empty. The query " an " becomes
     * "an" and matches "Anna" and "Dan", while an empty query matches everyone. The matches go to
     * setData, and attendeeData itself keeps the full list.
     */
    internal fun initSearch(attendeeData: MutableList<AttendeeData>) {
        view!!.findViewById<AppCompatEditText?>(R.id.attend_list_search)?.run {
            afterChange { inputed ->
                val inputStr = inputed.trim().toString()
                attendeeData.clear()
                attendeeData.addAll(attendeeDataCache)

                val toShow = ArrayList<AttendeeData>()
                attendeeData.forEach {
                    if ((it.name ?: "").contains(inputStr, true)) {
                        toShow.add(it)
                    }
                }

                // The lookup goes through the fragment's view, not the edit text it is searching
                // from, and relies on the adapter having this exact type.
                val adapter = this@AgendaAttendeeItemFragment.view!!.findViewById<RecyclerView?>(R.id.agenda_attendee_list_view)?.adapter as AgendaAttendeeItemRecyclerViewAdapter

                adapter.setData(toShow)
            }
        }
    }

    /**
     * Implemented by the host to receive a row's view and its AttendeeData. It reaches the adapter
     * through listener.
     */
    interface OnAgendaAttendeeItemFragmentInteractionListener {
        fun onListFragmentInteraction(view: View, item: AttendeeData)
    }
}
