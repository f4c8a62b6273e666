/*
 * Packs the state of a video or audio chat into a Parcelable value so it can be passed between
 * Android components. It can be built from a GraphQL call fragment or from its parcelable copy.
 * Both factories take the same session fields (caller flag, channel name, token, user id) and copy
 * the call's id, duration, status, start time, timestamp and both profiles; audioCall,
 * fromCocktailParty, talkData and topic keep their defaults.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.os.Parcel
import android.os.Parcelable
import com.aldevik.tribe.graphql.fragment.VideoCallFragment
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.graphql.type.VideoCallStatus
import com.aldevik.tribe.ui.agenda.ConferenceTalkData
import com.aldevik.tribe.ui.profile.CommonProfileData
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

@Parcelize
data class VideoChatVo(
    val isCaller: Boolean,
    val channelName: String,
    val userToken: String,
    val userId: String,
    val videoCallId: String,
    val duration: Int,
    val videoCallStatus: VideoCallStatus,
    val videoStartTime: BigDecimal,
    val currentTimestamp: String,
    val callerProfileData: CommonProfileData,
    val calleeProfileData: CommonProfileData,
    val audioCall: Boolean = false,
    val fromCocktailParty: Boolean = false,
    val talkData: ConferenceTalkData? = null,
    val topic: String? = ""
) : Parcelable {
    companion object {
        fun getVideoChatVoFrom(
            videoCallFragment: VideoCallFragment,
            isCaller: Boolean,
            channelName: String,
            userToken: String,
            userId: String
        ): VideoChatVo {
            // Each profile's common fragment is mapped separately, and the two results go into the
            // constructor caller first, then callee.
            val calleeProfileData =
                GraphqlUserProfileData.commonProfile(videoCallFragment.calleeProfile.fragments.profileCommonFragment)
            val callerProfileData =
                GraphqlUserProfileData.commonProfile(videoCallFragment.callerProfile.fragments.profileCommonFragment)
            // startTime is cast to BigDecimal, so a fragment holding any other type throws
            // ClassCastException here.
            return VideoChatVo(
                isCaller,
                channelName,
                userToken,
                userId,
                videoCallFragment.id,
                videoCallFragment.durationSeconds,
                videoCallFragment.status,
                videoCallFragment.startTime as BigDecimal,
                videoCallFragment.currentTime.timestamp,
                callerProfileData,
                calleeProfileData
            )
        }

        /**
         * Takes profiles already in CommonProfileData form, so no GraphQL mapping happens on this
         * path.
         */
        fun getVideoChatVoFromParcelableVideoCallFragment(
            videoCallFragment: VideoCallFragmentParcelable,
            isCaller: Boolean,
            channelName: String,
            userToken: String,
            userId: String
        ): VideoChatVo {
            return VideoChatVo(
                isCaller,
                channelName,
                userToken,
                userId,
                videoCallFragment.videoCallId,
                videoCallFragment.duration,
                videoCallFragment.videoCallStatus,
                videoCallFragment.videoStartTime,
                videoCallFragment.currentTimestamp,
                videoCallFragment.callerProfileData,
                videoCallFragment.calleeProfileData
            )
        }
    }
}
