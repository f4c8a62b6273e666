/*
 * Turns each response of the attendee-matched subscription into one call of the given callback,
 * carrying either the matched profile with meeting details or nulls. Only the RESPONSE state is
 * handled; other states and the exception are ignored. On the way it updates ServerTime from the
 * server's clock and stores the last matched user's group in UserStorage before the callback runs.
 * The callback's arguments are the other profile, the meeting details, the match time, a flag and
 * the call time, with both times scaled by 1000.
 */
package com.aldevik.tribe.graphql

import android.util.Log
import com.apollographql.apollo.exception.ApolloException
import com.aldevik.tribe.common.orTrue
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.model.GraphqlUserProfileData
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.sparkchat.ServerTime
import com.aldevik.tribe.ui.sparkchat.SparkChatCheckInActivity
import com.aldevik.tribe.video.MeetingDetails

/**
 * Callback for spark chat matching observation
 */
internal class AttendeeMatchedCallback (
    private val meeting: String,
    private val callback: (CommonProfileData?, MeetingDetails?, Long, Boolean, Long) -> Unit
) : Function3<GraphQLClient.SubscriptionState, AttendeeMatchedSubscription.Data?, ApolloException?, Unit> {

    override fun invoke(
        state: GraphQLClient.SubscriptionState,
        data: AttendeeMatchedSubscription.Data?,
        exception: ApolloException?
    ) {
        when (state) {
            GraphQLClient.SubscriptionState.RESPONSE -> {
                val match = data?.attendeeMeetingMatched?.profiles
                val matchedUsers = data?.attendeeMeetingMatched?.matchedUsers
                val zoomId = data?.attendeeMeetingMatched?.zoomMeetingNumber?.toString()
                // A missing matchedTime counts as 0; scaling by 1000 turns 90 into 90000.
                val calTime = data?.attendeeMeetingMatched?.matchedTime ?: 0
                val matchTime = (calTime * 1000L)
                val currentTime = data?.attendeeMeetingMatched?.currentTime
                // True only when the scaled match time is positive; it is passed as the flag only
                // on the no-match branch.
                val free = matchTime > 0L
                // Takes the first profile only; a null list and an empty list both leave profile
                // null.
                val profile = if (match?.isEmpty().orTrue()) null else match?.get(0)

                val channelName = data?.attendeeMeetingMatched?.channelName
                val agoraToken = data?.attendeeMeetingMatched?.agoraToken
                val agoraUid = data?.attendeeMeetingMatched?.agoraUID

                Log.e(
                    "GraphqlSparkChat",
                    "Spark chat matching subscribe made with zoomId:$zoomId profile:$profile " +
                            "meeting:$meeting matchTime$matchTime channelName:$channelName " +
                            "agoraUID:$agoraUid"
                )
                Log.e(
                    "GraphqlSparkChat",
                    "Spark chat matching currentUser:${LoginStatus.userId} users $matchedUsers  "
                )
                // Without a currentTime the server clock is left as it was; with one, its unix
                // value times 1000 (1700 gives 1700000) is stored.
                currentTime?.let {
                    ServerTime.update(it.unix.toLong() * 1000L)
                }

                val myId = LoginStatus.userId
                val roundNo = SparkChatCheckInActivity.lastRound
                // A match needs both a meeting number and a profile; if either is missing, the
                // callback gets nulls and zero times.
                if (zoomId != null && profile != null) {
                    val otherUser = profile.fragments.profileCommonFragment.run {
                        GraphqlUserProfileData.commonProfile(this)
                    }
                    // The last matched user decides the video flag and the group
                    val enableVideo =
                        matchedUsers?.lastOrNull()?.fragments?.matchedUsers?.videoEnabled
                            ?.let { !it }
                            ?: true
                    // An absent group becomes the empty string, and that value is still stored.
                    val group =
                        matchedUsers?.lastOrNull()?.let { it.fragments.matchedUsers.group?.rawValue }
                            ?: ""
                    UserStorage.setGroupMatch(group)
                    // enableVideo is the negation of the last matched user's videoEnabled: true
                    // there gives false here, and an absent value gives true. The second argument
                    // is always empty and the last is always false.
                    val meetingDetails = MeetingDetails(
                        zoomId,
                        "",
                        agoraToken,
                        channelName,
                        agoraUid.toString(),
                        enableVideo,
                        false
                    )
                    Log.e(
                        "GraphqlSparkChat",
                        "Spark chat matching request done with meetingdetails:$meetingDetails " +
                                "myId:$myId match:${otherUser.id} meeting:$meeting round:$roundNo " +
                                "zoomId:$zoomId enableVideo:$enableVideo"
                    )

                    // The fourth argument is always true on this branch. callTime goes through its
                    // string form to Int and is then scaled, so 300 gives 300000.
                    callback(
                        otherUser,
                        meetingDetails,
                        matchTime,
                        true,
                        data?.attendeeMeetingMatched?.callTime.toString().toInt() * 1000L
                    )
                } else {
                    Log.e(
                        "GraphqlSparkChat",
                        "Spark chat matching subscribe failed with myId:$myId zoomId:$zoomId for meeting:$meeting round:$roundNo"
                    )
                    // Only this branch passes the free flag, so a response with a positive match
                    // time but no meeting number or profile still reports true.
                    callback(null, null, 0, free, 0)
                }
            }
            else -> {
            }
        }
    }
}
