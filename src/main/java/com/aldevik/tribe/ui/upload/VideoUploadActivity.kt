/*
 * Runs the screen where a user adds a profile video: an example clip on a prepare page, then a
 * confirm page that previews a video picked from the gallery or recorded in another screen, and an
 * upload. The launch source sent through the intent sets which page opens first and where the user
 * goes on leaving. Picker and recorder results come back in onActivityResult, which stores the
 * chosen file in mVideoFile and previews it in the one shared ExoPlayer. Upload compresses the
 * file, falls back to the original if that fails, and writes it into the current conference
 * profile through GraphQL.
 */
package com.aldevik.tribe.ui.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpEvent
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logEvent
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.DialogUtil
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.NetworkUtil
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.asFile
import com.aldevik.tribe.common.asUri
import com.aldevik.tribe.common.getMediaDuration
import com.aldevik.tribe.common.loadImage
import com.aldevik.tribe.common.play
import com.aldevik.tribe.common.setSource
import com.aldevik.tribe.common.sizeWithMbStr
import com.aldevik.tribe.common.toStart
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.graphql.type.ResponseStatus
import com.aldevik.tribe.login.LoginStatus
import com.aldevik.tribe.manager.ActivityManagers
import com.aldevik.tribe.permissions.CameraPermission
import com.aldevik.tribe.ui.profile.ConferenceProfileData
import java.io.File

class VideoUploadActivity : AppCompatActivity() {
    /**
     * Read from the intent in onCreate before any page setup, because canShowPreparePage and every
     * exit path branch on it.
     */
    private lateinit var mLaunchSource: LaunchSource
    /**
     * The video the user has chosen or recorded. It is null until a result arrives and is cleared
     * again after a successful upload, and playVideo falls back to the example clip while it is
     * null.
     */
    internal var mVideoFile: File? = null
    private var player: SimpleExoPlayer? = null

    enum class LaunchSource { DIRECT, SIGN_UP }

    /**
     * Both names point at this activity and are used as the Context and Activity for helpers.
     */
    private val context = this
    private val mActivity = context

    companion object {
        /**
         * The source travels as its enum ordinal under the enum's qualified class name, and
         * onCreate turns it back by indexing values(). Reordering LaunchSource therefore changes
         * the meaning of any intent already built.
         */
        fun launch(context: Context, source: LaunchSource = LaunchSource.DIRECT) {
            val intent = Intent(context, VideoUploadActivity::class.java)

            intent.putExtra(LaunchSource::class.qualifiedName, source.ordinal)

            context.startActivity(intent)
        }
    }

    private fun isPreparePageShown(): Boolean {
        val pageView = findViewById<ConstraintLayout>(R.id.uploadVideoLandingPage)

        return pageView.visibility == View.VISIBLE
    }

    /**
     * Looks up the stored conference profile on each call. The prepare page is allowed when there
     * is no cover video yet, or always after sign-up. Example: a profile with a coverVideoUrl
     * opened DIRECT gives false, so the confirm page opens at once.
     */
    private fun canShowPreparePage(): Boolean {
        val conferenceProfile = UserStorage.getProfileConference()
        val hasCoverVideo = conferenceProfile?.coverVideoUrl != null
        val canShowPreparePage = !hasCoverVideo || mLaunchSource == LaunchSource.SIGN_UP

        return canShowPreparePage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_upload)
        val intent = getIntent()
        // -1 means no launch source was passed
        val sourceIndex = intent.getIntExtra(LaunchSource::class.qualifiedName, -1).takeUnless { it == -1 }
        mLaunchSource = sourceIndex?.let { LaunchSource.values()[it] }!!
        // This must run after mLaunchSource is set, since it calls canShowPreparePage.
        setupInitialPageView()
        findViewById<View>(R.id.videoUploadTopicHintText).setOnClickListener {
            context.logEvent(PushUpEvent.UPLOAD_PROFILE_VIDEO_PAGE_CLICK_TALK_HINTS)
        }
        context.logScreenView(PushUpPage.UPLOAD_PROFILE_VIDEO_PAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            handleInvalidVideoResult(requestCode)
            return
        }

        // The upload button is shown for every OK result, before the request code or the returned
        // data is checked.
        runOnUiThread {
            val videoUploadButton = findViewById<Button>(R.id.videoUploadUploadButton)
            videoUploadButton.visibility = View.VISIBLE
        }

