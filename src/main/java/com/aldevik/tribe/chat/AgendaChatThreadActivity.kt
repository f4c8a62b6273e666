/*
 * Shows the chat thread for one conference agenda item: a header with the talk title, up to eight
 * speaker avatars and an optional playback button, then a message list and an input box. onCreate
 * needs the agenda data already stored in DataHolder under "agenda_data". It then points
 * GetStreamMessageViewModel at the channel id from the launch intent, builds the views and
 * subscribes to the view model's LiveData. Messages are loaded only once GetStream is connected,
 * either right away or when the "connect to get stream" bus event arrives. The list uses a
 * reversed layout, so position 0 is the newest message at the bottom; scrollToBottom and the
 * new-message indicator both depend on this.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.CleanStringUtil
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.LoadingScreen
import com.aldevik.tribe.common.ui.MESSAGE_INPUT_LIMIT
import com.aldevik.tribe.common.ui.MessageInputLimit
import com.aldevik.tribe.data.DataHolder
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.agenda.AgendaItemRecyclerViewAdapter
import com.aldevik.tribe.ui.agenda.ConferenceTalkAgendaData
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.District
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter
import com.aldevik.tribe.ui.talk.WatchTalkRecordingActivity
import com.aldevik.tribe.ui.talk.talkmessage.GetStreamMessageViewModel
import com.aldevik.tribe.widget.KeyboardDetector
import com.wang.avi.AVLoadingIndicatorView
import io.getstream.chat.android.client.utils.observable.Subscription
import java.util.NoSuchElementException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import splitties.init.appCtx
import splitties.resources.drawable

/**
 * Also implements LoadingScreen and MessageInputLimit, whose setLoading,
 * maybeShowAlarmingLimitTips and changeKeyboardStyleOnExceedLimit are overridden at the end of the
 * class and called from the send button, the text watcher and the keyboard listener.
 */
class AgendaChatThreadActivity : FragmentActivity(), LoadingScreen, MessageInputLimit{

    /**
     * Getstream chat SDK subscription.
     */
    private var subscription: Subscription? = null

    private val activity: FragmentActivity = this
    private val context: Context = this

    /**
     * Created lazily on first use, which is the initGetStreamChannel call in onCreate. That call
     * must come before any query or send.
     */
    private val getStreamMessageViewModel by viewModels<GetStreamMessageViewModel>()

    /**
     * Set in onCreate before initView. If the agenda data is missing, the activity finishes before
     * any view code reads these fields.
     */
    private lateinit var mAgendaData: ConferenceTalkAgendaData
    private lateinit var mChatThreadAdapter: MultipleChatThreadAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mProfileData: List<CommonProfileData>
    /**
     * Holds the last text sent so a failed send can put it back in the input box.
     */
    private var lastText: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundleChatIntent = this.intent?.getBundleExtra(EXTRA_AGENDA_CHAT_INTENT_KEY)
        // Precondition: the caller must have stored a ConferenceTalkAgendaData under
        // "agenda_data". A missing or differently typed entry closes the screen at once.
        val agendaData = DataHolder.getInstance()?.getData("agenda_data")
        if (agendaData is ConferenceTalkAgendaData) {
            mAgendaData = agendaData
        } else {
            finish()
            return
        }

        // A missing entry or a failed cast falls into the catch, so the adapter gets an empty
        // profile list rather than crashing the screen.
        mProfileData = try {
            DataHolder.getInstance()?.getData("profile_data")
                        as List<CommonProfileData>
        } catch (e: Exception) {
            emptyList()
        }

        // Only the channel id is read from the nested bundle. The channel type passed to
        // initGetStreamChannel is always "livestream". If the id is missing, an empty string is
        // passed.
        val channelId = bundleChatIntent?.getString(EXTRA_CHANNEL_ID_KEY) ?: ""
        getStreamMessageViewModel.initGetStreamChannel(
                                            channelId,
                                            "livestream",
                                            GetStreamMessageViewModel.LaunchSource.THREAD)

        setContentView(R.layout.activity_chat_agenda_thread)
        initView()

        setObserver()

