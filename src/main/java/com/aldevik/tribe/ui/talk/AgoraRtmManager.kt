/*
 * Keeps a meeting's shared video playback in step over an Agora RTM channel. Init must run first,
 * since it creates the lateinit client; Login then gets a token, logs in, creates and joins the
 * "#video-sharing-" channel, and may fetch the current server state. Channel messages and that
 * fetched state are both turned into RtmData, diffed against the last stored state in rtmDataTemp,
 * and applied on the UI thread by updateVideoState. updateVideoState issues play, pause, seek and
 * end calls to the attached RtmShareVideoInterface. Logout resets the stored state and releases
 * the channel.
 */
package com.aldevik.tribe.ui.talk

import android.content.Context
import android.util.Log

import com.aldevik.tribe.BuildConfig
import com.aldevik.tribe.R
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.ui.sparkchat.ServerTime
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import java.io.IOException

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage

import unnamed.GetRtmToken

class AgoraRtmManager {

    /**
     * Assigned only by a successful Init; Login, Logout and createJoinChanel use it without a
     * check, so they need Init to have succeeded first.
     */
    private lateinit var mRtmClient: RtmClient
    val TAG = "agorartm"
    /**
     * Login sets this to the same "#video-sharing-" name that createJoinChanel builds.
     */
    var channelId = ""
    var uid = ""
    private lateinit var mRtmChannel: RtmChannel
    /**
     * Receiver of playback commands; while it is null, updateVideoState does nothing, but incoming
     * state is still recorded in rtmDataTemp.
     */
    private var rtmShareVideoInterface: RtmShareVideoInterface? = null
    /**
     * Last applied sync state and the baseline each RtmDataDiff compares against; Logout resets it
     * to a fresh RtmData.
     */
    var rtmDataTemp = RtmData()
    fun AttachShareVideo(rtmShareVideoInterface: RtmShareVideoInterface) {
        this.rtmShareVideoInterface = rtmShareVideoInterface

    }

    fun DetachShareVideo() {
        rtmShareVideoInterface = null
    }

    /**
     * Picks one of three app id string resources by BuildConfig.BUILD_TYPE: "debug", "staging", or
     * any other value. Any exception from createInstance is only logged, which leaves mRtmClient
     * unassigned. Client-level callbacks only log or do nothing; sync traffic is handled by the
     * channel listener.
     */
    fun Init(context: Context) {
        try {
            var appId = ""
            if (BuildConfig.BUILD_TYPE == "debug") {
                appId = context.resources.getString(R.string.app_android_ved_di_ppa_aroga)
            } else if (BuildConfig.BUILD_TYPE == "staging") {
                appId = context.resources.getString(R.string.text_android_gnigats_di_ppa_aroga)
            } else {
                appId = context.resources.getString(R.string.text_dorp_di_ppa_aroga)
            }
            mRtmClient = RtmClient.createInstance(
                context, appId,
                object : RtmClientListener {
                    override fun onConnectionStateChanged(p0: Int, p1: Int) {
                        Log.d(TAG, "onConnectionStateChanged")
                    }

                    override fun onMessageReceived(p0: RtmMessage?, p1: String?) {
                        Log.d(TAG, "onMessageReceived")
                    }

                    override fun onImageMessageReceivedFromPeer(
                        p0: RtmImageMessage?,
                        p1: String?
                    ) {

                    }

                    override fun onFileMessageReceivedFromPeer(
                        p0: RtmFileMessage?,
                        p1: String?
                    ) {

                    }

                    override fun onMediaUploadingProgress(
                        p0: RtmMediaOperationProgress?,
                        p1: Long
                    ) {
                    }

                    override fun onMediaDownloadingProgress(
                        p0: RtmMediaOperationProgress?,
                        p1: Long
                    ) {

                    }

                    override fun onTokenExpired() {
                    }

                    override fun onPeersOnlineStatusChanged(p0: MutableMap<String, Int>?) {
                    }
                }
            )

        } catch (e: Exception) {
            Log.e(TAG, e.message)


        }

    }

