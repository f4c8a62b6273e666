/*
 * Shows a user profile screen with a header (name, badge, headline and a collapsible bio), a
 * horizontal pager with a cover video page and a profile image page, and a list of the user's
 * conferences grouped by tag. onCreateView reads the target user and display options from the
 * arguments. onViewCreated then starts two independent flows. The first is a GraphqlUserProfile
 * query whose result goes to QueryCommonProfileCallback; setupProfileContents renders only after
 * profileData has been set. The second is an EventViewModel query whose LiveData feeds the
 * conference adapter. Lifecycle callbacks forward resume, pause and release to the pager adapter's
 * player once that adapter exists.
 */
package com.aldevik.tribe.ui.profile

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.Player
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.disableTouchWindow
import com.aldevik.tribe.common.done
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.ui.loginV2.BottomLogoutDialog
import com.aldevik.tribe.ui.profile.handshakevideo.VideoEditViewModel
import com.aldevik.tribe.ui.profile.profileedit.ProfileEditFragment
import com.aldevik.tribe.ui.profileeventlist.ConferenceTag
import com.aldevik.tribe.ui.profileeventlist.ConferenceType
import com.aldevik.tribe.ui.profileeventlist.EventViewModel
import com.aldevik.tribe.ui.profileeventlist.ProfileConferenceDataItem
import com.aldevik.tribe.ui.profileeventlist.ProfileEventListAdapter
import com.aldevik.tribe.ui.upload.FFmpegUtil
import com.aldevik.tribe.widget.ExpandableTextView
import com.wang.avi.AVLoadingIndicatorView
import java.util.Date

/**
 * Implements ProfileEditFragment.OnProfileEditInteraction so the child edit sheet can report saves
 * back through onProfileSaved.
 */
