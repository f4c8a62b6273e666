/*
 * Parcelable member entry pairing a MessageUser with an optional role, creation time and
 * invitation flag. The user is written first by its own writeToParcel and read back by
 * MessageUser.CREATOR, so both sides must keep that order.
 */
package com.aldevik.tribe.chat.chatthreadmessage

import android.os.Parcel
import android.os.Parcelable

data class MemberVo(
    val user: MessageUser,
    val role: String?,
    val createdAt: Long?,
    val isInvited: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        MessageUser.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)
        // writeString accepts null and readString returns it, so role needs no presence flag.
        parcel.writeString(role)
        createdAt?.let { parcel.writeInt(1);parcel.writeLong(createdAt) }
            ?: let { parcel.writeInt(0) }
        isInvited?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (isInvited) 1 else 0)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberVo> {
        override fun createFromParcel(parcel: Parcel): MemberVo {
            return MemberVo(parcel)
        }

        override fun newArray(size: Int): Array<MemberVo?> {
            return arrayOfNulls(size)
        }
    }

}
