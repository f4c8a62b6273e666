/*
 * Robolectric tests for the video crop activity, each starting it through its own intent with
 * output and thumbnail paths in the app cache. The first test opens a generated 5-second video and
 * waits for the trimmer to load. It drags the left thumb with synthetic touches and taps done,
 * then probes the result: it checks the result code, that the output is square, its duration, its
 * first frame's brightness and that a thumbnail was written. The second test checks that an empty
 * or nonexistent input cancels.
 */
package net.garvedex.videcrop

import android.Manifest
import android.app.Activity
import android.app.Application
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.aldevik.tribe.ui.upload.DeviceMedia
import com.aldevik.tribe.ui.upload.DeviceMediaRetriever
import com.aldevik.tribe.ui.profile.waitFor
import net.garvedex.videcrop.trimmer.VideoTrimmerView
import net.garvedex.videcrop.view.VideoSliceSeekBarH
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceMediaRetriever::class])
class VideoCropActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val output = File(app.cacheDir, "out.mp4")
    private val thumbnail = File(app.cacheDir, "out.jpg")

    @Before
    fun grant() = shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun open(input: String) =
        Robolectric.buildActivity(VideoCropActivity::class.java, VideoCropActivity.createIntent(app, input, output.path, thumbnail.path))
            .setup().get()

    @Test
    fun cropsASquareOfTheChosenRange() {
        val input = DeviceMedia.video(File(app.cacheDir, "in.mp4"), seconds = 5)
        val crop = open(input.path)
        val trimmer = crop.findViewById<VideoTrimmerView>(R.id.videoTrimmerView)
        // The drag below is scaled against a 5000 ms length, so it has to wait until the trimmer
        // reports the full length.
        waitFor { trimmer.trimmerDraft.rawEndMillis == 5000L }

        // The left thumb dragged to about 1.05 s: a start whose milliseconds need their leading zero.
        val bar = (0 until trimmer.childCount).map { trimmer.getChildAt(it) }.filterIsInstance<VideoSliceSeekBarH>().single()
        // Taken as a 12 dp thumb on each end, so the usable track is the bar width minus two
        // thumbs.
        val thumb = 12 * app.resources.displayMetrics.density
        // 1050/5000 = 0.21 of the track; for example a 1000 px bar at density 2 gives thumb 24,
        // track 952, target x ≈ 24 + 200 = 224.
        drag(trimmer, thumb, thumb + 1050f / 5000 * (bar.width - 2 * thumb))
        val start = trimmer.trimmerDraft.rawStartMillis
        // The range allows for rounding between pixels and milliseconds while staying in the same
        // whole second.
        assertTrue("start $start", start in 1000..1099)

        crop.findViewById<View>(R.id.ivDone).performClick()
        waitFor { crop.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertTrue(shadowOf(crop).resultIntent.getBooleanExtra(VideoCropActivity.CROP_IS_SUCCESS, false))
        val made = DeviceMedia.probe(output)
        assertEquals(made[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH], made[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT])
        // The tolerance is 60 ms; for example a start of 1050 expects a duration of about 3950.
        assertEquals((5000 - start).toDouble(), made[MediaMetadataRetriever.METADATA_KEY_DURATION]!!.toDouble(), 60.0)
        // Its first frame is the input's frame at the start.
        assertEquals(luma(DeviceMedia.gray(input, start)), luma(DeviceMedia.gray(output)), 4.0)
        assertTrue(thumbnail.length() > 0)
    }

    @Test
    fun aMissingPathOrFileCancels() {
        // There is no waitFor here, so a bad input must finish the activity during setup itself.
        val noPath = open("")
        assertTrue(noPath.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noPath).resultCode)

        val noFile = open(File(app.cacheDir, "none.mp4").path)
        assertTrue(noFile.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noFile).resultCode)
    }

    /**
     * Masking with 0xff reads each byte as 0..255 instead of a signed -128..127 before averaging.
     */
    private fun luma(gray: ByteArray) = gray.map { it.toInt() and 0xff }.average()

    private fun drag(view: View, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        // DOWN at the start x, then MOVE and UP at the end x, all at mid-height and with one
        // shared down and event time.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }
}
