/*
 * Sends chat messages into a Stream channel between the current user and another profile. The
 * public entry has GetStreamManager create the channel for both user ids. A private overload may
 * then skip the send when the peer has already read the channel, and otherwise routes to the
 * greeting, follow or plain sender. Each sender enqueues one message and, only on success, passes
 * the caller a ChannelVo built from the channel. The extension members at the end read the
 * conference id extra to tell group channels apart.
 */
package com.aldevik.tribe.chat

import com.aldevik.tribe.R
import com.aldevik.tribe.chat.chatthreadmessage.ChannelVo
import com.aldevik.tribe.chat.chatthreadmessage.transformGetsStreamChannelToChannelVo
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import splitties.init.appCtx

object ChatHelper {
    fun sendMessageToThread(
        message: String,
        user: CommonProfileData,
        firstOnly: Boolean = false,
        isGreetingMsg: Boolean = false,
        isFollow: Boolean = false,
        data: String = "",
        callback: ((ChannelVo) -> Unit)?,
    ) {
        val managerInstance = GetStreamManager.getInstance()
        // Members are the target user's id and the logged-in user's id as a string; control moves
        // to the private overload once the channel comes back.
        managerInstance.createGetStreamChannel(listOf(user.id, LoginStatus.userId.toString()), callback = {
            sendMessageToThread(message, data, it, firstOnly, isGreetingMsg, isFollow, callback)
        })
    }

    private fun sendMessageToThread(
        message: String,
        data: String,
        channel: Channel,
        firstOnly: Boolean,
        isGreetingMsg: Boolean,
        isFollow: Boolean,
        callback: ((ChannelVo) -> Unit)?
    ) {
        // read state of the first channel member other than the current user
        val peerRead = channel.read.find { LoginStatus.userId.toString() != it.userId }
        // A peer with no read entry or no lastRead counts as 0, so firstOnly still sends in that
        // case.
        val lastTime: Long = peerRead?.lastRead?.time ?: 0
        // With firstOnly, a positive lastRead means the peer has read the channel and nothing is
        // sent: lastTime 0 sends, lastTime 5 returns.
        if (firstOnly && lastTime > 0) {
            return
        }

        when {
            // isGreetingMsg is checked first, so it wins when isFollow is also true.
            isGreetingMsg -> {
                sendGreetingMessageToThread(message, data, channel, callback)
            }
            isFollow -> {
                sendFollowMessageToThread(message, data, channel, callback)
            }
            else -> {
                sendMessageToThread(message, channel, callback)
            }
        }
    }

    internal fun sendMessageToThread(
        message: String,
        channel: Channel, callback: ((ChannelVo) -> Unit)?
    ) {
        ChatClient.instance()
            .channel(channel.type, channel.id).sendMessage(
                io.getstream.chat.android.client.models.Message(text = message)
        ).enqueue {
                // On error the callback is never invoked, so callers get no failure signal.
                if(it.isError) {
                    return@enqueue
                }
                callback?.invoke(transformGetsStreamChannelToChannelVo(channel))
        }
    }

    fun sendGreetingMessageToThread(
        message: String,
        data: String,
        channel: Channel, callback: ((ChannelVo) -> Unit)?
    ) {
        ChatClient.instance()
            .channel(channel.type, channel.id).sendMessage(
                io.getstream.chat.android.client.models.Message(
                    text = appCtx.resources.getString(
                        R.string.im_chat_say_hi_message,
                        UserStorage.profileCommon?.firstName,
                        "you"
                    )
                ).apply {
                    // The text comes from a string resource formatted with the current user's
                    // first name; the extras carry data and the type tag.
                    putExtraValue("custom_message", data)
                    putExtraValue("custom_message_type", "greeting")
                }
            ).enqueue {
                if(it.isError) {
                    return@enqueue
                }
                callback?.invoke(transformGetsStreamChannelToChannelVo(channel))
            }
    }

    private fun sendFollowMessageToThread(
        message: String,
        data: String,
        channel: Channel, callback: ((ChannelVo) -> Unit)?
    ) {
        ChatClient.instance()
            .channel(channel.type, channel.id).sendMessage(
                io.getstream.chat.android.client.models.Message(
                    text = appCtx.resources.getString(
                        R.string.im_chat_followed_message,
                        UserStorage.profileCommon?.firstName,
                        "you"
                    )
                ).apply {
                    putExtraValue("custom_message", data)
                    putExtraValue("custom_message_type", "follow")
                }
            ).enqueue {
                if(it.isError) {
                    return@enqueue
                }
                callback?.invoke(transformGetsStreamChannelToChannelVo(channel))
            }
    }

    fun Channel?.isGroupChatChannel(): Boolean {
        // A missing extra yields the 0.0 default and a null channel yields null, so both read as
        // not a group chat.
        val conferenceId = this?.getExtraValue(KEY_CONFERENCE_ID, 0.0)
        return conferenceId != 0.0 && conferenceId != null
    }

    val Channel?.conferenceId: Double?
        get() = this?.getExtraValue(KEY_CONFERENCE_ID, 0.0)
}
