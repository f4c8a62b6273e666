/*
 * Shows a talk-room poll result in a full-screen dialog: the option list with vote shares, and a
 * paged list of users who picked the same option as the viewer. The argument data is drawn first,
 * then one voter page is queried, then a subscription keeps both lists current. Later pages come
 * from load-more with a cursor. The companion keeps the last built instance so other code can
 * hide, re-show or close it. Back key and title taps only hide the dialog. Tapping a voter sends a
 * greeting, throttled by checkLastTimeExecutor.
 */
package com.aldevik.tribe.ui.talk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apollographql.apollo.ApolloSubscriptionCall
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.CheckLastTimeExecutor
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.graphql.GetPollOptionQuery
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.GraphqlMessaging
import com.aldevik.tribe.graphql.MeetingPollUpdatedSubscription
import com.aldevik.tribe.graphql.PollVotesQuery
import com.aldevik.tribe.ui.base.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wang.avi.AVLoadingIndicatorView

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import org.json.JSONObject

class TalkRoomVoteResultFragment : DialogFragment(), LoadingScreen {

    companion object {
        const val TAG = "TalkRoomVoteResultFragment"
        const val TALK_POLL_RESULT_DATA_KEY = "TALK_POLL_RESULT_DATA_KEY"
        /**
         * Holds only the most recently created instance; close() and show() act on that one, so
         * with two instances the earlier one can no longer be reached here.
         */
        lateinit var dialog: TalkRoomVoteResultFragment

        fun instance(bundle: Bundle): TalkRoomVoteResultFragment {
            dialog = TalkRoomVoteResultFragment()

            dialog.arguments = bundle
            // Turns off cancel on the fragment level; the Dialog itself is then set cancelable in
            // onCreateDialog, where the back key is intercepted before it can cancel.
            dialog.isCancelable = false

            return dialog
        }

        fun close() {
            // The isAdded check makes close() a no-op once the dialog is gone.
            // dismissAllowingStateLoss lets it run even after the activity has saved its state.
            if (::dialog.isInitialized && dialog.isAdded) {
                dialog.dismissAllowingStateLoss()
            }
        }

        fun show() {
            if (::dialog.isInitialized) {
                // Re-shows the Dialog window hidden by the back key or a title tap; it does
                // nothing if that window no longer exists.
                dialog.dialog?.show()
            }
        }
    }

    private lateinit var mActivity: Activity
    private lateinit var mContext: Context
    private lateinit var mDialog: Dialog

    private lateinit var rootView: View
    private lateinit var resultAdapter: TalkRoomVoteResultSelectionAdapter
    private lateinit var talkRoomVoteData: TalkRoomVoteResultData
    private lateinit var userAdapter: TalkRoomVoteResultUserAdapter
    private var pollResultSubscription: ApolloSubscriptionCall<MeetingPollUpdatedSubscription.Data>? = null

    /**
     * Count passed with the cursor to queryVoterAll on every voter page request.
     */
    private val LASTSIZE = 10


    /**
     * Empty before the first page; then it holds the endCursor of the last page loaded, so each
     * load-more continues where the last one ended.
     */
    private var cursor: String? = ""
    /**
     * Despite its name, it stores the query's hasNextPage flag; the load-more listener reads it to
     * decide whether to fetch again.
     */
    var hasPreviousPage = true


    val checkLastTimeExecutor: CheckLastTimeExecutor = CheckLastTimeExecutor(3000)
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        mDialog.setCancelable(true)
        mDialog.setCanceledOnTouchOutside(false)

