/*
 * Shows one attendee's profile screen: a header with name, badge, headline, collapsible bio and
 * follow toggle; a horizontal image/video carousel; and a paged list of that user's conferences.
 * onCreateView reads the launch arguments into fields and logs the screen entry. onViewCreated
 * then wires observers, shows any profile data already held and starts the server queries for the
 * profile, follow state and social connections. Query results come back through callback classes
 * that receive this fragment. Almost every view is looked up with requireView().findViewById, so
 * that work is only valid between onCreateView and onDestroyView.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.BaseFragment
import com.aldevik.tribe.common.disableTouchWindow
import com.aldevik.tribe.common.done
import com.aldevik.tribe.common.launchDialog
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.str
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.databinding.AttendeeProfileFragmentBinding
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.HandshakeListAdapter
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.ui.profileeventlist.ConferenceTag
import com.aldevik.tribe.ui.profileeventlist.ConferenceType
import com.aldevik.tribe.ui.profileeventlist.EventViewModel
import com.aldevik.tribe.ui.profileeventlist.ProfileEventListAdapter
import com.aldevik.tribe.widget.CheckableTextView
import com.aldevik.tribe.widget.DivideLinearLayout
import com.aldevik.tribe.widget.ExpandableTextView
import com.aldevik.tribe.widget.Utiltools.saveLogFile
import com.wang.avi.AVLoadingIndicatorView

import java.util.Date

class AttendeeProfileFragment : BaseFragment(R.layout.attendee_profile_fragment) {
    /**
     * Assigned in onCreateView from DataBindingUtil.inflate; its root is the view this fragment
     * returns, and the view model is bound to it.
     */
    private lateinit var attendeeProfileFragmentBinding: AttendeeProfileFragmentBinding

    /**
     * Set to true only when a userProfileIdExtra argument is present; maybeRemoveContainerPadding
     * then zeroes the container margins.
     */
    private var inflatedOutsideMainNav = false

    /**
     * Lateinit and public; setupProfileContents checks isInitialized and returns early until it
     * has been set.
     */
    lateinit var profileData: CommonProfileData

    /**
     * Role label text from the spark_chat_group_role argument; when non-null, setupProfileContents
     * shows it under the header.
     */
    private var sparkChatGroupRole: String? = null
    /**
     * Comes from the spark_chat_match argument, which defaults to 0, and is passed to the
     * handshake carousel adapter through setVoice.
     */
    private var voice = 0

    //AttendeeProfileFragment type
    var pagetype = PAGETYPE.OTHER
    /**
     * Together with oldUserId, this id is sent with every GraphQL query and with each
     * isSelfAfterTransform check; it stays empty if the argument is missing.
     */
    var userRId = ""
    var oldUserId = ""
    /**
     * When false, the message button is never made visible by setupProfileContents; it is only
     * read from arguments that also carry userProfileIdExtra.
     */
    private var allowRedirect = true

    private val canMessage = true

    /**
     * Both view models are scoped to this fragment through viewModels, so they are recreated along
     * with it.
     */
    internal val viewModel by viewModels<AttendeeProfileViewModel>()
    internal val eventViewModel by viewModels<EventViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Log files are saved only for the debug and staging build types.
        if ("debug" == BuildConfig.BUILD_TYPE || "staging" == BuildConfig.BUILD_TYPE) {
            saveLogFile()
        }

        // getString may return null; the inner it?.let keeps the oldUserId default of an empty
        // string in that case.
        arguments?.getString("old_user_id").let {
            it?.let {
                oldUserId = it
            }
        }

        arguments?.getString("userProfileIdExtra").let {
            it?.let {
                userRId = it
                // If the key is absent, getBoolean returns the current allowRedirect value, which
                // starts as true.
                allowRedirect =
                    arguments?.getBoolean("allowProfileRedirectIdExtra", allowRedirect) ?: allowRedirect
                inflatedOutsideMainNav = true
            }
        }
        arguments?.getString("spark_chat_group_role")?.let {
            sparkChatGroupRole = it
        }
        // Bundle.getInt returns 0 for an absent key, so this let runs whenever arguments is
        // non-null.
        arguments?.getInt("spark_chat_match")?.let {
            voice = it
        }
        // getBoolean returns false for an absent key, so a bundle built without instance() turns
        // the action button off rather than leaving the true default.
        arguments?.getBoolean("need to show action btn")?.let {
            needToActionBtn = it
            viewModel.needToShowChatActionBtn(it)
        }
        // The cast expects the PAGETYPE enum that instance() stores, and enums are Serializable.
        // Any other type stored under this key fails the cast.
        arguments?.getSerializable("page_type")?.let {
            pagetype = it as PAGETYPE
        }
        arguments?.getBoolean("need to show video btn")?.let {
            needToShowVideoChat = it
        }
        attendeeProfileFragmentBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.attendee_profile_fragment, container, false
            )
        attendeeProfileFragmentBinding.viewModel = viewModel
        attendeeProfileFragmentBinding.lifecycleOwner = viewLifecycleOwner
        // Makes the status bar transparent for this fragment so the header can draw behind it.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()

        // enter screen
        val type = if (DataTransformer.isSelfAfterTransform(oldUserId, userRId)) {
            "own_profile"
        } else {
            "other_profile"
        }
        // The event is logged as own_profile when isSelfAfterTransform matches the two ids, and as
        // other_profile otherwise.
        AmplitudeTrigger.enterUserProfile(type, userRId)
        return attendeeProfileFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after onCreateView has set inflatedOutsideMainNav and after the view
        // exists, because it calls requireView.
        maybeRemoveContainerPadding()
        setObserver()
        if (DataTransformer.isSelfAfterTransform(
                oldUserId,
                userRId
            )
        ) {
            // The follow/message tool row is hidden when the profile is the user's own. For SPARK
            // page types, setupProfileContents hides it again.
            requireView().findViewById<LinearLayout>(R.id.userToolLayout).visibility = View.GONE

        } else {
            requireView().findViewById<LinearLayout>(R.id.userToolLayout).visibility =
                View.VISIBLE
        }
        // Any profile data already held is rendered first, and then the server refresh is started,
        // so the screen is filled before the network replies.
        prepareConferenceProfile()
        queryFollowing(oldUserId, userRId)
        userSocialConnections()

        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.conferenceRV).layoutManager =
            linearLayoutManager
        // When a conference tag is tapped, the refresh spinner is shown and the matching category
        // is loaded for this user. Title taps do nothing. The results come back through
        // dataConferences in setObserver, which stops the spinner.
        val adapter = ProfileEventListAdapter(requireContext(), { type ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).show()
            when (type) {
                ConferenceTag.Upcoming -> {
                    eventViewModel.getUpcomingConferences(
                        oldUserId,
                        userRId,
                        ConferenceType.ProfileConference
                    )
                }
                ConferenceTag.Ongoing -> {
                    eventViewModel.getOngoingConferences(
                        oldUserId,
                        userRId,
                        ConferenceType.ProfileConference
                    )
                }
                ConferenceTag.Past -> {
                    eventViewModel.getPastConferences(
                        oldUserId,
                        userRId,
                        ConferenceType.ProfileConference
                    )
                }
                ConferenceTag.Title -> {}
            }
        }, ProfileEventClickHandler(this))
        requireView().findViewById<RecyclerView>(R.id.conferenceRV).adapter = adapter
        // The spinner starts visible and is stopped by the first dataConferences emission.
        // Pull-to-refresh reloads the first page for all categories.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).show()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener {
                eventViewModel.queryFirstPageDatas(
                    oldUserId,
                    userRId,
                    ConferenceType.ProfileConference
                )
            }
        // AppBarLayout reports offset 0 when it is fully expanded and negative values while it
        // collapses. Pull-to-refresh is therefore enabled only at the top, so a downward drag on a
        // collapsed header scrolls the header instead of refreshing.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout) != null)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled =
                        verticalOffset >= 0
            })
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again each time onViewCreated runs.
     */
    private fun setObserver() {
        viewModel.isInTheSameEvent().observe(viewLifecycleOwner, {
            // When the users are not in the same event, the message button gets medium spacing
            // between its drawable and its text; otherwise the padding is 0.
            val padding = if (!it) {
                resources.getDimension(R.dimen.medium_element_spacing).toInt()
            } else {
                0
            }
            requireView().findViewById<TextView>(R.id.profile_detail_message_button)
                .compoundDrawablePadding = padding

        })
        // Each emission ends the refresh animation and replaces the whole adapter list.
        // notifyDataSetChanged is needed because setItems is followed by a full redraw rather than
        // item-level updates.
        eventViewModel.dataConferences.observe(viewLifecycleOwner, { list ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).done()
            (requireView().findViewById<RecyclerView>(R.id.conferenceRV).adapter as ProfileEventListAdapter).also {
                it.setItems(list)
                it.notifyDataSetChanged()
            }
        })
    }

    /**
     * The context?.let guard skips the mutation when the fragment is detached. The result is
     * handed to a fresh FollowResultCallback, which is invoked as a function.
     */
    private fun follow() {
        context?.let {
            GraphqlUserProfile().followMutation(
                oldUserId,
                userRId,
                requireActivity()
            ) { result -> FollowResultCallback(this@AttendeeProfileFragment)(result) }
        }
    }

    /**
     * Unlike follow, this has no attached-context guard. It is reached only from the unfollow
     * dialog's confirm listener.
     */
    private fun unFollow() {
        GraphqlUserProfile().unFollowMutation(
            oldUserId,
            userRId,
            UnfollowResultHandler(this@AttendeeProfileFragment)
        )
    }

    /**
     * Zeroes all four margins of the container. The layoutParams are assigned back so the view is
     * laid out again with the new margins.
     */
    private fun maybeRemoveContainerPadding() {
        if (!inflatedOutsideMainNav) return
        requireView().findViewById<ConstraintLayout>(R.id.conferenceProfileFragmentContainer)
            .layoutParams.let {
                (it as ViewGroup.MarginLayoutParams).setMargins(
                    0,
                    0,
                    0,
                    0
                )
                requireView().findViewById<ConstraintLayout>(R.id.conferenceProfileFragmentContainer).layoutParams =
                    it
            }
    }

    /**
     * AppStorage.init runs on every resume. The carousel adapter only exists once
     * setupHandshakeList has run, hence the null check before resuming playback.
     */
    override fun onResume() {
        super.onResume()
        AppStorage.init(requireContext())
        if (requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter != null) {
            (requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter as HandshakeListAdapter).tryToResume()
        }
    }

    override fun onStart() {
        super.onStart()
        logScreenView(PushUpPage.CONFERENCE_PROFILE_PAGE)

    }

    /**
     * Shows the profile data already loaded and refreshes it from the server.
     */
    private fun prepareConferenceProfile(caching: Boolean = true) {
        setupProfileContents()

        fetchServerValues(Date().time - UserStorage.profileCommonLastModifiedTime > 500)
    }

    /**
     * Queries the common profile of the viewed user, showing the progress bar meanwhile.
     */
    private fun fetchServerValues(
        needToUpdateCache: Boolean = true,
        needTohideDialog: Boolean = false
    ) {

        // The progress bar is shown and touches are disabled before the query starts. This method
        // never hides the bar itself; the result reaches FetchServerValuesCallback instead.
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).show()

        disableTouchWindow()
        GraphqlUserProfile().queryCommonProfile(
            oldUserId,
            userRId,
            needToUpdateCache,
            FetchServerValuesCallback(this@AttendeeProfileFragment)
        )

    }

    /**
     * Returns without doing anything if the view is gone or profileData has not been set yet. This
     * is why prepareConferenceProfile can call it before any server data exists.
     */
    internal fun setupProfileContents() {

        if (view == null || !this::profileData.isInitialized) return
        val loadValues = profileData

        // The spin loader started by follow or unfollow taps is hidden whenever the contents are
        // redrawn.
        requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).hide()

        setupProfileHeader(loadValues)
        // canMessage is always true, so only allowRedirect decides whether the message button is
        // shown.
        if (canMessage && allowRedirect) {
            requireView().findViewById<TextView>(R.id.profile_detail_message_button).show()
        }
        if (sparkChatGroupRole != null) {
            requireView().findViewById<TextView>(R.id.profileSparkChatGroupRoleName)
                .text = sparkChatGroupRole
            requireView().findViewById<TextView>(R.id.profileSparkChatGroupRoleName).show()
        }
        requireView().findViewById<TextView>(R.id.profile_detail_message_button)
            .setOnClickListener(MessageButtonClickListener(this@AttendeeProfileFragment))
        // SPARK and GROUP_SPARK hide both the tool row and the number row. EXPLORE_SPEAKER hides
        // only the message button, and OTHER changes nothing here.
        if (pagetype == PAGETYPE.SPARK || pagetype == PAGETYPE.GROUP_SPARK) {
            requireView().findViewById<LinearLayout>(R.id.userToolLayout).visibility = View.GONE
            requireView().findViewById<DivideLinearLayout>(R.id.numLayout).visibility =
                View.GONE
        } else if (pagetype == PAGETYPE.EXPLORE_SPEAKER) {
            requireView().findViewById<TextView>(R.id.profile_detail_message_button).visibility =
                View.GONE
        }
        // For GROUP_SPARK, this replaces any role text set from sparkChatGroupRole above with
        // UserStorage.groupMatchValue. It also shows a long toast when the stored groupChoose
        // equals groupMatch.
        if (pagetype == PAGETYPE.GROUP_SPARK) {
            requireView().findViewById<TextView>(R.id.profileSparkChatGroupRoleName).text =
                UserStorage.groupMatchValue
            requireView().findViewById<TextView>(R.id.profileSparkChatGroupRoleName).show()
            if (UserStorage.groupChoose == UserStorage.groupMatch) {
                Toaster.normalLong(
                    requireContext(),
                    str(
                        R.string.cocktailGroup_match_same,
                        UserStorage.groupOtherValue,
                        UserStorage.groupMatchValue
                    )
                )
            }

        }
        // The listener is attached only here, after the profileData check above, so
        // showVideoRequestDialog can read profileData.
        requireView().findViewById<TextView>(R.id.videoChatButton)
            .setOnClickListener { showVideoRequestDialog() }

    }

    private fun queryFollowing(oldUserId: String, userRId: String) {
        GraphqlUserProfile().followingQuery(
            oldUserId,
            userRId,
            FollowingQueryCallback(this@AttendeeProfileFragment)
        )

    }

    /**
     * Fills the header from one CommonProfileData and wires the follow and bio controls. Each call
     * makes a new unfollow dialog and new listeners, replacing those from any earlier call.
     */
    private fun setupProfileHeader(data: CommonProfileData) {
        // name
        requireView().findViewById<TextView>(R.id.profile_detail_name).text = data.name
        requireView().findViewById<ImageView>(R.id.superStarBadge).setVisibility(
            if (data.userData.isVerifyUser) View.VISIBLE else View.GONE
        )
        requireView().findViewById<TextView>(R.id.profile_detail_headline).text =
            data.headline
        // TextUtils.isEmpty treats both null and "" as empty, so the bio section is hidden in
        // either case.
        requireView().findViewById<LinearLayout>(R.id.bio_layout).setVisibility(
            if (TextUtils.isEmpty(data.bio)) View.GONE else View.VISIBLE
        )
        val unFollowDialog = UnFollowBottomDialogFragment.instance(data.firstName)
        unFollowDialog.setOnconfirmListener(object :
            UnFollowBottomDialogFragment.onConfirmListener {
            override fun onClick() {
                requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()
                unFollow()
            }

        })
        // following
        requireView().findViewById<CheckableTextView>(R.id.text_follow).setOnClickListener {
            // A checked follow toggle means the user is already followed, so the tap asks for
            // confirmation before unfollowing. An unchecked toggle follows at once and shows the
            // spinner while the mutation runs.
            if (requireView().findViewById<CheckableTextView>(R.id.text_follow).isChecked) {
                launchDialog(unFollowDialog)
            } else {

                requireView().findViewById<AVLoadingIndicatorView>(R.id.spin_loader).show()
                follow()
            }
        }

        //bio
        requireView().findViewById<ExpandableTextView>(R.id.expandable_text).setMaxLines(3);
        // The bio is reset to collapsed with a see-all label before its text is set, so a redraw
        // never keeps the previous expanded state.
        requireView().findViewById<ExpandableTextView>(R.id.expandable_text)
            .updateExpandableStatus(false)
        requireView().findViewById<TextView>(R.id.expand_collapse).text =
            getText(R.string.profile_see_all)
        requireView().findViewById<ExpandableTextView>(R.id.expandable_text).text = data.bio
        requireView().findViewById<TextView>(R.id.expand_collapse).setOnClickListener {
            // The label is chosen from the state before the toggle. If the bio was expanded, the
            // label becomes see all and the bio collapses; if it was collapsed, the label becomes
            // collapse.
            requireView().findViewById<TextView>(R.id.expand_collapse).text =
                getText(if (requireView().findViewById<ExpandableTextView>(R.id.expandable_text).expandableStatus) R.string.profile_see_all else R.string.profile_collapse)
            requireView().findViewById<ExpandableTextView>(R.id.expandable_text)
                .setExpandable(
                    !requireView().findViewById<ExpandableTextView>(R.id.expandable_text)
                        .expandableStatus
                )
        }
        // lineCount is only reliable after layout, so the check is posted. If the laid-out bio has
        // 3 lines, 3 > 2 makes the toggle visible and the text is cut to 2 lines; with 2 lines the
        // toggle stays hidden.
        requireView().findViewById<ExpandableTextView>(R.id.expandable_text).post {
            if (requireView().findViewById<TextView>(R.id.expand_collapse) == null) return@post
            requireView().findViewById<TextView>(R.id.expand_collapse).visibility =
                if (requireView().findViewById<ExpandableTextView>(R.id.expandable_text).lineCount > 2) View.VISIBLE else View.GONE
            requireView().findViewById<ExpandableTextView>(R.id.expandable_text).maxLines = 2;
        }
        // Both carousel indicators are shown only when a cover video exists; with just an image
        // there is nothing to switch between.
        requireView().findViewById<ImageView>(R.id.videoIndicator).visibility =
            if (data.coverVideoUrl == null) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imageIndicator).visibility =
            if (data.coverVideoUrl == null) View.GONE else View.VISIBLE
        setupHandshakeList(data)
    }


    /**
     * On later calls, the existing adapter only gets new media and voice, and the return leaves
     * the whole method, because with is inline. The layout manager, snap helper and scroll
     * listener are set up only once.
     */
    private fun setupHandshakeList(data: CommonProfileData) {
        with(requireView().findViewById<RecyclerView>(R.id.handshakeList)) {
            (requireView().findViewById<RecyclerView>(R.id.handshakeList).adapter as? HandshakeListAdapter)?.let {
                it.setData(
                    data.profileImageUrl,
                    data.coverVideoUrl,
                    data.coverVideoThumbnail
                )
                it.setVoice(voice)
                return
            }
        }

        val adapter = HandshakeListAdapter(
            requireContext(), isAdded, false, HandshakeListCallback
        )
        requireView().findViewById<RecyclerView>(R.id.handshakeList).setLayoutManager(
            LinearLayoutManager(
                requireContext()
            ).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        )
        val pagerSnapHelper = PagerSnapHelper()

        requireView().findViewById<RecyclerView>(R.id.handshakeList).setAdapter(adapter)
        // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so any existing one is cleared first.
        requireView().findViewById<RecyclerView>(R.id.handshakeList).setOnFlingListener(null)
        pagerSnapHelper.attachToRecyclerView(
            requireView().findViewById<RecyclerView>(R.id.handshakeList)
        )
        requireView().findViewById<RecyclerView>(R.id.handshakeList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, the indicators are tinted for the page the snap helper
                // settled on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //当前状态为停止滑动
                    val snapPosition = getSnapPosition(pagerSnapHelper, recyclerView)
                    setImageVideoIndicator(snapPosition)
                }
            }
        })
        // Position 0 is treated as the video page. Without a cover video, the list starts on
        // position 1 and highlights the image indicator.
        if (data.coverVideoUrl == null) {
            requireView().findViewById<RecyclerView>(R.id.handshakeList).scrollToPosition(1)
            setImageVideoIndicator(1)
        } else {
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
     * Returns -1 when there is no layout manager or no snapped child. setImageVideoIndicator
     * treats -1 like any non-zero index, so it highlights the image indicator.
     */
    private fun getSnapPosition(snapHelper: PagerSnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return -1
        val snapView = snapHelper.findSnapView(layoutManager) ?: return -1
        return layoutManager.getPosition(snapView)
    }

    /**
     * The active page's indicator is tinted white and the other one grey; only index 0 counts as
     * the video page.
     */
    private fun setImageVideoIndicator(index: Int) {
        if (index == 0) {
            requireView().findViewById<ImageView>(R.id.videoIndicator).imageTintList =
                ColorStateList.valueOf((ContextCompat.getColor(requireContext(), R.color.white)))
            requireView().findViewById<ImageView>(R.id.imageIndicator).imageTintList =
                ColorStateList.valueOf((ContextCompat.getColor(requireContext(), R.color.color_ADADAD)))
        } else {
            requireView().findViewById<ImageView>(R.id.videoIndicator).imageTintList =
                ColorStateList.valueOf((ContextCompat.getColor(requireContext(), R.color.color_ADADAD)))
            requireView().findViewById<ImageView>(R.id.imageIndicator).imageTintList =
                ColorStateList.valueOf((ContextCompat.getColor(requireContext(), R.color.white)))
        }
    }

    /**
     * Playback is paused only if the carousel adapter has been created; the cast assumes no other
     * adapter type is set on handshakeList.
     */
    override fun onPause() {
        super.onPause()
        if ((requireView().findViewById<RecyclerView>(R.id.handshakeList).getAdapter() != null)) {
            (requireView().findViewById<RecyclerView>(R.id.handshakeList).getAdapter() as HandshakeListAdapter).pausePlayer()
        }
    }

    /**
     * Releases the carousel's video player when the view is torn down, if the adapter was ever
     * created.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // release the cover video player
        if ((requireView().findViewById<RecyclerView>(R.id.handshakeList).getAdapter() != null)) {
            (requireView().findViewById<RecyclerView>(R.id.handshakeList).getAdapter() as HandshakeListAdapter).releaseVideo()
        }
    }

    /**
     * Shows the video chat request sheet, keeping the last typed message.
     */

    private fun showVideoRequestDialog() {

        // lastMessage is kept in this fragment and updated on every text change, so reopening the
        // sheet restores the last typed text.
        VideoChatRequestBottomFragment.newInstance(profileData, lastMessage).let {
            it.show(childFragmentManager, javaClass.simpleName)
            it.setTextChangeListener { text ->
                lastMessage = text
            }
        }
    }

    /**
     * Loads the viewed user's social connections; the results go to SocialConnectionsHandler with
     * this fragment.
     */
    private fun userSocialConnections() {
        GraphqlUserProfile().queryUserSocialConnections(
            oldUserId,
            userRId,
            SocialConnectionsHandler(this@AttendeeProfileFragment)
        )
    }

    companion object {
        const val TAG = "ProfileV2Fragment"

        private const val OLD_USER_ID = "old_user_id"
        private const val REFRESH_INTERVAL = 500

        /**
         * Builds the argument bundle that onCreateView reads back. Every key written here must
         * match the literal read there, or the value falls back to its field default.
         */
        fun instance(
            oldUserId: String, userRId: String, allowRedirect: Boolean = true,
            sparkChatGroupRole: String? = null,
            needToShowVideoChat: Boolean = true, needToShowAction: Boolean = true,
            chatMatch: Int = 0, pageType: PAGETYPE
        ): AttendeeProfileFragment {
            val bundle = Bundle()
            bundle.putString(OLD_USER_ID, oldUserId)
            bundle.putString("userProfileIdExtra", userRId)
            // chatMatch defaults to 0 and becomes the voice value given to the carousel adapter.
            bundle.putInt("spark_chat_match", chatMatch)
            bundle.putString(SPARK_CHAT_GROUP_ROLE, sparkChatGroupRole)
            // Because userProfileIdExtra is always written, fragments made here always set
            // inflatedOutsideMainNav and read this redirect flag.
            bundle.putBoolean("allowProfileRedirectIdExtra", allowRedirect)
            bundle.putBoolean("need to show video btn", needToShowVideoChat)
            bundle.putBoolean("need to show action btn", needToShowAction)
            bundle.putSerializable("page_type", pageType)
            return AttendeeProfileFragment().apply {
                arguments = bundle

            }
        }

        private const val SPARK_CHAT_GROUP_ROLE = "spark_chat_group_role"
        private const val PAGE_TYPE = "page_type"


        /**
         * Controls what setupProfileContents hides. SPARK and GROUP_SPARK hide the tool and number
         * rows, EXPLORE_SPEAKER hides the message button, and OTHER is the field default.
         */
        enum class PAGETYPE {
            SPARK,
            EXPLORE_SPEAKER,
            OTHER,
            GROUP_SPARK
        }
    }


    /**
     * Set from the need to show action btn argument and forwarded to the view model in
     * onCreateView.
     */
    internal var needToActionBtn = true
    internal var needToShowVideoChat = true
    /**
     * Holds the video chat request draft between openings of the sheet; it starts empty.
     */
    private var lastMessage: String = ""

}
