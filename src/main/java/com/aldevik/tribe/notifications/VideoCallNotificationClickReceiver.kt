/*
 * Handles a tap on a video call notification by answering the call and opening the video chat
 * screen. onReceive reads the call info parcelable and sends the answer request for its call id.
 * On success it combines the returned channel name, token and uid with the parcelable into a
 * VideoChatVo. That VideoChatVo is launched in a new task on the UI thread. A missing extra does
 * nothing, and a failed request is only logged.
 */
package com.aldevik.tribe.notifications

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.graphql.GraphqlVideoChat
import com.aldevik.tribe.ui.sparkchat.videochat.VideoCallFragmentParcelable
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatVo

import timber.log.Timber

class VideoCallNotificationClickReceiver : BroadcastReceiver() {

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent) {
        val parcelableExtra = intent.getParcelableExtra<VideoCallFragmentParcelable>(VIDEO_CALL_INFO)
        Timber.d("VideoCallNotificationClickReceiver parcelableExtra:$parcelableExtra")
        if (parcelableExtra != null) {
            GraphqlVideoChat.answerVideoCall(parcelableExtra.videoCallId) { result ->
                when {
                    result.isFailure -> {
                        Timber.e(result.exceptionOrNull().toString())
                    }
                    result.isSuccess -> {
                        // getOrThrow can't throw here, because this branch runs only for a
                        // successful result.
                        val data = result.getOrThrow()
                        val channelName = data.agoraVideoCall.channelName
                        val token = data.agoraVideoCall.token
                        // The uid arrives as a number and is converted to text, the form the
                        // VideoChatVo factory takes.
                        val uid = data.agoraVideoCall.uid.toString()
                        val videoChatVo = VideoChatVo.getVideoChatVoFromParcelableVideoCallFragment(
                            parcelableExtra,
                            false,
                            channelName,
                            token,
                            uid
                        )
                        // The launch is posted to the UI thread because the answer callback isn't
                        // guaranteed to run there.
                        ThreadUtil.runOnUiThread {
                            VideoChatActivity.launchInNewTask(context, videoChatVo)
                        }
                    }
                }
            }
        }
    }
}
