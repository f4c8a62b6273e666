/*
 * Holds two groups of string constants in one singleton object: action names prefixed ACTION_ and
 * source names prefixed SOURCE_.
 */
package com.aldevik.tribe.analytics

object GetStreamObject {
    const val ACTION_SETUSER = "setUser"
    const val ACTION_ADDDEVICE = "addDevice"
    const val ACTION_CREATECHANNEL = "createChannel"
    const val ACTION_SENDMESSAGE = "sendMessage"
    const val ACTION_QUERYCHANNELS = "queryChannels"
    const val ACTION_QUERYMESSAGE = "queryMessage"
    const val ACTION_DELETEMESSAGE = "deleteMessage"
    const val ACTION_REPLYMESSAGE = "replyMessage"

    /**
     * No source value equals any action value. Mixing the two groups in a comparison therefore
     * never matches by accident.
     */
    const val SOURCE_THREAD="thread"
    const val SOURCE_MESSAGE="message"
    const val SOURCE_SAYHI="sayHi"
    const val SOURCE_FOLLOW="follow"
    const val SOURCE_EVENT="event"
    const val SOURCE_PROFILE="profile"
    const val SOURCE_TALKROOM="talkroom"
    const val SOURCE_GENERAL="general"

}
