/*
 * Holds one video call's id, duration, status, start and current time, both profiles and message
 * as a Parcelable, so a call can travel in an Intent or Bundle. IncomingCallDialog reads the
 * caller profile, id and message from it. The companion builds it from a GraphQL
 * VideoCallFragment.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.os.Parcelable
import com.aldevik.tribe.graphql.fragment.VideoCallFragment
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.VideoCallStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

@Parcelize
data class VideoCallFragmentParcelable(
    val videoCallId: String,
    val duration: Int, // seconds
    val videoCallStatus: VideoCallStatus,
    val videoStartTime: BigDecimal,
    val currentTimestamp: String,

    val callerProfileData: CommonProfileData,
    val calleeProfileData: CommonProfileData,

    val message: String
) : Parcelable {
    companion object {
        fun getVideoCallFragmentParcelableFrom(videoCallFragment: VideoCallFragment) : VideoCallFragmentParcelable {
            // Caller and callee profiles go through the same GraphqlUserProfileData.commonProfile
            // conversion, each from its own profileCommonFragment.
            val calleeCommonProfileData = GraphqlUserProfileData.commonProfile(videoCallFragment.calleeProfile.fragments.profileCommonFragment)
            val callerCommonProfileData = GraphqlUserProfileData.commonProfile(videoCallFragment.callerProfile.fragments.profileCommonFragment)
            // startTime is cast to BigDecimal, so a fragment whose startTime holds another type
            // throws ClassCastException here.
            return VideoCallFragmentParcelable(
                videoCallId = videoCallFragment.id,
                duration = videoCallFragment.durationSeconds,
                videoCallStatus = videoCallFragment.status,
                videoStartTime = videoCallFragment.startTime as BigDecimal,
                currentTimestamp = videoCallFragment.currentTime.timestamp,

                callerProfileData = callerCommonProfileData,
                calleeProfileData = calleeCommonProfileData,

                message = videoCallFragment.message
            )
        }
    }
}
