/*
 * Shows a talk's active attendees in a full-height bottom sheet, fetching them from GraphQL 30 at
 * a time and appending each accepted page to userList when the user scrolls to the end. Paging
 * state is endCursor, userList and isLoadFinish, and onDismiss clears the first two so the next
 * showing starts again from the first page. A speaker whose host passed co-hosting requests
 * through setHandsUpRequestListResult before the view was built gets a header list for accepting
 * them after confirming. The expected order is instance(), show(), onCreateView reading the
 * arguments, then onViewCreated building the list and fetching the first page.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.dealWithException
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.common.ui.UserListAdapter
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlConferenceTalkAttendee
import com.aldevik.tribe.graphql.GraphqlConferenceTalkException
import com.aldevik.tribe.graphql.GraphqlMessaging
import com.aldevik.tribe.graphql.fragment.MeetingCoHosting
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.video.agora.AgoraUtil
import com.aldevik.tribe.widget.CommonDialog
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val DEBUG_TAG = "TRAttendeeListFrag"
/**
 * The literal keys used in instance() and onCreateView equal these values, and fetchAttendees
 * passes 30 directly, matching PAGE_SIZE.
 */
private const val KEY_ATTENDEE_COUNT = "KEY_ATTENDEE_COUNT"
private const val KEY_ATTENDEE_ID_LIST = "KEY_ATTENDEE_ID_LIST"
private const val KEY_ATTENDEE_LIST = "KEY_ATTENDEE_LIST"
private const val KEY_IS_SPEAKER = "KEY_IS_SPEAKER"
private const val KEY_MEETING_ID = "KEY_MEETING_ID"
private const val KEY_MEETING_TITLE = "KEY_MEETING_TITLE"
private const val PAGE_SIZE = 30
private const val USING_TEST_DATA = false

class TalkRoomAttendeeListFragment : BottomSheetDialogFragment(), LoadingScreen {

    /**
     * Read from the arguments in onCreateView; only a speaker gets the co-hosting request header.
     */
    private var speaker: Boolean = false

