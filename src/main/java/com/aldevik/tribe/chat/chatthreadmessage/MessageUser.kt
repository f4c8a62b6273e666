/*
 * Carries a chat user's profile as an immutable value that can cross Android component boundaries
 * as a Parcelable. writeToParcel writes nine strings and then one int, and CREATOR reads them back
 * in that same order, so the two must change together. The explicit getters return the @JvmField
 * values unchanged.
 */
package com.aldevik.tribe.chat.chatthreadmessage

import android.os.Parcel
import android.os.Parcelable

data class MessageUser(
    @JvmField val id: String,
    @JvmField val userRid: String,
    @JvmField val role: String,
    @JvmField val firstName: String,
    @JvmField val lastName: String,
    @JvmField val image: String,
    @JvmField val name: String,
    @JvmField val bio: String,
    @JvmField val headline: String,
    @JvmField val isVerifyUser: Boolean

) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; any null string read here
     * throws NullPointerException through the !! assertions.
     */
    companion object CREATOR : Parcelable.Creator<MessageUser> {
        override fun createFromParcel(parcel: Parcel): MessageUser {
            return MessageUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MessageUser?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Each getter returns its field as stored, with no copying or defaulting.
     */
    fun getId(): String {
        return id
    }


    fun getUserRid(): String {
        return userRid
    }


    fun getRole(): String {
        return role
    }


    fun getFirstName(): String {
        return firstName
    }


    fun getLastName(): String {
        return lastName
    }


    fun getImage(): String {
        return image
    }


    fun getName(): String {
        return name
    }


    fun getBio(): String {
        return bio
    }


    fun getHeadline(): String {
        return headline
    }


    fun isVerifyUser(): Boolean {
        return isVerifyUser
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(userRid)
            writeString(role)
            writeString(firstName)
            writeString(lastName)
            writeString(image)
            writeString(name)
            writeString(bio)
            writeString(headline)
            // The flag is stored as 1 or 0 because the reader treats any nonzero int as true.
            writeInt(if (isVerifyUser) 1 else 0)


        }
    }

}
