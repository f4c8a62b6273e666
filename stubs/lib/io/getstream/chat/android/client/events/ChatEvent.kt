// Stand-in for the Stream chat client's events (io.getstream.chat.android.client.events), because
// the Stream chat SDK is not served by Maven Central here. The in-memory chat raises a
// NewMessageEvent for every message sent, to each client whose user is a member or watches the channel.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.util.Date

sealed class ChatEvent {
    abstract val type: String
    abstract val createdAt: Date
}

data class NewMessageEvent(
    override val type: String,
    override val createdAt: Date,
    val user: User,
    val cid: String,
    val channelType: String,
    val channelId: String,
    val message: Message,
    val watcherCount: Int,
    val totalUnreadCount: Int,
    val unreadChannels: Int
) : ChatEvent()
