/*
 * Enumerates the connection phases that status-change callbacks receive.
 */
package com.aldevik.tribe.video

enum class MeetingState {
    CONNECTING, INMEETING, DISCONNECTING, RECONNECTING, FAILED, UNKNOWN
}
