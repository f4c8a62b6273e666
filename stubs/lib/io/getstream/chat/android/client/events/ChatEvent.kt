// Stand-in for the Stream chat client's events (io.getstream.chat.android.client.events), because
// the Stream chat SDK is not served by Maven Central here. The in-memory chat raises a
// NewMessageEvent for every message sent and a MessageDeletedEvent for every message deleted, to
// each client whose user is a member of the channel or that watches it.
package io.getstream.chat.android.client.events

import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User

sealed class ChatEvent {
    internal abstract val cid: String
}

/** [totalUnreadCount] is the receiving user's unread messages over all channels. */
class NewMessageEvent internal constructor(
    override val cid: String,
    val user: User,
    val message: Message,
    val totalUnreadCount: Int
) : ChatEvent()

class MessageDeletedEvent internal constructor(
    override val cid: String,
    val message: Message
) : ChatEvent()
