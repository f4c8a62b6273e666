/*
 * Opens the profile video recorder from the video sheet and leaves it without recording. After
 * granting camera, audio and storage permissions, the test taps the empty video box and the camera
 * choice, checks the recorder was started for a result with the profile's output path, and checks
 * its layout at 320 x 640. A tap on the switch must change the camera's facing; Back must finish
 * the recorder with a cancelled result and leave the user with no cover video.
 */
package com.aldevik.tribe.ui.profile.handshakevideo

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.box
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import com.aldevik.tribe.waitUntil
import com.aldevik.tribe.ui.profile.ProfileTab
import com.otaliastudios.cameraview.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The handshake video recorder; Robolectric has no camera, so no video is taken. */
@RunWith(RobolectricTestRunner::class)
class ProfileVideoRecorderActivityTest {
    /** At 320 x 640 the recorder reads the camera's picture, then Record with the camera switch beside it, which a tap flips. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun opensFromTheVideoSheetAndGoesBackWithoutAVideo() {
        TestBackend.server
        val me = TestBackend.signIn("ann")
        // Granted before anything opens, so neither the sheet nor the recorder stops to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val tab = ProfileTab()
        tab.videoPage().findViewById<View>(R.id.emptypVideoContainer).performClick()
        // The latest dialog is the source sheet the empty box opened; videoFromCamera picks
        // recording.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.videoFromCamera).performClick()

        // Started for a result, so its intent is kept to hand the result back later.
        val started = shadowOf(tab.home).nextStartedActivityForResult
        assertEquals(ProfileVideoRecorderActivity::class.java.name, started.intent.component?.className)
        val recorder = Robolectric.buildActivity(ProfileVideoRecorderActivity::class.java, started.intent).setup().get()
        // It records to the paths the profile made for it.
        assertEquals(tab.fragment.videoEditViewModel.outputVideoPath, recorder.outputVideoPath)

        val camera = recorder.findViewById<CameraView>(R.id.cameraView)
        // record must end left of where switch begins, and switch must end within the 640 dp
        // height.
        val (record, switch) = listOf(R.id.startRecord, R.id.cameraSwitch).map { box(recorder.findViewById(it)) }
        assertTrue(readDown(recorder.window.decorView, R.id.cameraView, R.id.startRecord) && record.right <= switch.left && switch.bottom <= 640)
        val facing = camera.facing
        tap(recorder.findViewById(R.id.cameraSwitch))
        // The camera changes facing asynchronously, so the test waits rather than asserting at
        // once.
        waitUntil { camera.facing != facing }

        recorder.onBackPressed()
        assertTrue(recorder.isFinishing)
        // The recorder's result code goes back to home as the result of the intent it was started
        // with.
        shadowOf(tab.home).receiveResult(started.intent, shadowOf(recorder).resultCode, null)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).resultCode)
        assertNull(me.coverVideo)
    }
}
