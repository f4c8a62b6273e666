/*
 * Converts Stream chat SDK channels, members, messages and users into the app's own value objects,
 * and makes the message type Parcelable. A channel is mapped by mapping its messages (deleted ones
 * dropped) and its members, and both of those reuse the same user mapping. The message type comes
 * from the attachment list or from a custom extra-data key. MessageVo parcels its fields in a
 * fixed order, puts presence flags before its nullable longs and its extra-data map, and embeds
 * MessageUser's own parcel form in the middle. Its CREATOR must read back in that same order.
 */
package com.aldevik.tribe.chat.chatthreadmessage

import com.aldevik.tribe.chat.ChatHelper
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.models.getUnreadMessagesCount
import io.getstream.chat.android.client.models.image
import io.getstream.chat.android.client.models.name
import android.os.Parcel
import android.os.Parcelable

/**
 * imageUrl, type and extraData are vars with setters. Because this is a data class, changing them
 * also changes equals and hashCode.
 */
data class MessageVo(
    @JvmField val id: String,
    @JvmField val messageType: String,
    @JvmField val messageExtraData: String,
    @JvmField val text: String,
    @JvmField val createdAt: Long?,
    @JvmField val deletedAt: Long?,
    @JvmField val user: MessageUser,
    @JvmField val gifUri: String?,
    @JvmField var imageUrl: String?,
    @JvmField var type: String?,
    @JvmField var extraData: Map<String, Any?>?

) : Parcelable
{
    // The read order mirrors writeToParcel field by field. One missed or extra read shifts every
    // later value.
    companion object CREATOR : Parcelable.Creator<MessageVo> {
        override fun createFromParcel(parcel: Parcel): MessageVo {
            val id = parcel.readString()
            val messageType = parcel.readString()
            val messageExtraData = parcel.readString()
            val text = parcel.readString()
            // Nullable values are preceded by a presence flag
            val createdAt = if (parcel.readInt() != 0) parcel.readLong() else null
            val deletedAt = if (parcel.readInt() != 0) parcel.readLong() else null
            // Consumes exactly the nine strings and one int written by user.writeToParcel, which
            // keeps the stream aligned for gifUri.
            val user = MessageUser.createFromParcel(parcel)
            val gifUri = parcel.readString()
            val imageUrl = parcel.readString()
            val type = parcel.readString()
            // The map is encoded as a flag, a size, then size key/value pairs. A flag of 0
            // restores null rather than an empty map.
            val extraData = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val extraDataMap = mutableMapOf<String, Any?>()
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readValue(Any::class.java.classLoader)
                    // A null key read from the parcel throws here.
                    extraDataMap[key!!] = value
                }
                extraDataMap
            } else {
                null
            }

            // The four non-null strings are asserted. A null read for any of them throws
            // NullPointerException instead of building a partial object.
            return MessageVo(
                id!!, messageType!!, messageExtraData!!, text!!, createdAt, deletedAt, user, gifUri,
                imageUrl, type, extraData
            )
        }

        override fun newArray(size: Int): Array<MessageVo?> {
            return arrayOfNulls(size)
        }
    }


    fun getId(): String {
        return id
    }


    fun getMessageType(): String {
        return messageType
    }


    fun getMessageExtraData(): String {
        return messageExtraData
    }


    fun getText(): String {
        return text
    }


    fun getCreatedAt(): Long? {
        return createdAt
    }


    fun getDeletedAt(): Long? {
        return deletedAt
    }


    fun getUser(): MessageUser {
        return user
    }


    fun getGifUri(): String? {
        return gifUri
    }


    fun getImageUrl(): String? {
        return imageUrl
    }

    // These setters let callers update a mapped message in place, for example to replace the image
    // URL after mapping.
    fun setImageUrl(imageUrl: String?){
        this.imageUrl = imageUrl
    }


    fun getType(): String? {
        return type
    }

    fun setType(type: String?){
        this.type = type
    }


    fun getExtraData(): Map<String, Any?>? {
        return extraData
    }

    fun setExtraData(extraData: Map<String, Any?>?){
        this.extraData = extraData
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(messageType)
            writeString(messageExtraData)
            writeString(text)
            // Nullable values are preceded by a presence flag
            if (createdAt != null) {
                writeInt(1)
                writeLong(createdAt)
            } else {
                writeInt(0)
            }
            if (deletedAt != null) {
                writeInt(1)
                writeLong(deletedAt)
            } else {
                writeInt(0)
            }
            // Writes the user inline into the same parcel, in its own field order, with flags 0.
            user.writeToParcel(dest, 0)
            writeString(gifUri)
            writeString(imageUrl)
            writeString(type)
            // Example: the map {"a" to 1} is written as 1, 1, "a", 1. Each value must be a type
            // Parcel.writeValue can marshal.
            if (extraData != null) {
                writeInt(1)
                writeInt(extraData!!.size)
                extraData!!.entries.forEach { (key, value) ->
                    writeString(key)
                    writeValue(value)

                }
            } else {
                writeInt(0)
            }

        }
    }

}

// Maps the Stream SDK data objects into our own ui layer specific data classes.
fun transformGetsStreamChannelsToChannelVos(
    channels: List<Channel>,
    unReadCountFoUserId: String = ""
): List<ChannelVo> =
    channels.map { transformGetsStreamChannelToChannelVo(it, unReadCountFoUserId) }


