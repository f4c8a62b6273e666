/*
 * Drives the intro-video screen of a signed-in user registered to a conference. A real clip made
 * by ffmpeg is fed in through a faked gallery pick, and DeviceMediaRetriever, named in @Config,
 * lets the activity read that clip's metadata. open() runs before each test and must finish before
 * pick(), which taps Select, answers the ACTION_PICK request with a content URI and maps that URI
 * to the clip through a RoboCursor. An upload is checked twice: first as a new key in
 * TestBackend.store.files, then as the cover video URL read back through the profile query and
 * probed for its duration. The record path builds VideoRecordActivity against a front camera
 * registered with ShadowCamera and hands its result back.
 */
package com.aldevik.tribe.ui.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import backend.Store
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.graphql.GraphqlUserProfile
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.ui.talk.above
import com.aldevik.tribe.ui.profile.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** The intro video of the current conference's profile: VideoUploadActivity and the VideoRecordActivity it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h640dp-mdpi", shadows = [DeviceMediaRetriever::class])
class VideoUploadActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * me, conference and upload are all set in open(), so each test starts with a fresh user,
     * conference and screen.
     */
    private lateinit var me: Store.User
    private lateinit var conference: Store.Conference
    private lateinit var upload: VideoUploadActivity

    @Before
    fun open() {
        // The value is discarded; the line only makes sure TestBackend.server is read before the
        // sign-in below.
        TestBackend.server
        me = TestBackend.signIn("ann")
        val host = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val now = TestBackend.store.now().toInt()
        // With now taken from the store, the conference starts at now + 86,400 and ends at now +
        // 90,000, a span of 3,600 in the same units. It is created by a second user, org, and only
        // joined by me.
        conference = TestBackend.store.createConference(TestBackend.user("org"), "Summit", "talks", now + 86_400, now + 90_000, "UTC", null)
        TestBackend.store.register(conference, me, null)
        // Start and end are widened to Long for ConferenceData; this is the conference whose
        // profile video the screen handles.
        UserStorage.setCurrentConference(ConferenceData(conference.id.toString(), conference.rid, conference.title,
            conference.startTime.toLong(), conference.endTime.toLong()), false)
        // Storage, microphone and camera permissions are granted beforehand, and a camera is
        // reported present, so the select and record paths meet neither a missing permission nor a
        // missing camera feature.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        VideoUploadActivity.launch(host)
        upload = Robolectric.buildActivity(VideoUploadActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * The clip is named after its length, so pick(4) and pick(31) make different files and URIs.
     * aPickedVideoStaysOnTheDeviceAfterItsUpload relies on the name clip4.mp4.
     */
    private fun pick(seconds: Int) {
        tap(upload.findViewById(R.id.videoUploadSelectButton))
        // Idling first lets the tap's work on the main looper start the picker before the started
        // activity is read back.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(upload).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        val uri = Uri.parse("content://gallery/video/$seconds")
        // DeviceMedia.video runs ffmpeg on the host, so this throws an IOException where ffmpeg is
        // missing or fails.
        val clip = DeviceMedia.video(File(app.cacheDir, "clip$seconds.mp4"), seconds = seconds)
        // The gallery's row for it names its file.
        shadowOf(app.contentResolver).setCursor(uri, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Video.Media.DATA)); setResults(arrayOf(arrayOf(clip.path)))
        })
        // The picker's answer carries only the content URI; the cursor above is what turns it into
        // the clip's path.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The keys are copied into a set under the store's own lock, since an upload may still be
     * adding files while the test reads them.
     */
    private fun files() = synchronized(TestBackend.store) { TestBackend.store.files.keys.toSet() }

    /**
     * The profile query answers through a callback. A null profile or a null coverVideoUrl leaves
     * url null, so the wait does not end on it.
     */
    private fun coverVideo(): String? {
        var url: String? = null
        GraphqlUserProfile().queryConferenceProfile(me.id.toString(), conference.id.toString()) { url = it?.coverVideoUrl?.toString() }
        waitFor { url != null }
        return url
    }

    /**
     * Returns the views as well as checking their order, so a caller can destructure them, as is
     * done for the Upload button below.
     */
    private fun shown(vararg ids: Int) = ids.map { upload.findViewById<View>(it) }.also { views ->
        assertTrue(readDown(views))
    }

    /**
     * At 320 x 640 the landing page reads its title, description and the example's still, then See example, Record |
     * Select video and Skip; a picked video shows the confirm page instead: the video over Upload, whose tap uploads it.
     */
    @Test
    fun pickedVideoIsCompressedAndUploaded() {
        shown(R.id.profileVideoTitle, R.id.profileVideoExampleImage, R.id.videoUploadSeeExampleButton, R.id.videoUploadSelectButton, R.id.videoUploadSkipRecordButton)
        assertTrue(above(upload.findViewById(R.id.videoUploadSeeExampleButton), upload.findViewById(R.id.videoUploadRecordButton)))
        // Before a pick, the confirm page's video and its Upload button are both hidden.
        assertTrue(!upload.findViewById<View>(R.id.videoUploadVideoView).isShown && !upload.findViewById<View>(R.id.videoUploadUploadButton).isShown)
        pick(4)
        assertEquals(app.getString(R.string.text_record_now), upload.findViewById<Button>(R.id.videoUploadRecordButton).text)
        assertTrue(!upload.findViewById<View>(R.id.profileVideoTitle).isShown && !upload.findViewById<View>(R.id.videoUploadSeeExampleButton).isShown)
        val (_, uploadButton) = shown(R.id.videoUploadVideoView, R.id.videoUploadUploadButton, R.id.videoUploadSelectButton)
        // The store's keys are taken before the tap, so the upload's file shows up as the
        // difference.
        val stored = files()
        tap(uploadButton)
        shadowOf(Looper.getMainLooper()).idle()
        // The screen finishes straight after the tap, before the upload's file has reached the
        // store.
        assertTrue(upload.isFinishing)

        // The upload goes on after the screen has closed.
        waitFor { (files() - stored).isNotEmpty() }
        val uploaded = File(app.cacheDir, "uploaded.mp4").apply { writeBytes(URL(coverVideo()).readBytes()) }
        // The clip made by pick(4) lasts 4 s, so the uploaded file must probe at 4000 ms, give or
        // take 100 ms.
        assertEquals(4000.0, DeviceMedia.probe(uploaded)[android.media.MediaMetadataRetriever.METADATA_KEY_DURATION]!!.toDouble(), 100.0)
    }

    @Test
    fun aPickedVideoStaysOnTheDeviceAfterItsUpload() {
        pick(4)
        tap(upload.findViewById(R.id.videoUploadUploadButton))
        // Here mVideoFile turning null marks the end of the upload; only then is the source clip
        // checked.
        waitFor { upload.mVideoFile == null }
        assertTrue(File(app.cacheDir, "clip4.mp4").exists())
    }

    @Test
    fun aVideoOverThirtySecondsIsNotTaken() {
        // 31 s is one second past the 30 s the test name allows. A dialog titled
        // videoRecord_video_too_long_title is therefore expected, and the Record button keeps its
        // landing text.
        pick(31)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.videoRecord_video_too_long_title)))
        assertEquals(app.getString(R.string.label_record), upload.findViewById<Button>(R.id.videoUploadRecordButton).text)
    }

    @Test
    fun recordButtonRecordsWithTheCameraAndHandsTheRecordingBack() {
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        upload.findViewById<View>(R.id.videoUploadRecordButton).performClick()
        val started = shadowOf(upload).nextStartedActivityForResult
        assertEquals(VideoRecordActivity::class.java.name, started.intent.component?.className)

        val record = Robolectric.buildActivity(VideoRecordActivity::class.java, started.intent).setup().get()
        record.findViewById<View>(R.id.videoRecordStartButton).performClick()
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.videoRecordStopButton).visibility)
        record.findViewById<View>(R.id.videoRecordStopButton).performClick()
        assertTrue(record.isFinishing)
        val recording = shadowOf(record).resultIntent.data!!
        // The recording's URI path lies under filesDir/videos.
        assertTrue(recording.path!!.startsWith(File(app.filesDir, "videos").path))

        // The record screen's own result code and intent are passed back, as the system would pass
        // them when it finishes.
        shadowOf(upload).receiveResult(started.intent, shadowOf(record).resultCode, shadowOf(record).resultIntent)
        // The Record button now reads the record-again text, and Upload is offered for the
        // recording.
        assertEquals(app.getString(R.string.videoRecord_upload_record_again_button_text), upload.findViewById<Button>(R.id.videoUploadRecordButton).text)
        assertTrue(upload.findViewById<View>(R.id.videoUploadUploadButton).isShown)
    }

    @Test
    fun flashDuringARecordingLeavesTheRecordButton() {
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // Built without an intent, rather than opened from the upload screen.
        val record = Robolectric.buildActivity(VideoRecordActivity::class.java).setup().get()
        record.findViewById<View>(R.id.videoRecordStartButton).performClick()
        record.findViewById<View>(R.id.videoRecordFlashModeButton).performClick()
        // Tapping flash while recording must leave the Start button visible.
        assertEquals(View.VISIBLE, record.findViewById<View>(R.id.videoRecordStartButton).visibility)
    }

    /**
     * Walks depth first, in child order. Each TextView, Buttons included, contributes its text;
     * any other leaf contributes nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
}
