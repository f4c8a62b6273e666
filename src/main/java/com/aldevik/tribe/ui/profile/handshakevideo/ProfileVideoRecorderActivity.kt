/*
 * Records a handshake video of at most 45 seconds in a camera view, then hands the file off for
 * processing and editing. Tapping the start button begins recording to the path from
 * getRecordHandshakeVideoPath, and the camera listener then starts a countdown timer that fills
 * the progress view and shows the elapsed time. Recording stops on a tap of the progress view or
 * when the timer runs out, and onVideoTaken either rejects the clip as too short or passes it to
 * toVideoEdit. The timer and the listener share recordDuration and the view model's isRecording
 * and isProcessing flags, which also control back navigation.
 */
package com.aldevik.tribe.ui.profile.handshakevideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.gyf.immersionbar.ImmersionBar
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.chat.BaseActivity
import com.aldevik.tribe.common.addRoundClipBg
import com.aldevik.tribe.common.getRecordHandshakeVideoPath
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.isSamsungDevice
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.databinding.ActivityProfileVideoRecorderBindingImpl
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.ui.profile.navigateToVideoEditActivity
import com.aldevik.tribe.ui.upload.FFmpegUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_profile_video_recorder.*

import timber.log.Timber

/**
 * Key under which getIntent stores the CommonProfileData extra.
 */
private const val COMMON_PROFILE_DATA_KEY = "common profile key"

class ProfileVideoRecorderActivity : BaseActivity() {

    companion object {
        private const val OUTPUT_VIDEO_PATH = "output_video_path"
        private const val OUTPUT_THUMBNAIL_PATH = "output_thumbnail_path"
        /**
         * Longest recording in milliseconds, counted down by the timer in INTERVAL steps of one
         * second.
         */
        private const val DURATION = 45000L
        private const val INTERVAL = 1000L
        /**
         * Once the time left is at or below 10,000 ms, the elapsed-time label turns red.
         */
        private const val WARNING_TIME = 10 * 1000

        /**
         * Shortest accepted clip in milliseconds, compared with recordDuration, which only
         * advances on timer ticks and so can trail the real length by up to one interval.
         */
        private const val MINOR_DURATION = 3000

        /**
         * Builds the launch intent; onCreate requires both path extras with !!, so callers should
         * start this screen through here.
         */
        fun getIntent(
            context: Context,
            commonProfileData: CommonProfileData,
            outputVideoPath: String,
            outputThumbnailPath: String
        ) = Intent(context, ProfileVideoRecorderActivity::class.java).apply {
            putExtra(OUTPUT_VIDEO_PATH, outputVideoPath)
            putExtra(OUTPUT_THUMBNAIL_PATH, outputThumbnailPath)
            putExtra(COMMON_PROFILE_DATA_KEY, commonProfileData)
        }
    }

    /**
     * These paths are only forwarded to the edit screen; the raw recording goes to
     * getRecordHandshakeVideoPath instead.
     */
    lateinit var outputVideoPath: String
    lateinit var outputThumbnailPath: String

    private val profileVideoRecorderViewModel: ProfileVideoRecorderViewModel by viewModels()

    /**
     * Elapsed milliseconds as last set by onTick, set back to 0 by resetRecordStatus.
     */
    private var recordDuration = 0L
    private lateinit var countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingImpl: ActivityProfileVideoRecorderBindingImpl =
            DataBindingUtil.setContentView(this, R.layout.activity_profile_video_recorder)
        bindingImpl.viewModel = profileVideoRecorderViewModel
        bindingImpl.lifecycleOwner = this

        outputVideoPath = intent.getStringExtra(OUTPUT_VIDEO_PATH)!!
        outputThumbnailPath = intent.getStringExtra(OUTPUT_THUMBNAIL_PATH)!!

