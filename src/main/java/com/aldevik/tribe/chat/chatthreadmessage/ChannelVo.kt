/*
 * Carries one chat channel, with its messages and members, through a Parcel. writeToParcel and the
 * Parcel constructor must keep exactly the same field order. Each nullable long is preceded by a
 * 1/0 presence int, and the boolean travels as an int. Each list is written as a count followed by
 * that many items. The items write themselves and are read back by their own CREATOR.
 */
package com.aldevik.tribe.chat.chatthreadmessage

import android.os.Parcel
import android.os.Parcelable

data class ChannelVo(
    val id: String,
    val name: String,
    val type: String,
    val image: String,
    val createdAt: Long?,
    val isGroupChatChannel: Boolean,
    var unReadMessageCount: Int,
    val lastMessageAt: Long?,
    val memberCount: Int,
    val messages: List<MessageVo>,
    val members: List<MemberVo>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt() != 0,
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt(),
        mutableListOf<MessageVo>().also { messages ->
            repeat(parcel.readInt()) {
                messages.add(MessageVo.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<MemberVo>().also { members ->
            repeat(parcel.readInt()) {
                members.add(MemberVo.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(image)
        // The flag lets the reader tell null apart from a real timestamp of 0.
        createdAt?.let {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        } ?: let { parcel.writeInt(0) }
        parcel.writeInt(if (isGroupChatChannel) 1 else 0)
        parcel.writeInt(unReadMessageCount)
        lastMessageAt?.let {
            parcel.writeInt(1)
            parcel.writeLong(lastMessageAt)
        } ?: let { parcel.writeInt(0) }
        parcel.writeInt(memberCount)
        parcel.writeInt(messages.size)
        messages.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(members.size)
        members.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when it rebuilds the class from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChannelVo> {
        override fun createFromParcel(parcel: Parcel): ChannelVo {
            return ChannelVo(parcel)
        }

        override fun newArray(size: Int): Array<ChannelVo?> {
            return arrayOfNulls(size)
        }
    }

}
