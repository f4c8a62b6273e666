/*
 * Shows a one-to-one or group chat thread backed by a GetStream channel. The user can read
 * messages, page back through older ones and send new ones, and in one-to-one chats can also
 * follow or unfollow the other person. The factory puts launch options in the fragment arguments
 * and writes the other participants' profiles as JSON to MMKV; onViewCreated reads both back,
 * builds the channel controller and the adapter, wires up the views, then loads messages. Loading
 * starts on one of three triggers: a follow-state query when a user id was given, a client that is
 * already connected, or a "connect to get stream" bus event. Incoming messages arrive through a
 * channel-event subscription, older pages load as the list nears its end, and a sent message is
 * inserted once the server confirms it.
 */
package com.aldevik.tribe.chat

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.TimeCost
import com.aldevik.tribe.analytics.TimeoutHandler
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.chat.chatthreadmessage.transformGetStreamMessageToMessageVo
import com.aldevik.tribe.chat.chatthreadmessage.transformGetStreamMessageToMessageVos
import com.aldevik.tribe.common.CleanStringUtil
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.UriDeserializer
import com.aldevik.tribe.common.UriSerializer
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.launchDialog
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.logClick
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.runOnUiThread
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.common.ui.MESSAGE_INPUT_LIMIT
import com.aldevik.tribe.common.ui.MessageInputLimit
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.UnFollowBottomDialogFragment
import com.aldevik.tribe.ui.talk.talkmessage.GetStreamMessageViewModel
import com.aldevik.tribe.widget.KeyboardDetector
import com.tencent.mmkv.MMKV
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.Pagination
import io.getstream.chat.android.client.api.models.QueryChannelRequest
import io.getstream.chat.android.client.controllers.ChannelController
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.observable.Subscription
import splitties.init.appCtx
import splitties.resources.drawable

/**
 * Argument keys shared by instance() and onViewCreated; the follow state and channel keys are
 * written inline as string literals in both places, so each key must be spelled the same in both.
 */
private const val USER_ID = "userId"
private const val USER_RID = "userrid"
private const val USER_NAME = "user_name"

/**
 * Implements LoadingScreen by forwarding to the loading screen the host supplies. Implements
 * MessageInputLimit to style the input once it passes MESSAGE_INPUT_LIMIT. Implements
 * FollowClickListener so the one-to-one adapter can send follow and unfollow taps back here.
 */