    /**
     * channelId is set before the token request returns. On login success the channel is created
     * and joined, and current playback state is fetched only if a share-video receiver is already
     * attached. A receiver attached after login gets no initial state from this call.
     */
    fun Login(meetingId: String) {
        channelId = "#video-sharing-$meetingId"
        GetRtmToken.getRtmToken {
            mRtmClient.login(it.token, it.uid, object : ResultCallback<Void?> {
                override fun onSuccess(responseInfo: Void?) {
                    Log.d(TAG, "login success!")
                    createJoinChanel(meetingId)
                    if (rtmShareVideoInterface != null) {
                        queryState(meetingId)
                    }
                }


                override fun onFailure(errorInfo: ErrorInfo?) {
                    Log.d(TAG, "login failure!")
                }

            })
        }
    }

    /**
     * A RuntimeException from createChannel is logged, and the method returns without joining.
     */
    fun createJoinChanel(meetingId: String) {
        try {
            this.mRtmChannel = mRtmClient.createChannel(
                "#video-sharing-$meetingId",
                object : RtmChannelListener {
                    override fun onAttributesUpdated(p0: MutableList<RtmChannelAttribute>?) {
                    }

                    override fun onMemberCountUpdated(p0: Int) {
                    }

                    override fun onMessageReceived(
                        message: RtmMessage?,
                        fromMember: RtmChannelMember?
                    ) {
                        // Each text message is parsed leniently as RtmData with a newly built
                        // Moshi adapter. IO and data errors are logged and the message dropped;
                        // messages with no text or no currentTime are also dropped before
                        // rtmDataTemp changes.
                        message.let {
                            val text = message?.text ?: return
                            var moshi = Moshi.Builder()
                                .build().adapter(RtmData::class.java).lenient()
                            val received = try {
                                moshi.fromJson(text)
                            } catch (e: IOException) {
                                Log.e(TAG, "invalid channel message: " + e.message)
                                null
                            } catch (e: JsonDataException) {
                                Log.e(TAG, "invalid channel message: " + e.message)
                                null
                            }
                            if (received == null || received.currentTime == null) {
                                return
                            }
                            // The diff is taken before rtmDataTemp is replaced, so it compares
                            // against the previous state. Only the view update is posted to the UI
                            // thread; the baseline is swapped on the callback's thread.
                            var diff = RtmDataDiff(rtmDataTemp, received)
                            rtmDataTemp = received
                            ThreadUtil.runOnUiThread {
                                updateVideoState(diff, received)
                            }
                        }
                    }

                    override fun onImageMessageReceived(
                        p0: RtmImageMessage?,
                        p1: RtmChannelMember?
                    ) {
                    }

                    override fun onFileMessageReceived(
                        p0: RtmFileMessage?,
                        p1: RtmChannelMember?
                    ) {
                    }

                    override fun onMemberJoined(p0: RtmChannelMember?) {
                    }

                    override fun onMemberLeft(p0: RtmChannelMember?) {
                    }

                })
        } catch (e: RuntimeException) {
            Log.e(
                TAG,
                "Fails to create channel. Maybe the channel ID is invalid, or already in use. See the API Reference for more information."
            )
            return
        }
        // The join follows only a create attempt that did not throw.
        mRtmChannel.join(object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {
                Log.d(TAG, "Successfully joins the channel!")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.d(TAG, "join channel failure! errorCode = " + errorInfo.errorCode)
            }

        })
    }

    /**
     * Feeds the server's latest progress through the same diff-and-update path as channel
     * messages. currentTime and submittedTime go through toString and are parsed, so they must
     * print as plain numbers or parsing throws. RtmData gets its arguments positionally, so their
     * order must match its constructor.
     */
    fun queryState(meetingId: String) {
        GetRtmToken.getProgress(meetingId) {
            val id = it!!.payload.id
            val url = it!!.payload.url
            val paused = it!!.payload.paused
            val currentTime = it!!.payload.currentTime.toString().toDouble()
            val stopped = it!!.payload.stopped
            val title = it!!.payload.title
            val description = it!!.payload.description
            val meta: VideoInfo? = VideoInfo(title, description)
            val userID = it!!.userID
            val userName = it!!.userName
            val type = it.payload.type
            val submitTime = it!!.payload.submittedTime.toString().toLong()
            var received = RtmData(
                id,
                url,
                paused,
                currentTime,
                stopped,
                meta,
                userID,
                userName,
                type,
                submitTime
            )
            val diff = RtmDataDiff(rtmDataTemp, received)
            rtmDataTemp = received
            ThreadUtil.runOnUiThread {
                updateVideoState(diff, received)
            }
        }
    }

    /**
     * Resets rtmDataTemp so the next session diffs against an empty state; the channel is released
     * only if createJoinChanel ever assigned it.
     */
    fun Logout() {
        mRtmClient.logout(null)
        rtmDataTemp = RtmData()
        if (this::mRtmChannel.isInitialized) {
            mRtmChannel.release()
        }
    }

    fun querySpealerIsOline(meetingId: String) {
    }

    /**
     * Runs only with a receiver attached, in three separate steps: start or end, pause or play,
     * then seek. currentTime must be non-null, and stopped must be too whenever stoppedChange is
     * false.
     */
    fun updateVideoState(diff: RtmDataDiff, rtm: RtmData) {
        if (rtmShareVideoInterface != null) {
            if (!diff.stoppedChange) {
                if (!rtm.stopped!!) {
                    // Converts the position from seconds to ms. While playing, a positive gap
                    // between ServerTime and submitTime is added; for example, currentTime 12.5
                    // with a 1000 ms gap gives 13500.
                    var startMSec = (rtm.currentTime!! * 1000).toInt()
                    if (rtm.paused == false) {
                        val serverTimeBase = ServerTime.get()
                        if (rtm.submitTime != null && (serverTimeBase - rtm.submitTime!!).toInt() > 0) { // calculate for latency
                            startMSec += (ServerTime.get() - rtm.submitTime!!).toInt()
                        }
                    }
                    // Play
                    try {
                        // Any exception from setVideo, including one from a null src, is caught
                        // and dropped, so setInformation still runs.
                        rtmShareVideoInterface!!.setVideo(startMSec, rtm.src!!,rtm.speakerName,rtm.type)
                    } catch (e: Exception) {
                    }

                    if (rtmShareVideoInterface != null && rtm.meta != null) {
                        val meta = rtm.meta
                        rtmShareVideoInterface!!.setInformation(meta!!.title, meta!!.description)
                    }
                } else {
                    rtmShareVideoInterface!!.endVideo(rtm.speakerName)

                }
            }
            // Play pause
            if (rtm.paused != null) {

                // Runs only when pausedChange is false. If paused, the receiver pauses at
                // currentTime; otherwise it plays with the same latency adjustment, where a null
                // submitTime counts as 0 and skips the adjustment.
                if (!diff.pausedChange) {
                    if (rtm.paused!!) {
                        rtmShareVideoInterface!!.pauseVideo(
                            rtm.speakerName,
                            (rtm.currentTime!! * 1000).toInt()
                        )
                    } else {
                        var startMSec = (rtm.currentTime!! * 1000).toInt()
                        val serverTime = rtm.submitTime ?: 0
                        if (serverTime != 0L && (ServerTime.get() - serverTime).toInt() > 0) { // calculate for latency
                            startMSec += (ServerTime.get() - rtm.submitTime!!).toInt()
                        }

                        rtmShareVideoInterface!!.playVideo(rtm.speakerName, startMSec)
                    }
                }
            }

            // Seeking
            val startMSec = (rtm.currentTime!! * 1000).toInt()
            // Seeks only when both diff flags are true; the infix and evaluates both operands.
            if (diff.pausedChange and diff.stoppedChange) {
                rtmShareVideoInterface!!.setProgress(startMSec)
            }
        }
    }
}
