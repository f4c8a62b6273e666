/*
 * Shows the speakers of the current conference in a list with follow buttons. querySpeakers takes
 * the list from a remote query or from local conference data and copies it into speakerData. The
 * adapter holds that same speakerData list. followingBatchQuery then looks up the follow state for
 * the collected ids and writes it into the items. setContentData, on the UI thread, sets up the
 * follow and unfollow handlers and redraws the list. follow and unFollowUser run mutations and
 * update both the item flag and the visible checkbox. Each network step shows the spinner and
 * hides it when its callback runs.
 */
package com.aldevik.tribe.ui.agenda

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.launchDialog
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlMyConferenceList
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.widget.CheckableTextView
import com.wang.avi.AVLoadingIndicatorView
import java.util.concurrent.CopyOnWriteArrayList

private const val DEBUG_TAG = "AgendaSpeakerFragment"

class AgendaSpeakerFragment : Fragment() {

    private var listener: OnAgendaSpeakerFragmentInteractionListener? = null
    /**
     * userIdsList and userRIds are filled in list order and sent together to the follow-state
     * batch query.
     */
    internal var userIdsList = arrayListOf<String>()
    internal var userRIds = arrayListOf<String>()
    /**
     * This same instance is given to the adapter, so clearing and refilling it changes what the
     * list shows after the next notify.
     */
    internal val speakerData = CopyOnWriteArrayList<AgendaSpeakerItem>()
    /**
     * Read once when the fragment is created, not on each query.
     */
    private var conferenceData: ConferenceData = UserStorage.currentConferenceOrDefault()

