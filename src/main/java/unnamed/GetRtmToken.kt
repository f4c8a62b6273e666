/*
 * Fetches an attendee RTM token and a meeting's video-sharing progress over GraphQL from the
 * network, not the cache, and passes each non-null result to the caller's callback; if the
 * response or field is null, the callback is never invoked.
 */
package unnamed

import com.aldevik.tribe.graphql.AgoraRtmTokenQuery
import com.aldevik.tribe.graphql.GraphQLClient
import com.aldevik.tribe.graphql.VideoSharingProcessQuery
import com.aldevik.tribe.graphql.type.MeetingRole

object GetRtmToken {
    fun getRtmToken(callback: (token: AgoraRtmTokenQuery.AgoraRtmToken) -> Unit) {
        // The role is fixed, so every token from here carries attendee role.
        val query = AgoraRtmTokenQuery(MeetingRole.ATTENDEE)
        GraphQLClient.queryNetworkOnly(query) { response: AgoraRtmTokenQuery.Data? ->
            val data = response?.agoraRtmToken ?: return@queryNetworkOnly
            callback(data)
        }
    }

    fun getProgress(meetingId: String, callback: (VideoSharingProcessQuery.VideoSharingProcess) -> Unit) {
        val query = VideoSharingProcessQuery(meetingId)
        GraphQLClient.queryNetworkOnly(query) { response: VideoSharingProcessQuery.Data? ->
            val data = response?.videoSharingProcess ?: return@queryNetworkOnly
            callback(data)
        }
    }
}