        // The timer must exist before the camera listener can fire, because onVideoRecordingStart
        // calls countDownTimer.start on a lateinit field.
        initCountdownTimer()
        initCamera()
        initListener()
    }

    override fun immersionBarSetting() {
        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            init()
        }
    }

    private fun initCamera() {
        cameraView.addCameraListener(object : CameraListener() {
            override fun onVideoRecordingStart() {
                super.onVideoRecordingStart()
                // The timer starts here rather than on the button tap, so counting begins when the
                // camera reports that recording has begun.
                profileVideoRecorderViewModel.isRecording.value = true
                countDownTimer.start()
            }

            override fun onVideoTaken(result: VideoResult) {
                super.onVideoTaken(result)
                // For example, a clip stopped after a tick with 43,000 ms left has recordDuration
                // 2000, which is below 3000, so the dialog is shown and the file is not edited.
                if (recordDuration < MINOR_DURATION) {
                    showVideoTooShortDialog()
                } else {
                    Timber.i("profile handshake video has recorded")
                    toVideoEdit(getRecordHandshakeVideoPath(this@ProfileVideoRecorderActivity))
                }

                // Runs on both branches; toVideoEdit only starts processing, which ends later in
                // its callback.
                resetRecordStatus()
            }
        })

        cameraView.setUseDeviceOrientation(false)
        cameraView.setLifecycleOwner(this)
        cameraView.mode = Mode.VIDEO

        cameraView.addRoundClipBg()
    }

    private fun showVideoTooShortDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle("Video is too short")
            .setMessage("No less than three seconds")
            .setPositiveButton(R.string.text_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Returns the timer, progress view, label and isRecording flag to their idle state, ready for
     * another recording.
     */
    private fun resetRecordStatus() {
        countDownTimer.cancel()
        recordDuration = 0
        recordProgress.setProgress(0)
        lastTime.text = "0:00"
        profileVideoRecorderViewModel.isRecording.value = false
        lastTime.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Blocks touches and sets isProcessing, which makes onBackPressed refuse, until the callback
     * from FFmpegUtil.scaleAndRotateVideo opens the edit screen with the output paths and the
     * value the callback passes back. RESULT_OK is set only when the edit screen reports true, and
     * the activity finishes either way.
     */
    private fun toVideoEdit(path: String) {
        // block touches while the video is being processed
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        profileVideoRecorderViewModel.isProcessing.value = true
        FFmpegUtil.scaleAndRotateVideo(
            inputPath = path,
            context = this
        ) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            profileVideoRecorderViewModel.isProcessing.value = false
            navigateToVideoEditActivity(
                outputVideoPath,
                outputThumbnailPath,
                it
            ) { result ->
                if (result) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }
    }

    private fun initListener() {
        startRecord.setOnClickListener {
            if (isOverheated(it)) return@setOnClickListener
            // Both branches write to the same file; takeVideoSnapshot records the preview, while
            // takeVideo records from the camera itself.
            if (isSamsungDevice()) {
                cameraView.takeVideo(File(getRecordHandshakeVideoPath(this)))
            } else {
                cameraView.takeVideoSnapshot(File(getRecordHandshakeVideoPath(this)))
            }
            logEvent(PushUpEvent.PROFILE_VIDEO_RECORD_START_RECORD)
        }

        // The timer is cancelled first so that no later tick changes recordDuration; stopVideo
        // leads to onVideoTaken.
        recordProgress.setOnClickListener {
            if (isOverheated(it)) return@setOnClickListener
            countDownTimer.cancel()
            cameraView.stopVideo()
            logEvent(PushUpEvent.PROFILE_VIDEO_RECORD_MANUAL_STOP)
        }

        cameraSwitch.setOnClickListener {
            // Switching cameras is refused while a video is being taken.
            if (cameraView.isTakingVideo) {
                Toaster.normal(this, "it`s not allowed to switch camera when it is recording")
                return@setOnClickListener
            }
            if (isOverheated(it)) return@setOnClickListener
            logEvent(PushUpEvent.PROFILE_VIDEO_RECORD_SWITCH_CAMERA)
            cameraView.toggleFacing()
        }
    }

    private fun initCountdownTimer() {
        countDownTimer = object : CountDownTimer(DURATION, INTERVAL) {
            override fun onFinish() {
                // Stopping here also ends in onVideoTaken, where recordDuration holds the last
                // tick's value, close to the full duration and well above MINOR_DURATION.
                countDownTimer.cancel()
                cameraView.stopVideo()

                Toaster.normal(this@ProfileVideoRecorderActivity, "recordFinish")
            }

            override fun onTick(millisUntilFinished: Long) {
                // Progress is the elapsed share in percent: with 30,000 ms left, 30,000*100/45,000
                // is 66 in integer division, so the bar shows 34.
                recordDuration = DURATION - millisUntilFinished
                recordProgress.setProgress(
                    (100 - (millisUntilFinished * 1 * 100 / DURATION)).toInt() / 1)
                lastTime.text = durationToString(recordDuration)
                if (millisUntilFinished <= WARNING_TIME) {
                    Timber.i("timeRemain: $millisUntilFinished")
                    lastTime.setTextColor(resources.getColor(R.color.alert_red1))
                } else {
                    lastTime.setTextColor(resources.getColor(R.color.white))
                }
            }
        }
    }

    /**
     * Shows whole seconds after a fixed "0:", for example 7,500 ms gives "0:07" and 23,000 ms
     * gives "0:23". This fits because recordings never pass 45 seconds.
     */
    private fun durationToString(duration: Long): String {
        val time = (duration / 1000)
        return if (time >= 10) {
            "0:${time}"
        } else {
            "0:0${time}"
        }
    }

    /**
     * While processing, back is refused; while recording, a dialog asks before leaving; otherwise
     * back works as normal.
     */
    override fun onBackPressed() {
        // 是否正在处理
        if (profileVideoRecorderViewModel.isProcessing.value == true) {
            Toaster.normal(this, "please wait process finish")
        } else if (profileVideoRecorderViewModel.isRecording.value == true) {
            AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.videohandshake_discard_video_title)
                .setMessage(R.string.videohandshake_discard_video_message)
                .setNegativeButton(R.string.text_action_cancel) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.text_ok) { dialog, _ ->
                    super.onBackPressed()
                    dialog.dismiss()
                }
                .create()
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps pending ticks from updating views after the activity is gone.
        countDownTimer.cancel()
    }
}
