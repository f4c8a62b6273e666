/*
 * Reopens a spark chat call that is already under way. launch packs a SparkChatCallData into an
 * intent, and onCreate unpacks it, builds a VideoChatVo for VideoChatActivity and closes at once,
 * so this activity never sets a layout. The file also holds top-level timing values and two
 * module-wide properties, meetingStatus and endTime.
 */
package com.aldevik.tribe.ui.sparkchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.type.VideoCallStatus
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatActivity
import com.aldevik.tribe.ui.sparkchat.videochat.VideoChatVo
import com.aldevik.tribe.video.MeetingState
import java.math.BigDecimal

private const val DEBUG_TAG = "SparkChatCallActivity"

private const val SPARK_CHAT_CALLING_LOCK = "app::SPARK_CHAT_CALLING_LOCK"
private const val SECOND = 1000.0
private const val MAX_CALL_DURATION_S = 299
/**
 * 299 seconds times 1000, so 299000 ms.
 */
private const val MAX_CALL_DURATION_MS = 1000L * MAX_CALL_DURATION_S
private const val MAX_CALL_WAITING_MS = 30000L
private const val SPARK_CHAT_ALARM_TIME = "0010"
private const val END_DELAY_IF_OTHER_PERSON_MISSING_MS = 30000L
private const val END_DELAY_IF_OTHER_PERSON_LEAVES_MS = 15000L
private const val AUDIO_REATTEMPT_CONNECT_MS = 1000L
private const val AUDIO_CONFIRM_CONNECTED_MS = 2000L
private const val SPARK_CHAT_ALARM_AUDIO_URL = "https://static.assets.example/app_assets/audio/spark_chat_ending_chime.mp3"

private const val REPEATING_PRESENT_TIMER_NAME = "REPEATING_PRESENT_TIMER_NAME"
private const val REPEATING_PRESENT_TIMER_MS = 25000L

private const val MIN_SEND_SAY_HI_DELAY = 3000L

/**
 * Mutable module-wide state that starts as CONNECTING; every reader in the module sees the same
 * value.
 */
internal var meetingStatus = MeetingState.CONNECTING
/**
 * A top-level val, so it is computed once, when this file's properties first initialize, as server
 * time plus 299000 ms, and it does not move afterwards.
 */
internal val endTime = ServerTime.get() + MAX_CALL_DURATION_MS

private const val CALL_DATA_KEY = "SparkChatCallDataExtraId"

/**
 * Brings the user back into a spark chat call that is still going. The call itself runs in
 * VideoChatActivity; this page hands the call data on to it and closes.
 */
class SparkChatCallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelableExtra gives null when the intent has no extra under CALL_DATA_KEY; in that
        // case nothing is launched below.
        val callData = intent.getParcelableExtra<SparkChatCallData>(CALL_DATA_KEY)
        Log.d(DEBUG_TAG, "Rejoining Spark Chat call: $callData")
        // The channel name and token are unwrapped with !!, so a meeting without them throws here.
        // For duration, an msUntilEndCall of 125400 divides to 125.4, and toInt truncates that to
        // 125.
        callData?.let {
            // The call lasts what is left of the round, in whole seconds.
            VideoChatActivity.launch(this,
                    VideoChatVo(isCaller = true,
                            channelName = it.meeting.channelName!!,
                            userToken = it.meeting.agoraToken!!,
                            userId = it.user.userId.toString(),
                            videoCallId = it.meeting.id,
                            duration = (it.roundData.msUntilEndCall / SECOND).toInt(),
                            videoCallStatus = VideoCallStatus.CONNECTED,
                            videoStartTime = BigDecimal.valueOf(it.roundData.startMatchTime),
                            currentTimestamp = System.currentTimeMillis().toString(),
                            callerProfileData = UserStorage.profileCommonOrDefault(),
                            calleeProfileData = it.user,
                            fromCocktailParty = true,
                            talkData = it.talkData,
                            topic = it.roundData.topicStr
                    ),
                    true
            )
        }
        // Runs whether or not a call was launched, so this page closes in every case.
        finish()
    }

    companion object {
        /**
         * Stores the call data as a Parcelable extra under the key that onCreate reads back.
         */
        fun launch(context: Context, callData: SparkChatCallData) {
            val intent = Intent(context, SparkChatCallActivity::class.java)
            intent.putExtra(CALL_DATA_KEY, callData)
            context.startActivity(intent)
        }
    }
}