        // Consuming the back key and calling hide() keeps the fragment added and its subscription
        // alive, so the companion show() can bring the same dialog back with its state.
        mDialog.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    mDialog.hide()
                    true
                }
                else -> false
            }
        }
        return mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mActivity = requireActivity()
        mContext = requireContext()
        // Runs after onCreateDialog, so the dialog and its window already exist for the window
        // setup.
        initDialog()

        rootView = inflater.inflate(R.layout.fragment_talk_room_vote_result, null)

        return rootView
    }

    /**
     * Starts the subscription when the dialog becomes visible and cancels it when hidden;
     * subscibPoll cancels any earlier call first, so repeated true hints leave only one live
     * subscription.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            subscibPoll()
        } else {
            pollResultSubscription?.cancel()
        }
    }

    override fun onDestroyView() {
        pollResultSubscription?.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Precondition: the bundle given to instance() must hold a TalkRoomVoteResultData under
        // TALK_POLL_RESULT_DATA_KEY, or this throws.
        talkRoomVoteData = arguments?.getParcelable<TalkRoomVoteResultData>(TALK_POLL_RESULT_DATA_KEY)!!
        // initView must run before loadData: showData uses resultAdapter and userAdapter, which
        // initView creates.
        initView()
        loadData()
        setupOrientationView()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupOrientationView()

    }


    private fun setupOrientationView() {
        // Landscape: no top margin, equal side margins from the 90dp dimension, plain background
        // colour. Portrait: top margin from the 105dp dimension, no side margins, rounded
        // drawable. Assigning layoutParams back makes the body lay out again.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_result_body).layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin = 0
                this.leftMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.element_spacing_90dp)
                this.rightMargin = this.leftMargin
                requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_result_body).layoutParams =
                    this
                requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_result_body)
                    .setBackgroundResource(R.color.spark_chat_group_role_bottom_sheet_background)
            }
        } else {
            (requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_result_body).layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin =
                    requireContext().resources.getDimensionPixelSize(R.dimen.element_spacing_105dp)
                this.leftMargin = 0
                this.rightMargin = 0
                requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_result_body).layoutParams =
                    this
                requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_result_body)
                    .setBackgroundResource(R.drawable.talk_room_vote_background)
            }
        }
    }

    private fun loadData() {
        // Draws the data passed in at once, so the result shows before any network reply.
        showData(talkRoomVoteData)
        queryVoter()
        subscibPoll()
    }

    private fun subscibPoll() {
        pollResultSubscription?.cancel()
        pollResultSubscription =
            GetPollOptionQuery.onPollResultUpdate(talkRoomVoteData.meetingid) { state, data, e ->
                when (state) {
                    // Only RESPONSE updates the screen; every other subscription state is ignored.
                    GraphQLClient.SubscriptionState.RESPONSE -> {
                        runOnUiThread {
                            // Any exception here is swallowed, including the one thrown when votes
                            // is null, so a bad update leaves the last shown result on screen.
                            try {
                                setLoading(false)
                                // voteCount is updated first because showData passes it to
                                // resultAdapter, and the new vote shares are based on the same
                                // total.
                                talkRoomVoteData.voteCount = data?.meetingPollUpdated?.votes!!
                                talkRoomVoteData.addSelection(
                                    changeVoteList(
                                        data?.meetingPollUpdated?.optionUpdates,
                                        data?.meetingPollUpdated?.votes
                                    )
                                )
                                showData(talkRoomVoteData)
                                // Pushed users are appended with isHead true, while query pages
                                // use false.
                                appendUserData(
                                    changeUserList(
                                        data?.meetingPollUpdated?.optionUpdates,
                                        talkRoomVoteData.choiceOptionId
                                    ), true
                                )
                            } catch (e: Exception) {

                            }
                        }

                    }
                    else -> {
                    }
                }
            }
    }

    private fun queryVoter() {
        val cursor = this.cursor ?: ""

        val meetingid = talkRoomVoteData.meetingid
        val pollId = talkRoomVoteData.pollId
        // Precondition: choiceOptionId must be set; only voters of that one option are requested.
        val choices = listOf(talkRoomVoteData.choiceOptionId!!)

        GetPollOptionQuery.queryVoterAll(LASTSIZE, cursor, meetingid, pollId, choices) {
            // Cursor and flag are stored on the callback thread before the UI post, so the next
            // load-more uses the new values even if the post has not run yet.
            this.cursor = it.pageInfo.endCursor
            this.hasPreviousPage = it.pageInfo.hasNextPage
            runOnUiThread {
                // The view may be destroyed before the reply arrives; requireView inside
                // appendUserData would then throw.
                if (view == null) return@runOnUiThread
                setLoading(false)
                appendUserData(changeUserListQuery(it.nodes, talkRoomVoteData.choiceOptionId), false)
            }

        }
    }

    /**
     * Maps each query node to one PollUser in the same order; every user gets
     * talkRoomVoteData.choiceOptionId as choiceId, not the parameter. optionQuery must not be
     * null.
     */
    internal fun changeUserListQuery(
        optionQuery: List<PollVotesQuery.Node?>?,
        choiceOptionId: String?
    ): List<PollUser> {
        val userList = ArrayList<PollUser>()


        optionQuery!!.forEach {
            val profile = it?.profile
            userList.add(
                PollUser(
                    userId = profile?.userId.toString(),
                    userRId = it?.profile?.userRID ?: "",
                    name = it?.profile?.firstName + " " + it?.profile?.lastName,
                    headline = it?.profile?.headline,
                    bio = it?.profile?.bio,
                    coverImage = it?.profile?.coverImage?.url,
                    choiceId = talkRoomVoteData.choiceOptionId
                )
            )

        }

        return userList
    }


    /**
     * Keeps only the voters of the option whose pollOptionID equals choiceId; voters of all other
     * options are dropped. With updates for options a and b and choiceId b, only b's
     * voterUserProfiles are returned.
     */
    internal fun changeUserList(
        optionUpdates: List<MeetingPollUpdatedSubscription.OptionUpdate>?,
        choiceId: String?
    ): List<PollUser> {
        val userList = ArrayList<PollUser>()

        optionUpdates!!.forEach {
            if (it.pollOptionID == choiceId && it.voterUserProfiles != null) {
                it.voterUserProfiles!!.forEach {
                    userList.add(
                        PollUser(
                            userId = it?.userId.toString(),
                            userRId = it?.userRID ?: "",
                            name = it?.firstName + " " + it?.lastName,
                            headline = it?.headline,
                            bio = it?.bio,
                            coverImage = it?.coverImage?.url,
                            choiceId = talkRoomVoteData.choiceOptionId
                        )
                    )

                }
            }

        }

        return userList
    }

    /**
     * Builds one selection per option update. Text comes from the current selections with the same
     * id, where the last match wins and none gives null. votePercent is a fraction, not a percent:
     * 3 votes of 12 gives 0.25.
     */
    internal fun changeVoteList(
        optionUpdates: List<MeetingPollUpdatedSubscription.OptionUpdate>?,
        votes: Int?
    ): List<TalkRoomVoteSelectionData> {
        val userList = ArrayList<TalkRoomVoteSelectionData>()

        optionUpdates!!.forEach { update ->

            var optionContent: String? = null
            talkRoomVoteData.selections.forEach {
                if (it.id == update.pollOptionID) {
                    optionContent = it.content
                }
            }
            userList.add(
                TalkRoomVoteSelectionData(
                    id = update.pollOptionID,
                    content = optionContent,
                    votePercent = update.votes.toFloat() / votes!!,
                    voteCount = update.votes
                )
            )

        }
        // Sorts by id so the order, and with it each option's letter in showData, stays stable
        // however the server orders its updates.
        if (userList.size > 1) {
            userList.sortBy { it.id }
        }

        return userList
    }


    internal fun showData(data: TalkRoomVoteResultData) {
        // Shows the container that initView hid, so nothing is visible until the first data is
        // drawn.
        setBody(true)
        setLoading(false)

        requireView().findViewById<TextView>(R.id.talk_room_vote_result_title)?.text = data.title

        requireView().findViewById<TextView>(R.id.talk_room_vote_result_count)?.text =
            requireContext().resources.getString(
                R.string.talk_vote_result_count, data.voteCount
            )

        // Throws if voteCount is null; the result count text above formats the same value.
        resultAdapter.append(data.selections, data.voteCount!!)
        requireView().findViewById<TextView>(R.id.talk_room_vote_result_checked)?.text =
            requireContext().resources.getString(
                R.string.talk_vote_result_checked_position, (65 + resultAdapter.getChoicePosition(
                    data.choiceOptionId
                )).toChar().toString()
            )

        // showData runs for the first draw and on every subscription update, so with this flag set
        // each update starts a new confetti stream.
        if (talkRoomVoteData.isResultAnimatioin) {
            requireView().findViewById<KonfettiView>(R.id.talk_room_vote_result_flower)?.build()?.addColors(
                Color.parseColor("#fce18a"),
                Color.parseColor("#ff726d"),
                Color.parseColor("#b48def"),
                Color.parseColor("#f4306d"),
                Color.parseColor("#38ba9e"),
                Color.parseColor("#bb3d72")
            )?.setDirection(0.0, 359.0)
                ?.setSpeed(4f, 6f)
                ?.setFadeOutEnabled(true)
                ?.setTimeToLive(2000L)
                ?.addShapes(Shape.Circle, Shape.Square)
                ?.addSizes(Size(12), Size(16, 6f))
                ?.setPosition(
                    -50f,
                    requireView().findViewById<KonfettiView>(R.id.talk_room_vote_result_flower).width + 50f,
                    -50f,
                    -50f
                )
                ?.streamFor(100, 5000L)
        }
    }

    private fun initView() {
        // Body stays hidden until showData runs.
        setBody(false)

        requireView().findViewById<RecyclerView>(R.id.talk_room_vote_result_selections).layoutManager =
            LinearLayoutManager(context) as RecyclerView.LayoutManager?
        requireView().findViewById<RecyclerView>(R.id.talk_room_vote_result_same_user).layoutManager =
            LinearLayoutManager(context) as RecyclerView.LayoutManager?

        val list = ArrayList<TalkRoomVoteSelectionData>()
        resultAdapter = TalkRoomVoteResultSelectionAdapter(mActivity, list)

        val userList = ArrayList<PollUser>()
        // The user adapter gets the selection adapter too, so it can look at the options while
        // binding voters.
        userAdapter = TalkRoomVoteResultUserAdapter(mActivity, userList, resultAdapter)



        requireView().findViewById<RecyclerView>(R.id.talk_room_vote_result_same_user).adapter =
            userAdapter
        requireView().findViewById<RecyclerView>(R.id.talk_room_vote_result_selections).adapter =
            resultAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.id_talk_room_vote_result_refresh)
            .setOnLoadMoreListener {
                // With no more pages, only the load-more spinner is stopped so it does not keep
                // spinning.
                if (hasPreviousPage) {
                    queryVoter()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.id_talk_room_vote_result_refresh)
                        .finishLoadMore()
                }
            }

        // The image hides itself when tapped and is not shown again here.
        requireView().findViewById<ImageView>(R.id.iv_poll_user).setOnClickListener {
            it.visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.title_container).setOnClickListener {
            // Hides instead of dismissing, like the back key, so the companion show() can restore
            // it.
            dialog?.hide()
        }

        userAdapter.onItemClickListener = (object : OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                UserStorage.currentConference
                val item  = userAdapter.getItem(position)
                val name = item.name


                val meetingTitle = talkRoomVoteData.meetingTitle

                // The greeting is sent only if checkLastTimeExecutor allows it; repeated taps
                // within its window are dropped.
                val s = requireActivity().resources.getString(R.string.cocktail_summary_wave_action_chat_message)
                // The indicator, the disabled view, the toast and the greeting all come only when
                // checkLastTimeExecutor lets the tap run. Otherwise the tap changes nothing.
                checkLastTimeExecutor.executeIfLastTimeSafe {
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).visibility =
                        View.VISIBLE
                    // Disables the tapped view at once; onGreetingButtonPressed later keeps it
                    // disabled and switches it to the sent look.
                    v.isClickable = false

                    Toaster.normalTop(
                        requireContext(),
                        "[$name] will see your greeting in the message list. You should catch up later!"
                    )
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).visibility =
                        View.GONE
                    // Records the greeting for the tapped user in the meeting, using meetingTitle.
                    GraphqlMessaging.updateUserSayHiStatus(
                        userAdapter.getItem(position).userId, meetingTitle
                    )

                    // The clicked view must be a TextView or this cast throws.
                    onGreetingButtonPressed(v as TextView)
                    // Logs a say_hi analytics event with this screen as its source and the target
                    // user's id.
                    AmplitudeUtils.event("say_hi", JSONObject().apply {
                        put(
                            "source",
                            "talkRoom_poll_result"
                        )
                        put("target_user_id", item.userId)
                    })
                }


            }


        })

        requireView().findViewById<ConstraintLayout>(R.id.talk_room_vote_result_body)
            .setOnClickListener(null)

    }

    internal fun onGreetingButtonPressed(textView: TextView) {
        // Posted to the UI thread, so it is safe to call from any thread.
        runOnUiThread {
            // Puts the button in its sent state: confirmation text, gray text and check icon, gray
            // rounded background, and no more taps.
            textView.setText(R.string.cocktail_wave_message_sent_confirmation)
            textView.setTextColorRes(R.color.gray_80)
            textView.setBackgroundResource(R.drawable.user_list_item_gray_round_button)
            textView.leftDrawable(
                R.drawable.ic_check_white_24dp, R.dimen.icon_small_button,
                color = R.color.gray_80
            )
            textView.isClickable = false
        }

    }

    internal fun appendUserData(users: List<PollUser>, isHead: Boolean) {
        // Stopping the load-more spinner here covers both query pages and subscription updates, so
        // it always ends once data lands.
        requireView().findViewById<SmartRefreshLayout>(R.id.id_talk_room_vote_result_refresh)?.finishLoadMore()

        userAdapter.append(users, isHead)

    }

    private fun setBody(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.talk_room_vote_result_container).show()
        } else {
            requireView().findViewById<LinearLayout>(R.id.talk_room_vote_result_container).gone()
        }
    }

    /**
     * Implements LoadingScreen; showData and both data callbacks call it with false.
     */
    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).show()
        } else {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).gone()
        }
    }

    private fun initDialog() {
        try {
            // Any failure in these steps is swallowed, and the steps after the failing one are
            // skipped, so the dialog keeps its default window settings from that point on.
            val dialog = getDialog()
            val window = dialog!!.window
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
            )

            // A transparent window background plus zero decor padding lets the layout's own
            // background and margins define the visible area.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.requestFeature(Window.FEATURE_NO_TITLE)
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.attributes.width = -1
            window.attributes.height = -1
        } catch (e: Throwable) {
        }
    }
}
