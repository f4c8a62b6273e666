package com.aldevik.tribe.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.chat.chatthreadmessage.MessageVo
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.widget.CheckableTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SingleChatThreadAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected var context = context
    private var mUserMap: Map<String,CommonProfileData>? = null
    protected val messageList: ArrayList<MessageVo> = ArrayList()
    private val failedMessageList: ArrayList<MessageVo> = ArrayList()
    private var followClickListener: FollowClickListener? = null
    private var followState = false

    /**
     * Extendable function provided for customizing the creation of the ViewHolder
     * for the item views based on the ViewType.
     */


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This shadows the adapter's context, so click logging uses the parent view's context.
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            // other user's message
            0 -> return OtherUserMessageViewHolder(
                inflater.inflate(R.layout.chat_thread_message_item_left, parent, false).apply {
                    setOnClickListener {
                        context.logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_MESSAGE)
                    }
                }
            )
            // own message
            1 -> return MyUserMessageViewHolder(
                inflater.inflate(R.layout.chat_thread_message_item_right, parent, false).apply {
                    setOnClickListener {
                        context.logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_MESSAGE)
                    }
                }
            )

            // follow message
            3 -> {
                return FollowMessageViewHolder(
                    inflater.inflate(R.layout.chat_thread_message_item_follow, parent,
                        false).apply {
                    findViewById<CheckableTextView>(R.id.text_follow)
                        .setOnClickListener {
                            // The checked state decides the action: a checked button unfollows and
                            // an unchecked one follows. If no listener is set, the click does
                            // nothing.
                            if (findViewById<CheckableTextView>(R.id.text_follow).findViewById<CheckableTextView>(R.id.text_follow).isChecked) {
                                followClickListener?.onClickUnFollow()
                            } else {
                                followClickListener?.onClickFollow()
                            }
                        }

                    }
                )
            }

            // cocktail meet tip
            4 -> {
                return CocktailMeetTipViewHolder(
                    inflater.inflate(R.layout.chat_thread_message_item_cocktail_tip, parent,
                        false).apply {
                            findViewById<CheckableTextView>(R.id.text_follow)
                                .setOnClickListener {
                                    if (findViewById<CheckableTextView>(R.id.text_follow).findViewById<CheckableTextView>(R.id.text_follow).isChecked) {
                                        followClickListener?.onClickUnFollow()
                                    } else {
                                        followClickListener?.onClickFollow()
                                    }
                                }

                }
                )
            }

            // greeting message
            else -> {
                return GreetingMessageViewHolder(
                    inflater.inflate(R.layout.chat_thread_message_item_greeting, parent,
                        false).apply {
                        setOnClickListener {
                            context.logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_MESSAGE)
                        }
                    }
                )
            }
        }

    }
    /**
     * Extendable function provided for customizing the binding of the ViewHolder
     * for the item views based on the ViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // メッセージを取得
        val message = getItem(position)
        if (message != null) {
            // 次のメッセージが同じユーザーによるものかどうかを確認する
            val hasNext = position < messageList.size - 1
            // Neighbouring rows are compared with the next message, at position + 1, not the
            // previous one. The last row has no next message, so both flags are false there.
            val nextMessage =
                if (hasNext) getItem(position + 1) else null
            // Continuous means both timestamps are present, the next message is not a greeting or
            // follow, and current createdAt minus next createdAt is under 3600000 ms (one hour).
            val isContinuous = hasNext && isContinuous(message, nextMessage)
            // isSameUser alone would treat two messages with null user ids as the same user. The
            // hasNext guard keeps the last row false.
            val isSameUser = hasNext && isSameUser(message, nextMessage)
            when (holder.itemViewType) {
                // other user's message
                0 -> {
                    (holder as OtherUserMessageViewHolder).bind(
                        context,
                        message,
                        isContinuous,
                        isNewDay = false,
                        isTempMessage = false,
                        isSameUser = isSameUser,
                        otherUser = getUser(position),
                        isGroupChannel = false,
                        isThreadMessage = false,
                    )
                }
                // own message
                1 -> {
                    (holder as MyUserMessageViewHolder).bind(
                        context,
                        message,
                        isContinuous,
                        isNewDay = false,
                        isTempMessage = false,
                        false,
                    )

                }
                // follow message
                3 -> {
                    (holder as FollowMessageViewHolder).bind(
                        context,
                        message,
                        otherUser = getOtherUser(),
                        followState,
                        followClickListener,
                    )
                }
                // つながりTips表示
                4 -> {
                    (holder as CocktailMeetTipViewHolder).bind(
                        message,
                        otherUser = getOtherUser(),
                        followState = followState,
                    )
                }
                // 挨拶
                else -> {
                    (holder as GreetingMessageViewHolder).bind(
                        context,
                        message,
                        isContinuous,
                        isNewDay = false,
                        isTempMessage = false,
                        otherUser = getOtherUser(),
                    )
                }
            }
        }
    }
    fun setFollowClickListener(followClickListener: FollowClickListener) {
        this.followClickListener = followClickListener
    }
    /**
     * Extendable function provided for getting the item view type of the ViewHolders.
     */
    override fun getItemViewType(position: Int): Int {
        // メッセージを取得
        val message = getItem(position)?.messageType
        // The special message types are checked before the sender, so a greeting, follow or
        // cocktail_met message sent by the logged-in user still gets its own type instead of 1.
        // Greeting maps to 2, which onCreateViewHolder and onBindViewHolder handle in their else
        // branches.
        return when {
            message == "greeting" -> 2
            message == "follow" -> 3
            message == "cocktail_met" -> 4
            getItem(position)?.user?.id == LoginStatus.getStreamId -> 1
            else -> 0
        }
    }

    /**
     * Method for getting the item count of the adapter.
     */
    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * Returns null for any position at or past the end, including every position when the list is
     * empty.
     */
    fun getItem( position: Int): MessageVo? {
        return if (position < messageList.size && messageList.size > 0){
            messageList[position]
        }else{
            null
        }
    }
    fun getLastItem(): MessageVo? {
        return if (itemCount == 0) {
            null
        } else {
            messageList[itemCount - 1]
        }
    }

    fun getUser(
        position: Int,
    ): CommonProfileData? {
        val message = getItem( position)
        return mUserMap?.get(message?.user?.id)
    }
    fun getOtherUser(): CommonProfileData? {
        // Returns the first entry whose key is not the logged-in stream id. The map keeps
        // insertion order, so this is the first such user in the list last passed to setOtherUser.
        mUserMap?.toList()?.forEach {
            if(it.first != LoginStatus.getStreamId){
               return it.second
            }
        }
        return null

    }
    fun setOtherUser(userList: List<CommonProfileData>?) {
        // The map is rebuilt from scratch on each call. If two profiles share a userId, the later
        // one replaces the earlier one.
        mUserMap = mapOf()
        userList?.forEach {
            mUserMap = mUserMap?.plus(it.userId.toString() to it)
        }

    }
    fun setFollowState(followState: Boolean) {
        // notifyDataSetChanged must run on the main thread, so the update is posted there. The
        // whole list is refreshed because follow and cocktail tip rows read followState when they
        // are bound.
        ThreadUtil.runOnUiThread {
            this.followState = followState
            notifyDataSetChanged()
        }
    }

    fun insertSucceededMessages(messages: List<MessageVo>) {
        for (message in messages) {
            // A negative index leaves the message out. Each insert changes later indexes, so the
            // index is looked up again for every message.
            val index = ChatUtils.findIndexOfMessageToInsert(messageList, message)
            if (index > -1) {
                messageList.add(index, message)
            }
        }
        notifyDataSetChanged()
    }

    fun insertPartSucceededMessages(messages: List<MessageVo>) {
        for (message in messages) {
            val index = ChatUtils.findIndexOfMessageToInsert(messageList, message)
            if (index > -1) {
                messageList.add(index, message)
            }
        }

        notifyDataSetChanged()
    }
    fun insertSucceededMessage(message: MessageVo?) {
        if (message == null) {
            return
        }

        val index = ChatUtils.findIndexOfMessageToInsert(messageList, message)
        if (index > -1) {
            messageList.add(index, message)
        }

        notifyDataSetChanged()
    }

    fun updateAllSucceededMessages(messages: List<MessageVo>) {

        for (message in messages) {
            // Only messages already in the list are replaced, in place. Messages that are not
            // found are ignored rather than added.
            val index = ChatUtils.getIndexOfMessage(messageList, message)

            if (index != -1) {
                messageList[index] = message
            }
        }

        notifyDataSetChanged()
    }
    fun insertAllSucceededMessages(messages: List<MessageVo>) {
        var messagesChanged = false
        val startingSize = messageList.size

        for (message in messages) {
            val index = ChatUtils.findIndexOfMessageToInsert(messageList, message)
            if (index > -1) {
                messageList.add(index, message)
            }
        }

        // Growth in size is the only sign that something was inserted. The view is refreshed only
        // when at least one message was added.
        if (startingSize != messageList.size) {
            messagesChanged = true
        }

        if (messagesChanged) {
            notifyDataSetChanged()
        }

    }

    fun insertFailedMessages(messages: List<MessageVo>) {

    }
    fun failedMessageListContains(message: MessageVo): Boolean {
        return false
    }

    /**
     * Removes the given [messages] from the adapter if they are present.
     *
     * @param messages The messages to remove.
     */
    fun removePartSucceededMessages(messages: List<MessageVo>) {
        for (message in messages) {
            val index = ChatUtils.getIndexOfMessage(messageList, message)
            if (index != -1) {
                // Removal goes through remove(message), so the first element equal to the message
                // is removed, not necessarily the one at index.
                messageList.remove(message)
            }
        }

        notifyDataSetChanged()
    }
    fun markAllMessagesAsRead() {

    }

    fun getLastReadPosition(lastRead: Long): Int {
        return 0
    }

    /**
     * Clears both failed message list and succeeded message list.
     */
    fun clear() {
        messageList.clear()
        // Both lists are emptied before a single refresh.
        failedMessageList.clear()
        notifyDataSetChanged()
    }

    fun messageListAsList(): List<MessageVo> {
        // This is the backing list itself, not a copy, so later changes made through the adapter
        // show up in it.
        return messageList
    }

    /**
     * Checks if two messages were sent within an hour of each other, therefore are continuous.
     *
     * @param currentMsg The current message being considered.
     * @param precedingMsg The preceding message that will be considered to see if the message is
     * after it.
     * @return True if the two messages were sent continuously, false if there is a notable time
     * difference between the two.
     */
    protected fun isContinuous(currentMsg: MessageVo?, precedingMsg: MessageVo?): Boolean {

        return (currentMsg != null && precedingMsg != null
                && currentMsg.createdAt != null && precedingMsg.createdAt != null
                && precedingMsg.messageType!= "greeting"
                && precedingMsg.messageType!= "follow"
                && (currentMsg.createdAt!! - precedingMsg.createdAt!!) < 3600000)

    }

    /**
     * Checks if two messages were sent by the same user.
     * @param currentMsg The current message being considered.
     * @param precedingMsg The preceding message that will be considered to see if the message is
     * after it.
     * @return True if the two messages were sent by the same user, false if they were sent by two
     * different users.
     */
    protected fun isSameUser(currentMsg: MessageVo?, precedingMsg: MessageVo?): Boolean {
        return currentMsg?.user?.id == precedingMsg?.user?.id
    }

    /**
     * メッセージストレージからメッセージを読み込み
     * Loads all of the messages for this message channel from the message cache and stores them
     * in the succeeded messages list.
     */
    fun loadCache(channelId: String, isCacheExist: ((Boolean) -> Unit)? = null) {
        // The cache is read on the IO dispatcher. Control switches to Main before the list is
        // touched or the callback runs.
        GlobalScope.launch(Dispatchers.IO) {
            // This local list shadows the adapter's messageList field.
            val messageList = ChatUtils.loadSingleChannelCache(context, channelId)
            withContext(Dispatchers.Main) {
                if (messageList.isEmpty()) {
                    // メッセージなし
                    isCacheExist?.invoke(false)
                } else {
                    // メッセージあり
                    isCacheExist?.invoke(true)
                    // The callback runs before the messages are inserted, so it sees the adapter
                    // as it was before the load.
                    insertSucceededMessages(messageList)
                }
            }
        }
    }

    /**
     * Saves all of the messages for this message channel to the message cache.
     */
    fun saveCache(channelId: String) {
        // This runs on the caller's thread with the live list.
        ChatUtils.saveSingleChannelToCache(context, channelId, messageList)
    }

}