        when (requestCode) {
            // Video picked from the camera roll
            60101 -> {
                val uri =  data?.data
                Log.d("VideoUploadActivity", "Selected video from camera roll: $uri")

                if (uri == null) {
                    return
                }

                // Resolves the gallery content URI to a filesystem path. If that fails, nothing
                // more happens and the picked video is ignored.
                val path = ImageUriUtil(context, false).getRealPathFromUri(uri)

                if (path != null) {
                    Log.d("VideoUploadActivity", "Real url for camera roll video : $path")

                    val videoFile = path.asFile()
                    val durationMs = videoFile.getMediaDuration(context)

                    // 30000 ms is the 30-second limit that the picker is also asked for. Example:
                    // a clip of 31,500 ms opens the too-long dialog and is neither previewed nor
                    // stored.
                    if (durationMs > 30000L) {
                        showVideoTooLongDialog()
                        return
                    }

                    // The preview plays the original content URI, while the upload later uses the
                    // file built from the resolved path.
                    playVideo(uri)
                    mVideoFile = File(path)
                    runOnUiThread {
                        hidePreparePage()
                        (findViewById<Button>(R.id.videoUploadRecordButton)).text =
                                getString(R.string.text_record_now)
                    }
                }
            }

            // Video recorded in the record screen
            60102 -> {
                val uri = data?.data
                if (uri != null) {
                    // The returned URI's path is used directly as a file path, so this branch
                    // expects a file-scheme URI from the record screen.
                    val path = uri.path
                    if (path != null) {
                        playVideo(uri)
                        mVideoFile = File(path)
                        runOnUiThread {
                            hidePreparePage()
                            (findViewById<Button>(R.id.videoUploadRecordButton)).text =
                                getString(R.string.videoRecord_upload_record_again_button_text)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        stopVideo()
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback only when the confirm page is visible. On the prepare page the source
        // is loaded but stays paused.
        playVideo(playWhenReady = !isPreparePageShown())
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Leaves the screen when the prepare page is not allowed or is already showing. Otherwise
        // Back goes from the confirm page to the prepare page and stops playback. Example: a
        // DIRECT launch with no cover video that is on the confirm page returns to the prepare
        // page first.
        if (!canShowPreparePage() || isPreparePageShown()) {
            if (mLaunchSource == LaunchSource.SIGN_UP) {
                ActivityManagers.removeLastTo(HomeActivity::class.java)
            } else {
                finish()
            }
            return
        }

        setupPreparePage()
        player?.stop()
    }

    /**
     * This and the other public view-taking handlers have a View parameter so a layout can call
     * them. The default of null lets code call them too.
     */
    fun onClickSeeExample(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        hidePreparePage()
        playVideo()
        context.logEvent(PushUpEvent.UPLOAD_PROFILE_VIDEO_PAGE_CLICK_SEE_EXAMPLE)
    }

    fun onClickSkipVideo(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        if (mLaunchSource == LaunchSource.SIGN_UP) {
            ActivityManagers.removeLastTo(HomeActivity::class.java)
        } else {
            finish()
        }
        context.logEvent(PushUpEvent.UPLOAD_PROFILE_VIDEO_PAGE_CLICK_SKIP_VIDEO_UPLOAD)
    }

    /**
     * The two containers are toggled together so that just one of the landing and confirm pages is
     * visible. This also loads the example still each time.
     */
    private fun setupPreparePage() {
        val prepareVideoContainer = findViewById<ConstraintLayout>(R.id.uploadVideoLandingPage)
        prepareVideoContainer.visibility = View.VISIBLE
        val confirmVideoContainer = findViewById<ConstraintLayout>(R.id.uploadVideoConfirmPage)
        confirmVideoContainer.visibility = View.GONE

        val prepareVideoImage = findViewById<ImageView>(R.id.profileVideoExampleImage)
        prepareVideoImage.loadImage(PRESS_IMAGE_URL)
    }

    private fun hidePreparePage() {
        val prepareVideoContainer = findViewById<ConstraintLayout>(R.id.uploadVideoLandingPage)
        prepareVideoContainer.visibility = View.GONE
        val confirmVideoContainer = findViewById<ConstraintLayout>(R.id.uploadVideoConfirmPage)
        confirmVideoContainer.visibility = View.VISIBLE
    }

    /**
     * Builds the player once for the activity's lifetime; onDestroy releases it. Autoplay is off
     * when the prepare page opens and on when the screen starts on the confirm page.
     */
    private fun setupInitialPageView() {
        if (canShowPreparePage()) {
            setupPreparePage()
        } else {
            hidePreparePage()
        }

        // Devices without a camera never get the record option.
        if (!CameraPermission.hasCamera(mActivity)) {
            val recordButton = findViewById<Button>(R.id.videoUploadRecordButton)
            recordButton.visibility = View.GONE
        }

        val simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultTrackSelector()
        ).play(!canShowPreparePage())

        val videoView: SimpleExoPlayerView = findViewById(R.id.videoUploadVideoView)
        videoView.player = simpleExoPlayer
        player = simpleExoPlayer

        // Zoom mode fills the view and crops whatever does not match the view's aspect ratio.
        findViewById<SimpleExoPlayerView>(R.id.videoUploadVideoView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        player?.addListener(object : Player.Listener {
            // When a clip ends, this rewinds it and pauses instead of looping. The next playVideo
            // call or resume starts it again.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        player?.toStart()
                        player?.playWhenReady = false
                    }
                }
            }
        })
        playVideo(EXAMPLE_VIDEO_URL, !canShowPreparePage())
    }

    fun clickSelectFromCameraRoll(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        openVideoSelector()
        context.logEvent(PushUpEvent.UPLOAD_PROFILE_VIDEO_PAGE_CLICK_CAMERA_ROLL)
    }

    private fun openVideoSelector(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        // The picker opens only after storage read permission is granted, and the result comes
        // back as request code 60101.
        PermissionUtil.requestReadStorage(mActivity) { granted ->
            if (granted) {
                val videoFromCameraRollIntent = Intent(Intent.ACTION_PICK)
                // MediaStore's duration limit is in seconds. Pickers may ignore it, which is why
                // onActivityResult checks the length again.
                videoFromCameraRollIntent.putExtra(
                    MediaStore.EXTRA_DURATION_LIMIT,
                    30
                )
                videoFromCameraRollIntent.type = "video/*"
                this@VideoUploadActivity.startActivityForResult(
                    videoFromCameraRollIntent,
                    60101
                )
            } else {
                Toaster.warning(
                    this,
                    R.string.app_permission_select_video
                )
            }
        }
    }

    fun clickOpenRecordActivity(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        stopVideo()
        checkRecordPermission()
        context.logEvent(PushUpEvent.UPLOAD_PROFILE_VIDEO_PAGE_CLICK_RECORD_NOW)
    }

    fun onClickUploadVideo(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        context.logEvent(PushUpEvent.UPLOAD_PROFILE_VIDEO_PAGE_CLICK_POST_VIDEO)

        // Copied into a local value so that the null check still holds inside the posted lambda.
        val videoFile = mVideoFile
        if (videoFile != null) {
            NetworkUtil.maybeShowNoNetworkToast(context)
            val uploadButton = findViewById<Button>(R.id.videoUploadUploadButton)
            uploadButton.isEnabled = false

            val uiHandler = Handler()
            // Compression is posted to run after this click handler returns. moveToNextStep then
            // navigates away straight after, and the upload carries on through callbacks.
            uiHandler.post { this.startVideoCompression(videoFile) }
            Toaster.normal(
                this@VideoUploadActivity,
                R.string.videoRecord_upload_attempt
            )
            moveToNextStep()
        }
    }

    /**
     * Compression reports its result through a callback. A null result means it failed, and then
     * the original file is uploaded instead, so the upload is attempted either way.
     */
    private fun startVideoCompression(oldFile: File) {
        val oldSize = oldFile.sizeWithMbStr(1)

        Log.d(
            "VideoUploadActivity",
            "Starting to compress profile video ${oldFile.absolutePath} [$oldSize] " +
                    "-> ${ImageUriUtil.getTempFilePath(context, ".mp4")}"
        )

        FFmpegUtil.compressVideo(context, oldFile) { compressedFile ->
            if (compressedFile == null) {
                Log.e(
                    "VideoUploadActivity",
                    "Failed to compress video, trying original [${oldFile.absolutePath}] from [${oldSize}]"
                )

                this.startProfileVideoUpload(oldFile)
            } else {
                this.startProfileVideoUpload(compressedFile)
            }
        }
    }

    private fun startProfileVideoUpload(file: File) {
        Log.d(
            "VideoUploadActivity",
            "Starting profile video upload ${file.absolutePath}"
        )

        // Builds the user id for the profile query from the login state.
        val uid = DataTransformer.transformUserId(
            LoginStatus.userId.toString(),
            LoginStatus.userRID,
            false
        )

        // Fetches the current conference profile first, so the mutation can resend its existing
        // fields unchanged with only the video replaced.
        GraphqlUserProfile().queryConferenceProfile(uid, UserStorage.currentConferenceOrDefault().id) { conferenceProfile ->
            if(conferenceProfile == null) {
                showUploadVideoErrorState()
                return@queryConferenceProfile
            }

            val filePath: Uri = Uri.parse(file.absolutePath)
            val profileDataWithUpdatedVideo = ConferenceProfileData(
                conferenceProfile.common,
                conferenceProfile.conferenceId,
                conferenceProfile.wantToKnow,
                conferenceProfile.know,
                conferenceProfile.customAnswer,
                filePath
            )

            GraphqlUserProfile().mutateConferenceProfile(profileDataWithUpdatedVideo) { responseStatus ->
                if (responseStatus == ResponseStatus.SUCCESS) {
                    // On success, deletes the compressed copy if it differs from the chosen file.
                    // The chosen file is deleted only when it lies under the app's filesDir, so
                    // gallery originals elsewhere are kept.
                    if (file != mVideoFile) file.delete()
                    mVideoFile?.takeIf { it.startsWith(filesDir) }?.delete()
                    mVideoFile = null
                } else {
                    showUploadVideoErrorState()
                }
            }
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from the GraphQL callbacks as well as the main
     * thread.
     */
    private fun showUploadVideoErrorState() {
        runOnUiThread {
            Toaster.error(
                context,
                R.string.videoRecord_upload_failed
            )
        }
    }

    private fun checkRecordPermission() {
        // Opens the record screen only when audio and video permissions are granted; otherwise it
        // shows the retry dialog.
        PermissionUtil.requestAudioVideo(mActivity) { granted ->
            if (granted) {
                VideoRecordActivity.launch(mActivity)
            } else {
                onCameraPermissionsDenied()
            }
        }
    }

    private fun handleInvalidVideoResult(requestCode: Int) {
        // Any cancelled or failed result other than the gallery request code 60101 gets the "no
        // video recorded" message.
        val failureMessage = if (requestCode == 60101)
            R.string.videoRecord_no_video_selected
        else
            R.string.videoRecord_no_video_recorded

        runOnUiThread {
            val videoUploadButton = findViewById<Button>(R.id.videoUploadUploadButton)
            // Hides the upload button again so a failed pick cannot be uploaded.
            videoUploadButton.visibility = View.GONE
            Toaster.warning(this, failureMessage)
        }
    }

    /**
     * The default argument is evaluated at each call, so a bare playVideo() plays the current
     * mVideoFile, or the example clip when it is null.
     */
    private fun playVideo(videoUri: Uri? = mVideoFile?.let { Uri.fromFile(it) }, playWhenReady: Boolean = true) {
        val uri = videoUri ?: EXAMPLE_VIDEO_URL

        player.setSource(this, uri, playWhenReady)
        val videoUploadVideoText = findViewById<TextView>(R.id.videoUploadExampleVideoText)
        // The "example" label shows only while the example clip is the source.
        videoUploadVideoText.visibility = if (uri == EXAMPLE_VIDEO_URL) View.VISIBLE else View.GONE
    }

    private fun stopVideo() {
        player?.stop()
    }

    /**
     * After sign-up this returns to HomeActivity through ActivityManagers. A DIRECT launch just
     * closes this screen, the same as Back and Skip.
     */
    private fun moveToNextStep() {
        if (mLaunchSource == LaunchSource.SIGN_UP) {
            ActivityManagers.removeLastTo(HomeActivity::class.java)
        } else {
            finish()
        }
    }

    private fun onCameraPermissionsDenied() {
        DialogUtil(this)
            .dark()
            .title(R.string.app_permission_required_dialog_title)
            .message(R.string.app_permission_required_dialog_message)
            .positiveText(R.string.text_retry)
            .negativeText(R.string.text_exit)
            .onPositive {
                // Retry asks again, so the dialog keeps coming back until permission is granted or
                // the user picks Exit. Exit only shows a toast and leaves the user on this screen.
                checkRecordPermission()
            }
            .onNegative {
                Toaster.error(this, R.string.app_permission_required_dialog_message)
            }
            .show()
    }

    private fun showVideoTooLongDialog() {
        DialogUtil(this)
            .dark()
            .title(R.string.videoRecord_video_too_long_title)
            .message(R.string.videoRecord_video_too_long_message)
            .positiveText(R.string.text_retry)
            .negativeText(R.string.text_action_cancel)
            .onPositive {
                // Retry reopens the gallery picker so the user can choose a shorter clip.
                openVideoSelector()
            }
            .show()
    }
}

/**
 * The example intro video, played until the user picks one, and the still shown on the prepare
 * page. Both are app assets.
 */
private val EXAMPLE_VIDEO_URL = GlideUtil.asset("profile_video_example.mp4").asUri()

/**
 * Left in GlideUtil.asset form without asUri, because setupPreparePage passes it straight to
 * loadImage.
 */
private val PRESS_IMAGE_URL = GlideUtil.asset("profile_video_example.jpg")
