package com.aldevik.tribe.ui.sparkchat.videochat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import com.aldevik.tribe.R
import com.aldevik.tribe.common.ThreadUtil
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.databinding.DialogIncomingCallBinding
import com.aldevik.tribe.graphql.GraphqlVideoChat
import timber.log.Timber

/**
 * Both in milliseconds: 30 s in 500 ms steps is 60 intervals.
 */
private const val MAX_WAITING_TIME = 30000L
private const val INTERVAL = 500L

/**
 * Shown over the current screen when a video call comes in while the app is in the foreground:
 * who calls, their message, and a ring that empties while the call waits for an answer. Answering
 * goes the same way as tapping the call notification.
 */
class IncomingCallDialog @JvmOverloads constructor(
    context: Context,
    private val callInfo: VideoCallFragmentParcelable,
    themeResId: Int = R.style.CallingDialog
) : Dialog(context, themeResId) {

    private lateinit var binding: DialogIncomingCallBinding
    private var waitingTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only answer or decline close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding = DialogIncomingCallBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        val caller = callInfo.callerProfileData
        binding.callerImage.asProfile(caller.profileImageMedium)
        binding.nameOfCaller.text = caller.name
        binding.headlineText.text = caller.headline
        binding.requestMessage.text = callInfo.message

        binding.acceptCallImage.setOnClickListener { answerCall() }
        binding.refuseVideoCalling.setOnClickListener { declineCall() }

        // An unanswered call closes the dialog when the waiting time is up.
        waitingTimer = object : CountDownTimer(MAX_WAITING_TIME, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                binding.callingRemainProgressbar.setProgress((millisUntilFinished * 100 / MAX_WAITING_TIME).toInt())
            }

            override fun onFinish() {
                dismiss()
            }
        }.start()
    }

    /**
     * Answers on the server, then opens the call with the channel and token the answer returns.
     * A failed answer is only logged.
     */
    private fun answerCall() {
        GraphqlVideoChat.answerVideoCall(callInfo.videoCallId) { result ->
            when {
                result.isFailure -> {
                    Timber.e(result.exceptionOrNull().toString())
                }
                result.isSuccess -> {
                    val data = result.getOrThrow()
                    val videoChatVo = VideoChatVo.getVideoChatVoFromParcelableVideoCallFragment(
                        callInfo,
                        false,
                        data.agoraVideoCall.channelName,
                        data.agoraVideoCall.token,
                        data.agoraVideoCall.uid.toString()
                    )
                    ThreadUtil.runOnUiThread {
                        VideoChatActivity.launch(context, videoChatVo, false)
                    }
                }
            }
        }
        dismiss()
    }

    /**
     * Ends the call on the server, which tells the caller.
     */
    private fun declineCall() {
        GraphqlVideoChat.handUpVideoCall(callInfo.videoCallId) {
            Timber.d("Declined video call ${callInfo.videoCallId}")
        }
        dismiss()
    }

    override fun dismiss() {
        waitingTimer?.cancel()
        super.dismiss()
    }
}
