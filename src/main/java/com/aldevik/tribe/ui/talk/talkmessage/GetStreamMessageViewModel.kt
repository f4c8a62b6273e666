/*
 * Wraps one Stream chat channel for a screen: it pages through message history, sends and replies,
 * deletes, and relays live new-message and deletion events, all through LiveData.
 * initGetStreamChannel must run first, because it sets channelController, which queries, sends and
 * the success path of queryAllChannels use, and it swaps the event subscription. Every network
 * call is asynchronous via enqueue and reports with postValue, so results may arrive from any
 * thread. The paging state (isQuerying, oldestMessageId, hasOlderMessages) is shared by
 * queryCurrentChannelMessages and setQueryState. Each failure is reported to analytics with a
 * source derived from launchSource, and successful queries and sends also report their timing.
 */
package com.aldevik.tribe.ui.talk.talkmessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.analytics.GetStreamObject
import com.aldevik.tribe.analytics.TimeCost
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.chat.chatthreadmessage.transformGetStreamMessageToMessageVo
import com.aldevik.tribe.chat.chatthreadmessage.transformGetStreamMessageToMessageVos
import com.aldevik.tribe.login.LoginStatus
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.Pagination
import io.getstream.chat.android.client.api.models.QueryChannelRequest
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.api.models.QuerySort
import io.getstream.chat.android.client.controllers.ChannelController
import io.getstream.chat.android.client.events.MessageDeletedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.observable.Subscription

/**
 * Channel type whose first page query also starts watching the channel.
 */
private const val MESSAGE_TYPE_LIVE_STREAM = "livestream"
private const val MESSAGE_TYPE_MESSAGING = "messaging"
/**
 * Page size for message queries and the channel list query; a page shorter than this ends paging.
 */
private const val LIMIT_SIZE = 30

/**
 * Extra-data key of a reply: the id of the message replied to.
 */
private const val KEY_PARENT_MESSAGE_ID = "parent_message_id"

/**
 * The messages of one Stream channel: pages of older messages, sending and replying, deleting,
 * and the messages and deletions other users make while the screen is open.
 */
class GetStreamMessageViewModel : ViewModel() {

    /**
     * Selects the analytics labels: THREAD and TALK_ROOM each have their own source, while
     * SINGLE_CHAT and MULTPLE share the message source but get different channel names.
     */
    enum class LaunchSource {
        SINGLE_CHAT,
        MULTPLE,
        THREAD,
        TALK_ROOM
    }

    private val _messagesOfChannel = MutableLiveData<Result<Pair<List<MessageVo>, Boolean>>>()

    /**
     * One page of messages, oldest first, paired with true for the first (newest) page.
     */
    val messagesOfChannel: LiveData<Result<Pair<List<MessageVo>, Boolean>>> = _messagesOfChannel

    /**
     * Success carries the message as Stream returns it after sending.
     */
    private val _sendMessageResult = MutableLiveData<Result<MessageVo>>()
    val sendMessageResult: LiveData<Result<MessageVo>> = _sendMessageResult

    private val _newMessageComing = MutableLiveData<MessageVo>()

    /**
     * Messages of other users; the user's own come through sendMessageResult.
     */
    val newMessageComing: LiveData<MessageVo> = _newMessageComing

    /**
     * Fed both by the success of deleteMessage and by MessageDeletedEvent from the channel
     * subscription.
     */
    private val _deletedMessage = MutableLiveData<MessageVo>()
    val deletedMessage: LiveData<MessageVo> = _deletedMessage

    /**
     * Assigned only in initGetStreamChannel; using it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channelController: ChannelController
    private var channelId = ""
    private var channelType = ""
    private var launchSource = LaunchSource.SINGLE_CHAT
    private var subscription: Subscription? = null

    private var isQuerying = false
    /**
     * Id of the first message of the last page loaded; null means the next query fetches the
     * newest page.
     */
    private var oldestMessageId: String? = null
    /**
     * Set to false once a short page arrives, and it then blocks every query until the next
     * initGetStreamChannel.
     */
    private var hasOlderMessages = true

