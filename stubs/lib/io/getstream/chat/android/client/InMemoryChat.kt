// Part of the stand-in for the Stream chat client (io.getstream.chat.android.client), because the
// Stream chat SDK is not served by Maven Central here. This is the chat service itself, kept in the
// process: users, channels, members, messages, read state and flags, shared by every ChatClient
// built in this JVM, so two connected users see each other's messages. Answers are copies.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.api.models.Pagination
import io.getstream.chat.android.client.api.models.QueryChannelRequest
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.events.MessageDeletedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.ChannelUserRead
import io.getstream.chat.android.client.models.Flag
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.util.Date
import java.util.UUID

/**
 * Holds all chat state in this object's maps and guards it with its own lock, so the state lasts
 * only as long as the process, unlike the hosted service, which keeps channels and messages across
 * runs. A channel is made the first time its type and id are used. Each member gets a read record
 * whose unread count rises with every message from someone else and drops to zero when that member
 * sends a message or marks the channel read. sendMessage and deleteMessage build their events
 * inside the lock but hand them to clients only after leaving it. A client gets them only while a
 * user is connected on it and that user is a member or the client watches the channel.
 */
internal object InMemoryChat {

    private class StoredChannel(val type: String, val id: String, val createdAt: Date) {
        val cid = "$type:$id"
        val extraData = mutableMapOf<String, Any>()
        val members = mutableListOf<Member>()
        val messages = mutableListOf<Message>()
        val reads = mutableMapOf<String, ChannelUserRead>()
        var lastMessageAt: Date? = null
    }

    private val users = mutableMapOf<String, User>()
    private val channels = linkedMapOf<String, StoredChannel>()
    private val flags = mutableListOf<Flag>()
    private val clients = mutableListOf<ChatClient>()

    @Synchronized
    fun register(client: ChatClient) {
        clients.add(client)
    }

    /** Stores the user's fields, as connecting does, and returns it with its unread totals. */
    @Synchronized
    fun upsertUser(user: User): User {
        val stored = copyOf(user)
        users[user.id] = stored
        return withUnreadTotals(stored)
    }

    @Synchronized
    fun withUnreadTotals(user: User): User {
        val unread = channels.values.mapNotNull { it.reads[user.id]?.unreadMessages }
        return copyOf(user).apply { totalUnreadCount = unread.sum() }
    }

    /** The channel, created on first use, with its last [messageLimit] messages. */
    @Synchronized
    fun getOrCreate(type: String, id: String, messageLimit: Int): Channel = snapshot(stored(type, id), messageLimit)

    /** Adds the members; [data] (the server's channel data) is put on the channel first. */
    @Synchronized
    fun addMembers(type: String, id: String, userIds: List<String>, data: Map<String, Any> = emptyMap()): Channel {
        val channel = stored(type, id)
        channel.extraData.putAll(data)
        val now = Date()
        userIds.filter { userId -> channel.members.none { it.user.id == userId } }.forEach { userId ->
            val user = userOf(userId)
            channel.members.add(Member(user = user, role = "channel_member", createdAt = now, isInvited = false))
            channel.reads[userId] = ChannelUserRead(userId)
        }
        return snapshot(channel, 0)
    }

    @Synchronized
    fun removeMembers(type: String, id: String, userIds: List<String>): Channel {
        val channel = stored(type, id)
        channel.members.removeAll { it.user.id in userIds }
        userIds.forEach { channel.reads.remove(it) }
        return snapshot(channel, 0)
    }

    fun sendMessage(type: String, id: String, sender: User, message: Message): Message {
        val sent: Message
        val events: List<Pair<ChatClient, NewMessageEvent>>
        synchronized(this) {
            val channel = stored(type, id)
            val now = Date()
            sent = message.copy(
                id = message.id.ifEmpty { UUID.randomUUID().toString() },
                type = message.type.ifEmpty { "regular" },
                user = copyOf(users[sender.id] ?: sender),
                attachments = message.attachments.toMutableList(),
                createdAt = now,
                extraData = message.extraData.toMutableMap()
            )
            channel.messages.add(sent)
            channel.lastMessageAt = now
            channel.reads.values.forEach { read ->
                if (read.userId == sender.id) {
                    read.lastRead = now
                    read.unreadMessages = 0
                } else {
                    read.unreadMessages++
                }
            }
            events = recipients(channel).map { (client, user) ->
                client to NewMessageEvent(channel.cid, copyOf(sent.user), copyOf(sent), withUnreadTotals(user).totalUnreadCount)
            }
        }
        events.forEach { (client, event) -> client.deliver(event) }
        return copyOf(sent)
    }