class ChatThreadMessageFragment : BaseFragment(R.layout.fragment_chat_thread_message), LoadingScreen,
    MessageInputLimit, FollowClickListener {

    /**
     * Chooses which adapter is built and which GetStreamMessageViewModel launch source is used. It
     * is stored in the arguments by ordinal, so reordering the constants changes what existing
     * arguments decode to.
     */
    enum class LaunchSource {
        SINGLE_CHAT,
        MULTIPLE_CHAT
    }

    private val getStreamMessageViewModel: GetStreamMessageViewModel by viewModels()

    /**
     * Built in onViewCreated from the channel type and id in the arguments; every later GetStream
     * call (watch, query, markRead, sendMessage, events) goes through it.
     */
    private lateinit var getStreamChannel: ChannelController

    /**
     * Set in initMMKVData to the single-chat or multiple-chat adapter; setupRecyclerView attaches
     * it, so initMMKVData must run before initView.
     */
    internal lateinit var mChatThreadAdapter: SingleChatThreadAdapter

    /**
     * Both stay null until the host calls setupLoadingScreenAndKeyboardDetector. Until then
     * setLoading does nothing, and showEmptyView never shows the empty state, because a null
     * detector makes its keyboard check false.
     */
    private var keyboardDetector: KeyboardDetector? = null
    private var loadingScreen: LoadingScreen? = null

    /**
     * Holds the subscription created by the most recent setMessageListener call; onDestroy
     * unsubscribes it.
     */
    private var subscription: Subscription? = null
    internal lateinit var layoutManager: LinearLayoutManager
    private lateinit var launchSource: LaunchSource
    /**
     * Starts from the arguments and is replaced by the result of queryFolloing when a user id is
     * given.
     */
    internal var followState = false
    /**
     * Zero means no user to query; onViewCreated then skips the follow lookup and loads messages
     * directly if the client is connected.
     */
    private var userId = 0
    private var userRId = ""
    private var userName = ""
    private lateinit var getStreamChannelType: String
    private lateinit var getStreamChannelId: String

    companion object {
        /**
         * The profile list does not go into the Bundle. It is serialized to the default MMKV store
         * under the single key "profile list", so the most recent call decides which list any
         * instance later reads in initMMKVData.
         */
        fun instance(
            profileData: List<CommonProfileData>,
            source: LaunchSource,
            followState: Boolean = false,
            userId: Int = 0,
            userRId: String = "",
            userName: String = "",
            channelType: String = "",
            channelID: String = ""
        ): ChatThreadMessageFragment {
            return ChatThreadMessageFragment().apply {
                val bundle = Bundle()
                val profileDataList = arrayListOf<CommonProfileData>().also {
                    it.addAll(profileData)
                }
                // Stores the enum's ordinal under its qualified class name; onViewCreated reads it
                // back with -1 as the default when it is absent.
                bundle.putInt(LaunchSource::class.qualifiedName, source.ordinal)
                bundle.putInt(USER_ID, userId)
                bundle.putString(USER_RID, userRId)
                bundle.putBoolean("follow_state", followState)
                bundle.putString(USER_NAME, userName)
                bundle.putString("channel type", channelType)
                bundle.putString("channel id", channelID)
                // The UriSerializer is registered so that Uri fields inside CommonProfileData are
                // written as JSON; initMMKVData registers the matching UriDeserializer to read
                // them back.
                MMKV.defaultMMKV(). encode(
                        "profile list",
                        GsonBuilder()
                                .registerTypeAdapter(Uri::class.java, UriSerializer())
                                .create()
                                .toJson(profileData)
                )
                this.arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            userName = it.getString(USER_NAME).orEmpty()
            // A missing ordinal (-1) falls back to SINGLE_CHAT. For example, 1 maps to
            // MULTIPLE_CHAT and 0 maps to SINGLE_CHAT.
            val sourceOrdinal = it.getInt(LaunchSource::class.qualifiedName, -1)
            launchSource =
                (if (sourceOrdinal == -1) null else LaunchSource.values()[sourceOrdinal]) ?: LaunchSource.SINGLE_CHAT
            followState = it.getBoolean("follow_state")
            userId = it.getInt(USER_ID)
            userRId = it.getString(USER_RID).orEmpty()
            getStreamChannelType = it.getString("channel type").orEmpty()
            getStreamChannelId = it.getString("channel id").orEmpty()

            // The controller is created here, before initMMKVData and initView, because the
            // listeners those methods register call into it.
            getStreamChannel = ChatClient.instance().channel(getStreamChannelType, getStreamChannelId)

            // Maps this fragment's launch source onto the view model's own enum, whose group value
            // is named MULTPLE.
            getStreamMessageViewModel.initGetStreamChannel(
                getStreamChannelId,
                getStreamChannelType,
                if (launchSource == LaunchSource.SINGLE_CHAT) GetStreamMessageViewModel.LaunchSource.SINGLE_CHAT
                else GetStreamMessageViewModel.LaunchSource.MULTPLE
            )
        }
        // Order matters here: initMMKVData reads launchSource and followState set above, and
        // initView needs the adapter that initMMKVData creates.
        initMMKVData()
        initView()
        setupClickLogging()
        logScreenView(PushUpPage.CHAT_THREAD_PAGE)

        // With a user id, messages load only after the follow state comes back. Without one, they
        // load now if the client is connected; otherwise the bus observer registered by
        // setObserver starts the load once the connection event arrives.
        if (userId != 0) queryFolloing(userId, userRId)
        else if (GetStreamManager.getInstance().isConnected) {
            doConnectBusiness()
            prepareGestreamData()
        }
        setObserver()
        // Marks the channel read as soon as the thread opens; the same call is repeated on every
        // new message and in onPause.
        getStreamChannel.markRead().enqueue()
    }

    /**
     * Reads the profile JSON written by instance() and decodes it as a list of CommonProfileData,
     * using a TypeToken so Gson keeps the generic element type. It then builds the adapter that
     * matches the launch source and hands it the profiles.
     */
    private fun initMMKVData() {
        val type = object : TypeToken<ArrayList<CommonProfileData>>() {}.type
        MMKV.defaultMMKV().decodeString("profile list").apply {
            val profileData = GsonBuilder()
                    .registerTypeAdapter(Uri::class.java, UriDeserializer())
                    .create()
                    .fromJson<List<CommonProfileData>>(this, type)

            // Only the single-chat adapter receives the follow state and this fragment as its
            // follow click listener; the multiple-chat adapter gets neither.
            mChatThreadAdapter = when (launchSource) {
                LaunchSource.MULTIPLE_CHAT -> MultipleChatThreadAdapter(mContext)
                LaunchSource.SINGLE_CHAT -> SingleChatThreadAdapter(mContext).apply {
                    setFollowState(this@ChatThreadMessageFragment.followState)
                    setFollowClickListener(this@ChatThreadMessageFragment)
                }
            }

            mChatThreadAdapter.setOtherUser(profileData)
        }
    }

    /**
     * Starts watching the channel, ignoring the result, and marks it read. If marking read fails,
     * the view model is asked to query all channels.
     */
    private fun doConnectBusiness() {
        getStreamChannel.watch().enqueue {
        }

        getStreamChannel.markRead().enqueue { result ->
            if (result.isError) {
                getStreamMessageViewModel.queryAllChannels()
            }
        }
    }

    /**
     * The observer is tied to this fragment's lifecycle, and only a payload equal to true starts
     * watching the channel and loading messages; any other payload is ignored.
     */
    private fun setObserver() {
        LiveEventBus.get<Any>("connect to get stream")
            .observe(this, Observer {
                if (it == true) {
                    doConnectBusiness()
                    prepareGestreamData()
                }
            })
    }

    /**
     * Marks the thread read again on leaving it and hides the loading screen, so a load still
     * running does not leave it visible.
     */
    override fun onPause() {
        super.onPause()
        getStreamChannel.markRead().enqueue { }

        setLoading(false)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Stops channel events from reaching this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        subscription?.unsubscribe()
    }

    /**
     * Must be called by the host to enable loading and keyboard handling. initView also calls
     * setupKeyboardDetector, so the keyboard callback is registered whether the detector arrives
     * before or after the view is set up.
     */
    fun setupLoadingScreenAndKeyboardDetector(loadingScreen: LoadingScreen, keyboardDetector: KeyboardDetector) {
        this.loadingScreen = loadingScreen
        this.keyboardDetector = keyboardDetector

        setupKeyboardDetector()
    }


    private fun initView() {
        // stackFromEnd is set here and again in setupRecyclerView, which also turns on
        // reverseLayout.
        layoutManager = LinearLayoutManager(activity)
        layoutManager.stackFromEnd = true

        // The limit styling and tips run first, so pressing send with too much text still gives
        // feedback. Text longer than MESSAGE_INPUT_LIMIT is then refused. Otherwise maxOneNewline
        // collapses runs of newlines, and text that is blank after that only raises a warning
        // toast.
        requireView().findViewById<ImageView>(R.id.chat_thread_message_send_button).setOnClickListener {
            logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_SEND_MESSAGE)

            val userInputEditText = requireView().findViewById<EditText>(R.id.chat_thread_message_input)
            changeKeyboardStyleOnExceedLimit(
                    userInputEditText,
                    requireView().findViewById(R.id.message_character_counter)
            )
            maybeShowAlarmingLimitTips(userInputEditText)
            if (userInputEditText.text.length > MESSAGE_INPUT_LIMIT) {
                return@setOnClickListener
            } else {
                val originalText = userInputEditText.text.toString()
                val cleanedNewlinesText = CleanStringUtil.maxOneNewline(originalText)
                if (cleanedNewlinesText.isBlank()) {
                    Toaster.warning(mContext, R.string.im_single_thread_message_empty_warning)
                    return@setOnClickListener
                } else {
                    sendUserMessage(cleanedNewlinesText)
                }
            }
        }
        // The send icon starts as the white icon tinted with the hint colour; the keyboard
        // callback switches it to blue when the keyboard opens and back to this tint when it
        // closes.
        Glide.with(mContext)
                .load(R.drawable.icon_send_msg_white)
                .transform(GlideUtil.color(mContext, R.color.text_dark_hint))
                .into(requireView().findViewById(R.id.chat_thread_message_send_button))

        setupKeyboardDetector()
        // The loading screen stays up until the first message query returns or the 5 s fallback in
        // prepareGestreamData fires.
        setLoading(true)
        setupRecyclerView()
        setupInputLimitAlarm()

        // Tapping the new-message indicator hides it and jumps to the newest message.
        val indicator = requireView().findViewById<TextView>(R.id.newMessageIndicator)
        indicator.setOnClickListener {
            it.visibility = View.GONE
            scrollToBottom()
        }
    }

    /**
     * Subscribes to channel events first, so messages that arrive during the query are not missed,
     * then queries the latest 30 messages. It is called again after follow changes, after the
     * connection event and after the follow query returns.
     */
    internal fun prepareGestreamData() {
        setMessageListener()

        // The current time is appended so each call gets its own TimeCost key and overlapping
        // loads are timed separately.
        val qualifier = "prepareGestreamData" + System.currentTimeMillis()
        TimeCost.recordStartTime(qualifier)

        getStreamChannel.query(QueryChannelRequest().withMessages(30)).enqueue { queryChannelResult ->
            if (view?.findViewById<ImageView>(R.id.thread_messages_empty_image) == null) {
                // The view is gone, so do not execute subsequent operations
                return@enqueue
            }
            // The empty-state check runs before the result is known. showEmptyView(true) only
            // shows the empty image while the adapter has no items; when messages arrive,
            // showEmptyView(false) below switches back to the list.
            setLoading(false)
            maybeShowEmptyState()
            if (queryChannelResult.isError) {
                AmplitudeTrigger.getStreamErrorReport(
                    "queryMessage",
                    "message",
                    "message:" + queryChannelResult.error().message + "\n cause:" + queryChannelResult.error().cause?.toString()
                )
                Toaster.errorTop(requireContext(), getString(R.string.im_send_failed_try_again_later))
            } else {
                AmplitudeTrigger.getStreamQueryMessageCost(TimeCost.getCostTime(qualifier))
                // Messages are inserted as one batch, and the list then jumps to position 0, which
                // is the newest message under reverseLayout.
                if (queryChannelResult.data().messages.isNotEmpty()) {
                    showEmptyView(false)
                    mChatThreadAdapter.insertAllSucceededMessages(
                        transformGetStreamMessageToMessageVos(queryChannelResult.data().messages)
                    )
                    scrollToBottom()
                }
            }
        }

        // Hides the loading screen after 5 s even if the query never calls back.
        Handler(Looper.getMainLooper()).postDelayed({
            ThreadUtil.runOnUiThread {
                setLoading(false)
            }
        }, 5000)
    }

    private fun setMessageListener() {
        // Only NewMessageEvent is handled. Each one marks the channel read and is inserted on the
        // UI thread.
        subscription = getStreamChannel.events().subscribe { event ->
            if (event is NewMessageEvent) {
                runOnUiThread {
                    getStreamChannel.markRead().enqueue()
                    if (view?.findViewById<ImageView>(R.id.thread_messages_empty_image) == null) {
                        // The view is gone, so do not execute subsequent operations.
                        return@runOnUiThread
                    }
                    mChatThreadAdapter.insertSucceededMessage(transformGetStreamMessageToMessageVo(event.message))
                    // Position 0 is the newest item, so a reader already at the bottom follows new
                    // messages. Otherwise the indicator appears only when the list has more than
                    // two items and the sender is not the logged-in user. For example, a reader
                    // scrolled up to position 5 in a 10-item list who receives someone else's
                    // message sees the indicator instead of being moved.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) scrollToBottom() else if (mChatThreadAdapter.itemCount > 2 && event.user?.id != LoginStatus.userId.toString()) {
                        requireView().findViewById<TextView>(R.id.newMessageIndicator).visibility = View.VISIBLE
                    }
                    showEmptyView(false)
                }
            }

        }
    }

    private fun adjustListPosition(messages: List<MessageVo>) {
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            // User is on bottom, list automatically scrolls to bottom
            scrollToBottom()
        } else if (messages.size == 1) {
            if (messages.first().user.id == LoginStatus.getStreamId) {
                // User is sending message, should automatically scroll to bottom
                scrollToBottom()
            } else {
                // Incoming message, should keep the list position intact
                requireView().findViewById<RecyclerView>(R.id.chat_thread_message_list_view).apply {
                    scrollBy(0, -1 * 153)
                }
            }
        }
    }

    /**
     * Sends text that has already been trimmed and checked. A delayed message with what set to
     * 1003 is posted for 6 s; the send callback removes it, so the timeout report fires only when
     * the server has not answered in time.
     */
    private fun sendUserMessage(userMessageText: String) {
        val qualifier = "sendUserMessage" + System.currentTimeMillis()
        TimeCost.recordStartTime(qualifier)
        // 设置消息处理监听器
        TimeoutHandler().getInstance().setHandleMsgListener(object :
            TimeoutHandler.HandleMsgListener {
            override fun handleMsg(msg: android.os.Message) {
                if (msg.what == 1003) {
                    AmplitudeTrigger.getStreamErrorReport("sendMessage", "message", "Timeout")
                }
            }
        })

        // 发送带延迟的消息
        TimeoutHandler().getInstance().sendEmptyMessageDelayed(1003, 6000L)
        // On failure the error is reported, and if the fragment is still added the text is put
        // back into the input, which was cleared right after this call. On success the send time
        // is reported along with the chat kind and, for one-to-one chats, the other user's id, and
        // the confirmed message is inserted.
        getStreamChannel.sendMessage(Message(text = userMessageText)).enqueue { result ->
            // 移除消息
            TimeoutHandler().getInstance().removeMessages(1003)
            if (result.isError) {
                AmplitudeTrigger.getStreamErrorReport(
                    "sendMessage",
                    "message",
                    "message:" + result.error().message + "\n cause:" + result.error().cause?.toString()
                )
                if (isAdded)
                    try {
                        Toaster.errorTop(requireContext(), "sendMessage failed " + result.error())
                        requireView().findViewById<EditText>(R.id.chat_thread_message_input)
                            .setText(userMessageText)
                    } catch (e: Exception) {
                        Log.e("sendUserMessage", e.toString())
                    }
            } else {
                AmplitudeTrigger.getStreamSendMessageCost(
                    TimeCost.getCostTime(qualifier),
                    "",
                    "",
                    if (launchSource == LaunchSource.SINGLE_CHAT) "private_chat" else "group_chat",
                    getStreamChannelId,
                    if (launchSource == LaunchSource.SINGLE_CHAT) userId.toString() else ""
                )
                ChatClient.instance().flagMessage(result.data().id).execute()
                val messageVo = transformGetStreamMessageToMessageVo(result.data())
                mChatThreadAdapter.insertSucceededMessage(messageVo)
            }
        }

        // The input is cleared as soon as the send is queued, before the result arrives; the error
        // path above restores the text.
        requireView().findViewById<EditText>(R.id.chat_thread_message_input).text.clear()
    }

    /**
     * reverseLayout puts adapter position 0 at the bottom, so the adapter keeps the newest message
     * first and its last item is the oldest loaded. The scroll listener pages backwards from that
     * item.
     */
    private fun setupRecyclerView() {
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        val mMessageView = requireView().findViewById<RecyclerView>(R.id.chat_thread_message_list_view)
        mMessageView.layoutManager = layoutManager
        mMessageView.adapter = mChatThreadAdapter
        // Captured by the scroll listener; it is set once a page comes back empty and is never
        // reset, so paging stops for the life of this listener.
        var noNeedToLoadMore = false
        requireView().findViewById<RecyclerView>(R.id.chat_thread_message_list_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Glide requests pause while the list settles after a fling and resume on idle or
                // drag, so images are not fetched for rows that are only passing by.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Glide.with(hostActivity.applicationContext).resumeRequests()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Glide.with(hostActivity.applicationContext).resumeRequests()
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Glide.with(hostActivity.applicationContext).pauseRequests()
                    }
                }

                // Runs on every scroll state change once the last visible position is within five
                // of the end. For example, with 40 items, reaching position 35 requests 50
                // messages older than the id of the oldest loaded message.
                if (layoutManager.findLastVisibleItemPosition() >= mChatThreadAdapter.itemCount - 5) {
                    if (noNeedToLoadMore) return
                    val messages = mChatThreadAdapter.messageListAsList()
                    if (messages.isEmpty()) return
                    val qualifier = "prepareGestreamData" + System.currentTimeMillis()
                    TimeCost.recordStartTime(qualifier)
                    getStreamChannel.query(
                        QueryChannelRequest().withMessages(
                            Pagination.LESS_THAN,
                            messages.last().id,
                            50
                        )
                    ).enqueue { queryChannelResult ->
                        if (view?.findViewById<ImageView>(R.id.thread_messages_empty_image) == null) {
                            // The view is gone, so do not execute subsequent operations.
                            return@enqueue
                        }
                        if (queryChannelResult.isError) {
                            AmplitudeTrigger.getStreamErrorReport(
                                "queryMessage",
                                "message",
                                "message:" + queryChannelResult.error().message + "\n cause:" + queryChannelResult.error().cause?.toString()
                            )
                        } else {
                            AmplitudeTrigger.getStreamQueryMessageCost(TimeCost.getCostTime(qualifier))
                            if (queryChannelResult.data().messages.isNotEmpty()) {
                                mChatThreadAdapter.insertAllSucceededMessages(
                                    transformGetStreamMessageToMessageVos(queryChannelResult.data().messages)
                                )
                            } else {
                                noNeedToLoadMore = true
                            }
                        }
                    }
                }

                // The indicator is hidden once the newest message is back in view.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    requireView().findViewById<TextView>(R.id.newMessageIndicator).visibility = View.GONE
                }
            }
        })
        // Focus goes to the list first and then to the empty view.
        requireView().findViewById<RecyclerView>(R.id.chat_thread_message_list_view).requestFocus()

        // Request focus of the list and then the empty view
        requireView().findViewById<View>(R.id.chat_thread_message_empty_view).requestFocus()
    }

    private fun setupClickLogging() {
        // Logs taps on the message input as an analytics event.
        requireView().findViewById<EditText>(R.id.chat_thread_message_input).logClick(PushUpEvent.CHAT_THREAD_PAGE_CLICK_MESSAGE_INPUT)
    }

    /**
     * Posts the empty-state check to the UI thread, since the query callback that calls it may run
     * elsewhere, and hides the loading screen along with it.
     */
    private fun maybeShowEmptyState() {
        runOnUiThread {
            setLoading(false)
            showEmptyView(true)
        }
    }

    /**
     * Does nothing before the adapter exists. With isShow true, the empty image replaces the list
     * only when the adapter is empty and the detector reports the keyboard closed. In every other
     * case, including a null detector, the list is shown and the empty view is hidden.
     */
    internal fun showEmptyView(isShow: Boolean) {
        if (!this::mChatThreadAdapter.isInitialized) return
        if (isShow) {
            if (mChatThreadAdapter.itemCount == 0 && keyboardDetector?.isKeyboardOpen() == false) {
                requireView().findViewById<ImageView>(R.id.thread_messages_empty_image)?.let {
                    it.loadImageSimple(NO_MESSAGE_IMAGE)
                }
                requireView().findViewById<RecyclerView>(R.id.chat_thread_message_list_view)?.gone()
                requireView().findViewById<View>(R.id.chat_thread_message_empty_view)?.show()
                return
            }
        }
        requireView().findViewById<RecyclerView>(R.id.chat_thread_message_list_view)?.show()
        requireView().findViewById<View>(R.id.chat_thread_message_empty_view)?.gone()
    }

    private fun setupKeyboardDetector() {
        // Keyboard open: hide the empty view, switch to the focused input background and blue send
        // icon, jump to the newest message and reapply the limit styling. Keyboard closed: maybe
        // show the empty view, restore the resting background, hide the counter and re-tint the
        // send icon.
        keyboardDetector?.onKeyboardOpenClose { isOpen ->
            if (view?.findViewById<EditText>(R.id.chat_thread_message_input) == null) {
                // The view is gone, so do not execute subsequent operations.
                return@onKeyboardOpenClose
            }
            if (isOpen) {
                // Keyboard just opened, hide empty view and scroll to bottom
                showEmptyView(false)
                requireView().findViewById<EditText>(R.id.chat_thread_message_input)?.let {
                    it.setBackground(requireContext().drawable(R.drawable.thread_messages_input_foreground))
                }
                requireView().findViewById<ImageView>(R.id.chat_thread_message_send_button)?.let { it.setImageResource(R.drawable.icon_send_msg_blue) }
                scrollToBottom()
                val userInputEditText = requireView().findViewById<EditText>(R.id.chat_thread_message_input)
                changeKeyboardStyleOnExceedLimit(
                    userInputEditText,
                    requireView().findViewById(R.id.message_character_counter)
                )
                maybeShowAlarmingLimitTips(userInputEditText)
            } else {
                // Keyboard just closed, if len messages == 0, show empty view
                showEmptyView(true)
                requireView().findViewById<EditText>(R.id.chat_thread_message_input)?.let {
                    it.setBackground(requireContext().drawable(R.drawable.thread_messages_input_background))
                }
                requireView().findViewById<TextView>(R.id.message_character_counter)?.gone()
                if (view?.findViewById<ImageView>(R.id.chat_thread_message_send_button) == null) {
                    // The view is gone, so do not execute subsequent operations.
                    return@onKeyboardOpenClose
                }
                Glide.with(mContext)
                        .load(R.drawable.icon_send_msg_white)
                        .transform(GlideUtil.color(mContext, R.color.text_dark_hint))
                        .into(requireView().findViewById(R.id.chat_thread_message_send_button))
            }
        }
    }

    private fun setupInputLimitAlarm() {
        val userInputEditText = requireView().findViewById<EditText>(R.id.chat_thread_message_input)
        // Only afterTextChanged does work; it reapplies the over-limit styling and tips after
        // every edit, including text set by code such as the restore after a failed send.
        userInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
            ) {
            }

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                changeKeyboardStyleOnExceedLimit(
                        userInputEditText,
                        requireView().findViewById(R.id.message_character_counter)
                )
                maybeShowAlarmingLimitTips(userInputEditText)
            }
        })
    }

    /**
     * Position 0 is the newest message because of reverseLayout. The guard covers calls that
     * arrive before initView has created the layout manager.
     */
    internal fun scrollToBottom() {
        if (!this::layoutManager.isInitialized) return
        requireView().findViewById<RecyclerView>(R.id.chat_thread_message_list_view).scrollToPosition(0)
        Log.e("scrollToBottom", Log.getStackTraceString(Throwable()))
    }

    /**
     * Forwards to the host's loading screen; nothing happens when none was supplied.
     */
    override fun setLoading(isShow: Boolean) {
        loadingScreen?.setLoading(isShow)
    }

    /**
     * Acts only when the text is over MESSAGE_INPUT_LIMIT. The tip's number comes from the
     * chat_thread_messages_max_input_length integer resource. If the tip is already visible it
     * returns at once, so the spring animation, which moves the tip 10 px down from its current y,
     * does not run again on each keystroke.
     */
    override fun maybeShowAlarmingLimitTips(input: EditText) {
        input.apply {
            if (text.length > MESSAGE_INPUT_LIMIT) {
                val tipsView = requireView().findViewById<TextView>(R.id.message_input_limit_tips_text)
                // don't animate if the tips are already displayed
                if (tipsView.visibility == View.VISIBLE) {
                    return
                }
                requireView().findViewById<TextView>(R.id.message_input_limit_tips_text).show(true)
                tipsView.text = requireContext().resources.getString(
                        R.string.im_message_input_character_limit,
                        appCtx.resources.getInteger(R.integer.chat_thread_messages_max_input_length)
                )

                val targetY = tipsView.y + 10
                MultipleChatThreadActivity.createSpringAnimation(
                        tipsView,
                        DynamicAnimation.Y, targetY
                ).start()

            }
        }
    }

    /**
     * Over the limit, the input gets the limit background, and both the input and the counter
     * shake, with the counter showing "length of limit". At or under the limit, the focused
     * background returns and the counter is hidden.
     */
    override fun changeKeyboardStyleOnExceedLimit(input: EditText, counter: TextView?) {
        if (input.text.length > MESSAGE_INPUT_LIMIT) {
            val shake =
                    AnimationUtils.loadAnimation(mContext, R.anim.shake_edit_text)
            input.setBackgroundResource(R.drawable.thread_messages_input_limit_foreground)
            input.startAnimation(shake)
            counter?.text = requireContext().resources.getString(
                    R.string.im_message_input_character_counter,
                    input.text.length,
                    MESSAGE_INPUT_LIMIT
            )
            counter?.show()
            counter?.startAnimation(shake)
        } else {
            input.setBackgroundResource(R.drawable.thread_messages_input_foreground)
            counter?.gone()
        }
    }

    /**
     * Asks the profile API whether the current user follows this user. The answer is applied on
     * the UI thread to the field and the adapter, and only then are the messages loaded.
     */
    private fun queryFolloing(userId: Int, userRId: String) {
        GraphqlUserProfile().followingQuery(userId.toString(), userRId,) {
            ThreadUtil.runOnUiThread {
                followState = it.isFollowing.isFollowing
                mChatThreadAdapter.setFollowState(followState)

                prepareGestreamData()
            }
        }
    }

    override fun onClickFollow() {
        follow()
    }

    /**
     * Opens a confirmation sheet titled with userName; the unfollow request is sent only when the
     * user confirms.
     */
    override fun onClickUnFollow() {
        val fragment = UnFollowBottomDialogFragment.instance(userName)
        fragment.setOnconfirmListener(object : UnFollowBottomDialogFragment.onConfirmListener{
            override fun onClick() {
                unFollow()
            }
        })
        launchDialog(fragment)
    }

    /**
     * Does nothing when the fragment has no context. On success the adapter shows the followed
     * state and messages are loaded again; otherwise the server's message, if any, is shown as an
     * error toast while a context is still available.
     */
    private fun follow() {
        if(context != null) {
            GraphqlUserProfile().followMutation(userId.toString(), userRId, requireActivity()) {
                if (it.follow.status === ResponseStatus.SUCCESS) {
                    mChatThreadAdapter.setFollowState(true)

                    prepareGestreamData()

                } else {
                    context?.let { ctx ->
                        it.follow.message?.let { Toaster.error(ctx, it) }
                    }
                }
            }
        }
    }

    /**
     * Sends the unfollow request and handles the result on the UI thread. Success clears the
     * follow state in the adapter and reloads messages; failure shows the server's message, if
     * any, while a context is still available.
     */
    private fun unFollow() {
        GraphqlUserProfile().unFollowMutation(userId.toString(), userRId) {
            runOnUiThread {
                if (it.unfollow.status === ResponseStatus.SUCCESS) {
                    mChatThreadAdapter.setFollowState(false)

                    prepareGestreamData()
                } else {
                    context?.let { ctx ->
                        it.unfollow.message?.let { msg -> Toaster.error(ctx, msg) }
                    }
                }
            }
        }
    }
}
