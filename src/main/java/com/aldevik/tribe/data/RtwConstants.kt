package com.aldevik.tribe.data

/**
 * App common constants
 */
object RtwConstants {
    /**
     * The constant's name and its string value differ; receivers match the value.
     */
    const val EVENT_GET_STREAM_CONNECTED = "event_network_connected"
}
