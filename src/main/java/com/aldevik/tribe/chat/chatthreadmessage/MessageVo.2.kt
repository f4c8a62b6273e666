package com.aldevik.tribe.chat.chatthreadmessage

import com.aldevik.tribe.chat.ChatHelper
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.models.getUnreadMessagesCount
import io.getstream.chat.android.client.models.image
import io.getstream.chat.android.client.models.name

// Maps the Stream SDK data objects into our own ui layer specific data classes.
fun transformGetsStreamChannelsToChannelVos(
    channels: List<Channel>,
    unReadCountFoUserId: String = ""
): List<ChannelVo> =
    channels.map { transformGetsStreamChannelToChannelVo(it, unReadCountFoUserId) }


fun transformGetsStreamChannelToChannelVo(
    channel: Channel,
    unReadCountFoUserId: String = ""
): ChannelVo {

    // Transform all messages
    val messageVos = transformGetStreamMessageToMessageVos(channel.messages)

    // Transform all members
    val memberVos = transformGetStreamMembersToMemberVos(channel.members)

    // Create a non GetStream specific ChannelVo
    return ChannelVo(
        channelId = channel.id,
        name = channel.name,
        type = channel.type,
        channelImage = channel.image,
        createdAt = channel.createdAt?.time,
        isGroupChat = ChatHelper.isGroupChatChannel(channel),
        unreadMessages = channel.getUnreadMessagesCount(unReadCountFoUserId),
        lastMessagesAt = channel.lastMessageAt?.time,
        members_count = channel.memberCount,
        messages = messageVos,
        members = memberVos
    )
}

fun transformGetStreamMembersToMemberVos(members: List<Member>): List<MemberVo> =
    members.map { transformGetStreamMemberToMemberVo(it) }

fun transformGetStreamMemberToMemberVo(member: Member): MemberVo {

    // We transform the StreamUser to our generic User Object
    val user = transformGetStreamUserToMessageUser(member.user)

    // Create a non GetStream specific MemberVo
    return MemberVo(
        user = user,
        channelRole = member.role,
        createdAt = member.createdAt?.time,
        isInvited = member.isInvited
    )
}


/**
 * Maps every message, then drops any whose deletedAt is set, so deleted messages never reach the
 * UI and the result can be shorter than the input.
 */
fun transformGetStreamMessageToMessageVos(messages: List<Message>): List<MessageVo> =
    messages.map { transformGetStreamMessageToMessageVo(it) }.filter { it.deletedAt == null }

//TODO: Implement more attachment types -> video, file etc...
fun transformGetStreamMessageToMessageVo(message: Message): MessageVo {

    // Only single attachments are mapped
    var gifUrl: String? = null
    var imageUrl: String? = null
    var messageType: String = MESSAGE_TYPE_NORMAL

    // A message with two or more attachments matches no branch: its type stays MESSAGE_TYPE_NORMAL
    // and both URLs stay null.
    when {
        message.attachments.isEmpty() -> {
            // With no attachment, the type comes from extra data and falls back to
            // MESSAGE_TYPE_NORMAL when the key is absent.
            messageType = message.getExtraValue(KEY_CUSTOM_MESSAGE_TYPE, MESSAGE_TYPE_NORMAL)
        }

        message.attachments.size == 1 -> {
            message.attachments[0].run {
                type?.let {
                    when (it) {
                        // The explicit this is required here. Inside run, a bare imageUrl resolves
                        // to the local var, not to the attachment's field.
                        CUSTOM_MESSAGE_TYPE_IMAGE -> imageUrl = this.imageUrl
                        // GIFs take the attachment's thumbnail URL, not its image URL.
                        CUSTOM_MESSAGE_TYPE_GIF -> gifUrl = thumbUrl
                    }
                }
                // The attachment type becomes the message type even when it is neither image nor
                // giphy. A null type falls back to MESSAGE_TYPE_NORMAL.
                messageType = message.attachments[0].type ?: MESSAGE_TYPE_NORMAL
            }
        }
    }

    // This is an empty string when the message carries no custom data.
    val customMessageData = message.getExtraValue(KEY_CUSTOM_MESSAGE_DATA, "")

    // We transform the StreamUser to our generic User Object
    val user = transformGetStreamUserToMessageUser(message.user)

    // Create a non GetStream specific MessageVo
    return MessageVo(
        ID = message.id,
        type = messageType,
        customMessageData = customMessageData,
        text = message.text,
        createdAt = message.createdAt?.time,
        deletedAt = message.deletedAt?.time,
        user = user,
        gifURL = gifUrl,
        imageURL = imageUrl,
        customMessageType = message.type,
        extraData = message.extraData
    )

}

/**
 * These keys are read from Stream extra data. If one no longer matches the stored field name, the
 * read silently returns its default.
 */
private const val KEY_USER_LAST_NAME = "last_name"
private const val KEY_USER_FIRST_NAME = "first_name"
private const val KEY_USER_BIO = "bio"
private const val KEY_USER_HEADLINE = "headline"
private const val KEY_VERIFY_USER = "is_verified_user"
private const val KEY_USER_RID = "user_rid"
const val KEY_CUSTOM_MESSAGE_DATA = "custom_message"
const val KEY_CUSTOM_MESSAGE_TYPE = "custom_message_type"
const val KEY_CHANNEL_ISARCHIVED = "isArchived"

const val CUSTOM_MESSAGE_TYPE_JOIN_CHANNEL = "join_channel"
const val CUSTOM_MESSAGE_TYPE_IMAGE = "image"
const val CUSTOM_MESSAGE_TYPE_GIF = "giphy"
const val CUSTOM_MESSAGE_TYPE_COCKTAIL_MET = "cocktail_met"
const val CUSTOM_MESSAGE_TYPE_GREETING = "greeting"
const val CUSTOM_MESSAGE_TYPE_FOLLOW = "follow"
const val MESSAGE_TYPE_NORMAL = "normal message"

fun transformGetStreamUserToMessageUser(user: User): MessageUser {

    /** Extra data */
    val bio = user.getExtraValue(KEY_USER_BIO, "")
    val headline = user.getExtraValue(KEY_USER_HEADLINE, "")

    val firstName = user.getExtraValue(KEY_USER_FIRST_NAME, "")
    val lastName = user.getExtraValue(KEY_USER_LAST_NAME, "")
    // Users without the flag count as not verified.
    val isVerifiedUser = user.getExtraValue(KEY_VERIFY_USER, false)
    val userRid = user.getExtraValue(KEY_USER_RID, "")

    return MessageUser(
        ID = user.id,
        userRid = userRid,
        role = user.role,
        first_name = firstName,
        last_name = lastName,
        profilePic = user.image,
        name = user.name,
        bio = bio,
        headline = headline,
        isVerifiedUser = isVerifiedUser
    )
}

fun transformGetStreamUsersToMessageUsers(user: List<User>): List<MessageUser> = user.map {
    transformGetStreamUserToMessageUser(it)
}
