/*
 * Converts the attendee matching query result into a profile, meeting details and timing for the
 * caller. As side effects it updates the shared ServerTime and stores the match's group in
 * UserStorage. It then invokes the callback exactly once: either with a full match, or with nulls
 * plus a flag that tells whether a match time was set. Server times in seconds are converted to
 * milliseconds.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.aldevik.tribe.common.orTrue
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.sparkchat.ServerTime
import com.aldevik.tribe.ui.sparkchat.SparkChatCheckInActivity
import com.aldevik.tribe.video.MeetingDetails

class MatchFindCallback(
    private val meeting: String,
    private val callback: (
        profile: CommonProfileData?,
        meeting: MeetingDetails?,
        timeToCall: Long,
        maxRetryReached: Boolean,
        callTime: Long
    ) -> Unit
) : (AttendeeMeetingMatchingQuery.Data?) -> Unit {

    override fun invoke(status: AttendeeMeetingMatchingQuery.Data?) {
        val attendeeMatching = status?.attendeeMeetingMatching
        val profiles = attendeeMatching?.profiles
        val users = attendeeMatching?.matchedUsers
        val zoomMeetingNumber = attendeeMatching?.zoomMeetingNumber?.toString()
        // Seconds become milliseconds, so 90 becomes 90000. A missing time gives 0.
        val matchTime = (attendeeMatching?.matchedTime ?: 0) * 1000L
        val serverNow = attendeeMatching?.currentTime
        // Shadows the parameter. It is true only for a positive match time and is used only on the
        // failure path, as maxRetryReached.
        val status = matchTime > 0
        // A null or empty profiles list yields a null profile either way, which sends the call
        // down the failure branch.
        val profile = if (profiles?.isNotEmpty().orTrue()) profiles?.get(0) else null
        val channelName = attendeeMatching?.channelName
        val agoraToken = attendeeMatching?.agoraToken
        val agoraUID = attendeeMatching?.agoraUID

        Log.e(
            "GraphqlSparkChat",
            "Spark chat matching request made with zoomId:$zoomMeetingNumber profile:$profile meeting:$meeting " +
                    "matchTime$matchTime channelName:$channelName agoraUID:$agoraUID"
        )

        Log.e("GraphqlSparkChat", "Spark chat matching currentUser:${LoginStatus.userId} users $users  ")

        // Syncs the shared server clock before the callback runs, so the caller sees the updated
        // time.
        serverNow?.let { ServerTime.update(serverNow.unix * 1000L) }

        val myId = LoginStatus.userId

        val round = SparkChatCheckInActivity.lastRound

        if (zoomMeetingNumber != null && profile != null) {
            var matchedWithVideo = true
            var otherGender = ""
            // Each matched user overwrites both values, so only the last user counts. With no
            // users the flag stays true and the gender stays empty. The flag holds the inverse of
            // videoEnabled, which feeds isMatchedUserVideoMuted.
            users?.forEach start@{
                matchedWithVideo = !it.fragments.matchedUsers.videoEnabled
                otherGender = it.fragments.matchedUsers.group?.rawValue ?: ""
            }

            UserStorage.groupMatch = otherGender

            val meetingDetails = MeetingDetails(
                meetingId = zoomMeetingNumber,
                password = "",
                jwtToken = agoraToken,
                channelName = channelName,
                uid = agoraUID.toString(),
                isMatchedUserVideoMuted = matchedWithVideo)

            val commonProfileData = GraphqlUserProfileData.commonProfile(profile.fragments.profileCommonFragment)

            Log.e(
                "GraphqlSparkChat",
                "Spark chat matching request done with meetingdetails:$meetingDetails myId:$myId " +
                        "match:${commonProfileData.id} meeting:$meeting round:$round zoomId:$zoomMeetingNumber"
            )

            // callTime seconds become milliseconds, so 30 gives 30000. This path always passes
            // true as maxRetryReached.
            callback(commonProfileData, meetingDetails, matchTime, true, "${attendeeMatching?.callTime}".toInt() * 1000L)

        } else {
            Log.e(
                "GraphqlSparkChat",
                "Spark chat matching request failed with myId:$myId " +
                        "zoomId:$zoomMeetingNumber for meeting:$meeting round:$round"
            )
            // Passes zero times together with the status flag. The caller can then tell a timed
            // match that lacks a meeting number or profile apart from no match at all.
            callback(null, null, 0, status, 0)
        }
    }
}
