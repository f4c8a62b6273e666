/*
 * Adapts the one-to-one chat adapter to group chats. Join events get their own row, and messages
 * from the logged-in user are bound with the left-side holder rather than a right-side one. Each
 * row is compared with the item after it to decide continuity and same-sender grouping.
 */
package com.aldevik.tribe.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.login.LoginStatus

open class MultipleChatThreadAdapter(context: Context): SingleChatThreadAdapter(context){


    /**
     * Type 0, like any other type not matched here, falls to the left-side holder; both message
     * holders log a click event when their row is tapped.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            CHAT_THREAD_MESSAGE_TYPE_RIGHT -> {
                MyUserMessageViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.chat_thread_message_item_right, parent, false).apply {
                            setOnClickListener {
                                context.logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_MESSAGE)
                            }
                        }
                )
            }
            USER_JOIN_CHANNEL_TYPE -> {
                UserJoinGroupChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_join_group_channel, parent, false))
            }
            else -> {
                MultipleUserMessageViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.chat_thread_message_item_left, parent, false).apply {
                            setOnClickListener {
                                context.logEvent(PushUpEvent.CHAT_THREAD_PAGE_CLICK_MESSAGE)
                            }
                        }
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = getItem(position) ?: return
        val otherUser = getUser(position)
        val continuous: Boolean
        val sameUser: Boolean

        // Each message is compared with the next one. The last message has no next one, so it is
        // neither continuous nor grouped: with 5 messages, position 4 gets false for both.
        if (position < messageList.size - 1) {
            val nextMessage = getItem(position + 1)
            continuous = isContinuous(message, nextMessage)
            sameUser = isSameUser(message, nextMessage)
        } else {
            continuous = false
            sameUser = false
        }

        when (holder.itemViewType) {
            CHAT_THREAD_MESSAGE_TYPE_RIGHT -> (holder as MyUserMessageViewHolder).bind(context, message, continuous, false, false, true)
            USER_JOIN_CHANNEL_TYPE -> (holder as UserJoinGroupChannelViewHolder).bind(message, otherUser)
            else -> {
                (holder as MultipleUserMessageViewHolder).bind(context, message, continuous, false, false,
                        isSameUser = sameUser, otherUser = otherUser, isGroupChannel = true, isThreadMessage = false
                )
                // Own messages are shown on the left side with their own background
                if (message.user.id == LoginStatus.getStreamId) {
                    holder.itemView.findViewById<TextView>(R.id.chat_thread_message_item_content).setBackgroundResource(R.drawable.chat_thread_messages_item_background_me_left)
                }
            }
        }
    }

    /**
     * Join events are checked before the sender, and own messages get type 0, which
     * onCreateViewHolder routes to the left-side holder. Type 1 can therefore come only from the
     * parent adapter, for messages from other users.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position)?.messageType == "join_channel" -> USER_JOIN_CHANNEL_TYPE
            getItem(position)?.user?.id == LoginStatus.getStreamId -> CHAT_THREAD_MESSAGE_TYPE_LEFT
            else -> super.getItemViewType(position)
        }

    }
}

/**
 * View type codes shared outside this file; the left type stays private to it.
 */
const val CHAT_THREAD_MESSAGE_TYPE_RIGHT = 1
const val USER_JOIN_CHANNEL_TYPE = 5

private const val CHAT_THREAD_MESSAGE_TYPE_LEFT = 0
