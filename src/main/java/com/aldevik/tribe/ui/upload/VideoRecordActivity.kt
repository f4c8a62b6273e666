/*
 * Records a profile video of at most 30 seconds with the Camera API and returns the file path to
 * the activity that launched it. setupCameraPreviewAndRecorder opens the camera and MediaRecorder
 * together and does nothing while mCamera is set. releaseAllResources tears them down and nulls
 * them so the next setup reopens them; pause, camera switch and flash toggle all go through this
 * release-and-reopen cycle. initMediaRecorder configures the recorder fresh for each take, and a
 * take ends in onRequestStopRecording, from the stop button or when the countdown runs out.
 */
package com.aldevik.tribe.ui.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.data.storage.AppStorage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

class VideoRecordActivity : AppCompatActivity() {
    companion object {
        fun launch(activity: Activity) {
            val intent: Intent = Intent(activity, VideoRecordActivity::class.java)
            // Results come back to the caller's onActivityResult under this request code, with the
            // video path as the intent data.
            activity.startActivityForResult(intent, 60102)
        }

        /**
         * Files go under a videos folder in the app's files dir; the timestamp has one-second
         * resolution, so two files made within the same second get the same name.
         */
        private fun getOutputMediaFile(context: Context): File {
            val storageDir = File(context.filesDir, "videos")

            if(!storageDir.exists()) {
                storageDir.mkdirs()
            }

            if(!storageDir.exists()) {
                Log.e(DEBUG_TAG, "Unable to successfully create required video output file")
            }

            // Create a media file name
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())

            return File(storageDir.path + File.separator + "VID_" + timeStamp + ".mp4")
        }
    }

    private val context: Context = this

    private val activity: Activity = this

    /**
     * Read when the camera is opened and the preview built, so a change only takes effect after
     * release and setup run again.
     */
    private var cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT

    /**
     * Reaches the camera only through the CameraParams given to a new CameraPreview;
     * onClickFlashMode toggles it between OFF and TORCH.
     */
    private var flashMode = Camera.Parameters.FLASH_MODE_OFF

    // File where the recording will be saved
    private var mOutputFile: File? = null

    // Instances required to capture video from front camera
    private var mCamera: Camera? = null
    private var mMediaRecorder: MediaRecorder? = null
    private var mPreview: CameraPreview? = null

    /**
     * Assigned in onCreate before any button can be pressed, and started only after startRecording
     * succeeds.
     */
    private lateinit var mRecordCountDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_record)

        AppStorage.init(context)

        setupClickHandlers()
        // onResume runs right after this and calls setup again, which returns at once because
        // mCamera is already set.
        setupCameraPreviewAndRecorder()

        setupRecordCountDownTimer()

        val videoRecordHintText = findViewById<View>(R.id.videoRecordHintText)
        videoRecordHintText.setOnClickListener { logEvent(this, PushUpEvent.RECORD_PROFILE_VIDEO_PAGE_CLICK_TALK_HINTS) }

        logScreenView(this, PushUpPage.RECORD_PROFILE_VIDEO_PAGE) // analytics
    }

    override fun onResume() {
        super.onResume()

        // Re-create the camera preview and recorder if necessary
        setupCameraPreviewAndRecorder()
    }

    override fun onPause() {
        super.onPause()

        // A recording in progress cannot outlive the release below, so it is stopped and not returned
        if (findViewById<Button>(R.id.videoRecordStopButton).visibility == View.VISIBLE) {
            // Cancelling first keeps onFinish from calling onRequestStopRecording after the
            // activity has paused.
            mRecordCountDownTimer.cancel()
            stopRecording()
            showIdleControls()
        }

        // Release resources when activity is paused, requiring them to be re-initialized before recording
        releaseAllResources()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Release resources when activity is destroyed
        releaseAllResources()
    }

    private fun setupCameraPreviewAndRecorder() {
        // Abort if camera and recorder already exist
        if (mCamera != null) {
            return
        }

        // If the camera cannot be opened, neither field is set, so the next onResume tries again
        // and a start attempt fails on the null recorder.
        val camera = getCameraInstance()
        if (camera != null) {
            mCamera = camera
            initCameraPreview()

            mMediaRecorder = MediaRecorder()
        }
    }

    /** A safe way to get a cameraInstance to use */
    private fun getCameraInstance(): Camera? {
        return try {
            Camera.open(cameraId)
        } catch(e: Exception) {
            // Cannot get camera or does not exist
            Log.e(DEBUG_TAG, "Cannot open camera: ${e.message}")
            null
        }
    }

    private fun initCameraPreview() {
        // Ensure that camera was correctly initialized
        if (mCamera == null) {
            Toaster.error(context, "Unable to get camera :(")
            return
        }

        // Setup the camera preview screen
        val cameraParams = CameraParams(cameraId, flashMode)
        // mPreview is kept so initMediaRecorder can take the recorder orientation from it.
        val preview = CameraPreview(context, mCamera!!, cameraParams)
        mPreview = preview
        val cameraFrameLayout = findViewById<FrameLayout>(R.id.videoRecordCameraFrameLayout)
        cameraFrameLayout.addView(preview)
    }

    private fun initMediaRecorder() {
        // Each take gets a new timestamped file; startRecording has already deleted the previous
        // one.
        mOutputFile = getOutputMediaFile(context)

        try {
            val mediaRecorder = mMediaRecorder!!
            val camera = mCamera!!

            // Setup& prepare the video recorder
            camera.unlock()

            // The camera must be unlocked, as just above, before the recorder can take it;
            // stopRecording locks it again.
            mediaRecorder.setCamera(camera)
            mediaRecorder.setOrientationHint(mPreview!!.getRecorderOrientation())
            // Step 2: Set sources
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            // MediaRecorder needs this order: sources, then output format, then size, encoders and
            // output file, with prepare last; calls out of order throw IllegalStateException.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT)

            // Step 3: Set output format, video size and encoders
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)

            mediaRecorder.setVideoSize(
                1920,
                1080
            )
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)

            // Step 4: Set output file
            mediaRecorder.setOutputFile(mOutputFile?.absolutePath)

            // 40 * 1024 * 1024 is 41,943,040 bits per second.
            mediaRecorder.setVideoEncodingBitRate(40 * 1024 * 1024)

            // set your desired frame rate for the video here
            mediaRecorder.setVideoFrameRate(30)

            // Only IllegalStateException is caught here; an IOException from prepare or a null
            // field reaches onClickStartRecording, which resets the controls.
            mediaRecorder.prepare()
        } catch (e: IllegalStateException) {
            Log.e(DEBUG_TAG, "Cannot prepare video recorder: [${e.message}]")
        }
    }

    private fun setupClickHandlers() {
        val cameraFrameLayout = findViewById<FrameLayout>(R.id.videoRecordCameraFrameLayout)
        cameraFrameLayout.setOnClickListener { onClickAutoFocus() }

        val switchCameraButton = findViewById<ImageButton>(R.id.videoRecordSwitchCameraButton)
        switchCameraButton.setOnClickListener { onClickSwitchCamera() }

        val startButton = findViewById<Button>(R.id.videoRecordStartButton)
        startButton.setOnClickListener { onClickStartRecording() }

        val stopButton = findViewById<Button>(R.id.videoRecordStopButton)
        stopButton.setOnClickListener { onClickStopRecording() }

        val flashModeButton = findViewById<ImageButton>(R.id.videoRecordFlashModeButton)
        flashModeButton.setOnClickListener { onClickFlashMode() }
    }

    private fun onClickStartRecording() {
        try {
            startRecording()
        } catch (e: Exception) {
            Log.e(DEBUG_TAG, "Start profile recording failed: ${e.message}")
            // stopRecording resets the recorder and relocks the camera so a later start can
            // configure them again; the timer is never started on this path.
            stopRecording()
            showIdleControls()
            Toaster.error(context, "Unable to start recording")
            return
        }

        val suggestionTextView = findViewById<TextView>(R.id.videoRecordSuggestionTextView)
        suggestionTextView.visibility = View.GONE

        mRecordCountDownTimer.start()

        logEvent(this, PushUpEvent.RECORD_PROFILE_VIDEO_PAGE_CLICK_START_RECORDING) // analytics
    }

    private fun onClickStopRecording() {
        onRequestStopRecording()

        logEvent(this, PushUpEvent.RECORD_PROFILE_VIDEO_PAGE_CLICK_STOP_RECORDING) // analytics
    }

    private fun onRequestStopRecording() {
        // Shared by the stop button and the timer's onFinish; cancelling keeps a manual stop from
        // being followed by a second one when the timer would have run out.
        mRecordCountDownTimer.cancel()
        stopRecording()

        sendRecordingToUploadActivity()
    }

    private fun sendRecordingToUploadActivity() {
        // Deliver the video recorded up to this point back to the caller

        val intent = Intent()

        // Pass the media file back as the original uri
        intent.data = Uri.parse(mOutputFile?.absolutePath)

        // A bare absolute path parses to a URI with no scheme, which ImageUriUtil.isLocal treats
        // as local.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun setupRecordCountDownTimer() {
        // Ticks every 1000 ms over 30000 ms.
        mRecordCountDownTimer = object: CountDownTimer(MAX_RECORDING_TIME, SECOND.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                val countdownNumberTextView =
                    findViewById<TextView>(R.id.videoRecordCountDownTextView)

                // SECOND is a Double, so the division keeps the fraction and ceil rounds up:
                // 29,960 ms left gives 29.96 and shows 30, and 400 ms shows 1.
                countdownNumberTextView.text =
                    ceil((millisUntilFinished / SECOND)).toInt().toString()
            }

            override fun onFinish() {
                onRequestStopRecording()
            }
        }
    }

    private fun startRecording() {
        Log.d(DEBUG_TAG, "Begin recording profile video")

        // The stop button's visibility doubles as the recording flag that onPause checks.
        val startButton = findViewById<Button>(R.id.videoRecordStartButton)
        startButton.visibility = View.GONE

        val stopButton = findViewById<Button>(R.id.videoRecordStopButton)
        stopButton.visibility = View.VISIBLE

        val switchCameraButton = findViewById<ImageButton>(R.id.videoRecordSwitchCameraButton)
        switchCameraButton.visibility = View.GONE

        // clear previous profile video
        mOutputFile?.delete()

        // Initialize media recorder with required settings
        initMediaRecorder()

        // If no camera was opened, mMediaRecorder is null and this throws, which
        // onClickStartRecording catches.
        val mediaRecorder = mMediaRecorder!!
        mediaRecorder.start()
    }

    private fun stopRecording() {
        Log.d(DEBUG_TAG, "End recording of profile video")

        val countdownNumberTextView = findViewById<TextView>(R.id.videoRecordCountDownTextView)

        countdownNumberTextView.text = null

        val switchCameraButton = findViewById<ImageButton>(R.id.videoRecordSwitchCameraButton)
        switchCameraButton.visibility = View.GONE

        val stopButton = findViewById<Button>(R.id.videoRecordStopButton)
        stopButton.visibility = View.GONE

        try {
            // stop throws when nothing is being recorded or no data was captured, as after a
            // failed start or a switch while idle; reset and lock still run, leaving the recorder
            // idle and the camera back with the app.
            mMediaRecorder?.stop()
        } catch(exception: Exception) {
            Log.e(DEBUG_TAG, "Stop profile recording failed: ${exception.message}")
        } finally {
            mMediaRecorder?.reset()
            mCamera?.lock()
        }
    }

    private fun onClickAutoFocus() {
        mCamera?.autoFocus { success, _ ->
            if (success) {
                Log.d(DEBUG_TAG, "Auto-focus during profile video creation success")
            }
        }

        logEvent(this, PushUpEvent.RECORD_PROFILE_VIDEO_PAGE_CLICK_CAMERA_FRAME) // analytics
    }

    private fun onClickSwitchCamera() {
        mRecordCountDownTimer.cancel()

        stopRecording()
        // Releasing nulls mCamera; without it the setup below would return at once and keep the
        // old camera.
        releaseAllResources()

        // Switch camera
        cameraId = if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Camera.CameraInfo.CAMERA_FACING_BACK
        } else {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        }

        // Re-create the camera preview and recorder
        setupCameraPreviewAndRecorder()

        val switchCameraButton = findViewById<ImageButton>(R.id.videoRecordSwitchCameraButton)
        // stopRecording hid this button, so it is shown again here.
        switchCameraButton.visibility = View.VISIBLE

        logEvent(this, PushUpEvent.RECORD_PROFILE_VIDEO_PAGE_CLICK_SWITCH_CAMERA) // analytics
    }

    private fun onClickFlashMode() {
        mRecordCountDownTimer.cancel()
        stopRecording()

        // The new mode only reaches the camera through a new CameraPreview, hence the release and
        // setup below.
        if (flashMode == Camera.Parameters.FLASH_MODE_OFF) {
            flashMode = Camera.Parameters.FLASH_MODE_TORCH

            val flashModeButton = findViewById<ImageButton>(R.id.videoRecordFlashModeButton)
            flashModeButton.setImageResource(R.mipmap.zm_anno_spotlight_selected2x)
        } else {
            flashMode = Camera.Parameters.FLASH_MODE_OFF

            val flashModeButton = findViewById<ImageButton>(R.id.videoRecordFlashModeButton)
            flashModeButton.setImageResource(R.drawable.zm_anno_spotlight)
        }

        // Rebuild the camera preview so the new flash mode is applied
        releaseAllResources()
        setupCameraPreviewAndRecorder()
        showIdleControls()

        logEvent(this, PushUpEvent.RECORD_PROFILE_VIDEO_PAGE_CLICK_FLASH_MODE) // analytics
    }

    private fun showIdleControls() {
        findViewById<Button>(R.id.videoRecordStartButton).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.videoRecordSwitchCameraButton).visibility = View.VISIBLE
    }

    /**
     * stopPreview runs before release, and reset before release, so each object is torn down from
     * an idle state; nulling the fields afterwards is what lets setupCameraPreviewAndRecorder open
     * a new camera.
     */
    private fun releaseAllResources() {
        // Release the camera if it exists
        mCamera?.stopPreview()
        mCamera?.release()

        // Release media recorder
        mMediaRecorder?.reset()
        mMediaRecorder?.release()

        // Remove existing camera preview
        val cameraFrameLayout = findViewById<FrameLayout>(R.id.videoRecordCameraFrameLayout)
        cameraFrameLayout.removeAllViews()

        mCamera = null
        mPreview = null
        mMediaRecorder = null
    }
}

// ----------------------------------- Constants ---------------------------------------

private const val DEBUG_TAG = "VideoRecordActivity"

/**
 * A Double so the tick arithmetic keeps fractions for ceil.
 */
private const val SECOND = 1000.0
/**
 * 30 * 1000 ms is 30 seconds.
 */
private const val MAX_RECORDING_TIME: Long = 30 * 1000
