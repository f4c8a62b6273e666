// Stand-in for the Stream chat client's ChannelController (io.getstream.chat.android.client.controllers),
// because the Stream chat SDK is not served by Maven Central here. Works on one channel of the
// in-memory chat as the client's connected user; the channel is created on first use.
package io.getstream.chat.android.client.controllers

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.InMemoryChat
import io.getstream.chat.android.client.api.models.QueryChannelRequest
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.utils.observable.Subscription

class ChannelController internal constructor(
    private val client: ChatClient,
    private val channelType: String,
    private val channelId: String
) {
    private val cid: String get() = "$channelType:$channelId"

    fun addMembers(vararg userIds: String): Call<Channel> =
        client.asUser { InMemoryChat.addMembers(channelType, channelId, userIds.toList()) }

    fun removeMembers(vararg userIds: String): Call<Channel> =
        client.asUser { InMemoryChat.removeMembers(channelType, channelId, userIds.toList()) }

    fun sendMessage(message: Message): Call<Message> =
        client.asUser { user -> InMemoryChat.sendMessage(channelType, channelId, user, message) }

    /** Starts watching: this client then gets the channel's events even when its user is no member. */
    fun watch(): Call<Channel> = client.asUser {
        client.watched.add(cid)
        InMemoryChat.getOrCreate(channelType, channelId, messageLimit = WATCH_MESSAGE_LIMIT)
    }

    fun markRead(): Call<Unit> = client.asUser { user -> InMemoryChat.markRead(channelType, channelId, user.id) }

    fun query(request: QueryChannelRequest): Call<Channel> =
        client.asUser { InMemoryChat.query(channelType, channelId, request) }

    /** The client's events that concern this channel. */
    fun events(): ChannelEvents = ChannelEvents()

    inner class ChannelEvents {
        fun subscribe(listener: (ChatEvent) -> Unit): Subscription =
            client.subscribe { event -> if (event.cid == cid) listener(event) }
    }

    private companion object {
        const val WATCH_MESSAGE_LIMIT = 30
    }
}
