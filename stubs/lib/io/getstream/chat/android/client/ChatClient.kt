// Stand-in for the Stream chat client's ChatClient (io.getstream.chat.android.client), because the
// Stream chat SDK is not served by Maven Central here. A client works on the in-memory chat
// (InMemoryChat) as the user connected to it; the last client built is ChatClient.instance().
package io.getstream.chat.android.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.call.ComputedCall
import io.getstream.chat.android.client.controllers.ChannelController
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ConnectionData
import io.getstream.chat.android.client.models.Flag
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.Result
import io.getstream.chat.android.client.utils.observable.Subscription
import java.util.concurrent.CopyOnWriteArrayList

class ChatClient private constructor() {

    /** The api key names the app's account on the service; the in-memory chat has only one. */
    class Builder(apiKey: String, appContext: Context) {
        fun build(): ChatClient = ChatClient().also {
            InMemoryChat.register(it)
            current = it
        }
    }

    companion object {
        private var current: ChatClient? = null

        @JvmStatic
        fun instance(): ChatClient = current ?: throw IllegalStateException("ChatClient.Builder(apiKey, context).build() must be called first")
    }

    @Volatile
    internal var connectedUser: User? = null
    internal val watched: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())
    private val listeners = CopyOnWriteArrayList<(ChatEvent) -> Unit>()
    private var deviceToken: String? = null

    /** Connects [user] (storing its fields); every later call acts as this user. */
    fun connectUser(user: User, token: String): Call<ConnectionData> = ComputedCall {
        val stored = InMemoryChat.upsertUser(user)
        connectedUser = stored
        Result(ConnectionData(stored))
    }

    fun disconnect() {
        connectedUser = null
        watched.clear()
    }

    fun getCurrentUser(): User? = connectedUser?.let { InMemoryChat.withUnreadTotals(it) }

    fun channel(channelType: String, channelId: String): ChannelController = ChannelController(this, channelType, channelId)

    /** A distinct channel: the same members always give the same channel. */
    fun createChannel(channelType: String, members: List<String>): Call<Channel> = asUser {
        InMemoryChat.addMembers(channelType, "!members-" + members.distinct().sorted().joinToString("-"), members)
    }

    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = asUser { InMemoryChat.queryChannels(request) }

    /** Marks the message deleted (deletedAt set); it stays in its channel, as on the service. */
    fun deleteMessage(messageId: String): Call<Message> = ComputedCall {
        if (connectedUser == null) return@ComputedCall Result(notConnected())
        InMemoryChat.deleteMessage(messageId)?.let { Result(it) } ?: Result(ChatError("message $messageId not found"))
    }

    fun flagMessage(messageId: String): Call<Flag> = ComputedCall {
        val user = connectedUser ?: return@ComputedCall Result(notConnected())
        InMemoryChat.flagMessage(messageId, user)?.let { Result(it) } ?: Result(ChatError("message $messageId not found"))
    }

    /** Keeps the device's push token for this client; pushes themselves have no sender here. */
    fun onNewTokenReceived(token: String, context: Context) {
        deviceToken = token
    }

    /** Listens to every event reaching this client. */
    fun subscribe(listener: (ChatEvent) -> Unit): Subscription {
        listeners.add(listener)
        return object : Subscription {
            override fun unsubscribe() {
                listeners.remove(listener)
            }
        }
    }

    internal fun deliver(event: ChatEvent) {
        if (listeners.isEmpty()) return
        val main = Handler(Looper.getMainLooper())
        listeners.forEach { listener -> main.post { if (listener in listeners) listener(event) } }
    }

    /** A call run as the connected user; without one it answers an error, as the service does. */
    internal fun <T> asUser(work: (User) -> T): Call<T> = ComputedCall {
        val user = connectedUser ?: return@ComputedCall Result(notConnected())
        Result(work(user))
    }

    private fun notConnected() = ChatError("no user is connected; call connectUser first")
}