/**
 * Builds a ChannelVo from one SDK channel. unReadCountFoUserId is passed straight to
 * getUnreadMessagesCount, and Date fields become epoch millis or stay null.
 */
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
        id = channel.id,
        name = channel.name,
        type = channel.type,
        image = channel.image,
        createdAt = channel.createdAt?.time,
        isGroupChatChannel = ChatHelper.run { channel.isGroupChatChannel() },
        unReadMessageCount = channel.getUnreadMessagesCount(unReadCountFoUserId),
        lastMessageAt = channel.lastMessageAt?.time,
        memberCount = channel.memberCount,
        messages = messageVos,
        members = memberVos
    )
}

/**
 * Maps members one to one, preserving their order.
 */
fun transformGetStreamMembersToMemberVos(members: List<Member>): List<MemberVo> =
    members.map { transformGetStreamMemberToMemberVo(it) }

/**
 * Keeps the member's role, join time (as millis) and invite flag, and converts the nested user
 * through the shared user mapper.
 */
fun transformGetStreamMemberToMemberVo(member: Member): MemberVo {

    // We transform the StreamUser to our generic User Object
    val user = transformGetStreamUserToMessageUser(member.user)

    // Create a non GetStream specific MemberVo
    return MemberVo(
        user = user,
        role = member.role,
        createdAt = member.createdAt?.time,
        isInvited = member.isInvited
    )
}


/**
 * Every message is mapped first, then any with a non-null deletedAt is removed. The surviving
 * messages keep their original order.
 */
fun transformGetStreamMessageToMessageVos(messages: List<Message>): List<MessageVo> =
    messages.map { transformGetStreamMessageToMessageVo(it) }.filter { it.deletedAt == null }

//TODO: Implement more attachment types -> video, file etc...
fun transformGetStreamMessageToMessageVo(message: Message): MessageVo {

    // Only single attachments are mapped
    var gifUrl: String? = null
    var imageUrl: String? = null
    var messageType: String = MESSAGE_TYPE_NORMAL

    // With no attachments, the type comes from the custom_message_type extra and falls back to
    // MESSAGE_TYPE_NORMAL. With exactly one attachment, the type comes from that attachment. With
    // two or more, neither branch runs, so the type stays normal and no image or gif URL is set.
    when {
        message.attachments.isEmpty() -> {
            messageType = message.getExtraValue(KEY_CUSTOM_MESSAGE_TYPE, MESSAGE_TYPE_NORMAL)
        }

        message.attachments.size == 1 -> {
            message.attachments[0].run {
                type?.let {
                    when (it) {
                        // Inside run, the unqualified imageUrl is the local variable and
                        // this.imageUrl is the attachment's. Example: type "image" copies the
                        // attachment's imageUrl, and type "giphy" copies its thumbUrl into gifUrl.
                        CUSTOM_MESSAGE_TYPE_IMAGE -> imageUrl = this.imageUrl
                        CUSTOM_MESSAGE_TYPE_GIF -> gifUrl = thumbUrl
                    }
                }
                // The attachment type becomes the message type even when it is neither image nor
                // giphy. A null attachment type falls back to normal.
                messageType = message.attachments[0].type ?: MESSAGE_TYPE_NORMAL
            }
        }
    }

    // When the custom_message extra is missing, messageExtraData defaults to "".
    val customMessageData = message.getExtraValue(KEY_CUSTOM_MESSAGE_DATA, "")

    // We transform the StreamUser to our generic User Object
    val user = transformGetStreamUserToMessageUser(message.user)

    // Create a non GetStream specific MessageVo
    return MessageVo(
        id = message.id,
        messageType = messageType,
        messageExtraData = customMessageData,
        text = message.text,
        createdAt = message.createdAt?.time,
        deletedAt = message.deletedAt?.time,
        user = user,
        gifUri = gifUrl,
        imageUrl = imageUrl,
        type = message.type,
        extraData = message.extraData
    )

}

/**
 * Extra-data keys read from the SDK user in transformGetStreamUserToMessageUser.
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

/**
 * Message type values. Only the image and giphy values are matched against an attachment's type in
 * this mapper.
 */
const val CUSTOM_MESSAGE_TYPE_JOIN_CHANNEL = "join_channel"
const val CUSTOM_MESSAGE_TYPE_IMAGE = "image"
const val CUSTOM_MESSAGE_TYPE_GIF = "giphy"
const val CUSTOM_MESSAGE_TYPE_COCKTAIL_MET = "cocktail_met"
const val CUSTOM_MESSAGE_TYPE_GREETING = "greeting"
const val CUSTOM_MESSAGE_TYPE_FOLLOW = "follow"
/**
 * Default type, used whenever no custom or attachment type applies.
 */
const val MESSAGE_TYPE_NORMAL = "normal message"

/**
 * id, role, image and name come from the SDK user. The other profile fields come from extra data,
 * with a missing key giving "" or, for the verified flag, false.
 */
fun transformGetStreamUserToMessageUser(user: User): MessageUser {

    /** Extra data */
    val bio = user.getExtraValue(KEY_USER_BIO, "")
    val headline = user.getExtraValue(KEY_USER_HEADLINE, "")

    val firstName = user.getExtraValue(KEY_USER_FIRST_NAME, "")
    val lastName = user.getExtraValue(KEY_USER_LAST_NAME, "")
    val isVerifiedUser = user.getExtraValue(KEY_VERIFY_USER, false)
    val userRid = user.getExtraValue(KEY_USER_RID, "")

    return MessageUser(
        id = user.id,
        userRid = userRid,
        role = user.role,
        firstName = firstName,
        lastName = lastName,
        image = user.image,
        name = user.name,
        bio = bio,
        headline = headline,
        isVerifyUser = isVerifiedUser
    )
}

/**
 * Maps each user in order through the single-user mapper.
 */
fun transformGetStreamUsersToMessageUsers(user: List<User>): List<MessageUser> = user.map {
    transformGetStreamUserToMessageUser(it)
}