    fun setOnAgendaSpeakerFragmentInteractionListener(listener: OnAgendaSpeakerFragmentInteractionListener) {
        this.listener = listener
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_agenda_speaker_list, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.agenda_attendee_list_view)
        if (recyclerView is RecyclerView) {
            with(recyclerView) {
                layoutManager = LinearLayoutManager(context)
                if (layoutManager != null) {
                    val dividerDecorator = DividerItemDecoration(activity, RecyclerView.VERTICAL)
                    val itemDrawable = context.getDrawable(R.drawable.ic_divding_line)
                    if (itemDrawable != null) {
                        dividerDecorator.setDrawable(itemDrawable)
                    }
                    addItemDecoration(dividerDecorator)
                }
                // onAttach runs before this, so a host activity that implements the interface is
                // already in listener here.
                adapter = AgendaSpeakerRecyclerViewAdapter(speakerData, listener)
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The query also runs in onResume, so the list is fetched again each time the fragment
        // comes back to the screen.
        querySpeakers()
    }

    override fun onResume() {
        super.onResume()
        // requireParentFragment throws unless this fragment is nested, and the parent's view must
        // contain enterGroupBtn.
        requireParentFragment().requireView().findViewById<View>(R.id.enterGroupBtn).gone()
        querySpeakers()
    }

    private fun querySpeakers() {
        val spinLoader = requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
        spinLoader?.show()

        // Explore events load their speakers from the server. Other conferences build the list
        // from the data already stored on the device.
        if (conferenceData.isExplorEvents) {
            GraphqlMyConferenceList().getLandingConferenceSpeakers(conferenceData.id.toInt()) { speakers ->
                if (!isAdded || isDetached || view == null) {
                    return@getLandingConferenceSpeakers
                }
                // List equality compares item by item with data-class equals, including follow. An
                // empty or unchanged result only hides the spinner.
                if (speakers.isNotEmpty() && speakers != speakerData) {
                    // A snapshot taken before speakerData is refilled. It holds the same item
                    // objects, so the follow flags set later appear in both lists.
                    val list = CopyOnWriteArrayList(speakers)
                    speakerData.clear()
                    speakerData.addAll(speakers)
                    userIdsList.clear()
                    userRIds.clear()
                    val iterator = speakerData.listIterator()
                    while (iterator.hasNext()) {
                        userIdsList.add(iterator.next().userId)
                    }
                    val ridsIterator = speakerData.listIterator()
                    while (ridsIterator.hasNext()) {
                        userRIds.add(ridsIterator.next().userRid)
                    }
                    followingBatchQuery(list)
                } else {
                    runOnUiThread {
                        val spinLoader = view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
                        spinLoader?.hide()
                    }
                }
            }
        } else {
            val speakers = arrayListOf<AgendaSpeakerItem>()
            // Showcase speakers take precedence over the conference's profile speakers
            if (conferenceData.showcaseSpeakers.isNotEmpty()) {
                for (showcaseSpeaker in conferenceData.showcaseSpeakers) {
                    // Showcase speakers have no user rid and start as not followed.
                    speakers.add(AgendaSpeakerItem(showcaseSpeaker.id, "", showcaseSpeaker.name, showcaseSpeaker.coverImageUrl?.toString()
                            ?: "", showcaseSpeaker.title, showcaseSpeaker.bio, false))
                }
            } else {
                // Profile speakers with a null or empty name are left out. A missing headline or
                // bio becomes an empty string.
                val convertedDataArray = conferenceData.speakers.filter { !it.name.isNullOrEmpty() }.map {
                    AgendaSpeakerItem(it.id, it.userData.userRID ?: "", it.name ?: "",
                            "${it.profileImageSmall}", it.headline
                            ?: "", it.bio ?: "", it.userData.isVerifyUser)
                }
                speakers.addAll(convertedDataArray)
            }
            val list = CopyOnWriteArrayList(speakers)
            speakerData.clear()
            userIdsList.clear()
            speakerData.addAll(speakers)
            // The filter is used only for its side effect: it appends each speaker's userId in
            // order. Its result is not kept.
            speakerData.filter { userIdsList.addAll(listOf(it.userId)) }
            followingBatchQuery(list)
        }
    }


    internal fun followingBatchQuery(speakers: CopyOnWriteArrayList<AgendaSpeakerItem>) {
        // The callback returns at once, before the UI-thread spinner hide runs.
        GraphqlUserProfile().followingBatchQuery(userIdsList, userRIds) { data ->
            if (!isAdded || isDetached) {
                return@followingBatchQuery
            }
            runOnUiThread {
                val spinLoader = requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
                spinLoader?.hide() ?: return@runOnUiThread
            }
            // A null result counts as empty, and then the list is shown without follow flags.
            val followingBatchData = data.isFollowingBatch ?: listOf()
            if (followingBatchData.isEmpty()) {
                setContentData(speakers)
                return@followingBatchQuery
            }
            // Each speaker is compared with every batch entry, and every match sets follow.
            // Example: batch [(u1,true),(u2,false)] with speakers u1 and u3 sets u1 to followed
            // and leaves u3 as it was.
            val iterator = speakerData.listIterator()
            val list = CopyOnWriteArrayList(followingBatchData)
            while (iterator.hasNext()) {
                val item = iterator.next()
                list.forEach { batch ->
                    if (batch.userID == item.userId) {
                        item.follow = batch.isFollowing
                    }
                }
            }
            setContentData(speakers)
        }
    }

    internal fun setContentData(speakers: List<AgendaSpeakerItem>) {
        // Returns early when the spinner or the list view is not found in the current view.
        runOnUiThread {
            val spinLoader = requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
            spinLoader?.hide() ?: return@runOnUiThread
            requireView().findViewById<RecyclerView>(R.id.agenda_attendee_list_view) ?: return@runOnUiThread
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.agenda_attendee_list_view)
            (recyclerView.adapter as AgendaSpeakerRecyclerViewAdapter)
                    .setOnFollowClickListener(object : AgendaSpeakerRecyclerViewAdapter.OnFollowClickListener {
                        override fun unFollow(position: Int, userid: String) {
                            val speaker = speakerData[position]
                            // Unfollowing first asks for confirmation in a bottom dialog named
                            // after the speaker. The mutation runs only from the dialog's confirm
                            // callback.
                            val dialog = UnFollowBottomDialogFragment.instance(speaker.fullname)
                            dialog.setOnconfirmListener(object : UnFollowBottomDialogFragment.onConfirmListener {
                                override fun onClick() {
                                    unFollowUser(userid, speakerData[position].userRid, position)
                                }

                            })
                            launchDialog(dialog)
                        }

                        override fun Follow(position: Int, userid: String) {
                            follow(userid, speakerData[position].userRid, position, speakerData[position].fullname)
                        }
                    })
            // A full redraw, so rows pick up the follow flags merged above.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAgendaSpeakerFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    internal fun follow(userId: String, userRId: String, position: Int, fullname: String) {
        val spinLoader = requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
        // Stops without a request when the spinner is not found in the view.
        spinLoader?.show() ?: return
        context?.let { context ->
            GraphqlUserProfile().followMutation(userId, userRId, requireActivity()) { graphMutation ->
                if (isDetached || !isAdded) {
                    return@followMutation
                }
                when (graphMutation.follow.status) {
                    ResponseStatus.SUCCESS -> {
                        runOnUiThread {
                            requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
                            val viewHolder =
                                    requireView().findViewById<RecyclerView>(R.id.agenda_attendee_list_view)
                                            .findViewHolderForAdapterPosition(position)
                            viewHolder ?. let {
                                val textView = it.itemView ?.findViewById<CheckableTextView>(R.id.text_follow)
                                textView ?. apply{
                                    isChecked = true
                                }
                            }
                            // Setting the item flag keeps the row checked when it is bound again
                            // and makes the next tap take the unfollow path.
                            speakerData[position].follow = true
                            Toaster.infoTop(requireContext(), this.context!!.resources.getString(R.string.profile_follow_tip, fullname))
                        }
                    }
                    else -> {
                        runOnUiThread {
                            view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
                        }
                        // A failed follow shows the server's message only when one is given.
                        this.context ?. run { graphMutation.follow.message?.let { Toaster.error(this, it) } }
                    }
                }
            }
        }
    }

    internal fun unFollowUser(userId: String, userRId: String, position: Int) {
        val spinLoader = requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
        spinLoader?.show()
        GraphqlUserProfile().unFollowMutation(userId, userRId) {
            runOnUiThread {
                // A null unfollow result has no status, so it takes the failure branch.
                when (it.unfollow?.status) {
                    ResponseStatus.SUCCESS -> {
                        runOnUiThread {
                            val spinLoader = requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader)
                            spinLoader?.hide()
                            // Clearing the flag makes the next tap on this row go through follow
                            // again.
                            speakerData[position].follow = false
                            val viewHolder =
                                    requireView().findViewById<RecyclerView>(R.id.agenda_attendee_list_view)
                                            .findViewHolderForAdapterPosition(position)
                            viewHolder ?. let {
                                val textView = it.itemView ?.findViewById<CheckableTextView>(R.id.text_follow)
                                textView ?. apply{
                                    isChecked = false
                                }
                            }
                        }
                    }
                    else -> {
                        view?.findViewById<AVLoadingIndicatorView>(R.id.spin_loader)?.hide()
                        this.context ?. run { it.unfollow?.message?.let { message -> Toaster.error(this, message) } }
                    }
                }
            }
        }
    }

    interface OnAgendaSpeakerFragmentInteractionListener {
        /**
         * Called by the adapter's row-tap listener with the tapped view and the speaker bound to
         * it.
         */
        fun onSpeakerFragmentClickSpeaker(view: View, item: AgendaSpeakerItem)
    }
}
