package com.aldevik.tribe.chat.chatthreadmessage

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class equality and hashing include imageUrl, type and extraData, which the setters change,
 * so an instance used as a set element or map key can change hash.
 */
data class MessageVo(
    private val id: String,
    private val messageType: String,
    private val messageExtraData: String,
    private val text: String,
    private val createdAt: Long?,
    private val deletedAt: Long?,
    private val user: MessageUser,
    private val gifUri: String?,
    private var imageUrl: String?,
    private var type: String?,
    private var extraData: Map<String, Any?>?

) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<MessageVo> {
        override fun createFromParcel(parcel: Parcel): MessageVo {
            val id = parcel.readString()
            val messageType = parcel.readString()
            val messageExtraData = parcel.readString()
            val text = parcel.readString()
            // Nullable values are preceded by a presence flag
            val createdAt = if (parcel.readInt() != 0) parcel.readLong() else null
            val deletedAt = if (parcel.readInt() != 0) parcel.readLong() else null
            // The user is embedded inline, with no presence flag or class name, so it must stay at
            // the same position as in writeToParcel.
            val user = MessageUser.createFromParcel(parcel)
            // Nullable strings need no presence flag, since writeString records null itself.
            val gifUri = parcel.readString()
            val imageUrl = parcel.readString()
            val type = parcel.readString()
            // Layout is a flag, a size, then key and value pairs; for mapOf("a" to 1) it is 1, 1,
            // "a", then the type-tagged value 1.
            val extraData = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val extraDataMap = mutableMapOf<String, Any?>()
                repeat(size) {
                    val key = parcel.readString()
                    // Values must be types Parcel.writeValue accepts, or writing the parcel
                    // throws.
                    val value = parcel.readValue(Any::class.java.classLoader)
                    extraDataMap[key!!] = value
                }
                extraDataMap
            } else {
                null
            }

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
            user.writeToParcel(dest, 0)
            writeString(gifUri)
            writeString(imageUrl)
            writeString(type)
            // extraData is a var, so Kotlin cannot smart-cast it and the assertions below are
            // needed.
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