    /**
     * Calling this without a created view throws, because requireView does.
     */
    override fun setLoading(isShow: Boolean) {
        when (isShow) {
            true -> {
                requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).show()
            }
            else -> {
                requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).gone()
            }
        }
    }

    companion object {
        const val TAG = "TalkRoomAttendeeListFragment"

        /**
         * Logs the analytics event on every call, even if the returned fragment is never shown.
         */
        fun instance(meetingId: String, title: String, speaker: Boolean): TalkRoomAttendeeListFragment {
            AmplitudeUtils.event("talkroom_browse_attendee_list")
            val b = Bundle()
            b.putString("KEY_MEETING_TITLE", title)
            b.putString("KEY_MEETING_ID", meetingId)
            b.putBoolean("KEY_IS_SPEAKER", speaker)
            return TalkRoomAttendeeListFragment().also {
                it.arguments = b
            }
        }
    }

    private lateinit var rootView: View
    private lateinit var mBehavior: BottomSheetBehavior<View>
    private lateinit var mTalkRoomAttendeeListAdapter: UserListAdapter
    private lateinit var mDialog: Dialog
    private lateinit var activity: Activity
    private lateinit var meetingId: String
    private lateinit var meetingTitle: String
    private var currentCount = 0
    private var inflater: LayoutInflater? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    private var mContext: Context? = null
    /**
     * Read once, when the fragment object is constructed, and used only for the greeting header
     * title.
     */
    private val mConferenceData = UserStorage.getCurrentConference()
    val userList: ArrayList<CommonProfileData> = ArrayList()
    /**
     * An empty cursor asks for the first page; each accepted page replaces it with the server's
     * end cursor.
     */
    private var endCursor: String = ""
    private var handsUpRequestListResult: List<MeetingCoHosting> = ArrayList()

    override fun onResume() {
        super.onResume()
        setLoading(false)
    }

    /**
     * initDialog is deferred to the show listener. By then rootView has been placed in the sheet's
     * container view, which initDialog resizes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        mDialog.setOnShowListener {
            initDialog()
        }

        logScreenView(PushUpPage.TALK_ATTENDEE_LIST_PAGE)
        return mDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // These non-null assertions throw if the fragment was created without the Bundle that
        // instance() supplies.
        meetingId = arguments?.getString("KEY_MEETING_ID")!!
        meetingTitle = arguments?.getString("KEY_MEETING_TITLE")!!
        speaker = arguments?.getBoolean("KEY_IS_SPEAKER", false)!!

        activity = requireActivity()
        rootView = inflater.inflate(R.layout.view_talk_room_attendee_list_bottomsheet, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initTalkRoomAttendeeList()
    }

    private fun initView() {
        inflater = LayoutInflater.from(mContext)

        mContext?.let { mContext ->
            Glide.with(mContext).load(R.drawable.ic_swipe_down).into(requireView().findViewById<ImageView>(R.id.attendeeListSwipeDown))
        }
    }

    /**
     * Removing this fragment from the manager before showing keeps show() from failing on an
     * instance that is still added. Any exception from either step is swallowed, so a failed show
     * does nothing visible.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
        }
    }

    /**
     * Resetting the cursor and the list makes the next showing fetch again from the first page
     * instead of appending to old data.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        endCursor = ""
        userList.clear()
        mTalkRoomAttendeeListAdapter.clearData()
        Log.d("attendeeListDialog", "onDismiss")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * The count is stored every time, but the label changes only while the sheet is visible;
     * errors such as a missing view are ignored.
     */
    fun updateAttendeeCount(size: Int) {
        currentCount = size
        try {
            if (isVisible) {
                requireView().findViewById<TextView>(R.id.attendeeListCount)?.let {
                    it.text = requireContext().resources.getString(R.string.talk_attendee_list_count, size)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sizes the sheet container to the full screen height, makes it transparent and opens it fully
     * expanded with no peek height. With isFitToContents off, a drag that stops at half height is
     * sent through STATE_COLLAPSED to STATE_HIDDEN.
     */
    private fun initDialog() {
        val parent = (rootView.parent as View)
        val metrics = activity.resources.displayMetrics.heightPixels
        val lp = parent.layoutParams
        lp.height = metrics
        parent.setBackgroundResource(R.color.transparent)
        parent.layoutParams = lp
        mBehavior = BottomSheetBehavior.from(parent)
        mBehavior.apply {
            isFitToContents = false
            peekHeight = 0
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging down to the half-expanded state closes the sheet
                        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                            mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            mBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                },
            )
        }
    }

    /**
     * Returns without building anything if activity is not yet set, which onCreateView normally
     * does first.
     */
    private fun initTalkRoomAttendeeList() {
        if (!::activity.isInitialized) {
            return
        }
        mTalkRoomAttendeeListAdapter = UserListAdapter(activity)
        val layoutManager = LinearLayoutManager(mContext)

        requireView().findViewById<RecyclerView>(R.id.attendeeListListView).run {
            this.layoutManager = layoutManager
            adapter = mTalkRoomAttendeeListAdapter
        }

        if (handsUpRequestListResult.isNotEmpty() && speaker) {
            var i = 0
            for (item in handsUpRequestListResult) {
                i++
            }

            val header = inflater?.inflate(R.layout.grab_mic_users, requireView().findViewById<RecyclerView>(R.id.attendeeListListView), false)
            header?.findViewById<RecyclerView>(R.id.micListListView)?.run {
                this.layoutManager = LinearLayoutManager(mContext)
            }
            header?.findViewById<RecyclerView>(R.id.micListListView)?.run {
                adapter = this@TalkRoomAttendeeListFragment.context?.let { MicUserListAdapter(it, handsUpRequestListResult.toMutableList()) }
            }
            (header?.findViewById<RecyclerView>(R.id.micListListView)?.adapter as MicUserListAdapter).setAcceptCoHostingListener(object : AcceptCoHostingListener {
                // A tap opens a confirmation dialog, and only its positive button goes on to
                // clickAccept with the user id and the co-hosting id.
                override fun onItemClick(userid: Int, coHostingId: String, userName: String) {
                    CommonDialog(requireContext())
                        .setTitle(requireContext().resources.getString(R.string.talk_invite_to_connect))
                        .setContent(requireContext().resources.getString(R.string.mobileSpeaker_alert_accept_cohosting, userName))
                        .setPositiveText(requireContext().resources.getString(R.string.text_accept))
                        .setNegativeText(requireContext().resources.getString(R.string.text_action_cancel))
                        .setPositiveBtnBgTint(R.color.purple)
                        .setPositiveCallback {
                            clickAccept(userid, coHostingId)
                        }
                        .show()
                }
            })

            mTalkRoomAttendeeListAdapter.setHeaderView(header)
        } else {
            // Without requests, or without speaker rights, any previous header is removed.
            mTalkRoomAttendeeListAdapter.removeHeader()
        }
        setGreetingInfo()
        fetchAttendees()

        // Tapping the container around the list closes the sheet.
        requireView().findViewById<ConstraintLayout>(R.id.listcontainer).setOnClickListener {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<RecyclerView>(R.id.attendeeListListView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // A new page is requested only when scrolling has come to rest with the adapter's
                // last position (itemCount - 1) on screen and the server has not yet reported the
                // final page; with itemCount 31, for example, position 30 must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    layoutManager.findLastVisibleItemPosition() == mTalkRoomAttendeeListAdapter.itemCount - 1 &&
                    !isLoadFinish
                ) {
                    fetchAttendees()
                }
            }
        })
    }

    /**
     * Returns false when no co-hosting header list exists in the view, and otherwise whether it
     * still holds requests; calling it without a created view throws.
     */
    fun hasGrabMicUsers(): Boolean {
        return if (requireView().findViewById<RecyclerView>(R.id.micListListView)?.adapter !is MicUserListAdapter) {
            false
        } else {
            (requireView().findViewById<RecyclerView>(R.id.micListListView)?.adapter as MicUserListAdapter).itemCount != 0
        }
    }

    /**
     * Does nothing when the view is gone or no request list was built; after a removal, the header
     * is dropped if the list has emptied.
     */
    fun removeUselessCoHostingItem(coHostingId: String) {
        if (view?.findViewById<RecyclerView>(R.id.micListListView)?.adapter is MicUserListAdapter) {
            (requireView().findViewById<RecyclerView>(R.id.micListListView)?.adapter as MicUserListAdapter).removeItem(coHostingId)
            dismissHeader()
        }
    }

    /**
     * Any failure, including a missing header list, is swallowed, so this is a no-op when there is
     * no request list.
     */
    private fun dismissHeader() {
        try {
            if ((requireView().findViewById<RecyclerView>(R.id.micListListView)?.adapter as MicUserListAdapter).data.isEmpty()) {
                mTalkRoomAttendeeListAdapter.removeHeader()
            }
        } catch (e: Exception) {}
    }

    fun clearCoHostingItem() {
        (requireView().findViewById<RecyclerView>(R.id.micListListView)?.adapter as MicUserListAdapter).clear()
        dismissHeader()
    }

    /**
     * The greeting needs both the meeting title from the arguments and a non-empty conference
     * title.
     */
    private fun setGreetingInfo() {
        if (::meetingTitle.isInitialized && mConferenceData?.title.isNullOrEmpty().not()) {
            val title = mConferenceData?.title ?: ""
            mTalkRoomAttendeeListAdapter.setGreetingInfo(title, meetingTitle)
        }
    }

    /**
     * Shows the loader and asks for up to 30 active attendees after endCursor. The reply arrives
     * in a callback, and UI work moves to the main dispatcher of this fragment's lifecycleScope,
     * so that work is cancelled when the fragment is destroyed.
     */
    private fun fetchAttendees() {
        Log.e("TRAttendeeListFrag", "fetchAttendees start")
        setLoading(true)
        GraphqlConferenceTalkAttendee.getActiveAttendeeList(meetingId, 30, endCursor) { result, pageInfo ->
            if (result.isSuccess) {
                result.getOrThrow().apply {
                    // A page is accepted only if it brings at least one attendee not already in
                    // userList and the list view still exists; otherwise endCursor is not
                    // advanced. An empty page is never accepted, because containsAll of an empty
                    // collection is true.
                    if (!userList.containsAll(this) &&
                        view?.findViewById<RecyclerView>(R.id.attendeeListListView) != null
                    ) {
                        userList.addAll(this)
                        endCursor = pageInfo?.endCursor ?: ""

                        Log.e("TRAttendeeListFrag", "fetchAttendees size:" + this.size + " " + this)
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (userList.isEmpty()) {
                                return@launch
                            }
                            // The adapter always receives the whole accumulated list, not only the
                            // new page.
                            mTalkRoomAttendeeListAdapter.setUserData(userList)
                            setLoading(false)

                            // Users without a userRID are dropped here, so this list can be
                            // shorter than the id list passed alongside it.
                            val userRIDList = userList.mapNotNull { it.userData.userRID }

                            // 获取所有用户 id
                            GraphqlMessaging.requestUserChatRecord(userList.map { it.id }, userRIDList) { _, saidHiTimeMap ->
                                runOnUiThread {
                                    mTalkRoomAttendeeListAdapter.setupButtonState(saidHiTimeMap, false)
                                }
                            }
                        }

                        // Stays false when pageInfo is null, so a reply without paging info leaves
                        // further scroll fetches enabled.
                        isLoadFinish = pageInfo != null && !pageInfo.hasNextPage
                    }
                }
            } else {
                // On failure, the loader is hidden only if the view still exists, and the error
                // goes to the activity's shared handler.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (view != null) setLoading(false)
                    activity.dealWithException(result.exceptionOrNull(), true)
                }
            }
        }
    }

    /**
     * Must be called before onViewCreated for the requests to appear, since the header is built
     * only in initTalkRoomAttendeeList.
     */
    fun setHandsUpRequestListResult(handsUpRequestListResult: List<MeetingCoHosting>) {
        this.handsUpRequestListResult = handsUpRequestListResult
    }

    /**
     * On SUCCESS the sheet is dismissed and the user id is mapped to the accepted co-hosting id in
     * AgoraUtil.coHostingIds. Any other status is reported as a GraphqlConferenceTalkException
     * carrying the server message, and a failed request is reported with its own exception.
     */
    fun clickAccept(userid: Int, coHostingId: String) {
        GraphqlConferenceTalkAttendee.acceptCoHosting(coHostingId) {
            if (it.isFailure) {
                activity.dealWithException(it.exceptionOrNull(), true)
                return@acceptCoHosting
            }
            val data = it.getOrNull()
            if (data?.status == ResponseStatus.SUCCESS) {
                dismiss()
                AgoraUtil.coHostingIds[userid] = coHostingId
            } else {
                activity.dealWithException(GraphqlConferenceTalkException(data?.message), true)
            }
        }
    }
    /**
     * Once true, scrolling to the end no longer triggers fetches.
     */
    private var isLoadFinish: Boolean = false
}
