// Stand-in for the Stream chat client's Channel, Member and read-state models
// (io.getstream.chat.android.client.models), because the Stream chat SDK is not served by Maven
// Central here. A Channel is a copy of the in-memory chat's state at the time of the answer.
package io.getstream.chat.android.client.models

import java.util.Date

data class Channel(
    var id: String = "",
    var type: String = "",
    var members: List<Member> = emptyList(),
    var messages: List<Message> = emptyList(),
    var read: List<ChannelUserRead> = emptyList(),
    var createdAt: Date? = null,
    var lastMessageAt: Date? = null,
    override var extraData: MutableMap<String, Any> = mutableMapOf()
) : CustomObject {
    val memberCount: Int get() = members.size
}

data class Member(
    var user: User,
    var role: String? = null,
    var createdAt: Date? = null,
    var isInvited: Boolean? = null
)

data class ChannelUserRead(
    val userId: String,
    var lastRead: Date? = null,
    internal var unreadMessages: Int = 0
)

val Channel.name: String
    get() = getExtraValue("name", "")

val Channel.image: String
    get() = getExtraValue("image", "")

/** Messages from others since [userId] last marked the channel read; 0 for a user with no read state. */
fun Channel.getUnreadMessagesCount(userId: String = ""): Int =
    read.firstOrNull { it.userId == userId }?.unreadMessages ?: 0
