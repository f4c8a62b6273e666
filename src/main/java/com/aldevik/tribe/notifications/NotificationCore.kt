@file:JvmName("NotificationCoreKt")

package com.aldevik.tribe.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.MainApplication
import com.aldevik.tribe.R
import com.aldevik.tribe.chat.SingleChatThreadActivity
import com.aldevik.tribe.graphql.fragment.VideoCallFragment
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.sparkchat.videochat.VideoCallFragmentParcelable
import org.json.JSONObject
import splitties.init.appCtx

/**
 * Intent extra key that VideoCallNotificationClickReceiver reads the call parcelable from.
 */
const val VIDEO_CALL_INFO = "video call info"
private const val VIDEO_CALL_ID = "video call id"

private const val CHANNEL_ID: String = "CHANNEL_ID"
private const val CHANNEL_NAME: String = "CHANNEL_NAME"

private const val JOIN_SPARK_CHAT_NOTIFICATION_ID = 1001
private const val ONGOING_SPARK_CHAT_NOTIFICATION_ID = 1002
private const val ONGOING_TALK_NOTIFICATION_ID = 1003
private const val CHAT_MESSAGE_NOTIFICATION_ID = 1004

/**
 * Shows the app's notifications (incoming video call, chat message, spark chat about to start) on
 * the channels NotificationChannels creates, and removes them.
 */
class NotificationCore(private val context: Context) {

    private val manager = NotificationManagerCompat.from(context)

    private val appName: CharSequence get() = context.applicationInfo.loadLabel(context.packageManager)

    private fun builder(channel: NotificationChannels.Channel): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(context.applicationInfo.icon)
            .setAutoCancel(true)

    /**
     * A tap opens HomeActivity with the call, which shows the incoming-call dialog; the answer
     * action goes to VideoCallNotificationClickReceiver, which answers the call.
     */
    fun showVideoCallNotification(data: VideoCallFragment) {
        val callInfo = VideoCallFragmentParcelable.getVideoCallFragmentParcelableFrom(data)
        val answerIntent = Intent(context, VideoCallNotificationClickReceiver::class.java)
            .putExtra(VIDEO_CALL_INFO, callInfo)
        val answer = PendingIntent.getBroadcast(
            context, data.id.hashCode(), answerIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = builder(NotificationChannels.Channel.HIGH_PRIORITY)
            .setContentTitle(callInfo.callerProfileData.name ?: appName)
            .setContentText(data.message)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(HomeActivity.notificationIntent(context, callInfo))
            .addAction(0, context.getString(R.string.text_accept), answer)
            .build()
        manager.notify(VIDEO_CALL_ID, data.id.hashCode(), notification)
    }

    /**
     * One notification per chat channel, the newest message replacing the older one; nothing is
     * shown while the app is in the foreground. The message is the chat's message JSON (its text
     * and its sender's id, name and user_rid) or plain text.
     */
    fun showMessageReceivedNotificationWith(
        app: MainApplication,
        channelId: String,
        channelType: String,
        message: String
    ) {
        if (app.isForeground) return
        val json = try {
            JSONObject(message)
        } catch (e: Exception) {
            null
        }
        val text = json?.optString("text") ?: message
        val user = json?.optJSONObject("user")
        val sender = user?.optString("name").orEmpty()
        // The thread screen loads its header and messages from the sender's profile.
        val profile = user?.optString("id")?.toIntOrNull()?.let {
            CommonProfileData.create(userId = it, userRId = user.optString("user_rid"), firstName = sender)
        }
        val notification = builder(NotificationChannels.Channel.DEFAULT)
            .setContentTitle(if (sender.isEmpty()) appName else sender)
            .setContentText(text)
            .setContentIntent(SingleChatThreadActivity.notificationIntent(context, sender, channelId, channelType, user = profile))
            .build()
        manager.notify(channelId, CHAT_MESSAGE_NOTIFICATION_ID, notification)
    }

    /**
     * A tap starts the given intent (the spark chat matching room).
     */
    fun showJoinSparkChatNotification(intent: Intent) {
        val contentIntent = PendingIntent.getActivity(
            context, JOIN_SPARK_CHAT_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = builder(NotificationChannels.Channel.HIGH_PRIORITY)
            .setContentTitle(appName)
            .setContentText(context.getString(R.string.impromptuCocktailParty_join_party))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .build()
        manager.notify(JOIN_SPARK_CHAT_NOTIFICATION_ID, notification)
    }

    companion object {
        fun removeJoinSparkChatNotification() {
            NotificationManagerCompat.from(appCtx).cancel(JOIN_SPARK_CHAT_NOTIFICATION_ID)
        }

        fun removeOngoingSparkChatNotification() {
            NotificationManagerCompat.from(appCtx).cancel(ONGOING_SPARK_CHAT_NOTIFICATION_ID)
        }

        fun removeOngoingTalkNotification() {
            NotificationManagerCompat.from(appCtx).cancel(ONGOING_TALK_NOTIFICATION_ID)
        }

        fun removeAllNotifications() {
            NotificationManagerCompat.from(appCtx).cancelAll()
        }
    }
}
