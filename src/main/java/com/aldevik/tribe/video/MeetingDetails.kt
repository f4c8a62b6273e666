/*
 * Carries a meeting's id, credentials, call type and template as a Parcelable, with derived
 * accessors for service-specific names.
 */
package com.aldevik.tribe.video

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeetingDetails(private val meetingId: String = "",
                          val password: String = "",
                          val jwtToken: String? = null,
                          val channelName: String? = null,
                          val uid: String? = null,
                          var isMatchedUserVideoMuted: Boolean = true,
                          var isVideoCall: Boolean = false,
                          var template: MeetingTemplate = MeetingTemplate.REGULAR) : Parcelable {

    // Meeting id with all spaces removed
    val id : String
        get() = meetingId.replace(" ", "")

    /**
     * The Agora token and channel return jwtToken and channelName unchanged.
     */
    val agoraToken: String?
        get() = jwtToken
    val agoraChannel: String?
        get() = channelName

    /**
     * Always the negation of isVideoCall, so changing isVideoCall flips it.
     */
    val isAudioCall : Boolean
        get() = !isVideoCall

}
