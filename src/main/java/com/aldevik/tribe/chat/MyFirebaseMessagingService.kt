/*
 * Receives Firebase Cloud Messaging pushes and token updates, and routes each push to a handler.
 * The Braze helper gets first claim on a push. Data with a video call id starts a lookup that
 * posts a call notification when the app is not in the foreground. Any other push is parsed as a
 * chat payload and turned into a message notification. New tokens are forwarded to the Stream chat
 * client.
 */
package com.aldevik.tribe.chat

import android.util.Log
import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.aldevik.tribe.MainApplication
import com.aldevik.tribe.graphql.GraphqlVideoChat
import com.aldevik.tribe.notifications.NotificationCore
import io.getstream.chat.android.client.ChatClient
import org.json.JSONObject

private const val DEBUG_TAG = "FirebaseMessagingServ"
private const val CHANNEL_ID = "CHANNEL_ID"
private const val CHANNEL_NAME = "CHANNEL_NAME"

/**
 * A data key whose presence marks a push as a video call invitation.
 */
private const val VIDEO_KEY_ID = "videoCallID"

private const val SENDBIRD_DATA_KEY = "sendbird"
private const val SENDBIRD_MESSAGE_DATA_KEY = "message"

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val context = this

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        ChatClient.instance().onNewTokenReceived(token, context)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.v(DEBUG_TAG, "Firebase  Messaging onMessageReceived---> " + remoteMessage.data)

        // The helper returns true when it has handled the push itself, so the method returns
        // before any video or chat parsing.
        if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            super.onMessageReceived(remoteMessage)
            return
        }

        val videoCallId = remoteMessage.data[VIDEO_KEY_ID]
        // Video call pushes return here without calling the superclass handler.
        if(videoCallId != null) {
            showVideoCallNotification(videoCallId)
            return
        }

        showChatMessageNotification(remoteMessage)

        super.onMessageReceived(remoteMessage)
    }

    private fun showVideoCallNotification(videoCallId: String) {

        // While the app is in the foreground, no call notification is posted.
        if ((application as MainApplication).isForeground) return

        GraphqlVideoChat.queryVideoCall(
            videoCallId = videoCallId,
        ) {
            // A failed query result posts no notification and is otherwise ignored.
            if(it.isSuccess) {
                val data = it.getOrThrow()
                NotificationCore(context).showVideoCallNotification(data)
            }
        }
    }

    private fun showChatMessageNotification(remoteMessage: RemoteMessage) {
        try {
            val remoteMessageData = remoteMessage.data
            // The data map is expected to hold "message" and a "channel" value that is itself a
            // JSON string with "id" and "type". A missing key throws, and the empty catch below
            // then drops the push.
            val obj =  JSONObject(remoteMessageData)
            val messageData = obj.get("message").toString()
            val channelId = JSONObject(obj.get("channel").toString()).get("id").toString()
            val channelType = JSONObject(obj.get("channel").toString()).get("type").toString()

            // Empty values also end handling without a notification.
            if (messageData.isEmpty() || channelId.isEmpty() || channelType.isEmpty()) {
                return
            }

            val notificationCore = NotificationCore(applicationContext)
            notificationCore.showMessageReceivedNotificationWith(
                application as MainApplication,
                channelId,
                channelType,
                messageData
            )
        } catch (e:Exception) {}

    }

}