    fun initGetStreamChannel(channelId: String, channelType: String, launchSource: LaunchSource) {
        this.channelId = channelId
        this.channelType = channelType
        this.launchSource = launchSource
        // Resets paging so the next query starts again at the newest page of the new channel.
        oldestMessageId = null
        hasOlderMessages = true
        channelController = ChatClient.instance().channel(channelType, channelId)
        // Drops the previous channel's listener so that events from two channels never mix.
        subscription?.unsubscribe()
        subscription = channelController.events().subscribe { event ->
            when (event) {
                is NewMessageEvent -> if (event.user.id != LoginStatus.getStreamId) {
                    // postValue is used because the event callback may run off the main thread;
                    // several posts before the main thread runs can collapse to the last value.
                    _newMessageComing.postValue(transformGetStreamMessageToMessageVo(event.message))
                }
                is MessageDeletedEvent ->
                    _deletedMessage.postValue(transformGetStreamMessageToMessageVo(event.message))
                else -> {}
            }
        }
    }

    /**
     * The first call loads the newest page; each later call the page before the oldest message
     * loaded so far, until a short page shows the history is complete. Only one query runs at a
     * time: after a page arrives, the caller ends it with setQueryState(false).
     */
    fun queryCurrentChannelMessages() {
        // Calls are dropped while a page is in flight or after the last page.
        if (isQuerying || !hasOlderMessages) return
        isQuerying = true
        val isFirstPage = oldestMessageId == null
        val request = if (isFirstPage) {
            QueryChannelRequest().withMessages(LIMIT_SIZE)
        } else {
            // LESS_THAN asks for messages older than the cursor; the !! holds because isFirstPage
            // is false here.
            QueryChannelRequest().withMessages(Pagination.LESS_THAN, oldestMessageId!!, LIMIT_SIZE)
        }
        // Livestream channels (threads, talk rooms) are not the user's own, so their events only
        // arrive once the channel is watched.
        if (isFirstPage && channelType == MESSAGE_TYPE_LIVE_STREAM) {
            // The watch result is ignored, and the query below does not wait for it.
            channelController.watch().enqueue()
        }
        // The timestamp suffix keeps this timer key apart from queries started in other
        // milliseconds.
        val qualifier = "queryCurrentChannelMessages" + System.currentTimeMillis()
        TimeCost.recordStartTime(qualifier)
        channelController.query(request).enqueue { result ->
            if (result.isError) {
                // Cleared here because no page arrives for the caller to acknowledge; the cursor
                // is unchanged, so a retry asks for the same page.
                isQuerying = false
                AmplitudeTrigger.getStreamErrorReport(
                    GetStreamObject.ACTION_QUERYMESSAGE,
                    analyticsSource(),
                    "message:" + result.error().message + "\n cause:" + result.error().cause?.toString()
                )
                _messagesOfChannel.postValue(Result.failure(GetStreamException()))
            } else {
                AmplitudeTrigger.getStreamQueryMessageCost(TimeCost.getCostTime(qualifier))
                val messages = result.data().messages
                // Example: 30 messages keep paging open, while 12 mark the start of history
                // reached.
                if (messages.size < LIMIT_SIZE) hasOlderMessages = false
                // With the page ordered oldest first, its first message becomes the cursor; an
                // empty page leaves the cursor as it was.
                messages.firstOrNull()?.let { oldestMessageId = it.id }
                // isFirstPage was captured before the call, so the flag describes this page even
                // though the cursor has since moved.
                _messagesOfChannel.postValue(
                    Result.success(transformGetStreamMessageToMessageVos(messages) to isFirstPage)
                )
            }
        }
    }

    /**
     * Touches only the in-flight flag, so it cannot reopen paging after hasOlderMessages is false.
     */
    fun setQueryState(isQuerying: Boolean) {
        this.isQuerying = isQuerying
    }