class ProfileV2Fragment : BaseFragment(R.layout.fragment_profile_v2), ProfileEditFragment.OnProfileEditInteraction,
    Player.EventListener {

    /**
     * Comes from the "spark_chat_match" argument and defaults to 0. It is handed to the pager
     * adapter through setVoice. Any value other than 1 makes the edit button mute the player
     * before the editor opens.
     */
    private var voice: Int = 0

    /**
     * Both ids start as the logged-in user's ids and are replaced when the arguments name another
     * user.
     */
    private var userId = ""
    private var userRId = ""
    private var allowRedirect = true
    /**
     * Becomes true whenever any arguments bundle is present, which every instance() call supplies;
     * maybeRemoveContainerPadding then zeroes the container margins.
     */
    private var inflatedOutsideMainNav = false
    private var forceRemoveEditBtn = false

    internal val videoEditViewModel by viewModels<VideoEditViewModel>()
    private val eventViewModel by viewModels<EventViewModel>()

    private var sparkChatGroupRole: String? = null

    /**
     * Guarded with isInitialized in isMe and setupProfileContents. showVideoBottomSheet reads it
     * directly, but that sheet can only open from the pager adapter, which is built only after
     * profileData has been rendered.
     */
    internal lateinit var profileData: CommonProfileData
    internal var logoutDialog: BottomLogoutDialog? = null
    /**
     * Created lazily by initProfileEditFragment and then reused for every later edit.
     */
    internal lateinit var profileEditFragment: ProfileEditFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        userId = LoginStatus.getUserId().toString()
        userRId = LoginStatus.getUserRID()

        arguments?.let {
            // containsKey is checked because getInt returns 0 for a missing key. When the key is
            // present, userRId is blanked so that only the id from the arguments reaches the
            // queries.
            if (it.containsKey("userProfileIdExtra")) {
                userId = it.getInt("userProfileIdExtra").toString()
                userRId = ""
            }
            // A missing key keeps the current value, which is true.
            allowRedirect = it.getBoolean("allowProfileRedirectIdExtra", allowRedirect)
            inflatedOutsideMainNav = true
        }


        arguments?.let {
            // getInt yields 0 when the key is absent.
            voice = it.getInt("spark_chat_match")
        }

        arguments?.getString("spark_chat_group_role")?.let {
            sparkChatGroupRole = it
        }

        // Bundle.getBoolean returns a plain false for a missing key, so this let block runs for
        // any non-null arguments bundle.
        arguments?.getBoolean("forceRemoveEditBtn")?.let {
            forceRemoveEditBtn = it
        }

        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer can be registered before setConferenceRv installs the adapter because
        // LiveData delivers only once the view lifecycle is started, which happens after this
        // method returns.
        setObserver()
        maybeRemoveContainerPadding()
        // Renders any profile already held in memory, then fetches a fresh one.
        prepareConferenceProfile()
        // Queries social connections for the logged-in user, not for the userId being displayed.
        userSocialConnections()
        setConferenceRv()

        requireView().findViewById<ImageView>(R.id.moreSettingButton).setOnClickListener(MoreSettingClickListener(this, savedInstanceState))

        // The spinner stays visible until the observer calls done() on the first conference
        // result.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).show()

        val name = UserStorage.getProfileCommon()?.name ?: ""
        // The name comes from the cached common profile and is empty when none is stored.
        eventViewModel.setCurrentProfileUserName(name)
        eventViewModel.queryFirstPageDatas(userId, userRId, ConferenceType.ProfileConference)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            eventViewModel.queryFirstPageDatas(userId, userRId, ConferenceType.ProfileConference)
        }


        // Pull-to-refresh is enabled only while the app bar is fully expanded, at offset 0. A
        // collapsing offset such as -120 disables it, so dragging down first expands the app bar
        // instead of starting a refresh.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener { appBarLayout, offset ->
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) == null) return@addOnOffsetChangedListener
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = offset >= 0
        }
    }

    private fun setConferenceRv() {
        val linearLayout = LinearLayoutManager(requireContext())
        linearLayout.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.conferenceSelfRV).layoutManager = linearLayout
        // The first lambda handles section tag taps. It shows the spinner, which the observer
        // hides later, and reloads the matching section; a Title tap does nothing.
        val adapter = ProfileEventListAdapter(requireContext(), {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).show()

            when (it) {
                ConferenceTag.Upcoming -> {
                    eventViewModel.getUpcomingConferences(userId, userRId, ConferenceType.ProfileConference )
                }
                ConferenceTag.Ongoing -> {
                    eventViewModel.getOngoingConferences(userId, userRId, ConferenceType.ProfileConference )
                }
                ConferenceTag.Past -> {
                    eventViewModel.getPastConferences(userId, userRId, ConferenceType.ProfileConference )
                }
                ConferenceTag.Title -> {}
            }
        }, {
            // The second lambda handles card taps. It stores the conference, with isExplorEvents
            // set to false, and the organizer profile in UserStorage before starting
            // EventDetailActivity. Any exception ends the tap with no navigation.
            try {
                AmplitudeTrigger.clickEventCard(it.conferenceId, "own_profile")
                val conff = eventViewModel.getConferenceData(it.conferenceId)
                conff?.isExplorEvents = false
                UserStorage.setCurrentConference(conff)

                eventViewModel.getOrganizerProfile(it.conferenceId)?.let { organizerProfile ->
                    UserStorage.setOrganizerProfile(organizerProfile)
                }

                EventDetailActivity.launch(requireActivity())
            } catch (e: Exception) {
            }
        })

        requireView().findViewById<RecyclerView>(R.id.conferenceSelfRV).adapter = adapter
    }

    private fun setObserver() {
        // Each emission hides the refresh spinner and fully rebinds the list with the new items.
        eventViewModel.dataConferences.observe(viewLifecycleOwner, { it ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).done()
            val adapter = requireView().findViewById<RecyclerView>(R.id.conferenceSelfRV).adapter as ProfileEventListAdapter
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onResume() {
        super.onResume()
        AppStorage.init(mContext)
        // The adapter exists only after setupHandshakeList has run, so before the first profile
        // render there is nothing to resume.
        if(requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter != null){
                (requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter as HandshakeListAdapter).tryToResume()
        }
    }


    override fun onStart() {
        super.onStart()
        logScreenView(PushUpPage.CONFERENCE_PROFILE_PAGE)
    }


    private fun maybeRemoveContainerPadding() {
        // Margins are cleared only for instances created with arguments.
        if (!inflatedOutsideMainNav) return
        val container = requireView().findViewById<ConstraintLayout>(R.id.conferenceProfileFragmentContainer)
        val containerLayoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        containerLayoutParams.setMargins(0, 0, 0, 0)
        requireView().findViewById<ConstraintLayout>(R.id.conferenceProfileFragmentContainer).layoutParams = containerLayoutParams
    }

    private fun setupHandshakeList(data: CommonProfileData) {
        // On a later render, for example after onProfileSaved refetches, the existing adapter gets
        // the new media and voice. It returns early so that no second snap helper or scroll
        // listener is attached.
        val existingAdapter = requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter
        if (existingAdapter is HandshakeListAdapter) {
            existingAdapter.setData(
                data.profileImageUrl,
                data.coverVideoUrl,
                data.coverVideoThumbnail
            )
            existingAdapter.setVoice(voice)
            return
        }

        // isMe() is reliable here because this method is reached only through
        // setupProfileContents, after profileData has been set. Tapping a page opens the video
        // source sheet.
        val adapter = HandshakeListAdapter(requireContext(), isAdded, isMe()) {
            showVideoBottomSheet()
        }
        requireView().findViewById<RecyclerView>(R.id.handshakeList).layoutManager =
        LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        val linearSnapHelper = PagerSnapHelper()
        requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter = adapter
        // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws if an
        // OnFlingListener is already set.
        requireView().findViewById<RecyclerView>(R.id.handshakeList).onFlingListener = null
        linearSnapHelper.attachToRecyclerView(
            requireView().findViewById<RecyclerView>(R.id.handshakeList)
        )
        requireView().findViewById<RecyclerView>(R.id.handshakeList).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)
                    // Once scrolling settles, the snapped page drives the indicator. NO_POSITION
                    // (-1) falls into the non-zero branch of setImageVideoIndicator.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val pos = getSnapPosition(linearSnapHelper, rv)
                        setImageVideoIndicator(pos)
                    }
                }
            }
        )
        // Page 0 is the video and page 1 is the image, so a profile without a cover video opens on
        // the image page.
        if (data.coverVideoUrl == null) {
            //image
            requireView().findViewById<RecyclerView>(R.id.handshakeList).scrollToPosition(1)
            setImageVideoIndicator(1)
        } else {
            //video
            requireView().findViewById<RecyclerView>(R.id.handshakeList).scrollToPosition(0)
            setImageVideoIndicator(0)
        }
        adapter.setData(
            data.profileImageUrl,
            data.coverVideoUrl,
            data.coverVideoThumbnail
        )
        adapter.setVoice(voice)
    }
    /**
     * Index 0 tints the video indicator white and the image indicator grey. Every other index,
     * including -1, does the reverse.
     */
    private fun setImageVideoIndicator(index: Int) {

        if (index == 0) {
            requireView().findViewById<ImageView>(R.id.videoIndicator)?.imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            requireView().findViewById<ImageView>(R.id.imageIndicator)?.imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_ADADAD
                    )
                )
        } else {
            requireView().findViewById<ImageView>(R.id.videoIndicator)?.imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_ADADAD
                    )
                )
            requireView().findViewById<ImageView>(R.id.imageIndicator)?.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * The delete option is visible only when the profile already has a cover video. Each listener
     * receives the dialog so that it can dismiss it.
     */
    private fun showVideoBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_video_source_sheet, null)
        bottomSheetDialog.setContentView(view)
        view.findViewById<View>(R.id.photoFromLibrary)
            .setOnClickListener(PhotoFromLibraryClickListener(this, bottomSheetDialog))
        view.findViewById<View>(R.id.videoFromCamera)
            .setOnClickListener(VideoFromCameraClickListener(this, bottomSheetDialog))
        val deleteButton = view.findViewById<View>(R.id.deleteVideo)
        deleteButton.visibility = if (profileData.coverVideoUrl != null) View.VISIBLE else View.GONE
        deleteButton.setOnClickListener(DeleteVideoClickListener(bottomSheetDialog))
        bottomSheetDialog.show()
    }

    /**
     * Camera recording starts only through the permission callback, which gets this fragment and
     * the dismiss action.
     */
    internal fun openVideoRecorder(dismiss: () -> Unit) {
        PermissionUtil.requestVideoPermissions(
            requireActivity(),
            OpenVideoRecorderCallback(this, dismiss)
        )
    }

    /**
     * Library selection also goes through a permission request first, and its callback gets this
     * fragment and the dismiss action.
     */
    internal fun openVideoSelector(dismiss: () -> Unit) {
        PermissionUtil.requestReadAndWrite(
            requireActivity(), OpenVideoSelectorCallback(this, dismiss)
        )
    }

    /**
     * Touches are blocked and the progress bar is shown while FFmpegUtil processes the file;
     * ScaleAndRotateCallback receives the outcome.
     */
    internal fun toVideoEdit(path: String) {
        disableTouchWindow()
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).show()
        FFmpegUtil.scaleAndRotateVideo(
            path,
            requireContext(),
            ScaleAndRotateCallback(this)
        )
    }

    /**
     * Returns RecyclerView.NO_POSITION when the list has no layout manager or the helper finds no
     * snapped view.
     */
    fun getSnapPosition(snapHelper: PagerSnapHelper, rv: RecyclerView): Int {
        val layoutManager = rv.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    private fun isMe() = if (::profileData.isInitialized) profileData.isMe else false

    private fun prepareConferenceProfile(caching: Boolean = true) {
        setupProfileContents()
        // The result is true when the stored common profile was modified more than 500 ms ago. For
        // example, if it was modified at 1000 and it is now 3000, the difference of 2000 gives
        // true. This value is passed to fetchServerValues as its caching flag.
        val units = (Date().time - UserStorage.getProfileCommonLastModifiedTime()) > 500
        Log.d(TAG, "prepareConf, caching: $units")
        fetchServerValues(units)
    }

    companion object {
        const val TAG = "ProfileV2Fragment"

        /**
         * Always puts userProfileIdExtra, so a fragment built here shows the given userId and
         * counts as inflated outside the main navigation.
         */
        fun instance(
            userId: Int,
            allowRedirect: Boolean = true,
            sparkChatGroupRole: String? = null,
            forceRemoveEditBtn: Boolean = false,
            chatMatch: Int = 0
        ) = ProfileV2Fragment().apply {
            arguments = Bundle().apply {
                putInt("userProfileIdExtra", userId)
                putInt("spark_chat_match", chatMatch)
                putString("spark_chat_group_role", sparkChatGroupRole)
                putBoolean("allowProfileRedirectIdExtra", allowRedirect)
                putBoolean("forceRemoveEditBtn", forceRemoveEditBtn) // 設定此項為true 移除掉編輯按鈕，即使是自己的頭像
            }
        }
    }

    /**
     * Shows the loader and blocks touches before the query starts; the caching flag is forwarded
     * to queryCommonProfile unchanged.
     */
    internal fun fetchServerValues(caching: Boolean = true, needTohideDialog: Boolean = false) {
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).show()
        disableTouchWindow()
        GraphqlUserProfile().queryCommonProfile(
            userId, userRId, caching, QueryCommonProfileCallback(this)
        )
    }

    internal fun setupProfileContents() {
        // Returns early when there is no view yet or no profile data to render.
        if (fragment.view == null || !::profileData.isInitialized) return

        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()
        setupProfileHeader(profileData)
        setupProfileContent()
        // The edit button appears on the user's own profile unless forceRemoveEditBtn is set.
        // Otherwise, a supplied group role is shown as a label.
        if (isMe() && !forceRemoveEditBtn) {
            requireView().findViewById<TextView>(R.id.profileEditButton).show()
        } else if (sparkChatGroupRole != null) {
            requireView().findViewById<TextView>(R.id.profileSparkChatGroupRoleName).text = sparkChatGroupRole
            requireView().findViewById<TextView>(R.id.profileSparkChatGroupRoleName).show()
        }
    }

    private fun setupProfileHeader(data: CommonProfileData) {
        requireView().findViewById<TextView>(R.id.profile_detail_name).text = data.name
        requireView().findViewById<ImageView>(R.id.superStarBadge).visibility =
            if (data.userData.isVerifyUser) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.profile_detail_headline).text = data.headline

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the bio block.
        requireView().findViewById<LinearLayout>(R.id.bio_layout).visibility = if (
            TextUtils.isEmpty(data.bio)
        ) View.GONE else View.VISIBLE

        // Each render resets the bio to the collapsed state with three lines and the "see all"
        // label before the text is set.
        requireView().findViewById<ExpandableTextView>(R.id.expandable_text).setMaxLines(3)
        requireView().findViewById<ExpandableTextView>(R.id.expandable_text).updateExpandableStatus(false)
        requireView().findViewById<TextView>(R.id.expand_collapse).text = getText(R.string.profile_see_all)

        requireView().findViewById<ExpandableTextView>(R.id.expandable_text).text = data.bio
        // Both indicators are visible on the user's own profile so that a video can be added. On
        // another user's profile they are visible only when a cover video exists.
        requireView().findViewById<ImageView>(R.id.videoIndicator).visibility =
            if (!isMe() && data.coverVideoUrl == null) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imageIndicator).visibility =
            if (isMe() || data.coverVideoUrl != null) View.VISIBLE else View.GONE
        setupHandshakeList(data)

        // Posting waits for layout so that lineCount is measured. A bio laid out at 3 lines gives
        // lineCount 3, which is more than 2, so the toggle is shown before the text is clamped to
        // two lines.
        requireView().findViewById<ExpandableTextView>(R.id.expandable_text).post {
            if (requireView().findViewById<TextView>(R.id.expand_collapse) == null) return@post
            requireView().findViewById<TextView>(R.id.expand_collapse).visibility =
                if (requireView().findViewById<ExpandableTextView>(R.id.expandable_text).lineCount > 2) View.VISIBLE else View.GONE
            requireView().findViewById<ExpandableTextView>(R.id.expandable_text).setMaxLines(2)
        }
        // The label names the next action. While expanded it offers "see all" again, because
        // setExpandable then collapses the text.
        requireView().findViewById<TextView>(R.id.expand_collapse).setOnClickListener {
            val et = requireView().findViewById<ExpandableTextView>(R.id.expandable_text)
            requireView().findViewById<TextView>(R.id.expand_collapse).text = getText(
                if (et.expandableStatus) R.string.profile_see_all
                else R.string.profile_collapse
            )
            et.setExpandable(!et.expandableStatus)
        }
    }

    private fun initProfileEditFragment() {
        if (!::profileEditFragment.isInitialized) {
            profileEditFragment = ProfileEditFragment.instance(ProfileEditFragment.LaunchSource.DIRECT)
        }
    }

    /**
     * The listener is attached on every ProfileEditFragment attach, so an edit sheet re-added by
     * the fragment manager also reports back.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        if (childFragment is ProfileEditFragment) {
            childFragment.setOnProfileEditInteractionListener(this)
        }
        super.onAttachFragment(childFragment)
    }

    override fun onProfileSaved(profileChanged: Boolean) {
        // Refetches with caching off, and only when the edit actually changed something.
        if (profileChanged) fetchServerValues(false, true)
    }

    override fun onPressDismiss() {

    }

    private fun showProfileEdit() {
        // These checks keep repeated taps from showing the same sheet twice.
        if (!this.profileEditFragment.isAdded && !this.profileEditFragment.isVisible && !this.profileEditFragment.isRemoving) {
            this.profileEditFragment.show(childFragmentManager.beginTransaction(), "ProfileEditFragment")
        }
    }


    private fun setupProfileContent() {
        // Only the user's own profile gets the edit click handler.
        if (!isMe()) return
        requireView().findViewById<TextView>(R.id.profileEditButton).setOnClickListener {
            // The click is ignored when isOverheated reports true for the view.
            if (it.isOverheated()) return@setOnClickListener
            // The cast relies on setupHandshakeList having installed the adapter earlier in
            // setupProfileContents.
            if (voice != 1)
                (requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter as HandshakeListAdapter).mute()
            logEvent(PushUpEvent.CONFERENCE_PROFILE_PAGE_CLICK_EDIT_BUTTON)
            initProfileEditFragment()
            showProfileEdit()
        }
    }
    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the fragment leaves the foreground.
        if(requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter != null){
            (requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter as HandshakeListAdapter).pausePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the video resources through the adapter when the view is destroyed.
        if(requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter != null){
            (requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter as HandshakeListAdapter).releaseVideo()
        }
    }

    private fun userSocialConnections() {
        // Always uses the logged-in user's ids and hands the result to SocialConnectionsCallback.
        GraphqlUserProfile().queryUserSocialConnections(
            LoginStatus.getUserId().toString(),
            LoginStatus.getUserRID(),
            SocialConnectionsCallback(this)
        )
    }
}
