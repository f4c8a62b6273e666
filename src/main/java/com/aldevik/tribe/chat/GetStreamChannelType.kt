/*
 * Holds two channel-type string constants, for messaging and live-stream channels.
 */
package com.aldevik.tribe.chat

object GetStreamChannelType {

    const val MESSAGING = "messaging"
    const val LIVE_STREAM = "livestream"

}