    /**
     * Sends text, as a reply to parentMessageId unless that is empty. meetingId and conferenceId
     * only go to analytics.
     */
    fun sendMessage(text: String, parentMessageId: String, meetingId: String, conferenceId: String) {
        val message = Message(text = text).apply {
            // Only replies carry the parent key; plain messages have no such extra value.
            if (parentMessageId.isNotEmpty()) putExtraValue(KEY_PARENT_MESSAGE_ID, parentMessageId)
        }
        val qualifier = "sendMessage" + System.currentTimeMillis()
        TimeCost.recordStartTime(qualifier)
        channelController.sendMessage(message).enqueue { result ->
            if (result.isError) {
                AmplitudeTrigger.getStreamErrorReport(
                    if (parentMessageId.isEmpty()) GetStreamObject.ACTION_SENDMESSAGE else GetStreamObject.ACTION_REPLYMESSAGE,
                    analyticsSource(),
                    "message:" + result.error().message + "\n cause:" + result.error().cause?.toString()
                )
                _sendMessageResult.postValue(Result.failure(GetStreamException()))
            } else {
                AmplitudeTrigger.getStreamSendMessageCost(
                    TimeCost.getCostTime(qualifier),
                    meetingId,
                    conferenceId,
                    messageChannel(),
                    channelId
                )
                _sendMessageResult.postValue(Result.success(transformGetStreamMessageToMessageVo(result.data())))
            }
        }
    }

    /**
     * Deletes a message of this channel; meetingId and conferenceId only go to analytics.
     */
    fun deleteMessage(messageId: String, meetingId: String, conferenceId: String) {
        // Deletes by id through the client rather than channelController; the analytics still use
        // the current channelId.
        ChatClient.instance().deleteMessage(messageId).enqueue { result ->
            if (result.isError) {
                AmplitudeTrigger.getStreamErrorReport(
                    GetStreamObject.ACTION_DELETEMESSAGE,
                    analyticsSource(),
                    "message:" + result.error().message + "\n cause:" + result.error().cause?.toString()
                )
            } else {
                AmplitudeTrigger.getStreamDeleteMessage(conferenceId, meetingId, channelId)
                // Posts the message Stream returns for the deletion.
                _deletedMessage.postValue(transformGetStreamMessageToMessageVo(result.data()))
            }
        }
    }

    /**
     * Loads the user's messaging channels, which Stream needs before it can mark this one read,
     * then marks it read.
     */
    fun queryAllChannels() {
        // Matches messaging-type channels that list the current user as a member.
        val filter = Filters.`in`("members", LoginStatus.getStreamId).put("type", MESSAGE_TYPE_MESSAGING)
        // Offset 0 with LIMIT_SIZE: only the 30 channels with the most recent last message are
        // loaded.
        val request = QueryChannelsRequest(filter, 0, LIMIT_SIZE, QuerySort().desc("last_message_at"))
        ChatClient.instance().queryChannels(request).enqueue { result ->
            if (result.isError) {
                AmplitudeTrigger.getStreamErrorReport(
                    GetStreamObject.ACTION_QUERYCHANNELS,
                    analyticsSource(),
                    "message:" + result.error().message + "\n cause:" + result.error().cause?.toString()
                )
            } else {
                // The markRead result is ignored; it only runs after the channel list loads.
                channelController.markRead().enqueue()
            }
        }
    }

    private fun analyticsSource(): String = when (launchSource) {
        LaunchSource.THREAD -> GetStreamObject.SOURCE_THREAD
        LaunchSource.TALK_ROOM -> GetStreamObject.SOURCE_TALKROOM
        else -> GetStreamObject.SOURCE_MESSAGE
    }

    /**
     * The when covers every LaunchSource value without else, so a new enum value will not compile
     * until it is mapped here.
     */
    private fun messageChannel(): String = when (launchSource) {
        LaunchSource.SINGLE_CHAT -> "private_chat"
        LaunchSource.MULTPLE -> "group_chat"
        LaunchSource.THREAD -> GetStreamObject.SOURCE_THREAD
        LaunchSource.TALK_ROOM -> GetStreamObject.SOURCE_TALKROOM
    }

    override fun onCleared() {
        super.onCleared()
        // Stops event delivery so that no posts reach this ViewModel after it is cleared.
        subscription?.unsubscribe()
    }
}