    /** Sets the message's deletedAt and tells the channel's clients; null when no channel holds it. */
    fun deleteMessage(messageId: String): Message? {
        val deleted: Message
        val events: List<Pair<ChatClient, MessageDeletedEvent>>
        synchronized(this) {
            val channel = channels.values.firstOrNull { stored -> stored.messages.any { it.id == messageId } } ?: return null
            val index = channel.messages.indexOfFirst { it.id == messageId }
            deleted = channel.messages[index].copy(deletedAt = Date())
            channel.messages[index] = deleted
            events = recipients(channel).map { (client, _) -> client to MessageDeletedEvent(channel.cid, copyOf(deleted)) }
        }
        events.forEach { (client, event) -> client.deliver(event) }
        return copyOf(deleted)
    }

    @Synchronized
    fun markRead(type: String, id: String, userId: String) {
        val channel = stored(type, id)
        val read = channel.reads.getOrPut(userId) { ChannelUserRead(userId) }
        read.lastRead = Date()
        read.unreadMessages = 0
    }

    @Synchronized
    fun query(type: String, id: String, request: QueryChannelRequest): Channel {
        val channel = stored(type, id)
        val older = when (request.direction) {
            Pagination.LESS_THAN -> {
                val index = channel.messages.indexOfFirst { it.id == request.messageId }
                if (index < 0) emptyList() else channel.messages.subList(0, index)
            }
            null -> channel.messages
        }
        return snapshot(channel, request.messageLimit, older)
    }

    @Synchronized
    fun queryChannels(request: QueryChannelsRequest): List<Channel> {
        val matching = channels.values.map { snapshot(it, request.messageLimit) }.filter { request.filter.matches(it) }
        return request.querySort.sort(matching).drop(request.offset).take(request.limit)
    }

    @Synchronized
    fun flagMessage(messageId: String, user: User): Flag? {
        val found = channels.values.any { channel -> channel.messages.any { it.id == messageId } }
        if (!found) return null
        return Flag(user.id, messageId, Date()).also { flags.add(it) }
    }

    /** The clients that get a channel's events, with their users: members' clients and watchers. */
    private fun recipients(channel: StoredChannel): List<Pair<ChatClient, User>> = clients.mapNotNull { client ->
        val user = client.connectedUser ?: return@mapNotNull null
        if (channel.members.none { it.user.id == user.id } && channel.cid !in client.watched) null else client to user
    }

    private fun stored(type: String, id: String): StoredChannel =
        channels.getOrPut("$type:$id") { StoredChannel(type, id, Date()) }

    private fun userOf(id: String): User = users[id] ?: User(id = id)

    private fun copyOf(user: User): User = user.copy(extraData = user.extraData.toMutableMap())

    private fun copyOf(message: Message): Message = message.copy(
        user = copyOf(message.user),
        attachments = message.attachments.map { it.copy() }.toMutableList(),
        extraData = message.extraData.toMutableMap()
    )

    /** A copy of the channel holding the last [messageLimit] of [from] (its messages by default). */
    private fun snapshot(channel: StoredChannel, messageLimit: Int, from: List<Message> = channel.messages): Channel =
        Channel(
            id = channel.id,
            type = channel.type,
            members = channel.members.map { it.copy(user = copyOf(userOf(it.user.id))) },
            messages = from.takeLast(messageLimit).map { copyOf(it) },
            read = channel.reads.values.map { it.copy() },
            createdAt = channel.createdAt,
            lastMessageAt = channel.lastMessageAt,
            extraData = channel.extraData.toMutableMap()
        )
}