        // When already connected, messages load now. Otherwise the bus observer set up in
        // setObserver starts the load once a connection is reported.
        if (GetStreamManager.getInstance().isConnected) {
            doConnectBusiness()
        }

        // The flag is persisted in UserStorage, so the "browse_message" thread event is logged
        // once per stored user state, not once per visit.
        if (!UserStorage.threadMessageHasShowed) {
            val properties = JSONObject()
            properties.put("type", "thread")
            AmplitudeUtils.event("browse_message", properties)
            UserStorage.threadMessageHasShowed = true
        }
    }

    private fun doConnectBusiness() {
        getStreamMessageViewModel.queryCurrentChannelMessages()
    }

    private fun setObserver() {
        LiveEventBus
            .get<Any>("connect to get stream")
            .observe(this, Observer {
                // The bus is typed Any, so only a Boolean true triggers the query. Any other
                // payload is ignored.
                if (it == true) {
                    doConnectBusiness()
                }
            })
        setMessageObserver()
    }

    private fun setMessageObserver() {
        getStreamMessageViewModel.sendMessageResult
            .observe(this) { result ->
                if (result.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked first.
                    result.getOrThrow().let {
                        addNewMessage(it)
                    }
                } else {
                    // On a failed send the input, cleared in sendUserMessage, is refilled with the
                    // saved lastText.
                    findViewById<EditText>(R.id.chat_thread_message_input).setText(lastText)
                }
            }

        getStreamMessageViewModel.newMessageComing
            .observe(this) {
                addNewMessage(it)
            }

        getStreamMessageViewModel.messagesOfChannel
            .observe(this) { result ->
                if (result.isSuccess) {
                    // LiveData calls this on the main thread, so maybeShowEmptyState runs at once,
                    // before the insert below. With an empty adapter it shows the empty view, and
                    // a non-empty page then hides it again through showEmptyView(false).
                    setLoading(false)
                    maybeShowEmptyState()
                    result.getOrThrow().first.let { messages ->
                        if (0 != messages.size) {
                            showEmptyView(false)
                            // The whole page goes into the adapter, and the adapter's full list
                            // then decides whether the view scrolls.
                            mChatThreadAdapter.insertAllSucceededMessages(messages)
                            adjustListPosition(mChatThreadAdapter.messageListAsList())
                        } else {
                            showEmptyView(true)
                        }
                    }
                    // The query state is cleared only after a successful result. A failed result
                    // leaves it unchanged and only refreshes the empty state.
                    getStreamMessageViewModel.setQueryState(false)
                } else {
                    maybeShowEmptyState()
                }
            }
    }

    private fun addNewMessage(newMessage: MessageVo) {
        mChatThreadAdapter.insertSucceededMessage(newMessage)
        // In the reversed layout, a first visible position of 0 means the user is at the bottom,
        // so the list follows the new message. Otherwise the user keeps their place.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            scrollToBottom()
        } else {
            // 第一則留言的input時機 && 看不到底部的新留言 => 顯示UI
            if (mChatThreadAdapter.itemCount > 2 &&
                newMessage.user.id != LoginStatus.userId.toString()) {
                // The indicator appears only when the list holds more than two items and the
                // sender's id differs from LoginStatus.userId. Messages the user sent themselves
                // never show it.
                findViewById<TextView>(R.id.newMessageIndicator).visibility = View.VISIBLE
            }
        }
        showEmptyView(false)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Releases the SDK subscription, if one was set, before the activity is torn down.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    private fun initView() {
        // The spinner starts hidden. setupPlaybackButton may turn it on again while it fetches the
        // recording's duration.
        setLoading(false)

        findViewById<ImageView>(R.id.chat_thread_agenda_back_arrow).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.chat_thread_agenda_title).text =
                                                        mAgendaData.title

        // The style and tip checks run before the length check, so pressing send on over-long text
        // shakes the input and shows the tip but sends nothing.
        findViewById<ImageView>(R.id.chat_thread_message_send_button).setOnClickListener {
            changeKeyboardStyleOnExceedLimit(
                findViewById(R.id.chat_thread_message_input),
                findViewById(R.id.message_character_counter)
            )
            maybeShowAlarmingLimitTips(findViewById(R.id.chat_thread_message_input))

            if (findViewById<EditText>(R.id.chat_thread_message_input).text.length > MESSAGE_INPUT_LIMIT) { return@setOnClickListener }
            val messageText =
                        findViewById<EditText>(R.id.chat_thread_message_input).text.toString()

            // Whitespace-only input, judged after CleanStringUtil.maxOneNewline, shows a warning
            // toast instead of being sent.
            val maxOneNewlineText = CleanStringUtil.maxOneNewline(messageText)
            if (maxOneNewlineText.isBlank()) {
                Toaster.warning (context, R.string.im_single_thread_message_empty_warning)
                return@setOnClickListener
            }
            sendUserMessage(maxOneNewlineText)
        }

        setupRecyclerView()
        setupSpeakersAvatar()
        setupPlaybackButton()
        setupKeyboardDetector()
        setupInputLimitAlarm()

        // Tapping the indicator hides it and jumps to the newest message at position 0.
        findViewById<TextView>(R.id.newMessageIndicator).setOnClickListener { view ->
            view.visibility = View.GONE
            scrollToBottom()
        }
    }

    private fun setupPlaybackButton() {
        if (mAgendaData.recordingVideos.isEmpty()) {
            return
        } else {
            // Only the first recording whose district is GLOBAL configures the button; the return
            // at the end of that branch stops the loop.
            for (recordingVideo in mAgendaData.recordingVideos) {
                if (recordingVideo.district == District.GLOBAL) {
                    findViewById<Button>(R.id.chat_thread_agenda_playback_button).apply {
                        leftDrawable(R.drawable.ic_playback_video)
                        show()
                        // The duration lookup runs on Dispatchers.Default. setLoading and the
                        // runOnUiThread block move the UI work back to the main thread, and the
                        // spinner stays on until the button text and click handler are set.
                        lifecycleScope.launch(Dispatchers.Default) {
                            setLoading(true)
                            val duration =
                                AgendaItemRecyclerViewAdapter.getStreamMetaData(recordingVideo.uri.toString())
                            runOnUiThread {
                                // The fetched duration is converted to Long and formatted with
                                // AgendaItemListAdapter.formatCountdown into the button label.
                                text = context.resources.getString(R.string.im_chat_agenda_thread_playback_button,
                                    AgendaItemListAdapter.formatCountdown(duration.toLong())
                                )
                                setOnClickListener {
                                    // On click, the GLOBAL recording's uri is looked up again from
                                    // basicData() and passed to the playback screen, with "thread"
                                    // as the last argument.
                                    WatchTalkRecordingActivity.launch(
                                        context,
                                        mAgendaData.basicData().title,
                                        mAgendaData.basicData()?.recordingVideos!!.first { it.district == District.GLOBAL }.uri.toString(),
                                        mAgendaData.basicData().speakerNames,
                                        mAgendaData.basicData().id,
                                        "thread"
                                    )
                                }
                                setLoading(false)
                            }
                        }
                    }
                    return
                }
            }
            // Reached when recordings exist but none has District.GLOBAL, so the button stays
            // hidden.
            return
        }
    }

    private fun setupSpeakersAvatar() {
        // There are eight fixed avatar slots. For example, with three speakers, slots 0 to 2 load
        // profile images and slots 3 to 7 are hidden. Speakers past the eighth are not shown.
        arrayOf(
            findViewById<ImageView>(R.id.chat_thread_agenda_speaker1),
            findViewById(R.id.chat_thread_agenda_speaker2),
            findViewById(R.id.chat_thread_agenda_speaker3),
            findViewById(R.id.chat_thread_agenda_speaker4),
            findViewById(R.id.chat_thread_agenda_speaker5),
            findViewById(R.id.chat_thread_agenda_speaker6),
            findViewById(R.id.chat_thread_agenda_speaker7),
            findViewById(R.id.chat_thread_agenda_speaker8)
        ).forEachIndexed { index, imageView ->
            if (index < mAgendaData.speakers.size) {
                imageView.asProfile(mAgendaData.speakers[index].profileImageSmall)
            } else {
                imageView.gone()
            }
        }
    }

    /**
     * Called after a page of messages is inserted. If the user is at the bottom, the list scrolls
     * there. Otherwise only a single-message list moves.
     */
    private fun adjustListPosition(messageList: List<MessageVo>) {

        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            scrollToBottom()
        }

        // (FYI)Case that needs to auto-slide to the newly added message:
        // 1.When there is only one message in the list(No other messages that have not been viewed after sliding)
        else if (messageList.size == 1) {
            // When one's own message, will auto-slide to the bottom
            if (messageList.first().user.id == LoginStatus.getStreamId) {
                // Own messages are matched on LoginStatus.getStreamId here, whereas addNewMessage
                // compares against LoginStatus.userId.
                scrollToBottom()
            } else {
                // Slide down a bit
                findViewById<RecyclerView>(R.id.chat_thread_message_list_view).scrollBy(0, -153)
            }
        }
    }

    private fun sendUserMessage(text: String) {
        // Saved before sending so the sendMessageResult observer can restore it on failure. The
        // input is cleared right away, without waiting for the result.
        lastText = text
        // The three empty strings are the remaining arguments of the view model's sendMessage;
        // only the text is supplied here.
        getStreamMessageViewModel.sendMessage(text,"", "", "")
        findViewById<EditText>(R.id.chat_thread_message_input).text.clear()
    }

    private fun setupRecyclerView() {
        // The adapter receives the profile list loaded in onCreate, which may be empty.
        mChatThreadAdapter = AgendaChatThreadAdapter(context)
        mChatThreadAdapter.setOtherUser(mProfileData)

        layoutManager = LinearLayoutManager(activity)
        // reverseLayout puts adapter position 0 at the bottom, and stackFromEnd keeps a short list
        // pinned to the bottom edge.
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true

        findViewById<RecyclerView>(R.id.chat_thread_message_list_view).apply {
            layoutManager = this@AgendaChatThreadActivity.layoutManager
            adapter = mChatThreadAdapter
        }

        findViewById<RecyclerView>(R.id.chat_thread_message_list_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // 上下滑動的訊息回傳狀態onScrollStateChanged()
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Queries again when the last visible position is within five of the end,
                    // which in the reversed list is the top. For example, with 30 items, a last
                    // visible position of 25 or more triggers a query.
                    if (layoutManager.findLastVisibleItemPosition() >= mChatThreadAdapter.itemCount - 5) {
                        getStreamMessageViewModel.queryCurrentChannelMessages()
                    }
                    // User慢慢或自動下滑回到最底部，訊息提醒消失
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        findViewById<TextView>(R.id.newMessageIndicator).visibility = View.GONE
                    }
                }
            })

        findViewById<RecyclerView>(R.id.chat_thread_message_list_view).requestFocus()
        findViewById<View>(R.id.chat_thread_message_empty_view).requestFocus()
        // Starts the view at position 0, the newest message.
        scrollToBottom()
    }

    private fun scrollToBottom() {
        // In the reversed layout, position 0 is the bottom, so this is the newest message.
        layoutManager.scrollToPosition(0)
    }

    private fun maybeShowEmptyState() {
        // Wrapped in runOnUiThread so it can be called from a non-UI thread.
        runOnUiThread {
            setLoading(false)
            showEmptyView(true)
        }
    }

    private fun showEmptyView(isShow: Boolean) {
        // The empty state shows only when it is asked for, the adapter has no items and the
        // keyboard is closed. Every other case shows the list and hides the empty view.
        if (isShow &&
            mChatThreadAdapter.itemCount == 0 &&
            !findViewById<KeyboardDetector>(R.id.keyboardDetector).isKeyboardOpen()) {
            findViewById<ImageView>(R.id.thread_messages_empty_image).loadImageSimple(NO_MESSAGE)
            findViewById<TextView>(R.id.thread_messages_empty_subtitle).text =
                resources.getString(R.string.im_noMessages_yet)
            findViewById<TextView>(R.id.thread_messages_empty_description).text =
                resources.getString(R.string.im_noThread_messages_tip)

            findViewById<RecyclerView>(R.id.chat_thread_message_list_view).gone()
            findViewById<View>(R.id.chat_thread_message_empty_view).show()
        } else {
            findViewById<RecyclerView>(R.id.chat_thread_message_list_view).show()
            findViewById<View>(R.id.chat_thread_message_empty_view).gone()
        }
    }

    private fun setupKeyboardDetector() {
        // Keyboard open hides the empty view, switches the input and send button to their active
        // look, jumps to the newest message and checks the length limit again. Keyboard closed may
        // show the empty view, hides the counter and restores the idle look.
        findViewById<KeyboardDetector>(R.id.keyboardDetector).onKeyboardOpenClose { isOpen ->
            if (isOpen) {
                // 鍵盤打開時，隱藏空狀態
                showEmptyView(false)
                findViewById<EditText>(R.id.chat_thread_message_input).apply {
                    background =
                        this@AgendaChatThreadActivity.drawable(R.drawable.thread_messages_input_foreground)
                }
                findViewById<ImageView>(R.id.chat_thread_message_send_button).apply {
                    setImageResource(R.drawable.icon_send_msg_blue)
                }
                scrollToBottom()
                changeKeyboardStyleOnExceedLimit(
                    findViewById(R.id.chat_thread_message_input),
                    findViewById(R.id.message_character_counter)
                )
                maybeShowAlarmingLimitTips(findViewById(R.id.chat_thread_message_input))
            } else {
                // 鍵盤關閉時，顯示空狀態
                showEmptyView(true)
                findViewById<TextView>(R.id.message_character_counter).gone()
                findViewById<EditText>(R.id.chat_thread_message_input).apply {
                    background = this@AgendaChatThreadActivity.drawable(R.drawable.thread_messages_input_background)
                }
                // When the keyboard is closed, the white send icon is loaded through Glide with a
                // transform built from GlideUtil.color and R.color.text_dark_hint.
                Glide.with(context)
                    .load(R.drawable.icon_send_msg_white)
                    .transform(
                        GlideUtil.color(
                            context,
                            R.color.text_dark_hint
                        )
                    )
                    .into(findViewById<ImageView>(R.id.chat_thread_message_send_button))
            }
        }
    }

    private fun setupInputLimitAlarm() {
        findViewById<EditText>(R.id.chat_thread_message_input).addTextChangedListener(object : TextWatcher {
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

            // Runs after every edit, so the over-limit style, counter and tip follow each
            // keystroke, paste or clear.
            override fun afterTextChanged(s: Editable?) {
                changeKeyboardStyleOnExceedLimit(
                    findViewById(R.id.chat_thread_message_input),
                    findViewById(R.id.message_character_counter)
                )
                maybeShowAlarmingLimitTips(findViewById(R.id.chat_thread_message_input))

            }
        })
    }

    override fun setLoading(isShow: Boolean) {
        // Posted to the UI thread because it is also called from the Dispatchers.Default coroutine
        // in setupPlaybackButton.
        runOnUiThread {
            if (isShow) {
                findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).apply {
                    visibility = View.VISIBLE
                    show()
                }
            } else {
                findViewById<AVLoadingIndicatorView>(R.id.loadingIndicator).apply {
                    hide()
                }
            }
        }
    }

    override fun maybeShowAlarmingLimitTips(input: EditText) {
        // Does nothing at or below MESSAGE_INPUT_LIMIT, and nothing while the tip is already
        // visible, so the spring animation plays once each time the tip appears.
        if (input.text.length <= MESSAGE_INPUT_LIMIT) {
            return
        }
        if (findViewById<TextView>(R.id.message_input_limit_tips_text).visibility != View.VISIBLE) {
            findViewById<TextView>(R.id.message_input_limit_tips_text).apply {
                show(true)
                // The number in the tip comes from the integer resource
                // chat_thread_messages_max_input_length, not from MESSAGE_INPUT_LIMIT.
                text = this@AgendaChatThreadActivity.resources.getString(
                    R.string.im_message_input_character_limit,
                    appCtx.resources.getInteger(R.integer.chat_thread_messages_max_input_length)
                )
                // Spring the tip 10px down from its current position
                MultipleChatThreadActivity.createSpringAnimation(this, DynamicAnimation.Y, y + 10).start()
            }
        }
    }

    override fun changeKeyboardStyleOnExceedLimit(
        input: EditText,
        counter: TextView?
    ) {
        // Over the limit, the input gets the limit background and shakes, and the counter is
        // filled with the current length and the limit, then shown and shaken. At or under the
        // limit, the normal active background returns and the counter hides. counter may be null,
        // in which case only the input is styled.
        if (input.text.length > MESSAGE_INPUT_LIMIT) {
            // Shake animation for input and counter
            val shake = AnimationUtils.loadAnimation(this, R.anim.shake_edit_text)
            input.apply {
                setBackgroundResource(R.drawable.thread_messages_input_limit_foreground)
                startAnimation(shake)
            }
            counter?.let {
                it.text = resources.getString(
                    R.string.im_message_input_character_counter,
                    input.text.length,
                    MESSAGE_INPUT_LIMIT
                )
            }
            counter?.show()
            counter?.startAnimation(shake)
        } else {
            input.setBackgroundResource(R.drawable.thread_messages_input_foreground)
            counter?.gone()
        }
    }

    /**
     * An inner class, so its code can reach the activity's members. It replaces view creation and
     * binding in MultipleChatThreadAdapter for the agenda thread.
     */
    inner class AgendaChatThreadAdapter(context: Context): MultipleChatThreadAdapter(context) {

        /**
         * Every view type inflates the same left-side agenda layout. A tap on a message only logs
         * the CHAT_THREAD_PAGE_CLICK_MESSAGE analytics event.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val view = LayoutInflater.from(context).inflate(
                R.layout.chat_thread_message_agenda_item_left,
                parent,
                false
            )
            view.setOnClickListener {
                context.logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_MESSAGE)
            }

            return MultipleUserMessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val messageTarget = getItem(position)

            // A position with no item is left unbound.
            if (messageTarget == null) {
                return
            }

            // getUser resolves the other user for this position, and the result is passed into
            // bind as otherUser.
            val otherUser = getUser(position)

            if (position < messageList.size - 1) {
                val messageStreamTarget = getItem(position + 1)
                isContinuous(messageTarget, messageStreamTarget)
                isSameUser(messageTarget, messageStreamTarget)
            }

            (holder as MultipleUserMessageViewHolder).bind(
                context,
                messageTarget,
                isNewDay = false,
                isTempMessage = false,
                isGroupChannel = false,
                isThreadMessage = true,
                otherUser = otherUser,
                isContinuous = true,
                isSameUser = true
            )
        }
    }

    companion object {

        private const val EXTRA_AGENDA_CHAT_INTENT_KEY = "extra_agenda_chat_intent_key"

        private const val EXTRA_CHANNEL_TYPE_KEY = "channel type"
        private const val EXTRA_CHANNEL_ID_KEY = "channel id"

        /**
         * Callers must also place the agenda data in DataHolder under "agenda_data" before calling
         * this, or onCreate finishes at once.
         */
        fun launch(context: Context, channelType: String, channelID: String) {
            val bundleChatIntent = intent(context, channelType, channelID)
            context.startActivity(bundleChatIntent)
        }

        /**
         * Channel type and id travel in a nested Bundle stored under EXTRA_AGENDA_CHAT_INTENT_KEY,
         * which is the key onCreate reads with getBundleExtra.
         */
        fun intent(context: Context, channelType: String, channelID: String): Intent {
            val bundleIntent = Intent(context, AgendaChatThreadActivity::class.java)
            val bundleChatIntent = Bundle()
            bundleChatIntent.putString(EXTRA_CHANNEL_TYPE_KEY, channelType)
            bundleChatIntent.putString(EXTRA_CHANNEL_ID_KEY, channelID)
            bundleIntent.putExtra(EXTRA_AGENDA_CHAT_INTENT_KEY, bundleChatIntent)
            return bundleIntent
        }
    }
}
